// Stand-in for DanmakuFlameMaster's DanmakuContext: the display settings of a danmaku view (not served by any reachable registry).
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);
    public final AndroidDisplayer.DisplayerConfig displayerConfig = new AndroidDisplayer.DisplayerConfig();
    public boolean duplicateMergingEnabled = false;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public int margin = 0;
    public BaseCacheStuffer cacheStuffer;
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    public final Map<Integer, Boolean> preventOverlapping = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        displayerConfig.style = style;
        displayerConfig.styleValues = values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMergingEnabled = enable;
        return this;
    }

    /** Larger is slower: an item takes 3.8 s times this to cross the view. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        if (stuffer != null) stuffer.setProxy(proxy);
        return this;
    }

    /** Per item type: how many lines they may use (null: no limit). */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) maximumLines.putAll(pairs);
        return this;
    }

    /** Per item type: true keeps items of that type from overlapping. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        preventOverlapping.clear();
        if (pairs != null) preventOverlapping.putAll(pairs);
        return this;
    }

    public DanmakuContext setDanmakuMargin(int m) {
        margin = m;
        return this;
    }

    public void unregisterAllConfigChangedCallbacks() {
        // Here this drops the cache stuffer, unlike the library, which only clears its list of
        // config-change callbacks and keeps the stuffer.
        cacheStuffer = null;
    }
}
