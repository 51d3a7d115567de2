/*
 * Builds a label-and-value text row from a layout and sets it from keyValueStyle attributes,
 * including an optional right-hand drawable on the value and a weight number. The value text can
 * be read and replaced later, and showIndex switches the drawable on or off.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewDebug;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;

public class KeyValueView extends LinearLayout {

    @BindView(R.id.key)
    TextView key;
    @BindView(R.id.value)
    TextView value;
    /**
     * Starts as true so that showIndex acts only on a change. Passing true at construction leaves
     * the value's compound drawables as the layout defined them, while false clears them.
     */
    private boolean showIndex = true;
    private int mWeight = 1;

    public KeyValueView(Context context) {
        this(context, null);
    }

    public KeyValueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.me_key_value, this);
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.keyValueStyle);
        try {
            // Indexes into keyValueStyle: 0 is the label, 3 the value text, 1 the show flag
            // (default true) and 4 the weight (default 1).
            String keyStr = typedArray.getString(0); // styleable 中属性的索引值
            String valueStr = typedArray.getString(3);
            boolean showIndex = typedArray.getBoolean(1, true);
            // mWeight is only stored and returned by getWeight; this class does not apply it to
            // its own layout.
            mWeight = typedArray.getInt(4, 1);
            key.setText(keyStr);
            value.setText(valueStr);
            showIndex(showIndex);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }

    }

    /**
     * Exposes the value text to Android's view debugging tools.
     */
    @ViewDebug.CapturedViewProperty
    public CharSequence getText() {
        return value.getText();
    }

    public void setText(CharSequence text) {
        value.setText(text);
    }

    public void setText(int resId) {
        value.setText(resId);
    }

    public void showIndex(boolean showIndex) {
        // Skips the drawable lookup and reset when the state is unchanged.
        if (this.showIndex != showIndex) {
            Drawable drawable = (showIndex) ?
                    ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.arrow_right_gray)
                    : null;
            // Only the right slot gets a drawable; the left, top and bottom slots are cleared.
            value.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            this.showIndex = showIndex;
        }
    }

    public void setWeight(int weight) {
        this.mWeight = weight;
    }

    public int getWeight() {
        return mWeight;
    }
}
