package com.evmebex.greendao.dao;

import com.alibaba.fastjson.JSON;
import com.green.dao.UserInfoModelDao;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.model.UserInfoModel;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Stores UserInfoModel rows and reads them back by userid. Reading turns the stored profile text
 * into a V2UserInfoAndGameInfoListModle with fastjson.
 */
public class UserInfoModelManager extends BaseDao<UserInfoModel>{

    public UserInfoModelDao getUserInfoDao() {
        return DatabaseManager.getInstance().getDaoSession().getUserInfoModelDao();
    }


    @Override
    public boolean save(UserInfoModel model) {
        // Inserts or replaces the row. Exceptions are logged, not thrown.
        try {
            getUserInfoDao().insertOrReplace(model);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return false;
    }

    /**
     * userid是否已经存在，
     */
    public boolean hasUserInfo(String userid){
        // True when at least one row has this userid.
        QueryBuilder<UserInfoModel> infoQueryBuilder = getUserInfoDao().queryBuilder();
        infoQueryBuilder.where(UserInfoModelDao.Properties.userid.eq(userid));
        List<UserInfoModel> infoList = infoQueryBuilder.list();
        return !(infoList == null || infoList.isEmpty());
    }

    public V2UserInfoAndGameInfoListModle getUserInfo(String userid){
        QueryBuilder<UserInfoModel> infoQueryBuilder = getUserInfoDao().queryBuilder();
        infoQueryBuilder.where(UserInfoModelDao.Properties.userid.eq(userid));
        List<UserInfoModel> infoList = infoQueryBuilder.list();
        if(infoList != null && !infoList.isEmpty()){
            UserInfoModel userInfoModel = infoList.get(0);
            // Uses the first matching row. Its getUserInfo value is turned into a string with
            // toString and parsed by fastjson. With no match the method returns null.
            V2UserInfoAndGameInfoListModle model = JSON.parseObject(userInfoModel.getUserInfo().toString(),V2UserInfoAndGameInfoListModle.class);
            return model;
        }
        return null;
    }
}
