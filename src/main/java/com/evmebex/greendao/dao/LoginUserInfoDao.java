package com.evmebex.greendao.dao;

import com.evmebex.android.me.bean.LoginUserInfoModel;
import com.evmebex.greendao.BaseDao;

/**
 * Typed DAO for LoginUserInfoModel; all behaviour comes from BaseDao.
 */
public class LoginUserInfoDao extends BaseDao<LoginUserInfoModel> {
}
