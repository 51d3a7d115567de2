/*
 * Renders a positive number as a row of images: an X image followed by one image per character of
 * the number, each picked from a caller-supplied array of drawable ids. size builds the child
 * views once, on its first call. It must run (directly, through setNumberImageResIds or through
 * the three-argument show) before show(long) is given a positive number, because that method uses
 * imageViewX and the first digit views without null checks. show(long) fills the slots from the
 * left and hides the rest, or shows three fixed max images when a nonzero max is exceeded. reset
 * hides every child, and resize rescales the children that exist.
 */
package com.evmebex.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmebex.android.lib.utils.ValueOf;

/**
 * 数字转图片显示控件
 */
public class NumberToImageView extends LinearLayout {

    /**
     * Last number show accepted; invalid input leaves it unchanged, so after reset it can differ
     * from what is on screen.
     */
    private long number;
    /**
     * Upper bound for showing digits; 0 means no bound, since show only switches to the max images
     * when max != 0.
     */
    private long max;
    /**
     * Drawable ids: show indexes it with ValueOf.toInt of each digit character, and size reads
     * entry 10 for the X image.
     */
    private int[] numberImageResIds = null;
    /**
     * Height last passed to size or resize.
     */
    private int heightPixel;

    /**
     * Number of digit slots that size creates and show fills; characters beyond this count are not
     * drawn.
     */
    private static final int MAX_LENGTH = 6;

    /**
     * Leading image, sized at 0.6 of the height; size also treats it being non-null as the sign
     * that the children are already built.
     */
    private ImageView imageViewX;
    /**
     * Digit slots in left-to-right order. size creates only the first MAX_LENGTH of them
     * (imageView0 to imageView5), so the others stay null, and the max branch, reset and resize
     * check them for null.
     */
    private ImageView imageView0;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;
    private ImageView imageView6;
    private ImageView imageView7;
    private ImageView imageView8;
    private ImageView imageView9;

    /**
     * Shows number, or hides everything when number is not positive, no id array is set or there
     * is no context. Example with max 0 and number 305: X shows, slots 0 to 2 get the images
     * chosen for '3', '0' and '5', and slots 3 to 5 are set GONE.
     */
    public void show(long number) {
        if (number <= 0 ||
                numberImageResIds == null ||
                numberImageResIds.length <= 0 ||
                getContext() == null) {
            reset();
            return;
        }
        this.number = number;
        // Each character of the string form becomes one slot, in order, so slot 0 shows the first
        // character.
        String numberString = ValueOf.toString(number);
        char[] numberChars = numberString.toCharArray();
        if (numberChars.length <= 0) {
            reset();
            return;
        }
        // X is visible in both the max branch and the digit branch below.
        imageViewX.setVisibility(VISIBLE);
        // Above the limit, show the "max" images instead of the digits
        if (number > max && max != 0){
            // Example with max 999 and number 1000: the three max images fill slots 0 to 2, and
            // later slots are hidden whatever the number's length.
            imageView0.setVisibility(VISIBLE);
            imageView0.setImageResource(R.drawable.chatroom_number_max_m);
            imageView1.setVisibility(VISIBLE);
            imageView1.setImageResource(R.drawable.chatroom_number_max_a);
            imageView2.setVisibility(VISIBLE);
            imageView2.setImageResource(R.drawable.chatroom_number_max_x);
            if (imageView3 != null){
                imageView3.setVisibility(GONE);
            }
            if (imageView4 != null){
                imageView4.setVisibility(GONE);
            }
            if (imageView5 != null){
                imageView5.setVisibility(GONE);
            }
            if (imageView6 != null){
                imageView6.setVisibility(GONE);
            }
            if (imageView7 != null){
                imageView7.setVisibility(GONE);
            }
            if (imageView8 != null){
                imageView8.setVisibility(GONE);
            }
            if (imageView9 != null){
                imageView9.setVisibility(GONE);
            }
            // Returning here skips the digit loop, so the max images are not overwritten.
            return;
        }
        // Every slot below MAX_LENGTH is visited, so slots left over from a longer earlier number
        // get hidden; showing 1234 and then 56 sets slots 2 and 3 to GONE.
        for (int i = 0; i < MAX_LENGTH; i++) {
            if(i<numberChars.length){
                // The converted value must be a valid index into numberImageResIds.
                int index = ValueOf.toInt(numberChars[i]);
                switch (i) {
                    case 0:
                        imageView0.setVisibility(VISIBLE);
                        imageView0.setImageResource(numberImageResIds[index]);
                        break;
                    case 1:
                        imageView1.setVisibility(VISIBLE);
                        imageView1.setImageResource(numberImageResIds[index]);
                        break;
                    case 2:
                        imageView2.setVisibility(VISIBLE);
                        imageView2.setImageResource(numberImageResIds[index]);
                        break;
                    case 3:
                        imageView3.setVisibility(VISIBLE);
                        imageView3.setImageResource(numberImageResIds[index]);
                        break;
                    case 4:
                        imageView4.setVisibility(VISIBLE);
                        imageView4.setImageResource(numberImageResIds[index]);
                        break;
                    case 5:
                        imageView5.setVisibility(VISIBLE);
                        imageView5.setImageResource(numberImageResIds[index]);
                        break;
                    case 6:
                        imageView6.setVisibility(VISIBLE);
                        imageView6.setImageResource(numberImageResIds[index]);
                        break;
                    case 7:
                        imageView7.setVisibility(VISIBLE);
                        imageView7.setImageResource(numberImageResIds[index]);
                        break;
                    case 8:
                        imageView8.setVisibility(VISIBLE);
                        imageView8.setImageResource(numberImageResIds[index]);
                        break;
                    case 9:
                        imageView9.setVisibility(VISIBLE);
                        imageView9.setImageResource(numberImageResIds[index]);
                        break;
                }
            }else{
                switch (i) {
                    case 0:
                        imageView0.setVisibility(GONE);
                        break;
                    case 1:
                        imageView1.setVisibility(GONE);
                        break;
                    case 2:
                        imageView2.setVisibility(GONE);
                        break;
                    case 3:
                        imageView3.setVisibility(GONE);
                        break;
                    case 4:
                        imageView4.setVisibility(GONE);
                        break;
                    case 5:
                        imageView5.setVisibility(GONE);
                        break;
                    case 6:
                        imageView6.setVisibility(GONE);
                        break;
                    case 7:
                        imageView7.setVisibility(GONE);
                        break;
                    case 8:
                        imageView8.setVisibility(GONE);
                        break;
                    case 9:
                        imageView9.setVisibility(GONE);
                        break;
                }
            }
        }
    }

    /**
     * Hides X and every digit slot; the null checks let it run before size has built any child, as
     * show's invalid-input path may do.
     */
    private void reset(){
        if (imageViewX != null)imageViewX.setVisibility(GONE);
        if (imageView0 != null)imageView0.setVisibility(GONE);
        if (imageView1 != null)imageView1.setVisibility(GONE);
        if (imageView2 != null)imageView2.setVisibility(GONE);
        if (imageView3 != null)imageView3.setVisibility(GONE);
        if (imageView4 != null)imageView4.setVisibility(GONE);
        if (imageView5 != null)imageView5.setVisibility(GONE);
        if (imageView6 != null)imageView6.setVisibility(GONE);
        if (imageView7 != null)imageView7.setVisibility(GONE);
        if (imageView8 != null)imageView8.setVisibility(GONE);
        if (imageView9 != null)imageView9.setVisibility(GONE);
    }

    /**
     * Invalid input returns without calling reset, so the views keep whatever they showed before.
     * The one-argument show hides them instead. heightPixel is only used here to build missing
     * views, so views that already exist are not resized.
     */
    public void show(int[] numberImageResIds, int heightPixel, long number) {
        if (number <= 0 ||
                numberImageResIds == null ||
                numberImageResIds.length <= 0 ||
                getContext() == null) {
            return;
        }
        this.number = number;
        this.numberImageResIds = numberImageResIds;
        // The ids are stored before size runs because size reads entry 10 when it builds the X
        // image.
        size(heightPixel);
        show(number);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(@Nullable AttributeSet attrs) {
        // Children are laid out in a row; bottom gravity lines up the shorter X image with the
        // bottom edge of the digits.
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.BOTTOM);
    }

    public NumberToImageView(Context context) {
        super(context);
        init(null);
    }

    public NumberToImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NumberToImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NumberToImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public boolean isHasNumberImageRes() {
        // Same id-array test that show applies before drawing.
        return numberImageResIds != null && numberImageResIds.length > 0;
    }

    /**
     * Builds the children if they do not exist yet (the array then needs an entry at index 10) and
     * hides them all until the next show.
     */
    public void setNumberImageResIds(int heightPixel, int[] numberImageResIds){
        this.numberImageResIds = numberImageResIds;
        size(heightPixel);
        reset();
    }

    /**
     * Rewrites the layout sizes of the children that exist and builds nothing, so before size it
     * only records the height. Example for heightPixel 100: X becomes 60 by 60 and each digit 66
     * wide (4200 / 63, truncated) by 100 high.
     */
    public void resize(int heightPixel) {
        this.heightPixel = heightPixel;
        if (imageViewX != null) {
            imageViewX.getLayoutParams().width = (int) (heightPixel * 0.6);
            imageViewX.getLayoutParams().height = (int) (heightPixel * 0.6);
        }
        // Digit images keep a 42:63 width-to-height ratio
        if (imageView0 != null) {
            // Multiplying before dividing keeps integer precision. Digit views built by size share
            // one LayoutParams object, so each of these assignments writes that same object.
            imageView0.getLayoutParams().width = 42 * heightPixel / 63;
            imageView0.getLayoutParams().height = heightPixel;
        }
        if (imageView1 != null) {
            imageView1.getLayoutParams().width = 42 * heightPixel / 63;
            imageView1.getLayoutParams().height = heightPixel;
        }
        if (imageView2 != null) {
            imageView2.getLayoutParams().width = 42 * heightPixel / 63;
            imageView2.getLayoutParams().height = heightPixel;
        }
        if (imageView3 != null) {
            imageView3.getLayoutParams().width = 42 * heightPixel / 63;
            imageView3.getLayoutParams().height = heightPixel;
        }
        if (imageView4 != null) {
            imageView4.getLayoutParams().width = 42 * heightPixel / 63;
            imageView4.getLayoutParams().height = heightPixel;
        }
        if (imageView5 != null) {
            imageView5.getLayoutParams().width = 42 * heightPixel / 63;
            imageView5.getLayoutParams().height = heightPixel;
        }
        if (imageView6 != null) {
            imageView6.getLayoutParams().width = 42 * heightPixel / 63;
            imageView6.getLayoutParams().height = heightPixel;
        }
        if (imageView7 != null) {
            imageView7.getLayoutParams().width = 42 * heightPixel / 63;
            imageView7.getLayoutParams().height = heightPixel;
        }
        if (imageView8 != null) {
            imageView8.getLayoutParams().width = 42 * heightPixel / 63;
            imageView8.getLayoutParams().height = heightPixel;
        }
        if (imageView9 != null) {
            imageView9.getLayoutParams().width = 42 * heightPixel / 63;
            imageView9.getLayoutParams().height = heightPixel;
        }
    }

    /**
     * Records the height and builds the children on the first call only; later calls return at the
     * imageViewX check and leave existing sizes alone, which resize changes instead.
     */
    public void size(int heightPixel) {
        this.heightPixel = heightPixel;
        if (imageViewX != null) return;
        Context context = getContext();

        // X is added first, so it sits leftmost in the horizontal row.
        imageViewX = new ImageView(context);
        imageViewX.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewX.setLayoutParams(
                new LinearLayout.LayoutParams(
                        (int) (heightPixel * 0.6),
                        (int) (heightPixel * 0.6)
                )
        );
        imageViewX.setImageResource(numberImageResIds[10]);
        addView(imageViewX);

        // One params object is shared by every digit view, at a 42:63 width to height ratio; for
        // heightPixel 63 each digit is 42 by 63.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(42 * heightPixel / 63, heightPixel);

        // The loop stops at MAX_LENGTH, so it builds only imageView0 to imageView5.
        for (int i = 0; i < MAX_LENGTH; i++) {
            switch (i) {
                case 0:
                    context = getContext();
                    imageView0 = new ImageView(context);
                    imageView0.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView0.setLayoutParams(params);
                    addView(imageView0);
                    break;
                case 1:
                    context = getContext();
                    imageView1 = new ImageView(context);
                    imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView1.setLayoutParams(params);
                    addView(imageView1);
                    break;
                case 2:
                    context = getContext();
                    imageView2 = new ImageView(context);
                    imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView2.setLayoutParams(params);
                    addView(imageView2);
                    break;
                case 3:
                    context = getContext();
                    imageView3 = new ImageView(context);
                    imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView3.setLayoutParams(params);
                    addView(imageView3);
                    break;
                case 4:
                    context = getContext();
                    imageView4 = new ImageView(context);
                    imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView4.setLayoutParams(params);
                    addView(imageView4);
                    break;
                case 5:
                    context = getContext();
                    imageView5 = new ImageView(context);
                    imageView5.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView5.setLayoutParams(params);
                    addView(imageView5);
                    break;
                case 6:
                    context = getContext();
                    imageView6 = new ImageView(context);
                    imageView6.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView6.setLayoutParams(params);
                    addView(imageView6);
                    break;
                case 7:
                    context = getContext();
                    imageView7 = new ImageView(context);
                    imageView7.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView7.setLayoutParams(params);
                    addView(imageView7);
                    break;
                case 8:
                    context = getContext();
                    imageView8 = new ImageView(context);
                    imageView8.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView8.setLayoutParams(params);
                    addView(imageView8);
                    break;
                case 9:
                    context = getContext();
                    imageView9 = new ImageView(context);
                    imageView9.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView9.setLayoutParams(params);
                    addView(imageView9);
                    break;
            }
        }
    }

    /**
     * Last number accepted by a show call; reset does not clear it.
     */
    public long getNumber() {
        return number;
    }

    public long getMax() {
        return max;
    }

    /**
     * Takes effect on the next show call, since nothing is redrawn here; pass 0 to turn the limit
     * off.
     */
    public void setMax(long max) {
        this.max = max;
    }
}
