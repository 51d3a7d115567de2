package com.evmebex.android.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatCardSelectActivity;
import com.evmebex.android.chat.adapter.ImMenuAdapter;
import com.evmebex.android.chat.adapter.ImMoreMenuPagerAdapter;
import com.evmebex.android.common.AlertDialogCustom;
import com.evmebex.android.helper.ImeHelper;
import com.evmebex.android.events.chat.EventConnectStateChanged;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.im.adapter.im.ChatMessageAdapter;
import com.evmebex.android.im.adapter.im.PhotoAdapter;
import com.evmebex.android.im.adapter.im.VoiceMessageHolder;
import com.evmebex.android.im.c.PhotoSender;
import com.evmebex.android.im.entity.ImMenuEntity;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.http.ObjectUploader;
import com.evmebex.android.im.http.VoiceDownloader;
import com.evmebex.android.im.model.ChatRoomManager;
import com.evmebex.android.im.model.ModelCallback;
import com.evmebex.android.im.voice.VoicePlayer;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.dialog.CustomDialog;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.regroup.manager.RegroupManager;
import com.evmebex.android.widgets.ChatListView;
import com.evmebex.android.widgets.keyboard.SimpleEmoticonsKeyBoard;
import com.evmebex.base.config.UserStore;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.ChatDraftEntity;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.Conversation;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.ImageMessageContent;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.event.IMListener;
import com.evmebex.im.sdk.event.IMListenerManager;
import com.evmebex.im.sdk.util.ConversationStore;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.img.preview.PhotoImageItem;
import com.evmebex.android.net.NetworkChecker;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.voicerecord.VoiceRecorder;
import com.evmebex.voicerecord.view.RecordingView;
import com.evmebex.widgets.EmojiTypeButton;
import com.evmebex.widgets.emoji.EmojiPanelController;
import com.evmebex.widgets.keyboard.FuncLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base screen for one-to-one and group chats. Subclasses supply the message type, whether sending
 * is currently allowed, the title-bar right action, and the hooks run after a message is stored or
 * the connection returns. It wires together the message list, the input keyboard, voice playback
 * routing, the photo strip and the message menu for a single conversation.
 */
public abstract class IMChatActivity extends BaseActivity
        implements View.OnClickListener,
        ChatMessageAdapter.MessageLoadListener,
        MessageSender.MessageSenderListener,
        ChatListView.OnRefreshListener, SimpleEmoticonsKeyBoard.MoreClickListener,RecordingView.SoundRecordingSuccessCallback,
        EmojiPanelController.ExpressionClickListener, FuncLayout.OnFuncKeyBoardListener {
    private static final String logTag = IMChatActivity.class.getSimpleName();

    protected ChatListView messageList;
    private EditText chatInput;
    protected View sendButton;
    private ViewGroup pointContainer;
    protected View multiMediaButton;
    private TextView notifyText;
    protected ChatMessageAdapter messageAdapter;
    protected TextView titleText;

    protected SimpleEmoticonsKeyBoard emoticonsKeyBoard;
    private EmojiPanelController emoticonsManager;
    private ViewPager emoticonsPager;
    private ImageView voiceEarIcon;
    private ImageView voiceCloseIcon;
    private EmojiTypeButton emojiChickenButton;
    private EmojiTypeButton emojiEvmebexButton;
    private EmojiTypeButton emojiClassicButton;
    private RecyclerView photoRecyclerView;
    private PhotoAdapter photoAdapter;
    private TextView sendImageButton;
    private TextView cancelSelectImageButton;
    private View selectImageLayout;
    private LinearLayout moreDotsLayout;
    private ViewPager morePager;
    private List<ImMenuEntity> menuEntities;
    private RecordingView voiceRecordView;
    private int popupHeight;

    protected Conversation conversation;
    protected String chatTarget; //用户或群id
    protected String fromWhere;
    protected ChatConsts.ChatType chatType; //单聊，群聊
    protected int gameId;
    private boolean voiceStatusOn;
    /**
     * 消息id对应的会话id
     */
    private static Map<Long, String> messageChatIds;

    protected MessageSender messageSender;

    private int lastVisibleIndex;
    private PowerManager powerManager;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private ProximitySensorListener proximityListener;
    private PopupWindow notifyPopup;
    private IMSessionListener sessionListener;
    private BroadcastReceiver audioEventReceiver;
    protected Handler audioHandler;
    private AudioManager audioManager;
    private ClipboardManager clipboardManager;
    private int selectedMessageType;
    private int selectedPosition;
    private CustomDialog menuDialog;
    private PhotoSender mediaPicker;
    private boolean textWatcherEnabled = true;
    private View netInvalidView;


    protected Handler chatHandler;

    private View topBarView;

    /**
     * Callback behind chatHandler. Codes 3, 4 and 6 share one behaviour: while there is no network,
     * show the "network unavailable" bar and check again every 5 seconds. Once the network is
     * back, hide the bar and stop posting. Code 9 dismisses tipPopup. Code 8 forwards a group
     * notice to onGroupNotice. Returning false lets the Handler's own handleMessage run as well.
     */
    private class ChatMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    if (tipPopup != null) {
                        tipPopup.dismiss();
                        tipPopup = null;
                        if (chatHandler != null) {
                            // Clears any other pending dismiss request so a tip shown later is not
                            // closed early by a stale message.
                            chatHandler.removeMessages(9);
                        }
                    }
                    break;
                case 3:
                    if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        IMChatActivity.this.setNetInvalidVisible(true);
                        // This re-posts itself, so the check keeps repeating until the network
                        // returns or onDestroy clears chatHandler.
                        chatHandler.sendEmptyMessageDelayed(3, 5000);
                    } else {
                        IMChatActivity.this.setNetInvalidVisible(false);
                    }
                    break;
                case 4:
                    if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        IMChatActivity.this.setNetInvalidVisible(true);
                        chatHandler.sendEmptyMessageDelayed(4, 5000);
                    } else {
                        IMChatActivity.this.setNetInvalidVisible(false);
                    }
                    break;
                case 6:
                    if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        IMChatActivity.this.setNetInvalidVisible(true);
                        chatHandler.sendEmptyMessageDelayed(6, 5000);
                    } else {
                        IMChatActivity.this.setNetInvalidVisible(false);
                    }
                    break;
                case 8:
                    if (msg.obj != null && msg.obj instanceof DBGroupNoticeBean) {
                        onGroupNotice((DBGroupNoticeBean) msg.obj);
                    }
                    break;
            }

            return false;
        }
    }

    /**
     * 用于保存聊天界面中的tip
     */
    protected PopupWindow tipPopup;

    /**
     * Opens the chat screen that matches chatType. Nothing happens if the context, the type or the
     * target is missing. Any type other than Group falls back to the single-chat screen. The
     * extras written here are the ones onCreate reads back.
     */
    public static void startChat(Context context, String chatTarget, ChatConsts.ChatType chatType) {
        if (context == null || chatType == null || StringUtils.isEmpty(chatTarget)) return;
        Class intendedActivityType = null;

        switch (chatType) {
            case Friend:
            case Stranger:
                intendedActivityType = SingleChatActivity.class;
                break;
            case Group:
                intendedActivityType = GroupChatActivity.class;
                break;
        }

        if (intendedActivityType == null) {
            intendedActivityType = SingleChatActivity.class;
        }

        Intent intent = new Intent(context, intendedActivityType);
        intent.putExtra("ChatTarget", chatTarget);
        intent.putExtra("ChatType", chatType.name());
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            // A non-Activity context, such as a service or the application, has no task to start
            // into, so Android requires FLAG_ACTIVITY_NEW_TASK here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Records that messageId belongs to conversationId so loadPendingMessages can add it when a
     * chat screen resumes. Ids that are zero or negative, empty conversation ids, and calls made
     * while no chat screen exists are ignored.
     */
    public static void rememberMessageChat(long messageId, String conversationId) {
        if (messageChatIds == null) return;
        if (messageId <= 0) return;
        if (StringUtils.isEmpty(conversationId)) return;
        synchronized (messageChatIds) {
            messageChatIds.put(messageId, conversationId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before setting up the views. A true value means voice messages play through the
        // speaker when no headset is present. The proximity and headset handlers use it to decide
        // the output.
        this.voiceStatusOn = PreferenceStore.getBoolean3(this, "voice_status", false);
        Intent intent = getIntent();
        this.chatTarget = intent.getStringExtra("ChatTarget");
        this.fromWhere = intent.getStringExtra("from_where");
        // valueOf throws if the "ChatType" extra is missing or is not an enum name. Callers must
        // go through startChat or pass the same extras.
        this.chatType = ChatConsts.ChatType.valueOf(intent.getStringExtra("ChatType"));
        this.gameId = intent.getIntExtra("game_id", -1);
        // The chat fields are filled before super.onCreate because the base class builds the views
        // and calls initViews/initData, which already use chatTarget.
        super.onCreate(savedInstanceState);
        if (StringUtils.isEmpty(chatTarget)) {
            ToastUtil.showToast(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1025));
            finish();
        } else if (!initConversation()) {
            ToastUtil.showToast(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1026));
            finish();
        } else {
            // The map is created only once a valid conversation exists. Until then, messages
            // remembered from outside are discarded.
            messageChatIds = new HashMap<>();

            // This runs before messageSender is created, so setupChatAdapter skips setAdapter on
            // the sender. The sender instead receives the adapter through its constructor on the
            // next line.
            loadChatIfReady();
            messageSender = new MessageSender(this, this.chatType, chatTarget, this.messageAdapter, this);
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            chatHandler = new Handler(new ChatMessageCallback());

            audioHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // 4101 shows the output notice for the current stream type: 1 means
                        // earpiece-style text and 2 means speaker-style text. 4102 hides the
                        // notice. The 4102 message is posted with a 5-second delay after output
                        // changes so the notice clears itself.
                        case 4101:
                            int streamType = (int) msg.obj;
                            if (streamType == 1) {
                                showVoiceNotify(true);
                            } else if (streamType == 2) {
                                showVoiceNotify(false);
                            }
                            break;
                        case 4102:
                            if (notifyPopup != null && notifyPopup.isShowing()) {
                                notifyPopup.dismiss();
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            };

            powerManager = (PowerManager) AppMaster.getInstance().getAppContext().getSystemService(Context.POWER_SERVICE);
            sensorManager = (SensorManager) AppMaster.getInstance().getAppContext().getSystemService(SENSOR_SERVICE);
            proximityListener = new ProximitySensorListener();
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            // Watches the proximity sensor for the whole life of the screen, so that holding the
            // phone to the ear can move playback to the earpiece. It is unregistered in onDestroy.
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);

            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            audioEventReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // On a headset change while a voice message is playing, playback is rerouted.
                    // Plugging in moves output to the headset unless the stream is already type 1.
                    // Unplugging follows voiceStatusOn and only switches when the current stream
                    // differs. Afterwards the notice is scheduled to hide after 5 seconds.
                    if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) { //监听耳机插入拔出
                        if (VoicePlayer.getInstance().playing) {
                            if (notifyPopup != null && notifyPopup.isShowing()) {
                                notifyPopup.dismiss();
                            }
                            if (audioManager != null) {
                                int streamType = VoicePlayer.getInstance().getStreamType();
                                if (audioManager.isWiredHeadsetOn()) { //耳机出现
                                    if (streamType > 0 && streamType == 1) {
                                        return;
                                    } else {
                                        VoicePlayer.getInstance().switchOutput(true, false);
                                    }
                                } else {//耳机移除
                                    if (IMChatActivity.this.voiceStatusOn) {
                                        showVoiceNotify(true);
                                        if (streamType > 0 && streamType == 2) {
                                            VoicePlayer.getInstance().switchOutput(true, false);
                                        }
                                    } else {
                                        showVoiceNotify(false);
                                        if (streamType > 0 && streamType == 1) {
                                            VoicePlayer.getInstance().switchOutput(false, false);
                                        }
                                    }
                                }

                                if (audioHandler != null) {
                                    audioHandler.removeMessages(4102);
                                    audioHandler.sendEmptyMessageDelayed(4102, 5 * 1000);
                                }
                            }
                        }
                    } else if (intent.getAction().equals("android.intent.action.IMCHAT.START")) {
                        if (VoicePlayer.getInstance().playing) {
                            if (notifyPopup != null && notifyPopup.isShowing()) {
                                notifyPopup.dismiss();
                            }
                            int streamType = VoicePlayer.getInstance().getStreamType();
                            if (audioHandler != null) {
                                audioHandler.obtainMessage(4101, streamType).sendToTarget();
                            }
                        }
                    } else if (intent.getAction().equals("android.intent.action.IMCHAT.STOP")) {
                        if (notifyPopup != null && notifyPopup.isShowing()) {
                            notifyPopup.dismiss();
                        }
                    } else if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) { //电话监听
                        String action = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                        // On an incoming call, playback is stopped so the voice message does not
                        // talk over the ringtone.
                        if (action.equals(TelephonyManager.EXTRA_STATE_RINGING)) {//来电话
                            if (VoicePlayer.getInstance().playing) {
                                VoicePlayer.getInstance().stop();
                            }
                        }
                    }
                }
            };
            sessionListener = new IMSessionListener();
            IMListenerManager.getInstance().addListener(sessionListener);

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction("android.intent.action.IMCHAT.START");
            filter.addAction("android.intent.action.IMCHAT.STOP");
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            registerReceiver(audioEventReceiver, filter);

            // Keeps the soft keyboard closed when the screen opens, even if a draft is restored
            // into the input.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            onConnectionRestored();

            Point point = new Point();
            getWindowManager().getDefaultDisplay().getSize(point);
            // One third of the screen height. For example, on a 1920-pixel-tall display it is 640.
            popupHeight = point.y / 3;
            ObjectUploader.getInstance(this).setRefreshView(true);
            VoiceDownloader.getInstance(this).setRefreshView(true);
        }

        // This runs even when onCreate finished early, so onDestroy can always stop the picker.
        // stopExecutor is called right after construction, so the picker starts without a running
        // executor.
        mediaPicker = new PhotoSender();
        mediaPicker.stopExecutor();

    }

    protected void handleIntentExtra(Intent intent) {

    }

    @Override
    public void onMessagesLoaded() {
        showMasterChatNotice();
    }

    /**
     * When the chat was opened from the "master_chat" entry, adds the local notice text to the
     * conversation. It is skipped if the latest stored message already has exactly that text, so
     * reopening the screen does not repeat it. The lookup runs on an IO thread.
     */
    private void showMasterChatNotice() {
        if ("master_chat".equals(fromWhere)) {
            RxUtils.io(this, new RxUtils.RxSimpleTask() {
                @Override
                public Object doSth(Object[] objects) {
                    List<ChatContentMessage> messageList = MessageStore.getChatMessages(conversation.getId(), null, 1);
                    if (messageList != null && messageList.size() > 0) {
                        ChatContentMessage message = messageList.get(0);
                        return message;
                    } else {
                        return emptyMessage();
                    }
                }

                @Override
                public Object getDefault() {
                    // This fallback gives showMasterNotice a message with no content, so the
                    // notice is sent.
                    return emptyMessage();
                }

                @Override
                public void onNext(Object o) {
                    showMasterNotice((ChatContentMessage) o);
                }

                private void showMasterNotice(ChatContentMessage message) {
                    String noticeStr = ResUtil.getString(R.string.a_2000001);
                    if (!noticeStr.equals(message.getContent())) {
                        IMChatActivity.this.sendLocalTextMessage("10002", noticeStr);
                    }
                }

                private ChatContentMessage emptyMessage(){
                   return  new ChatContentMessage();
                }
            });
        }
    }

    /**
     * Builds the conversation id from the message type, the current user and the target, then
     * creates or updates the stored conversation. It returns false when the user id or target is
     * empty or the store returns nothing. onCreate then finishes the screen.
     */
    private boolean initConversation() {
        if (!StringUtils.isEmpty(UserStore.getHxUserId()) && !StringUtils.isEmpty(this.chatTarget)) {
            String conversationId = IMUtil.createConversationId(getMessageType(), UserStore.getHxUserId(),
                    this.chatTarget);
            this.conversation = ConversationStore.saveOrUpdateConversation(conversationId);
        }
        return this.conversation != null;
    }


    protected abstract MessageType getMessageType();

    @Override
    public void onExpressionClick(AdapterView<?> parent, View view, int position, long id, String content) {
        sendBigEmojiMessage(content);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The same target keeps this screen open and re-checks the notice. A different target closes
     * this screen and starts a fresh one with the new intent, because all state here is tied to a
     * single conversation. An empty target simply closes the screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String chatTarget = intent.getStringExtra("ChatTarget");
        fromWhere = intent.getStringExtra("from_where");
        if (StringUtils.isEmptyOrNullStr(chatTarget)) {
            finish();
        } else if (this.chatTarget != null && this.chatTarget.equals(chatTarget)) {
            showMasterChatNotice();
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
        Log.i("YY", "super onNewIntent:go ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (null != notifyPopup && notifyPopup.isShowing()) {
            notifyPopup.dismiss();
        }
        setNetInvalidVisible(!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext()));
        // Skipped on the first resume, since onCreate has just loaded the latest messages. On
        // later resumes, messages remembered while the screen was in the background are added, and
        // the list jumps to them.
        if (!firstResume && this.messageAdapter != null) {
            boolean messagesLoaded = loadPendingMessages();
            if (messagesLoaded) {
                this.messageAdapter.scrollToLatest(false);
            } else {
                this.messageAdapter.scrollToBottom();
            }
            onChatRefresh();
        }
        firstResume = false;
    }

    private boolean firstResume = true;

    /**
     * Takes every remembered message id for this conversation, loads those messages and appends
     * them. The whole map is cleared afterwards, including entries for other conversations, so
     * each id is applied at most once. It returns true only if at least one message was added.
     */
    private boolean loadPendingMessages() {
        String conversationId = this.conversation == null ? null : this.conversation.getId();
        if (StringUtils.isEmpty(conversationId)) return false;
        if (messageChatIds == null || messageChatIds.isEmpty()) return false;
        List<Object> messageIds = new ArrayList<>();
        synchronized (messageChatIds) {
            for (Long messageId : messageChatIds.keySet()) {
                if (messageChatIds.get(messageId).equals(conversationId)) {
                    messageIds.add(messageId);
                }
            }
            messageChatIds.clear();
        }

        if (messageIds.isEmpty()) return false;
        List<ChatContentMessage> recentMessages = MessageStore.getChatMessagesByIds(this, messageIds.toArray());
        if (!recentMessages.isEmpty()) {
            messageAdapter.addMessages(recentMessages, true);
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Saves a non-empty input as the draft for this target. An empty input deletes the draft,
        // so a cleared input is not restored next time.
        Editable editable = chatInput.getText();
        String content = editable == null ? null : editable.toString();
        if (!StringUtils.isEmpty(content)) {
            ChatDraftEntity draft = new ChatDraftEntity();
            draft.setCompositeId(chatTarget);
            draft.setDraft(content);
            DaoFactory.getDraftDao().save(draft);
        } else {
            DaoFactory.getDraftDao().delete(chatTarget);
        }

        if (VoicePlayer.getInstance().playing) {
            VoicePlayer.getInstance().stop();
        }

        if (notifyPopup != null && notifyPopup.isShowing()) {
            notifyPopup.dismiss();
        }
        if (voiceRecordView != null) {
            voiceRecordView.stopVoice();
        }
        // The unread count is cleared on every pause because the user has seen this conversation.
        // The friend list is then told to refresh its badges.
        DaoFactory.getConversationDao().clearUnread(chatTarget);
        EventBus.getDefault().post(new EventRefreshFriendList());
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Turns off view refresh in the shared uploader and downloader singletons so their
        // callbacks stop reaching this adapter once the screen is gone.
        ObjectUploader.getInstance(this).setRefreshView(false);
        VoiceDownloader.getInstance(this).setRefreshView(false);
        VoiceDownloader.getInstance(this).cancelAll();
        VoicePlayer.getInstance().release();
        RegroupManager.getInstance().release();

        if (messageChatIds != null) {
            synchronized (messageChatIds) {
                messageChatIds.clear();
            }
            // Setting the static map to null makes rememberMessageChat a no-op until another chat
            // screen is created.
            messageChatIds = null;
        }

        if (chatHandler != null) {
            chatHandler.removeCallbacksAndMessages(null);
        }

        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
        destory();

        if (sessionListener != null) {
            IMListenerManager.getInstance().removeListener(sessionListener);
        }

        try {
            // The receiver is only registered when onCreate got past the conversation checks.
            // Unregistering an unknown receiver throws, which is caught here.
            unregisterReceiver(audioEventReceiver);
        } catch (Throwable ex) {
            Log.e(logTag, ex.getMessage(), ex);
        }
        audioEventReceiver = null;
        ChatRoomManager.getInstance().cancelRequests();
        if (messageAdapter != null) {
            messageAdapter.release();
        }
        if (notifyPopup != null) {
            notifyPopup.dismiss();
            notifyPopup = null;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(proximityListener, proximitySensor);
            sensorManager = null;
            proximitySensor = null;
            proximityListener = null;
        }
        if (powerManager != null) {
            powerManager = null;
        }

        if (logoutDialog != null) {
            logoutDialog.dismiss();
        }

        if (mediaPicker != null) {
            mediaPicker.stopExecutor();
            mediaPicker = null;
        }

        if (photoAdapter != null) {
            photoAdapter.releaseSelection();
            photoAdapter = null;
        }

        if (messageSender != null) {
            messageSender.recycle();
        }

        super.onDestroy();
    }


    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.txt_title);
        netInvalidView = findViewById(R.id.txt_net_invalid);
        topBarView = findViewById(R.id.top_bar);

        ImageView leftTitleButton = (ImageView) findViewById(R.id.iv_title_left);
        leftTitleButton.setImageResource(R.drawable.btn_title_back);
        leftTitleButton.setVisibility(View.VISIBLE);
        leftTitleButton.setOnClickListener(this);

        netInvalidView.setOnClickListener(this);

        showNotifyPopup();
    }

    @Override
    protected void initData() {
        initMenuEntities();
        initKeyboard();
        initMorePager();
        voiceRecordView.setChatTarget(chatTarget);
        voiceRecordView.setOnSoundRecordingSuccess(this);
        // The keyboard pieces must exist before this, because voiceRecordView and the emoji views
        // come from initKeyboard.
        messageList = (ChatListView) findViewById(R.id.message_list);
        ImeHelper.showKeyboard(messageList);
        messageList.setOnRefreshListenerHead(this);
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the message list collapses the emoji and more panels. It
                // also re-requests storage permission, which refreshes the photo strip. Returning
                // false still lets the list scroll.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    IMChatActivity.this.resetInputPanels();
                }

                return false;
            }
        });

        messageList.setOnMScrollListener(new ChatListView.OnMScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                  int visibleItemCount, int totalItemCount) {
                // If the item whose voice is playing scrolls out of view, playback stops. Only
                // sources tagged by VoiceMessageHolder are checked. For example, with
                // firstVisibleItem 10 and 8 visible items, a source at 20 stops while one at 15
                // keeps playing.
                lastVisibleIndex = firstVisibleItem + visibleItemCount;
                if (VoicePlayer.getInstance().getSourceType() >= 0 && VoicePlayer.getInstance().getSourceId().equals(VoiceMessageHolder.TAG)) {
                    int sourceId = VoicePlayer.getInstance().getSourceType();
                    if (firstVisibleItem <= sourceId && sourceId <= lastVisibleIndex) {
                    } else {
                        if (VoicePlayer.getInstance().playing) {
                            VoicePlayer.getInstance().stop();
                        }
                    }
                }
            }
        });

        emoticonsManager = new EmojiPanelController(this, emoticonsPager,
                pointContainer,
                chatInput,
                null,
                null,
                emojiClassicButton,
                3);
        // Only the classic emoji set is shown. The other two type buttons are hidden, and null is
        // passed for them to the controller.
        emojiChickenButton.setVisibility(View.GONE);
        emojiEvmebexButton.setVisibility(View.GONE);

        emoticonsManager.setEventListener(this);

        //加载草稿
        ChatDraftEntity draftEntity = DaoFactory.getDraftDao().find(chatTarget);


        if (draftEntity != null) {
            String draft = draftEntity.getDraft();

            if (!StringUtils.isEmpty(draft)) {
                chatInput.setText(draft);
                chatInput.setSelection(draft.length());
            }
        }
    }


    private void initKeyboard() {
        emoticonsKeyBoard = (SimpleEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        emoticonsKeyBoard.addOnFuncKeyBoardListener(this);
        emoticonsKeyBoard.addFuncView(R.layout.im_chat_more_layout);
        morePager = (ViewPager) emoticonsKeyBoard.getFuncView().findViewById(R.id.im_more_vp);
        moreDotsLayout = (LinearLayout) emoticonsKeyBoard.getFuncView().findViewById(R.id.view_more_dot);
        sendButton = emoticonsKeyBoard.getBtnSend();
        pointContainer = emoticonsKeyBoard.getLinearPoint();
        chatInput = emoticonsKeyBoard.getEtChat();
        voiceRecordView = emoticonsKeyBoard.getBtnVoice();
        multiMediaButton = emoticonsKeyBoard.getBtnMultiMedia();
        emoticonsPager = emoticonsKeyBoard.getEmoticonsViewPage();
        photoRecyclerView = (RecyclerView) emoticonsKeyBoard.getFuncView().findViewById(R.id.photo_rv);
        selectImageLayout = emoticonsKeyBoard.getFuncView().findViewById(R.id.ly_select_img);
        sendImageButton = (TextView) emoticonsKeyBoard.getFuncView().findViewById(R.id.tv_send_img);
        cancelSelectImageButton = (TextView) emoticonsKeyBoard.getFuncView().findViewById(R.id.tv_cancel_select_img);
        emojiEvmebexButton = (EmojiTypeButton)emoticonsKeyBoard.findViewById(R.id.emoji_evmebex);
        emojiChickenButton = (EmojiTypeButton)emoticonsKeyBoard.findViewById(R.id.emoji_evmebex_chicken); // 小黄鸡
        emojiClassicButton = (EmojiTypeButton)emoticonsKeyBoard.findViewById(R.id.emoji_classic); // 经典情绪
        photoRecyclerView.setFocusable(false);
        morePager.setFocusable(false);
        chatInput.setFocusable(true);


        chatInput.addTextChangedListener(new ChatInputWatcher());
        sendButton.setOnClickListener(this);
        sendImageButton.setOnClickListener(this);
        cancelSelectImageButton.setOnClickListener(this);
        emoticonsKeyBoard.setMoreBtnClickListener(this);
    }

    @Override
    public void onMoreClick() {
        requestStoragePermission();
    }

    /**
     * The photo strip lists local images, so it is only filled once read access to storage is
     * granted. Otherwise a toast explains why nothing appears.
     */
    private void requestStoragePermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    onStoragePermissionResult(granted);
                });
    }

    private void onStoragePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            initPhotoList();
        } else {
            ToastUtil.showToast(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1167));
        }
    }

    /**
     * Builds the pages of the "more" panel at 4 items per page. size is fixed at 1, so with the
     * three entries from initMenuEntities there is a single page. Because of that, initMoreDots
     * draws no dots.
     */
    private void initMorePager() {
        if (menuEntities == null || menuEntities.size() == 0) return;

        moreDotsLayout.removeAllViews();
        List<View> views = new ArrayList<>();
        int size = 1;
        for (int i = 0; i < size; i++) {
            views.add(createMenuPage(i, 4));
        }

        morePager.setAdapter(new ImMoreMenuPagerAdapter(views));
        initMoreDots(size);
        morePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                IMChatActivity.this.selectMoreDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initMoreDots(int size) {
        int moreDotSize = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 8);
        // Dots are only drawn for two or more pages. The first dot starts highlighted. Each dot is
        // 8dp wide with an 8dp left gap.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(moreDotSize, moreDotSize);
                layoutParams.setMargins(moreDotSize, 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.dark_gray_point_bg);
                } else {
                    imageView.setImageResource(R.drawable.gray_point_bg);
                }
                moreDotsLayout.addView(imageView);
            }
        }
    }

    private void selectMoreDot(int index) {
        int size = moreDotsLayout.getChildCount();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ImageView imageView = ((ImageView) moreDotsLayout.getChildAt(i));
                if (i == index) {
                    imageView.setImageResource(R.drawable.dark_gray_point_bg);
                } else {
                    imageView.setImageResource(R.drawable.gray_point_bg);
                }
            }
        }
    }

    /**
     * Returns one grid page holding items pageIndex*pageSize up to the end of the list. For
     * example, page 0 with size 4 over 3 entries holds items 0 to 2. Items are matched by their
     * displayed title string, so a title must stay equal to the resource it is compared against.
     */
    private View createMenuPage(int pageIndex, int pageSize) {
        View view = View.inflate(this, R.layout.im_menu_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_menu);
        int total = menuEntities.size();
        int startIndex = pageIndex * pageSize;
        int endIndex = startIndex + pageSize;
        if (endIndex > total) {
            endIndex = total;
        }
        List<ImMenuEntity> subList = new ArrayList<>();
        subList.addAll(menuEntities.subList(startIndex, endIndex));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new ImMenuAdapter(this, subList, new ImMenuAdapter.OnMenuItemClickListener() {

            @Override
            public void onItemClick(int position, String menuTitle) {
                if (!isChatAvailable()) return;
                if (menuTitle.equals(IMChatActivity.this.getString(R.string.a_0154))) {
                    openGallery();
                } else if (menuTitle.equals(IMChatActivity.this.getString(R.string.a_0092))) {
                    openCamera();
                } else if (menuTitle.equals(IMChatActivity.this.getString(R.string.a_0155))) {
                    Intent intent = new Intent(IMChatActivity.this, ChatCardSelectActivity.class);
                    // Request code 28: the result is handled in onActivityResult as a personal or
                    // group card.
                    IMChatActivity.this.startActivityForResult(intent, 28);
                }
            }
        }));
        return view;
    }

    public void initMenuEntities() {
        if (this.menuEntities == null) {
            this.menuEntities = new ArrayList<>();
        }

        if (this.menuEntities.size() == 0) {
            this.menuEntities.add(new ImMenuEntity(getString(R.string.a_0154), R.drawable.chat_image_selector));
            this.menuEntities.add(new ImMenuEntity(getString(R.string.a_0092), R.drawable.chat_takepic_selector));
            this.menuEntities.add(new ImMenuEntity(getString(R.string.a_0155), R.drawable.chat_card_selector));
        }
    }



    /**
     * Synchronized because it is called from onCreate and again, through runOnUiThread, when the
     * IM login finishes.
     */
    protected synchronized void loadChatIfReady() {
        if (StringUtils.isEmpty(this.chatTarget)) return;

        setupChatAdapter();
    }

    private void setupChatAdapter() {
        // Marks the conversation read before the adapter loads it. The adapter is created only
        // once, so calls after a re-login reuse it.
        conversation.markAllMessagesAsRead();
        if (this.messageAdapter == null) {
            this.messageAdapter = new ChatMessageAdapter(this, this.messageList, this.conversation, this.chatTarget, this.chatType);
        }
        this.messageAdapter.setLoadListener(this);
        if (this.messageSender != null) {
            this.messageSender.setAdapter(this.messageAdapter);
        }
        this.onChatRefresh();
        this.runOnUiThread(() -> bindAdapterToList());
    }

    private void bindAdapterToList() {
        this.messageList.setAdapter(this.messageAdapter);
        this.messageAdapter.loadLatest();
        // The 500 ms delay lets the list lay out the loaded rows before it jumps to the last one.
        messageList.postDelayed(() -> IMChatActivity.this.scrollToEnd(), 500);
    }

    private void scrollToEnd() {
        this.messageList.setSelection(this.messageAdapter.getCount());
    }

    protected void resetInputPanels() {
        emoticonsKeyBoard.reset();
        this.requestStoragePermission();
        selectImageLayout.setVisibility(View.GONE);
    }

    public void showMessageMenu(int position, int messageType, boolean hideReport) {
        // Only message types 1 and 3 can be copied, since copyMessage handles only those two.
        IMChatActivity.this.showMessageMenuDialog(position, messageType, messageType == 1 || messageType == 3, hideReport);
    }

    private void showMessageMenuDialog(int position, int messageType, boolean canCopy, boolean hideReport) {

        this.menuDialog = new CustomDialog(this, DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) * 3 / 4, -2, R.layout.dialog_im_layout, R.style.Theme_dialog);

        TextView menuCopy = (TextView) menuDialog.findViewById(R.id.menu_copy);
        TextView menuDelete = (TextView) menuDialog.findViewById(R.id.menu_del);
        TextView menuReport = (TextView) menuDialog.findViewById(R.id.menu_report);


        menuCopy.setOnClickListener(this);
        menuDelete.setOnClickListener(this);
        menuReport.setOnClickListener(this);

        this.selectedPosition = position;
        this.selectedMessageType = messageType;
        // The report item is hidden for message types 4 and 10, or when the caller asks for it to
        // be hidden.
        boolean showReport = !(messageType == 4 || messageType == 10 || hideReport);
        menuReport.setVisibility(showReport ? View.VISIBLE : View.GONE);
        if (canCopy) {
            menuCopy.setVisibility(View.VISIBLE);
        } else {
            menuCopy.setVisibility(View.GONE);
        }

        menuDialog.show();
    }

    /**
     * Creates the playback-output notice once, at full width and wrapping its content.
     * showVoiceNotify later drops it below the top bar.
     */
    public void showNotifyPopup() {
        if (isFinishing()) return;
        View contentView = getLayoutInflater().inflate(R.layout.activity_im_chat_notify_popwin, null);//填充layout
        voiceEarIcon = (ImageView) contentView.findViewById(R.id.img_chat_voice_ear);
        notifyText = (TextView) contentView.findViewById(R.id.chat_notify_txt);
        voiceCloseIcon = (ImageView) contentView.findViewById(R.id.img_chat_voice_close);
        voiceCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notifyPopup != null) {
                    notifyPopup.dismiss();
                }
            }
        });
        notifyPopup = new PopupWindow(contentView, -1, -2);
        notifyPopup.setOutsideTouchable(false);
    }

    /**
     * Only shown while a voice message plays. true selects the a_1408 text and false selects
     * a_1407. Both icons are hidden, so the notice cannot be closed by tapping. It goes away
     * through message 4102 or a lifecycle event.
     */
    private void showVoiceNotify(boolean type) {
        if (VoicePlayer.getInstance().playing) {
            if (topBarView != null) {
                notifyPopup.showAsDropDown(topBarView);
                if (voiceEarIcon != null) {
                    voiceEarIcon.setVisibility(View.INVISIBLE);
                }
                if (voiceCloseIcon != null) {
                    voiceCloseIcon.setVisibility(View.INVISIBLE);
                }
                if (notifyText != null) {
                    if (type) {
                        notifyText.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1408));
                    } else {
                        notifyText.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1407));
                    }
                    notifyText.setGravity(Gravity.CENTER);
                }
            }
        }

    }

    /**
     * Shows up to 20 recent images in the strip, with at most 9 selectable. If there are no images
     * the strip is hidden. The adapter is built once, and later calls only refresh the send bar
     * from the current selection.
     */
    private void initPhotoList() {
        ArrayList<PhotoImageItem> images = mediaPicker.loadImages(this, 20);
        if (images == null || images.size() <= 0) {
            photoRecyclerView.setVisibility(View.GONE);
            return;
        }
        photoRecyclerView.setVisibility(View.VISIBLE);
        if (photoAdapter == null) {
            photoRecyclerView.setHasFixedSize(false);
            photoRecyclerView.setItemAnimator(new DefaultItemAnimator());
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            photoRecyclerView.setLayoutManager(layoutManager);
            photoAdapter = new PhotoAdapter(this, images, 9, new PhotoAdapter.SelectionListener() {
                @Override
                public void onSelectionChanged(HashMap<String, PhotoImageItem> selection) {
                    updateSelectedImages(selection);
                }
            });
            photoRecyclerView.setAdapter(photoAdapter);
        }
        updateSelectedImages(this.photoAdapter.getSelectedItems());


    }

    private void scrollToLatestIfNear() {
        if (this.messageAdapter == null) return;
        // Scrolls to the newest message only when the user is already near the bottom. With 50
        // rows, that means the last visible position must be 48 or more. This avoids pulling
        // someone away from older messages.
        if (this.messageList.getLastVisiblePosition() > this.messageAdapter.getCount() - 3) {
            this.messageAdapter.scrollToLatest(false);
        }
    }

    protected abstract boolean isChatAvailable();

    /**
     * Switches between the send button and the multimedia button as the input changes. It also
     * detects a pasted copied image, which copyMessage marks with the "LAOYUEGOUIMG" prefix
     * followed by JSON.
     */
    private class ChatInputWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // When textWatcherEnabled is false, exactly one change is skipped and the flag is
            // reset. The paste handler in onActivityResult uses this so its own setText("") does
            // not show the confirm dialog again.
            if (content.isEmpty() || (!textWatcherEnabled)) {
                if (content.isEmpty()) {
                    IMChatActivity.this.multiMediaButton.setVisibility(View.VISIBLE);
                    IMChatActivity.this.sendButton.setVisibility(View.GONE);
                }

                textWatcherEnabled = true;
                return;
            }

            if (content.startsWith("LAOYUEGOUIMG")) {
                IMChatActivity.this.multiMediaButton.setVisibility(View.VISIBLE);
                IMChatActivity.this.sendButton.setVisibility(View.GONE);
                // Everything after the prefix must parse as ImageMessageContent. If it does not
                // parse, the text stays in the input unchanged.
                String imageJsonStr = content.replace("LAOYUEGOUIMG", "");
                ImageMessageContent image = null;
                try {
                    image = JSON.parseObject(imageJsonStr, ImageMessageContent.class);
                } catch (JSONException ignore) {
                }
                if (image != null) {
                    Intent intent = new Intent(IMChatActivity.this, AlertDialogCustom.class);
                    intent.putExtra("title", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0928));
                    String imageUrl = image.getThumbnailUrl();
                    String localUrl = image.getLocalUrl();
                    if (!StringUtils.isEmpty(imageUrl)) {
                        intent.putExtra("imageUrl", imageUrl);
                    } else {
                        // The local path is used only when the message has no thumbnail URL yet.
                        intent.putExtra("imageUrl", localUrl);
                    }
                    intent.putExtra("isGif", "gif".equalsIgnoreCase(image.getMimeType()));
                    intent.putExtra("cancel", true);
                    // Request code 11: on OK, the image on the clipboard is sent as a picture.
                    IMChatActivity.this.startActivityForResult(intent, 11);
                    chatInput.setText("");
                }
            } else {
                IMChatActivity.this.multiMediaButton.setVisibility(View.GONE);
                IMChatActivity.this.sendButton.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Routes playback by distance, but never while recording. When something is near the sensor,
     * the pending hide of the notice is cancelled and output moves to the earpiece-style stream
     * unless it is already type 1. When nothing is near, output follows the headset and
     * voiceStatusOn, the notice is shown, and it is set to hide after 5 seconds.
     */
    private class ProximitySensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (VoiceRecorder.isRecording()) {
                return;
            }
            if (VoicePlayer.getInstance().playing) {
                float[] values = event.values;
                int streamType = VoicePlayer.getInstance().getStreamType();
                if (values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                    if (values[0] == 0.0) {//距离较近有物体遮挡
                        if (audioHandler != null) {
                            audioHandler.removeMessages(4102);
                        }
                        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
                            boolean speakerOn = IMChatActivity.this.voiceStatusOn;
                        }
                        if (streamType > 0 && streamType == 1) {
                            return;
                        }
                        VoicePlayer.getInstance().switchOutput(true, false);
                    } else { //距离较远
                        if (audioManager != null) {
                            if (audioManager.isWiredHeadsetOn()) {
                                if (streamType > 0 && streamType == 2) {
                                    VoicePlayer.getInstance().switchOutput(true, false);
                                }
                                showVoiceNotify(true);
                            } else {
                                if (IMChatActivity.this.voiceStatusOn) {
                                    if (streamType > 0 && streamType == 2) {
                                        VoicePlayer.getInstance().switchOutput(true, false);
                                    }
                                    showVoiceNotify(true);
                                } else {
                                    if (streamType > 0 && streamType == 1) {
                                        VoicePlayer.getInstance().switchOutput(false, false);
                                    }
                                    showVoiceNotify(false);
                                }
                            }
                        }
                        if (audioHandler != null) {
                            audioHandler.sendEmptyMessageDelayed(4102, 5 * 1000);
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    @Override
    public void onSendSuccess(ChatContentMessage message, boolean saved) {
        messageAdapter.notifyRefresh();
    }

    @Override
    public void onSendFailure(String errMessage, boolean saved, int messageType4Tracker, String content4Tracker) {
        new EventTracker().setEvent("IMMsgSendFailureError")
                .put("conTpye", chatType == ChatConsts.ChatType.Group ? "群聊" : "私聊")
                .put("msgTpye", com.liulishuo.filedownloader.d.g.a(messageType4Tracker))
                .put("senderId", UserStore.getHxUserId())
                .put("receiverId", chatTarget)
                .put("content", content4Tracker)
                .put("errorCode", "400")
                .put("errorDes", errMessage)
                .put("netType", NetworkChecker.getNetworkType(this))
                .track();

        messageAdapter.notifyRefresh();
    }

    @Override
    public void onMessageSaved(final ChatContentMessage message, final boolean app_forbidden) {
        // The sender may call back from another thread. A null message means saving failed. When
        // app_forbidden is set, the message is not shown and the input keeps its text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message == null) {
                    ToastUtil.showToast(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1027));
                } else if (!app_forbidden) {
                    onMessageStored();
                    IMChatActivity.this.messageAdapter.addMessage(message);
                    IMChatActivity.this.messageAdapter.scrollToLatest(true);
                    //清空输入框
                    IMChatActivity.this.chatInput.setText("");
                }
            }
        });
    }

    protected abstract void onMessageStored();

    private void setNetInvalidVisible(boolean visible) {
        if (this.netInvalidView != null) {
            this.netInvalidView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected boolean pendingRefresh = false;

    /**
     * Registered with Integer.MAX_VALUE priority, so this screen's listener ranks above others. It
     * returns false from onMessageReceived.
     */
    private class IMSessionListener extends IMListener {

        @Override
        public void onLoginDone(boolean login_success, boolean re_login, boolean run_on_ui_thread, int error_type, String error_info) {
            // Reloads the chat on the first successful login, not on reconnects.
            if (login_success && !re_login) {
                IMChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IMChatActivity.this.loadChatIfReady();
                    }
                });

            }
        }

        @Override
        public boolean onMessageReceived(IMMessage message) {
            // Keeps only chat messages for this conversation and skips content type 2. The adapter
            // is updated on the receiving thread, and the scroll is posted to the UI thread.
            List<ContentMessage> messages = message.isContentMessage() ? message.getContentMessages() : null;
            List<ChatContentMessage> cacheEntities = new ArrayList<>();
            if (messages != null && IMChatActivity.this.conversation != null) {
                String conversationId = IMChatActivity.this.conversation.getId();
                for (ContentMessage item : messages) {
                    if (item.getContentType() == 2) continue;
                    if (!item.isChatMessage()) continue;
                    if (!conversationId.equals(item.getConversationId())) continue;
                    cacheEntities.add((ChatContentMessage) item);
                }
            }

            if (!cacheEntities.isEmpty()) {

                if(IMChatActivity.this.messageAdapter != null) {
                    IMChatActivity.this.messageAdapter.addMessages(cacheEntities, true);
                }

                IMChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(IMChatActivity.this.messageAdapter != null && IMChatActivity.this.messageList != null) {
                            // Follows new messages only when the user is within the last two rows.
                            // Otherwise it keeps the current position.
                            if (IMChatActivity.this.messageList.getLastVisiblePosition() > IMChatActivity.this.messageAdapter.getCount() - 3) {
                                IMChatActivity.this.messageAdapter.scrollToLatest(true);
                            } else {
                                IMChatActivity.this.messageAdapter.scrollToBottom();
                            }
                        }
                    }
                });



            }
            return false;
        }

        @Override
        public int getPriority() {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from the chat tab, back behaves as usual. Otherwise every activity except
        // MainActivity is closed and MainActivity is told the user came back from a chat.
        if (getIntent().getBooleanExtra("chat_fragment", false)) {
            super.onBackPressed();
        } else {
            MainActivity.setPendingChatSwitch(true);
            AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
        }
    }

    public void onHeadRefresh(int position) {
        if (messageAdapter != null && messageList != null) {
            messageAdapter.scrollToLatest(true);
        }
    }

    @Override
    public void onKeyBoardShow(int height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isChatAvailable()) return;
                IMChatActivity.this.scrollToLatestIfNear();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.iv_title_right:
                onRightClick();
                break;
            case R.id.btn_send:
                if (!isChatAvailable()) return;
                // The draft is deleted right away because the text has been handed to the sender.
                // onPause would otherwise save it again only if the input still held text.
                sendTextMessage(chatInput.getText().toString());
                DaoFactory.getDraftDao().delete(chatTarget);
                break;
            case R.id.menu_copy:
                copyMessage();
                break;
            case R.id.tv_cancel_select_img:
                clearPhotoSelection();
                break;
            case R.id.tv_send_img:
                if (photoAdapter != null && mediaPicker != null) {
                    ArrayList<String> images = mediaPicker.collectImagePaths(photoAdapter.getSelectedItems());
                    mediaPicker.sendPictures(messageSender, images);
                }
                clearPhotoSelection();
                break;
            case R.id.menu_del:
                // selectedPosition was set when the menu opened. The message is deleted from
                // storage first and then removed from the list.
                ChatContentMessage message = messageAdapter.getMessageAt(selectedPosition);
                if (message == null) return;
                MessageStore.deleteChatMessage(this, message.getId());
                messageAdapter.removeMessage(selectedPosition);
                messageAdapter.scrollToPosition(selectedPosition);
                dismissMenuDialog();
                break;
            case R.id.menu_report:
                reportMessage();
                break;
        }
    }

    private void clearPhotoSelection() {
        if (photoAdapter != null) {
            photoAdapter.clearSelection();
            updateSelectedImages(photoAdapter.getSelectedItems());
        }
    }

    private void copyMessage() {
        dismissMenuDialog();
        ChatContentMessage message = messageAdapter.getMessageAt(selectedPosition);
        if (selectedMessageType == 1) {
            clipboardManager.setText(message.getContent());
        } else if (selectedMessageType == 3) {
            ImageMessageContent image = message.getImageMessageContent();
            if (image == null) {
                ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1023));
            } else {
                // The prefix marks the clipboard text so ChatInputWatcher can recognise a pasted
                // image when it is put back into the input.
                String messageStr = "LAOYUEGOUIMG" + image.buildStringMessage();
                clipboardManager.setText(messageStr);
                ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0925));
            }
        } else {
            ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0926));
        }
    }

    private void reportMessage() {
        final ChatContentMessage message = messageAdapter.getMessageAt(selectedPosition);
        if (logoutDialog != null && logoutDialog.isDialogShowing()) {
            logoutDialog.dismiss();
        }
        if (message != null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0112));
            builder.setMessage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1024));
            builder.setPositiveButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (logoutDialog != null) {
                        logoutDialog.dismiss();
                    }
                    if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        int sType = message.getExtBean().getClick_type();
                        String dest_id = null;
                        int s_type = 1;
                        // Maps the message to a report type and a target. An image message reports
                        // its thumbnail URL as type 2. A message with a click type reports its
                        // share extension, using the mapped type: for example, click type 16
                        // becomes 18, and an unlisted type stays 1. A plain text message of
                        // content type 1 or 2 reports its content as type 1. Nothing is sent when
                        // no target results.
                        if (message.getContentType() == 3) {
                            s_type = 2;
                            ImageMessageContent image = message.getImageMessageContent();
                            if (image != null) dest_id = image.getThumbnailUrl();
                        } else {
                            if (sType != 0) {
                                switch (sType) {
                                    case 1:
                                        s_type = 4;
                                        break;
                                    case 2:
                                        s_type = 5;
                                        break;
                                    case 3:
                                        s_type = 3;
                                        break;
                                    case 5:
                                        s_type = 6;
                                        break;
                                    case 7:
                                        s_type = 7;
                                        break;
                                    case 8:
                                        s_type = 8;
                                        break;
                                    case 9:
                                        s_type = 9;
                                        break;
                                    case 10:
                                        s_type = 10;
                                        break;
                                    case 11:
                                        s_type = 11;
                                        break;
                                    case 12:
                                        s_type = 12;
                                        break;
                                    case 13:
                                        s_type = 13;
                                        break;
                                    case 14:
                                        s_type = 14;
                                        break;
                                    case 15:
                                        s_type = 15;
                                        break;
                                    case 16:
                                        s_type = 18;
                                        break;
                                    default:
                                        break;
                                }
                                if (StringUtils.isEmpty(message.getExtBean().getShare_ext())) {
                                    dest_id = "";
                                } else {
                                    dest_id = message.getExtBean().getShare_ext();
                                }
                            } else {
                                if (message.getContentType() == 2 || message.getContentType() == 1) {
                                    dest_id = message.getContent();
                                }
                            }
                        }
                        if (!StringUtils.isEmpty(dest_id)) {
                            ChatRoomManager.getInstance().report(dest_id, String.valueOf(s_type), String.valueOf(message.getSenderId()),
                                    new ModelCallback.MessageCallback() {
                                        @Override
                                        public void onSuccess(Object request) {
                                            ToastUtil.show(IMChatActivity.this, R.drawable.icon_release_success, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0405));
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            ToastUtil.showToast(msg);
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    } else {
                        ToastUtil.showToast(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0210));
                    }
                }
            });
            builder.setNegativeButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0160), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (logoutDialog != null) {
                        logoutDialog.dismiss();
                    }
                }
            });
            logoutDialog = builder.show();
            dismissMenuDialog();
        }
    }

    @Subscribe
    public void onEvent(EventConnectStateChanged event) {
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        IMChatActivity.this.setNetInvalidVisible(false);
                        IMChatActivity.this.onConnectionRestored();
                    } else {
                        IMChatActivity.this.setNetInvalidVisible(true);
                    }
                }
            });
        } catch (Exception ex) {
            Log.e(logTag, ex.getMessage(), ex);
        }
    }

    protected abstract void onConnectionRestored();

    @Subscribe
    public void onEvent(EventExternalSendSuccess event) {
        if (messageAdapter == null) return;
        // The 200 ms delay lets the externally sent message reach the store before the list
        // reloads.
        chatHandler.postDelayed(() -> refreshAfterExternalSend(), 200);
    }

    private void refreshAfterExternalSend() {
        messageAdapter.loadLatest();
        messageAdapter.scrollToLatest(true);
        pendingRefresh = true;
    }

    protected void onGroupNotice(DBGroupNoticeBean event) {
    }

    private void dismissMenuDialog() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        if (messageAdapter == null) return;
        // The 1 s delay keeps the pull-to-refresh header visible before older messages load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IMChatActivity.this.messageAdapter.loadMore();
            }
        }, 1000);

    }

    public void onRefreshDone() {

    }

    private void openCamera() {
        // Request code 909: a single camera photo, compressed to at most 100 KB.
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).selectionMode(1).compress(true)
                .compressMaxKB(100).forResult(909);
    }

    /**
     * Request code 188: multiple selection of any media type. GIFs are allowed. startType names
     * this screen's route by chat type.
     */
    private void openGallery() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofAll()).compress(true).compressMaxKB(100)
                .startType(chatType == ChatConsts.ChatType.Group ? "/lyg/im/group_chat_activity"
                        : "/lyg/im/single_chat_activity").isCamera(false).isGif(true).isHeaderOrFooter(true).selectionMode(2)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (photoAdapter != null && mediaPicker != null) {
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("select_album_cache_key");
                    mediaPicker.sendPictures(messageSender, imagePaths);
                    clearPhotoSelection();
                }
            } else if (resultCode == 101) {
                updateSelectedImages((HashMap<String, PhotoImageItem>) data.getSerializableExtra("select_album_cache_key"));
            }
        } else if (requestCode == 188) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> selectedImagePaths = new ArrayList<>();
            if (result != null) {
                for (LocalMedia media : result) {
                    boolean gif = PictureMimeType.isGif(media.getPictureType());
                    // GIFs are always sent from the original file, since the compressed copy is
                    // not used for them.
                    selectedImagePaths.add(media.isCompressed() && !gif ? media.getCompressPath() : media.getPath());
                }
            }
            if (mediaPicker != null && mediaPicker != null) {
                mediaPicker.sendPictures(messageSender, selectedImagePaths);
            }
        } else if (requestCode == 909 && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null && result.size() > 0) {
                LocalMedia media = result.get(0);
                String path;
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                if (!TextUtils.isEmpty(path)) {
                    sendPictureMessage(path);
                }
            }
        }

        // This chain runs after the branches above. Codes 100, 188 and 909 are not listed in it,
        // so on OK they fall into the default branch and also scroll to the bottom.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11) {
                CharSequence clipText = clipboardManager.getText();
                if (messageSender != null && !TextUtils.isEmpty(clipText)) {
                    String clipString = clipText.toString();
                    if (clipString.startsWith("LAOYUEGOUIMG")) {
                        // Suppresses the watcher for the setText("") below. Without it, the
                        // cleared input would be treated as a fresh change.
                        textWatcherEnabled = false;
                        chatInput.setText("");
                        ImageMessageContent imageMessageContent = JSON.parseObject(clipString.replace("LAOYUEGOUIMG", ""), ImageMessageContent.class);
                        messageSender.pastePicture(imageMessageContent);
                    }
                }
            } else if (requestCode == 19) {
                if (photoAdapter != null && mediaPicker != null) {
                    ArrayList<String> imagePaths = mediaPicker.collectImagePaths(photoAdapter.getSelectedItems());
                    mediaPicker.sendPictures(messageSender, imagePaths);
                    clearPhotoSelection();
                }
            } else if (requestCode == 22) {
                MessageStore.deleteChatMessages(conversation.getId());
                messageAdapter.clearMessages();
                messageAdapter.scrollToBottom();
            } else {
                switch (requestCode) {
                    case 26: {
                        String path = null;
                        if (data != null)
                            path = data.getStringExtra("url");
                        if (path != null) {
                            sendPictureMessage(path);
                        }
                        break;
                    }
                    case 27:
                        if (data != null) {
                            handleIntentExtra(data);
                        }
                        break;
                    case 28: {
                        Bundle bundle = null;
                        if (data != null) {
                            bundle = data.getExtras();
                        }
                        boolean sendContent = bundle != null && bundle.getBoolean("chat_card", false);
                        if (sendContent) {
                            switch (bundle.getInt("chat_card_type", 0)) {
                                case 2:
                                    try {
                                        UserInfoBean info = data.getParcelableExtra("users_info");
                                        sendPersonalCardMessage(info);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        LogUtils.e("获取用户失败");
                                    }
                                    break;
                                case 3:
                                    try {
                                        DBGroupBean mGroupInfo = data.getParcelableExtra("personal_group_info_ley");
                                        sendGroupCardMessage(mGroupInfo);
                                    } catch (Exception e) {
                                        LogUtils.e("获取群对象失败");
                                    }
                                    break;
                            }
                        }
                        break;
                    }
                    default:
                        if (messageAdapter != null) {
                            messageAdapter.scrollToBottom();
                        }
                        break;
                }
            }
        } else if (resultCode == 8) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (resultCode == 1) {
            ChatContentMessage message = messageAdapter.getMessageAt(data.getIntExtra("position", -1));
            if (message != null)
                clipboardManager.setText(message.getContent());
        } else if (resultCode == 2) {
            int pos = data.getIntExtra("position", -1);
            messageAdapter.removeMessage(pos);
            // If "position" is missing, this scrolls to the last row, which is count - 1.
            messageAdapter.scrollToPosition(data.getIntExtra("position", messageAdapter.getCount()) - 1);
        }

    }

    private void updateSelectedImages(HashMap<String, PhotoImageItem> selection) {
        if (this.photoAdapter != null) {
            this.photoAdapter.setSelectedItems(selection);
        }

        int size = selection.size();
        // INVISIBLE rather than GONE keeps the space of the send bar, so the strip layout does not
        // jump.
        selectImageLayout.setVisibility(size > 0 ? View.VISIBLE : View.INVISIBLE);
        sendImageButton.setText(getString(R.string.a_1476, String.valueOf(selection.size())));
    }

    /**
     * 发送文本消息
     *
     * @param text
     */
    protected void sendTextMessage(String text) {
        try {
            if (StringUtils.isEmpty(chatTarget)) return;
            if (StringUtils.isEmpty(text)) return;//过滤空消息
            //软回车
            int l, index = -1;
            int count = 0;
            boolean newRow = false;
            l = text.length();

            for (int j = 0; j < l; j++) {
                if (text.charAt(j) == '\n') {
                    count++;
                }
                if (count > 10) {//限制回车数10行以内
                    newRow = true;
                    index = j;
                    break;
                }
            }
            if (newRow) {
                LogUtils.i("回车超过限制，index:" + index);
                text = text.substring(0, index);
            }
            if (messageSender != null) {
                messageSender.sendText(text);
            }

        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 发送文本消息
     *
     * @param conv_id
     */
    protected void sendLocalTextMessage(String conv_id, String content) {
        try {
            if (StringUtils.isEmpty(chatTarget)) return;
            if (StringUtils.isEmpty(content)) return;//过滤空消息
            if (messageSender != null) {
                messageSender.sendLocalText(conv_id, content);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 发送表情消息
     *
     * @param jsonString
     */
    private void sendBigEmojiMessage(String jsonString) {
        try {
            if (StringUtils.isEmpty(chatTarget)) return;
            if (!StringUtils.isEmpty(jsonString)) {
                if (messageSender != null) {
                    messageSender.sendBigEmoji(jsonString);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 发送语音文件
     *
     * @param savePath
     * @param startTime
     * @param timeInterval
     * @param audioUrl
     * @param chatMethod
     */
    private void sendVoiceMessage(String savePath, String startTime, String timeInterval, String audioUrl, String chatMethod) {
        try {
            if (messageSender != null) {
                messageSender.sendVoice(savePath, startTime, timeInterval, audioUrl, chatMethod);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 发送图片消息
     *
     * @param filePath
     */
    private void sendPictureMessage(String filePath) {
        try {
            if (messageSender != null) {
                messageSender.sendPicture(filePath);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 发送个人名片
     *
     * @param info
     */
    private synchronized void sendPersonalCardMessage(UserInfoBean info) {

        if (StringUtils.isEmpty(chatTarget)) {
            ToastUtil.showToast(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1028));
            return;
        }

        if (messageSender != null) {
            messageSender.sendPersonalCard(info);
        }
    }

    /**
     * 发送群名片
     *
     * @param info
     */
    private synchronized void sendGroupCardMessage(DBGroupBean info) {
        if (StringUtils.isEmpty(chatTarget)) {
            ToastUtil.showToast(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1029));
            return;
        }

        if (messageSender != null) {
            messageSender.sendGroupCard(info);
        }
    }

    public void resendMessageAt(int position) {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) return;
        if (!isChatAvailable()) return;
        resendMessage(position);
    }

    private void resendMessage(int position) {
        ChatContentMessage message = messageAdapter == null ? null : messageAdapter.getMessageAt(position);
        if (message != null && messageSender != null
                && messageSender.sendMessage(message.getPayload(), message) != null) {
            messageAdapter.scrollToBottom();
        }
    }

    @Override
    public void onRecordingSuccess(final String file, final String duration, final String hearinglib, final String hearingmean, final String timeInterval) {
        // The recorder's callback arguments are passed on in order as the sender's voice
        // parameters.
        sendVoiceMessage(file, duration, hearinglib, hearingmean, "" + timeInterval);
    }

    protected void onChatRefresh() {
    }

    /**
     * Called from onDestroy; subclasses release what they hold here.
     */
    public void destory() {
    }

    protected abstract void onRightClick();
}
