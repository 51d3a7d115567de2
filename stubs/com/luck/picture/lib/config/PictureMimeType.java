// Stand-in for PictureSelector 2.x's PictureMimeType: the media kinds a picker shows, and the GIF test (not served by any reachable
// registry).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** pictureType is the MIME type of a picked item. */
    public static boolean isGif(String pictureType) {
        return pictureType != null && (pictureType.equals("image/gif") || pictureType.equals("image/GIF"));
    }

    /** 1 image, 2 video, 3 audio (by MIME type). */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) return ofImage();
        if (pictureType.startsWith("video")) return ofVideo();
        if (pictureType.startsWith("audio")) return ofAudio();
        return ofImage();
    }

    public static boolean isVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video");
    }
}
