// Stand-in for DanmakuFlameMaster's AndroidDisplayer: holds the paint settings the items are drawn with (not served by any
// reachable registry).
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;

public class AndroidDisplayer {
    public static class DisplayerConfig {
        public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        public int style = -1;
        public float[] styleValues;
    }
}
