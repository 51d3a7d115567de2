/*
 * Builds per-user storage directories for chat voice and image files, and names voice message
 * files. Both path getters use the same scheme, root/MD5 of the user id/voice or image, and cache
 * the result in a static field that is rebuilt when the current user changes. mkdirs creates any
 * missing directories along that path. Voice file names combine the user id and the message time,
 * ordered by message direction.
 */
package com.evmebex.im.sdk.util;

import android.content.Context;

import com.evmebex.env.AppPaths;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 存储文件操作类
 */
public class IMStorageUtil {
    private static File voicePath;
    private static File imagePath;

    public final static String AAC_SUFFIX = ".aac";
    public final static String AMR_SUFFIX = ".amr";
    /**
     * Shared by both name builders; SimpleDateFormat formats in the default time zone.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd'T'HHmmss");

    public static File getVoicePath(Context context) {
        return getVoicePath(context, null);
    }

    public static File getVoicePath(Context context, String root) {
        // A missing or unparseable user id becomes 0, so all such users share the digest of "0" as
        // their folder name.
        long orgId = IMUtil.parseLong(IMConfigToolkit.getUserId());
        String path = com.evmebex.android.lib.utils.Digest.computeMD5(String.valueOf(orgId));
        // The cache is rebuilt only when its parent folder name differs from the current user's
        // digest. A different root alone still returns the earlier path.
        boolean isCreate = voicePath == null || !String.valueOf(path).equals(voicePath.getParentFile().getName());
        if (isCreate) {
            if (root == null) {
                // The default root is the app root directory followed directly by chat; no
                // separator is added here.
                root = AppPaths.getRootDir() + "chat";
            }
            voicePath = new File(root + File.separator + path + File.separator + "voice");
            if (!voicePath.exists()) mkdirs(voicePath);
        }

        return voicePath;
    }

    public static File getImagePath(Context context) {
        return getImagePath(context, null);
    }

    /**
     * Same scheme as getVoicePath, with its own cache and an image leaf folder.
     */
    public static File getImagePath(Context context, String root) {
        long orgId = IMUtil.parseLong(IMConfigToolkit.getUserId());
        String path = com.evmebex.android.lib.utils.Digest.computeMD5(String.valueOf(orgId));
        boolean isCreate = imagePath == null || !String.valueOf(path).equals(imagePath.getParentFile().getName());
        if (isCreate) {
            if (root == null) {
                root = AppPaths.getRootDir() + "chat";
            }
            imagePath = new File(root + File.separator + path + File.separator + "image");
            if (!imagePath.exists()) mkdirs(imagePath);
        }

        return imagePath;
    }

    /**
     * 创建目录
     */
    public static void mkdirs(File file) {
        // Missing directories are collected from the topmost missing ancestor down to the target,
        // then created in that order with mkdir. This relies on some ancestor already existing.
        // Example: target /a/b/c with only /a present gives [/a/b, /a/b/c].
        List<File> list = new ArrayList<File>();
        if (file.exists()) {

        }
        else {
            list.add(file);
        }

        File parent = null;
        do {
            parent = file.getParentFile();
            if (parent.exists()) {
                break;
            } else {
                list.add(0, parent);
                file = parent;
            }

        } while (true);

        for (File item : list) {
            item.mkdir();
        }
    }

    /**
     * 语音消息文件命名
     */
    public static String createVoiceFileName(ChatContentMessage.ChatMessageDirect direct, String uid, long messageId) {
        // messageId is read as epoch milliseconds. Example: uid 42, received, gives
        // "<yyyyMMdd'T'HHmmss>-42.aac"; sent gives "42-<timestamp>.aac".
        String name;
        if (direct == ChatContentMessage.ChatMessageDirect.Receive) {
            name = DATE_FORMAT.format(new Date(messageId)) + "-" + uid;
        } else {
            name = uid + "-" + DATE_FORMAT.format(new Date(messageId));
        }

        return name + AAC_SUFFIX;
    }

    /**
     * 经过AMR编码后的语音消息文件命名
     */
    public static String createAmrVoiceFileName(ChatContentMessage.ChatMessageDirect direct, String uid, long messageId) {
        // Same naming as createVoiceFileName, but with the .amr suffix.
        String name;
        if (direct == ChatContentMessage.ChatMessageDirect.Receive) {
            name = DATE_FORMAT.format(new Date(messageId)) + "-" + uid;
        } else {
            name = uid + "-" + DATE_FORMAT.format(new Date(messageId));
        }

        return name + AMR_SUFFIX;
    }
}
