// Stand-in for DanmakuFlameMaster's DanmakuTimer: the play clock of a danmaku view (not served by any reachable registry).
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        long delta = curr - currMillisecond;
        currMillisecond = curr;
        return delta;
    }
}
