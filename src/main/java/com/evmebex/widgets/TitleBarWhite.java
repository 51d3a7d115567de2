/*
 * Builds its children in code: init adds a back image, a centred title, a right text and a right
 * image that share the right edge, and a bottom divider, all in one 48 dp row. The setters show,
 * hide and fill these views. The back image's click goes through onLeftImageClick, which calls
 * leftClickListener if one is set and otherwise finishes the Activity found by unwrapping the
 * context. A left text view is added only on first request.
 */
package com.evmebex.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The white title bar of the app's screens: a back image on the left, the title in the middle, an
 * optional text or image action on the right and a divider line at the bottom. Without a listener
 * the back image finishes the screen it sits in.
 */
public class TitleBarWhite extends RelativeLayout {

    public interface LeftClickListener {
        boolean onLeftClick();
    }

    private ImageView leftImage;
    private TextView titleView;
    private TextView rightText;
    private ImageView rightImage;
    private View line;
    private LeftClickListener leftClickListener;

    public TitleBarWhite(Context context) {
        this(context, null);
    }

    public TitleBarWhite(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarWhite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Only a missing background is replaced, so a background given in the layout XML survives.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // One 48 dp value sizes the square image buttons, the row height and the title's side
        // margins.
        int height = dp(48);

        leftImage = new ImageView(context);
        leftImage.setImageResource(R.drawable.base_title_back);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        // The back image starts hidden; setUpLeftImage, setLeftImage or a title setter with a left
        // image shows it.
        leftImage.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImage, leftParams);
        // setLeftOnClickListener replaces this default handler, after which neither
        // leftClickListener nor finishing runs.
        leftImage.setOnClickListener(v -> onLeftImageClick());

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        // Margins equal to the image width keep a long centred title from running under the images
        // at either end before it is ellipsized.
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        addView(titleView, titleParams);

        rightText = new TextView(context);
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(dp(12), 0, dp(12), 0);
        rightText.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // rightText and rightImage are anchored to the same spot on the right edge and overlap
        // when both are visible, which is why setTitleBarWithLeftAndRightImage hides the text.
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightText, rightParams);

        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.CENTER);
        rightImage.setVisibility(GONE);
        LayoutParams rightImageParams = new LayoutParams(height, height);
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(CENTER_VERTICAL);
        addView(rightImage, rightImageParams);

        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#eeeeee"));
        // One pixel rather than one dp, so the divider stays a hairline on every density.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(line, lineParams);
    }

    /**
     * A wrap_content bar is one row high: the divider aligned to the parent's bottom would otherwise
     * stretch it over all the height the screen offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void onLeftImageClick() {
        if (leftClickListener != null) {
            // The listener takes the place of finishing; its boolean result is not read here.
            leftClickListener.onLeftClick();
            return;
        }
        Activity activity = findActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private Activity findActivity() {
        Context context = getContext();
        // Walks the wrapper chain, such as a ContextThemeWrapper around an Activity, until it
        // reaches an Activity or a non-wrapper. An application context yields null, and the click
        // then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(int value) {
        // The cast truncates: 12 dp at density 2.625 gives 31.5, stored as 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setHeaderTitle(CharSequence title) {
        setTitle(title);
    }

    /** The title of a main tab: no back image. */
    public void setUpMainTitle(CharSequence title) {
        setTitle(title);
        // Only hides the back image; any listener set earlier remains.
        leftImage.setVisibility(GONE);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftImageVisiable(boolean visible) {
        leftImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleLeftImageVisibility(int visibility) {
        leftImage.setVisibility(visibility);
    }

    public void setLeftImage(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
        leftImage.setVisibility(VISIBLE);
    }

    /** Shows the back image; the listener is called instead of finishing the screen. */
    public void setUpLeftImage(LeftClickListener listener) {
        leftClickListener = listener;
        leftImage.setVisibility(VISIBLE);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setTitleBarWithLeftImage(CharSequence title) {
        // Passing null clears any earlier listener, so the back image finishes the screen again.
        setTitleBarWithLeftImage(title, null);
    }

    public void setTitleBarWithLeftImage(CharSequence title, LeftClickListener listener) {
        setTitle(title);
        setUpLeftImage(listener);
    }

    public void setTitleBarWithLeftAndRightImage(CharSequence title, Drawable right, LeftClickListener leftListener, OnClickListener rightListener) {
        setTitleBarWithLeftImage(title, leftListener);
        rightText.setVisibility(GONE);
        rightImage.setImageDrawable(right);
        rightImage.setVisibility(VISIBLE);
        rightImage.setOnClickListener(rightListener);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
        // Does not hide rightImage, so callers that had shown the image must hide it themselves.
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    public void setRightTextOnClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setLineVisibility(int visibility) {
        line.setVisibility(visibility);
    }

    /**
     * Null until getLeftText; created lazily, so bars that never use it carry no extra view.
     */
    private TextView leftText;

    /** Text at the left end of the bar, made on first use. */
    public TextView getLeftText() {
        if (leftText == null) {
            leftText = new TextView(getContext());
            leftText.setTextColor(Color.parseColor("#333333"));
            leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            leftText.setGravity(Gravity.CENTER);
            leftText.setPadding(dp(12), 0, dp(12), 0);
            LayoutParams leftTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
            leftTextParams.addRule(ALIGN_PARENT_LEFT);
            leftTextParams.addRule(CENTER_VERTICAL);
            // Added after the back image, so it is drawn on top of it at the left edge.
            addView(leftText, leftTextParams);
        }
        return leftText;
    }

    public void setLeftText(CharSequence text) {
        getLeftText().setText(text);
        // getLeftText guarantees the field is set before it is read here.
        leftText.setVisibility(VISIBLE);
    }
}
