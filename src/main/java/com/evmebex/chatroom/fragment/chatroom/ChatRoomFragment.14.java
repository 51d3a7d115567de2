package com.evmebex.chatroom.fragment.chatroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.retrofit.HttpResult;
import com.evmebex.android.lib.utils.FileLogUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.fragment.SendRedPacketDialogFragment;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.channel.AppChannel;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.adapter.ChatRoomMsgListAdapter2;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchQSCGBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomAppointmentByeByeBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomAppointmentDealBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomMarryTipsBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderChanged;
import com.evmebex.chatroom.cmd.bean.ChatRoomPKEndBean;
import com.evmebex.chatroom.cmd.bean.MatchUserSelectInfo;
import com.evmebex.chatroom.cmd.bean.SeatExtDataUpdateBean;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.dialog.ChatRoomMoneyFirstChargeDialog;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.entity.Publish;
import com.evmebex.chatroom.fragment.ChatRoomCannotInFragment;
import com.evmebex.chatroom.fragment.ChatRoomHomeFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.widgets.ChatRoomGiftAnimLayout;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.ChatRoomNewGiftNumPopup;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.env.ServerHosts;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.oss.OssFileUpload;
import com.evmebex.core.ModuleRouter;
import com.evmebex.widgets.EmojiTypeButton;
import com.evmebex.widgets.emoji.EmojiPanelController;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class ChatRoomFragment extends BaseMvpFragment implements SubscribedItemOnClick, MentionListener, GiftShowManager.AllRoomGiftConsumer,
        GiftShowManager.OnQueueEmptyListener, GiftShowListener, ChatRoomControlContract.View2,
        DialogContract, BalanceCallback, ChatRoomMessageManager.MessageListener,
        ChatRoomMessageManager.RoomEventListener, ChatRoomGiftTurntableLayout.OnSendClickListener,
        ChatRoomKeyBoard.KeyboardChangeListener, EmojiPanelController.ExpressionClickListener {

    protected BalanceEntity balance;
    protected View contentView;
    protected ChatRoomMsgListAdapter2 msgAdapter;
    private BroadcastReceiver receiver;
    private BroadcastReceiver eventReceiver;

    private void handleArguments(Bundle bundle) {
        if (bundle != null && bundle.containsKey("directly")) {
            directly = bundle.getBoolean("directly", false);
        }

        // Unless the caller asks to enter directly, the current room is reported as exited and
        // closed before the new room data is set up.
        if (!directly) {
            ChatRoomUtils.reportExitAndClose();
        }

        // A bundle carrying "password" skips initRoomData. The value is stored through setNotice,
        // animation is allowed, and the seat state is reset. A null bundle always goes to
        // initRoomData.
        if (bundle != null && bundle.containsKey("password")) {
            String pass = bundle.getString("password");
            ChatRoomManager.getInstance().setNotice(pass);
            ChatRoomManager.getInstance().setAllowAnimation(true);
            resetSeatState();
        } else {
            initRoomData(bundle);
        }

        // Direct entry always refreshes the seat state. Otherwise the seats are reset only when
        // "needRefresh" is present and true.
        if (directly) {
            updateSeatState(true);
        } else {
            if (bundle != null && bundle.containsKey("needRefresh") && bundle.getBoolean("needRefresh", false)) {
                resetSeatState();
            }
        }

        // Room components are bound last, after the room data and seat state above have been set.
        bindRoomComponents();
    }

    /**
     * The default shows the bottom bar. Subclasses can override it.
     */
    protected boolean isBottomBarVisible() {
        return true;
    }

    protected ImageView imageView;
    protected ChatRoomGiftAnimLayout giftAnimLayout;
    protected View rootView;
    protected ChatRoomGiftTurntableLayout turntableLayout;
    @Override
    public void onCountdown(long seconds, int seatNumber) {
    }

    private ChatRoomNewGiftNumPopup giftNumPopup;
    private ImageView iconImage;

    /**
     * The room id is turned into its decimal text, for example 10086 becomes "10086", before it is
     * routed like a typed id.
     */
    public void showMessageById(long roomId) {
        showMessage(ValueOf.toString(Long.valueOf(roomId)));
    }

    /**
     * On the "DDT" channel the parent home fragment handles the join. On every other channel the
     * hosting ChatRoomActivity does.
     */
    public void showMessage(String msg) {
        if ("DDT".equals(AppChannel.getChannelName())) {
            showHomeMessage(msg);
        } else {
            showActivityMessage(msg);
        }
    }

    public void showDialogById(long roomId) {
        showDialogOrMessage(ValueOf.toString(Long.valueOf(roomId)));
    }

    /**
     * Only the "DDT" channel goes through the home fragment's dialog path. Other channels fall
     * back to a plain join by id.
     */
    public void showDialogOrMessage(String msg) {
        if ("DDT".equals(AppChannel.getChannelName())) {
            showHomeDialog(msg, true, "其他", false, "");
        } else {
            showActivityMessage(msg);
        }
    }

    public void showHomeMessage(String msg) {
        // The join is dropped silently when the parent is not a ChatRoomHomeFragment, and also
        // when there is no parent, since instanceof is false for null.
        Fragment fragment = (Fragment) getParentFragment();
        if (fragment instanceof ChatRoomHomeFragment) {
            ((ChatRoomHomeFragment) fragment).joinRoomByIdText(msg);
        }
    }

    public void showHomeDialog(String msg, boolean show, String pwd, boolean selfManager, String anchorId) {
        Fragment fragment = (Fragment) getParentFragment();
        if (fragment instanceof ChatRoomHomeFragment) {
            ((ChatRoomHomeFragment) fragment).joinRoom(msg, show, pwd, selfManager, anchorId);
        }
    }

    public void showActivityMessage(String msg) {
        // The join is dropped silently when the host is not a ChatRoomActivity, and also when the
        // fragment is detached and getActivity returns null.
        FragmentActivity activity = (FragmentActivity) getActivity();
        if (activity instanceof ChatRoomActivity) {
            ((ChatRoomActivity) activity).joinRoomById(msg);
        }
    }

    ChatRoomCannotInFragment cannotInFragment;
    boolean directly;

  protected EmojiTypeButton emojiButton2;
  protected ViewPager emojiPager;


    /**
     * This does nothing until atImage is set. Hidden uses GONE, so the view gives up its layout
     * space.
     */
    private void setAtVisible(boolean flag) {
        if (atImage != null) {
            if (flag)
                atImage.setVisibility(View.VISIBLE);
            else
                atImage.setVisibility(View.GONE);
        }
    }

    protected ImageView atImage;
    private AnimatedDrawable2 animDrawable;
    private SendRedPacketDialogFragment redPacketDialog;

    /**
     * 服务的发送的广播、以及手动通知的广播
     */
    private BroadcastReceiver getEventReceiver() {
        // The receiver is created once and reused, so registering and unregistering always use the
        // same instance.
        if (eventReceiver != null)
            return eventReceiver;

        eventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents with no action or an empty action are ignored before the switch, because
                // switching on a null string would throw.
                if (intent == null || StringUtils.isEmpty(intent.getAction())) return;
                String action = intent.getAction();
                if (action == null) return;
                switch (action) {
                    case "SHENG_WANG_CONNECT_FAILED":
                        exitHostPage();
                        break;
                    case "SHENG_WANG_CONNECTED":
                        onImConnected();
                        break;
                    case "SERVICE_CREATED":
                        // These three service lifecycle broadcasts all stop the room service, but
                        // only when the voice manager still holds a service.
                        if (ChatRoomVoiceManager.getInstance().getService() != null) {
                            stopRoomService();
                        }
                        break;
                    case "SERVICE_ON_START_COMMAND":
                        if (ChatRoomVoiceManager.getInstance().getService() != null) {
                            stopRoomService();
                        }
                        break;
                    case "SERVICE_ON_REBIND":
                        if (ChatRoomVoiceManager.getInstance().getService() != null) {
                            stopRoomService();
                        }
                        break;
                    // The loading dialog is hidden whether the gift sync succeeded or not. The
                    // turntable is refreshed only on success, and only while it is visible.
                    case "com.evmebex.chatroom.download.GiftLoaderManage":
                        Bundle syncCount = intent.getExtras();
                        boolean isSync = syncCount.getBoolean("sync_result");
                        if (isSync) {
                            if (turntableLayout != null && turntableLayout.getVisibility() == View.VISIBLE) {
                                turntableLayout.refreshGiftData();
                            }
                        }
                        //礼物加载完成时
                        hideLoadingDialog();
                        break;
                    case "com.evmebex.android.pay.activity.gotoPrepaidActivity.suc":
                        //这边通知首冲大礼包充值成功
                        if (null != firstChargeDialog)
                            firstChargeDialog.dismissAllowingStateLoss();
                        // After a successful first-charge payment, fragment "4" is opened when a
                        // launcher is available, and the presenter data is then reloaded either
                        // way.
                        if (ModuleRouter.getInstance().getFragmentLauncher() != null) {
                            ModuleRouter.getInstance().getFragmentLauncher().open("4", null, getChildFragmentManager());
                        }
                        loadPresenterData();
                        break;
                    default:
                        break;
                }
            }
        };
        return eventReceiver;
    }

    protected Map extraMap;

    private void uploadLogFiles() {
        String localLogPath = FileLogUtils.getDir() + File.separator + "log.txt";
        // With no local log.txt nothing is copied or uploaded, and finishUpload is not called.
        if (!FileUtils.isFileExists(localLogPath))
            return;
        final ArrayList<String> files = new ArrayList<>();
        // The log is copied to a path built from the "agora" tag, the app id and the user id, and
        // that copy is what gets uploaded.
        String logPath = FileLogUtils.getLogFilePath("agora", AppMaster.getInstance().getAppIdInLyg(), UserStore.getHxUserId());
        FileUtils.copyFile(localLogPath, logPath);
        files.add(logPath);
        // The rotated log sits beside log.txt with the suffix "_1" and is uploaded only when it
        // exists, next to a copy that carries the same suffix.
        String localLogPathClone = FileLogUtils.getDir() + File.separator + "log.txt_1";
        String logPathClone = logPath + "_1";
        if (FileUtils.isFileExists(localLogPathClone)) {
            FileUtils.copyFile(localLogPathClone, logPathClone);
            files.add(logPathClone);
        }
        // The count is taken once, before any upload starts, so the completion check compares
        // against a fixed total of one or two files.
        final int count = files.size();
        for (String file : files) {
            OssFileUpload.ossUpload(ServerHosts.getCdnHost8(), "lyg-private-resource", "android_agora_logs", FileUtils.getFileName(file), file, new IOSSCompletedCallback() {
                @Override
                public void onFailure(String requestKey, String errorCode, String errorMessage) {
                    LogUtils.d(() -> "上传失败：" + errorMessage);
                }

                @Override
                public void onSuccess(ArrayList<String> result) {
                    LogUtils.d(() -> "上传成功：" + result);
                }

                @Override
                public void onSuccess(String result) {
                    LogUtils.d(() -> "上传成功：" + result);
                    // all files uploaded
                    giftPanelIndex++;
                    // finishUpload runs only after as many single-result successes as there are
                    // files (one or two), so if one upload fails, finishUpload is never reached.
                    if (giftPanelIndex >= count) {
                        finishUpload();
                    }
                }
            });
        }
    }

    @Override
    public void showPublishDetail(Publish publish) {

    }

    private static void ignoreResult(HttpResult result) {

    }

    private static void discardResult(HttpResult result) {

    }

    @Override
    public void onExpressionClick(AdapterView<?> adapterView, View view, int i, long l, String text) {
    }

    @Override
    public void focusonOnClick(boolean hasFocus) {

    }

    @Override
    public void showEmptyResult() {

    }

    protected void onViewsReady() {

    }

    @Override
    public void muteOnClick(boolean isMute) {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onQscgMatch(ChatRoom4MatchQSCGBean bean) {

    }

    @Override
    public void onAppointmentByeBye(ChatRoomAppointmentByeByeBean bean) {

    }

    @Override
    public void onAppointmentDeal(ChatRoomAppointmentDealBean bean) {

    }

    @Override
    public void onMarryTips(ChatRoomMarryTipsBean bean) {

    }

    @Override
    public void onOrderChanged(ChatRoomOrderChanged changed) {

    }

    @Override
    public void onOrderStatusChanged(ChatRoomOrderChanged changed) {

    }

    @Override
    public void onPkEnd(ChatRoomPKEndBean bean) {

    }

    @Override
    public void onMatchUserSelected(MatchUserSelectInfo info) {

    }

    @Override
    public void onSeatExtDataUpdate(SeatExtDataUpdateBean bean) {

    }

    /**
     * The name suggests a gift panel index, but uploadLogFiles uses it as its success counter.
     */
    int giftPanelIndex = 0;

    @Override
    public String getFragmentTag() {
        // This fixed tag identifies this fragment type.
        return "normal_chatroom";
    }

    @Override
    public void onStateSynced() {
    }

    protected void onImConnected() {

    }

    private ChatRoomMoneyFirstChargeDialog firstChargeDialog;
    private TextView noticeText;

    /**
     * The default reports the microphone as open. Subclasses can override it.
     */
    protected boolean isMicrophoneOpen() {
        return true;
    }
}
