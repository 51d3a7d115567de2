/*
 * Derives a file's MIME type and lower-case extension from its name alone by delegating to
 * FileUtils.
 */
package com.evmebex.android.lib.utils;

/**
 * A file's type from its name.
 */
public class FileType {

    public static String getMIMEType(String path) {
        return FileUtils.getMIMEType(path);
    }

    /**
     * The lower-case extension, such as "png"; "" when the name has none.
     */
    public static String getFileType(String fileName) {
        return FileUtils.getFileExtension(fileName).toLowerCase();
    }
}
