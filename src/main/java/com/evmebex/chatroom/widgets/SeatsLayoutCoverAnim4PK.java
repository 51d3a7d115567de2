/*
 * Seat cover for PK rooms that adds a one-shot vote heart animation to the eight-seat cover of its
 * parent. init runs the parent's setup on the PK layout and then finds the heart view. voteAnim
 * shows the heart next to a given view and plays an animated image from the app assets once. When
 * playback stops it hides the heart again, and it passes start and stop on to the caller's
 * listener.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.chatroom.R;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.fresco.ImageListenerAdapter;

public class SeatsLayoutCoverAnim4PK extends SeatsLayoutCoverAnim4NewNorm {
    /**
     * Heart shown by voteAnim; it is set to GONE again in onAnimationStop.
     */
    protected SimpleDraweeView voteHeart;

    public void voteAnim(View view, final ImageListenerAdapter listener) {
        voteHeart.setVisibility(VISIBLE);
        // With no target view the heart keeps its last position. Otherwise it goes 3dp left of and
        // 99dp above the view's top-left screen point, so at density 3 a view at (300, 900) puts
        // it at (291, 603).
        if (view != null) {
            int[] locations = new int[2];
            view.getLocationOnScreen(locations);
            voteHeart.setX(locations[0] - com.evmebex.refresh.lib.api.DensityHelper.dp2px(3.0F));
            voteHeart.setY(locations[1] - com.evmebex.refresh.lib.api.DensityHelper.dp2px(99.0F));
        }
        // Loop count 1 plays the animation once, so onAnimationStop fires after a single pass and
        // hides the heart.
        FrescoHelper.createRequest(SourceWapper.assets("anim_chatroom_pk_vote.webp")).setLoopCount(1)
                .into(voteHeart, new ImageListenerAdapter() {
                    @Override
                    public void onAnimationStart(AnimatedDrawable2 d) {
                        super.onAnimationStart(d);
                        if (listener != null) {
                            listener.onAnimationStart(d);
                        }
                    }

                    @Override
                    public void onAnimationStop(AnimatedDrawable2 d) {
                        super.onAnimationStop(d);
                        voteHeart.setVisibility(GONE);
                        if (listener != null) {
                            listener.onAnimationStop(d);
                        }
                    }
                });
    }

    @Override
    protected void init() {
        // super.init inflates getLayoutResId, which here is the PK layout, so the heart can only
        // be found after that call.
        super.init();
        voteHeart = findViewById(R.id.voteHeart);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chatroom_widget_seats_layout_cover_anim_4_pk;
    }

    public SeatsLayoutCoverAnim4PK(Context context) {
        super(context);
    }

    public SeatsLayoutCoverAnim4PK(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayoutCoverAnim4PK(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatsLayoutCoverAnim4PK(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
