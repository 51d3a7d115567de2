/*
 * Extracts every entry of a zip archive into a destination directory and reports success as a
 * boolean. The destination is deleted and recreated first. Then each entry is checked to resolve
 * inside it, its parent directories are created, and file entries are copied through one shared 4
 * KB buffer. A missing or empty archive, or any IOException, gives false, and files extracted
 * before a failure stay on disk.
 */
package com.evmebex.android.lib.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    /**
     * 解压文件
     *
     * @param zipFilePath
     * @param destDirPath
     * @return
     */
    public static boolean upZipFileDir(String zipFilePath, String destDirPath) {
        File oldDirFile = new File(destDirPath);
        // The destination is cleared before the archive is checked, so a missing zip still leaves
        // an empty directory behind.
        if (oldDirFile.exists()) {
            FileUtils.deleteDir(oldDirFile);
        }
        File desDir = new File(destDirPath);
        if (!desDir.exists() || !desDir.isDirectory()) {
            desDir.mkdirs();
        }
        File zipFile = new File(zipFilePath);
        if (!zipFile.exists() || zipFile.length() == 0) {
            return false;
        }

        BufferedInputStream bis = null;
        ZipFile zFile = null;
        BufferedOutputStream bos = null;
        try {
            int BUFFER = 4096;
            byte data[] = new byte[BUFFER];
            zFile = new ZipFile(zipFile);
            String canonicalDirPath = desDir.getCanonicalPath() + File.separator;
            Enumeration<?> zList = zFile.entries();

            while (zList.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) zList.nextElement();
                String entryCanonicalPath = new File(desDir, zipEntry.getName()).getCanonicalPath();
                // An entry whose canonical path falls outside the destination, such as "../x",
                // aborts the whole extraction with false.
                if (!entryCanonicalPath.startsWith(canonicalDirPath)) {
                    throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
                }
                // The entry name is appended directly, so with destDirPath "/data/out/" and entry
                // "img/a.png" the file is "/data/out/img/a.png", and "/data/out/img" is created
                // first.
                String strEntry = destDirPath + zipEntry.getName();
                int lastIndex = strEntry.lastIndexOf(File.separator);
                String filePath = "";
                if (lastIndex != -1) {
                    filePath = strEntry.substring(0, lastIndex);
                }
                File oldFile = new File(filePath);
                if (!oldFile.exists() || !oldFile.isDirectory()) {
                    oldFile.mkdirs();
                }
                // Directory entries need only the folder made above and are not opened.
                if (zipEntry.isDirectory()) {
                    continue;
                }
                File file = new File(strEntry);
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bis = new BufferedInputStream(zFile.getInputStream(zipEntry));
                int count;
                while ((count = bis.read(data)) != -1) {
                    bos.write(data, 0, count);
                }
                bos.flush();
                bos.close();
                bis.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the streams of the last entry and the archive, including when an exception
            // left them open.
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (zFile != null) {
                    zFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
