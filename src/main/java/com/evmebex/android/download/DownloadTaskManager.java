/*
 * Lazily created singleton that builds configured FileDownloader tasks for a URL and save path and
 * attaches optional listeners; the caller starts the returned task.
 */
package com.evmebex.android.download;

import com.evmebex.android.bean.DownloadFileBean;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.HashMap;

public class DownloadTaskManager {

     private HashMap<String, DownloadFileBean> taskMap = new HashMap<>();

    private static final class SingletonHolder {
        private static DownloadTaskManager INSTANCE = new DownloadTaskManager();
    }

    private DownloadTaskManager(){

    }

    public static DownloadTaskManager getInstance(){
        return SingletonHolder.INSTANCE;
    }


    public BaseDownloadTask createTask(String savePath, String url, BaseDownloadTask.FinishListener taskListener, FileDownloadListener sampleListener){
        // The path is a file, not a directory, and the URL is the tag. Progress is reported at
        // most 300 times and no more often than every 1000 ms, and a failed download is retried up
        // to twice.
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(savePath,false)
                .setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(1000).setCallbackProgressMinInterval(1000).setTag(url).setAutoRetryTimes(2);
        if (taskListener!=null) task.addFinishListener(taskListener);
        if (sampleListener!=null)
            task.setListener(sampleListener);
       return task;
    }

}
