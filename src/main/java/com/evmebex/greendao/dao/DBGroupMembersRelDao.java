/*
 * Binds BaseDao's inherited data access to DBGroupMembersRelBean, adding no methods of its own.
 */
package com.evmebex.greendao.dao;

import com.evmebex.android.regroup.bean.dbbean.DBGroupMembersRelBean;
import com.evmebex.greendao.BaseDao;

public class DBGroupMembersRelDao extends BaseDao<DBGroupMembersRelBean> {



}
