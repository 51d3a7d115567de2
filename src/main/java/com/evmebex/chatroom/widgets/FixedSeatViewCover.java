/*
 * Overlays a number image on each seat of a SeatListView and plays a short pulse when a count is
 * shown. attach reads the seat center coordinates and creates one NumberToImageView per seat item,
 * keyed by seat index in numberViews. showNumber then finds and positions that view, sizes it by
 * the count's magnitude, shows the number and starts a scale pulse unless one is already playing
 * for that seat. Each pulse schedules a hide 2500 ms after it starts and tells the listener
 * afterwards. animatorSets tracks the playing pulses per seat and is dropped by destory.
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
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.chatroom.zeus.SeatView;
import com.evmebex.widgets.NumberToImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 在座位上方显示数字动画
 */
public class FixedSeatViewCover extends FrameLayout {

    /**
     * Digit image resources handed to every created number view; they are loaded during field
     * initialisation, before init() runs.
     */
    private int[] numberImaegeResIds = ResUtil.getResArray(R.array.number_images);
    /**
     * Seat index to number view; created lazily by whichever method needs it first.
     */
    protected Map<Integer, NumberToImageView> numberViews;
    /**
     * Seat centers as {x, y} pairs, indexed by seat; null until attach.
     */
    protected ArrayList<int[]> positions;
    /**
     * Seat index to the running pulse; null until the first pulse and again after destory, and
     * entries remove themselves when a pulse ends or is cancelled.
     */
    private Map<Integer, AnimatorSet> animatorSets;
    private NumberViewListener listener;

    public FixedSeatViewCover(Context context) {
        super(context);
        init();
    }

    public FixedSeatViewCover(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FixedSeatViewCover(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FixedSeatViewCover(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // 子类可重写的初始化钩子
    protected void init() {
    }

    /**
     * Size tiers: above 999999 the view is 24dp high, from 10000 to 999999 it is 12dp, and
     * anything else is 17dp; for example, 50000 gives 12dp, and resize is skipped when the height
     * already matches.
     */
    public synchronized void showNumber(SeatListView seatListView, int position, long number) {
        NumberToImageView numberToImageView = getNumberView(seatListView, position);
        if (numberToImageView == null) {
            return;
        }

        // Counts of 1 or less, including 0 and negatives, hide the view with no pulse and no hide
        // timer.
        if (number <= 1) {
            numberToImageView.setVisibility(View.GONE);
            return;
        }

        if (number > 999999) {
            if (numberToImageView.getHeight() != DensityUtil.dip2px(24)) {
                numberToImageView.resize(DensityUtil.dip2px(24));
            }
        } else if (number > 9999) {
            if (numberToImageView.getHeight() != DensityUtil.dip2px(12)) {
                numberToImageView.resize(DensityUtil.dip2px(12));
            }
        } else {
            if (numberToImageView.getHeight() != DensityUtil.dip2px(17)) {
                numberToImageView.resize(DensityUtil.dip2px(17));
            }
        }
        numberToImageView.setVisibility(View.VISIBLE);
        numberToImageView.show(number);
        // With no map yet, or after destory, a pulse always plays.
        if (animatorSets == null) {
            playNumber(position, numberToImageView);
        } else {
            AnimatorSet animatorSet = animatorSets.get(position);
            boolean isPlaying = animatorSet != null && (animatorSet.isStarted() || animatorSet.isRunning());
            // While a pulse is playing, the new number is still drawn but no new pulse starts, so
            // the hide timer is not reset and still fires 2500 ms after the earlier pulse began.
            if (!isPlaying) {
                playNumber(position, numberToImageView);
            }
        }
    }

    private synchronized void playNumber(final int position, final NumberToImageView numberToImageView) {
        if (numberToImageView == null) {
            return;
        }
        // Drops the hide timer left by the previous pulse so it cannot hide the view in the middle
        // of this one.
        if (numberToImageView.getTag(R.id.fixedSeatViewNumberRunnable) != null && numberToImageView.getTag(R.id.fixedSeatViewNumberRunnable) instanceof Runnable) {
            numberToImageView.removeCallbacks((Runnable) numberToImageView.getTag(R.id.fixedSeatViewNumberRunnable));
        }

        // The scale rises to 1.5, settles through 1.2 and 1.3 and returns to 1 over 500 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(numberToImageView, "scaleX", 1f, 1.5f, 1.2f, 1.3f, 1f);
        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleX.setDuration(500);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(numberToImageView, "scaleY", 1f, 1.5f, 1.2f, 1.3f, 1f);
        scaleY.setInterpolator(new DecelerateInterpolator());
        scaleY.setDuration(500);

        // Holding alpha at 1 for 1000 ms changes nothing visible, but it makes the set last 1000
        // ms, so showNumber treats the seat as busy for a full second.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(numberToImageView, "alpha", 1f, 1f);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setDuration(1000);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                numberToImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing the entry lets the next showNumber for this seat start a new pulse.
                animatorSets.remove(position);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animatorSets.remove(position);
            }
        });
        animatorSet.start();

        // The hide is timed from the start of the pulse, so the number stays visible 1500 ms after
        // the pulse ends.
        playNumberOut(numberToImageView);

        if (animatorSets == null) {
            animatorSets = new HashMap<>(10);
        }
        animatorSets.put(position, animatorSet);

    }

    /**
     * The runnable is kept in a view tag so a later pulse can find it and remove it with
     * removeCallbacks.
     */
    private synchronized void playNumberOut(final NumberToImageView numberToImageView) {
        if (numberToImageView.getTag(R.id.fixedSeatViewNumberRunnable) != null && numberToImageView.getTag(R.id.fixedSeatViewNumberRunnable) instanceof Runnable) {
            numberToImageView.removeCallbacks((Runnable) numberToImageView.getTag(R.id.fixedSeatViewNumberRunnable));
        }

        // The runnable hides the view first and then passes the view to the listener.
        Runnable runnable = () -> {
            if (numberToImageView.getVisibility() != View.GONE) {
                numberToImageView.setVisibility(View.GONE);
            }

            if (FixedSeatViewCover.this.listener != null) {
                FixedSeatViewCover.this.listener.onFixedSeatViewCoverNumberToImageViewItemReset(numberToImageView);
            }

        };
        numberToImageView.setTag(R.id.fixedSeatViewNumberRunnable, runnable);

        numberToImageView.postDelayed(runnable, 2500);
    }

    /**
     * Only looks up the view; it never creates or positions one, so it returns null for a seat
     * that has no view yet.
     */
    public NumberToImageView getNumberView(int position) {
        if (numberViews == null) {
            numberViews = new HashMap<>(10);
        }
        return numberViews.get(position);
    }

    public NumberToImageView getNumberView(SeatListView seatListView, int position) {
        SeatView seatView = seatListView.findView(position);
        if (seatView == null) {
            return null;
        }
        return getNumberView(seatView, position);
    }

    /**
     * Creates a view for any index, even one without coordinates, but moves it only when the index
     * falls within positions.
     */
    public NumberToImageView getNumberView(SeatView seatView, int position) {
        // Returns null before attach has stored any positions.
        if (positions == null) {
            return null;
        }
        int[] ints;
        if (positions.size() > position && position >= 0) {
            ints = positions.get(position);
        } else {
            ints = null;
        }
        if (numberViews == null) {
            numberViews = new HashMap<>(10);
        }
        NumberToImageView numberToImageView = numberViews.get(position);
        if (numberToImageView == null) {
            numberToImageView = createNumberView();
            numberViews.put(position, numberToImageView);
        }

        int[] size = seatView.getSize();
        if (ints != null) {
            // This centres the 75dp-wide view on the seat's x and places its top half a seat
            // height below the center; for example, a center of (200, 300) with size[1] = 100, and
            // dip2px(75) = 150, gives x = 125 and y = 350.
            numberToImageView.setX(ints[0] - DensityUtil.dip2px(75) / 2);
            numberToImageView.setY(ints[1] + size[1] / 2);
        }
        return numberToImageView;
    }

    /**
     * Each view is added as a child of this FrameLayout with a fixed 75dp width and a wrapped
     * height.
     */
    private NumberToImageView createNumberView() {
        NumberToImageView numberToImageView = new NumberToImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(DensityUtil.dip2px(75), LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        numberToImageView.setLayoutParams(layoutParams);
        addView(numberToImageView);
        setNumberToImageView(numberToImageView);
        return numberToImageView;
    }

    private void setNumberToImageView(NumberToImageView numberToImageView) {
        if (numberToImageView == null) {
            return;
        }
        numberToImageView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        numberToImageView.setNumberImageResIds(DensityUtil.dp2px(17), numberImaegeResIds);
        numberToImageView.setMax(999999);
    }

    protected boolean isAttached() {
        // A first center of (0, 0) counts as not attached, so attach reads the positions again.
        return positions != null && !positions.isEmpty() && (positions.get(0)[0] != 0 || positions.get(0)[1] != 0);
    }

    public void attach(SeatListView seatListView) {
        if (seatListView == null) {
            return;
        }
        // Once valid positions are stored, later attach calls keep the old coordinates.
        if (!isAttached()) {
            positions = seatListView.getItemCenterPositions();
        }

        create(seatListView);
    }

    /**
     * Makes sure a view exists for each item index from 0 to the item count minus 1; views that
     * already exist are kept, so calling it again adds no duplicates.
     */
    private void create(SeatListView seatListView) {
        if (seatListView == null || seatListView.getItemPositions() == null) {
            return;
        }
        if (numberViews == null) {
            numberViews = new HashMap<>(10);
        }

        int length = seatListView.getItemPositions().size();
        for (int i = 0; i < length; i++) {
            NumberToImageView numberToImageView = numberViews.get(i);
            if (numberToImageView == null) {
                numberToImageView = createNumberView();
                numberViews.put(i, numberToImageView);
            }
        }
    }

    public void destory() {
        synchronized (this) {
            if (numberViews != null) {
                numberViews.clear();
            }
            if (animatorSets != null) {
                // 取消动画会回调移除 map 中的项，所以遍历副本
                for (Map.Entry<Integer, AnimatorSet> entry : new HashMap<>(animatorSets).entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    AnimatorSet value = entry.getValue();
                    if (value != null && value.isRunning()) {
                        value.cancel();
                    }
                }
                animatorSets.clear();
                // Setting the map to null means the next showNumber starts a pulse right away.
                animatorSets = null;
            }
        }
    }

    public NumberViewListener getListener() {
        return listener;
    }

    public void setListener(NumberViewListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the delayed hide after a pulse, but not when showNumber hides the view for a
     * count of 1 or less.
     */
    public interface NumberViewListener{
        void onFixedSeatViewCoverNumberToImageViewItemReset(NumberToImageView numberToImageView);
    }
}
