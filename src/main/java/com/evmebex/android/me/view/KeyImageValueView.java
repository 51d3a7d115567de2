/*
 * Builds a row from a layout with a label, an image and an index image, and sets them from
 * keyValueStyle attributes at construction. Afterwards callers can change the image through
 * setImageResource or reach it directly through getImageView.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;

public class KeyImageValueView extends LinearLayout {


    @BindView(R.id.key)
    TextView key;
    @BindView(R.id.value)
    ImageView value;
    @BindView(R.id.index)
    ImageView index;


    public void setImageResource(int resId) {
        value.setImageResource(resId);
    }

    public KeyImageValueView(Context context) {
        this(context, null);
    }

    public KeyImageValueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.me_key_image_value, this);
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.keyValueStyle);
        try {
            // Attributes are read by position in keyValueStyle: 0 is the label text, 1 shows or
            // hides the index image (shown by default), and 2 is the image resource.
            String keyStr = typedArray.getString(0); // styleable 中属性的索引值
            boolean showIndex = typedArray.getBoolean(1, true);
            int resId = typedArray.getResourceId(2, 0);
            key.setText(keyStr);
            // A missing image attribute yields 0, which keeps whatever image the layout set.
            if (resId > 0) {
                value.setImageResource(resId);
            }
            index.setVisibility(showIndex ? VISIBLE : GONE);
        } catch (Exception e) {
            // Any failure while applying attributes is only printed, which can leave the row
            // partly configured.
            e.printStackTrace();
        } finally {
            // Placed in finally so the TypedArray is recycled even after an exception.
            typedArray.recycle();
        }
    }

    public ImageView getImageView() {
        return value;
    }
}
