/*
 * Routes every request to open the chat room screen through one pipeline. The public entry points
 * build or accept a ChatRoomStatusInfo, and launchWithPermission asks for storage permissions when
 * it is given an Activity. joinRoom then rejects the launch if the router's toggleable is enabled
 * or the id is 0, and fetches the room status from the server unless the template is already
 * checked. checkTemplateAndOpen and checkSdkVersion gate startRoomActivity, which calls
 * ChatRoomUtils.leaveRoomInternal before starting ChatRoomActivity. A second path reopens the room
 * ChatRoomManager already holds without leaving it, and logs a "chatroom" analytics event.
 */
package com.evmebex.chatroom.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomStatusInfo;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.service.IVoiceService;
import com.evmebex.env.AppSwitches;
import com.evmebex.core.ModuleRouter;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.dao.MusicDao;
import com.evmebex.android.net.ListenerHolder.EventListener;
import com.evmebex.sync.SyncStateListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.yhao.floatwindow.FloatWindow;

public class ChatRoomLauncher implements EventListener {
    /**
     * Created eagerly when the class loads, so getInstance never returns null; the instance
     * carries no state, and only onEvent is an instance method.
     */
    private static ChatRoomLauncher instance = new ChatRoomLauncher();
    /**
     * Shared by all calls, so at most one SDK warning dialog is kept; its button handler sets it
     * back to null, so the next warning builds a new one with the context current at that time.
     */
    private static CommonDialog dialog;

    public static ChatRoomLauncher getInstance() {
        return instance;
    }

    @Override
    public void onEvent(Context context, long chatroomId, @Nullable String whereFrom) {
        // Example: if the current room id is 42, an event for 42 reopens the room without
        // rejoining; an event for 7 takes the full launch path. An event for 0 also takes the full
        // path, where joinRoom rejects it with the join-error toast.
        if (chatroomId != ChatRoomManager.getInstance().getRoomId() || chatroomId == 0) {
            launchById(context, chatroomId, 0, whereFrom, false, "", true);
        } else {
            launchBySource(context, whereFrom);
        }
    }

    /**
     * Same full launch as onEvent, but without comparing against the current room, so the current
     * room is always left first.
     */
    public static void enterById(Context context, long chatroomId, @Nullable String whereFrom) {
        launchById(context, chatroomId, 0, whereFrom, false, "", true);
    }

    /**
     * Template 0 with templateChecked false makes joinRoom fetch the real template from the
     * server; leaveChannel is true, so the voice channel is left as well.
     */
    public static void launchById(Context context, long chatroomId, int template, @Nullable String whereFrom, boolean isGodJumpIn, String paiDanID, boolean directly) {
        launchByIdWithOptions(context, chatroomId, template, whereFrom, isGodJumpIn, paiDanID, false, directly, true, null);
    }

    public static void launchByIdWithOptions(Context context, long chatroomId, int template, @Nullable String whereFrom, boolean isGodJumpIn, String paiDanID, boolean templateChecked, boolean directly, boolean leaveChannel, Bundle bundle) {
        // Builds a minimal status object holding only the id, the template and the T field.
        ChatRoomStatusInfo info = new ChatRoomStatusInfo();
        info.setId(chatroomId);
        info.setTemplate(template);
        // T holds the server clock at launch time, as a decimal string.
        info.setT(String.valueOf(TimeManager.getInstance().getServiceTime()));
        launchWithPermission(context, info, whereFrom, isGodJumpIn, paiDanID, templateChecked, directly, leaveChannel, bundle);
    }

    /**
     * Convenience overload: no jump-in flag, empty paiDanID, template unchecked, directly true,
     * and the channel is left.
     */
    public static void launch(Context context, ChatRoomStatusInfo info, @Nullable String whereFrom) {
        launchWithPermission(context, info, whereFrom, false, "", false, true, true, null);
    }

    public static void launch(Context context, ChatRoomStatusInfo info, @Nullable String whereFrom, boolean isGodJumpIn, String paiDanID) {
        launchWithPermission(context, info, whereFrom, isGodJumpIn, paiDanID, false, true, true, null);
    }

    public static void launchWithPermission(Context context, ChatRoomStatusInfo info, @Nullable String whereFrom, boolean isGodJumpIn, String paiDanID, boolean templateChecked, boolean directly, boolean leaveChannel, Bundle bundle) {
        // RxPermissions needs an Activity, so a null or non-Activity context skips the permission
        // request. That path also drops isGodJumpIn and paiDanID, because launchWithoutPermission
        // passes false and "".
        if (null == context || !(context instanceof Activity)) {
            launchWithoutPermission(context, info, whereFrom, templateChecked, directly, leaveChannel, bundle);
        } else {
            RxPermissions rxPermissions = new RxPermissions((Activity) context);
            // Binding until DESTROY disposes the subscription if the activity is destroyed before
            // the user answers, so joinRoom is not called for a dead activity.
            if (context instanceof RxAppCompatActivity) {
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(allow -> {
                            // RxPermissions.request emits true only when both permissions are
                            // granted; any denial shows a toast and nothing is launched.
                            if (allow) {
                                joinRoom(context, info, whereFrom, isGodJumpIn, paiDanID, templateChecked, directly, leaveChannel, bundle);
                            } else {
                                ToastUtil.l(R.string.a_1167);
                            }
                        });
            } else {
                // Same request with no lifecycle binding, so the callback can still fire after the
                // activity is destroyed.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(allow -> {
                            if (allow) {
                                joinRoom(context, info, whereFrom, isGodJumpIn, paiDanID, templateChecked, directly, leaveChannel, bundle);
                            } else {
                                ToastUtil.l(R.string.a_1167);
                            }
                        });
            }
        }
    }

    /**
     * Calls the callback with true only on API level 19 or higher. On lower levels it shows a
     * dialog (Activity) or a toast (other contexts) and never calls back, so the launch stops
     * there. A null context does nothing at all.
     */
    private static void checkSdkVersion(Context context, Callback callback) {
        if (context == null) return;
        if (android.os.Build.VERSION.SDK_INT < 19) {
            if (context instanceof Activity) {
                // A dialog that is still showing is dismissed before show is called again. A
                // non-null dialog is reused rather than rebuilt, so it keeps the context it was
                // built with.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                if(null==dialog){
                    dialog = new CommonDialog.Builder(context).setTitle(
                            R.string.a_0112).setContent(
                            R.string.chat_room_tips_bellow_api_19).setNeutralButton(R.string.a_0173, view -> {
                                    dialog.dismiss();
                                    dialog=null;
                    }).setAutoDismiss(false).setCancelable(false).build();
                }
                dialog.show();
            } else {
                ToastUtil.s(R.string.chat_room_tips_bellow_api_19);
            }
        } else {
            if (null != callback)
                callback.call(true);
        }
    }

    /**
     * Drops the jump-in flag and paiDanID and goes straight to joinRoom.
     */
    private static void launchWithoutPermission(Context context, ChatRoomStatusInfo info, @Nullable String whereFrom, boolean templateChecked, boolean directly, boolean leaveChannel, Bundle bundle) {
        joinRoom(context, info, whereFrom, false, "", templateChecked, directly, leaveChannel, bundle);
    }

    private static void joinRoom(Context context, ChatRoomStatusInfo info, @Nullable String whereFrom, boolean isGodJumpIn, String paiDanID, boolean templateChecked, boolean directly, boolean leaveChannel, Bundle bundle) {
        // Refuses to join while the router's toggleable exists and is enabled, showing the
        // in-voice-call toast.
        if(null!=ModuleRouter.getInstance().getToggleable()&&ModuleRouter.getInstance().getToggleable().isEnabled()){
            ToastUtil.s(R.string.chat_room_tips_you_are_in_voice_call);
            return;
        }
        if (context != null && context instanceof Activity) {
            // Posted through UIHandler, so the window flag is added later on that handler. It is
            // added even when the checks below reject the launch.
            UIHandler.get().post(() -> {
                Window window = ((Activity) context).getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            });
        }
        // An id of 0 is treated as "no room", whether it comes from onEvent or from a caller's
        // status object.
        if (info == null || info.getId() == 0) {
            ToastUtil.s(R.string.chat_room_error_join);
            return;
        }

        // When templateChecked is false, the server status is fetched first. templateChecked stays
        // false all the way down, so the activity then receives "directly" as false.
        if (!templateChecked) {
            LogUtils.e("!!!!!!!!!check template first!!!!!!!!!!!");
            // On failure only the join-error toast is shown; there is no retry and no launch.
            ChatRoomApi.getInstance().getRoomStatus(null, info.getId(), new ApiCallback<>(null
                    , data -> mergeTemplateAndLaunch(info, context, whereFrom, isGodJumpIn, paiDanID, templateChecked, directly, leaveChannel, bundle, data)
                    , error -> onJoinError(error)));
        } else {
            checkTemplateAndOpen(context, info, whereFrom, isGodJumpIn, paiDanID, templateChecked, directly, leaveChannel, bundle);
        }
    }


    /**
     * Only a non-zero server template and non-null server activity info overwrite the local
     * values. Example: local template 0 and server template 4 gives 4, which is then checked
     * against the radio switch. A null response launches with the info unchanged.
     */
    private static void mergeTemplateAndLaunch(ChatRoomStatusInfo info, Context context, @Nullable String whereFrom, boolean isGodJumpIn, String paiDanID, boolean templateChecked, boolean directly, boolean leaveChannel, Bundle bundle, ChatRoomStatusInfo data) {
        if (data != null) {
            if (data.getTemplate() != 0) {
                info.setTemplate(data.getTemplate());
            }
            if (data.getActivityInfo() != null) {
                info.setActivityInfo(data.getActivityInfo());
            }
        }
        checkTemplateAndOpen(context, info, whereFrom, isGodJumpIn, paiDanID, templateChecked, directly, leaveChannel, bundle);
    }

    private static void onJoinError(ApiException error) {
        ToastUtil.s(R.string.chat_room_error_join);
    }

    private static void checkTemplateAndOpen(Context context, ChatRoomStatusInfo info, @Nullable String whereFrom, boolean isGodJumpIn, String paiDanID, boolean templateChecked, boolean directly, boolean leaveChannel, Bundle bundle) {
        // Template 4, which createFragment maps to ChatRoom4RadioFragment, is blocked with a toast
        // when AppSwitches reports that radio rooms are unsupported.
        if (info != null && info.getTemplate() == 4 && !AppSwitches.isRadioRoomSupported()) {
            ToastUtil.s("请升级到最新版本");
            return;
        }
        // startRoomActivity runs only if the SDK check calls back; o is that callback's value, and
        // it is not used.
        checkSdkVersion(context, o -> startRoomActivity(context, info, leaveChannel, bundle, templateChecked, whereFrom, isGodJumpIn, paiDanID, directly, o));
    }

    /**
     * Leaves the old room, starts ChatRoomActivity with the status and flags as extras, and then
     * starts an async music load.
     */
    private static void startRoomActivity(Context context, ChatRoomStatusInfo info, boolean leaveChannel, Bundle bundle, boolean templateChecked, String whereFrom, boolean isGodJumpIn, String paiDanID, boolean directly, Object o) {
        if (null == context || null == info) return;
        // Leaves the current room before the new one opens. With leaveChannel false, the voice
        // channel is kept and the managers are reset with that flag.
        ChatRoomUtils.leaveRoomInternal(leaveChannel);
        Intent intent = new Intent();
        // The caller's bundle is reused and changed in place; the keys written below overwrite any
        // entries of the same name.
        if (bundle == null) bundle = new Bundle();
        bundle.putParcelable("ChatRoomStatusInfo", info);
        boolean isActivity = context instanceof Activity;
        // A non-Activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The "directly" extra carries templateChecked; the directly parameter only decides the
        // transition animation below.
        bundle.putBoolean("directly", templateChecked);
        bundle.putString("whereFrom", whereFrom);
        bundle.putBoolean("isGodJumpIn", isGodJumpIn);
        bundle.putString("paiDanID", paiDanID);
        intent.putExtras(bundle);
        intent.setClass(context, ChatRoomActivity.class);
        context.startActivity(intent);
        // The slide-up transition is applied only when started from an Activity with directly
        // true.
        if (isActivity && directly) {
            ((Activity) context).overridePendingTransition(R.anim.picture_up_in, R.anim.push_no_anim);
        }
        // When the music sync starts, the voice service is asked for network quality; errors are
        // only printed, and onSyncEnd does nothing.
        MusicDao.getInstance().loadAsync(new SyncStateListener() {
            @Override
            public void onSyncStart() {
                IVoiceService voiceService = ChatRoomVoiceManager.getInstance().getService();
                if (null != voiceService) {
                    try {
                        voiceService.getNetworkQuality();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSyncEnd() {
            }
        });
    }

    /**
     * only join current chatroom
     */
    public static void launchBySource(Context context, @Nullable String whereFrom) {
        // Reopens the room already held by ChatRoomManager without leaving or rejoining it, with
        // no jump-in flag and an empty paiDanID.
        launchBySourceWithOptions(context, whereFrom, false, "");
    }

    public static void launchBySourceWithOptions(Context context, @Nullable String whereFrom, boolean isGodJumpIn, String paiDanID) {
        checkSdkVersion(context, o -> launchCurrentRoom(context, whereFrom, isGodJumpIn, paiDanID, o));
    }

    /**
     * Builds the status only from ChatRoomManager's cached state: no server call and no leaving
     * the room.
     */
    private static void launchCurrentRoom(Context context, @Nullable String whereFrom, boolean isGodJumpIn, String paiDanID, Object o) {
        if (null == context) return;
        Intent intent = new Intent();
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If the manager holds no room info, info stays null and ChatRoomActivity receives a null
        // status extra.
        ChatRoomStatusInfo info = null;
        ChatRoomInfo chatRoomInfo = ChatRoomManager.getInstance().getRoomInfo();
        if (chatRoomInfo != null) {
            if (chatRoomInfo.getRoom() != null) {
                info = ChatRoomStatusInfo.covert(chatRoomInfo.getRoom());
            } else {
                info = new ChatRoomStatusInfo();
            }
            // The manager's id and title overwrite whatever the conversion copied from the room.
            info.setId(ChatRoomManager.getInstance().getRoomId());
            info.setTitle(ChatRoomManager.getInstance().getRoomTitle());
            info.setActivityInfo(chatRoomInfo.getActivityInfo());
        }
        // "directly" is always true on this path, unlike startRoomActivity, where it follows
        // templateChecked.
        intent.putExtra("ChatRoomStatusInfo", info)
                .putExtra("whereFrom", whereFrom)
                .putExtra("isGodJumpIn", isGodJumpIn)
                .putExtra("paiDanID", paiDanID)
                .putExtra("directly", true)
                .setClass(context, ChatRoomActivity.class);
        context.startActivity(intent);
        // The transition is applied whenever the context is an Activity, with no directly flag.
        if (isActivity) {
            ((Activity) context).overridePendingTransition(R.anim.picture_up_in, R.anim.push_no_anim);
        }
        // The event is tracked only when the room and its owner are known; "tiaodan" carries
        // isGodJumpIn.
        if (null != ChatRoomManager.getInstance().getRoomInfo() && null != ChatRoomManager.getInstance().getRoomInfo().getRoom() && null != ChatRoomManager.getInstance().getRoomInfo().getRoom().getOwner())
            new EventTracker().event("chatroom")
                    .param("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                    .param("chatroomSource", whereFrom)
                    .param("chatroomID", ChatRoomManager.getInstance().getRoomInfo().getRoom().getId())
                    .param("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                    .param("ownerID", ChatRoomManager.getInstance().getRoomInfo().getRoom().getOwner().getId())
                    .param("ownerName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getOwner().getNickname())
                    .param("tiaodan", isGodJumpIn)
                    .track();
    }

    /**
     * Like launchBySource, but it refreshes the current room's status from the server before
     * opening.
     */
    public static void launchCurrentRoomBySource(Context context, @Nullable String whereFrom) {
        checkSdkVersion(context, o -> launchCurrentRoomWithCallback(context, whereFrom, o));
    }

    private static void launchCurrentRoomWithCallback(Context context, @Nullable String whereFrom, Object o) {
        if (null == context) return;
        // The intent is prepared before the async call and filled in by the success callback.
        Intent intent = new Intent();
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ChatRoomApi.getInstance().getRoomStatus(null, ChatRoomManager.getInstance().getRoomId(),
                new ApiCallback<>(null
                        , info -> startRoomWithInfo(intent, whereFrom, context, info)
                        , error -> onRoomError(error)));
    }

    /**
     * A null status starts nothing and shows no toast.
     */
    private static void startRoomWithInfo(Intent intent, @Nullable String whereFrom, Context context, ChatRoomStatusInfo status) {
        if (status != null) {
            // Starts empty and is replaced by a conversion of the manager's room when one exists;
            // either way the manager's id, title and activity info are applied if room info
            // exists.
            ChatRoomStatusInfo info = new ChatRoomStatusInfo();

            ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
            if (roomInfo != null) {
                if (roomInfo.getRoom() != null) {
                    info = ChatRoomStatusInfo.covert(roomInfo.getRoom());
                }
                info.setId(ChatRoomManager.getInstance().getRoomId());
                info.setTitle(ChatRoomManager.getInstance().getRoomTitle());
                info.setActivityInfo(roomInfo.getActivityInfo());
            }
            // A non-zero server template wins. The server's activity info always replaces the
            // cached one, even when it is null.
            if (status.getTemplate() != 0) {
                info.setTemplate(status.getTemplate());
            }
            info.setActivityInfo(status.getActivityInfo());
            intent.putExtra("ChatRoomStatusInfo", info)
                    .putExtra("whereFrom", whereFrom)
                    .putExtra("isGodJumpIn", false)
                    .putExtra("paiDanID", "")
                    .putExtra("directly", true)
                    .setClass(context, ChatRoomActivity.class);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.picture_up_in, R.anim.push_no_anim);
            }
            // Same analytics event as launchCurrentRoom, with "tiaodan" fixed to false.
            if (null != ChatRoomManager.getInstance().getRoomInfo() && null != ChatRoomManager.getInstance().getRoomInfo().getRoom() && null != ChatRoomManager.getInstance().getRoomInfo().getRoom().getOwner())
                new EventTracker().event("chatroom")
                        .param("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .param("chatroomSource", whereFrom)
                        .param("chatroomID", ChatRoomManager.getInstance().getRoomInfo().getRoom().getId())
                        .param("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                        .param("ownerID", ChatRoomManager.getInstance().getRoomInfo().getRoom().getOwner().getId())
                        .param("ownerName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getOwner().getNickname())
                        .param("tiaodan", false)
                        .track();
        }
    }

    /**
     * A failed refresh is handled as losing the room: exitRoom logs, leaves and broadcasts, and
     * then the floating window is destroyed.
     */
    private static void onRoomError(ApiException error) {
        ToastUtil.s(R.string.chat_room_error_join);
        ChatRoomUtils.exitRoom();
        FloatWindow.destroy("CHATROOM");
    }
}
