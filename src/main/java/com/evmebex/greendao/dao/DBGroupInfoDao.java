/*
 * Binds BaseDao's inherited data access to DBGroupInfoBean, adding no methods of its own.
 */
package com.evmebex.greendao.dao;

import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.greendao.BaseDao;

public class DBGroupInfoDao extends BaseDao<DBGroupInfoBean> {




}
