/*
 * Downloads a file over HTTP or HTTPS into a local file on whatever thread runs it, resuming from
 * the byte count stored in the DownloadFileBean by sending a Range request. run calls makeRequest,
 * which checks the URL, response and free storage, then hands the body stream to the inner
 * ResponseHandler. ResponseHandler.readStream appends chunks to the file, and each start,
 * progress, finish or failure goes through obtainMessage and dispatchMessage to handleMessage,
 * then on to the DownloadCallback. The running flag is shared: onStart sets it, onFinish and
 * onFailure clear it, and clearing it from outside with setRunning(false) stops the read loop.
 */
package com.evmebex.android.update;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.evmebex.android.bean.DownloadFileBean;
import com.evmebex.android.listener.DownloadCallback;
import com.evmebex.android.helper.StorageHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

@Deprecated
public class UpdateDownloadRequest implements Runnable {

    /**
     * Created in the constructor; every outcome of run and makeRequest is reported through it
     * rather than straight to callback.
     */
    private ResponseHandler handler;

    private DownloadCallback callback;

    /**
     * Holds the URL, the target path and the count of bytes already saved; makeRequest may reset
     * that count to 0.
     */
    private DownloadFileBean fileInfo;

    private boolean running;

    public UpdateDownloadRequest(DownloadFileBean fileInfo, DownloadCallback callback) {
        this.fileInfo = fileInfo;
        this.callback = callback;
        this.handler = new ResponseHandler();
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Passed to DownloadCallback.onFailure. The shown code raises UnknownHost for an empty URL, IO
     * for connection, file, permission and length errors, Interrupted from run, and MemoryOut when
     * the body exceeds free storage.
     */
    public enum FailureCode{
        UnknownHost,
        Socket,
        SocketTimeout,
        ConnectTimeout,
        IO,
        HttpResponse,
        Json,
        //线程被中断
        Interrupted,
        //内存不足
        MemoryOut
    }





    @Override
    public void run() {

        try {

            makeRequest();

        } catch (IOException e) {
            e.printStackTrace();
            // Errors from opening or connecting the URL land here; errors while reading the body
            // are caught inside readStream instead.
            this.handler.onFailure(FailureCode.IO);
        } catch (InterruptedException e) {
            e.printStackTrace();
            this.handler.onFailure(FailureCode.Interrupted);
        }
    }

    private void makeRequest() throws IOException, InterruptedException {
        LogUtils.d("UpdateDownloadRequest","makeRequest==");
        // If the thread is already interrupted, nothing is requested and no callback fires.
        if (!Thread.currentThread().isInterrupted()) {
            String url = fileInfo.getDownloadURL();
            if(TextUtils.isEmpty(url)){
                this.handler.onFailure(FailureCode.UnknownHost);
                return;
            }
            //用https
            HttpURLConnection response;
            // The prefix test is case-sensitive; either branch yields an HttpURLConnection, so the
            // rest of the code is the same.
            if(url.startsWith("https")){
                response = (HttpsURLConnection) (new URL(url)).openConnection();
            }else{
                response = (HttpURLConnection) (new URL(url)).openConnection();
            }
            //设置请求参数
            response.setRequestMethod("GET");
            response.setConnectTimeout(5000);
            // Asking for no compression keeps the reported content length equal to the number of
            // bytes written to disk.
            response.setRequestProperty("Accept-Encoding", "identity");
            response.setRequestProperty("Connection", "Keep-Alive");
            response.setRequestProperty("Charset", "UTF-8");
            long fileLength = 0;
            if (fileInfo != null) {
                fileLength = fileInfo.getFileLength();
            }
            // With 2048 bytes already saved this sends bytes=2048-, so a 206 response carries only
            // the rest and its body starts where the file ends.
            response.setRequestProperty("Range", "bytes=" + fileLength + "-");

            //开始连接
            response.connect();
              // This is the length of this response only (the remainder when resuming), or -1 when
              // the server gives none.
              int contentLength = response.getContentLength();
            LogUtils.e("UpdateDownloadRequest", "makeRequest==" + "fileLength:" + fileLength + "==contentLength: " + contentLength);
            // An empty response is reported as finished without opening the file.
            if(contentLength==0){
                handler.onFinish();
                return;
            }
            if (fileLength > 0 && response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The server ignored the range and sends the whole file, so it is written from the
                // start.
                RandomAccessFile partFile = new RandomAccessFile(fileInfo.getFilePath(), "rw");
                partFile.setLength(0);
                partFile.close();
                // Resetting the stored count to 0 keeps readStream's check that the file length
                // equals this count passing after truncation.
                fileInfo.setFileLength(0);
            }
            // A length of -1 (unknown) is never larger than free storage, so it passes this check.
            if(contentLength > StorageHelper.getAvailableStorage()){
                handler.onFailure(FailureCode.MemoryOut);
                return;
            }
            // Checked again after connecting; if interrupted by now, the method returns without
            // reading and without a callback.
            if (!Thread.currentThread().isInterrupted()) {


                //文件流
                InputStream inputStream = response.getInputStream();
                handler.readStream(inputStream, contentLength);
            }
        }
    }

    /**
     * Turns download events into Messages and then into DownloadCallback calls, keeping the byte
     * count for the current read.
     */
    public class ResponseHandler {
        private static final int MSG_START = 1;
        private static final int MSG_PROGRESS = 2;
        private static final int MSG_CANCEL = 3;
        private static final int MSG_FAILURE = 4;


        UpdateDownloadRequest owner = UpdateDownloadRequest.this;

        /**
         * When set, messages are sent to that Handler's thread; when null, dispatchMessage handles
         * them at once on the calling thread.
         */
        private Handler handler;


        /**
         * Bytes written by the current readStream call only, reset to 0 at its start; this is the
         * value passed to onFinish.
         */
        private int downloaded;


        protected void onStart()
        {
            // Must be set before the read loop, which runs only while running is true.
            this.owner.setRunning(true);



            this.dispatchMessage(this.obtainMessage(MSG_START, (Object[]) null));
        }
        //通知进度
        private void postProgress(int downloaded)
        {
            this.dispatchMessage(this.obtainMessage(MSG_PROGRESS, new Object[] {downloaded}));
        }

        protected void onFinish()
        {
            this.owner.setRunning(false);
            // MSG_CANCEL carries the finish event; handleMessage maps it to notifyFinish.
            this.dispatchMessage(this.obtainMessage(MSG_CANCEL, (Object[]) null));
        }

        protected void onFailure(UpdateDownloadRequest.FailureCode code)
        {
            this.owner.setRunning(false);
            this.dispatchMessage(this.obtainMessage(MSG_FAILURE, new Object[] {code}));
        }

        protected void dispatchMessage(Message message)
        {
            if(this.handler != null) {
                this.handler.sendMessage(message);
            } else {
                this.handleMessage(message);
            }

        }

        /**
         * Callers pass an Object[] as oneArg, or null for start and finish; handleMessage reads
         * element 0 for progress and failure.
         */
        protected Message obtainMessage(int messageID, Object oneArg){
            Message msg;
            if(this.handler != null) {
                msg = this.handler.obtainMessage(messageID, oneArg);
            } else {
                msg = Message.obtain();
                msg.what = messageID;
                msg.obj = oneArg;
            }
            return msg;
        }


        protected void handleMessage(Message message)
        {
            switch(message.what) {
                case MSG_START:
                    notifyStart();
                    break;
                case MSG_PROGRESS:
                    Object[] progressArgs = (Object[]) message.obj;
                    notifyProgress(((Integer) progressArgs[0]).intValue());
                    break;
                case MSG_CANCEL:
                    notifyFinish();
                    break;
                case MSG_FAILURE:
                    Object[] failureArgs = (Object[]) message.obj;
                    notifyFailure((FailureCode) failureArgs[0]);
                    break;
                default:
                    break;
            }
        }

        public void notifyStart() {
            if (owner.callback != null) {
                owner.callback.onStart();
            }
        }

        protected void notifyProgress(int progress) {
            if (owner.callback != null) {
                owner.callback.onProgress(progress, owner.fileInfo);
            }
        }

        public void notifyFinish() {
            if (owner.callback != null) {
                owner.callback.onFinish(downloaded, owner.fileInfo);
            }
        }


        public void notifyFailure(FailureCode code) {
            if (owner.callback != null) {
                owner.callback.onFailure(code, owner.fileInfo);
            }
        }

        /**
         * Appends the stream to the file at fileInfo's path, then reports finish, or reports
         * failure on any error.
         */
        void readStream(InputStream inpuTstream, int contentLength) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ActivityCompat.checkSelfPermission(AppMaster.getInstance().getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // On Android 6.0 and later without storage permission, the stream is closed and IO
                // failure reported before the file is opened.
                LogUtils.e("没有获取到写权限");
                try {
                    inpuTstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.onFailure(FailureCode.IO);
                return;
            }
            RandomAccessFile mRandomAccessFile = null;

            downloaded = 0;
            long fileLength  = 0;
            try {
                //文件的长度
                if(owner.fileInfo != null) {
                    fileLength = owner.fileInfo.getFileLength();
                }
                //输入流的数组
                byte[] bytes = new byte[10240];


                // Mode "rw" creates the file if it does not exist, so a new download starts at
                // length 0.
                mRandomAccessFile = new RandomAccessFile(this.owner.fileInfo.getFilePath(), "rw");
                //我下载的位置
                long len = mRandomAccessFile.length();

                LogUtils.d("UpdateDownloadRequest", "len: " + len + "===fileLength: " + fileLength);

                //从已下载的位置继续写入
                mRandomAccessFile.seek(len);
                // The bytes on disk must equal the stored count the Range header was built from;
                // otherwise the body would be written at the wrong offset, so this is reported to
                // analytics and failed.
                if (len != fileLength) {
                    MobclickAgent.reportError(AppMaster.getInstance().getAppContext(), "UpdateDownloadRequest sendResponseMessage method break download apk " + "length Length " +
                            "==" + "len: " + len + "==fileLength: " + fileLength + "==" + "contentLength: " + contentLength + "==download：" + owner.fileInfo.getDownloadURL());
                    this.onFailure(FailureCode.IO);
                    return;
                }

                // Start is reported only after the permission and length checks pass.
                this.onStart();

                long nowTime = System.currentTimeMillis();

                int count = 0;

                // Clearing running from another thread ends the loop at the next chunk; a read
                // already blocked still completes first.
                while (owner.isRunning()) {
                    int read = inpuTstream.read(bytes);
                    if (read == -1) {
                        break;
                    }
                    mRandomAccessFile.write(bytes, 0, read);
                    this.downloaded += read;


                    if (this.downloaded < contentLength + fileLength) {
                        //查看当前进度
                        int progress = (int) ((this.downloaded + fileLength) * 100L / (contentLength + fileLength));
                        // Progress is posted on the first chunk and then every 400th chunk of at
                        // most 10240 bytes, to limit callback traffic.
                        if (count % 400 == 0 && progress < 100) {
                            this.postProgress(progress);
                        }
                        // Once progress reaches 100 it is posted on every remaining chunk,
                        // whatever the count.
                        if(progress>=100){
                            this.postProgress(progress);
                        }
                        count++;
                    }
                }
                long consum_time = System.currentTimeMillis() - nowTime;
                LogUtils.d("UpdateDownloadRequest", "total时间--" + String.valueOf(consum_time / 1000f) + "==total速度--" + String.valueOf((downloaded / 1024f) / (consum_time / 1000f)));
                LogUtils.d("UpdateDownloadRequest", "limit==" + count);
                // A cancel (running set to false) ends the loop before the end of the stream, so
                // only a download read to its end is reported as finished.
                if (owner.isRunning()) {
                    this.onFinish();
                }
            } catch (IOException e) {
                e.printStackTrace();
                this.onFailure(FailureCode.IO);
            } finally {

                // Runs on every path, including the early return after the length check, so both
                // the file and the stream are closed.
                try {
                    if (mRandomAccessFile != null) {
                        mRandomAccessFile.close();
                    }
                    if (inpuTstream != null) {
                        inpuTstream.close();
                    }
                } catch (IOException e) {
                    this.onFailure(FailureCode.IO);
                }

            }

        }
    }

}
