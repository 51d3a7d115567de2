/*
 * Reads an image file's pixel size, flags very tall or very wide images, and throttles repeated
 * taps. getImageSize tries three sources in turn: a bounds-only decode, then the EXIF size tags,
 * then a full decode. isLongImage builds on that result. isFastClick keeps one static timestamp
 * that every caller in the process shares.
 */
package com.evmebex.img.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片预览工具类
 */
public class ImagePreviewUtils {

    /**是否是长图*/
    public static boolean isLongImage(String path){
        // A zero or negative size means getImageSize could not read the file, so the check below
        // returns false for it.
        int[] imageSize=getImageSize(path);
        int longSide=0;
        int shortSide=0;
        if(imageSize[0]>0&&imageSize[1]>0) {
            longSide = Math.max(imageSize[0], imageSize[1]);
            shortSide = Math.min(imageSize[0], imageSize[1]);
            // Integer division is used. For example, 1080x4000 gives 4000/1080 = 3 and counts as
            // long, while 1080x3000 gives 2 and does not.
            int longArea = longSide / shortSide;
            if (longArea >= 3) {
                return true;
            }
        }
        return false;
    }

    public static int[] getImageSize(String path) {
        if (path.isEmpty()) {
            return new int[]{ 0, 0 };
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read here, so no pixel memory is allocated. outWidth and outHeight
        // stay -1 when the file cannot be decoded.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int width = options.outWidth;
        int height = options.outHeight;
        if (height == -1 || width == -1) {
            try {
                ExifInterface exif = new ExifInterface(path);
                height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, ExifInterface.ORIENTATION_NORMAL);
                width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // As a last resort the whole bitmap is decoded, and it is recycled at once because only
        // its size is needed.
        if (width <= 0 || height <= 0) {
            Bitmap b = BitmapFactory.decodeFile(path);
            if (b != null) {
                width = b.getWidth();
                height = b.getHeight();
                try {
                    if (!b.isRecycled()) {
                        b.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return new int[]{ width, height };
    }


    private static long lastClickTime;

    /**距上次调用不足 800ms 视为快速点击*/
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // lastClickTime changes only when a call is accepted. Taps at 1000, 1500 and 1900 ms
        // return false, true and false, because 1900 is 900 ms after 1000. The first call measures
        // from 0, so it is accepted.
        if (timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
