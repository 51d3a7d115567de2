/*
 * Turns group-related command payloads into local database changes, stored system messages, tags
 * and EventBus events. Each handler reads the fields it needs from a JSONObject, using an empty
 * string for any missing key. It then writes or deletes group, info, member, notice and
 * conversation rows through GroupDbHelper and DaoFactory, and posts events so subscribers can
 * reload. The handlers share no state, so they can be called in any order. The notification
 * handler also starts reloads of group info and members through RegroupManager and applies the
 * results in callbacks.
 */
package com.evmebex.android.im.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.helper.GroupListUtil;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.events.group.EventApplyPassed;
import com.evmebex.android.events.group.EventGroupInfoModify;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.events.group.EventPersonalGroupMemberChange;
import com.evmebex.android.events.group.EventRefGroupInfo;
import com.evmebex.android.events.group.EventRefGroupMember;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.systemmsg.GroupApplyMsg;
import com.evmebex.android.main.systemmsg.QuitGroupMsg;
import com.evmebex.android.receiver.extras.JPushInfomationExtInfo;
import com.evmebex.android.receiver.extras.JPushInfomationExtras;
import com.evmebex.android.rebindgames.widget.PinyinHelper;
import com.evmebex.android.regroup.bean.GroupMembersBean;
import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMembersRelBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.regroup.observer.GroupInfoObserver;
import com.evmebex.android.regroup.observer.GroupMembersObserver;
import com.evmebex.android.regroup.manager.RegroupManager;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.im.sdk.bean.ContentMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no fields. Every handler is static and works only on its arguments plus the shared database
 * and EventBus.
 */
public class GroupCmdHandler {

    /**
     * Drops the stored member relation record for group_id and posts
     * EventPersonalGroupMemberChange so subscribers can reload members. With a missing or empty
     * group_id, neither step happens.
     */
    public static void handlePersonalGroupMemberChangeCmd(JSONObject obj) {
        if (obj == null) return;
        String group_id = "";
        if (obj.containsKey("group_id")) {
            group_id = obj.getString("group_id");
        }
        if (!StringUtils.isEmpty(group_id)) {
            GroupDbHelper.deleteMembersRel(group_id);
        }
        if (!StringUtils.isEmpty(group_id)) {
            EventBus.getDefault().post(new EventPersonalGroupMemberChange(group_id));
        }
    }

    /**
     * Applies a title and update_time change to both the group row and the group info row. The
     * database part needs both group_id and title, while the events need title and avatar but not
     * group_id. Example: {group_id:"g1", title:"New"} updates both rows but posts no events,
     * because avatar is empty. {title:"New", avatar:"a.png"} posts both events with an empty group
     * id and writes nothing. Avatar is only passed on in the event and is never stored here.
     */
    public static void handleGroupInfoModifyCmd(JSONObject obj ) {
        if (obj == null)
            return;
        String group_id = "";
        if (obj.containsKey("group_id")) {
            group_id = obj.getString("group_id");
        }
        String title ="";
        String avatar="";
        String update_time ="";
        if (obj.containsKey("avatar")) {
            avatar = obj.getString("avatar");
        }
        if (obj.containsKey("title")) {
            title = obj.getString("title");
        }
        if (obj.containsKey("update_time")) {
            update_time = obj.getString("update_time");
        }
        if (!StringUtils.isEmpty(group_id)&&!StringUtils.isEmpty(title) ) {
            DBGroupBean bean = GroupDbHelper.getGroup(group_id);
            DBGroupInfoBean infoBean = GroupDbHelper.getGroupInfo(group_id);
            // The id check skips a row stored under a different id. update_time is overwritten
            // only when the payload carries one, so an absent value keeps the stored time.
            if (bean!=null&&bean.getGroup_id().equals(group_id)) {
                if (!StringUtils.isEmpty(title)) {
                    bean.setTitle(title);
                }
                if (!StringUtils.isEmpty(update_time)) {
                    bean.setUpdate_time(update_time);
                }
                GroupDbHelper.insertGroup(bean);
            }
            if (infoBean!=null&&infoBean.getGroup_id().equals(group_id)) {
                if (!StringUtils.isEmpty(title)) {
                    infoBean.setTitle(title);
                }
                if (!StringUtils.isEmpty(update_time)) {
                    infoBean.setUpdate_time(update_time);
                }
                GroupDbHelper.replaceGroupInfo(infoBean);
            }
            // Runs after both writes and receives the group row as loaded and edited above.
            GroupListUtil.refreshGroup(bean);
        }
        if (!StringUtils.isEmpty(title)&&!StringUtils.isEmpty(avatar)) {
            EventBus.getDefault().post(new EventGroupInfoModify(group_id,title,avatar));
            EventBus.getDefault().post(new EventSyncGroup());
        }
    }

    /**
     * When group_id is present and the device is online, starts asynchronous reloads of the group
     * info and the member list. Separately, it stores a type 1003 system message and adds a system
     * tag. The message step neither waits for nor depends on the reload callbacks.
     */
    public static void handlePersonalGroupNotificationCmd(Context context, JSONObject object, ContentMessage cmd) {
        LogUtils.e("GroupCmdHandler","----handlerPersonalGroupNotificationCmd-----");
        if (object == null || cmd == null) return;
        String title = "";
        String content = "";
        String create_time = "";
        String group_id = "";

        if (object.containsKey("title")) {
            title = object.getString("title");
        }
        if (object.containsKey("create_time")) {
            create_time = object.getString("create_time");
        }
        if (object.containsKey("content")) {
            content = object.getString("content");
        }
        if (object.containsKey("group_id")) {
            group_id = object.getString("group_id");
        }

        // Offline, or without a group id, both reloads are skipped and only the local message is
        // recorded.
        if (!StringUtils.isEmpty(group_id) && DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {

            // group_id is reassigned above, so it is not effectively final. The anonymous callback
            // needs this final copy.
            final String finalGroup_id = group_id;
            RegroupManager.getInstance().loadGroups(group_id, null, new GroupInfoObserver.GroupInfoCallback() {
                @Override
                public void onSuccess(DBGroupInfoBean dbInfoBean) {
                    if (null != dbInfoBean) {
                        // Fresh info replaces the stored row only when one already exists, so a
                        // group not cached locally is not added here.
                        DBGroupInfoBean oldInfoBean = GroupDbHelper.getGroupInfo(finalGroup_id);
                        if (oldInfoBean != null){
                            // If the server gives a game id but no game name, the name is taken
                            // from the local game-name table. game_id must parse as a long (for
                            // example "42" gives 42L), or Long.valueOf throws.
                            if (StringUtils.isEmpty(dbInfoBean.getGame_name())&&!StringUtils.isEmpty(dbInfoBean.getGame_id())) {
                                DBGameNameBean nameBean = GroupDbHelper.getGameName(Long.valueOf(dbInfoBean.getGame_id()), 1);
                                if (nameBean != null&&!StringUtils.isEmpty(nameBean.getGame_name())) {
                                    dbInfoBean.setGame_name(nameBean.getGame_name());
                                }
                            }

                            GroupDbHelper.replaceGroupInfo(dbInfoBean);
                            // Posted after the write so subscribers read the new info.
                            EventBus.getDefault().post(new EventRefGroupMember(dbInfoBean.getGroup_id()));
                        }
                        // The group list row is rebuilt from the fresh info only when a row for
                        // this group is already stored.
                        DBGroupBean group = GroupDbHelper.getGroup(finalGroup_id);
                        if (group != null) {
                            GroupDbHelper.insertGroup(GroupDbHelper.toGroupBean(dbInfoBean));
                        }
                    }
                }

                // Completion and errors are ignored, so on failure the stored info simply stays as
                // it was.
                @Override
                public void onFinish() {

                }

                @Override
                public void onError(int code, String error) {

                }
            });

            final String finalGroup_id1 = group_id;
            // Same final-copy requirement as above, for the members callback.
            RegroupManager.getInstance().loadMembers(group_id, null, new GroupMembersObserver.GroupMembersCallback() {
                @Override
                public void onSuccess(GroupMembersBean dbMembersBean) {
                    if (dbMembersBean != null&&!StringUtils.isEmpty(finalGroup_id1)) {
                      // Members are reloaded only when a relation row for the group is already
                      // stored.
                      DBGroupMembersRelBean membersRelBean =  GroupDbHelper.getMembersRel(finalGroup_id1);
                        if (membersRelBean!=null){
                            // A new relation row carrying the server's version v is saved. With an
                            // empty v, the stored relation row is left as it was.
                            DBGroupMembersRelBean oldRelBean = new DBGroupMembersRelBean();
                            if (!StringUtils.isEmpty(dbMembersBean.getV())&&!StringUtils.isEmpty(finalGroup_id1)){
                                oldRelBean.setV(dbMembersBean.getV());
                                oldRelBean.setGroup_id(finalGroup_id1);
                                GroupDbHelper.saveMembersRel(oldRelBean);
                            }
                            List<DBGroupMemberBean> items = dbMembersBean.getItems();
                            // An empty or missing member list returns before the delete, so the
                            // stored members are kept rather than wiped.
                            if (items == null || items.isEmpty())
                                return;
                            // Old members are deleted on the callback's thread before the worker
                            // thread below inserts the new ones.
                            GroupDbHelper.deleteMembersByGroup(finalGroup_id1);
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (DBGroupMemberBean bean :
                                            items) {
                                        // Stamped with the group id so the inserted rows belong to
                                        // this group.
                                        bean.setGroup_id(finalGroup_id1);
                                        if (StringUtils.isEmpty(bean.getUsername())) {
                                            // A blank username gets a fallback string resource, so
                                            // toPinyin below has text to work on.
                                            bean.setUsername(AppMaster.getInstance().getAppContext().getResources().getString(R.string.a_0127));
                                        }
                                        // name_cn is computed only when the server left it empty.
                                        // Roles 1 and 2 get "$", a first pinyin letter A-Z becomes
                                        // the key, and anything else gets "#". Example: role 0
                                        // with pinyin starting "z" gets "Z", pinyin starting with
                                        // a digit gets "#", and role 2 gets "$" whatever the name.
                                        if (StringUtils.isEmpty(bean.getName_cn())) {
                                            String pinyin = PinyinHelper.toPinyin(bean.getUsername().trim());
                                            String result = "";
                                            // Only the first character is kept, upper-cased. An
                                            // empty pinyin leaves result empty, which fails the
                                            // A-Z match and gives "#".
                                            if (!StringUtils.isEmptyOrNullStr(pinyin) && pinyin.length() > 0) {
                                                result = pinyin.substring(0, 1).toUpperCase();
                                            }
                                            if (bean.getRole() == 2 || bean.getRole() == 1) {
                                                bean.setName_cn("$");
                                            }else if (result.matches("[A-Z]")) {// A-Z就换，不是就#
                                                bean.setName_cn(result.toUpperCase());
                                            } else {
                                                bean.setName_cn("#");
                                            }
                                        }
                                    }
                                    // All members are inserted in one transaction. Only then is
                                    // EventRefGroupMember posted, so subscribers see the complete
                                    // list.
                                    DatabaseManager.getInstance().getDaoSession().getDBGroupMemberBeanDao().insertInTx(items);
                                    EventBus.getDefault().post(new EventRefGroupMember(finalGroup_id1));
                                }
                            });
                            thread.start();

                        }
                    }
                }

                @Override
                public void onFinish() {

                }
                @Override
                public void onError(int code, String error) {
                }
            });
        }
        // Built whatever the reload outcome. The key is the command's id, and the title and
        // content come straight from the payload.
        SystemMessage msg = new SystemMessage();
        msg.setType(1003);
        msg.setDefault_title(title);
        msg.setDefault_content(content);
        msg.setKey(String.valueOf(cmd.getId()));
        msg.setReceiveTime(System.currentTimeMillis());
        JPushInfomationExtras data = new JPushInfomationExtras();
        data.setContent(content);
        data.setDefault_title(title);
        data.setDefault_content(title);
        JPushInfomationExtInfo extInfo = new JPushInfomationExtInfo();
        extInfo.setTitle(title);
        extInfo.setReason(content);

        data.setExt(extInfo);
        msg.setExt(data);
        // extStr holds the same extras serialized with fastjson, alongside the object form kept in
        // ext.
        msg.setExtStr(JSON.toJSONString(data));
        msg.setUser_id(String.valueOf(cmd.getReceiverId()));
        // Replaces the receiver id set just above, so the message is saved under UserStore's user
        // id.
        msg.setUser_id(UserStore.getHxUserId());
        DaoFactory.getSystemMessageDao().saveMessage(msg, 1);
        // The tag text is the notification content, and the time is passed as 0.
        TagHelper.addSystemTag(TagType.SYSMSG, content, 0L, context);
    }

    /**
     * Records a group join application or invitation as a type 2005 system message with a
     * GroupApplyMsg payload copied from the command fields. It also adds a system tag naming the
     * applicant and the group. No group tables are changed. cmdAction only decides whether the
     * message is marked as an invitation.
     */
    public static void handleGroupApplyCmd(Context context,String cmdAction, JSONObject object, ContentMessage cmd) {
        //群组申请或邀请
        if (object == null) return;
        String user_avatar = "";
        String user_username = "";
        String user_gouhao = "";
        ArrayList<String> game_icons = new ArrayList<>();
        String reason = "";
        String create_time = "";
        String group_id = "";
        String group_gouhao = "";
        String title = "";
        String group_avatar = "";
        String invite_id = "";
        String invite_username = "";
        String user_id = "";
        String group_title ="";
        if (object.containsKey("user_avatar")) {
            user_avatar = object.getString("user_avatar");
        }
        if (object.containsKey("user_username")) {
            user_username = object.getString("user_username");
        }
        // A missing or empty username falls back to a string resource, so the payload and tag text
        // carry a name.
        if (StringUtils.isEmpty(user_username)) {
            user_username = context.getResources().getString(R.string.a_0127);
        }
        if (object.containsKey("user_gouhao")) {
            user_gouhao = object.getString("user_gouhao");
        }
        // game_icons is read as a JSON array string, so "[\"a\",\"b\"]" gives [a, b]. Any parse
        // failure is caught and leaves the list empty.
        try {
            if (object.containsKey("game_icons")) {
                game_icons.addAll(JSON.parseArray(object.getString("game_icons"), String.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (object.containsKey("reason")) {
            reason = object.getString("reason");
        }
        if (object.containsKey("create_time")) {
            create_time = object.getString("create_time");
        }
        if (object.containsKey("group_id")) {
            group_id = object.getString("group_id");
        }
        if (object.containsKey("group_gouhao")) {
            group_gouhao = object.getString("group_gouhao");
        }
        if (object.containsKey("group_title")) {
            group_title = object.getString("group_title");
        }
        if (object.containsKey("title")) {
            title = object.getString("title");
        }
        if (object.containsKey("group_avatar")) {
            group_avatar = object.getString("group_avatar");
        }
        if (object.containsKey("invite_id")) {
            invite_id = object.getString("invite_id");
        }
        if (object.containsKey("invite_username")) {
            invite_username = object.getString("invite_username");
        }
        if (object.containsKey("user_id")) {
            user_id = object.getString("user_id");
        }
        // Falls back to title, so either key works. When both are present, group_title wins.
        if (TextUtils.isEmpty(group_title)){
            group_title = title;
        }
        SystemMessage msg = new SystemMessage();
        msg.setType(2005);
        // Only the exact action "group_invite_join" sets invitetype 1. Any other action leaves it
        // unset.
        if ("group_invite_join".equals(cmdAction)){
            msg.setInvitetype(1);
        }
        msg.setDefault_title(reason);
        msg.setDefault_content(reason);
        msg.setReceiveTime(System.currentTimeMillis());
        msg.setKey(String.valueOf(cmd.getId()));
        GroupApplyMsg extInfo = new GroupApplyMsg();
        extInfo.setUser_avatar(user_avatar);
        extInfo.setUser_username(user_username);
        extInfo.setUser_gouhao(user_gouhao);
        extInfo.setUser_id(user_id);
        extInfo.setGame_icons(game_icons);
        extInfo.setReason(reason);
        extInfo.setGroup_id(group_id);
        extInfo.setGroup_gouhao(group_gouhao);
        extInfo.setGroup_avatar(group_avatar);
        extInfo.setGroup_title(group_title);
        extInfo.setCreate_time(create_time);
        extInfo.setInvite_id(invite_id);
        extInfo.setInvite_username(invite_username);
        msg.setExt(extInfo);
        msg.setExtStr(JSON.toJSONString(extInfo));
        // Replaces the cmd-id key set above with one built from user and group. For example,
        // user_id "u1" and group_id "g9" give "invite_group_u1_g9". A missing id leaves an empty
        // segment, as in "invite_group__g9".
        msg.setKey("invite_group_" + user_id + "_" + group_id);
        msg.setUser_id(String.valueOf(cmd.getReceiverId()));
        // Tag text is the username, then a string resource, then the group title inside 【】
        // brackets.
        String temp = extInfo.getUser_username() + context.getString(R.string.a_1492) + "【" + group_title + "】";
        TagHelper.addSystemTag(TagType.SYSMSG, temp, 0L, context);
        // Replaces the receiver id set above, so the message is saved under UserStore's user id.
        msg.setUser_id(UserStore.getHxUserId());
        DaoFactory.getSystemMessageDao().saveMessage(msg, 1);
    }

    /**
     * Stores a changed group announcement. group_public is a JSON string whose content,
     * create_time and user_id are copied into the stored notice. Nothing is written unless both
     * the group row and a notice row already exist locally. Any exception, including a null object
     * or a malformed group_public, is caught and printed.
     */
    public static void handleGroupNoticeCmd(JSONObject object) {
        try {
            String group_id = "";
            String group_public = "";

            if (object.containsKey("group_id")) {
                group_id = object.getString("group_id");
            }
            if (object.containsKey("group_public")) {
                group_public = object.getString("group_public");
            }
            // Returning here skips the group lookup when there is no id.
            if (StringUtils.isEmpty(group_id)) {
                return;
            }
            DBGroupBean groupBean = GroupDbHelper.getGroup(group_id);
            if (!StringUtils.isEmpty(group_id) && !StringUtils.isEmpty(group_public) && groupBean != null) {
                JSONObject pub = JSONObject.parseObject(group_public);
                if (pub != null) {
                    String content = "";
                    String date = "";
                    String user_id = "";
                    if (pub.containsKey("content")) {
                        content = pub.getString("content");
                    }
                    if (pub.containsKey("create_time")) {
                        date = pub.getString("create_time");
                    }
                    if (pub.containsKey("user_id")) {
                        user_id = pub.getString("user_id");
                    }
                    DBGroupNoticeBean bean = GroupDbHelper.getNotice(group_id);
                    // Fields missing from group_public overwrite the notice with empty strings
                    // rather than keeping the old values.
                    if (bean != null) {
                        bean.setContent(content);
                        bean.setDate(date);
                        bean.setUser_id(user_id);
                        GroupDbHelper.saveNotice(bean);

                        // A group tag is added only for a non-empty notice on the matching group.
                        // An announcement cleared to empty is still saved but adds no tag.
                        if (!StringUtils.isEmpty(bean.getContent()) && !StringUtils.isEmpty(groupBean.getGroup_id()) && group_id.equals(groupBean.getGroup_id())) {
                            TagHelper.addGroupTag(groupBean, TagType.SELF_GROUP);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles a member leaving a group. It removes that member locally, records a type 2007 system
     * message with a QuitGroupMsg payload, adds a system tag and posts EventNewCmdSysMessage.
     * object and cmd are used without null checks, so callers must pass both.
     */
    public static void handleQuitGroupCmd(Context context,JSONObject object, ContentMessage cmd){
        //退群
        String user_avatar = "";
        if (object.containsKey("user_avatar")) {
            user_avatar = object.getString("user_avatar");
        }
        String user_username = "";
        if (object.containsKey("user_username")) {
            user_username = object.getString("user_username");
        }
        if (StringUtils.isEmpty(user_username)) {
            user_username = context.getResources().getString(R.string.a_0127);
        }
        String user_gouhao = "";
        if (object.containsKey("user_gouhao")) {
            user_gouhao = object.getString("user_gouhao");
        }
        // Same array parsing as in the apply handler: a failure leaves the list empty.
        ArrayList<String> game_icons = new ArrayList<>();
        try {
            if (object.containsKey("game_icons")) {
                game_icons.addAll(JSON.parseArray(object.getString("game_icons"), String.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String create_time = "";
        if (object.containsKey("create_time")) {
            create_time = object.getString("create_time");
        }
        String group_id = "";
        if (object.containsKey("group_id")) {
            group_id = object.getString("group_id");
        }
        String group_gouhao = "";
        if (object.containsKey("group_gouhao")) {
            group_gouhao = object.getString("group_gouhao");
        }
        String group_title = "";
        if (object.containsKey("group_title")) {
            group_title = object.getString("group_title");
        }
        String group_avatar = "";
        if (object.containsKey("group_avatar")) {
            group_avatar = object.getString("group_avatar");
        }
        String user_id = "";
        // Local cleanup runs only when user_id is present. EventRefGroupInfo is posted even if the
        // member was not stored, while EventRefGroupMember needs an actual removal.
        if (object.containsKey("user_id")) {
            user_id = object.getString("user_id");
            DBGroupMemberBean memberBean = GroupDbHelper.getMember(user_id, group_id);
            if (memberBean != null){
                GroupDbHelper.removeMember(memberBean);
                EventBus.getDefault().post(new EventRefGroupMember(group_id));
            }
            EventBus.getDefault().post(new EventRefGroupInfo(group_id));
        }
        SystemMessage msg = new SystemMessage();
        msg.setType(2007);
        // Title, content and payload text are the same string: a resource, a space, then
        // group_title.
        msg.setDefault_title(context.getResources().getString(R.string.a_0840) + " " + group_title);
        msg.setDefault_content(context.getResources().getString(R.string.a_0840) + " " + group_title);
        msg.setKey(String.valueOf(cmd.getId()));
        msg.setReceiveTime(System.currentTimeMillis());
        QuitGroupMsg extInfo = new QuitGroupMsg();
        extInfo.setUser_avatar(user_avatar);
        extInfo.setUser_username(user_username);
        extInfo.setUser_gouhao(user_gouhao);
        extInfo.setUser_id(user_id);
        extInfo.setGame_icons(game_icons);
        extInfo.setContent(context.getResources().getString(R.string.a_0840) + " " + group_title);
        extInfo.setGroup_id(group_id);
        extInfo.setGroup_gouhao(group_gouhao);
        extInfo.setGroup_avatar(group_avatar);
        extInfo.setGroup_title(group_title);
        // create_time goes through Long.decode, so it must be a decimal, 0x/# hex or leading-zero
        // octal number. A missing or empty value falls back to the current time.
        extInfo.setCreate_time(StringUtils.isEmpty(create_time) ? System.currentTimeMillis() : Long.decode(create_time));
        msg.setExt(extInfo);
        msg.setExtStr(JSON.toJSONString(extInfo));
        // Overrides the cmd-id key. For example, user "u1" leaving group "g9" gives
        // "quit_group_u1_g9".
        msg.setKey("quit_group_" + user_id + "_" + group_id);
        msg.setUser_id(String.valueOf(cmd.getReceiverId()));
        // Uses the message title and its receive time, unlike the notification and apply handlers,
        // which pass 0.
        TagHelper.addSystemTag(TagType.SYSMSG, msg.getDefault_title(), msg.getReceiveTime(), context);
        DaoFactory.getSystemMessageDao().saveMessage(msg, 1);
        // Posted after saving, with code 2007, so subscribers get the stored message object.
        EventBus.getDefault().post(new EventNewCmdSysMessage(2007, msg));
    }

    /**
     * Any non-empty group_id triggers a reload of the whole group list. The id itself is not
     * passed on.
     */
    public static void handleGroupRefreshCmd(JSONObject object ){
        //群信息被动刷新
        if (object == null) return;
        String group_id = "";
        if (object.containsKey("group_id")) {
            group_id = object.getString("group_id");
        }
        if (!StringUtils.isEmpty(group_id)){

            RegroupManager.getInstance().loadRegroupList();
        }

    }
    /**
     * Removes the dissolved group's local data in this order: group row, group info, member
     * relation, members, notice, and the conversation keyed by the group id. Only then are the
     * sync, tag-list and deletion events posted, so subscribers read the cleared state. An empty
     * group_id does nothing.
     */
    public static void handlePersonalGroupDestroyCmd(JSONObject object ) {//解散群
        LogUtils.e("GroupCmdHandler","----handlePersonalGroupDestroyCmd-----");
        if (object == null) return;
        String group_id = "";
        if (object.containsKey("group_id")) {
            group_id = object.getString("group_id");
        }
        if (!StringUtils.isEmpty(group_id)) {
            //移除群数据、群成员及相关记录
            GroupDbHelper.deleteGroup(group_id);
            GroupDbHelper.deleteGroupInfo(group_id);
            GroupDbHelper.deleteMembersRel(group_id);
            GroupDbHelper.deleteMembersByGroup(group_id);
            DaoFactory.getGroupNoticeDao().deleteByGroupId(group_id);
            DaoFactory.getConversationDao().deleteByKey(group_id);
            EventBus.getDefault().post(new EventSyncGroup());
            EventBus.getDefault().post(new EventRefreshTagList());
            EventBus.getDefault().post(new EventPersonalGroupDeleted(group_id, ""));
        }


    }

    /**
     * Needs a non-empty group_id. The group list reload is started before EventApplyPassed is
     * posted with the id.
     */
    public static void handleApplyPassedCmd(JSONObject object) {//申请通过刷新群
        if (object == null) return;
        String group_id = "";
        if (object.containsKey("group_id")) {
            group_id = object.getString("group_id");
        }
        if (!StringUtils.isEmpty(group_id)) {
            //申请通过后刷新群列表
            RegroupManager.getInstance().loadRegroupList();
            EventBus.getDefault().post(new EventApplyPassed(group_id));
        }
    }
    /**
     * Handles removal from a group. It saves a type 2007 system message keyed per group and adds a
     * system tag. Then, only with a non-empty group_id, it deletes the group's local data and
     * posts events. The message is saved even when group_id is missing.
     */
    public static void handleGroupKickedCmd(Context context,JSONObject object, ContentMessage cmd){//被踢出群聊
        if (object == null) return;
        String user_avatar = "";
        if (object.containsKey("user_avatar")) {
            user_avatar = object.getString("user_avatar");
        }
        String user_username = "";
        if (object.containsKey("user_username")) {
            user_username = object.getString("user_username");
        }
        if (StringUtils.isEmpty(user_username)) {
            user_username = context.getResources().getString(R.string.a_0127);
        }
        String user_gouhao = "";
        if (object.containsKey("user_gouhao")) {
            user_gouhao = object.getString("user_gouhao");
        }
        ArrayList<String> game_icons = new ArrayList<>();
        try {
            if (object.containsKey("game_icons")) {
                game_icons.addAll(JSON.parseArray(object.getString("game_icons"), String.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String create_time = "";
        if (object.containsKey("create_time")) {
            create_time = object.getString("create_time");
        }
        String group_id = "";
        if (object.containsKey("group_id")) {
            group_id = object.getString("group_id");
        }
        String group_gouhao = "";
        if (object.containsKey("group_gouhao")) {
            group_gouhao = object.getString("group_gouhao");
        }
        String title = "";
        if (object.containsKey("title")) {
            title = object.getString("title");
        }
        String group_avatar = "";
        if (object.containsKey("group_avatar")) {
            group_avatar = object.getString("group_avatar");
        }
        SystemMessage msg = new SystemMessage();
        msg.setType(2007);
        msg.setReceiveTime(System.currentTimeMillis());
        // Title, content and payload text share one form: a string resource followed by the group
        // title in square brackets. For example, title "Raid" gives the resource plus "[Raid]".
        msg.setDefault_title(context.getString(R.string.a_1524)+"[" + title + "]");
        msg.setDefault_content(context.getString(R.string.a_1524)+"[" + title + "]");
        msg.setKey(String.valueOf(cmd.getId()));
        // Replaces the cmd-id key with one key per group, such as "remove_group_g9", independent
        // of who was removed.
        msg.setKey("remove_group_" + group_id);
        QuitGroupMsg extInfo = new QuitGroupMsg();
        extInfo.setUser_avatar(user_avatar);
        extInfo.setUser_username(context.getString(R.string.a_1525));
        extInfo.setUser_gouhao(user_gouhao);
        extInfo.setGame_icons(game_icons);
        extInfo.setContent(context.getString(R.string.a_1524)+"[" + title + "]");
        extInfo.setGroup_id(group_id);
        extInfo.setGroup_gouhao(group_gouhao);
        extInfo.setGroup_avatar(group_avatar);
        extInfo.setGroup_title(context.getString(R.string.a_1525));
        // Creation time is taken from the local clock.
        extInfo.setCreate_time(System.currentTimeMillis());
        msg.setExt(extInfo);
        msg.setExtStr(JSON.toJSONString(extInfo));
        msg.setUser_id(String.valueOf(cmd.getReceiverId()));
        TagHelper.addSystemTag(TagType.SYSMSG, msg.getDefault_title(), msg.getReceiveTime(), context);
        // Replaces the receiver id set above, so the record is saved under UserStore's user id.
        msg.setUser_id(UserStore.getHxUserId());
        DaoFactory.getSystemMessageDao().saveMessage(msg, 1);//添加记录
        // Cleanup mirrors handlePersonalGroupDestroyCmd, but uses removeGroupInfo for the info
        // row. It also triggers a group list reload through RegroupManager.
        if (!StringUtils.isEmpty(group_id)) {
            DaoFactory.getConversationDao().deleteByKey(group_id);
            DaoFactory.getGroupNoticeDao().deleteByGroupId(group_id);
            //移除本群群数据
            GroupDbHelper.deleteGroup(group_id);
            GroupDbHelper.removeGroupInfo(group_id);
            GroupDbHelper.deleteMembersRel(group_id);
            GroupDbHelper.deleteMembersByGroup(group_id);
            // This event carries code 2009, while the stored message type is 2007.
            EventBus.getDefault().post(new EventNewCmdSysMessage(2009, msg));
            RegroupManager.getInstance().loadRegroupList();
            EventBus.getDefault().post(new EventSyncGroup());
            EventBus.getDefault().post(new EventGroupKicked(group_id));
        }
    }

}
