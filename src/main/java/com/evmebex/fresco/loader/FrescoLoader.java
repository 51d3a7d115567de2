/*
 * Loads an image or animation into a SimpleDraweeView through FrescoHelper, making the view
 * visible first and hiding it again when the animation stops or the load fails. The loop count is
 * passed to the request before it is loaded into the view. When the animation stops,
 * FrescoHelper.evictFromDisk is called with the uri and the optional callback receives true. A
 * failure, or any exception thrown while building or starting the request, gives the callback
 * false instead.
 */
package com.evmebex.fresco.loader;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.fresco.ImageListenerAdapter;

public class FrescoLoader {

    public static void loadImage(final SimpleDraweeView view, final String uri, final Callback callback) {
        // Passes a loop count of 1 for callers that do not set one.
        loadImage(view, uri, 1, callback);
    }

    public static void loadImage(final SimpleDraweeView view, final String uri, int count, final Callback callback){
        try {
            // The view may still be GONE from an earlier run that stopped or failed, so it is
            // shown again before loading.
            if (view.getVisibility() != View.VISIBLE){
                view.setVisibility(View.VISIBLE);
            }

            FrescoHelper.createRequest(uri)
                    .setLoopCount(count)
                    .loadInto(view, new ImageListenerAdapter(){

                        @Override
                        public void onAnimationStart(AnimatedDrawable2 animatedDrawable2) {
                            super.onAnimationStart(animatedDrawable2);
                            // Shows the view again when playback begins, in case it was hidden
                            // between the load call and the start.
                            if (view.getVisibility() != View.VISIBLE){
                                view.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 animatedDrawable2) {
                            super.onAnimationStop(animatedDrawable2);
                            // The view is hidden only after playback ends, and the source is
                            // evicted before the callback runs.
                            if (view.getVisibility() != View.GONE){
                                view.setVisibility(View.GONE);
                            }
                            FrescoHelper.evictFromDisk(uri);
                            if (callback != null){
                                callback.call(true);
                            }
                        }

                        @Override
                        public void onFailure(String id) {
                            super.onFailure(id);
                            if (view.getVisibility() != View.GONE){
                                view.setVisibility(View.GONE);
                            }
                            FrescoHelper.evictFromCache(id);
                            if (callback != null){
                                callback.call(false);
                            }
                        }

                        @Override
                        public void onRelease(String id) {
                            super.onRelease(id);
                        }
                    });
        } catch (Exception e) {
            // An exception skips the listener entirely, so the view stays visible and only the
            // callback is told of the failure.
            if (callback != null){
                callback.call(false);
            }
        }
    }
}
