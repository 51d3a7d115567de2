package com.evmebex.android.download;

import com.evmebex.android.bean.DownloadFileBean;
import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.i;
import com.liulishuo.filedownloader.s;

import java.util.HashMap;

/**
 * One instance per process; the holder class defers creation until getInstance first runs.
 */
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


    /**
     * Either listener is attached only when non-null; both may be given.
     */
    public a_2 createTask(String savePath, String url, a_2.a_3 taskListener, i sampleListener){
        a_2 task = s.a().a(url).a(savePath,false)
                .b(300).a(1000).c(1000).a((Object) url).d(2);
        if (taskListener!=null) task.a(taskListener);
        if (sampleListener!=null)
            task.a(sampleListener);
       return task;
    }

}
