/*
 * Decodes image files at reduced size, turns them upright from their EXIF orientation tag, and
 * either returns the bitmap or re-encodes it to another file. Each decoding method follows the
 * same path: read the orientation, decode only the bounds, pick an integer inSampleSize from the
 * longer side against a limit, decode the pixels, then rotate with a Matrix when needed. Both
 * saveBitmap2File overloads recycle the bitmap they are given, so callers must not use it
 * afterwards, and the finally blocks check isRecycled for that reason. getImagePath4Send picks
 * limits and quality, then hands off to savePictureInPath, which writes JPEG into a temp file.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 通过文件路径获取Bitmap对象
     *
     * @param pictureUri 图片文件路径
     * @return Bitmap 对象
     */
    public static Bitmap getBitmapFromFile(String pictureUri) {
        Bitmap mBitmap = null;
        try {
            // Orientation values other than the three rotations, including the mirrored ones and a
            // missing tag, leave degree at 0.
            int degree = 0;
            ExifInterface exif = new ExifInterface(pictureUri);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            BitmapFactory.Options dimensionOptions = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // allocates no pixels; the flag is reset so the second decodeFile call loads the
            // image.
            dimensionOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pictureUri, dimensionOptions);
            dimensionOptions.inJustDecodeBounds = false;
            int width = dimensionOptions.outWidth;
            int height = dimensionOptions.outHeight;
            int wRatio = 0;
            int hRatio = 0;
            // Only the longer side is tested against 640. Example: 3000x2000 gives wRatio
            // (int)(4.69)+1 = 5; a 1000x2000 portrait gives hRatio 3+1 = 4; a longer side of 640
            // or less leaves both at 0.
            if (width >= height && width > 640.0f) {
                wRatio = (int) (dimensionOptions.outWidth / 640.0f) + 1;
            } else if (width < height && height > 640.0f) {
                hRatio = (int) (dimensionOptions.outHeight / 640.0f) + 1;
            }
            int ratio = hRatio > wRatio ? hRatio : wRatio;
            // A ratio of 0 means no downscaling, so it is raised to 1, the smallest valid
            // inSampleSize.
            ratio = ratio > 0 ? ratio : 1;

            Matrix mat = new Matrix();
            mat.postRotate(degree);
            dimensionOptions.inSampleSize = ratio;
            // If the file cannot be decoded, mBitmap is null; with a non-zero degree,
            // mBitmap.getWidth() then throws and the catch returns null.
            mBitmap = BitmapFactory.decodeFile(pictureUri, dimensionOptions);
            if (degree == 0)
                return mBitmap;
            else
                return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mat, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, including the returns inside the try block.
            System.gc();
        }
    }

    /**
     * 压缩图片
     *
     * @param filePath 图片路径
     * @param outPath  图片输出路径
     */
    public static void resizeImage720(String filePath, String outPath) throws Exception {
        // A null path or a missing file returns without writing outPath and without throwing.
        if (filePath == null) {
            return;
        }
        File localFile = new File(filePath);
        if (!localFile.exists()) {
            return;
        }
        Bitmap mBitmap = null;
        Bitmap mBitmap2 = null;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int degree = 0;
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            BitmapFactory.Options dimensionOptions = new BitmapFactory.Options();
            dimensionOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, dimensionOptions);
            dimensionOptions.inJustDecodeBounds = false;
            int width = dimensionOptions.outWidth;
            int height = dimensionOptions.outHeight;
            int wRatio = 0;
            int hRatio = 0;
            // Same sizing rule with 720 as the limit: a 1440x1080 photo gives (int)(2.0)+1 = 3,
            // not 2, because 1 is added whenever the side exceeds the limit.
            if (width >= height && width > 720.0f) {
                wRatio = (int) (dimensionOptions.outWidth / 720.0f) + 1;
            } else if (width < height && height > 720.0f) {
                hRatio = (int) (dimensionOptions.outHeight / 720.0f) + 1;
            }
            int ratio = hRatio > wRatio ? hRatio : wRatio;
            dimensionOptions.inSampleSize = ratio > 0 ? ratio : 1;
            mBitmap = BitmapFactory.decodeFile(filePath, dimensionOptions);
            if (degree == 0) {
                // The public overload writes PNG and recycles mBitmap itself.
                saveBitmap2File(mBitmap, outPath, 90);
            } else {
                Matrix mat = new Matrix();
                mat.postRotate(degree);
                mBitmap2 = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mat, true);
                saveBitmap2File(mBitmap2, outPath, 90);
            }
        } catch (Exception e) {
            // Rethrown as a plain Exception carrying only the original message; the cause is not
            // attached.
            throw new Exception(e.getMessage());
        } finally {
            // saveBitmap2File has already recycled whichever bitmap it saved, so the isRecycled
            // checks stop a second recycle; in the rotated case the unrotated source is released
            // only here.
            if (mBitmap != null && !mBitmap.isRecycled())
                mBitmap.recycle();
            if (mBitmap2 != null && !mBitmap2.isRecycled())
                mBitmap2.recycle();
            System.gc();
        }
    }

    /**
     * 保存到指定文件
     */
    public static boolean saveBitmap2File(Bitmap mBitmap, String filepath, int quality) {
        // A null or recycled bitmap returns false before any file is touched.
        if (mBitmap == null || mBitmap.isRecycled())
            return false;
        BufferedOutputStream localBufferedOutputStream = null;
        try {
            File localFile = new File(filepath);
            // An existing file is deleted and an absent one created; either way FileOutputStream
            // then opens an empty file at that path.
            if (localFile.exists()) localFile.delete();
            else localFile.createNewFile();
            localBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(localFile));
            mBitmap.compress(Bitmap.CompressFormat.PNG, quality, localBufferedOutputStream);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The bitmap is recycled on every outcome, success or failure, so it belongs to this
            // method once passed in.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                System.gc();
            }
            if (localBufferedOutputStream != null) {
                try {
                    localBufferedOutputStream.flush();
                    localBufferedOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a path to send: a null path, a missing file or a directory comes back unchanged.
     * Otherwise savePictureInPath writes a downscaled JPEG into a temp file under the app's files
     * directory and that path is returned, falling back to the original path when it yields
     * nothing or throws.
     */
    public static String getImagePath4Send(Context context, String filePath, String ext, boolean thumbnail) {
        File f = null;
        if (filePath != null) {
            f = new File(filePath);
        }
        if (f != null && f.exists() && f.isFile()) {
            // fileSize is in whatever unit FileUtils gives for argument 2, and the 100 and 2048
            // thresholds here and in savePictureInPath compare in that same unit.
            double fileSize = FileUtils.getFileOrFilesSize(filePath, 2);
            int maxWidth = 0;
            int maxHeight = 0;
            int quality = 70;
            if (thumbnail) {
                maxWidth = 1280;
                maxHeight = 1280;
            } else {
                maxWidth = 720;
                maxHeight = 720;
            }

            // Quality rises from 70 to 90 for any file under 100, and for thumbnails under 2048;
            // e.g. a thumbnail of size 1500 gets 90, while a non-thumbnail of 1500 keeps 70.
            if (fileSize < 100.0 || (fileSize < 2048.0 && thumbnail)) {  //文件较小时使用较高的压缩质量
                quality = 90;
            }
            String path = filePath;
            try {
                // createTempFile adds a unique part between prefix and suffix, so repeated calls
                // do not overwrite each other's output.
                File tempFile = File.createTempFile("temp_image",
                        "." + ext, context.getFilesDir());
                String tempPath = ImageUtils.savePictureInPath(filePath,
                        tempFile, ext, fileSize, quality, maxWidth, maxHeight);
                if (!StringUtils.isEmpty(tempPath)) {
                    path = tempPath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return path;
        }
        return filePath;
    }

    /**
     * Returns file's absolute path after writing the image there as JPEG, picturePath itself for
     * small GIFs, or null for an empty path, a missing source or any failure.
     */
    public static String savePictureInPath(String picturePath, File file, String ext, double fileSize, int quality, int maxWidth, int maxHeight) {
        if (StringUtils.isEmpty(picturePath) || file == null) {
            return null;
        }
        File f = new File(picturePath);
        if (!f.exists()) {
            return null;
        }

        // A GIF of size 2048 or less is passed through without decoding or re-encoding.
        boolean saved = !StringUtils.isEmpty(ext) && "gif".equalsIgnoreCase(ext) && fileSize <= 2048;
        if (saved) {
            return picturePath;
        }

        Bitmap mBitmap = null;
        Bitmap mBitmap2 = null;
        Matrix mat = null;
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(picturePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            BitmapFactory.Options dimensionOptions = new BitmapFactory.Options();
            dimensionOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, dimensionOptions);
            dimensionOptions.inJustDecodeBounds = false;
            int width = dimensionOptions.outWidth;
            int height = dimensionOptions.outHeight;
            // Non-positive limits fall back to 480. Landscape images (width >= height) are tested
            // against hScale, which holds maxWidth, and portrait ones against wScale, which holds
            // maxHeight.
            int wScale = maxHeight > 0 ? maxHeight : 480;
            int hScale = maxWidth > 0 ? maxWidth : 480;
            int wRatio = 0;
            int hRatio = 0;
            // Example with a 1280 limit: 4000x3000 gives (int)(3.125)+1 = 4.
            if (width >= height && width > hScale) {
                wRatio = (int) (dimensionOptions.outWidth / (float) hScale) + 1;
            } else if (width < height && height > wScale) {
                hRatio = (int) (dimensionOptions.outHeight / (float) wScale) + 1;
            }
            int ratio = hRatio > wRatio ? hRatio : wRatio;
            ratio = ratio > 0 ? ratio : 1;

            mat = new Matrix();
            mat.postRotate(degree);
            dimensionOptions.inSampleSize = ratio;
            dimensionOptions.inPurgeable = true;
            dimensionOptions.inInputShareable = true;
            mBitmap = BitmapFactory.decodeFile(picturePath, dimensionOptions);
            if (degree == 0) {
                // The File overload writes JPEG and recycles the bitmap it is given.
                saved = saveBitmap2File(mBitmap, file, quality);
            } else {
                mBitmap2 = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mat, true);
                saved = saveBitmap2File(mBitmap2, file, quality);
            }
            if (saved) {
                return file.getAbsolutePath();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // After a successful rotated save only mBitmap is still unrecycled; after a failure
            // either may be.
            if (mBitmap != null && !mBitmap.isRecycled())
                mBitmap.recycle();
            if (mBitmap2 != null && !mBitmap2.isRecycled())
                mBitmap2.recycle();
            System.gc();
        }
    }

    /**
     * JPEG counterpart of the public String overload: FileOutputStream creates or truncates the
     * file, and the bitmap is recycled in finally whatever the outcome.
     */
    private static boolean saveBitmap2File(Bitmap bitmap, File file, int quality) {
        if (bitmap == null || bitmap.isRecycled() || file == null)
            return false;

        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
