package com.evmebex.download;

import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.i;
import com.liulishuo.filedownloader.m;
import com.liulishuo.filedownloader.s;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lazily created singleton. The field is not volatile, so the double-checked lock relies on the
 * inner null check alone.
 */
public class DownloadUtils {

    private static DownloadUtils instance;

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
     * Queues a single download of url to the exact path given. A null or empty url adds no task,
     * and the queue is started with an empty list.
     */
    public void downloadFile(String path,String url) {
        i listener=new i() {

            @Override
            protected void a(a_2 task) {
                // The tag read here is the url attached when the task was built, so the log names
                // the url that finished.
                Object target=task.w();
                if(target != null && target instanceof String) {
                    LogUtils.d("DownloadUtils","completed: 下载 " + target +" 成功~");
                }
                // Runs after every completed task, not only the last one in the queue.
                s.a().d();
            }

            @Override
            protected void b(a_2 task) {
            }

            @Override
            protected void a(a_2 task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void b(a_2 task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void a(a_2 task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void c(a_2 task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void a(a_2 task, Throwable throwable) {
                Object target=task.w();
                LogUtils.d("DownloadUtils","error: 下载" + target + "失败~");
            }

            @Override
            protected void a(a_2 task, Throwable throwable, int retryTimes, int soFarBytes) {

            }
        };

        m queueSet=new m(listener);
        List<a_2> tasks=new ArrayList<>();
        if(!StringUtils.isEmptyOrNullStr(url)) {
            // the url is also attached as the task's tag
            tasks.add(s
                    .a()
                    .a(url)
                    .a(path)
                    .a((Object) url));
        }

        // The queue is configured before the task list is set and before it is started. This
        // method always makes one queue with at most one task.
        queueSet.a(1);
        queueSet.a(tasks);
        queueSet.a();
    }


    public void downloadFiles(String path, Callback<String> callback, String... urls) {
        downloadFiles(path,callback,Arrays.asList(urls));
    }


    /**
     * Downloads each url into the directory prefix path, naming every file after the last part of
     * its url. A null or empty list returns before any listener or queue is built.
     */
    public void downloadFiles(String path, Callback<String> callback, List<String> urls) {
        if(urls==null || urls.isEmpty()) {
            return;
        }
        i listener=new i() {

            @Override
            protected void a(a_2 task) {
                Object target=task.w();
                if(target != null && target instanceof String) {
                    LogUtils.d("DownloadUtils","completed: 下载 " + target +" 成功~");
                }
                // The callback gets one call per completed task, so a list of three urls can
                // produce up to three calls. A failed task never reaches it.
                if(callback != null) {
                    callback.call(task.k());
                }
                s.a().d();
            }

            @Override
            protected void b(a_2 task) {
            }

            @Override
            protected void a(a_2 task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void b(a_2 task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void a(a_2 task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void c(a_2 task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void a(a_2 task, Throwable throwable) {
                Object target=task.w();
                LogUtils.d("DownloadUtils","error: 下载" + target + "失败~");
            }

            @Override
            protected void a(a_2 task, Throwable throwable, int retryTimes, int soFarBytes) {

            }
        };

        m queueSet=new m(listener);
        List<a_2> tasks=new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String url=urls.get(i);
            // The path is joined by plain concatenation, so path must end with a separator. For
            // example, "/sdcard/a/" plus "x.png" gives "/sdcard/a/x.png".
            String finalpath=path + FileUtils.getFileName(url);
            // Null or empty entries are skipped, so the queue can hold fewer tasks than
            // urls.size().
            if(!StringUtils.isEmptyOrNullStr(url)) {
                tasks.add(s
                        .a()
                        .a(url)
                        .a(finalpath)
                        .a((Object) url));
            }
        }

        queueSet.a(1);
        queueSet.a(tasks);
        queueSet.a();
    }
}
