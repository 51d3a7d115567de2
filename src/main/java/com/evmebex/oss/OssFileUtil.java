/*
 * Turns a bucket name, entry name and file name into a file location. getOssFullPath picks a fixed
 * host for five recognised buckets, matched case-insensitively, and yields "" for any other
 * bucket; getNewOssFullPath instead puts the bucket name itself in front.
 */
package com.evmebex.oss;

/**
 * oss文件路径工具类
 */
public class OssFileUtil {
    private static String APP_IMG_HOST = "https://img.assets.example";
    private static String IM_IMG_HOST = "https://imgim.assets.example";
    private static String IM_VOICE_HOST = "https://fileim.assets.example";

    /**
     * Maps a known bucket to its host and builds the full file URL; returns "" for unknown buckets.
     */
    public static synchronized String getOssFullPath(String bucketName, String entryName, String fileName) {
        String ret = "";
        // Only bucket and file are checked; a null entryName is joined in as the text "null".
        if (null == bucketName || null == fileName) return ret;
        if ("evmebex-img".equalsIgnoreCase(bucketName)) {
            // E.g. ("EVMEBEX-IMG", "a", "b.png") gives APP_IMG_HOST + "/a/b.png".
            ret = APP_IMG_HOST + "/" + entryName + "/" + fileName;
        } else if ("evmebex-im-img".equalsIgnoreCase(bucketName)) {
            ret = IM_IMG_HOST + "/" + entryName + "/" + fileName;
        } else if ("evmebex-im-file".equalsIgnoreCase(bucketName)) {
            ret = IM_VOICE_HOST + "/" + entryName + "/" + fileName;
        } else if ("feed-static".equalsIgnoreCase(bucketName)) {
            ret = "https://s2.media.example/" + entryName + "/" + fileName;
        } else if ("feed-media".equalsIgnoreCase(bucketName)) {
            ret = "https://s3.media.example/" + entryName + "/" + fileName;
        }
        return ret;
    }

    public static synchronized String getNewOssFullPath(String bucketName, String entryName, String fileName) {
        String ret = "";
        // Unlike getOssFullPath, a null entryName here also yields "".
        if (null == bucketName || null == entryName || null == fileName) return ret;
        // E.g. ("bkt", "dir", "x.jpg") gives "bkt/dir/x.jpg"; no host is added.
        ret = bucketName + "/" + entryName + "/" + fileName;
        return ret;
    }
}
