// Stand-in for DanmakuFlameMaster's BaseDanmaku: one comment item: its text or tag, look, type and start time (not served by
// any reachable registry).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    /** Free payload of the app (drawn by its cache stuffer). */
    public Object tag;
    public CharSequence text;
    public float textSize = -1;
    public int textColor;
    public int textShadowColor;
    public byte priority;
    public boolean isLive;
    public int padding;
    public float paintWidth = -1;
    public float paintHeight = -1;

    private final int type;
    private long time;
    /** Set by the view: the line the item scrolls on, and whether it has been bound for drawing. */
    public int line = -1;
    public Object obj;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
