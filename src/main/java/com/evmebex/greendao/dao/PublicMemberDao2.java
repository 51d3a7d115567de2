/*
 * Stores public accounts per signed-in user and makes sure a secretary account exists for that
 * user. The constructor calls initSecretary, which looks the account up by its pub id through
 * findByPubId. Only when nothing is found does it save a new account named from a string resource.
 * Lookups filter by both pub id and the current user id.
 */
package com.evmebex.greendao.dao;

import com.green.dao.PublicMemberDao;
import com.evmebex.android.constant.PublicType;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.news.entity.PublicMember;
import com.evmebex.base.config.UserStore;
import com.evmebex.common.R;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PublicMemberDao2 extends BaseDao<PublicMember> {

    /**
     * Every construction runs a query and may insert a row, so DatabaseManager must be usable
     * whenever this DAO is created.
     */
    public PublicMemberDao2() {
        initSecretary();
    }

    private void initSecretary() {
        // setPubid also sets the current user id, which findByPubId filters by.
        PublicMember entity = findByPubId(String.valueOf(PublicType.Secretary.getValue()));
        if (entity == null) {
            entity = new PublicMember();
            entity.setPubid(String.valueOf(PublicType.Secretary.getValue()));
            entity.setUsername(AppMaster.getInstance().getAppContext().getResources().getString(R.string.secretary_name));
            save(entity);
        }
    }

    /**
     * A null entity returns false without touching the database. Database exceptions are not
     * caught here.
     */
    @Override
    public boolean save(PublicMember entity) {
        boolean isSuccess = false;
        if (entity != null) {
            long rowId = DatabaseManager.getInstance().getDaoSession().insertOrReplace(entity);
            if (rowId != -1) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * Null or empty lists are ignored; otherwise all entries are written in one
     * insertOrReplaceInTx transaction.
     */
    public void saveAll(List<PublicMember> entities) {
        if (entities != null && entities.size() > 0) {
            PublicMemberDao mDao = DatabaseManager.getInstance().getDaoSession().getPublicMemberDao();
            mDao.insertOrReplaceInTx(entities);
        }
    }

    /**
     * Pub ids rejected by isEmptyOrNullStr return null. unique throws when more than one row
     * matches the pub id and user, so that pair is expected to identify one row.
     */
    public PublicMember findByPubId(String pubId) {
        if (!StringUtils.isEmptyOrNullStr(pubId)) {
            QueryBuilder<PublicMember> whereBuilder = DatabaseManager.getInstance().getDaoSession().queryBuilder(PublicMember.class);
            return whereBuilder.where(PublicMemberDao.Properties.Pubid.eq(pubId), PublicMemberDao.Properties.Userid.eq(UserStore.getHxUserId()))
                    .unique();
        }
        return null;
    }
}
