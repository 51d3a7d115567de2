/*
 * Binds BaseDao's inherited data access to DBGroupMemberBean, adding no methods of its own.
 */
package com.evmebex.greendao.dao;

import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.greendao.BaseDao;

public class DBGroupMemberDao extends BaseDao<DBGroupMemberBean> {


    
}
