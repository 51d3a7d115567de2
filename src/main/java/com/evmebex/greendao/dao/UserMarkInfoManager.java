package com.evmebex.greendao.dao;

import com.green.dao.UserMarkInfoModelDao;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.model.UserMarkInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Stores user mark rows. saveMarks clears marks first, then writes the new list with each entry
 * tagged with the given user_id. loadForUser reads marks by user_id.
 */
public class UserMarkInfoManager extends BaseDao<UserMarkInfoModel> {

    public void saveMarks(String user_id,ArrayList<UserMarkInfoModel> userMarkInfoes){
        // Clearing runs even when the new list is null or empty, and then no marks are written.
        deleteForCurrentUser(user_id);

        if(userMarkInfoes!= null && !userMarkInfoes.isEmpty()){
            for (UserMarkInfoModel model : userMarkInfoes) {
                // The user_id is set on each model before insertOrReplace, so loadForUser with
                // that id finds it.
                model.setUser_id(user_id);
                DatabaseManager.getInstance().getDaoSession().insertOrReplace(model);
            }
        }
    }

    public static List<UserMarkInfoModel> loadForUser(String user_hx_id){
        QueryBuilder qb = DaoFactory.getUserMarkInfoManager().queryBuilder(UserMarkInfoModel.class);
        List<UserMarkInfoModel> list = qb.where(UserMarkInfoModelDao.Properties.user_id.eq(user_hx_id))
                .list();
        return list;
    }


    public void deleteForCurrentUser(String user_id){
        // The lookup uses the logged-in hx id. Each matching row is then deleted one at a time
        // through the session.
        List<UserMarkInfoModel> orphanages = loadForUser(UserStore.getHxUserId());
        if(orphanages != null && !orphanages.isEmpty()){
            for (UserMarkInfoModel one : orphanages) {
                DatabaseManager.getInstance().getDaoSession().delete(one);
            }
        }
    }
}
