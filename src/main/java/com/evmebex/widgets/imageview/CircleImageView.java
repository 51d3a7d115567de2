/*
 * Draws the image through a BitmapShader instead of the normal ImageView path. onDraw turns the
 * drawable into a bitmap and scales it to cover the padded content box, cropping from the centre.
 * It then paints a circle or rounded rectangle with that shader and strokes a border inside the
 * same outline. The setters only store values and invalidate, so all geometry is recomputed on
 * every draw. With no bitmap or no room, plain ImageView drawing is used.
 */
package com.evmebex.widgets.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image shown inside a circle (or, with a corner radius set, a rounded rectangle), cropped to
 * fill it, with an optional border ring.
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF bounds = new RectF();
    private int borderColor = Color.BLACK;
    private int borderWidth;
    /**
     * Corner radius in pixels, where 0 or a negative value selects the circle.
     */
    private int mCornerRadius;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke style makes the border a ring rather than a filled shape.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /** 0 draws a circle; a positive radius draws a rounded rectangle. */
    public void setmCornerRadius(int radius) {
        mCornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Falls back to ImageView drawing when there is no drawable or padding leaves no content
        // area.
        if (bitmap == null || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        // Taking the larger ratio makes the bitmap cover both sides. For example, a 200x100 bitmap
        // in a 100x100 box scales by 1.0, and the translate of (100 - 200) / 2 = -50 centres it
        // horizontally.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(bounds.left + (width - bitmap.getWidth() * scale) / 2f,
                bounds.top + (height - bitmap.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);

        // A stroke is centred on its path, so pulling the path in by half the width keeps the
        // whole border inside the image outline; a width of 4 strokes the circle at radius r - 2.
        float inset = borderWidth / 2f;
        if (mCornerRadius > 0) {
            canvas.drawRoundRect(bounds, mCornerRadius, mCornerRadius, bitmapPaint);
        } else {
            // The radius follows the shorter side, so a non-square view shows a centred circle and
            // leaves the rest of the box empty.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(width, height) / 2f, bitmapPaint);
        }
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            if (mCornerRadius > 0) {
                RectF ring = new RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
                canvas.drawRoundRect(ring, mCornerRadius, mCornerRadius, borderPaint);
            } else {
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(width, height) / 2f - inset, borderPaint);
            }
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is used directly, without copying.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size are rendered at the view size, at least 1 px, so
        // createBitmap gets a valid size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This sets the drawable's own bounds and renders it into a new bitmap on every draw.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
