/*
 * Handles profile editing: photo lists, the avatar, and the profile fields. submitIds uploads to
 * OSS only the entries containing the application id, puts the returned keys back at their
 * original positions, and caches at most eight entries as a JSON array in imageUrlsJson;
 * updateUserInfo sends that array and clears it on success. saveUserInfo uploads a head image
 * file, stores the resulting key in avatarKey, and then calls updateProfile to send the name and
 * avatar. Each edit observer is built lazily on first use and then reused; the success handlers
 * write the returned user data into UserStore and the stored friend record before updating the
 * view.
 */
package com.evmebex.android.me.presenter;

import android.util.Log;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.helper.ContactSyncManager;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.contract.UserInfoContract;
import com.evmebex.base.config.SessionState;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.image.ImageLoader3;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.oss.oss.OssUploadManager;
import com.evmebex.profile.model.UserEditResult;
import com.evmebex.profile.repository.ProfileRepository;
import com.evmebex.upload.OssUrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class UserProfilePresenter extends MvpBasePresenter implements UserInfoContract.UserInfoPresenter {
    /**
     * Photo list sent by updateUserInfo: built by trimImageList, replaced by an empty array when
     * null at send time, and reset to null after a successful edit.
     */
    private JSONArray imageUrlsJson;

    /**
     * Current photo list in display order; submitIds rebuilds it, and deleteCachedImages may clear
     * it after an edit.
     */
    List<String> imageUrls;
    /**
     * Avatar key sent by updateProfile; seeded from UserStore in bindView and overwritten by a
     * successful head upload.
     */
    String avatarKey;

    private ApiObserver userInfoRequest;
    private ApiObserver profileRequest;

    @Override
    public void attachView(MvpView view) {
        bindView((UserInfoContract.UserInfoView) view);
    }

    /**
     * Upload for the photo list; a new submitIds call cancels the previous one.
     */
    private OssAsyncService ossService;
    /**
     * Upload for the head image; saveUserInfo cancels any earlier one, and the callback clears it
     * when the upload finishes.
     */
    OssAsyncService headOssService;

    public void bindView(UserInfoContract.UserInfoView view){
        super.attachView(view);
        // userRepo is only assigned here, so the edit methods depend on bindView having run with
        // no destroy since, because destroy sets it to null.
        avatarKey = UserStore.getUserAvatar();
        userRepo = ProfileRepository.getInstance();
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (null != profileRequest) profileRequest.cancel();
        if (null != userInfoRequest) userInfoRequest.cancel();
        userRepo = null;
    }

    @Override
    public void setUserInfoField(String request, UserInfoBean bean) {
        // Field updates always report request type 1 and pass request as the session id argument.
        updateUserInfo(1, request, bean);
    }

    @Override
    public void submitIds(List<String> urls) {
        // A null list skips uploading; if the view is attached, it gets dismissLoading and then
        // showLoadingView.
        if(null != urls) {
            if(ossService != null){
                ossService.cancle();
                ossService = null;
            }
            if(imageUrls == null) {
                imageUrls = new ArrayList<>();
            }
            // Cleared on each call, so the list reflects only the latest urls.
            imageUrls.clear();
            List<String> uploadList = new ArrayList<>();
            final List<Integer> indexes = new ArrayList<>();
            if(null != urls) {
                int index = 0;
                // entries containing the application id still need uploading; the rest are kept as they are
                for(String url:urls){
                    if(url.contains(AppMaster.getInstance().getApplicationId())){
                        indexes.add(index);
                        uploadList.add(url);
                    }else{
                        imageUrls.add(url);
                    }
                    index ++;
                }
            }
            // With nothing to upload, the kept entries are shown at once and no OSS call is made.
            if(uploadList.size() == 0){
                trimImageList();
                ((UserInfoContract.UserInfoView) getMvpView()).showList(imageUrls);
                return;
            }
            ossService = new OssAsyncService(AppMaster.getInstance().getAppContext());
            // The callback's onFailure is the UploadCallback default, which shows the error and
            // dismisses loading.
            ossService.setCompletedCallback(new UploadCallback(){
                @Override
                public void onSuccess(ArrayList<String> keyList) {
                    if(!isViewAttached()) return;
                    // Keys are inserted in ascending index order, which restores the original
                    // order: for [A, L1, B, L2] the indexes are [1, 3] and imageUrls is [A, B];
                    // keys [k1, k2] give [A, k1, B] and then [A, k1, B, k2]. An index without a
                    // matching key is skipped.
                    for(int i=0;i<indexes.size();i++){
                        if(i < keyList.size()){
                            imageUrls.add(indexes.get(i),keyList.get(i));
                        }
                    }
                    trimImageList();
                    ((UserInfoContract.UserInfoView) getMvpView()).showList(imageUrls);
            }});
            ossService.setUploadManger(OssUploadManager.getOssUploadManager());
            ossService.setParams("evmebex-img", "app_avatar", uploadList);
            ossService.start();
        }
        else{
            if(isViewAttached()){
                ((UserInfoContract.UserInfoView) getMvpView()).dismissLoading();
                ((UserInfoContract.UserInfoView) getMvpView()).showLoadingView();
            }
        }
    }

    /**
     * Copies at most the first eight entries into a new JSON array, e.g. ten urls give eight; an
     * empty list leaves imageUrlsJson as it was.
     */
    final void trimImageList(){
        int size = imageUrls.size();
        if(size > 0){
            imageUrlsJson = new JSONArray();
            if(size > 8){
                size = 8;
            }
            for(int i=0;i<size;i++){
                imageUrlsJson.put(imageUrls.get(i));
            }
        }
    }

    @Override
    public void saveUserInfo(final UserInfoBean bean, String filePath) {
        // When isAccountLocked is true, only a toast is shown and nothing is uploaded.
        if (isAccountLocked()) {
            ToastUtil.showToast(((UserInfoContract.UserInfoView) getMvpView()).getContext(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2380));
            return;
        }
        // Both the profile data and the image path are required; otherwise only the loading state
        // is dismissed.
        if (bean == null || filePath == null) {
            ((UserInfoContract.UserInfoView) getMvpView()).dismissLoading();
            return;
        }
        String appHeadUrl = OssUrlHelper.prefixAppPath("u_head");
        String imageKey = OssUrlHelper.md5Key("u_", UserStore.getHxUserId());
        // Only one head upload is kept: a pending one is cancelled before the new service is
        // created.
        if (headOssService != null) {
            headOssService.cancle();
            headOssService = null;
        }
        headOssService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        headOssService.setCompletedCallback(new UploadCallback() {
            @Override
            public void onSuccess(String keyUrl) {
                if (!isViewAttached()) {
                    return;
                }
                Log.d("jdoe", "onSuccess: "+keyUrl);
                // The upload key gets a "/0" suffix and becomes the avatar sent by updateProfile,
                // so the profile call starts only after the upload succeeds, and not at all if the
                // view has detached.
                avatarKey = keyUrl + "/0";
                updateProfile(bean);
                if (null != headOssService) {
                    headOssService.cancle();
                    headOssService = null;
                }
            }

            @Override
            public void onFailure(String errorMsg, String key, String other) {
                // On failure the view shows a fixed upload error, unlike the UploadCallback
                // default, which prefers the provided message.
                if (isViewAttached()) {
                    ((UserInfoContract.UserInfoView) getMvpView()).showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0066));
                    ((UserInfoContract.UserInfoView) getMvpView()).showLoadingView();
                    if (null != headOssService) {
                        headOssService.cancle();
                        headOssService = null;
                    }
                }
            }
        });
        headOssService.setUploadManger(OssUploadManager.getOssUploadManager());
        headOssService.setHeadParams(appHeadUrl, imageKey, filePath);
        headOssService.newStart();
    }

    /**
     * Sends the profile fields and the photo JSON through userRepo.editUser; the boolean privacy
     * flags are sent as 1 for true and 2 for false.
     */
    @Override
    public void updateUserInfo(final int requestType, final String sessionid, final UserInfoBean bean) {
        if (isAccountLocked()) {
            ToastUtil.showToast(((UserInfoContract.UserInfoView) getMvpView()).getContext(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2380));
            return;
        }
        // The observer is built once and reused, so the requestType it reports to showResult is
        // the one from the first call.
        if (userInfoRequest == null) {
            userInfoRequest = new ApiObserver<>(null,
                    new ApiObserver.NextListener() {
                        @Override
                        public void observerOnNext(Object o) {
                            handleResult((UserEditResult) o);
                        }

                        public void handleResult(UserEditResult result) {
                            if (!isViewAttached()) {
                                return;
                            }
                            // A missing result or user record only ends the request through
                            // showResult; nothing is stored.
                            if (result == null) {
                                ((UserInfoContract.UserInfoView) getMvpView()).showResult(requestType);
                                return;
                            }
                            UserInfoBean userInfo = result.userInfo;
                            if (userInfo == null) {
                                ((UserInfoContract.UserInfoView) getMvpView()).showResult(requestType);
                                return;
                            }
                            if (userInfo != null) {
                                // The stored avatar comes from ImageLoader3, built from the
                                // returned user id and update time, not from an avatar field.
                                UserStore.setUserAvatar(ImageLoader3.getInstance().getUserImage(userInfo.getUser_id(), UserStore.getHxUserId(), userInfo.getUpdate_time()));
                                UserStore.setUpdateTime(userInfo.getUpdate_time());
                                UserRelationHelper.updateUniquePhone(userInfo);
                                // If the user also has a friend record, its name, update time and
                                // gender are copied from the response.
                                FriendsEntity _friendsEntity = DaoFactory.getFriendsManager().findByUserId(userInfo.getUser_id());
                                if (_friendsEntity != null) {
                                    _friendsEntity.setUsername(userInfo.getUsername());
                                    _friendsEntity.setUpdate_time(userInfo.getUpdate_time());
                                    _friendsEntity.setGender(userInfo.getGender());
                                    DaoFactory.getFriendsManager().saveFriend(_friendsEntity);
                                }
                                deleteCachedImages(result.editType);
                            }
                            // Cleared so the next edit sends an empty array unless submitIds
                            // builds a new list.
                            imageUrlsJson = null;
                            ((UserInfoContract.UserInfoView) getMvpView()).showUserInfo(userInfo,result.editType);
                        }
                    },
                    new ApiObserver.ErrorCallback() {
                        @Override
                        public void observerOnError(ApiException e) {
                            if (isViewAttached()) {
                                ((UserInfoContract.UserInfoView) getMvpView()).showResult(requestType);
                                ((UserInfoContract.UserInfoView) getMvpView()).showError(e.getErrorMsg());
                            }
                        }
                    });
        }
        // A null bean sends nothing, although the observer has already been created.
        if (bean != null) {
            if (imageUrlsJson == null) {
                imageUrlsJson = new JSONArray();
            }
            userRepo.editUser(
                            sessionid,
                            bean.getUsername(),
                            imageUrlsJson.toString(),
                            bean.getBirthday2(),
                            bean.isBirthSec()?1:2,
                            bean.isGenderSec()?1:2,
                            bean.getGender(),
                            bean.getSignature(),
                            bean.isPosSec()?1:2,
                            bean.getPosition(),
                            userInfoRequest);
        }
    }

    private boolean isAccountLocked() {
        // True when the session's nickname value is the string "1"; both edit entry points stop
        // there.
        return "1".equals(SessionState.getInstance().getNickname());
    }

    /**
     * Deletes every non-empty imageUrls entry as a file through FileUtils and then clears the
     * list; it acts only for edit type "1" and a non-empty list.
     */
    private void deleteCachedImages(String editType){
        if(editType == "1" && imageUrls != null && imageUrls.size() > 0){
            int size = imageUrls.size();
            for(int i=0;i<size;i++){
                if(!StringUtils.isEmpty(imageUrls.get(i))){
                    FileUtils.deleteFile(imageUrls.get(i));
                }
            }
            imageUrls.clear();
        }
    }

    private ProfileRepository userRepo;

    /**
     * Sends the username and avatarKey through modifyProfile and leaves the other fields null; a
     * null bean or avatarKey only dismisses loading.
     */
    public void updateProfile(final UserInfoBean userInfoBean) {
        if (profileRequest == null) {
            profileRequest = new ApiObserver<>(null,
                    new ApiObserver.NextListener() {
                        @Override
                        public void observerOnNext(Object o) {
                            handleProfileResult((UserEditResult) o);
                        }

                        public void handleProfileResult(UserEditResult result) {
                            UserInfoBean userInfo = result.userInfo;
                            if (!isViewAttached()) {
                                return;
                            }
                            if (userInfo == null) {
                                ((UserInfoContract.UserInfoView) getMvpView()).hideLoading();
                                return;
                            }
                            // On success, the returned user updates UserStore's phone, update
                            // time, avatar and gouhao, and an existing friend record gets the new
                            // name and update time.
                            if (userInfo != null) {
                                UserRelationHelper.updateUniquePhone(userInfo);
                                UserStore.setUpdateTime(userInfo.getUpdate_time());
                                UserStore.setUserAvatar(userInfo.getAvatar());
                                UserStore.setUserGouhao(userInfo.getGouhao());
                                String userId = userInfo.getUser_id();
                                if (DaoFactory.getFriendsManager().exists(userId)) {
                                    FriendsEntity _friendsEntity = DaoFactory.getFriendsManager().findByUserId(userId);
                                    if (_friendsEntity != null) {
                                        _friendsEntity.setUsername(userInfo.getUsername());
                                        _friendsEntity.setUpdate_time(userInfo.getUpdate_time());
                                        DaoFactory.getFriendsManager().saveFriend(_friendsEntity);
                                    }
                                    // Sync and the refresh events run whenever the friend exists,
                                    // even if findByUserId returned null.
                                    ContactSyncManager.updateTag(_friendsEntity);
                                    EventBus.getDefault().post(new EventRefreshTagList());
                                    EventBus.getDefault().post(new EventRefreshFriendList());
                                }
                            }
                            ((UserInfoContract.UserInfoView) getMvpView()).hideLoading();
                        }
                    },
                    new ApiObserver.ErrorCallback() {
                        @Override
                        public void observerOnError(ApiException e) {
                            if (isViewAttached()) {
                                ((UserInfoContract.UserInfoView) getMvpView()).dismissLoading();
                                ((UserInfoContract.UserInfoView) getMvpView()).showError(e.getErrorMsg());
                            }
                        }
                    }
            );
        }
        if (null != userInfoBean && avatarKey != null) {
            userRepo.modifyProfile(userInfoBean.getUsername(),
                    avatarKey, null, null, null, null, null, null,
                    profileRequest);
        } else {
            ((UserInfoContract.UserInfoView) getMvpView()).dismissLoading();
        }
    }

    /**
     * Base upload callback with empty success handlers; callers override whichever success variant
     * their upload produces. Its failure handler shows the provided message, or a fixed string
     * when that is empty, and dismisses loading.
     */
    class UploadCallback implements IOSSCompletedCallback{
        @Override
        public void onSuccess(ArrayList<String> keyList) {

        }

        @Override
        public void onSuccess(String keyUrl) {

        }

        @Override
        public void onFailure(String errorMsg, String key, String other) {
            if (isViewAttached()) {
                String error;
                error = ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0066);
                if(!StringUtils.isEmpty(errorMsg)){
                    error = errorMsg;
                }
                ((UserInfoContract.UserInfoView) getMvpView()).showError(error);
                ((UserInfoContract.UserInfoView) getMvpView()).dismissLoading();
            }
        }

    }

}
