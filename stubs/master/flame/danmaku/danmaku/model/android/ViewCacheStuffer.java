// Stand-in for DanmakuFlameMaster's ViewCacheStuffer: draws each item by binding it into a view holder's View, then measuring,
// laying out and drawing that View (not served by any reachable registry).
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class ViewCacheStuffer extends BaseCacheStuffer {
    public static abstract class ViewHolder {
        protected final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }

    private final SparseArray<ViewHolder> holders = new SparseArray<>();
    private final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    public abstract ViewHolder onCreateViewHolder(int viewType);

    public abstract void onBindViewHolder(int viewType, ViewHolder viewHolder, BaseDanmaku danmaku,
                                          AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint);

    public int getItemViewType(int position, BaseDanmaku danmaku) {
        return 0;
    }

    private ViewHolder bound(BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig config, TextPaint paint) {
        int type = getItemViewType(danmaku.getType(), danmaku);
        ViewHolder holder = holders.get(type);
        if (holder == null) {
            holder = onCreateViewHolder(type);
            holders.put(type, holder);
        }
        onBindViewHolder(type, holder, danmaku, config, paint);
        holder.itemView.measure(unspecified, unspecified);
        holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
        return holder;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        ViewHolder holder = bound(danmaku, null, paint);
        danmaku.paintWidth = holder.itemView.getMeasuredWidth();
        danmaku.paintHeight = holder.itemView.getMeasuredHeight();
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top,
                            boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig displayerConfig) {
        ViewHolder holder = bound(danmaku, displayerConfig, displayerConfig.paint);
        int save = canvas.save();
        canvas.translate(left, top);
        holder.itemView.draw(canvas);
        canvas.restoreToCount(save);
    }
}
