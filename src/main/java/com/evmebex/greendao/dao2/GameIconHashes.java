/*
 * Static helpers that each read one cached value. Four of them return a hash string by row id,
 * from the profile query, profile bind list, check update and friend list tables. The fifth
 * returns a game icon by key. The hash getters return null when no row has the given id, while
 * getGameIcon returns an empty string when nothing matches.
 */
package com.evmebex.greendao.dao2;

import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.GameIconCheckUpdateEntity;
import com.evmebex.greendao.model.GameIconEntity;
import com.evmebex.greendao.model.GameIconFriendListEntity;
import com.evmebex.greendao.model.GameIconProfileBindListEntity;
import com.evmebex.greendao.model.GameIconProfileQueryEntity;

import java.util.List;

public class GameIconHashes {

    public static String getProfileQueryHash(long row) {
        // Returns the profile query hash of the row found by row id, or null when findByRowId
        // finds nothing.
        GameIconProfileQueryEntity profileQueryEntity = DaoFactory.getGameIconProfileQueryDao().findByRowId(row);
        if (profileQueryEntity != null) {
            return profileQueryEntity.getProfile_query_hash();
        }
        return null;

    }

    /**
     * 按key获取游戏图标，没有时返回空字符串
     */
    public static String getGameIcon(String key) {
        // Only the first row for the key is used. A null first element also ends in an empty
        // string.
        List<GameIconEntity> lists = DaoFactory.getGameIconManager().findByKey(key);
        if (lists != null && !lists.isEmpty()) {
            if (lists.get(0) != null) {
                return lists.get(0).getGame_icon();
            }
        }
        return "";

    }

    public static String getProfileBindListHash(long row) {
        // Same pattern as the profile query hash: the row's bind list hash, or null.
        GameIconProfileBindListEntity profileBindListEntity = DaoFactory.getGameIconProfileBindListDao().findByRowId(row);
        if (profileBindListEntity != null) {
            return profileBindListEntity.getProfile_bindlist_hash();
        }
        return null;

    }

    public static String getCheckUpdateHash(long row) {
        // loadByRowId logs errors and returns null, so a failed read looks the same as a missing
        // row here.
        GameIconCheckUpdateEntity checkUpdateEntity = DaoFactory.getGameIconCheckUpdateManager().loadByRowId(row);
        if (checkUpdateEntity != null) {
            return checkUpdateEntity.getFive_checkUpdate_hash();
        }
        return null;

    }

    public static String getFriendListHash(long row) {
        // Goes through GameIconFriendListManager, so an error and a missing row both give null.
        GameIconFriendListEntity friendListEntity = DaoFactory.getGameIconFriendListManager().loadByRowId(row);
        if (friendListEntity != null) {
            return friendListEntity.getFriend_list_hash();
        }
        return null;

    }

}
