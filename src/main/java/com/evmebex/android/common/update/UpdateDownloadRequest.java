/*
 * Downloads a file over HTTP or HTTPS on a worker thread, resumes from whatever part is already on
 * disk, and reports start, progress, finish and failure to a DownloadCallback on the main thread.
 * run calls makeRequest, which sends a GET with a Range header starting at the current file size,
 * checks the content length and free storage, then passes the stream to
 * DownloadDispatcher.download. download appends to the file and turns each event into a Message
 * for a main-looper Handler, whose dispatchMessage calls the listener. onStart sets the
 * downloading flag and onFinish or onFailure clears it; setDownloading(false) also stops the read
 * loop early.
 */
package com.evmebex.android.common.update;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.evmebex.android.bean.DownloadFileBean;
import com.evmebex.android.helper.StorageHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UpdateDownloadRequest implements Runnable{
    /**
     * This class raises only UnknownHost (for an empty URL), IO, Interrupted and MemoryOut.
     */
    public enum FailureCode {
        UnknownHost, Socket, SocketTimeout, ConnectTimeout, IO, HttpResponse, Json, Interrupted,MemoryOut
    }

    private DownloadDispatcher callback;
    private DownloadFileBean fileBean;
    /**
     * True between onStart and onFinish or onFailure. Clearing it from outside ends the read loop
     * after the current chunk, and the download then still reports finish.
     */
    private boolean downloading =false;

    private DownloadCallback listener;

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /**
     * Turns download events into Messages with codes 1 for start, 2 for progress, 3 for finish and
     * 4 for failure. Progress and failure carry their value as element 0 of a one-element Object
     * array.
     */
    public class DownloadDispatcher {
        private Handler handler;
        private int bytesRead =0;

        public DownloadDispatcher() {
            // Bound to the main looper, so listener callbacks run on the UI thread even though
            // download runs on the worker thread.
            this.handler = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    DownloadDispatcher.this.dispatchMessage(msg);
                }
            };
        }

        protected void onStart(){
            setDownloading(true);
            sendMessage(obtainMessage(1, null));
        }

        private void onProgress(int progress) {
            sendMessage(obtainMessage(2, new Object[]{Integer.valueOf(progress)}));
        }

        protected void onFinish() {
            setDownloading(false);
            sendMessage(obtainMessage(3, null));
        }

        protected void onFailure(FailureCode failureCode){
            setDownloading(false);
            sendMessage(obtainMessage(4, new Object[]{failureCode}));
        }


        /**
         * The direct path runs the listener synchronously on the calling thread. The constructor
         * always creates a handler, so this path is normally not taken.
         */
        protected void sendMessage(Message msg) {
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                dispatchMessage(msg);
            }
        }

        protected Message obtainMessage(int responseMessage, Object response) {
            Message msg = null;
            if (handler != null) {
                msg = this.handler.obtainMessage(responseMessage, response);
            } else {
                msg = Message.obtain();
                msg.what = responseMessage;
                msg.obj = response;
            }
            return msg;
        }

        /**
         * 消息分发
         */
        protected void dispatchMessage(Message msg) {
            Object[] response;
            switch (msg.what) {
                case 1:
                    notifyStart();
                    break;
                case 2:
                    response = (Object[]) msg.obj;
                    notifyProgress(((Integer)response[0]).intValue());
                    break;
                case 3:
                    notifyFinish();
                    break;
                case 4:
                    response = (Object[]) msg.obj;
                    notifyFailure((FailureCode)response[0]);
                    break;
            }
        }


        public void notifyStart() {
            if (listener != null){
                listener.onStart();
            }
        }

        /**
         * 刷新进度条状态
         */
        protected void notifyProgress(int progress) {
            if (listener != null){
                listener.onProgress(progress, fileBean);
            }
        }

        public void notifyFinish() {
            if (listener != null){
                listener.onFinish(bytesRead, fileBean);
            }
        }

        public void notifyFailure(FailureCode failureCode) {
            if (listener != null){
                listener.onFailure(failureCode, fileBean);
            }
        }



        void download(InputStream in,int fileLength) {
            // From Android 6, write permission is checked at runtime. Without it, the stream is
            // closed and an IO failure is sent before onStart, so listeners see no start event.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(AppMaster.getInstance().getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    LogUtils.e("没有获取到写权限");
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    onFailure(FailureCode.IO);
                    return;
                }
            }
            bytesRead=0;
            RandomAccessFile fos =null;
            try {
                // total is the length that fileBean reports. It is used both to check the part on
                // disk and as the already-done share in the progress formula.
                long total = 0;

                if (fileBean !=null){
                    total = fileBean.getFileLength();
                }
                byte[] bytes = new byte[1024*10];

                fos = new RandomAccessFile(fileBean.getFilePath(), "rw");

                // Seeking to the current end makes every write append, which is how a resumed
                // download continues after the bytes already saved.
                long len = fos.length();
                LogUtils.d("UpdateDownloadRequest", "len: "+len+"===fileLength: "+total);
                fos.seek(len);
                int read = 0;
                // A mismatch is only reported to Umeng as an error, and the download goes on.
                if(len != total){
                    MobclickAgent.reportError(AppMaster.getInstance().getAppContext(),"UpdateDownloadRequest sendResponseMessage method break download apk length Length ==len: "+len+
                            "==fileLength: "+total+ "==contentLength: "+fileLength+"==download："+fileBean.getDownloadURL());
                }

                onStart();
                int i = 0;
                long start = System.currentTimeMillis();
                // Stops at end of stream or when the downloading flag is cleared; each read fills
                // at most the 10240-byte buffer.
                while (isDownloading()
                        && -1 != (read = in.read(bytes))) {
                    fos.write(bytes, 0, read);
                    bytesRead += read;
                    if (bytesRead < fileLength+total){
                        // Computed in long because total is long, so multiplying by 100 cannot
                        // overflow int. For example, total 2000, fileLength 8000 and bytesRead
                        // 3000 give (5000*100)/10000 = 50.
                        int progress = (int) ((bytesRead+total) * 100 / (fileLength + total));
                        // Limits updates to the first read and every 400th read after it, so the
                        // main thread is not flooded; values of 100 or more are sent on every read
                        // that yields them.
                        if (i % 400 == 0 && progress < 100) {
                            onProgress(progress);
                        }
                        if(progress >= 100){
                            onProgress(progress);
                        }
                        i++;
                    }

                }
                LogUtils.d("UpdateDownloadRequest", "total时间--"+String.valueOf((System.currentTimeMillis() - start)/ 1000.0f)+"==total速度--"+String.valueOf(bytesRead/1024.0f/((System.currentTimeMillis()-start)/1000.0f)));
                LogUtils.d("UpdateDownloadRequest", "limit=="+i);

                onFinish();
            } catch (IOException e) {
                e.printStackTrace();
                onFailure(FailureCode.IO);
            } finally {
                // Closes both the file and the stream on every path; an error while closing is
                // reported as IO.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    onFailure(FailureCode.IO);
                }
            }
        }


    }

    public UpdateDownloadRequest(DownloadFileBean myFileBean, DownloadCallback listener) {
        this.fileBean=myFileBean;
        this.listener = listener;
        callback = new DownloadDispatcher();
    }

    @Override
    public void run() {
        // Both failure paths go through the dispatcher, so the listener hears of them on the main
        // thread. A malformed URL throws an IOException and so ends as IO.
        try {
            makeRequest();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(FailureCode.IO);
        } catch (InterruptedException e) {
            e.printStackTrace();
            callback.onFailure(FailureCode.Interrupted);
        }
    }

    private void makeRequest() throws IOException, InterruptedException {

        LogUtils.d("UpdateDownloadRequest", "makeRequest==");
        // If the thread is already interrupted, nothing is fetched and no event is reported.
        if (!Thread.currentThread().isInterrupted()) {
            String url = fileBean.getDownloadURL();
            if (TextUtils.isEmpty(url)) {
                callback.onFailure(FailureCode.UnknownHost);
            } else {

                URL urlObject;
                HttpURLConnection urlConnection = null;
                InputStream in = null;
                long currentSize = 0;
                if (url.startsWith("https")) {
                    urlObject = new URL(url);
                    urlConnection = (HttpsURLConnection) urlObject.openConnection();
                } else {
                    urlObject = new URL(url);
                    urlConnection = (HttpURLConnection) urlObject.openConnection();
                }
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(5000);
                // Identity encoding stops transparent gzip, so getContentLength reports the real
                // byte count instead of -1.
                urlConnection.setRequestProperty("Accept-Encoding",
                        "identity");
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                urlConnection.setRequestProperty("Charset", "UTF-8");
                if (null != fileBean) {
                    currentSize = new File(fileBean.getFilePath()).length();
                }
                // Asks only for the bytes after those already on disk: 1500 saved bytes give
                // "bytes=1500-", and 0 asks for the whole file.
                urlConnection.setRequestProperty("Range", "bytes=" + currentSize
                        + "-");
                urlConnection.connect();
                // A 200 reply to a ranged request means the server sent the whole file, so the
                // partial file is cut to zero length to avoid appending a full copy after it.
                if (currentSize > 0 && urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    RandomAccessFile partFile = new RandomAccessFile(fileBean.getFilePath(), "rw");
                    partFile.setLength(0);
                    partFile.close();
                }
                // For a 206 reply this is the remaining length, not the full file size; it is -1
                // when the server gives no length.
                int fileLength = urlConnection.getContentLength();
                LogUtils.e("UpdateDownloadRequest", "makeRequest=="+"fileLength:"+currentSize+"=="+"contentLength: "+fileLength);
                if (fileLength == 0) {
                    callback.onFinish();
                    return;
                }

                // Compares the bytes still to come with the free space from StorageHelper; too
                // little space ends the request as MemoryOut.
                if (fileLength > StorageHelper.getAvailableStorage()) {
                    callback.onFailure(FailureCode.MemoryOut);
                    return;
                }

                // Checked again because connecting can take time; an interrupt at this point skips
                // the read and sends no event.
                if (!Thread.currentThread().isInterrupted()) {
                    in = urlConnection.getInputStream();
                    callback.download(in, fileLength);
                }
            }
        }
    }


}
