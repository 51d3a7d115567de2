/*
 * Starts feed uploads. Images and single voice files go through OssAsyncService, each kind kept in
 * its own field, and videos go through the UpLoadVideoManager instance. Starting an image or voice
 * upload first cancels the earlier one of that kind held by this object, so this object tracks at
 * most one of each. Results and progress are passed straight to the caller's callback. destory
 * cancels both services and clears the video manager's data.
 */
package com.evmebex.oss.uploade

import com.evmebex.android.lib.app.AppMaster
import com.evmebex.android.lib.utils.LogUtils
import com.evmebex.android.lib.utils.StringUtils
import com.evmebex.im.listener.ValueCallback2
import com.evmebex.oss.http.IOSSCompletedCallback
import com.evmebex.oss.http.IOssProgressCallback
import com.evmebex.oss.http.OssAsyncService
import com.evmebex.oss.oss.BaseUploadManger
import com.evmebex.oss.oss.OssUploadManager
import com.evmebex.oss.videoupload.UpLoadVideoManager
import com.evmebex.oss.videoupload.VideoCallback
import java.io.File
import java.util.ArrayList

class FeedFileUpload {

    /**
     * Kept so that a later upload of the same kind, or destory, can cancel it; null before the
     * first upload and after a cancel.
     */
    private var uploadImageService: OssAsyncService? = null
    private var uploadVoiceService: OssAsyncService? = null
    fun uploadImageList(imageList: MutableList<String>, back: OssUploadCallBack?){

        uploadImageService?.let {
            it.cancle()
            uploadImageService = null
        }
        val ossImageService = OssAsyncService(AppMaster.getInstance().appContext)
        uploadImageService = ossImageService
        // The `as BaseUploadManger?` cast lets null through but throws ClassCastException if the
        // manager is of another type.
        ossImageService.setUploadManger(OssUploadManager.getOssUploadManager() as BaseUploadManger?)
        // The host and names here differ from the voice upload's, and the list is handed over as
        // given, with no empty check.
        ossImageService.setParams("https://s2.media.example", "feed-static", "img", imageList)
        // Both onSuccess overloads (single String and list) and onFailure forward unchanged to
        // back; a null back drops every result.
        ossImageService.setCompletedCallback(object : IOSSCompletedCallback{
            override fun onSuccess(result: String) {
                back?.onSuccess(result)
            }

            override fun onSuccess(result: ArrayList<String>) {
                back?.onSuccess(result)
            }

            override fun onFailure(clientMsg: String, serviceCode: String, serviceMsg: String) {
                back?.onFailure(clientMsg, serviceCode, serviceMsg)
            }

        })
        ossImageService.setProgressCallback(object : IOssProgressCallback{
            override fun onProgress(currentSize: Long, totalSize: Long) {
                back?.onProgress(currentSize, totalSize)
            }

        })
        // Started only after both callbacks are set on the service.
        ossImageService.start()
    }

    fun uploadVoice(voicePath: String, back: OssUploadCallBack?){
        uploadVoiceService?.let {
            it.cancle()
            uploadVoiceService= null
        }

        // The path is wrapped in a one-element list because setParams takes a list; unlike
        // uploadVideo, no empty-path check is made.
        val imageList1 = ArrayList<String>()
        imageList1.add(voicePath)
        val ossVoiceService = OssAsyncService(AppMaster.getInstance().appContext)
        uploadVoiceService = ossVoiceService
        ossVoiceService.setUploadManger(OssUploadManager.getOssUploadManager() as BaseUploadManger?)
        ossVoiceService.setParams("https://s3.media.example", "feed-media", "vo", imageList1)
        ossVoiceService.setCompletedCallback(object : IOSSCompletedCallback{
            override fun onSuccess(result: String) {
                back?.onSuccess(result)
            }

            override fun onSuccess(result: ArrayList<String>) {
                back?.onSuccess(result)
            }

            override fun onFailure(clientMsg: String, serviceCode: String, serviceMsg: String) {
                back?.onFailure(clientMsg, serviceCode, serviceMsg)
            }

        })
        ossVoiceService.setProgressCallback(object : IOssProgressCallback{
            override fun onProgress(currentSize: Long, totalSize: Long) {
                back?.onProgress(currentSize, totalSize)
            }

        })
        ossVoiceService.start()
    }

    fun uploadVideo(path: String, callback: ValueCallback2) {
        // An empty or null path returns without calling the callback, so the caller gets neither
        // success nor failure.
        if(StringUtils.isEmptyOrNullStr(path)) return
        // The MD5 of the file is passed to the manager as the upload's first argument.
        val fileMd5 = StringUtils.getMD5(File(path))
        UpLoadVideoManager.getInstance().uploadVideo(fileMd5, path, object : VideoCallback {

            override fun onPublishProgress(key: String, progress: Double) {
                // progress is scaled by 100, truncated to an Int and widened back, so 0.4567
                // becomes 45.0.
                callback?.onProgress(key, (progress * 100).toInt().toDouble())

            }

            override fun onPublishComplete(url: String, persistentId: String) {

                callback?.onSuccess(url, persistentId)

                // Logged after success has been forwarded.
                LogUtils.d("persistentId:$persistentId")

            }

            override fun onPublishError(code: Int, desc: String) {
                callback?.onFailure(code, desc)

            }
        })

    }

    /**
     * Cancels the image and voice services held here. The video manager is reached through
     * getInstance, so cleanData acts on that shared instance rather than on anything this object
     * owns.
     */
    fun destory(){
        uploadImageService?.let {
            it.cancle()
            uploadImageService = null
        }
        uploadVoiceService?.let {
            it.cancle()
            uploadVoiceService = null
        }
        UpLoadVideoManager.getInstance().cleanData()
    }
}
