/*
 * Flies a heart between two seats on a nine-view cover: a compere seat plus seat0 to seat7, with 0
 * for the compere and 1 to 8 for the numbered seats in both findView and attach. flyHeart places
 * the source and target views, then starts a three-stage chain on the source view. Stage one plays
 * an in-animation image once, stage two moves the view linearly toward the target, and stage three
 * plays an out-animation image once, then hides the view. Each stage starts the next from its
 * completion callback. The running drawables and the AnimatorSet are kept in fields so the next
 * flyHeart call can stop the previous run before starting.
 */
package com.evmebex.chatroom.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.fresco.ImageListenerAdapter;
import com.evmebex.refresh.lib.api.DensityHelper;

public class SeatsLayoutCoverAnim4Match extends SeatsLayoutCoverAnim {
    protected ImageView seatCompere;

    public SeatsLayoutCoverAnim4Match(Context context) {
        super(context);
    }

    public SeatsLayoutCoverAnim4Match(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayoutCoverAnim4Match(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SeatsLayoutCoverAnim4Match(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The inherited teardown runs first; then the compere seat's animation is cleared and its
     * reference nulled, after which findView(0) returns null.
     */
    @Override
    public synchronized void destory() {
        super.destory();
        if(seatCompere != null){
            seatCompere.clearAnimation();
            seatCompere = null;
        }
    }

    //飞爱心
    public void flyHeart(SeatListView seatListView, int position1,int position2) {
        // position1 is the source seat index and position2 the target, both in findView order. The
        // findView results are cast to SimpleDraweeView and used without a null check, so both
        // indices must be 0 to 8, resolve to views of that type, and lie inside positions.
        LogUtils.d("========== from:" + position1 + " to:" + position2);
        // attach runs on every call but only re-places seats while not attached.
        attach(seatListView);
        // A previous run is stopped first. Cancelling a running move set fires its
        // onAnimationCancel, which hides the moving view; the two animated drawables are stopped
        // directly.
        if(flyHeartSet != null){
            flyHeartSet.cancel();
        }

        if(flyHeartIn != null){
            flyHeartIn.stop();
        }
        if(flyHeartOut != null){
            flyHeartOut.stop();
        }

        SimpleDraweeView from = (SimpleDraweeView) findView(position1);
        SimpleDraweeView to = (SimpleDraweeView) findView(position2);
        // Both views are reset to their stored positions, y reduced by offset, so a view left
        // mid-flight by a cancelled run starts from its own seat again.
        from.setX(positions.get(position1)[0]);
        from.setY(positions.get(position1)[1] - offset);
        from.invalidate();

        to.setX(positions.get(position2)[0]);
        to.setY(positions.get(position2)[1] - offset);
        to.invalidate();

        // The source view's image and background are replaced before the in-animation loads into
        // it, so the seat's previous picture is not shown while the request completes.
        from.setBackgroundResource(R.drawable.trans_1px);
        from.setImageResource(R.drawable.trans_1px);

        flyHeartIn(from, to, position1,position2);
    }

    /**
     * Handles of the current run. flyHeartIn and flyHeartOut are set when each animated image
     * starts, and flyHeartSet when the move is built. flyHeart reads them to stop an earlier run;
     * each stays null until a run first reaches that stage.
     */
    AnimatedDrawable2 flyHeartIn, flyHeartOut;
    AnimatorSet flyHeartSet;


    /**
     * Stage one loads the in-animation into the source view and plays it once through
     * loopCount(1). When it stops, stage two builds and starts the move with a 1000 ms duration. A
     * failed load evicts the URL from the cache and ends the chain, so no move starts. Any
     * exception while building the request is caught and ignored, which also ends the chain.
     */
    private void flyHeartIn(final SimpleDraweeView from, final SimpleDraweeView to, final int position1, final int position2) {
        if (from == null || to == null) {
            return;
        }
        final String url = SourceWapper.assets("anim_chatroom_jy_xdxz_heart_in.webp");
        try {
            // Visibility is forced on both before the request and again when the animation starts,
            // since a cancelled earlier run may have left the view invisible.
            if (from.getVisibility() != VISIBLE) {
                from.setVisibility(View.VISIBLE);
            }
            FrescoHelper.createRequest(url)
                    .loopCount(1)
                    .into(from, new ImageListenerAdapter() {

                        @Override
                        public void onAnimationStart(AnimatedDrawable2 drawable) {
                            super.onAnimationStart(drawable);
                            if (from.getVisibility() != VISIBLE) {
                                from.setVisibility(View.VISIBLE);
                            }
                            // Kept so the next flyHeart call can stop this drawable if it is still
                            // playing.
                            flyHeartIn = drawable;
                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 drawable) {
                            super.onAnimationStop(drawable);

                            // The set is stored in the field and started here; the 1000 passed in
                            // is the move duration in milliseconds.
                            flyHeartSet = flyHeartSet(from, to, position1,position2, 1000);
                            flyHeartSet.start();
                        }

                        @Override
                        public void onFailure(String id) {
                            super.onFailure(id);
                            FrescoHelper.evictFromCache(url);
                        }

                    });
        } catch (Exception e) {

        }
    }

    /**
     * Stage two shows the flying icon on the source view and resets both views to their stored
     * positions. It then builds two linear animators, on translationX and translationY, that play
     * together for the given duration. The set is saved in flyHeartSet and returned, but not
     * started. On normal end the listener hands the view to flyHeartOut; on cancel it only hides
     * the view, so a cancelled run never plays the out-animation.
     */
    private AnimatorSet flyHeartSet(final SimpleDraweeView view,final SimpleDraweeView to, final int position1, final int position2,int duration){
        view.setImageResource(R.drawable.chatroom_icon_jy_xdxz_heart_fly);
        view.setBackgroundResource(R.drawable.trans_1px);

        if (view == null || to == null) {
            return flyHeartSet;
        }

        view.setX(positions.get(position1)[0]);
        view.setY(positions.get(position1)[1] - offset);

        to.setX(positions.get(position2)[0]);
        to.setY(positions.get(position2)[1] - offset);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setDuration(100);

        float moveX,moveY;
        moveX = positions.get(position2)[0] - positions.get(position1)[0];
        moveY = positions.get(position2)[1] - positions.get(position1)[1];
        LogUtils.d("========== moveX:" + moveX + " moveY:" + moveY);

        // Translation runs between the stored coordinates of the two seats. With source (100,
        // 900), target (400, 300) and offset 200, translationX goes from 100 to 400 and
        // translationY from 700 to 100, both linear over the given duration.
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", positions.get(position1)[0], positions.get(position2)[0]);
        translationXAnimator.setInterpolator(new LinearInterpolator());
        translationXAnimator.setDuration(duration);

        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view, "translationY", positions.get(position1)[1] -offset, positions.get(position2)[1] -offset);
        translationYAnimator.setInterpolator(new LinearInterpolator());
        translationYAnimator.setDuration(duration);

        flyHeartSet = new AnimatorSet();
        flyHeartSet.playTogether(translationXAnimator,translationYAnimator);
        flyHeartSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The view is made visible when the move starts because stage one or a cancelled
                // run may have left it hidden.
                view.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                flyHeartOut(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (view.getVisibility() != View.INVISIBLE) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });
        return flyHeartSet;
    }

    /**
     * Stage three plays the out-animation once on the moved view and hides the view when that
     * animation stops, which ends the chain. As in stage one, a failed load evicts the URL from
     * the cache, and any exception while building the request is caught and ignored.
     */
    private void flyHeartOut(final SimpleDraweeView view) {
        if (view == null) {
            return;
        }
        final String url = SourceWapper.assets("anim_chatroom_jy_xdxz_heart_out.webp");
        try {
            if (view.getVisibility() != VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            FrescoHelper.createRequest(url)
                    .loopCount(1)
                    .into(view, new ImageListenerAdapter() {

                        @Override
                        public void onAnimationStart(AnimatedDrawable2 drawable) {
                            super.onAnimationStart(drawable);
                            if (view.getVisibility() != VISIBLE) {
                                view.setVisibility(View.VISIBLE);
                            }
                            // Kept so a new flyHeart call can stop this drawable before starting
                            // its own run.
                            flyHeartOut = drawable;
                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 drawable) {
                            super.onAnimationStop(drawable);
                            if (view.getVisibility() != View.INVISIBLE) {
                                view.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(String id) {
                            super.onFailure(id);
                            FrescoHelper.evictFromCache(url);
                        }

                    });
        } catch (Exception e) {

        }
    }

    /**
     * Index 0 is the compere seat and 1 to 8 are seat0 to seat7; any other index returns null.
     * flyHeart relies on this order matching the order of positions.
     */
    @Override
    public View findView(int position) {
        View view;
        switch (position){
            case 0:
                view = seatCompere;
                break;
            case 1:
                view = seat0;
                break;
            case 2:
                view = seat1;
                break;

            case 3:
                view = seat2;
                break;
            case 4:
                view = seat3;
                break;

            case 5:
                view = seat4;
                break;
            case 6:
                view = seat5;
                break;

            case 7:
                view = seat6;
                break;
            case 8:
                view = seat7;
                break;

            default:
                view = null;
                break;
        }
        return view;
    }
    @Override
    protected boolean isAttached() {
        // Attached means the inherited check passes and exactly nine positions are held, one per
        // view placed below; with any other count attach re-runs placement on every call.
        return super.isAttached() && positions.size() == 9;
    }

    @Override
    public void attach(SeatListView seatListView) {
        if(seatListView == null){
            return;
        }
        if(!isAttached()){
            super.attach(seatListView);
            if(positions == null || positions.isEmpty()){
                return;
            }
            //座位放置位置
            seatCompere.setX(positions.get(0)[0]);
            seatCompere.setY(positions.get(0)[1] - offset);


            // Numbered seats follow one index higher: seatN takes entry N + 1 of positions, and
            // each moves only if its view exists and that index is inside the list.
            if(seat0 != null && positions.size() > 1){
                seat0.setX(positions.get(1)[0]);
                seat0.setY(positions.get(1)[1] - offset);
            }
            if(seat1 != null && positions.size() > 2){
                seat1.setX(positions.get(2)[0]);
                seat1.setY(positions.get(2)[1] - offset);
            }
            if(seat2 != null && positions.size() > 3){
                seat2.setX(positions.get(3)[0]);
                seat2.setY(positions.get(3)[1] - offset);
            }
            if(seat3 != null && positions.size() > 4){
                seat3.setX(positions.get(4)[0]);
                seat3.setY(positions.get(4)[1] - offset);
            }
            if(seat4 != null && positions.size() > 5){
                seat4.setX(positions.get(5)[0]);
                seat4.setY(positions.get(5)[1] - offset);
            }
            if(seat5 != null && positions.size() > 6){
                seat5.setX(positions.get(6)[0]);
                seat5.setY(positions.get(6)[1] - offset);
            }
            if(seat6 != null && positions.size() > 7){
                seat6.setX(positions.get(7)[0]);
                seat6.setY(positions.get(7)[1] - offset);
            }
            if(seat7 != null && positions.size() > 8){
                seat7.setX(positions.get(8)[0]);
                seat7.setY(positions.get(8)[1] - offset);
            }
        }
    }

    @Override
    protected void init() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.chatroom_widget_seats_layout_cover_anim_4_match,
                this, true);
        // The offset here uses 55 before conversion. If dp2px returns 165 and the notch height is
        // 60, offset is 225, and a stored y of 600 puts the seat at 375.
        offset = DensityHelper.dp2px(55.0F) + NotchScreenUtil.getNotchSizeHeight(getContext());
        // Views must be bound before attach, findView or flyHeart run, since all three read these
        // fields directly.
        seatCompere =  findViewById(R.id.seatCompere);
        seat0 = findViewById(R.id.seat0);
        seat1 = findViewById(R.id.seat1);
        seat2 = findViewById(R.id.seat2);
        seat3 = findViewById(R.id.seat3);
        seat4 = findViewById(R.id.seat4);
        seat5 = findViewById(R.id.seat5);
        seat6 = findViewById(R.id.seat6);
        seat7 = findViewById(R.id.seat7);
    }
}
