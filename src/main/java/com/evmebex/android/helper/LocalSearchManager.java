/*
 * Searches the signed-in user's stored friends and groups for a query. searchUsers loads every
 * friend, matches the lowercased query as a substring of alias, username or gouhao, and copies
 * each match into a UserInfoBean. searchGroups hands the query to GroupDbHelper and returns a copy
 * of its list. One instance is shared, built lazily from the application context.
 */
package com.evmebex.android.helper;

import android.content.Context;

import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.greendao.model.UserInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the signed-in user's local data: friends (by alias, name or gouhao) and joined groups
 * (by gouhao, title or description).
 */
public class LocalSearchManager {

    /**
     * volatile, so the double-checked getInstance sees a fully built instance.
     */
    private static volatile LocalSearchManager instance;

    private final Context context;

    private LocalSearchManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static LocalSearchManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalSearchManager.class) {
                if (instance == null) {
                    instance = new LocalSearchManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Local friends whose alias, name or gouhao contains the query (case ignored), as user beans
     * ready for the result list; empty for an empty query.
     */
    public List<UserInfoBean> searchUsers(String query) {
        List<UserInfoBean> result = new ArrayList<>();
        if (StringUtils.isEmpty(query)) {
            return result;
        }
        // Both sides are lowercased with the default locale. Example: the query "Ab" becomes "ab"
        // and matches the alias "Tabby".
        String key = query.toLowerCase(Locale.getDefault());
        // Every friend is loaded and filtered in memory, so the cost grows with the number of
        // friends.
        List<FriendsEntity> friends = DaoFactory.getFriendsDao().loadAll();
        if (friends == null) {
            return result;
        }
        for (FriendsEntity friend : friends) {
            if (friend == null) {
                continue;
            }
            if (contains(friend.getAlias(), key) || contains(friend.getUsername(), key)
                    || contains(friend.getGouhao(), key)) {
                UserInfoBean bean = new UserInfoBean();
                bean.setUser_id(friend.getUser_id());
                bean.setUsername(friend.getUsername());
                bean.setAlias(friend.getAlias());
                bean.setAvatar(friend.getAvatar());
                bean.setGender(friend.getGender());
                bean.setGouhao(friend.getGouhao());
                // The highlight fields get the plain display name and gouhao; no match markup is
                // added here.
                bean.setName_hl(friend.getDisplayName());
                bean.setGouhao_hl(friend.getGouhao());
                bean.setUpdate_time(friend.getUpdate_time());
                bean.setUser_v_icon(friend.getUser_v_icon());
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * The signed-in user's groups matching the query; empty for an empty query.
     */
    public ArrayList<DBGroupBean> searchGroups(String query) {
        List<DBGroupBean> groups = GroupDbHelper.searchGroups(query);
        // A null from the helper becomes an empty list, so callers never get null.
        return groups == null ? new ArrayList<DBGroupBean>() : new ArrayList<>(groups);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.getDefault()).contains(key);
    }
}
