/*
 * Every constructor chains down to the three-argument AppCompat one, with null attributes and
 * default style 0. The view keeps one RichEditData record that is read and replaced only through
 * its accessors.
 */
package com.evmebex.widgets.rich;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An {@link AppCompatImageView} that carries the {@link RichEditData} of the image it shows.
 */
public class DataImageView extends AppCompatImageView {

    /**
     * Stays null until setImageData is called; setting or changing the drawn image never touches
     * it.
     */
    private RichEditData imageData;

    public DataImageView(Context context) {
        this(context, null);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RichEditData getImageData() {
        return imageData;
    }

    public void setImageData(RichEditData imageData) {
        this.imageData = imageData;
    }
}
