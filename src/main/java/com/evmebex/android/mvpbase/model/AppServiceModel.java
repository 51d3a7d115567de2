/*
 * Builds download and device-report requests on a download service taken from ServiceHolder, and
 * hands each resulting stream to BaseModel.makeSubscribe with the caller's observer. downloadFile
 * requests the file from a byte offset, saves the response body to disk and emits whether the
 * write succeeded. reportDeviceInfo sends the device name, the IMEI and a network-type label.
 */
package com.evmebex.android.mvpbase.model;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.helper.DownloadUtils;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.DownloadService;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.android.net.NetworkChecker;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public class AppServiceModel extends BaseModel {

    /**
     * Each call fetches the service from the ServiceHolder singleton while holding this model's
     * lock.
     */
    private synchronized DownloadService getService(){
        return ServiceHolder.getInstance().getDownloadService(DownloadService.class);
    }

    public void downloadFile(String url, final String dirPath, final String fileName, long range2, Observer<Boolean> observer) {
        // The shared download flag is raised before the request is built.
        DownloadUtils.isDownloading = true;
        long breakpoint = range2;
        // A negative offset is clamped to 0: range2 = 1024 gives "bytes=1024-", and range2 = -5
        // gives "bytes=0-".
        if(breakpoint<0){
            breakpoint = 0;
        }
        String range = "bytes="+breakpoint+"-";
        makeSubscribe(getService().downloadRange(range,url).map(new Function<ResponseBody, Boolean>() {
            @Override
            public Boolean apply(ResponseBody responseBody) throws Exception {
                // The Boolean returned by DownloadUtils.writeBody is the value the observer
                // receives.
                return saveBody(responseBody);
            }

            public Boolean saveBody(ResponseBody body) throws Exception {
                return DownloadUtils.writeBody(body,dirPath,fileName);
            }
        }),observer);

    }

    public void reportDeviceInfo(Observer<Object> observer) {
        String imei = DeviceUtils.getLocalImei(AppMaster.getInstance().getAppContext());
        String deviceNickname = DeviceUtils.getDeviceName();
        String netType = "Unknown";
        // Codes 1 to 4 map to labels, and any other code keeps "Unknown".
        switch(NetworkChecker.getNetworkType(MyApplication.getInstance())) {
            case 2:
                netType = "2G";
                break;
            case 3:
                netType = "3G";
                break;
            case 4:
                netType = "4G";
                break;
            case 1:
                netType = "wifi";
                break;
        }
        makeSubscribe(
                getService().uploadDeviceLog(deviceNickname,imei,netType).map(new HttpResultFunc<Object>()),
                observer);
    }
}
