/*
 * Routes incoming IM command messages whose content is a JSON object carrying an action field.
 * route parses the content and sends the two user-update actions straight to FriendCmdHandler with
 * the whole JSON. For every other action, route pulls out the body object and its data string and
 * hands them to routeByAction, which dispatches to the friend and group command handlers.
 */
package com.evmebex.android.im.dispatch;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.bean.ContentMessage;

public class ImMessageRouter {

    public static void route(Context context, ContentMessage msg) {
        String content = msg == null ? null : msg.getContent();
        if (StringUtils.isEmpty(content)) {
            return;
        }
        try {
            // Content that is not valid JSON makes parseObject throw. The catch below prints the
            // error and drops the message, as it does for any exception thrown inside a handler.
            JSONObject json = JSON.parseObject(content);
            String action = json.containsKey("action") ? json.getString("action") : null;
            if (StringUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("user_update")) {// 好友更新
                FriendCmdHandler.handleFriendsUpdate(json);
            }
            else if (action.equals("pubuser_update")) {
                FriendCmdHandler.handlePublicUpdate(json);
            } else {

                // A missing body gives a null body and null data, which are passed on unchanged.
                // For example, a group_destroy action with no body field reaches
                // handlePersonalGroupDestroyCmd with null.
                JSONObject body = json.containsKey("body") ? json.getJSONObject("body") : null;
                String data = body != null && body.containsKey("data") ? body.getString("data") : null;

                routeByAction(context, data, body, action, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * action must be non-null, because a String switch calls hashCode on it; route ensures this by
     * returning on an empty action. Keys are matched exactly and case-sensitively, and unlisted
     * actions fall out of the switch with no effect.
     */
    public static void routeByAction(Context context, String data, JSONObject body, String action, ContentMessage msg) {
        switch (action) {
            case "invitefriend":// 邀请加好友
                FriendCmdHandler.handleInviteFriend(context, body);
                break;
            case "acceptfriend":// 接受加好友邀请
                // acceptfriend is the only case that also receives the body's data string.
                FriendCmdHandler.handleInvitePassed(data, body, context);
                break;
            case "deletefriend":// 删除好友
                FriendCmdHandler.handleStrangerDelete(body);
                break;
            case "banfriend":// 拉黑好友
                FriendCmdHandler.handleFriendToStranger(body);
                break;
            case "banstranger":// 删除并拉黑
                FriendCmdHandler.handleFriendDelete(body);
                break;
            case "group_apply_join":                // 用户 A 申请加群
                // Both join requests share one handler, which receives the action string to tell
                // them apart.
                GroupCmdHandler.handleGroupApplyCmd(context, "group_apply_join", body, msg);
                break;
            case "group_invite_join":               // 群主/管理员同意用户 A 入群邀请
                GroupCmdHandler.handleGroupApplyCmd(context, "group_invite_join", body, msg);
                break;
            case "group_application_accept":        // 群主/管理员同意用户 A 申请入群
                GroupCmdHandler.handleApplyPassedCmd(body);
                break;
            case "group_destroy":                   // 解散群
                GroupCmdHandler.handlePersonalGroupDestroyCmd(body);
                break;
            case "group_public":                    // 发送群广播
                GroupCmdHandler.handleGroupNoticeCmd(body);
                break;

            case "group_quit":                      // 群成员退群
                GroupCmdHandler.handleQuitGroupCmd(context, body, msg);
                break;
            case "group_notification":
                GroupCmdHandler.handlePersonalGroupNotificationCmd(context, body, msg);
                break;
            case "group_modify":                    // 通知群信息改变了
                GroupCmdHandler.handleGroupInfoModifyCmd(body);
                break;
            case "group_user_removed":
                GroupCmdHandler.handleGroupKickedCmd(context, body, msg);
                break;

            // These three actions are matched but do nothing.
            case "feednewlike":
                break;
            case "feednewcomment":
                break;
            case "group_invitation_accepted":
                break;
            case "group_member_change"://群成员修改了，群成员列表需要更新了
                GroupCmdHandler.handlePersonalGroupMemberChangeCmd(body);
                break;
            // This key is spelled differently from group_invitation_accepted above and is matched
            // separately; only this spelling triggers a group-list refresh.
            case "group_invitation_accpted"://用户收到别人邀请入群，通知同意的人刷新群列表
                GroupCmdHandler.handleGroupRefreshCmd(body);
                break;
        }
    }
}
