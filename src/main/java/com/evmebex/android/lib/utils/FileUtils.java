/*
 * Wraps java.io.File for existence checks, recursive deletes and sizes, stream and file copies,
 * and whole-file text reads and writes. Every path goes through getFileByPath first, so a path
 * that StringUtils.isEmpty accepts is treated as missing, and the method returns false, null or 0.
 * Failures are logged through LogUtils or swallowed and reported in the return value. Name helpers
 * split only on '/'.
 */
package com.evmebex.android.lib.utils;

import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * File checks, copies and deletes. Paths may be null; a null path counts as missing.
 */
public class FileUtils {

    /** getFileOrFilesSize units. */
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    public static File getFileByPath(String path) {
        return StringUtils.isEmpty(path) ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        return isFileExists(getFileByPath(path));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Missing or zero bytes long.
     */
    public static boolean isFileEmpty(String path) {
        File file = getFileByPath(path);
        // A folder also counts as empty, since it is not a file.
        return file == null || !file.isFile() || file.length() == 0;
    }

    /**
     * Makes the folder and its parents; true when it exists afterwards.
     */
    public static boolean mkDirs(String path) {
        File dir = getFileByPath(path);
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists; a plain file at the path gives false.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean deleteFile(String path) {
        return deleteFile(getFileByPath(path));
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as deleted, while a folder is left alone and gives false;
        // deleteDir removes folders.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    public static boolean deleteDir(String path) {
        return deleteDir(getFileByPath(path));
    }

    /**
     * Deletes the folder with everything in it; true when it is gone afterwards.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        // listFiles is null for a plain file or an unreadable folder, and then dir.delete() is
        // tried directly, so a file passed here is deleted too.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // The walk is depth first, and the first child that cannot be removed stops it,
                // leaving the remaining children and the folder in place.
                if (child.isDirectory() ? !deleteDir(child) : !child.delete()) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * The name after the last separator of a path or URL.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        // Only '/' counts as a separator, and a trailing slash gives "": "a/b/" yields "".
        return index < 0 ? path : path.substring(index + 1);
    }

    public static String getFileName(File file) {
        return file == null ? null : file.getName();
    }

    /**
     * The extension without the dot, "" when the name has none.
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return "";
        }
        // The extension is taken from the name only, after its last dot: "x.tar.gz" gives "gz",
        // "dir.v2/file" gives "" and "name." gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getMIMEType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(path).toLowerCase());
        return type == null ? "*/*" : type;
    }

    public static boolean isVoiceFile(File file) {
        if (file == null) {
            return false;
        }
        String ext = getFileExtension(file.getName()).toLowerCase();
        // Only these five extensions, in any case, count as voice files.
        return "amr".equals(ext) || "mp3".equals(ext) || "aac".equals(ext) || "wav".equals(ext) || "m4a".equals(ext);
    }

    public static boolean copyFile(String src, String dest) {
        File file = getFileByPath(src);
        if (file == null || !file.isFile()) {
            return false;
        }
        try {
            // The stream opened here is closed by copyFile(InputStream, String).
            return copyFile(new FileInputStream(file), dest);
        } catch (Exception e) {
            LogUtils.showException(e);
            return false;
        }
    }

    /**
     * Writes the stream to dest, making its folder, and closes the stream.
     */
    public static boolean copyFile(InputStream in, String dest) {
        File target = getFileByPath(dest);
        if (in == null || target == null) {
            return false;
        }
        if (target.getParentFile() != null) {
            // The result of mkdirs is not checked; a folder that cannot be made shows up as the
            // FileOutputStream failing below.
            target.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            // An existing target is truncated and overwritten.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            LogUtils.showException(e);
            return false;
        } finally {
            // Both streams are closed on success and on failure.
            close(in);
            close(out);
        }
    }

    /**
     * Copies a file; an existing target is replaced only when rewrite is true.
     */
    public static boolean copyfile(File from, File to, boolean rewrite) {
        if (from == null || to == null || !from.isFile()) {
            return false;
        }
        // An existing target with rewrite false is left alone, and the copy reports false.
        if (to.exists() && !rewrite) {
            return false;
        }
        return copyFile(from.getPath(), to.getPath());
    }

    public static String readFile2String(String path, String charset) {
        File file = getFileByPath(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            // A charset that StringUtils.isEmpty accepts means the platform default; an unknown
            // charset name throws and gives null.
            reader = StringUtils.isEmpty(charset)
                    ? new BufferedReader(new InputStreamReader(new FileInputStream(file)))
                    : new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with '\n' only between them, so "\r\n" endings become '\n'
                // and a final line break is dropped: "a\r\nb\n" reads as "a\nb".
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.showException(e);
            return null;
        } finally {
            close(reader);
        }
    }

    public static String readFile2String(File file, String charset) {
        return file == null ? null : readFile2String(file.getPath(), charset);
    }

    public static boolean writeFileFromString(String path, String content, boolean append) {
        File file = getFileByPath(path);
        if (file == null || content == null) {
            return false;
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileWriter writer = null;
        try {
            // When append is false the file is truncated first; FileWriter encodes with the
            // platform default charset.
            writer = new FileWriter(file, append);
            writer.write(content);
            return true;
        } catch (Exception e) {
            LogUtils.showException(e);
            return false;
        } finally {
            close(writer);
        }
    }

    /**
     * Bytes in a file, or in everything under a folder.
     */
    public static long fileTotalSizeOfFileOrDir(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            // Recurses into subfolders; an unreadable folder adds 0.
            for (File child : children) {
                size += fileTotalSizeOfFileOrDir(child);
            }
        }
        return size;
    }

    public static long getDirLength(String path) {
        return fileTotalSizeOfFileOrDir(getFileByPath(path));
    }

    /**
     * Size of a file or folder in the unit given by sizeType (SIZETYPE_B ... SIZETYPE_GB).
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        // The size is held as a double so the divisions keep fractions: 1,572,864 bytes in
        // SIZETYPE_MB gives 1.5. 1024 * 1024 * 1024 still fits in an int, and an unknown sizeType
        // returns bytes.
        double size = getDirLength(path);
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024;
            case SIZETYPE_MB:
                return size / (1024 * 1024);
            case SIZETYPE_GB:
                return size / (1024 * 1024 * 1024);
            default:
                return size;
        }
    }

    /**
     * Close errors are ignored so they never replace the result already chosen.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
