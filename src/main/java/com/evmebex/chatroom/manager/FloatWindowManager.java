/*
 * Creates, shows and hides the chat room's floating overlay, which the floatwindow library holds
 * under the tag CHATROOM. showFloatWindow checks overlay permission, then either re-shows an
 * existing window or builds a new one from a saved position, a size and layout picked by room
 * template, an activity filter list and a channel-based show condition, and then passes through
 * refreshFloatWindow. Non-video showing goes through checkRoomOwner, which calls back only when
 * room info, room and owner are all present and otherwise hides the window. The public entry
 * points lock the class monitor.
 */
package com.evmebex.chatroom.manager;

import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.channel.AppChannel;
import com.evmebex.chatroom.floatwindow.ChatRoom4AppointmentSingleFloatWindowLayout;
import com.evmebex.chatroom.floatwindow.ChatRoomFloatWindowLayout;
import com.evmebex.chatroom.helper.RoomNavigator;
import com.evmebex.animation.PreferenceStore;

public class FloatWindowManager {

    /**
     * Set true in onShow and false in onHide by the listener attached at build time; no other code
     * here writes it.
     */
    public static boolean isShowing;

    /**
     * Locks the class monitor, the same one showFloatWindow and refreshFloatWindow use, so their
     * nested calls re-enter it instead of blocking.
     */
    public static synchronized void show() {
        showFloatWindow(false);
    }

    public static void showFloatWindow(boolean videoOpen) {
        synchronized (FloatWindowManager.class) {

            // On API 23 and above without overlay permission nothing is built or shown; below 23
            // the check is skipped.
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(AppMaster.getInstance().getAppContext())) {
                LogUtils.d("Kestrel", "no permission to show float window.");
                return;
            }

            com.yhao.floatwindow.IFloatWindow floatWindow = com.yhao.floatwindow.FloatWindow.get("CHATROOM");

            // An existing window is never rebuilt, so its size and layout stay as chosen at build
            // time even if the room template changes.
            if (floatWindow != null) {
                if (videoOpen) {
                    // With video open, the window is shown only if a player exists and is not
                    // running; a null player leaves it untouched.
                    if (ChatRoomManager.getInstance().getPlayer() != null && !ChatRoomManager.getInstance().getPlayer().isRunning()) {
                        floatWindow.show();
                    }
                } else if (floatWindow.needShow(AppManager.getAppManager().currentActivity())) {
                    checkRoomOwner(owner -> dismissFloatWindow(floatWindow, owner));
                }
                return;
            }

            // Fallback y is 75% of screen height, truncated: a 1921 px screen gives 1440.75,
            // stored as 1440.
            int defaultY = Double.valueOf(DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext()) * 0.75D).intValue();
            // The saved position has the form "x,y"; for example "120,800" yields x 120 and y 800.
            String string = PreferenceStore.getString("key_sp_floatwindow_position", "");
            String[] positions = string.split(",");
            boolean isCanParseToInt = true;
            try {
                Integer.parseInt(positions[0]);
            } catch (Exception e) {
                isCanParseToInt = false;
            }
            // A missing second element throws ArrayIndexOutOfBoundsException, caught here, so an
            // empty string (split gives one empty element) also falls back to x 0 and the default
            // y.
            try {
                Integer.parseInt(positions[1]);
            } catch (Exception e) {
                isCanParseToInt = false;
            }

            int defaultX;
            //判断数据是正确有效的
            if (positions.length == 2 && isCanParseToInt) {
                defaultX = Integer.parseInt(positions[0]);
                defaultY = Integer.parseInt(positions[1]);
            } else
                defaultX = 0;

            // Size and layout read the room template now, so all three match the template current
            // at build time.
            com.yhao.floatwindow.FloatWindow.with(AppMaster.getInstance().getAppContext())
                    .setView(createFloatLayout())
                    .setTag("CHATROOM")
                    .setFilter(false, "com.evmebex.android.main.activity.ReSplashActivity"//启动界面
                            //音频房界面
                            , "com.evmebex.chatroom.activity.ChatRoomActivity"
                            , "com.evmebex.chatroom.activity.ChatRoom4MatchActivity"
                            , "com.evmebex.chatroom.activity.ChatRoom4OrderActivity"
                            , "com.evmebex.chatroom.activity.ChatRoom4MatchOKActivity"
                            , "com.evmebex.chatroom.activity.ChatRoom4RadioActivity"
                            , "com.evmebex.chatroom.activity.ChatRoom4NewNormActivity"
                            , "com.evmebex.chatroom.activity.ChatRoom4PKActivity"
                            //支付界面
                            , "com.evmebex.pay.activity.NewPayActivity"
                            , "com.evmebex.android.pay.activity.PayDiaLogActivity"
                            //注册/登录界面
                            , "com.evmebex.android.relogins.activity.RegisterAndLoginActivity"
                            //周星榜
                            , "com.evmebex.chatroom.activity.ChatRoomWeeklyActivity"
                            //选择图片
                            , "com.luck.picture.lib.PictureSelectorActivity"
                            //QQ分享
                            , "com.tencent.connect.common.AssistActivity"
                            , "com.evmebex.android.share.ShareActivity"//分享界面
                            //微博分享
                            , "com.sina.weibo.sdk.share.WbShareTransActivity"
                            //支付宝 H5 支付
                            , "com.alipay.sdk.app.H5PayActivity"

                    )
                    .setShowCondition(() -> canShowFloatWindow())
                    .setDesktopShow(false)
                    .setX(defaultX)
                    .setY(defaultY)
                    .setMoveType(1)
                    .setHeight(getWindowHeight())
                    .setWidth(getWindowWidth())
                    .setOnCloseListener(view -> onCloseClicked(view))
                    .setViewStateListener(new com.yhao.floatwindow.FloatWindow.ViewStateListener() {
                        @Override
                        public void onHide(View view) {
                            isShowing = false;
                            // Both layouts pass this check, since createFloatLayout returns the
                            // appointment layout typed as a ChatRoomFloatWindowLayout.
                            if (view != null && view instanceof ChatRoomFloatWindowLayout) {
                                view.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onShow(View view) {
                            isShowing = true;
                            // The layout is refreshed and made visible only when an owner exists;
                            // otherwise checkRoomOwner hides the window instead.
                            checkRoomOwner(aBoolean -> refreshLayout(view, aBoolean));
                        }

                        @Override
                        public void onDismiss(View view) {

                        }

                        private void refreshLayout(View view, Object aBoolean) {
                            if (view != null && view instanceof ChatRoomFloatWindowLayout) {
                                ((ChatRoomFloatWindowLayout) view).refreshUI();
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }).build();

            // Re-enters the existing-window rules under the same reentrant lock, so a freshly
            // built window then goes through the same videoOpen and player checks.
            refreshFloatWindow(videoOpen);
        }
    }

    /**
     * Runs only as the checkRoomOwner callback, after an owner was confirmed; it shows the window
     * despite its name and ignores the argument.
     */
    private static void dismissFloatWindow(com.yhao.floatwindow.IFloatWindow floatWindow, Object owner) {
        floatWindow.show();
    }

    /**
     * 当前是否允许显示悬浮窗
     *
     * @return true 允许显示悬浮窗  false 不允许显示悬浮窗
     */
    private static boolean canShowFloatWindow() {
        // Only channel DDT defers to ChatRoomManager; every other channel always allows the
        // window.
        if ("DDT".equals(AppChannel.getChannelName())) {
            return ChatRoomManager.getInstance().isFloatWindowAllowed();
        } else
            return true;
    }

    /**
     * 悬浮窗关闭按钮点击事件
     *
     * @param view 悬浮窗口
     */
    private static void onCloseClicked(View view) {
        // The window is hidden first, then the float window flag is switched off and the room is
        // left with the source label 悬浮窗.
        com.yhao.floatwindow.IFloatWindow floatWindow = com.yhao.floatwindow.FloatWindow.get("CHATROOM");
        if (floatWindow != null) {
            floatWindow.hide();
        }
        ChatRoomManager.getInstance().setFloatWindowEnabled(false);
        RoomNavigator.leaveRoom(AppMaster.getInstance().getAppContext(), "悬浮窗");
    }

    private static int getWindowWidth() {
        // Template 8 gives a narrower window: dip2px(98) wide instead of dip2px(156).
        if (ChatRoomManager.getInstance().getRoomTemplate() != 8) {
            return DensityUtil.dip2px(312 / 2f);
        } else {
            return DensityUtil.dip2px(196 / 2f);
        }
    }

    private static int getWindowHeight() {
        // Template 8 gives a taller window: dip2px(115) high instead of dip2px(58).
        if (ChatRoomManager.getInstance().getRoomTemplate() != 8) {
            return DensityUtil.dip2px(116 / 2f);
        } else {
            return DensityUtil.dip2px(230 / 2f);
        }
    }

    // 房间类型为 8 时使用单人约战悬浮窗布局
    private static ChatRoomFloatWindowLayout createFloatLayout() {
        // This test must stay in step with getWindowWidth and getWindowHeight, which branch on the
        // same template 8 check.
        return ChatRoomManager.getInstance().getRoomTemplate() != 8
                ? new ChatRoomFloatWindowLayout(AppMaster.getInstance().getAppContext())
                : new ChatRoom4AppointmentSingleFloatWindowLayout(AppMaster.getInstance().getAppContext());
    }

    /**
     * The callback always receives true; every caller here ignores the argument and treats the
     * call itself as the sign that an owner is present.
     */
    public static synchronized void checkRoomOwner(Callback callback) {
        // A null callback returns before the owner check, so the window is not hidden either.
        if (callback == null) return;

        //房间及房主信息都存在时回调，否则隐藏悬浮窗
        boolean nonNull = ChatRoomManager.getInstance().getRoomInfo() != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom().getOwner() != null;

        if (nonNull) {
            callback.call(true);
        } else {
            com.yhao.floatwindow.IFloatWindow floatWindow = com.yhao.floatwindow.FloatWindow.get("CHATROOM");
            if (floatWindow != null) {
                floatWindow.hide();
            }
        }
    }

    /**
     * 悬浮窗不存在时创建，存在时按条件显示
     */
    public static synchronized void refreshFloatWindow(boolean videoOpen) {

        com.yhao.floatwindow.IFloatWindow floatWindow = com.yhao.floatwindow.FloatWindow.get("CHATROOM");

        // With no window yet, this calls show(), which builds with videoOpen false whatever
        // argument was passed here.
        if (floatWindow == null) {
            show();
        } else if (videoOpen) {
            if (ChatRoomManager.getInstance().getPlayer() != null && !ChatRoomManager.getInstance().getPlayer().isRunning()) {
                floatWindow.show();
            }
        } else if (floatWindow.needShow(AppManager.getAppManager().currentActivity())) {
            // Unlike showFloatWindow's existing-window path, this non-video branch also requires
            // the player to be null or stopped before the owner check.
            if (ChatRoomManager.getInstance().getPlayer() == null || !ChatRoomManager.getInstance().getPlayer().isRunning()) {
                checkRoomOwner(aBoolean -> hideFloatWindow(floatWindow, aBoolean));
            }
        }
    }

    /**
     * Like dismissFloatWindow, it shows the window despite its name; the argument is unused.
     */
    private static void hideFloatWindow(com.yhao.floatwindow.IFloatWindow floatWindow, Object aBoolean) {
        floatWindow.show();
    }
}
