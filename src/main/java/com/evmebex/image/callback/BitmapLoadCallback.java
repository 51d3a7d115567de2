/*
 * Receives the outcome of a bitmap load through one of two methods; the drawable one may be given
 * null.
 */
package com.evmebex.image.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The result of loading an image as a bitmap: the bitmap, or on failure the error drawable.
 */
public interface BitmapLoadCallback {

    void onBitmapLoaded(@NonNull Bitmap resource);

    void onDrawableLoaded(@Nullable Drawable resource);
}
