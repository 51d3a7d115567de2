package com.evmebex.greendao.dao;

import com.green.dao.TagWithStateDao;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;

import java.util.List;

/**
 * Chat list tags of the signed-in user, keyed "<user id>_<tag id>" as TagWithState.setTaginfo
 * sets them.
 */
public class TagWithStateManager extends BaseDao<TagWithState> {

    private TagWithStateDao getTagDao() {
        return DatabaseManager.getInstance().getDaoSession().getTagWithStateDao();
    }

    /** The tag whose tag id is the given user or tag id. */
    public TagWithState findByUserId(String id) {
        return findByCompositeId(AppMaster.getInstance().getUserId() + "_" + id);
    }

    public TagWithState findByCompositeId(String compositeId) {
        return getTagDao().load(compositeId);
    }

    public boolean hasTag(String id) {
        return findByUserId(id) != null;
    }

    public void deleteByTagId(String id) {
        getTagDao().deleteByKey(AppMaster.getInstance().getUserId() + "_" + id);
    }

    /** The signed-in user's tags, most recent first. */
    public List<TagWithState> loadAll() {
        return getTagDao().queryBuilder()
                .where(TagWithStateDao.Properties.parentIdProperty.eq(AppMaster.getInstance().getUserId()))
                .orderDesc(TagWithStateDao.Properties.dateTimeProperty)
                .list();
    }
}
