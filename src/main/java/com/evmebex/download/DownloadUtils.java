/*
 * Starts file downloads through the FileDownloader library, either one URL saved to an exact path
 * or a list of URLs saved under a shared path prefix. Each call builds its own listener and
 * FileDownloadQueueSet, adds one task per non-empty URL tagged with that URL, allows one automatic
 * retry, and starts the tasks together. Completion and error are only logged, except that the list
 * variant also hands each finished file's path to the caller's callback. The shared instance holds
 * no state, so calls are independent apart from the library's own service binding.
 */
package com.evmebex.download;

import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadUtils {

    /**
     * Lazily created shared instance. It holds nothing else, since every method works only on its
     * arguments.
     */
    private static DownloadUtils instance;

    /**
     * Creates the instance on first use. The second null check inside the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static DownloadUtils getInstance(){
        if (instance == null) {
            synchronized (DownloadUtils.class) {
                if (instance == null) {
                    instance = new DownloadUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Downloads a single url to path, which here is the full target file path, not a directory. A
     * null or empty url adds no task, and the queue is then started with an empty list.
     */
    public void downloadFile(String path,String url) {
        FileDownloadListener listener=new FileDownloadListener() {

            @Override
            protected void completed(BaseDownloadTask task) {
                // The tag is the url set when the task was built, so the log names the source url.
                // The instanceof test already excludes null.
                Object target=task.getTag();
                if(target != null && target instanceof String) {
                    LogUtils.d("DownloadUtils","completed: 下载 " + target +" 成功~");
                }
                // Asks the library to release its download service once no task is running. Errors
                // do not reach this call, only successes do.
                FileDownloader.getImpl().unBindServiceIfIdle();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable throwable) {
                // Failures, including those still left after the automatic retry, are only logged
                // and nothing is reported to the caller.
                Object target=task.getTag();
                LogUtils.d("DownloadUtils","error: 下载" + target + "失败~");
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable throwable, int retryTimes, int soFarBytes) {

            }
        };

        FileDownloadQueueSet queueSet=new FileDownloadQueueSet(listener);
        List<BaseDownloadTask> tasks=new ArrayList<>();
        if(!StringUtils.isEmptyOrNullStr(url)) {
            // the url is also attached as the task's tag
            tasks.add(FileDownloader
                    .getImpl()
                    .create(url)
                    .setPath(path)
                    .setTag(url));
        }

        // Each task gets one automatic retry before error is reported.
        queueSet.setAutoRetryTimes(1);
        // downloadTogether runs the tasks in parallel rather than one after another. Building the
        // set alone begins nothing; start must follow.
        queueSet.downloadTogether(tasks);
        queueSet.start();
    }


    /**
     * Varargs form that wraps the array in a list and defers to the list overload, so a call with
     * no urls returns without doing anything.
     */
    public void downloadFiles(String path, Callback<String> callback, String... urls) {
        downloadFiles(path,callback,Arrays.asList(urls));
    }


    /**
     * Downloads each url to path followed by the file name derived from that url, so path must
     * already end with a separator to act as a directory. Null or empty entries are skipped, and a
     * null or empty list returns at once.
     */
    public void downloadFiles(String path, Callback<String> callback, List<String> urls) {
        if(urls==null || urls.isEmpty()) {
            return;
        }
        FileDownloadListener listener=new FileDownloadListener() {

            @Override
            protected void completed(BaseDownloadTask task) {
                Object target=task.getTag();
                if(target != null && target instanceof String) {
                    LogUtils.d("DownloadUtils","completed: 下载 " + target +" 成功~");
                }
                // The callback gets the saved file's path once per successful task, in completion
                // order, which can differ from list order because tasks run together. Failed tasks
                // never reach it.
                if(callback != null) {
                    callback.call(task.getPath());
                }
                FileDownloader.getImpl().unBindServiceIfIdle();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable throwable) {
                Object target=task.getTag();
                LogUtils.d("DownloadUtils","error: 下载" + target + "失败~");
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable throwable, int retryTimes, int soFarBytes) {

            }
        };

        FileDownloadQueueSet queueSet=new FileDownloadQueueSet(listener);
        List<BaseDownloadTask> tasks=new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String url=urls.get(i);
            // The name comes from FileUtils.getFileName, so two urls that yield the same name
            // target the same file.
            String finalpath=path + FileUtils.getFileName(url);
            if(!StringUtils.isEmptyOrNullStr(url)) {
                tasks.add(FileDownloader
                        .getImpl()
                        .create(url)
                        .setPath(finalpath)
                        .setTag(url));
            }
        }

        // Uses the same single retry and parallel start as downloadFile.
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks);
        queueSet.start();
    }
}
