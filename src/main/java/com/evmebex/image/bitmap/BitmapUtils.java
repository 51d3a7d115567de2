/*
 * Loading and shrinking helpers for image files and bitmaps; none of them keeps state. The loading
 * methods return null for a null path or an undecodable file. compressToJpegBitmap runs
 * compressToJpegBytes and decodes the result back into a bitmap.
 */
package com.evmebex.image.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers for picking, sending and sharing images: loading (upright by EXIF), bounds,
 * GIF and size checks, and shrinking to a small JPEG (e.g. a share thumbnail).
 */
public class BitmapUtils {

    public static Bitmap loadBitmap(File file) {
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap loadBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** The image turned upright as its EXIF orientation says. */
    public static Bitmap loadRotatedBitmap(String path) {
        Bitmap bitmap = loadBitmap(path);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // Only the three plain rotations are applied. Mirrored or unknown orientations leave
            // degrees at 0, so the bitmap comes back unrotated, as it does when EXIF cannot be
            // read.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degrees = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degrees = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degrees = 270;
        } catch (IOException e) {
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Creates a second bitmap; the unrotated one is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Only the size and type of the image, without decoding its pixels. */
    public static BitmapFactory.Options readBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding with inJustDecodeBounds fills only outWidth, outHeight and outMimeType, so even
        // a large image costs no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /** Whether the file is no bigger than the given number of megabytes. */
    public static boolean isFileSizeWithin(String path, int megabytes) {
        File file = path == null ? null : new File(path);
        // 1024L keeps the product in long arithmetic, so large megabyte values cannot overflow
        // int.
        return file != null && file.exists() && file.length() <= megabytes * 1024L * 1024L;
    }

    /** Whether the file starts with the GIF signature. */
    public static boolean isGifFile(String path) {
        if (path == null) {
            return false;
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            // 'GIF8' matches both the GIF87a and GIF89a headers; a read that returns fewer than
            // four bytes counts as not a GIF.
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The bitmap scaled to fit maxWidth x maxHeight and stored as JPEG of at most maxKb kilobytes
     * (lowering the quality as needed).
     */
    public static byte[] compressToJpegBytes(Bitmap bitmap, int maxWidth, int maxHeight, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        // Capped at 1 so images never grow: a 2000x1000 bitmap with an 800x800 limit gets scale
        // min(0.4, 0.8) = 0.4 and becomes 800x400.
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        // Math.max(1, ...) keeps a very thin image at least one pixel wide or tall after scaling.
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true) : bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down by 10 from 100 and stops at 10, so an image still above maxKb at
        // quality 10 is returned as it is, larger than the limit.
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    public static Bitmap compressToJpegBitmap(Bitmap bitmap, int maxWidth, int maxHeight, int maxKb) {
        byte[] bytes = compressToJpegBytes(bitmap, maxWidth, maxHeight, maxKb);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
