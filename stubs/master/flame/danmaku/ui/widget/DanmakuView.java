// Stand-in for DanmakuFlameMaster's DanmakuView: a View that scrolls its items right to left across
// itself on a play clock, one line each, drawing them through the context's cache stuffer (not served
// by any reachable registry).
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final long BASE_DURATION = 3800;

    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private BaseDanmakuParser parser;
    private IDanmakus danmakus = new Danmakus();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Map<Integer, BaseDanmaku> lastOnLine = new HashMap<>();
    private final Set<BaseDanmaku> shown = new HashSet<>();
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long baseUptime;
    private boolean drawingCache;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.parser = parser;
        this.config = config;
        // The parser runs at once on the calling thread here; in DanmakuFlameMaster parsing and
        // the prepared() callback happen on its own drawing thread, which first waits until the
        // view is ready.
        IDanmakus parsed = parser != null ? parser.getDanmakus() : null;
        if (parsed != null) danmakus = parsed;
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) callback.prepared();
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // The flag is stored but never read here, so drawing is the same either way; in
        // DanmakuFlameMaster it turns the bitmap drawing cache on or off.
        drawingCache = enable;
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        // This continues from the timer's last position, unlike DanmakuFlameMaster, where start()
        // is start(0) and the timeline begins again at zero.
        baseUptime = SystemClock.uptimeMillis() - timer.currMillisecond;
        postInvalidateOnAnimation();
    }

    @Override
    public void pause() {
        if (!started || paused) return;
        timer.update(getCurrentTime());
        paused = true;
    }

    @Override
    public void resume() {
        if (!started || !paused) return;
        paused = false;
        baseUptime = SystemClock.uptimeMillis() - timer.currMillisecond;
        postInvalidateOnAnimation();
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void release() {
        removeAllDanmakus(true);
        started = false;
        prepared = false;
        if (parser != null) parser.release();
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        for (BaseDanmaku item : danmakus.items()) {
            if (config != null && config.cacheStuffer != null && item.line >= 0) config.cacheStuffer.releaseResource(item);
        }
        danmakus.clear();
        lastOnLine.clear();
        shown.clear();
        postInvalidate();
    }

    @Override
    public long getCurrentTime() {
        return started && !paused ? SystemClock.uptimeMillis() - baseUptime : timer.currMillisecond;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
        postInvalidate();
    }

    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        if (remeasure) item.paintWidth = -1;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || config == null) return;
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) callback.updateTimer(timer);
        long duration = (long) (BASE_DURATION * config.scrollSpeedFactor);
        int width = getWidth();
        boolean pending = false;
        for (BaseDanmaku item : danmakus.items()) {
            if (item.getTime() > now) {
                pending = true;
                continue;
            }
            if (item.line < 0) {
                if (config.cacheStuffer != null) config.cacheStuffer.prepare(item, false);
                measure(item);
                int line = freeLine(item, now, duration, width);
                if (line < 0) {
                    // every line is taken and overlapping is off: the item waits its turn
                    item.setTime(now);
                    pending = true;
                    continue;
                }
                item.line = line;
                lastOnLine.put(line, item);
            } else if (item.paintWidth < 0) {
                measure(item);
            }
            long elapsed = now - item.getTime();
            if (elapsed > duration) {
                danmakus.removeItem(item);
                shown.remove(item);
                if (lastOnLine.get(item.line) == item) lastOnLine.remove(item.line);
                if (config.cacheStuffer != null) config.cacheStuffer.releaseResource(item);
                continue;
            }
            // Every item scrolls right to left here whatever its type, unlike DanmakuFlameMaster,
            // where fixed top and bottom items stay in place and left-to-right items move the
            // other way.
            float left = left(item, elapsed, duration, width);
            float top = config.margin + item.line * (item.paintHeight + config.margin);
            draw(canvas, item, left, top);
            if (shown.add(item) && callback != null) callback.danmakuShown(item);
            pending = true;
        }
        if (pending && !paused) {
            postInvalidateOnAnimation();
        } else if (callback != null) {
            callback.drawingFinished();
        }
    }

    private void measure(BaseDanmaku item) {
        if (config.cacheStuffer != null) {
            config.cacheStuffer.measure(item, config.displayerConfig.paint, false);
        } else {
            config.displayerConfig.paint.setTextSize(textSize(item));
            CharSequence text = item.text == null ? "" : item.text;
            item.paintWidth = config.displayerConfig.paint.measureText(text, 0, text.length()) + 2 * item.padding;
            item.paintHeight = config.displayerConfig.paint.getFontSpacing() + 2 * item.padding;
        }
    }

    private float textSize(BaseDanmaku item) {
        float size = item.textSize > 0 ? item.textSize : 16 * getResources().getDisplayMetrics().scaledDensity;
        return size * config.scaleTextSize;
    }

    private static float left(BaseDanmaku item, long elapsed, long duration, int width) {
        return width - (width + item.paintWidth) * elapsed / duration;
    }

    /** The first line whose last item has fully come in, else -1 when overlapping is off. */
    private int freeLine(BaseDanmaku item, long now, long duration, int width) {
        Integer max = config.maximumLines.get(item.getType());
        int lines = max != null ? max : Math.max(1, (int) (getHeight() / (item.paintHeight + config.margin)));
        for (int line = 0; line < lines; line++) {
            BaseDanmaku last = lastOnLine.get(line);
            if (last == null || !danmakusContains(last)) return line;
            if (left(last, now - last.getTime(), duration, width) + last.paintWidth + config.margin < width) return line;
        }
        Boolean prevent = config.preventOverlapping.get(item.getType());
        return prevent != null && prevent ? -1 : (int) (Math.random() * lines);
    }

    private boolean danmakusContains(BaseDanmaku item) {
        return danmakus.items().contains(item);
    }

    private void draw(Canvas canvas, BaseDanmaku item, float left, float top) {
        if (config.cacheStuffer != null) {
            config.cacheStuffer.drawDanmaku(item, canvas, left, top, false, config.displayerConfig);
            return;
        }
        if (item.text == null) return;
        config.displayerConfig.paint.setTextSize(textSize(item));
        config.displayerConfig.paint.setColor(item.textColor);
        canvas.drawText(item.text, 0, item.text.length(), left + item.padding,
                top + item.padding - config.displayerConfig.paint.ascent(), config.displayerConfig.paint);
    }
}
