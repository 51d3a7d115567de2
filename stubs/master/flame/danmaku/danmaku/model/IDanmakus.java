// Stand-in for DanmakuFlameMaster's IDanmakus: a collection of danmaku items (not served by any reachable registry).
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    void clear();

    int size();

    /** A copy, in time order. */
    List<BaseDanmaku> items();
}
