package com.evmebex.greendao.dao;

import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.greendao.BaseDao;

/**
 * Typed DAO for DBGroupNoticeBean; all behaviour comes from BaseDao.
 */
public class DBGroupNoticeDao extends BaseDao<DBGroupNoticeBean> {

    /** A group's notice is keyed by its group id. */
    @SuppressWarnings("unchecked")
    public void deleteByGroupId(String groupId) {
        ((org.greenrobot.greendao.AbstractDao<DBGroupNoticeBean, String>) getDao()).deleteByKey(groupId);
    }

}
