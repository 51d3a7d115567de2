/*
 * Builds the network calls for the relogin flow. Each public method prepares its inputs and
 * DES-encodes the secret parts with DESUtils. It then fetches the ReloginApi Retrofit service from
 * ServiceHolder, maps the response through HttpResultFunc, and passes the Observable with the
 * caller's observer to BaseModel.makeSubscribe. Results and errors reach the caller only through
 * that observer, which is why presenters create long-lived observers at attach time and pass them
 * in. The class declares no fields; the device-info login reads the application context and device
 * identifiers at each call.
 */
package com.evmebex.android.relogins.model;

import android.content.Context;
import android.os.Build;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.lib.utils.DESUtils;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.relogins.api.ReloginApi;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.base.callback.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class LoginModel extends BaseModel {

    /**
     * Only the lookup is synchronized. Each call asks ServiceHolder for the service again instead
     * of keeping it in a field.
     */
    private synchronized ReloginApi getApiService() {
        return ServiceHolder.getInstance().getRetrofitService(ReloginApi.class);
    }

    /**
     * Calls getBindCode. The Object result is not inspected, so the caller treats any onNext as a
     * sent code.
     */
    public void sendSmsCode(String phone, int type, Observer<Object> callback) {
        Observable<Object> observable = getApiService().getBindCode(phone, type)
                .map(new HttpResultFunc<>());
        makeSubscribe(observable, callback);
    }

    /**
     * PasswordValidatePresenter passes area code plus phone as userName. Only the password is
     * DES-encoded; the user name goes out as given.
     */
    public void validatePassword(String userName, String password, Observer<ValidatePasswordResultEntity> callback) {
        String psw = DESUtils.encode("YOUR_DES_KEY", password);
        Observable<ValidatePasswordResultEntity> observable = getApiService().login(userName, psw)
                .map(new HttpResultFunc<>());
        makeSubscribe(observable, callback);
    }

    /**
     * Same shape as sendSmsCode, but it goes through justSendCode and also sends the user id
     * stored in UserStore.
     */
    public void sendVoiceCode(String phone, int type, Observer<Object> callback) {
        Observable<Object> observable = getApiService().justSendCode(UserStore.getHxUserId(), phone, type)
                .map(new HttpResultFunc<>());
        makeSubscribe(observable, callback);
    }

    /**
     * Forwards phone, password and accountType unchanged to getAccountInfo. The callback is an
     * ApiCallback rather than a plain Observer.
     */
    public void loginWithCallback(String phone, String password, String accountType,
                                  ApiCallback<ValidatePasswordResultEntity> callback) {
        Observable<ValidatePasswordResultEntity> observable = getApiService().getAccountInfo(phone, password, accountType)
                .map(new HttpResultFunc<>());
        makeSubscribe(observable, callback);
    }

    /**
     * Sends the stored user id, phone, area code and DES-encoded password to forgetValidateCode.
     */
    public void bindAccount(String phone, String areaCode, String password, Observer<ValidatePasswordResultEntity> callback) {
        String psw = DESUtils.encode("YOUR_DES_KEY", password);
        Observable<ValidatePasswordResultEntity> observable = getApiService().forgetValidateCode(UserStore.getHxUserId(), phone, areaCode, psw)
                .map(new HttpResultFunc<>());
        makeSubscribe(observable, callback);
    }

    /**
     * Collects device identifiers and the screen size, encodes each one that is not empty, and
     * sends them with the code and phone to newLogin.
     */
    public void loginWithDeviceInfo(String code, String phone, Observer<ValidatePasswordResultEntity> callback) {
        Context context = MyApplication.getInstance().getAppContext();

        String imei = DeviceUtils.getLocalImei(context);
        String androidId = DeviceUtils.getLocalAndroidId(context);
        String macAdress = DeviceUtils.getLocalMacAddress();
        String imsi = DeviceUtils.getLocalImsi();
        String model = Build.MODEL;
        String sdk = Build.VERSION.SDK;
        // Width and height are joined by an underscore, so 1080 and 1920 give "1080_1920". Because
        // of the underscore this string is never empty, so it is always encoded.
        String screenW = DeviceUtils.getScreenWidth(MyApplication.getInstance().getAppContext()) + "_" +
                DeviceUtils.getScreenHeight(MyApplication.getInstance().getAppContext());

        // Every identifier follows the same rule: a non-empty value is replaced by its DES
        // encoding, and one StringUtils.isEmpty reports as empty is sent as "".
        if (!StringUtils.isEmpty(imei)) {
            imei = DESUtils.encode("YOUR_DES_KEY", imei);
        } else {
            imei = "";
        }
        if (!StringUtils.isEmpty(androidId)) {
            androidId = DESUtils.encode("YOUR_DES_KEY", androidId);
        } else {
            androidId = "";
        }
        if (!StringUtils.isEmpty(macAdress)) {
            macAdress = DESUtils.encode("YOUR_DES_KEY", macAdress);
        } else {
            macAdress = "";
        }
        if (!StringUtils.isEmpty(imsi)) {
            imsi = DESUtils.encode("YOUR_DES_KEY", imsi);
        } else {
            imsi = "";
        }
        if (!StringUtils.isEmpty(model)) {
            model = DESUtils.encode("YOUR_DES_KEY", model);
        } else {
            model = "";
        }
        if (!StringUtils.isEmpty(sdk)) {
            sdk = DESUtils.encode("YOUR_DES_KEY", sdk);
        } else {
            sdk = "";
        }
        if (!StringUtils.isEmpty(screenW)) {
            screenW = DESUtils.encode("YOUR_DES_KEY", screenW);
        } else {
            screenW = "";
        }

        // The argument order differs from the order the values were collected in. It must match
        // newLogin's parameters: mac address, android id, imei, imsi, model, screen size, sdk.
        Observable<ValidatePasswordResultEntity> observable = getApiService().newLogin(code,
                phone,
                macAdress,
                androidId,
                imei,
                imsi,
                model,
                screenW,
                sdk
        ).map(new HttpResultFunc<>());
        makeSubscribe(observable, callback);
    }

    /**
     * Calls the validateCode endpoint with the phone and the password exactly as given.
     */
    public void resetPassword(String phone, String password, Observer<Object> callback) {
        Observable<Object> observable = getApiService().validateCode(phone, password)
                .map(new HttpResultFunc<>());
        makeSubscribe(observable, callback);
    }

    /**
     * Calls the resetPassword endpoint after encoding both the code and the password; areaCode
     * stays an int. SmsLoginPresenter.loginByCode is the caller.
     */
    public void loginWithCode(String phone, int areaCode, String code, String password, Observer<ValidatePasswordResultEntity> callback) {
        String cod = DESUtils.encode("YOUR_DES_KEY", code);
        String psw = DESUtils.encode("YOUR_DES_KEY", password);
        Observable<ValidatePasswordResultEntity> observable = getApiService().resetPassword(phone, areaCode, cod, psw)
                .map(new HttpResultFunc<>());
        makeSubscribe(observable, callback);
    }
}
