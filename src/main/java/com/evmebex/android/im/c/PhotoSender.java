/*
 * Supports a picture picker. loadImages lists recent gallery images, collectImagePaths turns the
 * selection into paths, and sendPictures queues those paths on a lazily created MessageSendPool.
 * The pool lives until stopExecutor shuts it down, after which the next send creates a fresh one.
 */
package com.evmebex.android.im.c;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.evmebex.android.im.http.MessageSender;
import com.evmebex.img.preview.PhotoImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PhotoSender {
    private MessageSendPool executor;

    public void stopExecutor() {
        if (executor != null) {
            executor.stopPool();
            // Clearing the field lets a later sendPictures call build a new pool instead of
            // submitting to one that has been shut down.
            executor = null;
        }
    }

    public void sendPictures(MessageSender sender, List<String> imagePaths) {
        if (imagePaths == null || imagePaths.size() <= 0) return;
        // The pool has three core threads and grows to five under queue pressure, with extra
        // threads timing out after 50 ms. The whole list goes as one task, so separate calls may
        // send concurrently.
        if (executor == null) executor = new MessageSendPool(3, 5, 50L, TimeUnit.MILLISECONDS, MessageSendPool.createTaskQueue());
        executor.execute(new MessageSendPool.SendPicturesTask(sender, imagePaths));
    }


    public ArrayList<String> collectImagePaths(Map<String, PhotoImageItem> selectMap) {
        ArrayList<String> list = new ArrayList<>();
        // Path order follows the map's iteration order.
        for (PhotoImageItem item : selectMap.values()) {
            list.add(item.getImagePath());
        }
        return list;
    }

    public ArrayList<PhotoImageItem> loadImages(Activity context, int maxShowSize) {
        ArrayList<PhotoImageItem> datas = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // Only JPEG, PNG and GIF images are queried, highest _ID first.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID}, MediaStore.MediaColumns.MIME_TYPE + "=? OR " + MediaStore.MediaColumns.MIME_TYPE + "=? OR " + MediaStore.MediaColumns.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png", "image/gif"}, MediaStore.Images.ImageColumns._ID + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int _id = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                int dataPath = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                String imageId = cursor.getString(_id);
                String path = cursor.getString(dataPath);
                PhotoImageItem item = new PhotoImageItem();
                item.setImageId(imageId);
                item.setImagePath(path);
                datas.add(item);
                // The limit is checked after each add, so a maxShowSize of 0 still returns one
                // image when any exist.
                if (datas.size() >= maxShowSize) break;
            }
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return datas;
    }

}
