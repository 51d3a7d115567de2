// Stand-in for DanmakuFlameMaster's BaseDanmakuParser: gives the view its starting items (not served by any reachable registry).
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    private IDanmakus mDanmakus;

    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        if (mDanmakus == null) mDanmakus = parse();
        return mDanmakus;
    }

    public void release() {
        mDanmakus = null;
    }
}
