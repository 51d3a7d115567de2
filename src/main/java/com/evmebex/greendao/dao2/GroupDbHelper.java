/*
 * Static helpers that read and write group data through greenDAO: groups, group info, members,
 * member relations, game names and group notices. Group rows and notices are keyed by a composite
 * string of a group id, an underscore and a user id, so lookups such as getGroup or getNotice
 * append the current user from UserStore and return only that user's copy. Writes mostly go
 * through the shared DaoSession from DatabaseManager, while queries use the per-table helpers from
 * DaoFactory or raw SQL for the column-level reads and keyword searches. Several update paths
 * chain calls: a field update reads the row, changes it, and then rewrites it through insertGroup
 * or replaceGroupInfo, which delete the stored row before inserting again.
 */
package com.evmebex.greendao.dao2;

import android.database.Cursor;

import com.green.dao.DBGameNameBeanDao;
import com.green.dao.DBGroupBeanDao;
import com.green.dao.DBGroupInfoBeanDao;
import com.green.dao.DBGroupMemberBeanDao;
import com.green.dao.DBGroupMembersRelBeanDao;
import com.green.dao.DBGroupNoticeBeanDao;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;
import com.evmebex.android.regroup.bean.dbbean.DBGameNamesBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMembersRelBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.regroup.converter.StringListConverter;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.DaoFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every member is static and the class keeps no state of its own; the database connection comes
 * from DatabaseManager and DaoFactory on each call.
 */
public class GroupDbHelper {
    //群组数据库处理工具类

    //查看
    public static DBGroupBean getGroup(String chatGroupId) {
        // An empty id returns null without touching the database.
        if (StringUtils.isEmpty(chatGroupId)) {
            return null;
        } else {
            // The lookup key is built from the group id and the current user, so group "g1" seen
            // by user "u9" matches groupIdAndUserId "g1_u9"; only the first match is returned.
            List<DBGroupBean> list = DaoFactory.getGroupHelper().queryBuilder(DBGroupBean.class)
                    .where(DBGroupBeanDao.Properties.groupIdAndUserId.eq(
                            chatGroupId + "_" + UserStore.getHxUserId()))
                    .build().list();
            if (list.isEmpty()) {
                return null;
            } else {
                return list.get(0);
            }
        }
    }

    /**
     * Same composite-key lookup as getGroup, but for a caller-chosen user instead of the one in
     * UserStore.
     */
    public static DBGroupBean getGroupForUser(String userId, String chatGroupId) {
        if (StringUtils.isEmpty(chatGroupId)) {
            return null;
        } else {
            List<DBGroupBean> list = DaoFactory.getGroupHelper().queryBuilder(DBGroupBean.class)
                    .where(DBGroupBeanDao.Properties.groupIdAndUserId.eq(
                            chatGroupId + "_" + userId))
                    .build().list();
            if (list.isEmpty()) {
                return null;
            } else {
                return list.get(0);
            }
        }
    }

    /**
     * Returns null for an empty user id, otherwise the greenDAO list of every group row stored for
     * that user, which may be empty.
     */
    public static List<DBGroupBean> listGroupsByUser(String userId) {
        if (StringUtils.isEmpty(userId)) return null;
        else
            return DaoFactory.getGroupHelper().queryBuilder(DBGroupBean.class).where(DBGroupBeanDao.Properties.userId.eq(userId)).list();
    }

    public static String getGroupIdsByUser(String userId) {
        if (StringUtils.isEmpty(userId)) return null;
        // The user id is quoted through sqlString, and results are sorted by group_id ascending so
        // the joined string has a stable order.
        String sql = "SELECT group_id FROM group_table WHERE user_id = " + sqlString(userId) + " ORDER BY group_id ASC; ";
        List<String> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DaoFactory.getGroupHelper().rawQuery(sql);
            while (cursor.moveToNext()) {
                // Reads the column by name each row; a missing column or a failing query drops
                // into the catch, which only logs.
                ids.add(cursor.getString(cursor.getColumnIndex("group_id")));
            }
        } catch (Exception e) {
            LogUtils.e(GroupDbHelper.class.getSimpleName(), e.getMessage());
        } finally {
            // The cursor is closed whether or not the loop threw.
            if (cursor != null) cursor.close();
        }
        // Null stands for both no rows and a failed query; otherwise the ids are joined by
        // StringListConverter into one string.
        if (!ids.isEmpty()) return new StringListConverter().joinList(ids);
        return null;
    }

    public static ArrayList<String> getMemberIds(String groupId) {
        if (StringUtils.isEmpty(groupId)) return null;

        // Every row already shares the same group_id, so the ORDER BY leaves the row order to
        // SQLite.
        String sql = "SELECT user_id FROM group_member WHERE group_id = " + sqlString(groupId) + " ORDER BY group_id ASC; ";
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DaoFactory.getGroupMemberHelper().rawQuery(sql);
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("user_id")));
            }
        } catch (Exception e) {
            LogUtils.e(GroupDbHelper.class.getSimpleName(), e.getMessage());
            // Unlike getGroupIdsByUser, an exception returns null while an empty result returns an
            // empty list, so callers can tell a failed read from a group with no members.
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
        return ids;
    }

    public static boolean saveGroups(final List<DBGroupBean> groups) {
        // A null or empty batch reports false and schedules nothing.
        if (groups == null || groups.isEmpty()) return false;
        boolean result = false;
        try {
            // greenDAO's AsyncSession.runInTx queues the runnable to run later in one transaction,
            // so the loop below runs off the calling thread.
            DatabaseManager.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (DBGroupBean bean : groups) {
                        // Each bean goes through saveGroup, so every group in the batch gets the
                        // same game-name fill-in and insertOrReplace as a single save.
                        GroupDbHelper.saveGroup(bean);
                    }
                }
            });
            // True here only means the work was queued; errors inside the queued transaction are
            // handled by saveGroup and do not reach this result.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //保存
    public static boolean saveGroup(DBGroupBean bean) {
        // A bean without a group id is rejected, since the group id is part of the composite key.
        if (bean == null || StringUtils.isEmpty(bean.getGroup_id())) {
            return false;
        }

        // The game name is filled in only when a game id is present and no name is set yet; a name
        // already on the bean is kept.
        if (!StringUtils.isEmpty(bean.getGame_id())
                && StringUtils.isEmpty(bean.getGame_name())) {

            // The game id string is parsed as a long and looked up with name type 1 through
            // getGameName.
            DBGameNameBean gameNameBean = getGameName(Long.valueOf(bean.getGame_id()), 1);

            if (gameNameBean != null
                    && !StringUtils.isEmpty(gameNameBean.getGame_name())) {
                bean.setGame_name(gameNameBean.getGame_name());
            }
        }


        try {
            // insertOrReplace overwrites any row with the same primary key, so saving the same
            // group twice leaves one row.
            DatabaseManager.getInstance().getDaoSession().getDBGroupBeanDao().insertOrReplace(bean);
        }catch (Exception e){
            LogUtils.e(GroupDbHelper.class.getSimpleName(),e.getMessage());
        }
        // Once the bean passes the checks the result is true; a failed insert is only logged.
        return true;
    }

    public static boolean insertGroup(DBGroupBean bean) {
        if (bean == null || StringUtils.isEmpty(bean.getGroup_id())) {
            return false;
        }
        //保留已有的群禁音设置
        {
            // getGroup looks up the row for the current user, so this keeps the mute value from
            // the stored copy rather than the incoming bean when both exist.
            DBGroupBean  groupBean=getGroup(bean.getGroup_id());
            int  mute=groupBean != null ? groupBean.getMute() : bean.getMute();
            if (groupBean != null) {
                // The old row is removed first because a plain insert, unlike insertOrReplace,
                // would clash on an existing key.
                deleteGroup(groupBean);
            }
            try {
                bean.setMute(mute);
                // The bean now carries the kept mute value, for example a stored mute of 1
                // survives an incoming bean with mute 0.
                DatabaseManager.getInstance().getDaoSession().getDBGroupBeanDao().insert(bean);
            }catch (Exception e){
                LogUtils.e(GroupDbHelper.class.getSimpleName(),e.getMessage());
            }
            return true;
        }
    }

    //删除
    public static boolean deleteGroup(String chatGroupId) {
        if (StringUtils.isEmpty(chatGroupId)) {
            return false;
        }

        // The row is found through the current user's composite key, so other users' copies of the
        // same group stay untouched.
        DBGroupBean bean = getGroup(chatGroupId);

        if (bean != null) {
            try {
                // Deletes by the composite key taken from the stored row rather than rebuilding it
                // here.
                DatabaseManager.getInstance().getDaoSession().getDBGroupBeanDao().deleteByKey(bean.getGroupIdAndUserId());
            }catch (Exception e){
                LogUtils.e(GroupDbHelper.class.getSimpleName(),e.getMessage());
            }

        }
        // The result is true for any non-empty id, whether or not a row existed or the delete went
        // through.
        return true;
    }

    //删除
    public static boolean deleteGroup(DBGroupBean bean) {
        // Requires a group id on the bean; the actual delete is by the entity's key as greenDAO
        // reads it from the bean.
        if (bean == null || StringUtils.isEmpty(bean.getGroup_id())) {
            return false;
        }
        boolean isSuccess=true;
        try {
            DatabaseManager.getInstance().getDaoSession().getDBGroupBeanDao().delete(bean);
        }catch (Exception e){
            LogUtils.e(GroupDbHelper.class.getSimpleName(),e.getMessage());
            // Only this overload reports a failed delete as false.
            isSuccess=false;
        }
        return isSuccess;
    }

    //当前用户群查询
    public static List<DBGroupBean> listCurrentUserGroupsByRole(int role) {
        // Both conditions are ANDed: rows with the given role that belong to the current user.
        List<DBGroupBean> list = DaoFactory.getGroupHelper().queryBuilder(DBGroupBean.class)
                .where(DBGroupBeanDao.Properties.role.eq(role), DBGroupBeanDao.Properties.userId.eq(UserStore.getHxUserId()))
                .list();

        // An empty result is turned into null, so callers check for null rather than an empty
        // list.
        if (list != null && !list.isEmpty()) {
            return list;
        } else {
            return null;
        }
    }

    //用户群查询
    public static List<DBGroupBean> listGroupsByRoleAndUser(int role, String userId) {
        // Same query as listCurrentUserGroupsByRole but for any user; an empty user id returns
        // null before querying.
        if (StringUtils.isEmpty(userId)) {
            return null;
        }

        List<DBGroupBean> list = DaoFactory.getGroupHelper().queryBuilder(DBGroupBean.class)
                .where(DBGroupBeanDao.Properties.role.eq(role), DBGroupBeanDao.Properties.userId.eq(userId))
                .list();

        if (list != null && !list.isEmpty()) {
            return list;
        } else {
            return null;
        }
    }

    //保存
    public static boolean saveGroupInfo(DBGroupInfoBean bean) {
        // Info rows are keyed by group id alone, so there is one info row per group rather than
        // one per user.
        if (bean == null || StringUtils.isEmpty(bean.getGroup_id())) {
            return false;
        }

        // Same game-name fill-in as saveGroup: only when the name is empty and a game id exists,
        // using name type 1.
        if (StringUtils.isEmpty(bean.getGame_name())
                && !StringUtils.isEmpty(bean.getGame_id())) {

            DBGameNameBean gameNameBean = getGameName(Long.valueOf(bean.getGame_id()), 1);

            if (gameNameBean != null
                    && !StringUtils.isEmpty(gameNameBean.getGame_name())) {
                bean.setGame_name(gameNameBean.getGame_name());
            }
        }

        // An info row without a user id is stamped with the current user before it is stored.
        if (StringUtils.isEmpty(bean.getUser_id())) {
            bean.setUser_id(UserStore.getHxUserId());
        }
        try {
            DatabaseManager.getInstance().getDaoSession().getDBGroupInfoBeanDao().insertOrReplace(bean);
        }catch (Exception e){
            LogUtils.e(GroupDbHelper.class.getSimpleName(),e.getMessage());
        }

        // Returns true after the checks even if insertOrReplace failed and was logged.
        return true;
    }

    //查看
    public static DBGroupInfoBean getGroupInfo(String chatGroupId) {
        if (StringUtils.isEmpty(chatGroupId)) {
            return null;
        } else {
            // Matches on groupId only, with no user part, unlike getGroup; the first row is
            // returned.
            List<DBGroupInfoBean> list = DaoFactory.getGroupInfoHelper().queryBuilder(DBGroupInfoBean.class)
                    .where(
                            DBGroupInfoBeanDao.Properties.groupId.eq(chatGroupId))
                    .build().list();

            if (list.isEmpty()) {
                return null;
            } else {
                return list.get(0);
            }
        }
    }


    /**
     * Rewrites an info row by deleting the stored one and inserting the bean, so plain insert does
     * not collide on the group id key.
     */
    public static void replaceGroupInfo(DBGroupInfoBean bean) {
        if (bean == null || StringUtils.isEmpty(bean.getGroup_id())) {
            return;
        }
        // The lookup and delete happen before the game-name fill-in, so the old row is gone even
        // if the later insert fails.
        DBGroupInfoBean groupBean = findGroupInfo(bean.getGroup_id());
        if (groupBean != null) {
            deleteGroupInfo(groupBean);
        }
        if (StringUtils.isEmpty(bean.getGame_name())
                && !StringUtils.isEmpty(bean.getGame_id())) {

            // Game ids must parse as a long here, as in saveGroup.
            DBGameNameBean gameNameBean = getGameName(Long.valueOf(bean.getGame_id()), 1);

            if (gameNameBean != null
                    && !StringUtils.isEmpty(gameNameBean.getGame_name())) {
                bean.setGame_name(gameNameBean.getGame_name());
            }
        }


        if (StringUtils.isEmpty(bean.getUser_id())) {
            bean.setUser_id(UserStore.getHxUserId());
        }
        try {
            // The bean is inserted with its own values; nothing is merged from the deleted row.
            DatabaseManager.getInstance().getDaoSession().getDBGroupInfoBeanDao().insert(bean);
        }catch (Exception e){
            LogUtils.e(GroupDbHelper.class.getSimpleName(),e.getMessage());
        }

    }


    /**
     * Runs the same query as getGroupInfo and returns the same first match.
     */
    public static DBGroupInfoBean findGroupInfo(String chatGroupId) {
        if (StringUtils.isEmpty(chatGroupId)) {
            return null;
        } else {
            List<DBGroupInfoBean> list = DaoFactory.getGroupInfoHelper().queryBuilder(DBGroupInfoBean.class)
                    .where(
                            DBGroupInfoBeanDao.Properties.groupId.eq(chatGroupId))
                    .build().list();

            if (list.isEmpty()) {
                return null;
            } else {
                return list.get(0);
            }
        }
    }

    //删除
    public static boolean deleteGroupInfo(String chatGroupId) {
        if (StringUtils.isEmpty(chatGroupId)) {
            return false;
        }

        // The existence check comes first, so a group with no info row returns false without a
        // delete.
        DBGroupInfoBean bean = getGroupInfo(chatGroupId);

        if (bean != null) {
            try {
                // Deletes by the group id read from the stored row, which is the info table's key.
                DatabaseManager.getInstance().getDaoSession().getDBGroupInfoBeanDao().deleteByKey(bean.getGroup_id());
            }catch (Exception e){
                LogUtils.e(GroupDbHelper.class.getSimpleName(),e.getMessage());
                // False covers both a missing row and a failed delete; true means the delete call
                // returned normally.
                return false;
            }
            return true;
        }
        return false;
    }

    //删除
    public static boolean removeGroupInfo(String chatGroupId) {
        if (StringUtils.isEmpty(chatGroupId)) {
            return false;
        }

        // Looks the row up and then hands it to the entity overload, which deletes by the same
        // group id key.
        DBGroupInfoBean bean = getGroupInfo(chatGroupId);

        if (bean != null) {
            return  deleteGroupInfo(bean);
        }
        return false;
    }


    /**
     * Deletes by the bean's group id without checking that a row exists first; false only for a
     * missing id or a thrown error.
     */
    public static boolean deleteGroupInfo(DBGroupInfoBean bean) {
        if (bean == null || StringUtils.isEmpty(bean.getGroup_id())) {
            return false;
        }

        try {
            DatabaseManager.getInstance().getDaoSession().getDBGroupInfoBeanDao().deleteByKey(bean.getGroup_id());
        }catch (Exception e){
            LogUtils.e(GroupDbHelper.class.getSimpleName(),e.getMessage());
            return false;
        }

        return true;
    }

    public static boolean deleteMembersByGroup(String groupId) {
        // Uses StringUtils.isEmptyOrNullStr rather than isEmpty as the guard.
        if (StringUtils.isEmptyOrNullStr(groupId)) {
            return false;
        }
        try {
            // The group id is bound through the ? placeholder, so it never becomes part of the SQL
            // text; this clears every member row of the group at once.
            String sql = "DELETE FROM group_member WHERE group_id = ?;";
            DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new Object[]{groupId});
        } catch (Exception e) {
            LogUtils.e(GroupDbHelper.class.getSimpleName(), e.getMessage());
            return false;
        }
        return true;
    }


    //删除
    public static void removeMember(DBGroupMemberBean bean) {
        // Both user id and group id are needed because a member row is found by the pair.
        if (bean == null || StringUtils.isEmpty(bean.getUser_id())
                || StringUtils.isEmpty(bean.getGroup_id())) {
            return;
        }

        // The stored row is looked up first because the delete below needs its own id key, which
        // the incoming bean may not carry.
        DBGroupMemberBean member = getMember(bean.getUser_id(), bean.getGroup_id());


        if (member != null) {
            try {
                // Removes only the first matching row that getMember returned.
                DatabaseManager.getInstance().getDaoSession().getDBGroupMemberBeanDao().deleteByKey(member.getId());
            } catch (Exception e) {
                LogUtils.e(GroupDbHelper.class.getSimpleName(), e.getMessage());
            }
        }
    }


    public static void deleteMembersRel(String chatGroupId) {
        if (StringUtils.isEmpty(chatGroupId)) {
            return;
        }
        // The relation row is read first so nothing is deleted when the group has none.
        DBGroupMembersRelBean members = getMembersRel(chatGroupId);
        if (members != null) {
            try {
                // The relation table is keyed by the chat group id itself, so the id passed in is
                // used as the delete key directly.
                DatabaseManager.getInstance().getDaoSession().getDBGroupMembersRelBeanDao().deleteByKey(chatGroupId);
            }catch (Exception e){
                LogUtils.e(GroupDbHelper.class.getSimpleName(),e.getMessage());
            }
        }
    }

    public static void updateGroupAlias(String chatGroupId, String groupAlias) {

        // An empty alias is ignored, so this method cannot clear an alias.
        if (StringUtils.isEmpty(chatGroupId) || StringUtils.isEmpty(groupAlias))
            return;
        DBGroupBean bean = getGroup(chatGroupId);
        if (bean != null) {
            bean.setAlias(groupAlias);
            // insertGroup deletes and re-inserts the row; since the bean came from getGroup, the
            // mute value it keeps is the one already stored.
            insertGroup(bean);
        }
        // The alias is written to both the group row and the info row when each exists; either one
        // may be missing without stopping the other.
        DBGroupInfoBean infoBean = getGroupInfo(chatGroupId);
        if (infoBean != null) {
            infoBean.setAlias(groupAlias);
            replaceGroupInfo(infoBean);
        }
    }

    /**
     * Field type 1 sets the title and 2 sets the description; any other value changes neither but
     * still rewrites both rows.
     */
    public static void updateGroupField(int fieldType, String chatGroupId, String value) {

        // An empty value returns early, so a title or description cannot be cleared here.
        if (StringUtils.isEmpty(chatGroupId) || StringUtils.isEmpty(value))
            return;
        DBGroupBean bean = getGroup(chatGroupId);
        if (bean != null) {
            if (fieldType == 1) {
                bean.setTitle(value);
            } else if (fieldType == 2) {
                bean.setDesc(value);
            }
            // The group row is re-inserted through insertGroup, which keeps its stored mute
            // setting.
            insertGroup(bean);
        }
        DBGroupInfoBean infoBean = getGroupInfo(chatGroupId);
        if (infoBean != null) {
            if (fieldType == 1) {
                infoBean.setTitle(value);
            } else if (fieldType == 2) {
                infoBean.setDesc(value);
            }
            // The info row is rewritten through replaceGroupInfo, which also fills in the game
            // name and user id if they are empty.
            replaceGroupInfo(infoBean);
        }

    }

    public static List<DBGroupMemberBean> listMembersByGroup(String chatGroupId) {
        if (StringUtils.isEmpty(chatGroupId)) return null;
        // Members are sorted by role descending, so higher role values come first.
        return DaoFactory.getGroupMemberHelper().queryBuilder(DBGroupMemberBean.class).where(DBGroupMemberBeanDao.Properties.groupId.eq(chatGroupId)).orderDesc(DBGroupMemberBeanDao.Properties.role).list();
    }

    public static List<DBGroupMemberBean> listMembersByGroupAndRole(String chatGroupId, int role) {
        if (StringUtils.isEmpty(chatGroupId)) return null;
        // Filters to one role within the group and sorts by nameCn ascending.
        return DaoFactory.getGroupMemberHelper().queryBuilder(DBGroupMemberBean.class).where(DBGroupMemberBeanDao.Properties.groupId.eq(chatGroupId), DBGroupMemberBeanDao.Properties.role.eq(role)).orderAsc(DBGroupMemberBeanDao.Properties.nameCn).list();
    }

    public static boolean saveMember(DBGroupMemberBean bean) {
        if (bean == null || StringUtils.isEmpty(bean.getGroup_id())) {
            return false;
        }

        // Any stored row for the same user and group is deleted first, so after the insert there
        // is one row for that pair.
        removeMember(bean);
        try {
            // If the bean has no user id, removeMember returns early and this insertOrReplace
            // still runs.
            DatabaseManager.getInstance().getDaoSession().getDBGroupMemberBeanDao().insertOrReplace(bean);
        } catch (Exception e) {
            LogUtils.e(GroupDbHelper.class.getSimpleName(), e.getMessage());
        }


        // Returns true once a group id is present, even when the insert failed and was logged.
        return true;
    }

    //查看
    public static DBGroupMemberBean getMember(String hxUserId, String groupId) {
        if (StringUtils.isEmpty(hxUserId) || StringUtils.isEmpty(groupId)) {
            return null;
        } else {
            // Both conditions must match; the first row for the user and group pair is returned.
            List<DBGroupMemberBean> list = DaoFactory.getGroupMemberHelper().queryBuilder(DBGroupMemberBean.class)
                    .where(
                            DBGroupMemberBeanDao.Properties.groupId.eq(groupId),
                            DBGroupMemberBeanDao.Properties.userId.eq(hxUserId)
                    )
                    .build().list();
            if (list.isEmpty()) {
                return null;
            } else {
                return list.get(0);
            }
        }
    }

    public static List<DBGroupBean> searchGroups(String key) {
        if (StringUtils.isEmpty(key)) return null;
        // 转义单引号，防止拼接 SQL 出错
        String escapedKey = key.replace("'", "''");
        // Restricts the search to the current user's copies and matches the key anywhere in
        // gouhao, title or desc.
        String sql = "SELECT * FROM group_table WHERE user_id = " + sqlString(UserStore.getHxUserId()) +
                " AND (gouhao LIKE '%" + escapedKey + "%' OR title LIKE '%" + escapedKey + "%' OR desc LIKE '%" + escapedKey + "%');";
        List<DBGroupBean> result = new ArrayList<>();

        // 群组查询
        Cursor cursor = null;
        try {
            cursor = DaoFactory.getGroupHelper().rawQuery(sql);
            while (cursor.moveToNext()) {
                // Each bean is filled column by column from the cursor rather than through the
                // DAO, so only the columns listed here are set.
                DBGroupBean bean = new DBGroupBean();
                bean.setGroupIdAndUserId(cursor.getString(cursor.getColumnIndex("groupIdAndUserId")));
                bean.setGroup_id(cursor.getString(cursor.getColumnIndex("group_id")));
                bean.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                bean.setGouhao(cursor.getString(cursor.getColumnIndex("gouhao")));
                bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                // The admins column is stored as one string and split back into a list by
                // StringListConverter.
                bean.setAdmins(new StringListConverter().parseList(cursor.getString(cursor.getColumnIndex("ADMINS"))));
                bean.setMember_num(cursor.getInt(cursor.getColumnIndex("member_num")));
                bean.setGame_id(cursor.getString(cursor.getColumnIndex("game_id")));
                bean.setGame_name(cursor.getString(cursor.getColumnIndex("game_name")));
                bean.setRole(cursor.getInt(cursor.getColumnIndex("role")));
                bean.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
                bean.setMute(cursor.getInt(cursor.getColumnIndex("mute")));
                bean.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                result.add(bean);
            }
        } catch (Exception e) {
            LogUtils.e(GroupDbHelper.class.getSimpleName(), e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        // Returns an empty list for no matches or a failed query; null only for an empty key.
        return result;
    }

    public static List<DBGroupMemberBean> searchMembers(String groupId, String key) {
        // Both the group id and the key are required, or null is returned.
        if (StringUtils.isEmpty(groupId) || StringUtils.isEmpty(key)) return null;
        // 转义单引号，防止拼接 SQL 出错
        String escapedKey = key.replace("'", "''");
        String sql = "SELECT * FROM group_member WHERE group_id = " + sqlString(groupId) +
                " AND (user_id LIKE '%" + escapedKey + "%' OR username LIKE '%" + escapedKey + "%' OR gouhao LIKE '%" + escapedKey + "%');";

        List<DBGroupMemberBean> result = new ArrayList<>();

        // 群成员查询
        Cursor cursor = null;
        try {
            cursor = DaoFactory.getGroupMemberHelper().rawQuery(sql);
            while (cursor.moveToNext()) {
                DBGroupMemberBean bean = new DBGroupMemberBean();
                bean.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                bean.setGroup_id(cursor.getString(cursor.getColumnIndex("group_id")));
                bean.setGouhao(cursor.getString(cursor.getColumnIndex("gouhao")));
                bean.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                // The game_ids column is parsed from its stored string form back into a list.
                bean.setGame_ids(new StringListConverter().parseList(cursor.getString(cursor.getColumnIndex("game_ids"))));
                bean.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
                bean.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
                bean.setRole(cursor.getInt(cursor.getColumnIndex("role")));
                bean.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
                bean.setJoin_date(cursor.getString(cursor.getColumnIndex("join_date")));
                result.add(bean);
            }
        } catch (Exception e) {
            LogUtils.e(GroupDbHelper.class.getSimpleName(), e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }

        return result;
    }

    /**
     * Turns a value into a SQL string literal by wrapping it in single quotes and doubling inner
     * ones, so "O'Neil" becomes 'O''Neil'; null becomes the bare word NULL.
     */
    private static String sqlString(String value) {
        if (value == null) return "NULL";
        return "'" + value.replace("'", "''") + "'";
    }

    public static boolean saveMembersRel(DBGroupMembersRelBean members) {
        if (members == null || StringUtils.isEmpty(members.getGroup_id())) {
            return false;
        }
        try {
            // insertOrReplace keeps one relation row per key, replacing an older one.
            DatabaseManager.getInstance().getDaoSession().getDBGroupMembersRelBeanDao().insertOrReplace(members);
        }catch (Exception e){
            LogUtils.e(GroupDbHelper.class.getSimpleName(),e.getMessage());
        }
        // Returns true once a group id is present; a failed write is only logged.
        return true;
    }

    public static DBGroupMembersRelBean getMembersRel(String chatGroupId) {
        if (StringUtils.isEmpty(chatGroupId)) {
            return null;
        } else {
            // Matches by groupId and returns the first relation row, or null if there is none.
            List<DBGroupMembersRelBean> list = DaoFactory.getGroupMembersRelHelper().queryBuilder(DBGroupMembersRelBean.class)
                    .where(
                            DBGroupMembersRelBeanDao.Properties.groupId.eq(chatGroupId))
                    .build().list();

            if (list.isEmpty()) {
                return null;
            } else {
                return list.get(0);
            }
        }
    }

    public static boolean hasGameName(long nameType) {
        // True when at least one game-name row of this name type exists.
        List<DBGameNameBean> list = DaoFactory.getGameNameHelper().queryBuilder(DBGameNameBean.class)
                .where(DBGameNameBeanDao.Properties.nameType.eq(nameType)).list();

        if (list != null && !list.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean saveGameNames(DBGameNamesBean bean) {
        // Game-names rows are rejected without a hash value, which this table is saved with.
        if (bean == null || StringUtils.isEmpty(bean.getGame_name_hash())) {
            return false;
        }
        try {
            DatabaseManager.getInstance().getDaoSession().getDBGameNamesBeanDao().insertOrReplace(bean);
            // Unlike most saves in this class, these game-name saves return false when the write
            // throws.
            return true;
        } catch (Exception e) {
            LogUtils.e(GroupDbHelper.class.getSimpleName(), e.toString());
            e.printStackTrace();
        }

        return false;
    }

    public static boolean saveGameName(DBGameNameBean bean) {

        if (bean == null || StringUtils.isEmpty(bean.getGame_id())) {
            return false;
        }
        try {
            DatabaseManager.getInstance().getDaoSession().getDBGameNameBeanDao().insertOrReplace(bean);
            return true;
        } catch (Exception e) {
            LogUtils.e(GroupDbHelper.class.getSimpleName(), e.toString());
            e.printStackTrace();
        }

        return false;
    }

    public static boolean deleteGameNames(long nameType) {

        // Loads every row of the given name type and deletes them in one transaction.
        List<DBGameNameBean> list = DaoFactory.getGameNameHelper().queryBuilder(DBGameNameBean.class)
                .where(DBGameNameBeanDao.Properties.nameType.eq(nameType)).list();
        if (list != null) {
            try {
                DatabaseManager.getInstance().getDaoSession().getDBGameNameBeanDao().deleteInTx(list);
            } catch (Exception e) {
                LogUtils.e(GroupDbHelper.class.getSimpleName(), e.toString());
                e.printStackTrace();
                return false;
            }
        }
        // True when the delete ran or nothing matched; false only if the delete threw.
        return true;
    }

    public static String getGameNameHash(long id) {
        // Reads the row through getGameNames and returns its hash, or null when no row is found.
        DBGameNamesBean gameNamesBean = getGameNames(id);
        if (gameNamesBean != null) return gameNamesBean.getGame_name_hash();
        return null;
    }

    public static DBGameNamesBean getGameNames(long id) {

        try {
            // Loads by SQLite row id; a missing row yields null, as does a thrown error.
            DBGameNamesBean bean = DatabaseManager.getInstance().getDaoSession().getDBGameNamesBeanDao().loadByRowId(id);
            return bean;
        } catch (Exception e) {
            LogUtils.e(GroupDbHelper.class.getSimpleName(), e.getMessage());
            return null;
        }
    }

    public static DBGameNameBean getGameName(long gameId, long nameType) {
        try {
            // The name type and game id are ANDed, and the first matching row is returned.
            List<DBGameNameBean> list = DaoFactory.getGameNameHelper().queryBuilder(DBGameNameBean.class)
                    .where(DBGameNameBeanDao.Properties.nameType.eq(nameType)
                            , DBGameNameBeanDao.Properties.gameId.eq(gameId))
                    .build().list();
            if (list.isEmpty()) {
                return null;
            } else {
                return list.get(0);
            }
        } catch (Exception e) {
            LogUtils.e(GroupDbHelper.class.getSimpleName(), e.toString());
            e.printStackTrace();
            // Errors are logged and reported as null, the same as no match, so callers fall back
            // to leaving the game name unset.
            return null;
        }
    }

    /**
     * Builds a new group bean from an info bean, copying only fields that are set; its user id and
     * composite key are not set here and are left to the caller.
     */
    public static DBGroupBean toGroupBean(DBGroupInfoBean infoBean) {
        if (infoBean == null || StringUtils.isEmpty(infoBean.getGroup_id()))
            return null;
        DBGroupBean bean = null;
        if (!StringUtils.isEmpty(infoBean.getGroup_id())) {
            bean = new DBGroupBean();
            bean.setGroup_id(infoBean.getGroup_id());
            if (!StringUtils.isEmpty(infoBean.getGouhao())) {
                bean.setGouhao(infoBean.getGouhao());
            }

            if (!StringUtils.isEmpty(infoBean.getTitle())) {
                bean.setTitle(infoBean.getTitle());
            }

            // Member count and role are copied as they are, even when zero.
            bean.setMember_num(infoBean.getMember_num());
            if (!StringUtils.isEmpty(infoBean.getGame_id())) {
                bean.setGame_id(infoBean.getGame_id());
            }

            if (!StringUtils.isEmpty(infoBean.getGame_name())) {
                bean.setGame_name(infoBean.getGame_name());
            } else if (StringUtils.isEmpty(infoBean.getGame_name())
                    && !StringUtils.isEmpty(infoBean.getGame_id())) {
                // Falls back to looking up the name with name type 1 when the info bean has a game
                // id but no name.
                DBGameNameBean gameNameBean = getGameName(Long.valueOf(bean.getGame_id()), 1);
                if (gameNameBean != null
                        && !StringUtils.isEmpty(gameNameBean.getGame_name())) {
                    bean.setGame_name(gameNameBean.getGame_name());
                }
            }

            // An empty admin list is skipped, so the new bean keeps its default admins.
            if (infoBean.getAdmins() != null && !infoBean.getAdmins().isEmpty()) {
                bean.setAdmins(infoBean.getAdmins());
            }

            if (!StringUtils.isEmpty(infoBean.getDesc())) {
                bean.setDesc(infoBean.getDesc());
            }

            bean.setRole(infoBean.getRole());

            if (!StringUtils.isEmpty(infoBean.getUpdate_time())) {
                bean.setUpdate_time(infoBean.getUpdate_time());
            }
        }

        return bean;
    }

    /**
     * 去重
     *
     * @param ids
     */
    public static void removeDuplicates(ArrayList<String> ids) {
        if (ids == null || ids.isEmpty()) return;

        Set<String> set = new HashSet<>();
        ArrayList<String> result = new ArrayList<>();
        // HashSet.add returns false for a value already seen, so the first occurrence wins and
        // order is kept: ["a","b","a"] becomes ["a","b"].
        for (String id : ids) {
            if (set.add(id)) result.add(id);
        }
        // The list passed in is changed in place rather than a new list returned.
        ids.clear();
        ids.addAll(result);
    }

    public static DBGroupNoticeBean getNotice(String groupId) {
        // The notice key is the group id plus an underscore plus the current user, for example
        // "g1_u9".
        List<DBGroupNoticeBean> notices = DaoFactory.getGroupNoticeHelper().queryBuilder(DBGroupNoticeBean.class).where(DBGroupNoticeBeanDao.Properties.groupIdParentId.eq(groupId + "_" + UserStore.getHxUserId())).list();
        if (notices != null && !notices.isEmpty()) return notices.get(0);
        return null;
    }

    public static DBGroupNoticeBean getNoticeByKey(String key) {
        // Matches the full key as given, with no user id appended.
        List<DBGroupNoticeBean> notices = DaoFactory.getGroupNoticeHelper().queryBuilder(DBGroupNoticeBean.class).where(DBGroupNoticeBeanDao.Properties.groupIdParentId.eq(key)).list();
        if (notices != null && !notices.isEmpty()) return notices.get(0);
        return null;
    }

    public static void updateNotice(DBGroupNoticeBean notice) {
        if (notice == null) return;
        // 从数据库读取
        DBGroupNoticeBean myGroupNoticeBean = getNoticeByKey(notice.getGroupIdParentId());
        if (myGroupNoticeBean != null) {
            // Only content and status are copied onto the stored row; other fields keep their
            // stored values.
            myGroupNoticeBean.setContent(notice.getContent());
            myGroupNoticeBean.setStatus(notice.getStatus());
            // update writes the existing row; when no row is stored nothing is written.
            DatabaseManager.getInstance().getDaoSession().getDBGroupNoticeBeanDao().update(myGroupNoticeBean);
        }
    }

    public static boolean saveNotice(DBGroupNoticeBean notice) {
        boolean result = false;
        try {
            // insertOrReplace returns the row id, and -1 is treated as a failed write.
            long id = DatabaseManager.getInstance().getDaoSession().getDBGroupNoticeBeanDao().insertOrReplace(notice);
            if (id != -1) result = true;
        } catch (Exception e) {
            // A null notice or a failed write leaves the result false.
            LogUtils.e(GroupDbHelper.class.getName(), e.toString());
        }
        return result;
    }

    public static void deleteNotice(String groupId) {
        if (StringUtils.isEmpty(groupId)) {
            return;
        }

        // The notice is found through the current user's key, so only that user's copy is deleted.
        DBGroupNoticeBean bean = getNotice(groupId);
        if (bean != null) {
            try {
                DatabaseManager.getInstance().getDaoSession().getDBGroupNoticeBeanDao().delete(bean);
            } catch (Exception e) {
                LogUtils.e(GroupDbHelper.class.getName(), e.toString());
            }
        }
    }
}
