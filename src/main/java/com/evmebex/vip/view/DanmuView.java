/*
 * Shows live speaker messages as scrolling danmaku with the DanmakuFlameMaster library. initDanmu
 * inflates the layout and builds a DanmakuContext whose cache stuffer renders each item as a view.
 * It prepares the view with a parser that yields nothing, so playback starts from the prepared
 * callback and every item arrives later through playDanmuku. Each item's tag is a HashMap holding
 * the bean under "data". Before drawing, notifyDanmaku loads the VIP title icon on an io thread,
 * stores it under "logo_bitmap" and asks for a redraw. destroy releases everything and nulls the
 * view, after which the other calls do nothing until initDanmu runs again.
 */
package com.evmebex.vip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.vip.VipResource;
import com.evmebex.chatroom.cmd.bean.RoomSpeakerShowBean;
import com.evmebex.common.R;
import com.evmebex.image.ImageLoader3;
import com.evmebex.vip.decor.VipResourceRenderer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import org.json.JSONException;
import org.json.JSONObject;

public class DanmuView<T extends RoomSpeakerShowBean> extends RelativeLayout {
    /**
     * Null before initDanmu and after destroy; each public entry point checks it, which turns
     * those calls into no-ops then.
     */
    private IDanmakuView mDanmakuView;
    private DanmakuContext mDanmakuContext;
    private BaseDanmakuParser mParser;

    public DanmuView(Context context) {
        super(context);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initDanmu() {
        // The early return makes repeated calls harmless; after destroy the field is null again,
        // so a later call inflates a fresh layout into this container.
        if (mDanmakuView != null) return;
        View view = inflate(getContext(), R.layout.danmuku_view, this);
        mDanmakuView = (IDanmakuView) view.findViewById(R.id.danmuku);
        // Keys are danmaku types, and type 1 is the only type addTextImage creates, so these cap
        // it at 2 lines and turn off overlapping for it.
        Map<Integer, Integer> maxLines = new HashMap<>();
        maxLines.put(1, 2);
        Map<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, false);

        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDanmakuStyle(2, new float[]{3}).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.5f).setScaleTextSize(1f)
                .setCacheStuffer(new DanmukuViewStuffer(getContext()),
                        new BaseCacheStuffer.Proxy() {
                            // Runs for each item before it is drawn; notifyDanmaku returns at once
                            // when the tag already has a logo, so a failed load is simply tried
                            // again on the next prepare.
                            @Override
                            public void prepareDrawing(BaseDanmaku danmaku, boolean fromBorder) {
                                //绘制之前
                                notifyDanmaku(danmaku);
                            }

                            @Override
                            public void releaseResource(BaseDanmaku danmaku) {
                                //结束之前
                                if (danmaku.tag != null) {
                                    // Dropping the tag releases the bean and any loaded bitmap
                                    // once the library is done with the item.
                                    danmaku.tag = null;
                                }
                            }
                        })
                .setMaximumLines(maxLines)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(ResUtil.getDimens(getContext(), R.dimen.lyg_padding_5));

        if (mDanmakuView != null) {
            // The parser supplies only an empty starting set, so nothing shows until items are
            // added live.
            mParser = createParser();
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    // Playback starts on its own once prepare finishes, so callers need not call
                    // danmuPlay after initDanmu.
                    danmuPlay();
                }
            });
            mDanmakuView.prepare(mParser, mDanmakuContext);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }

    private BaseDanmakuParser createParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return createEmptyDanmakus();
            }

            protected Danmakus createEmptyDanmakus() {
                return new Danmakus();
            }
        };
    }

    public void danmuPlay() {
        if (mDanmakuView != null)
            mDanmakuView.start();
    }

    public void danmuResume() {
        // Only a prepared view that is currently paused is resumed; in any other state nothing
        // changes.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            if (mDanmakuView.isPaused())
                mDanmakuView.resume();
        }
    }

    public void danmuPause() {
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    private void danmuStop() {
        // The parser and config callbacks are released first, then queued items are cleared and
        // the view released; nulling the field last turns every later call into a no-op.
        if (mParser != null) mParser.release();
        if (mDanmakuContext != null) mDanmakuContext.unregisterAllConfigChangedCallbacks();
        if (mDanmakuView != null) {
            mDanmakuView.removeAllDanmakus(true);
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    public void destroy() {
        danmuStop();
    }

    public void playDanmuku(T data) {
        addTextImage(data);
    }


    private void addTextImage(T bean) {
        if (mDanmakuContext == null) return;
        // The factory is first called with type 1 alone, and the overload taking the context is
        // the fallback when it returns null; if both fail or the view is gone, the bean is
        // dropped.
        BaseDanmaku danmu = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmu == null) {
            danmu = mDanmakuContext.mDanmakuFactory.createDanmaku(1, this.mDanmakuContext);
        }
        if (danmu == null || mDanmakuView == null) return;


        // The stuffer reads the bean from this map under "data", and preDanmukuBitmap later adds
        // "logo_bitmap" to the same map.
        Map<String, Object> DanmukuModel = new HashMap<>();
        DanmukuModel.put("data", bean);
        danmu.tag = DanmukuModel;
        // Size zero and empty text because the stuffer draws an inflated view from the tag rather
        // than this text.
        danmu.textSize = 0.0F;
        danmu.text = "";
        danmu.priority = 1;
        danmu.isLive = true;
        // Schedules the item just after the view's current time, e.g. a current time of 10000
        // gives 10200.
        danmu.setTime(mDanmakuView.getCurrentTime() + 200);
        danmu.textColor = -1;
        danmu.textShadowColor = 0;
        mDanmakuView.addDanmaku(danmu);
    }


    public void notifyDanmaku(BaseDanmaku danmaku) {
        if (null == danmaku || danmaku.tag == null) return;
        if (danmaku.tag instanceof Map && ((Map<?, ?>) danmaku.tag).containsKey("logo_bitmap")) return;
        // The work goes to an io scheduler because preDanmukuBitmap blocks on image loading; the
        // observer ignores every signal, so its only effect is the redraw done inside
        // preDanmukuBitmap.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                preDanmukuBitmap(danmaku);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object mapObservable) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void preDanmukuBitmap(BaseDanmaku danmaku) {
        if (danmaku == null || danmaku.tag == null) return;
        Map<String, Object> DanmukuModel = (Map<String, Object>) danmaku.tag;
        if (DanmukuModel == null) return;
        RoomSpeakerShowBean bean = (RoomSpeakerShowBean) DanmukuModel.get("data");
        if (bean == null) return;
        try {
            // The resource is found by the bean's title icon id; its content is JSON whose "icon"
            // field is the image address loaded below.
            VipResource resource = VipResourceRenderer.findResource(ValueOf.toLong(bean.getTitleIconId()));
            if (resource != null) {
                String icon = new JSONObject(resource.getContent()).optString("icon");
                if (!StringUtils.isEmpty(icon)) {
                    // Blocks until the image is loaded, so this must stay off the main thread, as
                    // notifyDanmaku arranges.
                    Bitmap bitmap = ImageLoader3.loadBitmapSync(getContext(), icon);
                    if (bitmap != null && !bitmap.isRecycled()) {//预加载图片
                        DanmukuModel.put("logo_bitmap", bitmap);
                    }
                }
            }
        } catch (JSONException e) {
            // Exceptions are only printed; the item is still invalidated below and the stuffer
            // falls back to the default logo.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        danmaku.tag = DanmukuModel;
        // Asks the library to redraw this item, so the stuffer binds it again and picks up
        // "logo_bitmap" if it was stored.
        if (mDanmakuView != null)
            mDanmakuView.invalidateDanmaku(danmaku, false);
    }

}
