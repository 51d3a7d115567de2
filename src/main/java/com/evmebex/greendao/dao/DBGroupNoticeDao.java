package com.evmebex.greendao.dao;

import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.greendao.BaseDao;

/**
 * Typed DAO for DBGroupNoticeBean; all behaviour comes from BaseDao.
 */
public class DBGroupNoticeDao extends BaseDao<DBGroupNoticeBean> {

}
