// Stand-in for DanmakuFlameMaster's IDanmakuView: what a danmaku view offers (not served by any reachable registry).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * A subset: the library interface also declares seekTo, show and hide.
 */
public interface IDanmakuView {
    void setCallback(DrawHandler.Callback callback);

    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    void pause();

    void resume();

    boolean isPaused();

    void release();

    void removeAllDanmakus(boolean isClearDanmakusOnScreen);

    long getCurrentTime();

    void addDanmaku(BaseDanmaku item);

    void invalidateDanmaku(BaseDanmaku item, boolean remeasure);
}
