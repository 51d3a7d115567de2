/*
 * Downloads splash images into a "splash" folder under the app's files directory, naming each file
 * and a preference flag after a key built from the URL. The flag is set false before a download
 * and true only after the whole body is written, and getSplashFilePath deletes any file whose flag
 * is false. downloadSplashFiles fans URLs out to a thread pool. Each finished download posts an
 * event with its URL and show time. cleanSplashFiles removes every file not derived from a given
 * URL list.
 */
package com.evmebex.android.helper;

import android.content.Context;
import android.util.Log;

import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.events.EventDownLoadSplashSuccess;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.animation.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 负责下载所有闪屏广告跟新闪屏信息
 */
public class SplashDownloader {


    /**
     * Blocking; returns early on an empty URL or when a completed file already exists. Only an
     * HTTP 200 response is saved; any other status or an exception leaves the flag false.
     */
    public static void downloadSplashFile(Context context, String filePath, String id, int showTime) {
        if(StringUtils.isEmpty(filePath)){
            return;
        }
        if(!StringUtils.isEmpty(getSplashFilePath(context, filePath, true))){
            return;
        }
        String keyStr = toFileKey(filePath);
        // Marking the key as not downloaded first means a crash mid-write leaves a partial file
        // that the next path lookup deletes.
        PreferenceStore.putBoolean(context, keyStr, false);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(filePath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code == 200) {
                // 获取输入流
                is = conn.getInputStream();
                // 创建文件
                String path = getSplashFilePath(context, filePath, false);
                if (StringUtils.isEmpty(path)){
                    return;
                }
                File file = new File(path);
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    // 每读取一次即向文件中写入
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                // Set only after flush, so a true flag means the full body reached the file.
                PreferenceStore.putBoolean(context, keyStr, true);
                EventBus.getDefault().post(new EventDownLoadSplashSuccess(filePath, showTime));
                Log.e("downloadSplashFile: ","success,file is"+path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the path from the URL's key: a URL whose hashCode() is -42 maps to
     * files/splash/-42.file. As side effects it creates the folder and deletes an existing file
     * whose completion flag is false. With onlyCheckExist true it returns an empty string unless a
     * completed file exists; with false it returns the path whether or not the file exists.
     */
    public static String getSplashFilePath(Context context, String filePath, boolean onlyCheckExist) {
        if (StringUtils.isEmpty(filePath)) {
            return "";
        }
        String splashDir = context.getFilesDir() + File.separator + "splash";
        File dirs = new File(splashDir);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        String keyStr = toFileKey(filePath);
        String file = splashDir + File.separator + keyStr + ".file";
        boolean isDownloaded = PreferenceStore.getBoolean(context, keyStr, false);

        if (!isDownloaded) {
            File splashFile = new File(file);
            if (splashFile.exists()) {
                splashFile.delete();
            }
        }
        File splashFile = new File(file);
        if (!splashFile.exists() && onlyCheckExist) {
            return "";
        }
        return file;
    }

    /**
     * Precondition: entities must hold at least as many items as files, matched by index, since
     * entity i supplies the show time for URL i. Returns at once; downloads run on the pool
     * threads, and shutdown still lets queued tasks finish.
     */
    public static void downloadSplashFiles(Context context, ArrayList<String> files, ArrayList<V2SplashConfigEntity> entities) {
        if (files == null)
            return;
        // A new three-thread pool is made on every call and shut down once its tasks are queued.
        ExecutorService executor = Executors.newFixedThreadPool(3);
        int count = files.size();
        for (int i = 0; i < count; i++) {
            final String url = files.get(i);
            V2SplashConfigEntity entity = entities.get(i);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    SplashDownloader.downloadSplashFile(context, url, entity.getId(), entity.getShow_time());
                }
            });
        }
        executor.shutdown();
    }

    /**
     * Builds the expected absolute paths from currentFiles the same way getSplashFilePath does,
     * then deletes every file in the folder not among them; a null or empty list deletes all files
     * in the folder.
     */
    public static void cleanSplashFiles(Context context, ArrayList<String> currentFiles) {
        String splashDir = context.getFilesDir() + File.separator + "splash";
        File dirs = new File(splashDir);
        if (!dirs.exists()) {
            return;
        }
        ArrayList<String> effectPaths = new ArrayList<>();
        if (currentFiles != null) {
            int count = currentFiles.size();
            for (int i = 0; i < count; i++) {
                String filePath = currentFiles.get(i);
                if (StringUtils.isEmpty(filePath)) {
                    continue;
                }
                String keyStr = toFileKey(filePath);
                String file = splashDir + File.separator + keyStr + ".file";
                effectPaths.add(file);
            }
        }

        File[] files = dirs.listFiles();
        for (File file : files) {
            if (!effectPaths.contains(file.getAbsolutePath())) {
                file.delete();
            }
        }

    }

    /**
     * The key is the decimal String.hashCode of the URL, so two URLs with equal hashes share one
     * file and one flag.
     */
    private static String toFileKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return "";
        } else {
            return (key.hashCode() + "");
        }

    }
}
