/*
 * Binds BaseDao's inherited data access to DBGameNameBean, adding no methods of its own.
 */
package com.evmebex.greendao.dao;

import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;
import com.evmebex.greendao.BaseDao;

public class DBGameNameDao extends BaseDao<DBGameNameBean> {



}
