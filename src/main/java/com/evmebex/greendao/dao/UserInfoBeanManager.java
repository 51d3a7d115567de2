package com.evmebex.greendao.dao;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.green.dao.LoginUserInfoModelDao;
import com.green.dao.UserInfoBeanDao;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.bean.LoginUserInfoModel;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.model.UserInfoBean;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Caches user profiles as UserInfoBean rows, keyed for the logged-in account by compositeId. save
 * and updateUser set that key from the bean's user id. getUser and findLocalByUserId rebuild it
 * from the current hx id and the requested id. When no cached row exists or the lookup fails,
 * getUser can fall back to the JSON profile stored with LoginUserInfoModel rows, parsed with Gson.
 */
public class UserInfoBeanManager extends BaseDao<UserInfoBean> {

    public UserInfoBeanDao getUserInfoDao() {
        return DatabaseManager.getInstance().getDaoSession().getUserInfoBeanDao();
    }

    /**
     * Stores under "<hx id>_<user id>" as compositeId (setCompositeId adds the prefix), the key the finders look up.
     */
    @Override
    public boolean save(UserInfoBean model) {
        boolean result = false;
        try {
            String user_id = model.getUser_id();
            // A bean without user_id is rejected before any write, since no key can be built from
            // it.
            if(StringUtils.isEmpty(user_id)){
                return false;
            }
            model.setCompositeId(user_id);
            long re = getUserInfoDao().insertOrReplace(model);
            // A result of -1 or a caught exception makes the result false.
            result = re != -1;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }

    /**
     * Uses the same key rule as save. updateInTx changes an existing row by primary key and does
     * not insert a missing one. Exceptions are not caught here.
     */
    public void updateUser(UserInfoBean model){
        String user_id = model.getUser_id();
        if(StringUtils.isEmpty(user_id)){
            return ;
        }
        model.setCompositeId(user_id);
        getUserInfoDao().updateInTx(model);
    }

    public UserInfoBean getUser(String userId){

        if(StringUtils.isEmpty(userId)){
            return null;
        }
        QueryBuilder queryBuilder = queryBuilder(UserInfoBean.class);
        //friends'userid & me's hxid
        String compositeKey = UserStore.getHxUserId() + "_" + userId;
        UserInfoBean userInfoBean = null;
        try{
            // A matching cached row is returned. Otherwise the first LoginUserInfoModel row for
            // userId supplies a JSON profile, which Gson parses. With no such row the result stays
            // null.
            if(queryBuilder.where(UserInfoBeanDao.Properties.compositeId.eq(compositeKey)).unique() != null){
                userInfoBean = (UserInfoBean) queryBuilder.where(UserInfoBeanDao.Properties.compositeId.eq(compositeKey)).unique();
            }else {
                QueryBuilder loginQueryBuilder = DaoFactory.getLoginUserInfoDao().queryBuilder(LoginUserInfoModel.class);
                List<LoginUserInfoModel> userInfoes = loginQueryBuilder.where(LoginUserInfoModelDao.Properties.userId.eq(userId)).list();
                if(userInfoes != null && !userInfoes.isEmpty()){
                    String userInfo = userInfoes.get(0).getUserInfo();
                    userInfoBean = new GsonBuilder().create().fromJson(userInfo, UserInfoBean.class);
                    return userInfoBean;
                }
            }
        }catch (Exception e){
            // On a query error, a logged-in user gets the profile saved in UserStore. Only when
            // that is null is the login table tried. For a logged-out user the error is logged and
            // null is returned.
            if(UserStore.isLoggedIn()){
                userInfoBean = UserStore.loadUserInfo();
                if(userInfoBean == null){
                    QueryBuilder loginQueryBuilder = DaoFactory.getLoginUserInfoDao().queryBuilder(LoginUserInfoModel.class);
                    List<LoginUserInfoModel> userInfoes = loginQueryBuilder.where(LoginUserInfoModelDao.Properties.userId.eq(userId)).list();
                    if(userInfoes != null && !userInfoes.isEmpty()){
                        String userInfo = userInfoes.get(0).getUserInfo();
                        userInfoBean = new GsonBuilder().create().fromJson(userInfo, UserInfoBean.class);
                        return userInfoBean;
                    }
                }
            }else{
                LogUtils.showException(e);
            }
        }
        if(userInfoBean == null) return null;
        return userInfoBean;
    }

    /**
     * Reads only the local cache, with no fallback. Errors are logged and return null.
     */
    public UserInfoBean findLocalByUserId(String userId){

        if(StringUtils.isEmpty(userId)){
            return null;
        }
        QueryBuilder queryBuilder = queryBuilder(UserInfoBean.class);
        //friends'userid & me's hxid
        String compositeKey = UserStore.getHxUserId() + "_" + userId;
        UserInfoBean userInfoBean = null;
        try{
            userInfoBean = (UserInfoBean) queryBuilder.where(UserInfoBeanDao.Properties.compositeId.eq(compositeKey)).unique();
        }catch (Exception e){
            LogUtils.showException(e);
        }
        if(userInfoBean == null) return null;
        return userInfoBean;
    }

    /**
     * Removes the cached row only when findLocalByUserId finds one.
     */
    public void deleteUser(String userId){
        UserInfoBean userInfoBean = findLocalByUserId(userId);
        if(userInfoBean != null){
            getUserInfoDao().delete(userInfoBean);
        }
    }

}
