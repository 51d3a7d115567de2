// Stand-in for DanmakuFlameMaster's DanmakuFactory: makes items of a type (not served by any reachable registry).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    private DanmakuContext lastContext;

    DanmakuFactory(DanmakuContext context) {
        lastContext = context;
    }

    /** A scrolling item (type 1); null for a type this stand-in cannot draw. */
    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, lastContext);
    }

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        // The library also builds types 4 to 7 (bottom, top, left-to-right and special items),
        // which all give null here.
        if (type != BaseDanmaku.TYPE_SCROLL_RL || context == null) return null;
        lastContext = context;
        return new BaseDanmaku(type);
    }
}
