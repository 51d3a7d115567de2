/*
 * Returns the alias stored for a group in the local database. It falls back to the current user's
 * name when the id is empty, the group is not found or its alias is empty.
 */
package com.evmebex.android.helper;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.dao2.GroupDbHelper;

public class GroupAliasHelper {

    public static String getGroupDisplayName(String groupId) {
        if (StringUtils.isEmpty(groupId)) return UserStore.getUserName();

        DBGroupBean dbGroupBean = GroupDbHelper.getGroup(groupId);

        if (dbGroupBean == null || StringUtils.isEmpty(dbGroupBean.getAlias())) {
            return UserStore.getUserName();
        } else {
            return dbGroupBean.getAlias();
        }
    }
}
