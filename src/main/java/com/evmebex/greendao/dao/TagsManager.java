package com.evmebex.greendao.dao;

import com.evmebex.android.core.parse.entity.base.Tags;
import com.evmebex.greendao.BaseDao;

/**
 * Typed DAO for Tags; all behaviour comes from BaseDao.
 */
public class TagsManager extends BaseDao<Tags> {
}
