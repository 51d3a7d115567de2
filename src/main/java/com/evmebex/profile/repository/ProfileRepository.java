/*
 * Wraps ProfileService in a lazily created singleton that fills in the logged-in user's id and
 * token from UserStore on every request. Each method maps the raw BaseHttpResult through
 * HttpResultFunc and subscribes the supplied observer through makeSubscribe from BaseModel.
 */
package com.evmebex.profile.repository;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.profile.api.ProfileService;
import com.evmebex.profile.model.UserEditResult;

import io.reactivex.Observer;

public class ProfileRepository extends BaseModel {

    private static ProfileRepository instance;

    public synchronized static ProfileRepository getInstance() {
        if (instance == null) {
            instance = new ProfileRepository();
        }
        return instance;
    }

    private ProfileRepository() {
    }

    /**
     * The service is fetched from ServiceHolder on every call instead of being kept in a field.
     */
    private synchronized ProfileService getService() {
        return ServiceHolder.getInstance()
                .getRetrofitService(ProfileService.class);
    }

    /**
     * Id and token are read at call time, so each request uses whatever session UserStore holds at
     * that moment.
     */
    public void logout(Observer<Object> observable) {
        makeSubscribe(getService().logout(UserStore.getHxUserId(),
                UserStore.getHxUserToken()).map(new HttpResultFunc<>()),observable);
    }

    /**
     * Arguments pass straight through in the interface's parameter order after id and token. All
     * eight are Strings, so swapping two of them would not be caught by the compiler.
     */
    public void modifyProfile(String username, String avatar, String birthday, String gender, String signature, String avatars, String privacy, String greetWord, Observer<Object> observable) {
        makeSubscribe(getService().modifyProfile(
                UserStore.getHxUserId(),
                UserStore.getHxUserToken(),
                username, avatar, birthday, gender, signature, avatars, privacy, greetWord
        ).map(new HttpResultFunc<>()), observable);
    }

    public void  updateSex(int sex,Observer<UserEditResult> observer){
        // Sends edit_type "3" and sex_secret 2 as fixed values; only sex comes from the caller.
        makeSubscribe(getService().updateSex("3",UserStore.getHxUserId(),UserStore.getHxUserToken(),2,sex).map(new HttpResultFunc<>()),observer);
    }

    /**
     * @param editType       编辑类型
     * @param userName       昵称
     * @param avatars        头像
     * @param birthdayS      生日
     * @param birthdaySecret 生日是否保密
     * @param sexSecret      性别是否保密
     * @param sex            性别
     * @param sign           用户个性签名
     * @param positionSecret 定位是否保密
     * @param position       定位
     */
    public void  editUser(String editType,String userName, String avatars, String birthdayS, int birthdaySecret,int sexSecret,int sex,String sign, int positionSecret, String position,Observer<Object> observer){
        // Each String field goes through StringUtils.setNotNull before sending, while the int
        // flags are passed unchanged.
        String _userName=StringUtils.setNotNull(userName);
        String _avatars=StringUtils.setNotNull(avatars);
        String _birthdayS=StringUtils.setNotNull(birthdayS);
        String _sign=StringUtils.setNotNull(sign);
        String _position=StringUtils.setNotNull(position);
        makeSubscribe(getService().editUser(editType,UserStore.getHxUserId(),UserStore.getHxUserToken(),
                _userName,_avatars,_birthdayS,birthdaySecret,
                sexSecret,sex,_sign,positionSecret,_position).map(new HttpResultFunc<>()),observer);

    }
}
