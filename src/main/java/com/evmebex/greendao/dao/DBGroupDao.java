/*
 * Binds BaseDao's inherited data access to DBGroupBean, adding no methods of its own.
 */
package com.evmebex.greendao.dao;

import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.greendao.BaseDao;

public class DBGroupDao extends BaseDao<DBGroupBean> {



}
