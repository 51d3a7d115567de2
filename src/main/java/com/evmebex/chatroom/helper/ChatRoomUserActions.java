/*
 * Loads a chat room user's profile from the server, shows it in one shared ChatRoomUserDialog, and
 * turns that dialog's button values into requests such as subscribe, follow, mute, report, seat
 * moves and manager changes. Each of loadAndShowUser, showSeatUser and showUserById sends a
 * getRoomUser request, and its success callback calls showUserDialog, which builds the dialog the
 * first time and only rebinds it afterwards. Clicks come back through onMenuClick. State lives in
 * static fields: the dialog, the latest profile callback, the subscribe, mute and follow flags
 * that each success handler rewrites, and the item listener that is told of every change.
 * closeUserDialog cancels the latest profile request and drops the dialog, and releaseAll also
 * clears the remaining static references.
 */
package com.evmebex.chatroom.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.HttpResult;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.dialog.ChatRoomActionListener;
import com.evmebex.chatroom.dialog.ChatRoomUserDialog;
import com.evmebex.chatroom.entity.ChatRoomDialogMsg;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.core.ModuleRouter;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.model.UserInfoBean;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 聊天室用户操作工具类
 *
 * 用法示例：
 * // 查看任意用户资料
 * ChatRoomUserActions.showUserById(activity, roomId, userId, isBoss, itemListener, contract);
 *
 * // 管理座位用户
 * ChatRoomUserActions.showSeatUser(activity, seat, isEight, isBoss, itemListener, contract);
 *
 * // 取消请求并释放弹窗
 * ChatRoomUserActions.releaseAll();
 */
public class ChatRoomUserActions {

    /**
     * The one profile dialog that is currently shown; showUserDialog reuses it when it is
     * non-null, and closeUserDialog dismisses it and sets it back to null.
     */
    static ChatRoomUserDialog userDialog;
    /** 房间订阅状态 */
    public static int subscribedState;
    /** 用户禁麦状态 */
    public static int muteState;
    /** 用户当前关注状态 */
    public static int followState;
    /**
     * Only the latest profile request is kept here, so closeUserDialog can cancel just that one.
     * setMute builds its own local callback and never replaces it.
     */
    private static ApiCallback apiCallback;
    /**
     * Listener given to showSeatUser or showUserById. It is passed as the second listener to
     * subscribe, follow and mute requests, so it hears every state change together with the
     * dialog's own listener.
     */
    public static SubscribedItemOnClick itemOnClick;
    /**
     * Confirm dialog built by showFollowConfirm; it is kept in a field so its button handlers can
     * reach it.
     */
    public static CommonDialog layoutRemindDialg;
    /**
     * Holds the last message passed to loadAndShowUser until releaseAll clears it.
     */
    public static ChatRoomDialogMsg chatRoomDialogMsg;

    /**
     * 取消未完成的请求，关闭并释放弹窗，清空静态引用
     */
    public static void releaseAll() {
        //取消请求并关闭弹窗
        closeUserDialog();
        // closeUserDialog has already dismissed and nulled the dialog by this point, so this
        // release step only runs if the field was set again in between.
        if (userDialog != null) {
            userDialog.release();
            userDialog = null;
        }

        // These three fields are static, so clearing them stops them from holding the listener,
        // the dialog and the message after the screen goes away.
        itemOnClick = null;
        layoutRemindDialg = null;
        chatRoomDialogMsg = null;
    }

    /**
     * 请求座位用户信息后显示资料弹窗，没有座位用户时按 userId 加载
     */
    public static void loadAndShowUser(BasicActivity activity, ChatRoomDialogMsg msg, SubscribedItemOnClick itemListener, DialogContract contract) {
        // Stored before any request starts, so the message is kept even when the request fails.
        chatRoomDialogMsg = msg;
        Seat seat = msg.getSeat();
        // A seat that already carries a user has its profile requested right away; anything else
        // falls through to showUserById, which builds a seat from the message's room and user ids.
        if (seat != null && seat.getUser() != null) {
            // The activity is passed as the MvpView only when it implements that interface;
            // otherwise null is passed.
            apiCallback = new ApiCallback(activity instanceof MvpView ? (MvpView) activity : null, new ApiCallback.NextListener() {
                @Override
                public void observerOnNext(Object result) {
                    onUserLoaded((ChatRoomUserEntity) result);
                }

                // Runs on the network callback, so it first checks that the activity is still
                // alive before touching any UI.
                public void onUserLoaded(ChatRoomUserEntity user) {
                    if (activity == null || !activity.isAlived()) {
                        return;
                    }
                    if (user != null) {
                        // Builds the dialog from the user just fetched. showSeatUser then stores
                        // the listener and sends a second getRoomUser through loadUserInfo; when
                        // that returns, userDialog already exists, so it is only rebound, and the
                        // local VIP data is synced.
                        showUserDialog(activity, seat, msg.isEight(), msg.isBoss(), user, contract);
                        showSeatUser(activity, seat, msg.isEight(), msg.isBoss(), itemListener, contract);
                    }
                }
            }, new ApiCallback.ErrorCallback() {
                @Override
                public void observerOnError(ApiException e) {
                    ToastUtil.showToast(e.getErrorMsg());
                }
            });
            // This assignment replaces apiCallback. Calling closeUserDialog after this point
            // cancels this request and not any earlier one.
            ChatRoomApi.getInstance().getRoomUser(toLifecycle(activity), String.valueOf(seat.getRoomId()), seat.getUser().getId(), apiCallback);
        } else {
            // Here the seat is null or has no user, so the message's own room id, user id and boss
            // flag are used, and the eight flag is not passed on.
            showUserById(activity, msg.getRoomId(), msg.getUserId(), msg.isBoss(), itemListener, contract);
        }
    }

    /**
     * Stores the listener first, because loadUserInfo's callback and the later menu actions read
     * it from the static field.
     */
    public static void showSeatUser(BasicActivity activity, Seat seat, boolean isEight, boolean isBoss, SubscribedItemOnClick item, DialogContract dialogContract) {
        itemOnClick = item;
        loadUserInfo(activity, seat, isEight, isBoss, dialogContract);
    }

    /**
     * 通过 userId 显示用户资料
     */
    public static void showUserById(BasicActivity activity, long roomId, String userId, boolean owner, SubscribedItemOnClick itemListener, DialogContract dialogContract) {
        itemOnClick = itemListener;
        // Builds a seat that holds only a room id and a user with only an id. That is enough for
        // loadUserInfo, which reads just these two values for the request. The eight flag is
        // always false on this path.
        Seat seat = new Seat();
        seat.setRoomId(roomId);
        ChatRoomUserEntity userInfo = new ChatRoomUserEntity();
        userInfo.setId(userId);
        seat.setUser(userInfo);
        loadUserInfo(activity, seat, false, owner, dialogContract);
    }

    /**
     * Copies the fetched user's state into the static flags, then builds the dialog or rebinds the
     * open one. The click listener is made only at build time, so later clicks keep the seat, user
     * and roles captured on that first build.
     */
    public static void showUserDialog(Context context, Seat seat, boolean eight, boolean isOwner, ChatRoomUserEntity user, DialogContract dialogContract) {
        // A seat with no user takes the fetched one as is; an existing seat user keeps its own
        // fields and only takes the new nickname, so soundOff below still comes from the seat.
        if (seat.getUser() == null) {
            seat.setUser(user);
        } else {
            seat.getUser().setNickname(user.getNickname());
        }

        subscribedState = user.getSubcribed();
        // muteState is 1 when the seat user's sound is off and 2 otherwise; case 26 and
        // onMuteResult use the same values.
        muteState = seat.getUser().isSoundOff() ? 1 : 2;
        followState = user.getFollow();
        final int selfRole = user.getRole();

        final int myRole = ChatRoomManager.getInstance().getRole();
        // The report button text depends on canManage. For example, a viewer whose role is 4
        // always gets the first string.
        final String reportHint = canManage(user) ? ResUtil.getString(R.string.a_0104) : ResUtil.getString(R.string.a_1000089);
        if (userDialog == null) {
            userDialog = new ChatRoomUserDialog.Builder(context)
                    .setSubtitle(user.getAge())
                    .setUser(user)
                    .setTitle(user.getNickname())
                    .setReportText(reportHint)
                    .setOwner(isOwner)
                    .setMuted(seat.getUser().isSoundOff())
                    .setType(subscribedState)
                    .setCanManage(eight)
                    .setListener(value -> onMenuClick(seat, user, context, selfRole, myRole, dialogContract, value))
                    .build();
        } else {
            // An open dialog keeps its title, report text and listener and only takes the new user
            // data.
            userDialog.bind(user);
        }
    }

    private static void onMenuClick(Seat seat, ChatRoomUserEntity user, Context context, int selfRole, int myRole, DialogContract dialogContract, int value) {
        // The seat comes from the dialog's captured values; without a seat user there are no ids
        // to send, so the click is dropped.
        if (seat == null || seat.getUser() == null) {
            return;
        }
        // The room id is sent as a string here, while seat.getRoomId() itself is used where a
        // numeric id is needed.
        String roomId = "" + seat.getRoomId();
        String userId = seat.getUser().getId();

        switch (value) {
            // Each case number is a button value sent by ChatRoomUserDialog. Most actions end by
            // calling closeUserDialog, which cancels the request and closes the dialog.
            case 18:
                closeUserDialog();
                break;
            case 19:
                if (!canManage(user)) {
                    // A viewer who cannot manage this user gets the report menu. The value it
                    // returns is mapped into the report list by subtracting 14, so a value of 14
                    // picks entry 0 and 15 picks entry 1.
                    new SeatMenuDialog(context, true, new DialogContract() {
                        @Override
                        public void dialogCallBack(View view, int which, BundleData data) {
                            String[] stringArray = context.getResources().getStringArray(R.array.chatroomReportList);
                            reportUser(context, roomId, userId, stringArray[which - 14]);
                        }
                    });
                } else {
                    // When the room info or room is missing, these defaults are used, so the
                    // summary reads as 0 of 12.
                    int maxCount = 12;
                    int current = 0;
                    if (ChatRoomManager.getInstance().getRoomInfo() != null
                            && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                        maxCount = ChatRoomManager.getInstance().getRoomInfo().getRoom().getMaxManage();
                        if (ChatRoomManager.getInstance().getRoomInfo().getRoom().getManagers() != null) {
                            current = ChatRoomManager.getInstance().getRoomInfo().getRoom().getManagers().size();
                        }
                    }
                    int mute;
                    int black;
                    // The dialog's user is preferred because bind may have given it newer mute and
                    // black values than the user captured in this listener.
                    if (userDialog != null && userDialog.getUser() != null) {
                        mute = userDialog.getUser().getMute();
                        black = userDialog.getUser().getBlack();
                    } else {
                        mute = user.getMute();
                        black = user.getBlack();
                    }
                    String summary = ResUtil.getString(ChatRoomUtils.getCompereStringRes(), current, maxCount);


                    // The seat management menu gets the viewer's role, the target's role and the
                    // current mute and black values. Whatever it picks is sent unchanged to the
                    // caller's DialogContract.
                    new SeatMenuDialog(context, summary, selfRole, mute, black, myRole, null, seat, new DialogContract() {
                        @Override
                        public void dialogCallBack(View view, int which, BundleData data) {
                            if (dialogContract != null) {
                                dialogContract.dialogCallBack(view, which, data);
                            }
                        }
                    });
                }
                // The dialog is closed right after the report or management menu is opened,
                // whichever path ran.
                closeUserDialog();
                break;
            case 20:
                // A subscribedState of 1 sends subscribe, and success sets it to 2; any other
                // value sends unsubscribe, and success sets it back to 1. The dialog stays open so
                // its listener can update the button.
                if (subscribedState == 1) {
                    // Calls userDialog without a null check. This relies on the dialog still being
                    // open, because any action that runs closeUserDialog will have nulled it.
                    subscribeRoom(context, seat, userDialog.asSubscribedListener(), itemOnClick);
                } else {
                    unsubscribeRoom(context, roomId, userDialog.asSubscribedListener(), itemOnClick);
                }
                break;
            case 21:
                if (dialogContract != null) {
                    // Cases 21, 23, 24 and 27 do no work here; each passes the button value and
                    // the seat (under the key "seat") to the caller's DialogContract.
                    dialogContract.dialogCallBack(null, value, new BundleData().put("seat", seat));
                }
                closeUserDialog();
                break;
            case 22:
                // When followState is 1, a confirm dialog is shown before unfollowing. Otherwise
                // follow is sent right away, and success sets followState to 1.
                if (followState == 1) {
                    showFollowConfirm(context, user.getId(), user, userDialog.asSubscribedListener(), itemOnClick);
                } else {
                    follow(user.getId(), user, userDialog.asSubscribedListener(), itemOnClick);
                }
                break;
            case 23:
                if (dialogContract != null) {
                    dialogContract.dialogCallBack(null, value, new BundleData().put("seat", seat));
                }
                closeUserDialog();
                // The tracking event is sent only when the room has a non-empty title and the seat
                // still has a user.
                if (ChatRoomManager.getInstance().getRoomInfo() != null
                        && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                        && !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                        && seat.getUser() != null) {
                    new EventTracker().setEvent("roomoperation")
                            .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                            .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                            .put("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                            .put("roomObjectID", seat.getUser().getId())
                            .put("roomObjectName", seat.getUser().getNickname())
                            .put("roomoperation", "发消息")
                            .track();
                }
                break;
            case 24:
                if (dialogContract != null) {
                    dialogContract.dialogCallBack(null, value, new BundleData().put("seat", seat));
                }
                closeUserDialog();
                break;
            case 25:
                // The observer has no view, and success does nothing. Errors are shown as a toast
                // even though the dialog has already been closed below.
                ApiObserver apiObserver = new ApiObserver(null, result -> {
                    // 成功时无需处理
                }, error -> ToastUtil.showToast(error.getErrorMsg()));
                // The seat is moved with the numeric room id, the seat id and the target user id.
                ChatRoomApi.getInstance().hugUserToSeat(toLifecycle(context), seat.getRoomId(), seat.getId(), userId, apiObserver);
                closeUserDialog();
                break;
            case 26:
                if (user != null) {
                    // muteState 1 sends active 1, and any other value sends 2. For example, a seat
                    // with its sound off gives muteState 1, so active is 1; on success
                    // onMuteResult sets muteState to 2.
                    setMute(context, roomId, seat.getId(), muteState != 1 ? 2 : 1, userDialog.asSubscribedListener(), itemOnClick);
                }
                break;
            case 27:
                if (dialogContract != null) {
                    dialogContract.dialogCallBack(null, value, new BundleData().put("seat", seat));
                }
                closeUserDialog();
                break;
            case 34:
                // The holder user's mute value picks the request in setManager: 1 sends
                // unmuteUserById and 2 sends muteUser. The dialog's button listener gets the
                // result.
                setManager(context, roomId, userId, userDialog.getHolderUser().getMute(), userDialog.asButtonListener());
                break;
            case 35:
                // The holder user's black value picks the request in removeManager: 1 sends
                // kickSeatWithBanner and 2 sends batchKickSeat.
                removeManager(context, roomId, userId, userDialog.getHolderUser().getBlack(), userDialog.asButtonListener());
                break;
        }
    }

    /**
     * Decides from the viewer's room role and the target's role whether the viewer may manage the
     * target. Role 4 can manage anyone. Role 2 can manage roles 3, 1 and 0 but not itself. Role 3
     * can manage roles 1 and 0. Example: a viewer with role 2 looking at their own profile skips
     * the second check, fails the role 3 check, and gets false.
     */
    public static boolean canManage(ChatRoomUserEntity holder) {
        final int viewerRole = ChatRoomManager.getInstance().getRole();
        final int targetRole = holder.getRole();
        if (viewerRole == 4) return true;
        if (viewerRole == 2 && !isLoggedInUser(holder.getId())) {
            return targetRole == 3
                    || targetRole == 1
                    || targetRole == 0;
        }
        if (viewerRole == 3) {
            return targetRole == 1
                    || targetRole == 0;
        }
        // 其余情况（含目标角色为 2）均返回 false
        return false;
    }

    /**
     * Only the last profile request stored in apiCallback is cancelled, and the field is not
     * cleared, so calling this twice cancels the same request twice.
     */
    public static void closeUserDialog() {
        if (apiCallback != null) {
            apiCallback.cancel();
        }
        if (userDialog != null) {
            userDialog.dismiss();
            userDialog = null;
        }
    }

    public static boolean isLoggedInUser(String userId) {
        // The check compares the stored login id with the given id through equals, so it needs the
        // two strings to match exactly.
        if (UserStore.getHxUserId().equals(userId))//是当前登录用户
            return true;
        return false;
    }

    /**
     * Sends getRoomUser for the seat's room and user and replaces the stored apiCallback, so
     * closeUserDialog now cancels this request. A null seat or seat user returns before anything
     * is sent.
     */
    public static void loadUserInfo(BasicActivity activity, Seat seat, boolean eight, boolean isOwner, DialogContract dialogContract) {
        if (seat == null || seat.getUser() == null) {
            return;
        }
        // No view is passed here, unlike loadAndShowUser, which passes the activity when it
        // implements MvpView.
        apiCallback = new ApiCallback(null, new ApiCallback.NextListener() {
            @Override
            public void observerOnNext(Object result) {
                onUserLoaded((ChatRoomUserEntity) result);
            }

            public void onUserLoaded(ChatRoomUserEntity user) {
                if (activity == null || !activity.isAlived()) {
                    return;
                }
                if (user != null) {
                    showUserDialog(activity, seat, eight, isOwner, user, dialogContract);
                    //更新本地用户信息
                    UserStore.fetchUserInfo(bean -> syncVipInfo(user, bean));
                }
            }

            /** 将最新的VIP等装扮信息从接口数据同步到本地用户缓存 */
            private void syncVipInfo(ChatRoomUserEntity user, UserInfoBean bean) {
                // VIP fields are copied only when the cached profile belongs to the same user who
                // was loaded. Decoration info is copied only when the nobility info exists and is
                // visible in the room, while nobility info itself is always copied, even when
                // null.
                if (bean != null && bean.getUser_id() != null && bean.getUser_id().equals(user.getId())) {
                    bean.setVipLevel(user.getVipLevel());
                    bean.setVipFrame(user.getVipFrame());
                    bean.setVipIcon(user.getVipIcon());
                    bean.setVipStatus(user.getVipStatus());
                    bean.setVipSpeakAnim(user.getVipSpeakAnim());
                    bean.setChatRoomSeatFrame(user.getChatRoomSeatFrame());
                    bean.setVipPlateBean(user.getVipPlate());
                    bean.setChatBubbleBean(user.getChatBubble());
                    bean.setChatRoomDialogBackgroundBean(user.getChatRoomDialogBackground());
                    if (user.getNobilityInfo() != null && user.getNobilityInfo().isRoomVisible()) {
                        bean.setDecorateInfo(user.getDecorateInfo());
                    }
                    bean.setNobilityInfo(user.getNobilityInfo());
                }
                // The profile is saved back only if it belongs to the current user, so a cached
                // profile for another id is never stored.
                if (bean != null && UserStore.isCurrentUser(bean.getUser_id())) {
                    UserStore.setUserInfo(bean);
                }

            }
        }, new ApiCallback.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                ToastUtil.showToast(e.getErrorMsg());
            }
        });
        ChatRoomApi.getInstance().getRoomUser(toLifecycle(activity), "" + seat.getRoomId(), seat.getUser().getId(), apiCallback);
    }

    /**
     * On success, subscribedState and the room's own subscribed value are both set to 2, so the
     * dialog state and the room info agree. Both listeners are then told true.
     */
    public static void subscribeRoom(Context context, Seat seat, SubscribedItemOnClick itemListener, SubscribedItemOnClick subscribedOnClick) {
        if (seat == null) {
            return;
        }
        // A null view is passed to the observer, so any UI feedback comes only from the callbacks
        // below.
        ApiObserver apiObserver = new ApiObserver(null, new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object result) {
                subscribedState = 2;
                if (itemListener != null) {
                    itemListener.subscribedOnClick(true);
                    subscribedOnClick.subscribedOnClick(true);
                }
                if (ChatRoomManager.getInstance().getRoomInfo() != null
                        && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                    ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(2);
                }

            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                ToastUtil.showToast(e.getErrorMsg());
            }
        });
        ChatRoomApi.getInstance().subscribeRoomWithId(toLifecycle(context), "" + seat.getRoomId(), apiObserver);
    }

    /**
     * This mirrors subscribeRoom but takes the room id as a string. On success, subscribedState
     * and the room's value are set to 1, and both listeners get false.
     */
    public static void unsubscribeRoom(Context context, String roomId, SubscribedItemOnClick itemListener, SubscribedItemOnClick subscribedOnClick) {
        ApiObserver apiObserver = new ApiObserver(null, new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object result) {
                subscribedState = 1;
                if (itemListener != null) {
                    itemListener.subscribedOnClick(false);
                    subscribedOnClick.subscribedOnClick(false);
                }
                if (ChatRoomManager.getInstance().getRoomInfo() != null
                        && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                    ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(1);
                }

            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                ToastUtil.showToast(e.getErrorMsg());
            }
        });
        ChatRoomApi.getInstance().unsubscribeRoomWithId(toLifecycle(context), roomId, apiObserver);
    }

    private static void showFollowConfirm(Context context, String userId, ChatRoomUserEntity user, SubscribedItemOnClick itemListener, SubscribedItemOnClick subscribedOnClick) {
        // The dialog is kept in a static field so both buttons can dismiss it. Clearing the
        // reference in releaseAll does not dismiss a dialog that is still showing.
        layoutRemindDialg = new CommonDialog.Builder(context)
                .setTitle(ResUtil.getString(context, R.string.a_0112))
                .setContent(ResUtil.getString(context, R.string.a_2245))
                .setPositiveButton(ResUtil.getString(context, R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The unfollow request is sent first and the dialog is then dismissed; the
                        // result comes back later through cancelFollow's callback.
                        cancelFollow(userId, user, itemListener, subscribedOnClick);
                        if (layoutRemindDialg != null) {
                            layoutRemindDialg.dismiss();
                        }
                    }
                }).setNegativeButton(ResUtil.getString(context, R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (layoutRemindDialg != null) {
                            layoutRemindDialg.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * The unfollow goes through the shared subscription actions. Only focusonOnClick does
     * anything: it sets followState to 2, tells both listeners false, and sends a tracking event
     * when the room title is present.
     */
    public static void cancelFollow(String user_id, ChatRoomUserEntity user, SubscribedItemOnClick itemListener, SubscribedItemOnClick subscribedOnClick) {
        ModuleRouter.getInstance().getSubscriptionActions().unsubscribe(user_id, "ChatRoomActivity", new SubscribedItemOnClick() {
            @Override
            public void focusonOnClick(boolean isFocus) {
                followState = 2;
                if (itemListener != null) {
                    itemListener.focusonOnClick(false);
                    subscribedOnClick.focusonOnClick(false);
                }
                if (ChatRoomManager.getInstance().getRoomInfo() != null
                        && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                        && !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                        && user != null) {
                    new EventTracker().setEvent("roomoperation")
                            .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                            .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                            .put("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                            .put("roomObjectID", user_id)
                            .put("roomObjectName", user.getNickname())
                            .put("roomoperation", "取消关注")
                            .track();
                }
            }

            @Override
            public void muteOnClick(boolean isMute) {

            }

            @Override
            public void subscribedOnClick(boolean isSubscribed) {

            }

        });
    }

    /**
     * This mirrors cancelFollow, but sets followState to 1, tells both listeners true, and tracks
     * the follow operation.
     */
    public static void follow(String userId, ChatRoomUserEntity user, SubscribedItemOnClick itemListener, SubscribedItemOnClick subscribedOnClick) {
        ModuleRouter.getInstance().getSubscriptionActions().subscribe(userId, "ChatRoomActivity", new SubscribedItemOnClick() {
            @Override
            public void focusonOnClick(boolean isFocus) {
                followState = 1;
                if (itemListener != null) {
                    itemListener.focusonOnClick(true);
                    subscribedOnClick.focusonOnClick(true);
                }
                if (ChatRoomManager.getInstance().getRoomInfo() != null
                        && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                        && !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                        && user != null) {
                    new EventTracker().setEvent("roomoperation")
                            .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                            .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                            .put("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                            .put("roomObjectID", userId)
                            .put("roomObjectName", user.getNickname())
                            .put("roomoperation", "关注")
                            .track();
                }
            }

            @Override
            public void muteOnClick(boolean isMute) {

            }

            @Override
            public void subscribedOnClick(boolean isSubscribed) {

            }

        });
    }

    /**
     * The room and user ids are converted to longs and sent with the reason as a JSON body. The
     * tracking event is sent as soon as the request is issued, without waiting for its result.
     */
    public static void reportUser(Context context, String roomId, String userId, String reportStr) {
        ApiObserver apiObserver = new ApiObserver(null, new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object result) {
                ToastUtil.showToast(ResUtil.getString(R.string.a_0405));
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                ToastUtil.showToast(e.getErrorMsg());
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", ValueOf.toLong(roomId));//房间ID
        params.put("user_id", ValueOf.toLong(userId));//用户的ID
        params.put("reason", reportStr);//举报原因
        ChatRoomApi.getInstance().reportUserWithJson(toLifecycle(context), JSON.toJSONString(params), apiObserver);

        if (ChatRoomManager.getInstance().getRoomInfo() != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                && !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())) {
            new EventTracker().setEvent("roomoperation")
                    .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                    .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                    .put("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                    .put("roomoperation", "其他")
                    .track();
        }
    }

    /**
     * The result is ignored, and all handling happens in the InfoCaller callback, which reads the
     * error code. An ApiException goes to onMuteError.
     */
    public static void setMute(Context context, String roomId, String seatId, int active, SubscribedItemOnClick itemListener, SubscribedItemOnClick subscribedOnClick) {
        // This local variable hides the static apiCallback, so closeUserDialog cannot cancel a
        // mute request.
        ApiCallback apiCallback = new ApiCallback<HttpResult>(null, result -> ignoreResult(result)
                , caller -> onMuteResult(context, itemListener, active, subscribedOnClick, caller)
                , e -> onMuteError(context, e));
        ChatRoomApi.getInstance().muteSeat(toLifecycle(context), roomId, seatId, active, apiCallback);
    }

    /**
     * A finishing activity returns early. Error code 0 counts as success: active 1 sets muteState
     * to 2 and tells both listeners false, and any other active sets muteState to 1 and tells them
     * true. Listeners are told only when itemListener is non-null.
     */
    private static void onMuteResult(Context context, SubscribedItemOnClick itemListener, int active, SubscribedItemOnClick subscribedOnClick, InfoCaller caller) {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (caller.getErrorCode() == 0) {//开麦/禁麦成功
            if (itemListener != null) {
                if (active == 1) {
                    muteState = 2;
                    itemListener.muteOnClick(false);
                    subscribedOnClick.muteOnClick(false);
                } else {
                    muteState = 1;
                    itemListener.muteOnClick(true);
                    subscribedOnClick.muteOnClick(true);
                }
            }
        } else {
            if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            //开麦/禁麦失败--
            closeUserDialog();
            ToastUtil.showToast(caller.getErrorMsg());
        }
    }

    /**
     * A transport or API error closes the profile dialog and shows the message, unless the
     * activity is finishing.
     */
    private static void onMuteError(Context context, ApiException apiException) {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        //开麦/禁麦失败--
        closeUserDialog();
        ToastUtil.showToast(apiException.getErrorMsg());
    }

    /**
     * The black value picks both the request and the success handling. With 1, unmuteUserById is
     * sent, and on success the listener refreshes and selects index 2. With 2, muteUser is sent,
     * and on success the listener is dismissed and selects index 1. Any other value sends nothing.
     */
    public static void setManager(Context context, String roomId, String userId, int black, ChatRoomActionListener listener) {
        ApiObserver request = new ApiObserver(null, result -> {
            if (black == 1) {
                ToastUtil.s(R.string.a_1000213);
                listener.onRefresh();
                listener.onIndexSelected(2);
            } else if (black == 2) {
                ToastUtil.s(R.string.a_1000212);
                listener.onDismissed();
                listener.onIndexSelected(1);
            }
        }, ChatRoomUserActions::showFailure);
        // Both ids are converted to numbers; both requests take the user id as an int.
        if (black == 1) {
            ChatRoomApi.getInstance().unmuteUserById(toLifecycle(context),
                    ValueOf.toLong(roomId),
                    ValueOf.toInt(userId),
                    request);

        } else if (black == 2) {
            ChatRoomApi.getInstance().muteUser(toLifecycle(context), ValueOf.toLong(roomId), ValueOf.toInt(userId), request);
        }
    }

    private static void showFailure(ApiException e) {
        ToastUtil.showToast(e.getErrorMsg());
    }

    /**
     * The user id is sent as a one-element list of longs. With black 1, kickSeatWithBanner is sent
     * and success calls onCancel and moves to page 2. With 2, batchKickSeat is sent and success
     * calls onConfirm and moves to page 1. Any other value sends nothing.
     */
    public static void removeManager(Context context, String roomId, String userId, int black, ChatRoomActionListener listener) {
        ApiObserver request = new ApiObserver(null, o -> {
            if (black == 1) {
                ToastUtil.s(ResUtil.getString(R.string.a_1000215));
                listener.onCancel();
                listener.onPageChanged(2);
            } else if (black == 2) {
                ToastUtil.s(ResUtil.getString(R.string.a_1000214));
                listener.onConfirm();
                listener.onPageChanged(1);
            }
        }, ChatRoomUserActions::showApiError);
        if (black == 1) {
            ChatRoomApi.getInstance().kickSeatWithBanner(toLifecycle(context),
                    ValueOf.toLong(roomId),
                    Arrays.asList(ValueOf.toLong(userId)),
                    request);

        } else if (black == 2) {
            ChatRoomApi.getInstance().batchKickSeat(toLifecycle(context),
                    ValueOf.toLong(roomId),
                    Arrays.asList(ValueOf.toLong(userId)),
                    request);
        }
    }

    private static void showApiError(ApiException e) {
        ToastUtil.showToast(e.getErrorMsg());
    }

    /**
     * Returns the context as a LifecycleProvider only when it implements that interface, and null
     * otherwise, so the requests can bind to the screen's lifecycle when one exists.
     */
    private static LifecycleProvider toLifecycle(Context ctx) {
        if (ctx == null) return null;
        return (ctx instanceof LifecycleProvider) ? (LifecycleProvider) ctx : null;
    }

    /**
     * An empty success handler for setMute, because the mute result is handled in onMuteResult
     * instead.
     */
    @SuppressWarnings("rawtypes")
    private static void ignoreResult(HttpResult result) {
    }
}
