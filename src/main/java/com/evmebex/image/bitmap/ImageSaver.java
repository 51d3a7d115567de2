/*
 * Copies a file byte for byte into the shared Pictures directory under a new name, then asks the
 * media scanner to index the copy. The source file is left untouched.
 */
package com.evmebex.image.bitmap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an image file into the public pictures folder and tells the media scanner, so it shows up
 * in the gallery.
 */
public class ImageSaver {

    /**
     * Returns the saved copy, or null when the source is missing or the copy fails.
     */
    public static File saveToGallery(String path, Context context) {
        File source = new File(path);
        if (!source.exists()) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A missing folder is created; if that fails, nothing is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond prefix keeps repeated saves from overwriting each other, so saving
        // photo.jpg twice yields two copies with different prefixes.
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        // The scan request is sent only after the copy has finished without an IOException.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        return target;
    }
}
