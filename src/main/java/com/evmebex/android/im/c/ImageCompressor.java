/*
 * Shrinks a picture before it is sent. compressImage picks a size bound and a JPEG quality,
 * creates a temp file in the app's files directory, and hands off to compressAndSave, falling back
 * to the original path whenever nothing was produced. compressAndSave passes small GIFs through,
 * reads EXIF orientation and image bounds, decodes a subsampled bitmap, rotates it upright if
 * needed, and writes it through saveBitmap. Bitmaps are recycled in finally blocks so that a
 * failed step does not keep pixel memory.
 */
package com.evmebex.android.im.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    public static String compressImage(Context context, String imagePath, String imageType, boolean isDefinition) {
        File file = null;
        if (imagePath != null) {
            file = new File(imagePath);
        }
        String path = imagePath;
        if (file != null && file.exists() && file.isFile()) {
            // The size comes from FileUtils with unit argument 2, and the thresholds below and the
            // GIF check in compressAndSave are compared in that same unit.
            double fileSize = FileUtils.getFileOrFilesSize(imagePath, 2);
            int pixels;
            int quality = 70;
            if (isDefinition) {
                pixels = 1280;
            } else {
                pixels = 720;
            }
            // Quality rises from 70 to 90 for files under 100, or for files under 2048 when the
            // high-definition 1280 bound is requested.
            if (fileSize < 100 || (fileSize < 2048 && isDefinition)) {
                quality = 90;
            }
            try {
                File tempFile = File.createTempFile("temp_image", "." + imageType, context.getFilesDir());
                path = compressAndSave(imagePath, tempFile, imageType, fileSize, quality, pixels, pixels);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If compressAndSave returns null (missing source, failed decode or failed save) or
            // throws, the original image is used instead.
            if (StringUtils.isEmpty(path)) {
                path = imagePath;
            }
        }
        return path;
    }

    public static String compressAndSave(String pathName, File saveFile, String imageFormat, double preFileSize, int quality, int maxWidth, int maxHeigth) {
        if (StringUtils.isEmpty(pathName) || saveFile == null) return null;
        File preFile = new File(pathName);
        if (!preFile.exists()) return null;

        // small GIFs are sent unchanged
        boolean isGif = !StringUtils.isEmpty(imageFormat) && "gif".equalsIgnoreCase(imageFormat) && preFileSize <= 2048.0;
        if (isGif) {
            return pathName;
        }

        Bitmap tempBitmap = null;
        Bitmap result = null;
        try {
            int digrees;
            // The EXIF orientation sets how far the decoded bitmap must be rotated; every other
            // orientation value falls to 0 degrees.
            int exifOriention = new ExifInterface(pathName).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (exifOriention) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digrees = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digrees = 90;
                    break;
                default:
                    digrees = 0;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels, so that the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            options.inJustDecodeBounds = false;
            int width = options.outWidth;
            int heigth = options.outHeight;
            int heighTemp = 480;
            int widthTemp = 480;
            if (maxHeigth > 0) heighTemp = maxHeigth;
            if (maxWidth > 0) widthTemp = maxWidth;
            // The longer side sets the divisor: a 4000x3000 photo with bound 1280 gives
            // 4000/1280+1 = 4, which decodes to about 1000x750.
            int sampleSize = 1;
            if (width >= heigth && width > widthTemp) {
                sampleSize = options.outWidth / widthTemp + 1;
            } else if (width < heigth && heigth > heighTemp) {
                sampleSize = options.outHeight / heighTemp + 1;
            }
            if (sampleSize <= 0) sampleSize = 1;

            Matrix m = new Matrix();
            m.postRotate(digrees);
            options.inSampleSize = sampleSize;
            options.inPurgeable = true;
            options.inInputShareable = true;
            boolean saveResult = false;
            tempBitmap = BitmapFactory.decodeFile(pathName, options);
            // An unrotated image is saved directly. Otherwise a rotated copy is made and saved,
            // and the first decoded bitmap is left for the finally block to recycle.
            if (digrees == 0) {
                saveResult = saveBitmap(tempBitmap, saveFile, quality);
            } else {
                result = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), m, true);
                saveResult = saveBitmap(result, saveFile, quality);
            }
            if (saveResult) return saveFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // saveBitmap recycles whatever it saves, so these isRecycled checks keep a bitmap from
            // being recycled twice.
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                tempBitmap.recycle();
            }
            if (result != null && !result.isRecycled()) {
                result.recycle();
            }
            System.gc();
        }
        return null;
    }

    private static boolean saveBitmap(Bitmap bitmap, File outFile, int quality) {
        // Returns false for a missing or recycled bitmap or a missing target. The bitmap passed in
        // is recycled afterwards, so callers must not use it again.
        if (bitmap == null || bitmap.isRecycled() || outFile == null) return false;

        boolean saveResult = false;
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            // Output is always JPEG at the given quality, whatever extension the target file
            // carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            saveResult = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveResult;
    }
}
