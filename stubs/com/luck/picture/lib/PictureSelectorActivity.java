// Stand-in for PictureSelector 2.x's PictureSelectorActivity: hands the pick to the system picker or camera, copies what comes back
// into the app's cache, compresses images toward the size limit, and returns them as LocalMedia (not
// served by any reachable registry).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's activity, which shows its own grid of device media, compresses through its
 * image compressor and opens its crop screen, this stub hands the pick to the system content
 * picker or camera and compresses only by saving at lower JPEG quality.
 */
public class PictureSelectorActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private PictureSelectionConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = PictureSelectionConfig.getInstance();
        if (savedInstanceState != null) return;
        Intent intent;
        if (config.camera) {
            intent = new Intent(config.mimeType == PictureMimeType.ofVideo()
                    ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(config.mimeType == PictureMimeType.ofVideo() ? "video/*"
                    : config.mimeType == PictureMimeType.ofAudio() ? "audio/*"
                    : config.mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.selectionMode == 2);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        try {
            if (config.camera && data.getData() == null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                File file = newFile(".jpg");
                save((Bitmap) data.getExtras().get("data"), file, 100);
                result.add(media(file.getPath(), "image/jpeg"));
            } else {
                for (Uri uri : uris(data)) {
                    if (config.maxSelectNum > 0 && result.size() >= config.maxSelectNum) break;
                    String mime = getContentResolver().getType(uri);
                    if (!config.isGif && PictureMimeType.isGif(mime)) continue;
                    result.add(media(copy(uri, mime), mime));
                }
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent out = new Intent();
        out.putExtra(PictureSelector.EXTRA_RESULT_SELECTION, result);
        setResult(RESULT_OK, out);
        finish();
    }

    private List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private LocalMedia media(String path, String mime) throws IOException {
        LocalMedia media = new LocalMedia(path, 0, mime == null ? "image/jpeg" : mime);
        boolean image = media.getPictureType().startsWith("image") && !PictureMimeType.isGif(media.getPictureType());
        if (config.isCompress && image) {
            File compressed = newFile(".jpg");
            compress(path, compressed, config.compressMaxkB);
            media.setCompressPath(compressed.getPath());
            media.setCompressed(true);
        }
        if (config.enableCrop && image) {
            // no crop screen here: the cut copy is the whole (compressed) image
            media.setCutPath(media.isCompressed() ? media.getCompressPath() : path);
            media.setCut(true);
        }
        return media;
    }

    /** JPEG at falling quality until it fits in maxKB (0: quality 90 once). */
    private static void compress(String source, File target, int maxKB) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) throw new IOException("cannot decode " + source);
        int quality = 90;
        save(bitmap, target, quality);
        while (maxKB > 0 && target.length() > maxKB * 1024L && quality > 10) {
            quality -= 10;
            save(bitmap, target, quality);
        }
    }

    private static void save(Bitmap bitmap, File target, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    private String copy(Uri uri, String mime) throws IOException {
        String ext = mime == null ? "" : "." + mime.substring(mime.indexOf('/') + 1);
        File file = newFile(ext);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return file.getPath();
    }

    private File newFile(String ext) {
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ext);
    }
}
