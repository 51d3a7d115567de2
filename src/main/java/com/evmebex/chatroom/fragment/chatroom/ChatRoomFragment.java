/*
 * Runs the voice chat room screen. It builds the room's views, joins the room and applies the
 * server's room info to ChatRoomManager and to the seat, message, gift and banner views. It also
 * turns taps into presenter or ChatRoomApi calls. Room state lives in the ChatRoomManager and
 * ChatRoomMessageManager singletons; this fragment reads them on most paths and registers itself
 * with them as message and event listener in bindRoomComponents. setArguments and onViewCreated
 * run handleArguments or initRoomData, so roomId is set before enterRoom joins.
 * releaseRoomResources in onDestroy unregisters the receivers and destroys the animation views.
 * Entrance effects, command banners and all-room gifts pass through queues that each animation's
 * end callback drains one entry at a time.
 */
package com.evmebex.chatroom.fragment.chatroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.fragment.SendRedPacketDialogFragment;
import com.evmebex.android.redpacket.view.RedPacketPendantView;
import com.evmebex.android.redpacket.view.RedPacketRainShow;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.base.config.UserStore;
import com.evmebex.env.AppSwitches;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.activity.BottomDialogMenu;
import com.evmebex.chatroom.adapter.ChatRoomMsgListAdapter2;
import com.evmebex.chatroom.at.AtManager;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.bigemoji.BigExpressionDialog;
import com.evmebex.chatroom.cmd.bean.ChatRoomCritNotify;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomPKStartBean;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.dialog.ChatRoomMoneyFirstChargeDialog;
import com.evmebex.chatroom.dialog.FirstTipDialog;
import com.evmebex.chatroom.download.GiftManageUtil;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.fragment.ChatRoomCannotInFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.manager.PlayerHelper;
import com.evmebex.chatroom.music.MusicListDialogFragment;
import com.evmebex.chatroom.widgets.BannerCritView;
import com.evmebex.chatroom.widgets.BannerNobleView;
import com.evmebex.chatroom.widgets.ChatRoomGiftAllSeatShow;
import com.evmebex.chatroom.widgets.ChatRoomGiftAnimLayout;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.ChatRoomNewGiftNumPopup;
import com.evmebex.chatroom.widgets.CircleProgressbar;
import com.evmebex.chatroom.widgets.FixedSeatViewCover;
import com.evmebex.chatroom.widgets.JCDHView;
import com.evmebex.chatroom.widgets.JCTXView;
import com.evmebex.chatroom.widgets.RoomMasterHeaderInfoLayout;
import com.evmebex.chatroom.widgets.gift.GiftAllRocketView;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.chatroom.widgets.pendant.ChatRoomPendantView;
import com.evmebex.chatroom.widgets.seat.GZJCDHView;
import com.evmebex.chatroom.widgets.seat.GZJCTXView;
import com.evmebex.chatroom.widgets.weeklystar.WeeklyStarRollingView;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.chatroom.zeus.SeatViewAttacher;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.fresco.ImageListenerAdapter;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.vip.view.DanmuView;
import com.evmebex.vip.view.NobleEntranceView;
import com.evmebex.widgets.CommonSwitchRedLayout;
import com.evmebex.widgets.EmojiTypeButton;
import com.evmebex.widgets.chatroom.ChatRoomHeadLayout;
import com.evmebex.widgets.emoji.EmojiPanelController;
import io.reactivex.observers.DisposableObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONException;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.vip.JCTX;
import com.evmebex.android.vip.VipResource;
import com.evmebex.base.config.SyncResult;
import com.evmebex.sync.SyncResultListener;
import com.evmebex.sync.SyncStateListener;
import com.evmebex.channel.AppChannel;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.activity.ChatRoomCloseActivity;
import com.evmebex.chatroom.banner.CritShowAnimHandler;
import com.evmebex.chatroom.banner.NobleAnimHandler;
import com.evmebex.chatroom.cmd.bean.ChatRoomAllRoomShowGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCMDBannerBase;
import com.evmebex.chatroom.cmd.bean.ChatRoomCloseReminderBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomOpenNobility;
import com.evmebex.chatroom.cmd.bean.ChatRoomOtherPlatformJoinIn;
import com.evmebex.chatroom.cmd.bean.ChatRoomRejectedBean;
import com.evmebex.chatroom.cmd.bean.RoomGiftInfo;
import com.evmebex.chatroom.cmd.bean.RoomSpeakerShowBean;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.enteranim.DefaultEntranceHandler;
import com.evmebex.chatroom.enteranim.EntranceAnimHandler;
import com.evmebex.chatroom.enteranim.StyleFourEntranceHandler;
import com.evmebex.chatroom.enteranim.StyleSevenEntranceHandler;
import com.evmebex.chatroom.enteranim.StyleSixEntranceHandler;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomNobleSeatBean;
import com.evmebex.chatroom.fragment.ChatRoomHomeFragment;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.manager.NobleBannerQueue;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.service.IVoiceService;
import com.evmebex.chatroom.zeus.ZeusManager;
import com.evmebex.greendao.dao.MusicDao;
import com.evmebex.image.ImageLoader3;
import com.evmebex.animation.ViewAnimations;
import com.evmebex.vip.decor.VipResourceRenderer;
import com.evmebex.vip.decor.VipSyncHelper;
import android.graphics.Color;
import com.evmebex.android.chatroom.ChatRoomSyncData;
import com.evmebex.android.chatroom.RedPackage;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.chatroom.activity.AdministrationMemberActivity;
import com.evmebex.chatroom.api.ChatRoomSyncModel;
import com.evmebex.chatroom.cmd.bean.ChatRoomChangeSeatBean;
import com.evmebex.chatroom.entity.MeInQueueNumber;
import com.evmebex.chatroom.entity.Speaking;
import com.evmebex.chatroom.zeus.SeatView;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.net.CustomToast;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.annotation.SuppressLint;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v7.widget.SimpleItemAnimator;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.base.prefs.AppPreferences;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.Publish;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import java.util.Arrays;
import android.Manifest;
import android.support.v4.content.PermissionChecker;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.chatroom.helper.RoomNavigator;
import com.evmebex.chatroom.widgets.SeatsLayout;
import com.evmebex.env.ChatRoomPrefs;
import com.evmebex.widgets.ScrollableLinearLayoutManager;
import com.evmebex.android.lib.utils.KeyboardUtils;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import com.evmebex.android.lib.utils.AppUtils;
import com.evmebex.chatroom.adapter.base.SpacesItemDecorationChatRoom;
import com.evmebex.chatroom.listener.AnimationCallback;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import android.view.MotionEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.RecyclerViewUtils;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.cmd.bean.MatchUserSelectInfo;
import com.evmebex.chatroom.entity.ChatRoomDialogMsg;
import com.evmebex.chatroom.helper.ChatRoomUserActions;
import com.evmebex.chatroom.helper.SeatMenuDialog;
import com.evmebex.core.ModuleRouter;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.vip.util.SpeakerHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import android.widget.PopupWindow;
import com.evmebex.chatroom.entity.GuardRank;
import com.evmebex.chatroom.presenter.ChatRoomPresenter;
import com.evmebex.chatroom.widgets.PacketUserPopup;
import com.evmebex.chatroom.widgets.UserListPopupWindow;
import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.WeeklyPrizeModel;
import com.evmebex.chatroom.dialog.sound_effect.SoundEffectDialogFragment;
import com.evmebex.chatroom.dialog.sound_effect.SoundEffectModel;
import com.evmebex.chatroom.activity.ChatRoomEditHouseActivity;
import com.evmebex.chatroom.activity.ChatRoomManagerActivity;
import com.evmebex.chatroom.contract.ActionCallbackContract;
import com.evmebex.chatroom.helper.RoomDialogHelper;
import com.evmebex.core.GameOrderActions;
import java.util.HashMap;
import com.evmebex.android.lib.retrofit.HttpResult;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.chatroom.activity.BottomApplyListDialogFragment;
import com.evmebex.chatroom.activity.BottomDialogApplySeatQueue;
import com.evmebex.chatroom.activity.BottomDialogTopRank;
import com.evmebex.chatroom.activity.DialogNotice;
import com.evmebex.chatroom.entity.BigExpression;
import com.evmebex.chatroom.entity.Notice;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.floatmenu.FloatMenu;
import com.evmebex.chatroom.download.GiftUpdateManager;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import android.content.ActivityNotFoundException;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.redpacket.callback.RedPacketManager;
import com.evmebex.base.callback.ResponseCallback;
import com.evmebex.chatroom.api.ChatRoomResourceModel;
import com.evmebex.chatroom.bigemoji.BigEmojiManager;
import com.evmebex.chatroom.cmd.bean.ChatRoomRocketGiftBean;
import com.evmebex.chatroom.cmd.dispatch.ContentMessageDispatcher;
import com.evmebex.chatroom.helper.RoomSessionHelper;
import com.evmebex.chatroom.manager.AppointmentDealQueue;
import com.evmebex.chatroom.manager.FloatWindowManager;
import com.evmebex.fresco.loader.FrescoLoader;
import com.evmebex.resource.ResourceCacheManager;
import com.evmebex.android.net.NetworkChecker;
import com.evmebex.vip.util.BubbleHelper;
import io.reactivex.functions.Consumer;
import com.evmebex.ChatRoomBridge;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomBuyFansBean;
import com.evmebex.chatroom.entity.ChatRoomStatusInfo;
import com.evmebex.chatroom.helper.ChatRoomPermission;
import com.evmebex.voices.PlayRequest;
import android.widget.AdapterView;
import com.evmebex.android.lib.utils.FileLogUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchQSCGBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomAppointmentByeByeBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomAppointmentDealBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomMarryTipsBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderChanged;
import com.evmebex.chatroom.cmd.bean.ChatRoomPKEndBean;
import com.evmebex.chatroom.cmd.bean.SeatExtDataUpdateBean;
import com.evmebex.env.ServerHosts;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.oss.OssFileUpload;
import java.io.File;

/**
 * Implements the presenter's view contract together with the callback interfaces of the gift,
 * message, keyboard and emoji helpers, so those helpers call straight back into the methods below.
 * The protected hooks near the end (onRoomInfoApplied, isChatRoomEnabled, updatePkStatus and the
 * others) are empty or return fixed values here, and subclasses can override them for their room
 * templates.
 */
public class ChatRoomFragment extends BaseMvpFragment implements SubscribedItemOnClick
        , MentionListener, GiftShowManager.AllRoomGiftConsumer, GiftShowManager.OnQueueEmptyListener,
        GiftShowListener, ChatRoomControlContract.View2, DialogContract, BalanceCallback, PlayerHelper.Player,
        ChatRoomMessageManager.RoomEventListener, ChatRoomGiftTurntableLayout.OnSendClickListener,
        ChatRoomKeyBoard.KeyboardChangeListener, EmojiPanelController.ExpressionClickListener
     {
    protected GiftAllRocketView allRocketView;//全服礼物特效
    protected ChatRoomGiftAllSeatShow giftAllSeatShow;
    protected RedPacketRainShow redPacketRain; //红包雨
    protected MusicListDialogFragment musicListDialog;//音乐列表
    protected ChatRoomGiftAnimLayout giftAnimLayout;//礼物特效播放
    protected FixedSeatViewCover fixedSeatViewCover;//麦旁特效
    protected ApngImageView apngImage;
    protected EmojiPanelController emojiPanel;
    protected View bottomBarView;
    protected View contentView;
    protected ViewGroup contentContainer;
    protected EditText inputEdit;//输入编辑框
    protected EmojiTypeButton emojiButton;
    protected EmojiTypeButton emojiBigButton;
    protected EmojiTypeButton evmebexEmojiButton;
    protected ViewPager emojiPager;
    /**
     * Root container of the room. initWidgets gives it the default gradient background, while the
     * room's own background image goes into imageView through loadBackground.
     */
    protected View containerView;
    /** 公聊列表 */
    protected RecyclerView msgRecyclerView;
    /**
     * Overlay that holds one drawee per seat. onMessageReceived looks up a seat's view by the seat
     * index and attaches the overlay to seatView before it shows an image on that view.
     */
    protected SeatViewAttacher seatGroupView;
    protected ImageButton micButton;
    protected ImageButton collapseButton;
    protected ImageButton closeButton;
    protected ImageButton chatButton;
    protected LinearLayout newMsgLayout;
    protected TextView newMsgText;
    protected RelativeLayout topLayout;
    protected String currentRoomId;
    /**
     * Scratch map for JSON request bodies. dialogCallBack and sendSeatAction assign a fresh
     * HashMap before filling it and serialising it with fastjson, so no request carries keys left
     * over from an earlier one.
     */
    protected Map extraMap;
    /**
     * Numeric id of the current room. initRoomData sets it from the arguments and onRoomInfo
     * replaces it with the server's value. It keys presenter calls, GiftManageUtil's per-room
     * receiver and batch entries, and the turntable and red packet bindings.
     */
    protected long roomId;//房间ID
    protected ChatRoomKeyBoard keyBoard;//键盘
    /**
     * Adapter over ChatRoomMessageManager's message list. releaseRoomResources releases and nulls
     * it, which is why every message callback checks it for null first.
     */
    protected ChatRoomMsgListAdapter2 msgAdapter;
    /**
     * Last balance delivered through showBalance. The first-charge dialog opened from the ibFirst
     * button is handed this value.
     */
    protected BalanceEntity balance;
    protected BigExpressionDialog bigExpressionDialog;//大表情弹框
    /**
     * User the gift turntable currently points at. Seat taps, canManage, animateGiftPanel and
     * updateGiftReceiver set it. resetGiftReceiver and checkSelectedUserSeat clear it when that
     * user no longer sits in a guest seat.
     */
    protected ChatRoomUserEntity selectedUser;
    protected View pkEntryView;
    protected WeeklyStarRollingView weeklyStarView;
    /**
     * Mention helper. initKeyBoard creates it once and adds it to the input as a TextWatcher.
     * Message avatars and seat long-presses insert mentions through it, and its mention positions
     * go out with each sent message.
     */
    protected AtManager atManager;
    private View allRoomShowGiftLayout;
    private View giftAllRoomClickable;
    private TextView giftNameText;
    private TextView giftPriceText;
    private TextView giftCountText;
    private TextView hintText;
    private ImageView coverImageView;
    private ImageView closeImage;
    private ChatRoomNewGiftNumPopup giftNumPopup;
    private BannerCritView bannerCritView; //暴击横幅
    private BannerNobleView nobleBanner;//贵族进场横幅
    private CommonDialog commonDialog;
    /**
     * Seat grid, built in sendRoomSubscribe and placed inside topLayout. Callers find its child
     * SeatViews with findView, passing the index that ChatRoomManager.indexOfSeat returns for a
     * Seat.
     */
    protected com.evmebex.chatroom.zeus.SeatListView seatView;//麦序
    protected RoomMasterHeaderInfoLayout masterHeaderLayout;
    protected TextView congAiZhiText;
    protected ChatRoomHeadLayout guardHeadOne;
    protected ChatRoomHeadLayout guardHeadTwo;
    protected ChatRoomHeadLayout guardHeadThree;
    protected ImageButton giftButton;//礼物按钮
    protected ImageButton firstButton;
    protected ImageButton micToolButton;
    protected ImageButton moreButton;
    protected View guestSeatView;
    protected TextView countText;
    protected TextView idText;//房间号
    protected TextView titleText;
    protected Button applyListButton;//申请列表
    protected Button applySortButton;
    protected Button applyMicButton;
    protected Button applyBossSeatButton;
    protected TextView subtitleText;
    protected ImageView atImage;
    protected TextView roomNoticeText;
    protected ChatRoomPendantView pendantView;
    protected RedPacketPendantView redPacketPendant;
    protected SimpleDraweeView avatarView;
    protected SimpleDraweeView backgroundImage;
    protected View effectContainer;
    private CommonDialog confirmDialog;
    /**
     * Circular countdown shown in place of the gift button during a combo. When its progress
     * reaches 0, the listener set in initWidgets calls hideGiftTurntable.
     */
    private CircleProgressbar progressBar;//倒计时progressbar
    private View comboView;
    /**
     * Set by actionReceiver on CHATROOM_PK_START. The next onResume replays onPkStarted with
     * pendingPkBean, clears both fields, and returns before its usual refresh.
     */
    private boolean pendingResumeRestore;
    private ChatRoomPKStartBean pendingPkBean;
    private BottomDialogMenu bottomMenu;
    private AnimatedDrawable2 animDrawable;

    /**
     * 发红包弹窗对象
     */
    private SendRedPacketDialogFragment redPacketDialog;
    private BroadcastReceiver receiver;
    /**
     * Tap counter for the room id label. onLogTap uploads the logs on the fifth tap and sets the
     * counter back to 0.
     */
    private int pendingAction;
    /**
     * True from onResume until onStop. notifyEntered plays entrance effects only while it is set,
     * and checkOverlayPermission answers false at once while it is clear.
     */
    private boolean isForeground;
    private boolean micOpenFlag;
    private CommonDialog applyDialog;
    /**
     * Cached room entity. getCurrentRoom and several click handlers overwrite it from
     * ChatRoomManager's room info; when the manager holds no info, the previous value is kept.
     */
    private ChatRoomEntity room;

    private boolean godJumpIn;//是否是大神派单进入的房间
    private String lastRoomKey;//来源入口
    private DanmuView danmuView;//弹幕view
    private ViewStub chatRoomGuideStub;//首次进入聊天室引导
    private FirstTipDialog firstTipDialog;
    private ChatRoomMoneyFirstChargeDialog firstChargeDialog;
    private boolean autoScrollPending = false;// 是否有未看的新消息
    private JCTXView jctxView;
    private JCDHView jcdhView;
    private GZJCTXView gzJctxView;
    private GZJCDHView gzJcdhView;
    private SimpleDraweeView nobleAvatarView;
    /**
     * True once onFuncHeightChanged has shrunk the message list for the keyboard. onPanelClosed
     * and onChatListTouch do nothing unless it is set, and onPanelClosed clears it after restoring
     * the list.
     */
    private boolean keyboardHeightSet;
    private NobleEntranceView nobleEntranceView;
    private BroadcastReceiver eventReceiver;
    /**
     * True while the combo countdown replaces the gift button. onDoubleHit sets it. hideGiftPanel,
     * hideGiftTurntable and checkSelectedUserSeat clear it and restore the button, and the two
     * hide methods return early when it is already false.
     */
    private boolean comboActive;
    private View headerView;
    private TextView giftNumText;
    private TextView noticeText;
    /**
     * Noble broadcast banner layout. refreshCmdBanner shows it while a banner plays and hides it
     * once the banner queue is empty. Its top margin is set after effectContainer has been laid
     * out.
     */
    private View footerView;
    ChatRoomCannotInFragment cannotInFragment;
    /**
     * Subscription of the latest onSpeaking computation. A new speaking update disposes the old
     * one first, so an older result never overwrites a newer one in seatView.
     */
    DisposableObserver rxObserver;
    /**
     * Float menu anchor. It is computed from the close button's position on first use and reused
     * afterwards.
     */
    Point screenPoint;
    boolean keyboardVisible;
    public String source;
    protected View rootView;
    protected View loadingView;
    protected ImageView roomBgImage;
    protected ChatRoomGiftTurntableLayout turntableLayout;
    protected CommonSwitchRedLayout switchRedLayout;//自动连击组件
    /**
     * True while automatic combo sending is on. The combo button, the switch and resetDoubleHit
     * each turn it off and restart the countdown.
     */
    boolean comboInProgress = false;
    /**
     * True while a command banner plays. onQueueEmpty starts no new banner until refreshCmdBanner
     * finds the banner queue empty and clears this flag.
     */
    private boolean comboShowing = false;
    /**
     * Titled-seat count taken from onNobleSeatUpdated or syncNobleSeatNum. refreshPendantInfo
     * passes it to the pendant, and showNobleJoinDialog picks its report scene from it.
     */
    int comboCount = 0;
    /**
     * Entrance effects of styles 1, 2, 3, 5 and 6, played one at a time by jctxView or gzJctxView.
     * dispatchIntoOut keeps the queue at 26 entries at most.
     */
    private ConcurrentLinkedQueue<ChatRoomIntoOutBean> intoOutQueue = new ConcurrentLinkedQueue<>();
    /**
     * Entrance effects of styles 4 and 7, played one at a time by jcdhView or gzJcdhView, under
     * the same 26-entry cap.
     */
    private ConcurrentLinkedQueue<ChatRoomIntoOutBean> intoOutPendingQueue = new ConcurrentLinkedQueue<>();
    boolean intoAnimRunning = false;
    boolean outAnimRunning = false;
    private int intoOutCount = 0;
    /**
     * Listener the gift turntable uses to ask the room for its sending rules and to hand back send
     * requests. bindRoomComponents installs it with setGiftSelectPanelListener. Each method reads
     * live room state from ChatRoomManager rather than anything the panel keeps.
     */
    ChatRoomGiftTurntableLayout.GiftSelectListener turntableCallback = new ChatRoomGiftTurntableLayout.GiftSelectListener() {
        @Override
        public boolean isUserSelectable() {
            // In template 8 rooms the sender cannot choose a receiver.
            return ChatRoomManager.getInstance().getRoomTemplate() != 8;
        }

        @Override
        public boolean isSelfSendAllowed() {
            // Sending to oneself is allowed only in template 2 rooms, and only while the current
            // user holds a seat there.
            return ChatRoomManager.getInstance().getRoomTemplate() == 2 &&
                    ChatRoomManager.getInstance().hasSeat(UserStore.getHxUserId());
        }

        @Override
        public void onSendError(int code, String msg, String giftId, int giftNum) {
            ChatRoomFragment.this.onSendGiftFailed(code, msg);
        }

        @Override
        public void onFreeGiftSend(long ids, boolean isOne, long price, long userId, int amount) {
            // Each guard returns silently, so a free gift sent before the presenter or the room
            // info exists is dropped. Refreshing the room field here also keeps getCurrentRoom's
            // cache current.
            if (ChatRoomFragment.this.presenter == null) return;
            if (getChatRoomInfo() == null) return;
            room = getChatRoomInfo().getRoom();
            if (room == null) return;
            // The owner's string id is parsed to a long; a room without an owner sends 0.
            long ownerUserId = room.getOwner() == null ? 0L : ValueOf.toLong(room.getOwner().getId());
            // isOne picks sendRoomGift; otherwise sendGiftWithMaster is used, which also receives
            // the gift's price.
            if (isOne) {
                ((ChatRoomControlContract.Presenter2) ChatRoomFragment.this.presenter).sendRoomGift(userId, ids, ownerUserId, amount);
            } else {
                ((ChatRoomControlContract.Presenter2) ChatRoomFragment.this.presenter).sendGiftWithMaster(
                        price, userId, ids, ownerUserId, amount
                );
            }
        }

        @Override
        public void onKnapsackGiftSend(boolean isAll, long ids, long batchId, int tableId, int num, String userId) {
            List<String> allUserIds = new ArrayList<>();
            // For isAll, every user id in ChatRoomManager's user list is collected, skipping empty
            // ids and "-1", the id canManage treats as the all-seat choice.
            if (isAll) {
                List<ChatRoomUserEntity> allUsers = ChatRoomManager.getInstance().getUserList();
                if (allUsers != null && !allUsers.isEmpty()) {
                    for (int i = 0; i < allUsers.size(); i++) {
                        String id = allUsers.get(i).getId();
                        if (!StringUtils.isEmptyOrNullStr(id)) {
                            if (!id.equals("-1")) allUserIds.add(id);
                        }
                    }
                } else {
                    // An empty or missing user list ends the send before the presenter is reached.
                    return;
                }
            } else {
                allUserIds.add(ValueOf.toString(num));
            }
            ((ChatRoomControlContract.Presenter2) ChatRoomFragment.this.presenter).uploadVideoGift(allUserIds, batchId, tableId, ids, userId);
        }

        @Override
        public void onRedPacketSend(long userId, long amount) {
            // Skipped once the fragment is no longer alive, so no dialog is shown on a detached
            // fragment.
            if (!isAlived()) return;
            // The dialog gets the room title, or an empty string when ChatRoomManager has no room
            // info yet.
            String content = ChatRoomManager.getInstance().getRoomInfo() != null ?
                    ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle() : "";
            String roomType = ChatRoomManager.getInstance().getTemplateLabel();
            // The dialog is kept in redPacketDialog so that showBalance can push a newer balance
            // into it while it is open.
            redPacketDialog = SendRedPacketDialogFragment.newInstance(
                    userId, amount + "", "1",
                    roomType, content
            );
            redPacketDialog.show(getChildFragmentManager(), "sendRedPacketDialogFragment");
        }

        @Override
        public void onGiftSend(long ids, ChatRoomUserEntity selected, GiftEntity gift, BatchGift batchGift, int num, int allCount) {
            // 保存礼物选项
            saveGiftSelection(ids, gift, num, allCount);
            // The receiver and batch are stored in GiftManageUtil under the key ids, the same key
            // saveGiftSelection uses for the chosen gift.
            GiftManageUtil.getInstance(getContext()).setReceiverUser(ids, selected);
            GiftManageUtil.getInstance(getContext()).setBatchGift(ids, batchGift);
        }

        public void saveGiftSelection(long id, GiftEntity gift, int index, int tabIndex) {
            GiftManageUtil.getInstance(getContext()).saveGiftSelection(id, gift, index, tabIndex);
        }

        @Override
        public void onShowReceiverSelector(View v, ChatRoomUserEntity entity) {
            showPacketReceiverPicker(v, entity);
        }

        @Override
        public void onShowNumSelector(View v, BatchGift entity) {
            showGiftNumPopup(v, entity);
        }

        @Override
        public void onPanelHidden() {
            // The panel reports that it closed; only the turntable view is hidden, and the combo
            // state is left as it is.
            turntableLayout.setVisibility(View.GONE);
        }

        @Override
        public void onBalanceRefresh() {
            // Balance reloads go through the presenter's loadBalance; the result comes back in
            // showBalance.
            loadPresenterData();
        }

        @Override
        public int getAllGiftUserCount() {
            // An "all" send counts every online user in the room, not only the seated users.
            return ChatRoomManager.getInstance().getOnlineCount();
        }

        @Override
        public void onShowSeatSelector(View v, ChatRoomUserEntity entity) {
            showGiftReceiverPicker(v, entity);
        }

        public void onTableSwitched() {
            // Switching gift tables re-resolves the receiver, because the new table may not allow
            // the previous one.
            refreshGiftReceiver();
        }

        public void onRedPacketReady() {
            if (redPacketPendant != null) redPacketPendant.setVisibility(View.VISIBLE);
        }

        public void onFlagsCancelled() {
            // When auto combo is cancelled from the panel, the countdown restarts so the combo
            // button times out again.
            comboInProgress = false;
            ChatRoomFragment.this.progressBar.reStart();
        }
    };
    /**
     * Owner id of the current room, "0" until updateRoomMasterInfo reads the owner.
     * updateSubscribeVisibility compares it with the current user, and onCloseReminder passes it
     * to the close activity.
     */
    protected String ownerId = "0";
    private boolean firstResume = true;
    /**
     * Handles in-process broadcasts registered in onViewCreated. A room refresh needs a positive
     * room id in the intent. The at-image toggles on the set and cancel actions. A PK start is
     * deferred to the next onResume.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || StringUtils.isEmpty(intent.getAction())) return;
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "CHATROOM_REFRESH": {
                    long roomId = intent.getLongExtra("roomId", -1L);
                    // A missing roomId extra reads as -1, and any value of 0 or less is ignored.
                    if (roomId > 0) refreshRoom();
                    break;
                }
                case "CHATROOM_CANNER_SUCCESS":
                    setAtVisible(false);
                    break;
                case "CHATROOM_SET_SUCCESS":
                    setAtVisible(true);
                    break;
                case "CHATROOM_PK_START":
                    pendingResumeRestore = true;
                    if (intent.hasExtra("ChatRoomPKStartBean")) {
                        pendingPkBean = intent.getParcelableExtra("ChatRoomPKStartBean");
                        pendingResumeRestore = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Failed join attempts counted by the retry path in enterRoom. The fourth counted failure
     * stops the retries and leaves the room.
     */
    int pendingCount = 0;
    protected String userTime;
    protected Map paramMap;
    protected ZeusManager zeusManager;
    protected ImageButton bigEmojiButton;//表情包标志
    protected TextView debugText;
    protected TextView noticeEntryText;
    protected ImageView imageView;//背景图片
    private CommonDialog commonDialog2;
    /**
     * True while a jcdhView or gzJcdhView entrance effect plays. dispatchIntoOut starts the
     * pending queue only while it is false.
     */
    boolean hasNotifiedEnter = false;
    /**
     * True while a jctxView or gzJctxView entrance effect plays. dispatchIntoOut starts
     * intoOutQueue only while it is false.
     */
    boolean dataLoaded = false;


    protected View bottomBar;

    //直接进入房间
    boolean directly = false;
    private boolean autoScrollToBottom = true;// 是否自动跳转到底部

    /**
     * Successful log uploads counted by uploadLogFiles. finishUpload runs once the count reaches
     * the number of files being sent.
     */
    int uploadedLogCount = 0;
    private View giftPanelView;
    private ImageView giftImage;
    protected ImageView titleImage;
    protected RelativeLayout seatsLayout;
    private SimpleDraweeView giftAvatarView;
    Point point;
    public String currentRoomIdStr;
    protected String ownerT;
    protected View weeklyStarLayout;
    public String extra;


    /**
     * Indices into the guard rank list, matched to the top1, top2 and top3 head views in
     * refreshGuardHeads and showGuardRankDialog.
     */
    private static final int GUARD_RANK_ONE = 0;

    private static final int GUARD_RANK_TWO = 1;

    private static final int GUARD_RANK_THREE = 2;
    protected EmojiTypeButton emojiTypeButton;
    protected SeatViewAttacher seatViewAttacher;
    private ImageView firstIcon;
    private ImageView secondIcon;
    protected TextView roomInfoText;
    protected SimpleDraweeView firstDraweeView;
    protected SimpleDraweeView secondDraweeView;
    private TextView tipText;
	protected String stateCode = "0";
	boolean initialized = false;
	boolean loaded = false;

    protected String roomIdText;

    private BannerCritView critBanner;

    /**
     * 送礼物进度条
     */
    private CircleProgressbar giftProgressbar;

    /**
     * 礼物转盘引导
     */
    private View giftGuideView;

    private boolean giftProgressShown;

    public String extraText;

    boolean pending = false;
    protected View topBarView;
    private ImageView iconImage;
    protected ChatRoomHeadLayout headLayout;
    protected ImageButton menuButton;
    private SendRedPacketDialogFragment sendRedPacketDialog;
    private boolean paused;
    private CommonDialog permissionDialog;
    boolean roomInited;
    boolean giftPanelOpened = false;
    private int retryCount = 0;
    private int selectedIndex;


    private CommonDialog joinRoomDialog;


    @Override
    public MvpPresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply another presenter without overriding
        // the base class hook.
        return newPresenter();
    }

    @Override
    public void onPkStarted(ChatRoomPKStartBean pkStartBean) {
        // The bean's contents are not used. pollRoomGift sends the presenter's addSeat call with
        // the current room id and 3.
        long roomId = ChatRoomManager.getInstance().getRoomId();
        pollRoomGift(roomId);
    }

    @Override
    public void onCritNotify(ChatRoomCritNotify notify) {
        // When the crit was sent by the current user, a one-shot animation plays over the message
        // list and the turntable runs its own crit animation. The URL is the gift resource base
        // plus the multiple and "_b.webp"; for multiple 10 it ends in "10_b.webp". Crits by other
        // users are drawn on their seats by showSeatCritAnim.
        if (notify != null) {
            if (!StringUtils.isEmpty(notify.getsUserId()) && notify.getsUserId().equals(UserStore.getHxUserId())) {
                avatarView.setVisibility(View.VISIBLE);
                int multiple = notify.getMultiple();
                String url = AppSwitches.getGiftResourceUrl() + multiple + "_b.webp";
                if (!StringUtils.isEmpty(url)) {
                    // setLoopCount(1) plays the animation once; the stop callback then hides the
                    // view again.
                    FrescoHelper.createRequest(url)
                            .setLoopCount(1).into(
                            avatarView,
                            new ImageListenerAdapter() {
                                @Override
                                public void onAnimationStop(AnimatedDrawable2 drawable) {
                                    super.onAnimationStop(drawable);
                                    avatarView.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailure(String url) {
                                    super.onFailure(url);
                                    // A failed URL is evicted from Fresco's cache so the next crit
                                    // with the same multiple downloads it again.
                                    FrescoHelper.evictFromCache(url);
                                }
                            }
                    );
                }
                if (turntableLayout != null) {
                    turntableLayout.startCritAnim(notify);
                }
            }
            // Runs for every notify, including the current user's; showSeatCritAnim returns at
            // once for the current user.
            showSeatCritAnim(notify);
        }

    }

    /**
     * Places backgroundImage, 104dp wide, centred over the sender's seat avatar and raised 20dp.
     * For example, an avatar at screen x 300 that is 150px wide, at density 3, gives (150 − 312) /
     * 2 = −81, so the effect's x is 219. Nothing is shown when the sender has no guest seat or the
     * seat has no index.
     */
    private void showSeatCritAnim(ChatRoomCritNotify notify) {
        if (UserStore.getHxUserId().equals(notify.getsUserId())) return;
        // Guest seats are keyed by user id, so the crit sender's id finds their seat directly.
        Seat seat = (Seat) ChatRoomManager.getInstance().getGuestSeats().get(notify.getsUserId());
        int multiple = notify.getMultiple();
        if (seat != null) {
            backgroundImage.setVisibility(View.VISIBLE);
            int index = ChatRoomManager.getInstance().indexOfSeat(seat);
            if (index >= 0) {
                ImageView avatar = seatView.findView(index).getAvatar();
                int[] location = new int[2];
                avatar.getLocationOnScreen(location);
                int wid = (avatar.getWidth() - DeviceUtils.dip2px(104)) / 2;
                int ty = -DeviceUtils.dip2px(40) / 2;
                int tx = wid + location[0];
                int y = ty + location[1];
                backgroundImage.setX(tx);
                backgroundImage.setY(y);
                String url = AppSwitches.getGiftResourceUrl() + multiple + "_b.webp";
                if (!StringUtils.isEmpty(url)) {
                    FrescoHelper.createRequest(url)
                            .setLoopCount(1).into(
                            backgroundImage,
                            new ImageListenerAdapter() {
                                @Override
                                public void onAnimationStop(AnimatedDrawable2 drawable) {
                                    super.onAnimationStop(drawable);
                                    backgroundImage.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailure(String url) {
                                    super.onFailure(url);
                                    FrescoHelper.evictFromCache(url);
                                }
                            }
                    );
                }

            }



        }
    }

    @Override
    public void onSendClick(View v, ChatRoomUserEntity entity) {
        // Only records the gift analytics event, and only while the room has a non-empty title;
        // the gift itself is sent through the turntable callbacks.
        if (ChatRoomManager.getInstance().getRoomInfo() != null &&
                ChatRoomManager.getInstance().getRoomInfo().getRoom() != null &&
                !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())) {
            new EventTracker().event("roomoperation")
                    .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                    .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                    .put("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                    .put("roomObjectID", entity.getId())
                    .put("roomObjectName", entity.getNickname())
                    .put("roomoperation", "送礼").report();
        }

    }

    @Override
    public void onDoubleHit() {
        // Replaces the gift button with the combo countdown. The button is made unclickable so the
        // panel cannot open twice during a combo.
        turntableLayout.setVisibility(View.GONE);
        giftButton.setVisibility(View.INVISIBLE);
        giftButton.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        Log.e("isCombo", "isCombo  " + comboInProgress);
        // With auto combo on, the bar only refreshes its progress; otherwise the countdown starts
        // again from full.
        if (comboInProgress) {
            progressBar.reProgress();
        } else {
            progressBar.reStart();
        }
        comboActive = true;
        if (switchRedLayout.getVisibility() == View.GONE) {
            switchRedLayout.setVisibility(View.VISIBLE);
        }
        // Only computed while the turntable has no double-hit position. The listener is not
        // removed afterwards, so later layout passes update the position again.
        if (turntableLayout.getDoubleHitPos() == null) {
            // Once laid out, the combo button's centre becomes the turntable's double-hit position
            progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (progressBar == null || turntableLayout == null) return;
                    int[] location = new int[2];
                    progressBar.getLocationOnScreen(location);
                    location[0] += progressBar.getMeasuredWidth() / 2;
                    location[1] += progressBar.getMeasuredHeight() / 2;
                    turntableLayout.setDoubleHitPos(location);
                }
            });
        }
    }

    @Override
    public void onQueueEmpty() {
        // Called by GiftShowManager when its gift queue empties. A banner starts only when the
        // footer exists and no banner is already playing.
        if (footerView == null) {
            return;
        }
        if (comboShowing) {
            return;
        }
        refreshCmdBanner();

    }

    /**
     * 展示下一条横幅
     */
    private void refreshCmdBanner() {
        // Takes the next banner and hands it to a two-step handler chain: the crit handler gets it
        // first and passes it on to the noble handler. The banner-end listeners set in initWidgets
        // call back here, so banners play one at a time until the queue is empty; then the footer
        // is hidden and comboShowing is cleared.
        ChatRoomCMDBannerBase bannerBase = NobleBannerQueue.getInstance().pollBanner();
        if (bannerBase != null) {

            comboShowing = true;
            footerView.setVisibility(View.VISIBLE);

            CritShowAnimHandler critShowAnimHandler = new CritShowAnimHandler(bannerCritView);
            NobleAnimHandler nobleAnimHandler = new NobleAnimHandler(nobleBanner);
            critShowAnimHandler.setNext(nobleAnimHandler);
            critShowAnimHandler.doAnim(bannerBase);
        } else {
            footerView.setVisibility(View.GONE);
            comboShowing = false;
        }
    }

    @Override
    public void consume(final ChatRoomAllRoomShowGiftBean bean) {
        if (bean == null) return;
        // Message type 9 goes to the marry banner; every other type fills the all-room gift
        // banner.
        if (bean.getMsgType() == 9) {
            showMarryGift(bean);
        } else {
            if (allRoomShowGiftLayout == null) return;
            // The click listener is bound again for each bean, so a tap acts on the gift currently
            // shown.
            giftAllRoomClickable.setOnClickListener(v -> onAllRoomGiftClick(bean, v));
            //送礼玩家头像
            ImageLoader3.getInstance().loadAvatar(coverImageView, String.valueOf(bean.getSenderID()), "");
            //房间名称
            giftNameText.setText(StringUtils.isEmptyOrNullStr(bean.getGiftRoomName()) ? "" : bean.getGiftRoomName());
            //送礼玩家
            giftPriceText.setText(StringUtils.isEmptyOrNullStr(bean.getSenderName()) ? "" : bean.getSenderName());
            //收礼玩家
            giftCountText.setText(StringUtils.isEmptyOrNullStr(bean.getReceiverName()) ? "" : bean.getReceiverName());
            //礼物Icon
            GiftCache.loadGiftIcon(closeImage, bean.getBoxId() > 0 ? bean.getBoxId() : bean.getGiftID());

            //礼物数量
            giftNumText.setText(bean.getCombo() > 0 ? ValueOf.toString(bean.getCombo()) : "0");

            // The banner slides in and back out on its own, using the timing arguments 500 and
            // 3000.
            ViewAnimations.slideInAndOut(getActivity(), allRoomShowGiftLayout, 500, 3000);
        }
    }

    private void onAllRoomGiftClick(ChatRoomAllRoomShowGiftBean bean, View view) {
        // A gift sent in the current room needs no jump, so the tap is ignored.
        if (bean.getGiftRoomID() == ChatRoomManager.getInstance().getRoomId())
            return;
        new EventTracker().event("fulljump")
                .put("chatroomID", String.valueOf(bean.getGiftRoomID()))
                .put("chatroomName", bean.getGiftRoomName())
                .track();
        showJoinConfirm(RoomGiftInfo.fromAllRoomShowGift(bean));
    }

    public void showMarryGift(ChatRoomAllRoomShowGiftBean bean) {
        // The marry banner views are looked up once and cached; the top margin puts the banner
        // 10dp below the notch.
        if (headerView == null) {
            headerView = findViewById(R.id.layoutAllRoomShowMarry);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
            lp.topMargin = NotchScreenUtil.getNotchSizeHeight(getActivity()) + DeviceUtils.dip2px(10);
        }
        if (hintText == null) {
            hintText = (TextView) findViewById(R.id.tvRoomNameOfMarryContent);
        }
        if (noticeText == null) {
            noticeText = (TextView) findViewById(R.id.tvRoomContentOfMarryContent);
        }
        // The second check covers a layout without the marry banner, where the lookup above
        // returned null.
        if (headerView == null) {
            return;
        }
        if (bean != null) {
            hintText.setText(bean.getTitle4Marry() != null ? bean.getTitle4Marry() : "");
            noticeText.setText(bean.getText4Marry() != null ? bean.getText4Marry() : "");
        }
        ViewAnimations.slideInAndOut(getActivity(), headerView, 500, 3000);
    }

    @Override
    public void onOpenNobility(ChatRoomOpenNobility chatRoomOpenNobility) {
        if (chatRoomOpenNobility != null && chatRoomOpenNobility.getUserinfo() != null && chatRoomOpenNobility.getUserinfo().getDecorateInfo() != null) {
            long decorationId = chatRoomOpenNobility.getUserinfo().getDecorateInfo().getOpenEfficacyId();

            // An open-effect id of 0 means the user has no effect to show.
            if (decorationId == 0) return;

            VipResourceRenderer.fetchResource(decorationId, vipResource -> showNobilityEntrance(chatRoomOpenNobility, vipResource));
        }
    }

    /**
     * The resource content is parsed synchronously into a JCTX. It is copied onto a new entrance
     * bean together with the user's decoration and nobility info. Only resources of style 1 are
     * dispatched: they are switched to style 7, which sends them to the pending queue played by
     * the jcdh views. Content that fails to parse is logged and dropped.
     */
    private void showNobilityEntrance(ChatRoomOpenNobility chatRoomOpenNobility, VipResource vipResource) {
        if (vipResource == null) return;

        String vipResourceDesc = vipResource.getDesc();
        try {
            JCTX inOut = GSON.create().callbackInUI()
                    .data(vipResource.getContent())
                    .getSync(JCTX.class);
            if (inOut == null) return;

            ChatRoomIntoOutBean rtmMsg = new ChatRoomIntoOutBean();
            rtmMsg.setRoomId(chatRoomOpenNobility.getRoomID());
            rtmMsg.setUsername(chatRoomOpenNobility.getUserName());
            rtmMsg.setDecorateInfo(chatRoomOpenNobility.getUserinfo().getDecorateInfo());
            rtmMsg.setNobilityInfo(chatRoomOpenNobility.getUserinfo().getNobilityInfo());
            rtmMsg.setIsOpenNoble(1);
            rtmMsg.setOpenType(chatRoomOpenNobility.getOpenType());
            rtmMsg.setDesc(vipResourceDesc);
            rtmMsg.setJinChangTeXiao(inOut);

            if (inOut.getStyle() == 1) {
                inOut.setStyle(7);
                dispatchIntoOut(rtmMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSpeakerShown(RoomSpeakerShowBean rtmMsg) {
        // Horn messages go straight to the danmaku view; nothing is queued here.
        if (rtmMsg == null) return;
        if (danmuView != null) {
            danmuView.playDanmuku(rtmMsg);
        }
    }

    @Override
    public void onNobleSeatUpdated(ChatRoomNobleSeatBean bean) {
        if (bean == null)
            return;
        // Updates for another room are ignored, since this event can arrive after a room switch.
        if (bean.getRoom_id() != roomId)
            return;
        String displayNum = bean.getDisplay_num();
        comboCount = bean.getNum();
        refreshPendantInfo();
        if (!TextUtils.isEmpty(displayNum) && null != nobleEntranceView) {
            nobleEntranceView.setNobleNum(displayNum);
        }
    }

    private void syncNobleSeatNum(String chatroomID) {
        VipSyncHelper.syncWithListener(chatroomID, new SyncResultListener() {
            @Override
            public void onSyncResult(SyncResult result) {
                // Called with the sync result. The seat count refreshes the pendant; the display
                // number updates the noble entrance unless it is empty or "0". The weekly star
                // flag shows or hides guestSeatView.
                String num = result.getTitleSeatDisplayNum();
                comboCount = result.getTitleSeatNum();
                refreshPendantInfo();
                if (!TextUtils.isEmpty(num) && !"0".endsWith(num)) {
                    nobleEntranceView.setNobleNum(num);
                }
                if (guestSeatView != null) {
                    guestSeatView.setVisibility(result.isShowWeeklyStar() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }


    /**
     * 刷新房间信息
     */
    public void refreshPendantInfo() {
        // Pushes roomId and the titled-seat count to the pendant view; does nothing before the
        // pendant has been found.
        if (pendantView != null) {
            pendantView.setRoomInfo(roomId, comboCount);
        }
    }


    @Override
    public void onOtherPlatformJoin(ChatRoomOtherPlatformJoinIn message) {
        // The dialog is built only once. The first time, an event without a room id, or with the
        // current room's id, is ignored. Later events just show the existing dialog again if it is
        // not showing.
        if (null == commonDialog) {
            if (null == message || 0 == message.getCurrentRoomID() || ChatRoomManager.getInstance().getRoomId() == message.getCurrentRoomID())
                return;
            commonDialog = new CommonDialog.Builder(getContext())
                    .setTitle(ResUtil.getString(R.string.a_0112))
                    .setContent(ResUtil.getString(R.string.chat_room_other_platfrom_join_in))
                    .setNeutralButton(ResUtil.getString(R.string.a_0173), view -> onSwitchRoomConfirmed(message, view))
                    .show();
        } else {
            if (!commonDialog.isShowing()) {
                commonDialog.show();
            }
        }
    }

    private void onSwitchRoomConfirmed(ChatRoomOtherPlatformJoinIn message, View view) {
        if (null != commonDialog2) {
            commonDialog2.dismiss();
        }
        // Reports leaving this room, then switches to the room the other platform joined through
        // pollRocketGift, which keeps the entry key the user came from.
        ChatRoomUtils.reportExit();
        pollRocketGift(message.getCurrentRoomID());
    }

    @Override
    public void onTip(String msg) {
        // Clears the room state first, so the current-room marker is empty before the cover
        // fragment appears and the host page closes.
        resetRoomState();
        ToastUtil.l(StringUtils.isEmptyOrNullStr(msg) ? getString(R.string.chat_room_kick_out) : msg);
        showCannotInFragment();
        exitHostPage();
    }

    public void showCannotInFragment() {
        // commitAllowingStateLoss lets the cover fragment be placed even after the host's state
        // has been saved, instead of throwing.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        cannotInFragment = ChatRoomCannotInFragment.newInstance();
        transaction.replace(R.id.replace4Cover, cannotInFragment);
        transaction.commitAllowingStateLoss();
    }

    public void leaveChatRoomPage() {
        // In the DDT channel the room sits inside ChatRoomHomeFragment, so its popup is shown and
        // the main bottom navigation is asked to reappear. Elsewhere the room is its own
        // ChatRoomActivity, which is finished.
        switch (AppChannel.getChannelName()) {
            case "DDT":
                Fragment fragment = getParentFragment();
                if (fragment instanceof ChatRoomHomeFragment) {
                    ((ChatRoomHomeFragment) fragment).setPopupVisible(true);
                    BroadcastCenter.getInstance().action("ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW").intent(new Intent().putExtra("isShow", true)).broadcast();

                }
                break;
            default:
                Activity activity = getActivity();
                if (activity instanceof ChatRoomActivity) {
                    activity.finish();
                }
        }
    }

    public void restoreAfterCannotIn() {
        // Removes the cover fragment and hides its container, undoing showCannotInFragment and
        // onRefreshStarted.
        removeCannotInFragment();
        setCannotInVisible(false);
    }


    public void removeCannotInFragment() {
        if (cannotInFragment == null) return;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(cannotInFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onWarning(String msg) {
        // Like onTip, but with no default text: an empty message shows no toast.
        resetRoomState();
        if (!StringUtils.isEmptyOrNullStr(msg)) {
            ToastUtil.l(msg);
        }
        showCannotInFragment();
        exitHostPage();
    }

    @Override
    public void onCloseReminder(ChatRoomCloseReminderBean msg) {
        // The close activity is opened only while a session exists. It receives the owner id,
        // userTime and the room's t value, which is empty when there is no room info.
        if (ChatRoomManager.getInstance().getZeusSession() != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            ChatRoomInfo mInfo = getChatRoomInfo();
            String chatRoomTime = mInfo != null ? (mInfo.getRoom() != null ? mInfo.getRoom().getT() : "") : "";
            intent.setClass(getContext(), ChatRoomCloseActivity.class);
            bundle.putParcelable("closeBean", msg);
            bundle.putString("userId", ownerId);
            bundle.putString("userTime", userTime);
            bundle.putString("chatRoomTime", chatRoomTime);
            intent.putExtras(bundle);
            startActivity(intent);
            overrideActivityTransition(R.anim.picture_up_in, 0);
        }
        MusicDao.getInstance().loadAsync(new SyncStateListener() {
            @Override
            public void onSyncStart() {
                if (ChatRoomFragment.this.isAlived()) return;
                IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
                if (null != service) {
                    try {
                        service.getNetworkQuality();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSyncEnd() {

            }
        });
        // The room is always reset and the host page closed, whether or not the close activity was
        // opened.
        resetRoomState();
        hideLoadingDialog();
        exitHostPage();
    }

    @Override
    public void onRefreshStarted() {
        // Hides countText and shows the cannot-in cover. onRefreshFinished only brings countText
        // back; the cover stays until restoreAfterCannotIn hides it.
        if (null != countText) {
            countText.setVisibility(View.GONE);
        }
        setCannotInVisible(true);

    }

    @Override
    public void onRefreshFinished() {
        if (null != countText) {
            countText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifyEntered(ChatRoomIntoOutBean message) {
        // Only decorated entrants get an effect, and only while the page is in the foreground; the
        // effect resource is loaded by its jctx id.
        if (message != null && message.getDecorateInfo() != null && isForeground) {
            VipResourceRenderer.loadResource(message.getDecorateInfo().getJctxId(), (JCTX inOut) -> onEntranceEffectLoaded(message, inOut));
        }
    }

    private void onEntranceEffectLoaded(ChatRoomIntoOutBean message, JCTX inOut) {
        // A missing effect resource means no animation; otherwise the effect is attached to the
        // message and routed by its style.
        if (inOut == null)
            return;
        message.setJinChangTeXiao(inOut);
        dispatchIntoOut(message);
    }

    public void runIntoOutPendingQueue() {
        // Plays one pending entry: the style-four handler takes it first and passes it to the
        // style-seven handler. The end callbacks of jcdhView and gzJcdhView call this again, which
        // drains the queue.
        if (intoOutPendingQueue.size() <= 0) return;
        EntranceAnimHandler styleSeven = new StyleSevenEntranceHandler(gzJcdhView);
        EntranceAnimHandler styleFour = new StyleFourEntranceHandler(jcdhView);
        styleFour.setNext(styleSeven);
        styleFour.handle(intoOutPendingQueue.poll(), -1);
    }


    public void runIntoOutQueue() {
        // Plays one entry through the default handler, chained to the style-six handler. The
        // bottom of the seat area is passed as the vertical position.
        if (intoOutQueue.size() <= 0) return;
        EntranceAnimHandler styleOne = new DefaultEntranceHandler(jctxView);
        EntranceAnimHandler styleSix = new StyleSixEntranceHandler(gzJctxView);
        styleOne.setNext(styleSix);
        styleOne.handle(intoOutQueue.poll(), topLayout.getBottom());
    }


    private void dispatchIntoOut(ChatRoomIntoOutBean message) {
        // Styles 1, 2, 3, 5 and 6 go to intoOutQueue and styles 4 and 7 to the pending queue; any
        // other style is dropped.
        switch (message.getJinChangTeXiao().getStyle()) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
                int pendingSize = intoOutQueue.size();
                // The oldest entry is dropped only above 25 entries, so the queue levels off at
                // 26: at 26 one is polled to leave 25, and the new one brings it back to 26.
                if (pendingSize > 25) {
                    intoOutQueue.poll();
                }
                intoOutQueue.offer(message);
                // While an effect plays, the new entry only waits; the running effect's end
                // callback picks it up.
                if (!dataLoaded) {
                    runIntoOutQueue();
                }
                break;
            case 4:
            case 7:
                int size = intoOutPendingQueue.size();
                if (size > 25) {
                    intoOutPendingQueue.poll();
                }
                intoOutPendingQueue.offer(message);
                if (!hasNotifiedEnter) {
                    runIntoOutPendingQueue();
                }
                break;
        }
    }

    @Override
    public void onRejected(ChatRoomRejectedBean message) {
        // A rejected application takes the user out of the queue before the buttons are redrawn.
        ChatRoomManager.getInstance().setInQueue(false, null);
        if (message != null && !StringUtils.isEmptyOrNullStr(message.getDesc())) {
            ToastUtil.l(message.getDesc());
        } else {
            ToastUtil.l(getString(R.string.chat_room_apply_seat_be_rejected));
        }
        updateApplyButtons(false);
    }

    @Override
    public void onSeatStateChanged(boolean hasHost, boolean hasGuest) {
        ChatRoomManager.getInstance().setHasHostSeat(hasHost);
        ChatRoomManager.getInstance().setHasGuestSeat(hasGuest);
        // The PK entry depends on the seat state, so it is refreshed as soon as the host and guest
        // seat flags change.
        refreshPkEntry();
    }

    @Override
    public void onBossSeatReady() {
        // Role 2 users and users on a seat get the count of pending applications, shown by
        // showStatus. Everyone else gets their own queue position, shown by showQueueNumber.
        if (getPresenter() == null) return;
        if (getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            roomId = getChatRoomInfo().getRoom().getId();
        }
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isSelfOnSeat()) {
            ((ChatRoomControlContract.Presenter2) getPresenter()).loadApplyNumber(roomId);
        } else {
            ((ChatRoomControlContract.Presenter2) getPresenter()).loadQueueNumber(roomId);
        }
    }

    @Override
    public void onRoomEntityUpdated(ChatRoomEntity entity) {
        // Ignores null entities and id 0. Only the title, t and tag are copied into the cached
        // room info; the title view is then updated.
        if (entity == null || entity.getId() == 0) return;
        if (getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            getChatRoomInfo().getRoom().setTitle(entity.getTitle());
            getChatRoomInfo().getRoom().setT(entity.getT());
            getChatRoomInfo().getRoom().setTag(entity.getTag());
        }

        if (null != titleText) {
            titleText.setText(entity.getTitle() == null ? "" : entity.getTitle());
        }
    }

    @Override
    public void onPublishStateChanged(boolean isVoice) {
        updateApplyButtons(isVoice);
    }

    @Override
    public void showStatus(int status) {
        // status is the number of pending applications. A positive count replaces the label with
        // the number and a round badge; 0 restores the label and the default background. Users who
        // cannot manage applications never see the button.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isSelfOnSeat()) {
            if (this.applyListButton != null) {
                showApplyListButton();
                if (status > 0) {
                    this.applyListButton.setText(ValueOf.toString(status));
                    this.applyListButton.setBackgroundResource(com.evmebex.chatroom.R.drawable.chatroom_bg_circle_round_small_btn);
                } else {
                    this.applyListButton.setText(com.evmebex.chatroom.R.string.chat_room_mic_list);
                    this.applyListButton.setBackgroundResource(com.evmebex.chatroom.R.drawable.round_corner_white_20px_trans_0_8);
                }
            }
            if (this.applySortButton != null && isBottomBarVisible()) {
                this.applySortButton.setVisibility(View.GONE);
            }
        } else if (this.applyListButton != null) {
            this.applyListButton.setVisibility(View.GONE);
        }
    }


    protected boolean canShowQueue() {
        // The owner never sees a queue position.
        return !ChatRoomManager.getInstance().isOwner();
    }


    @Override
    public void showQueueNumber(MeInQueueNumber number) {
        // A positive position shows it on the sort button. The user is marked as queued only when
        // isChatRoomEnabled returns true, and that hook returns false here.
        if (number != null) {
            if (number.getNumber() > 0) {
                if (this.applySortButton != null) {
                    this.applySortButton.setVisibility(View.VISIBLE);
                    this.applySortButton.setText(ValueOf.toString(Integer.valueOf(number.getNumber())));
                }
                if (!isChatRoomEnabled()) {
                    ChatRoomManager.getInstance().setInQueue(false, null);
                } else {
                    ChatRoomManager.getInstance().setInQueue(true, number);
                }
            } else {
                ChatRoomManager.getInstance().setInQueue(false, null);
            }
            updateApplyButtons(false);
        }
    }

    public void followCurrentRoom() {
        // Reads the current room id again before asking for the queue position, because roomId can
        // be stale after a room switch.
        if (this.getPresenter() == null) {
            return;
        }
        if (this.getChatRoomInfo() == null || getChatRoomInfo().getRoom() == null) {
            return;
        }
        this.roomId = getChatRoomInfo().getRoom().getId();
        ((ChatRoomControlContract.Presenter) this.getPresenter()).loadQueueNumber(this.roomId);
    }

    protected void refreshSeatButtons() {
        updateApplyButtons(ChatRoomManager.getInstance().isSelfSeated());
    }

    /**
     * Sets the apply buttons for three states. Seated: both apply buttons hide, and the sort
     * button hides for the owner, for managers, or when the queue is empty; otherwise the queue
     * position is fetched. Queued: the apply buttons hide and the sort button shows unless the
     * user is the owner. Neither: the guest-seat button shows when guest seats exist, and the
     * boss-seat button shows only in templates 1, 3 and 5 while the mic is allowed.
     */
    protected void updateApplyButtons(boolean seated) {
        if (seated) {
            ChatRoomManager.getInstance().setInQueue(false, null);
            if (this.applyMicButton != null) {
                this.applyMicButton.setVisibility(View.GONE);
            }
            if (this.applyBossSeatButton != null) {
                this.applyBossSeatButton.setVisibility(View.GONE);
            }
            if (this.applySortButton != null) {
                if (ChatRoomManager.getInstance().isOwner() || ChatRoomManager.getInstance().isManager(UserStore.getHxUserId())) {
                    this.applySortButton.setVisibility(View.GONE);
                } else {
                    Seat seat = ChatRoomManager.getInstance().getSeat(UserStore.getHxUserId());
                    // The sort button also hides when the queue size equals the current seat's
                    // type value.
                    if (ChatRoomManager.getInstance().getQueueSize() == 0 || (seat != null && ChatRoomManager.getInstance().getQueueSize() == seat.getType())) {
                        this.applySortButton.setVisibility(View.GONE);
                    } else {
                        this.followCurrentRoom();
                    }
                }
            }
        } else if (ChatRoomManager.getInstance().isInQueue()) {
            if (this.applyMicButton != null) {
                this.applyMicButton.setVisibility(View.GONE);
            }
            if (this.applyBossSeatButton != null) {
                this.applyBossSeatButton.setVisibility(View.GONE);
            }
            if (this.applySortButton != null) {
                if (this.canShowQueue()) {
                    this.applySortButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (this.applyMicButton != null) {
                if (ChatRoomManager.getInstance().isSelfSeated() || !canQueueMic()) {
                    this.applyMicButton.setVisibility(View.GONE);
                } else {
                    this.applyMicButton.setVisibility(View.VISIBLE);
                }
            }
            if (this.applyBossSeatButton != null) {
                if (ChatRoomManager.getInstance().getRoomTemplate() == 1 || ChatRoomManager.getInstance().getRoomTemplate() == 5 || ChatRoomManager.getInstance().getRoomTemplate() == 3) {
                    if (ChatRoomManager.getInstance().isSelfSeated() || !ChatRoomManager.getInstance().isAllowedMic()) {
                        this.applyBossSeatButton.setVisibility(View.GONE);
                    } else {
                        this.applyBossSeatButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.applyBossSeatButton.setVisibility(View.GONE);
                }
            }
            if (this.applySortButton != null) {
                this.applySortButton.setVisibility(View.GONE);
            }
        }

        // The apply list follows the same rule as showStatus. In rooms with base template 9, users
        // whose seat type is 15, 10 or 11 also see it.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isSelfOnSeat()) {
            showApplyListButton();
        } else if (this.applyListButton != null) {
            if (ChatRoomManager.getInstance().getBaseTemplate() != 9) {
                this.applyListButton.setVisibility(View.GONE);
            } else {
                int seatType = ChatRoomManager.getInstance().getSeatType(UserStore.getHxUserId());
                if (seatType == 15 || seatType == 10 || seatType == 11) {
                    this.applyListButton.setVisibility(View.VISIBLE);
                } else {
                    this.applyListButton.setVisibility(View.GONE);
                }
            }
        }

    }

    protected boolean canQueueMic() {
        return ChatRoomManager.getInstance().hasGuestSeatFlag();
    }

    protected void loadBackground() {
        if (this.imageView == null) {
            return;
        }
        int drawable = com.evmebex.chatroom.R.drawable.bg_chatroom_background_default;
        // The default drawable serves as both placeholder and error image, so a failed background
        // download still leaves a background.
        if (this.getCurrentRoom() != null && !StringUtils.isEmptyOrNullStr(this.getCurrentRoom().getBackground())) {
            ImageLoader.getInstance().display(this.getCurrentRoom().getBackground(), this.imageView, drawable, drawable);
            return;
        }
        this.imageView.setImageResource(drawable);
    }

    @Override
    public void onFsbReset() {
        // Refreshes the owner header, the congAiZhi value with "0" when it is empty, and the guard
        // heads from the cached room info.
        if (this.getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            if (getChatRoomInfo().getRoom().getOwner() != null && this.masterHeaderLayout != null) {
                this.masterHeaderLayout.name(getChatRoomInfo().getRoom().getOwner());
            }
            if (this.congAiZhiText != null) {
                this.congAiZhiText.setText(ResUtil.getString(com.evmebex.chatroom.R.string.a_1000002, new Object[]{!StringUtils.isEmptyOrNullStr(getChatRoomInfo().getRoom().getCongAiZhi()) ? getChatRoomInfo().getRoom().getCongAiZhi() : "0"}));
            }
        }
        refreshGuardHeads();
    }


    @Override
    public void onSpeaking(Speaking speakingInfo) {
        if (this.rxObserver != null && !this.rxObserver.isDisposed()) {
            this.rxObserver.dispose();
        }
        // The seat lookup runs on the computation scheduler through RxUtils, and onNext delivers
        // the ids to seatView. Each speaking user id maps to the id of the seat it sits on. Users
        // without a seat are skipped, and an empty map clears every speaking indicator.
        rxObserver = RxUtils.computation(this, new RxUtils.RxSimpleTask<List<String>>() {

            public List<String> doSth(Object... objects) {
                if (speakingInfo == null || speakingInfo.getSpeakingHashMap() == null || speakingInfo.getSpeakingHashMap().isEmpty()) {
                    return getDefault();
                }
                List<String> list = new ArrayList<>();
                for (Map.Entry<String, Long> entry : speakingInfo.getSpeakingHashMap().entrySet()) {
                    Seat seat = ChatRoomManager.getInstance().getSeat(entry.getKey());
                    if (seat != null && !StringUtils.isEmptyOrNullStr(seat.getId())) {
                        list.add(seat.getId());
                    }
                }
                return list;
            }

            public List<String> getDefault() {
                return new ArrayList<>();
            }

            public void onNext(List<String> users) {
                if (seatView != null) {
                    seatView.notifySpeaking(users);
                }
            }
        });

    }

    @Override
    public void onTextWithCode(String text, int i) {
        if (this.applyListButton == null) {
            return;
        }
        // Only events about the current user matter; they say whether the user has just been given
        // or lost the host role.
        if (text != null && text.equals(UserStore.getHxUserId())) {
            if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().getRole() == 3) {
                // Role 2 or 3 means the user was promoted. The toast text differs for template 6
                // rooms.
                if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isSelfOnSeat()) {
                    showApplyListButton();
                }
                if (ChatRoomManager.getInstance().getRoomTemplate() == 6) {
                    CustomToast.makeToast(this.getContext(), com.evmebex.chatroom.R.drawable.icon_chatroom_bombbox_mai, com.evmebex.chatroom.R.string.chat_room_voice_live_set_to_compere, Color.parseColor("#FF7579F8")).show();
                } else {
                    CustomToast.makeToast(this.getContext(), com.evmebex.chatroom.R.drawable.icon_chatroom_bombbox_mai, com.evmebex.chatroom.R.string.chat_room_set_to_compere, Color.parseColor("#FF7579F8")).show();
                }
            } else {
                this.applyListButton.setVisibility(View.GONE);
                // On demotion the member administration screen is closed, since the user can no
                // longer use it.
                AppManager.getAppManager().finishActivity(AdministrationMemberActivity.class);
                if (ChatRoomManager.getInstance().getRoomTemplate() == 6) {
                    ToastUtil.s(AppMaster.getInstance().getAppContext(), this.getString(com.evmebex.chatroom.R.string.chat_room_voice_live_relieve_compere));
                } else {
                    ToastUtil.s(AppMaster.getInstance().getAppContext(), this.getString(com.evmebex.chatroom.R.string.a_1000095));
                }

                // In base template 9 rooms, users whose seat type is 15, 10 or 11 keep the apply
                // list.
                if (ChatRoomManager.getInstance().getBaseTemplate() == 9) {
                    int type = ChatRoomManager.getInstance().getSeatType(UserStore.getHxUserId());
                    if (type == 15 || type == 10 || type == 11) {
                        this.applyListButton.setVisibility(View.VISIBLE);
                    }
                }

            }

        }
    }

    @Override
    public void onSeatChanged(int type, ChatRoomChangeSeatBean bean) {
        // The seats and buttons are redrawn before the per-type handling, because that handling
        // reads the seat views the redraw produced.
        refreshSeats();
        refreshSeatButtons();
        handleSeatChange(type, bean);
    }

    private void handleSeatChange(int type, ChatRoomChangeSeatBean bean) {
        // Seat events of type 1 or 9 drive the boss seat countdown in templates 1 and 5. If any
        // boss seat (type 2) is empty, that empty seat's countdown is reset. If none is empty and
        // the changed seat is a boss seat, its countdown starts. The voice button is reset when
        // the user is now on a seat.
        switch (type) {
            case 1:
            case 9:
                if (ChatRoomManager.getInstance().getRoomTemplate() == 1 || ChatRoomManager.getInstance().getRoomTemplate() == 5) {
                    Seat seat = null;
                    int emptyBossIndex = -1;
                    boolean hasEmptyBossSeat = false;
                    if (ChatRoomManager.getInstance().getSeatMap() != null) {
                        seat = ChatRoomManager.getInstance().getSeatMap().get(bean.getSeatId());
                        // look for a boss seat (type 2) that nobody sits on
                        for (Map.Entry<String, Seat> entry : ChatRoomManager.getInstance().getSeatMap().entrySet()) {
                            if (entry.getValue() != null && entry.getValue().getType() == 2 && entry.getValue().isNoUser()) {
                                emptyBossIndex = ChatRoomManager.getInstance().indexOfSeat(entry.getValue());
                                hasEmptyBossSeat = true;
                                break;
                            }
                        }
                    }
                    if (hasEmptyBossSeat) {
                        // The reset goes to the empty boss seat found above, not to the seat in
                        // the event; the event's seat only has to exist.
                        if (seat != null && emptyBossIndex >= 0) {
                            SeatView seatItem = this.seatView.findView(emptyBossIndex);
                            if (seatItem != null) {
                                seatItem.bossCountDownReset();
                            }
                        }
                    } else {
                        int index = ChatRoomManager.getInstance().indexOfSeat(seat);
                        if (seat != null && seat.getType() == 2 && index >= 0) {
                            SeatView seatItem = this.seatView.findView(index);
                            if (seatItem != null) {
                                seatItem.bossCountDownStart();
                            }
                        }
                    }
                }
                if (ChatRoomManager.getInstance().isSelfOnSeat()) {
                    resetVoiceButton();
                }
                refreshBossCountDowns();
                break;
            case 2:
                // For type 2, the speaking indicator of the named seat is turned off, and in
                // templates 1 and 5 a boss seat's countdown is reset. The voice button is reset
                // when the user is no longer on a seat.
                if (!StringUtils.isEmptyOrNullStr(bean.getSeatId()) && ChatRoomManager.getInstance().getSeatMap() != null) {
                    Seat seat = ChatRoomManager.getInstance().getSeatMap().get(bean.getSeatId());
                    SeatListView seatListView = this.seatView;
                    if (seatListView != null && seat != null) {
                        seatListView.notifySpeaking(seat, false);
                    }
                    int index = ChatRoomManager.getInstance().indexOfSeat(seat);
                    if (seat != null && seat.getType() == 2 && index >= 0
                            && (ChatRoomManager.getInstance().getRoomTemplate() == 1 || ChatRoomManager.getInstance().getRoomTemplate() == 5)) {
                        SeatView seatItem = this.seatView.findView(index);
                        if (seatItem != null) {
                            seatItem.bossCountDownReset();
                        }
                    }
                }
                if (!ChatRoomManager.getInstance().isSelfOnSeat()) {
                    resetVoiceButton();
                }
                refreshBossCountDowns();
                break;
            case 5: {
                // Type 5 only turns off the named seat's speaking indicator.
                if (ChatRoomManager.getInstance().getSeatMap() == null) {
                    return;
                }
                Seat seat = ChatRoomManager.getInstance().getSeatMap().get(bean.getSeatId());
                SeatListView seatListView = this.seatView;
                if (seatListView != null && seat != null) {
                    seatListView.notifySpeaking(seat, false);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onTextEvent(String text) {
        // The text is not used; the event only triggers a refresh of the online count in the
        // header.
        if (this.getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            if (this.masterHeaderLayout != null) {
                this.masterHeaderLayout.num(getChatRoomInfo().getRoom().getOnlineCount());
            }
        }
    }

    protected void logLastRefresh() {
        // The recharge switch hides the first-charge button outright; otherwise the sync data
        // decides it.
        if (!AppSwitches.isRechargeEnabled()) {
            this.firstButton.setVisibility(View.GONE);
        } else {
            ChatRoomSyncModel.getInstance().loadSyncData(1, this, new Observer<ChatRoomSyncData>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ChatRoomSyncData data) {
                    if (!isAlived()) {
                        return;
                    }
                    if (data != null) {
                        RedPackage moneyDetail;
                        String buyFirstUrl = data.getBuy_first_url();
                        int first = ValueOf.toInt(data.getBuy_first());
                        // buy_first 3 with a URL opens the first-tip dialog. buy_first 2 shows the
                        // first-charge button. The value is also stored under "buy_first" for
                        // other screens to read.
                        switch (first) {
                            case 3:
                                if (!StringUtils.isEmptyOrNullStr(buyFirstUrl)) {
                                    firstTipDialog = new FirstTipDialog();
                                    firstTipDialog.setImageUrl(buyFirstUrl);
                                    firstTipDialog.show(getChildFragmentManager(), "firstTipDialog");
                                    break;
                                }
                                break;
                        }
                        String android_720 = data.getAndroid_620();
                        String android_1080 = data.getAndroid_930();
                        String android_1920 = data.getAndroid_1240();
                        // Each alert value is stored only when present, so a response without one
                        // keeps the value saved earlier.
                        if (!StringUtils.isEmptyOrNullStr(android_720)) {
                            PreferenceStore.putString("android_alert_720", android_720);
                        }
                        if (!StringUtils.isEmptyOrNullStr(android_1080)) {
                            PreferenceStore.putString("android_alert_1080", android_1080);
                        }
                        if (!StringUtils.isEmptyOrNullStr(android_1920)) {
                            PreferenceStore.putString("android_alert_1920", android_1920);
                        }
                        PreferenceStore.putInt("buy_first", first);
                        firstButton.setVisibility(first == 2 ? View.VISIBLE : View.GONE);
                        moneyDetail = data.getMoney_detail();
                        // A money detail with use_type "1" becomes a synthetic gift with gid -1
                        // and is made the selected gift. onSeatClick ignores seat taps while such
                        // a gift is chosen. Any other response clears the selection.
                        if (moneyDetail != null && !StringUtils.isEmptyOrNullStr(moneyDetail.getUse_type()) && moneyDetail.getUse_type().equals("1")) {
                            GiftEntity giftEntity = new GiftEntity();
                            giftEntity.setGid(-1L);
                            giftEntity.setName(moneyDetail.getHb_name());
                            giftEntity.setGl_text(moneyDetail.getHb_txt());
                            giftEntity.setTbl_https(moneyDetail.getHb_icon());
                            giftEntity.setSl_https(moneyDetail.getHb_icon());
                            giftEntity.setGift_status(3);
                            giftEntity.setUpdate_time(ValueOf.toString(System.currentTimeMillis()));
                            GiftCache.getInstance().setSelectedGift(giftEntity);
                        } else {
                            GiftCache.getInstance().setSelectedGift((GiftEntity) null);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void refreshBossCountDowns() {
        // Only templates 1 and 5 have boss seat countdowns.
        if (ChatRoomManager.getInstance().getRoomTemplate() == 1 || ChatRoomManager.getInstance().getRoomTemplate() == 5) {
            ChatRoomInfo chatRoomInfo = ChatRoomManager.getInstance().getRoomInfo();
            if (chatRoomInfo == null) {
                return;
            }
            RxUtils.computation(ChatRoomFragment.this, new RxUtils.RxSimpleTask<List<Object>>() {
                @Override
                @NonNull
                public List<Object> doSth(Object[] objects) {
                    List<Object> result = new ArrayList<Object>();
                    // The first indexed seat comes back as a two-element array of seat index and
                    // Seat, and is looked up off the main thread. onNext runs only for that pair
                    // and only resets a countdown; starting one is left to syncBossCountDown.
                    Object[] seatPair = ChatRoomManager.getInstance().getFirstIndexedSeat();
                    if (seatPair != null) {
                        return Arrays.asList(seatPair);
                    }
                    return result;
                }

                @Override
                public List<Object> getDefault() {
                    List<Object> result = new ArrayList<Object>();
                    return result;
                }

                @Override
                public void onNext(List<Object> objects) {
                    super.onNext(objects);
                    if (objects != null && objects.size() == 2) {
                        int index = (int) objects.get(0);
                        Seat seat = (Seat) objects.get(1);
                        if (seatView == null) {
                            return;
                        }
                        SeatView indexedSeatView = seatView.findView(index);
                        if (indexedSeatView == null) {
                            return;
                        }
                        if (seat == null || seat.isNoUser()) {
                            indexedSeatView.bossCountDownReset();
                        }
                    }
                }
            });
        }
    }

    private void syncBossCountDown() {
        // Restores the boss countdown after a join, using the time the server says has passed.
        // With a current time of 1,000,000 and 30,000 passed, the countdown starts from 970,000.
        // An empty first seat resets its countdown instead.
        if (ChatRoomManager.getInstance().getRoomTemplate() == 1 || ChatRoomManager.getInstance().getRoomTemplate() == 5) {
            ChatRoomInfo chatRoomInfo = ChatRoomManager.getInstance().getRoomInfo();
            if (chatRoomInfo == null) {
                return;
            }
            Object[] seatPair = ChatRoomManager.getInstance().getFirstIndexedSeat();
            if (seatPair != null) {
                int index = (int) seatPair[0];
                Seat seat = (Seat) seatPair[1];
                if (seatView == null) {
                    return;
                }
                // This local SeatView hides the seatView field for the rest of the block.
                SeatView seatView = this.seatView.findView(index);
                if (seatView == null) {
                    return;
                }
                if (seat == null || seat.isNoUser()) {
                    seatView.bossCountDownReset();
                } else {
                    long bossTimePassed = chatRoomInfo.getBossTimePassed();
                    long beginCountDownTime = DateUtil.getCurrentTime() - bossTimePassed;
                    seatView.bossCountDownStart(beginCountDownTime);
                }
            }
        }
    }

    public void refreshRoom() {
        enterRoom(true);
    }

    private void clearSingleAppointment() {
        // The stored appointment id is cleared only when it belongs to this room; -1 means no
        // appointment.
        long roomId = AppPreferences.getLong("appointment_single", -1L);
        if (roomId == this.roomId) {
            AppPreferences.putLong("appointment_single", -1L);
        }
    }

    private void enterRoom(boolean isRefresh) {
        clearSingleAppointment();
        // The join passes the stored notice, which handleArguments fills with the password,
        // whether the cached room differs from this one, and the refresh flag. Each result, error
        // or success, hides the host's loading view by broadcast.
        ChatRoomApi.getInstance().joinRoom(this, UserStore.getHxUserId(), roomId, ChatRoomManager.getInstance().getNotice(), !ChatRoomManager.getInstance().isCachedRoomCurrent(), isRefresh, new Observer<ChatRoomInfo>() {
            @Override
            public void onNext(ChatRoomInfo response) {
                BroadcastCenter.getInstance().action("ACTION_HIDE_LOADING").broadcast();
                ChatRoomFragment.this.onRoomInfo(response);
            }

            @Override
            public void onError(Throwable error) {
                BroadcastCenter.getInstance().action("ACTION_HIDE_LOADING").broadcast();
                // For app id "3002", join errors are reported and not retried. Every other app
                // retries after 10000 ms.
                if ("3002".equals(AppMaster.getInstance().getAppIdInLyg())) {
                    if (error != null && error instanceof ApiException) {
                        ApiException api = (ApiException) error;
                        switch (api.getErrorCode()) {
                            // Code 1111 asks the host to show its password entry; 1112 passes the
                            // error text to the host as a failed check. After the switch the error
                            // message, or a reconnect hint, is toasted for every code.
                            case 1111:
                                updateHostFlag(true);
                                break;
                            case 1112:
                                updateHost(false, api.getErrorMsg());
                                break;
                            default:
                                handleJoinError(error);
                                break;
                        }
                        String msg = api.getErrorMsg();
                        ToastUtil.l(StringUtils.isEmptyOrNullStr(msg) ? ResUtil.getString(R.string.chat_room_error_net_error_reconnect) : msg);
                    } else {
                        ToastUtil.l(R.string.chat_room_error_net_error_reconnect);
                    }
                } else {
                    getHandler().postDelayed(() -> {
                        retry(error, isRefresh);
                    }, 10000L);
                }
            }

            // Joins again until more than three attempts have failed, then leaves the room
            private void retry(Throwable error, boolean isRefresh) {
                // The counter is a field, so it adds up across the chained enterRoom calls.
                // Failures 1 to 3 join again; the fourth gives up.
                pendingCount++;
                if (pendingCount > 3) {
                    if (error != null && error instanceof ApiException) {
                        ApiException api = (ApiException) error;
                        String msg = api.getErrorMsg();
                        ToastUtil.l(StringUtils.isEmptyOrNullStr(msg) ? ResUtil.getString(R.string.chat_room_error_net_error_reconnect) : msg);
                    } else {
                        ToastUtil.l(R.string.chat_room_error_net_error_reconnect);
                    }
                    getHandler().removeCallbacks(null);
                    ChatRoomFragment.this.resetRoomState();
                    ChatRoomFragment.this.exitHostPage();
                } else {
                    enterRoom(isRefresh);
                }
            }

            @Override
            public void onComplete() {
                // On completion the host is told the join succeeded, which closes any password
                // prompt it shows, and the voice button is redrawn.
                ChatRoomFragment.this.updateHost(true, "");
                ChatRoomFragment.this.resetVoiceButton();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    @SuppressLint("CheckResult")
    protected void onRoomInfo(ChatRoomInfo mChatRoomInfo) {
        // A null response on a first entry is treated as a failed join; on a refresh it falls
        // through and only redraws from the cached state.
        if (mChatRoomInfo == null && ChatRoomManager.getInstance().isAllowAnimation()) {
            handleJoinError(null);
            exitHostPage();
            return;
        }
        if (mChatRoomInfo != null && !mChatRoomInfo.isSocketConnected()) {
            // When the room info says the socket is not connected, a lifecycle broadcast is sent,
            // which the IM side listens for.
            sendBroadcastIntent(new Intent("com.evmebex.im.ACTIVITY_LIFECYCLE"));
        }
        scheduleJoinAnimHide();
        if (mChatRoomInfo != null) {
            // The manager gets the new info and seats before any view refresh below, because every
            // refresh reads from the manager. GiftShowManager enters the room 3000 ms later.
            roomId = mChatRoomInfo.getRoom() != null ? mChatRoomInfo.getRoom().getId() : 0L;
            ChatRoomManager.getInstance().setRoomInfo(mChatRoomInfo);
            room = mChatRoomInfo.getRoom();
            ChatRoomManager.getInstance().updateSeats(mChatRoomInfo.getSeats(), true);
            onRoomEntityUpdated(mChatRoomInfo.getRoom());
            getHandler().postDelayed(() -> enterGiftRoom(), 3000L);
        }
        syncBossCountDown();
        loadBackground();
        onSeatsReset();
        refreshPkEntry();
        refreshMsgList(false);
        updateRoomMasterInfo();
        onTextEvent(null);
        refreshPendants();
        syncNobleSeatNum("" + roomId);
        onRoomInfoApplied();
        refreshGuardHeads();
        logRefreshed();
        if (mChatRoomInfo != null) {
            updatePkStatus(mChatRoomInfo);
            onRoomInfoUpdated(mChatRoomInfo);
            updateRoomInfo(mChatRoomInfo);
        }
        if (weeklyStarView != null) {
            weeklyStarView.start();
        }
        if (mChatRoomInfo != null && mChatRoomInfo.getRoom() != null && mChatRoomInfo.getRoom().isHas_pwd()) {
            updateHostFlag(true);
        } else {
            updateHostFlag(false);
        }
        // allowAnimation marks a first entry. Only then does the voice service start, the message
        // list get its welcome and entry messages, and the entry event get tracked.
        if (ChatRoomManager.getInstance().isAllowAnimation()) {
            initVoiceService();
            msgAdapterRefresh();
            if (room != null && room.getOwner() != null) {
                new EventTracker().event("chatroom").put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel()).put("chatroomSource", lastRoomKey).put("chatroomID", room.getId()).put("chatroomName", room.getTitle()).put("ownerID", room.getOwner().getId()).put("ownerName", room.getOwner().getNickname()).put("tiaodan", godJumpIn).send();
            }
        }
        // Cleared so that later refreshes of the same room skip the first-entry steps above.
        ChatRoomManager.getInstance().setAllowAnimation(false);
    }

    private void enterGiftRoom() {
        GiftShowManager.enterRoom(true, roomId);
    }

    private void initVoiceService() {
        // The service starts with recording off; the voice button then reflects the user's seat
        // and mute state.
        ChatRoomVoiceManager.getInstance().startVoiceService(AppMaster.getInstance().getAppContext());
        IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
        if (service != null) {
            try {
                service.setRecording(false);
            } catch (RemoteException ignored) {
            }
        }
        resetVoiceButton();
    }

    @Override
    public void onMessageReceived(String userId, ChatRoomMsgBean bean) {
        // The message content is loaded as an image URL onto the sender's seat overlay. Once
        // loaded, the image is cleared again, and a failed URL is evicted from Fresco's cache.
        if (!StringUtils.isEmptyOrNullStr(userId)) {
            Seat seat = ChatRoomManager.getInstance().getSeat(userId);
            int index = ChatRoomManager.getInstance().indexOfSeat(seat);
            SimpleDraweeView backgroundView = (SimpleDraweeView) seatGroupView.findView(index);
            if (backgroundView != null) {
                seatGroupView.attach(seatView);
                backgroundView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                loadAndClear(bean.getContent(), backgroundView);
            }
        }
    }

    @Override
    public void onServiceReady() {
        // The music list dialog is closed when the voice service reports ready.
        if (musicListDialog != null) musicListDialog.dismiss();
    }

    @Override
    public void onSeatsReset() {
        // Redraws the seats, then checks the combo target and the gift receiver against the new
        // seat data.
        if (seatView != null) {
            seatView.notifyDataChanged();
            checkSelectedUserSeat();
            updateGiftTarget();
        }
    }

    private void checkSelectedUserSeat() {
        Map<String, Seat> seats = ChatRoomManager.getInstance().getGuestSeats();
        // Only matters during a combo. If the selected user sits in none of the guest seats now,
        // the combo UI is torn down and the gift button restored.
        if (seats != null && !seats.isEmpty() && comboActive) {
            if (selectedUser != null) {
                boolean flag = false;
                for (Map.Entry<String, Seat> entry : seats.entrySet()) {
                    Seat seat = entry.getValue();
                    int i = ChatRoomManager.getInstance().indexOfSeat(seat);
                    SeatView seatView = this.seatView.findView(i);
                    if (seatView != null) {
                        seat = seatView.getData();
                        if (seat != null) {
                            ChatRoomUserEntity user = seat.getUser();
                            if (user != null && user.getId().equals(selectedUser.getId())) {
                                flag = true;
                            }
                        }
                    }
                }
                if (!flag) {
                    selectedUser = null;
                    progressBar.setVisibility(View.GONE);
                    switchRedLayout.setVisibility(View.GONE);
                    progressBar.stop();
                    turntableLayout.setVisibility(View.GONE);
                    giftButton.setVisibility(View.VISIBLE);
                    giftButton.setClickable(true);
                    comboActive = false;
                }
            }
        }
    }

    private void updateGiftTarget() {
        // An empty guest seat map resets the receiver to the owner and stops here. An all-seat
        // receiver gets every seat position; otherwise a single receiver is resolved.
        if (resetGiftReceiver(ChatRoomManager.getInstance().getGuestSeats()))
            return;
        ChatRoomUserEntity curUser = turntableLayout.getGiftreceiverUser();
        if (curUser != null && curUser.isAllGift()) {
            updateAllSeatPositions();
        } else {
            updateGiftReceiver();
        }
    }

    @Override
    public void showPublish(Publish publish) {
        LogUtils.d("changeSeatSuccess publish:" + publish);
    }

    @Override
    public void showResult(InfoCaller caller) {
        // A non-empty error message from the seat request is shown as a custom toast with the mic
        // icon.
        if (!StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            CustomToast.makeToast(getContext(), ResUtil.getDrawable(R.drawable.chatroom_icon_mai_n), caller.getErrorMsg(), ResUtil.getColor(R.color.color_7579F8)).show();
        }
    }

    @Override
    public void showApiError(ApiException error) {
        if (error == null) return;
        ToastUtil.l(StringUtils.isEmptyOrNullStr(error.getErrorMsg()) ? getString(R.string.chat_room_error_change_seat) : error.getErrorMsg());
    }

    @Override
    public void showFailureResult(InfoCaller caller) {
        if (!StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            CustomToast.makeToast(getContext(), ResUtil.getDrawable(R.drawable.chatroom_icon_mai_n), caller.getErrorMsg(), ResUtil.getColor(R.color.color_7579F8)).show();
        }
        // An error code of 0 means the request went through, so the seats are redrawn.
        if (caller.getErrorCode() == 0) {
            ChatRoomFragment.this.onSeatsReset();
        }
    }

    @Override
    public void showFailure(ApiException error) {
        // Falls back to the apply-seat error string when there is no error message.
        ToastUtil.l((error == null || StringUtils.isEmptyOrNullStr(error.getErrorMsg())) ? getString(R.string.chat_room_error_apply_seat) : error.getErrorMsg());
    }

    @Override
    public void onMessageInserted(int position, ChatRoomListMsgBean msg) {
        if(msgRecyclerView != null) {
            // Inserts animate for 80 ms. Change animations are switched back on here, because
            // onRefreshed turns them off for removals.
            RecyclerView.ItemAnimator itemAnimator = msgRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setAddDuration(80L);//动画显示时间
                itemAnimator.setChangeDuration(80L);
                itemAnimator.setMoveDuration(80L);
                itemAnimator.setRemoveDuration(80L);
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(true);//修复闪烁
            }
        }
        if (msgAdapter != null) {
            msgAdapter.notifyItemInserted(position);
        }
        // When the user has scrolled up, only chat messages (type 2) show the new-message tip; the
        // tip mentions @ whenever an @ message is waiting.
        if (autoScrollToBottom) {
            scrollToBottom();
        } else {
            if (msg != null && msg.getMsgType() == 2) {
                newMsgLayout.setVisibility(View.VISIBLE);
                if (ChatRoomMessageManager.getInstance().getFirstAtMessage() != null) {
                    newMsgText.setText(ResUtil.getString(R.string.chat_room_at_msg));
                } else {
                    newMsgText.setText(ResUtil.getString(R.string.chat_room_new_msg));
                }
            }
        }
    }

    @Override
    public void onRefreshed(boolean isRemoved, ChatRoomListMsgBean msg) {
        if(msgRecyclerView != null){
            RecyclerView.ItemAnimator itemAnimator = msgRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                // Removals run with every animation at 0 ms, so a trimmed list jumps at once
                // instead of flickering.
                if (isRemoved) {
                    itemAnimator.setAddDuration(0);
                    itemAnimator.setChangeDuration(0);
                    itemAnimator.setMoveDuration(0);
                    itemAnimator.setRemoveDuration(0);
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                } else {
                    itemAnimator.setAddDuration(80L);//动画显示时间
                    itemAnimator.setChangeDuration(80L);
                    itemAnimator.setMoveDuration(80L);
                    itemAnimator.setRemoveDuration(80L);
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(true);//修复闪烁
                }
            }
        }
        if (autoScrollToBottom) {
            // The adapter takes the manager's list again only when following the bottom; otherwise
            // the tip shows as for inserts.
            if (msgAdapter != null) {
                msgAdapter.setNewData(ChatRoomMessageManager.getInstance().getMessages());
            }
            scrollToBottom();
        } else {
            if (msg != null && msg.getMsgType() == 2) {
                newMsgLayout.setVisibility(View.VISIBLE);
                if (ChatRoomMessageManager.getInstance().getFirstAtMessage() != null) {
                    newMsgText.setText(ResUtil.getString(R.string.chat_room_at_msg));
                } else {
                    newMsgText.setText(ResUtil.getString(R.string.chat_room_new_msg));
                }
            }
        }
    }

    @Override
    public void onMessagesReplaced(List<ChatRoomListMsgBean> newList, ChatRoomListMsgBean newMessage) {
        if (msgAdapter != null) {
            // Replaces the whole adapter list, then scrolls or shows the tip by the same rules as
            // an insert.
            msgAdapter.setNewData(newList);
        }
        if (autoScrollToBottom) {
            scrollToBottom();
        } else if (newMessage != null && newMessage.getMsgType() == 2) {
            newMsgLayout.setVisibility(View.VISIBLE);
            if (ChatRoomMessageManager.getInstance().getFirstAtMessage() != null) {
                newMsgText.setText(ResUtil.getString(R.string.chat_room_at_msg));
            } else {
                newMsgText.setText(ResUtil.getString(R.string.chat_room_new_msg));
            }
        }
    }

    @Override
    public void onMessageUpdated(int position, String payload) {
        if (msgAdapter != null) {
            // The payload lets the adapter redraw part of a row instead of binding it again in
            // full.
            msgAdapter.notifyItemChanged(position, payload);
        }
    }

    @Override
    public void onAtMessageArrived() {
        if (autoScrollToBottom) {
            scrollToBottom();
        } else {
            newMsgLayout.setVisibility(View.VISIBLE);
            if (ChatRoomMessageManager.getInstance().getFirstAtMessage() != null) {
                newMsgText.setText(ResUtil.getString(R.string.chat_room_at_msg));
            } else {
                newMsgText.setText(ResUtil.getString(R.string.chat_room_new_msg));
            }
        }
    }

    protected void showApplyListButton() {
        if (applyListButton != null) applyListButton.setVisibility(View.VISIBLE);
    }

    /**
     * 重新设定声音按钮
     */
    public void resetVoiceButton() {
        onTokenRefreshed(false);
    }

    @Override
    public void onTokenRefreshed(boolean earpiece) {
        // Needs the mic button and a logged-in user. On a seat with the record permission, the
        // user's sound-off flag picks the mute or unmute icon, and audio output is switched on or
        // off to match. The tag written here is what toggleMic reads.
        if (micButton == null || StringUtils.isEmptyOrNullStr(UserStore.getHxUserId()))
            return;

        final Seat meSeat = ChatRoomManager.getInstance().getSeat(UserStore.getHxUserId());
        if (meSeat != null) {
            if (PermissionChecker.checkSelfPermission(AppMaster.getInstance().getAppContext(), Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED) {
                if ((meSeat.getUser() != null ? meSeat.getUser().isSoundOff() : false)) {
                    micButton.setVisibility(View.VISIBLE);
                    micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_mute);
                    micButton.setTag("mute");
                    IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
                    if (service != null) {
                        try {
                            // earpiece selects which output call is made: setEarpieceMode for
                            // earpiece updates, setSpeakerOn otherwise. RemoteExceptions from the
                            // service are ignored.
                            if (earpiece) {
                                service.setEarpieceMode(false);
                            } else {
                                service.setSpeakerOn(false);
                            }
                        } catch (RemoteException e) {
                        }
                    }
                } else {
                    micButton.setVisibility(View.VISIBLE);
                    micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_unmute);
                    micButton.setTag("unmute");
                    IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
                    if (service != null) {
                        try {
                            if (earpiece) {
                                service.setEarpieceMode(true);
                            } else {
                                service.setSpeakerOn(true);
                            }
                        } catch (RemoteException e) {
                        }
                    }
                }
            } else {
                // Without the record permission the button shows the disabled icon and no tag is
                // written.
                micButton.setVisibility(View.VISIBLE);
                micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_disabled);
            }
        } else {
            // Off a seat, audio output is switched off and the button is hidden.
            IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
            if (service != null) {
                try {
                    if (earpiece) {
                        service.setEarpieceMode(false);
                    } else {
                        service.setSpeakerOn(false);
                    }
                } catch (RemoteException e) {
                }
            }
            micButton.setVisibility(View.GONE);
        }
    }

    private void hideGiftViews() {
        // Hides the seat-side and full-screen gift effects while the keyboard is up, and records
        // that state on the gift layout under the isKeyboardShowing tag id.
        if (fixedSeatViewCover != null)
            fixedSeatViewCover.setVisibility(View.GONE);
        if (apngImage != null)
            apngImage.setVisibility(View.GONE);
        if (giftAnimLayout != null) {
            giftAnimLayout.setVisibility(View.GONE);
            giftAnimLayout.setTag(R.id.isKeyboardShowing, true);
        }
    }

    private void showGiftViews() {
        if (fixedSeatViewCover != null)
            fixedSeatViewCover.setVisibility(View.VISIBLE);
        if (apngImage != null)
            apngImage.setVisibility(View.VISIBLE);
        if (giftAnimLayout != null) {
            giftAnimLayout.setVisibility(View.VISIBLE);
            giftAnimLayout.setTag(R.id.isKeyboardShowing, false);
        }
    }

    @Override
    public void onSoftKeyboardHeight(int height) {
        // The keyboard height is applied first, so the list has its new size before it scrolls to
        // the end.
        onFuncHeightChanged(height);
        scrollToBottom();
        hideGiftViews();
    }

    @Override
    public void onFuncHeightChanged(int height) {
        // Pins the message list above the keyboard. Scrolling is disabled, the bottom margin
        // equals the panel height, and the padding is 30dp at the top and 80dp at the bottom. An
        // 800px keyboard leaves the list ending 800px above the screen bottom.
        keyboardHeightSet = true;
        LogUtils.d("Zhao", "height:" + height);
        if (msgRecyclerView != null) {
            ((ScrollableLinearLayoutManager) msgRecyclerView.getLayoutManager()).setScrollEnabled(false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.setMargins(0, 0, 0, height);
            msgRecyclerView.setLayoutParams(layoutParams);
            msgRecyclerView.setPadding(0, DeviceUtils.dip2px(30), 0, DeviceUtils.dip2px(80));
            msgRecyclerView.setClipToPadding(true);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        if (ChatRoomPrefs.isX86Device()) {
            if (keyBoard != null) {
                keyBoard.setKeyboardBarVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPanelClosed() {
        // Nothing to restore unless onFuncHeightChanged shrank the list first.
        if (!keyboardHeightSet) {
            return;
        }
        adjustMsgListForKeyboard();
        scrollToBottom();
        // Scrolling is switched back on 500 ms later, after the list has settled into its restored
        // layout.
        getHandler().postDelayed(() ->
                enableListScroll(), 500);
        if (ChatRoomPrefs.isX86Device()) {
            if (keyBoard != null) {
                keyBoard.setKeyboardBarVisibility(View.VISIBLE);
            }
        }
        keyboardHeightSet = false;
        showGiftViews();
    }

    private void enableListScroll() {
        // The layout manager is checked before the cast, because only
        // ScrollableLinearLayoutManager can switch scrolling.
        if (msgRecyclerView != null && msgRecyclerView.getLayoutManager() != null
                && msgRecyclerView.getLayoutManager() instanceof ScrollableLinearLayoutManager) {
            ((ScrollableLinearLayoutManager) msgRecyclerView.getLayoutManager()).setScrollEnabled(true);
        }
    }

    protected void refreshMsgList(boolean scroll) {
        if (msgAdapter != null) {
            final int count = msgAdapter.getItemCount();
            // Only the last 20 rows are redrawn; with 35 rows the range starts at 15, and fewer
            // than 20 rows start at 0.
            int start = count - 20;
            if (start < 0) {
                start = 0;
            }

            msgAdapter.notifyItemRangeChanged(start, count); //缩小范围可以减少刷新耗时
        }

        if (scroll) {
            scrollToBottom();
        }

    }

    @Override
    public void onTextInserted(String content, int index, int length) {
        // The text from the mention helper goes in at the given index after the gift panel and
        // keyboard are closed, and the list follows the bottom again.
        hideGiftPanel();
        KeyboardUtils.hideKeyboard(inputEdit);
        autoScrollToBottom = true;
        inputEdit.getEditableText().insert(index, content);
    }

    @Override
    public void onSelectionChanged(int start, int end) {
        inputEdit.getEditableText().replace(start, end + start - 1, "");
    }

    @Override
    public void onMentionDeleted() {
        // Called by the mention helper; it opens the user picker.
        RoomNavigator.openAtUserPicker(getActivity());
    }

    protected void adjustMsgListForKeyboard() {
        // Restores the list between the seat area and the chat button, with a 10dp bottom margin.
        // The bottom bar that backs the keyboard layout is hidden.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.tvChat);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.seatsLayoutPlace);
        layoutParams.setMargins(0, 0, 0, DeviceUtils.dip2px(10));
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
        if (msgRecyclerView != null) {
            msgRecyclerView.setLayoutParams(layoutParams);
            msgRecyclerView.setPadding(DeviceUtils.dip2px(12), DeviceUtils.dip2px(24), DeviceUtils.dip2px(12), 0);
            msgRecyclerView.setPadding(0, DeviceUtils.dip2px(24), 0, 0);
            msgRecyclerView.setClipToPadding(false);
            LogUtils.d("Zhao", "chatRoomKeyBoard.isEmojiShowing():" + keyBoard.isEmojiShowing());
        }
    }

    public void initKeyBoard() {
        // The keyboard's child views are read before the emoji panel is built, because the
        // controller takes them as arguments.
        keyBoard = (ChatRoomKeyBoard) findViewById(R.id.ek_bar);
        keyBoard.setOnKeyboardChangeListener(this);
        keyBoard.setRoomId(String.valueOf(roomId));

        bottomBarView = keyBoard.getBtnSend();
        contentContainer = keyBoard.getLinearPoint();
        inputEdit = keyBoard.getEtChat();
        contentView = keyBoard.getBtnMultiMedia();
        emojiPager = keyBoard.getEmoticonsViewPage();

        evmebexEmojiButton = (EmojiTypeButton) keyBoard.findViewById(R.id.emoji_evmebex);
        emojiButton = (EmojiTypeButton) keyBoard.findViewById(R.id.emoji_evmebex_chicken);
        emojiBigButton = (EmojiTypeButton) keyBoard.findViewById(R.id.emoji_classic);

        inputEdit.setFocusable(true);
        // The mention helper is created only once, so calling this again reuses it.
        if (atManager == null) {
            atManager = new AtManager(getContext());
            atManager.setListener(this);
        }
        inputEdit.addTextChangedListener(atManager);
        // With comments enabled, all three emoji buttons are wired. Otherwise only the classic
        // button is passed and the other two are hidden.
        if (AppSwitches.isCommentEnabled()) {
            emojiPanel = new EmojiPanelController(getContext()
                    , emojiPager, contentContainer, inputEdit, emojiButton, evmebexEmojiButton, emojiBigButton, EmojiPanelController.EmojiType.smallType, 3);
        } else {
            emojiPanel = new EmojiPanelController(getContext(), emojiPager, contentContainer,
                    inputEdit, null, null, emojiBigButton, EmojiPanelController.EmojiType.smallType, 3);
            evmebexEmojiButton.setVisibility(View.GONE);
            emojiButton.setVisibility(View.GONE);
        }
        emojiPanel.setEventListener(this);
        // x86 devices keep the keyboard bar visible and give it a fixed background colour.
        if (ChatRoomPrefs.isX86Device()) {
            keyBoard.setKeyboardBarVisibility(View.VISIBLE);
            int defaultBackgroundColor = ResUtil.getColor(R.color.color_231F32);
            keyBoard.setKeyboardBarBackgroundColor(defaultBackgroundColor);
        }

        ((RelativeLayout.LayoutParams) keyBoard.getLayoutParams()).topMargin = NotchScreenUtil.getNotchSizeHeight(getActivity());
        updateKeyboardMaxHeight();
    }

    public void updateKeyboardMaxHeight() {
        // Only the DDT channel caps the keyboard. Notched screens use the full screen height;
        // others subtract the status bar, so a 2340px screen with an 80px bar gives 2260.
        if ("DDT".equals(AppChannel.getChannelName())) {
            if (keyBoard != null) {
                int max = NotchScreenUtil.hasNotchScreen(getActivity()) ? DeviceUtils.getScreenHeight()
                        : DeviceUtils.getScreenHeight() - DeviceUtils.getStatusBarHeight(getActivity());
                keyBoard.updateMaxParentHeight(max);
            }
        }
    }

    protected ChatRoomInfo getChatRoomInfo() {
        return ChatRoomManager.getInstance().getRoomInfo();
    }

    protected void sendRoomSubscribe() {
        // Builds the seat grid in code, gives it the seatsLayout id and adds it to topLayout. It
        // sits below the weekly star row when that switch is on, otherwise below the congAiZhi
        // text, with a 13dp top margin.
        seatView = new SeatsLayout(getContext());
        ((SeatsLayout) seatView).setId(R.id.seatsLayout);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(RelativeLayout.BELOW, AppSwitches.isAlwaysEnabled() ?
                R.id.layoutWeeklyStar : R.id.tvCongaiValue);
        layoutParams.topMargin = DensityUtil.dp2px(13.0F);

        topLayout.setLayoutParams(layoutParams);
        topLayout.addView((SeatsLayout) seatView);
    }

    protected void msgAdapterRefresh() {
        // Runs only on a first entry: the old messages are cleared, the adapter is rebound, and
        // the official tip, welcome and entry messages are seeded.
        if (ChatRoomManager.getInstance().isAllowAnimation()) {
            ChatRoomMessageManager.getInstance().clearMessages();
            if (msgAdapter != null)
                msgAdapter.setNewData(ChatRoomMessageManager.getInstance().getMessages());
            ChatRoomMessageManager.getInstance().addOfficialTips();
            ChatRoomMessageManager.getInstance().addWelcomeMessage();
            ChatRoomMessageManager.getInstance().addEnterMessage();
            ChatRoomMessageManager.getInstance().scheduleSubscribePrompt();
        }
    }

    private void hideGiftTurntable() {
        // Used when the countdown reaches 0. Like hideGiftPanel, but the turntable ends visible,
        // so the user returns to the panel instead of losing it.
        if (!comboActive) {
            return;
        }
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
            switchRedLayout.setVisibility(View.GONE);
            progressBar.stop();
        }
        if (turntableLayout != null) {
            turntableLayout.setVisibility(View.VISIBLE);
        }

        giftButton.setVisibility(View.VISIBLE);
        giftButton.setClickable(true);
        comboActive = false;
    }

    protected void hideGiftPanel() {
        // Ends a combo and closes the turntable. It returns at once when no combo is active, so
        // the panel stays open when no combo is running.
        if (!comboActive) {
            return;
        }
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
            switchRedLayout.setVisibility(View.GONE);
            progressBar.stop();
        }
        if (turntableLayout != null) {
            turntableLayout.setVisibility(View.GONE);
        }

        giftButton.setVisibility(View.VISIBLE);
        giftButton.setClickable(true);
        comboActive = false;
    }

    protected void updateToolbarButtons() {
        // When the share switch is off, the big emoji button hides. In templates 1 and 5 the boss
        // seat button then gets an 8dp bottom margin.
        if (AppSwitches.isShareEnabled()) {
            bigEmojiButton.setVisibility(View.VISIBLE);
        } else {
            bigEmojiButton.setVisibility(View.GONE);

            int tpl = ChatRoomManager.getInstance().getRoomTemplate();
            if (tpl == 1 || tpl == 5) {
                ((RelativeLayout.LayoutParams) applyBossSeatButton.getLayoutParams()).bottomMargin = DensityUtil.dip2px(8.0F);
            }
        }
    }

    private void resetDoubleHit() {
        // Only acts while auto combo is on. The flags are cleared on both the fragment and the
        // turntable, and the switch icon is set to off; the tracking event is skipped without a
        // room.
        if (comboInProgress) {
            comboInProgress = false;
            progressBar.reStart();
            turntableLayout.setStartFlags(false);
            switchRedLayout.setShowSwitch(R.drawable.icon_chat_room_comb_off);

            ChatRoomEntity entity = getCurrentRoom();
            if (entity == null) {
                return;
            }
            new EventTracker()
                    .setEventName("DoubleHit")
                    .addParam("Switchok", Boolean.valueOf(false))
                    .addParam("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                    .addParam("chatroomID", Long.valueOf(roomId))
                    .addParam("chatroomName", entity.getNoticeTitle())
                    .report();
        }
    }

    protected void initGiftTurntable() {
        //礼物转盘
        turntableLayout = (ChatRoomGiftTurntableLayout) findViewById(R.id.giftpanel_layout);
        // The turntable starts with no type filter, and gifts go to the room owner by default.
        turntableLayout.setShowTypes(null);
        turntableLayout.setDefaultSendGift2RoomOwner(true);
    }

    @Override
    protected void initWidgets() {
        /*
         *  连击礼物弹窗隐藏
         */
        comboView = findViewById(R.id.id_gift_turntable_guide);
        // The turntable guide closes on any tap; showGiftPanel shows it once, then records that it
        // has been shown.
        comboView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comboView.setVisibility(View.GONE);
            }
        });
        nobleEntranceView = findViewById(R.id.view_ne_join);
        nobleEntranceView.setOnClickListener(v -> {
            showNobleJoinDialog(v);
        });
        imageView = findViewById(R.id.background);
        containerView = findViewById(R.id.container);
        containerView.setBackgroundResource(R.drawable.chatroom_gradient_background_default);
        rootView = findViewById(R.id.background4Toolbar);
        seatGroupView = findViewById(R.id.coverFaceAnim);
        // The background loads as soon as imageView is found. initKeyBoard must run before the
        // click listeners are set, because it supplies bottomBarView.
        loadBackground();
        initKeyBoard();//键盘属性
        chatButton = findViewById(R.id.tvChat);
        collapseButton = findViewById(R.id.ibCollapse);
        closeButton = findViewById(R.id.ibClose);
        initGiftTurntable();//礼物
        // INVISIBLE rather than GONE keeps the turntable in layout, so it is measured before it is
        // first shown.
        turntableLayout.setVisibility(View.INVISIBLE);
        turntableLayout.setOnSendOnClickListener(this);
        turntableLayout.setOnGiftMenuListener(this);
        switchRedLayout = findViewById(R.id.cr_Combo);
        progressBar = findViewById(R.id.circle_progress_view);
        // The countdown starts stopped; onDoubleHit starts it.
        progressBar.stop();
        progressBar.setText(ResUtil.getString(R.string.a_3000027));
        progressBar.setProgressListener(new CircleProgressbar.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (progress == 0) {
                    Log.d("circleProgressbar", "onProgress: circleProgressbar");
                    hideGiftTurntable();
                }
            }
        });
        // A tap on the countdown sends one more gift. If auto combo was on, it is turned off first
        // and the countdown restarts.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comboInProgress) {
                    comboInProgress = false;
                    progressBar.reStart();
                    turntableLayout.setStartFlags(comboInProgress);
                    switchRedLayout.setShowSwitch(R.drawable.icon_chat_room_comb_off);
                    ToastUtil.s("自动连击已关闭");
                    new EventTracker()
                            .event("DoubleHit")
                            .put("Switchok", comboInProgress)
                            .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                            .put("chatroomID", roomId)
                            .put("chatroomName", getCurrentRoom().getNoticeTitle())
                            .track();
                }
                turntableLayout.sendGift();
                turntableLayout.setStartFlags(false);
            }
        });
        switchRedLayout.setOnClickSwitch(new CommonSwitchRedLayout.OnSwitchClickListener() {
            @Override
            public void onSwitch(CommonSwitchRedLayout layout, ImageView imageView) {
                Log.e("onSwitch", "onSwitch  " + comboInProgress);
                // Turning auto combo on stops the countdown and lets the turntable keep sending by
                // itself; turning it off restarts the countdown so the combo ends.
                if (!comboInProgress) {
                    comboInProgress = true;
                    progressBar.stop();
                    switchRedLayout.setShowSwitch(R.drawable.icon_chat_room_comb_on);
                    ToastUtil.s("开启自动连击");
                    turntableLayout.setStartFlags(comboInProgress);
                    turntableLayout.automaticRelay();
                    new EventTracker()
                            .event("DoubleHit")
                            .put("Switchok", comboInProgress)
                            .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                            .put("chatroomID", roomId)
                            .put("chatroomName", getCurrentRoom().getNoticeTitle())
                            .track();
                } else {
                    ToastUtil.s("自动连击已关闭");
                    new EventTracker()
                            .event("DoubleHit")
                            .put("Switchok", false)
                            .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                            .put("chatroomID", roomId)
                            .put("chatroomName", getCurrentRoom().getNoticeTitle())
                            .track();
                    comboInProgress = false;
                    progressBar.reStart();
                    turntableLayout.setStartFlags(comboInProgress);
                    switchRedLayout.setShowSwitch(R.drawable.icon_chat_room_comb_off);
                }
            }
        });
        effectContainer = findViewById(R.id.titleLayout);
        giftAllSeatShow = findViewById(R.id.giftallseat_layout);
        allRocketView = findViewById(R.id.rocket_view);
        // A rocket banner tap offers to join the room it came from. The listener's return type
        // requires a value, hence null.
        allRocketView.setClickListener(chatRoomRocketGiftBean -> {
            RoomGiftInfo roomGiftInfo = RoomGiftInfo.fromRocketGift(chatRoomRocketGiftBean);
            showJoinConfirm(roomGiftInfo);
            return null;
        });
        redPacketRain = findViewById(R.id.red_packet_rain_layout);
        allRoomShowGiftLayout = findViewById(R.id.layoutAllRoomShowGift);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) allRoomShowGiftLayout.getLayoutParams();
        // The all-room gift banner sits 10dp below the notch.
        layoutParams.topMargin = NotchScreenUtil.getNotchSizeHeight(getActivity()) + DensityUtil.dip2px(10.0F);
        footerView = findViewById(R.id.layoutNobleBroadcast);
        // The noble banner sits 10dp below the notch plus the title bar's height. At density 3
        // with no notch and a 150px bar, its top margin is 180px. The listener removes itself
        // after the first pass.
        effectContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (effectContainer == null || footerView == null) return;
                effectContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int effectContainerHeight = effectContainer.getHeight();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) footerView.getLayoutParams();
                layoutParams.topMargin = NotchScreenUtil.getNotchSizeHeight(getActivity()) + DensityUtil.dip2px(10.0F) + effectContainerHeight;
            }
        });
        nobleBanner = findViewById(R.id.mBannerNobleView);
        bannerCritView = findViewById(R.id.mBannerCritView);
        // Both banner end listeners lead to refreshCmdBanner, so each finished banner starts the
        // next one.
        nobleBanner.setBannerAnimListener(() -> ChatRoomFragment.this.refreshRoomInfoOnce());
        bannerCritView.setmBannerAnimListener(() -> ChatRoomFragment.this.refreshRoomInfoLater());
        giftAllRoomClickable = findViewById(R.id.clickableOfGiftAllRoomShow);
        coverImageView = findViewById(R.id.ivHeaderOfGiftAllRoomShow);
        giftNameText = findViewById(R.id.tvRoomNameOfGiftAllRoomShow);
        giftPriceText = findViewById(R.id.tvUserNameOfGiftAllRoomShow);
        giftCountText = findViewById(R.id.tvUserName1OfGiftAllRoomShow);
        giftNumText = findViewById(R.id.tvNumOfGiftAllRoomShow);
        closeImage = findViewById(R.id.ivGiftOfGiftAllRoomShow);
        giftAnimLayout = findViewById(R.id.giftAnimLayout);
        apngImage = findViewById(R.id.ivGiftBig);
        apngImage.setNeedCache(false);
        ViewGroup.LayoutParams apngLayoutParams = apngImage.getLayoutParams();
        // The full-screen gift view is 1.6 times the screen width tall; a 1080px wide screen gives
        // 1728px.
        apngLayoutParams.height = (int) (DeviceUtils.getScreenWidth(getActivity()) * 1.6);
        fixedSeatViewCover = findViewById(R.id.fixedSeatViewCover);
        micButton = findViewById(R.id.ibMic);
        applyListButton = findViewById(R.id.btnApplyList);
        applySortButton = findViewById(R.id.btnApplySort);
        applyMicButton = findViewById(R.id.btnApplySeat);
        applyBossSeatButton = findViewById(R.id.btnApplyBossSeat);
        newMsgLayout = findViewById(R.id.new_tip_ll);
        newMsgText = findViewById(R.id.new_tip_text);
        // 有@消息时跳到该消息，否则滚动到底部
        newMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoScrollPending = true;
                if (ChatRoomMessageManager.getInstance().hasAtMessages()) {
                    ChatRoomListMsgBean chatRoomListMsgBean = ChatRoomMessageManager.getInstance().getFirstAtMessage();
                    if (chatRoomListMsgBean != null) {
                        int postion = ChatRoomMessageManager.getInstance().indexOfAtMessage(chatRoomListMsgBean);
                        if (postion != -1) {
                            if (msgRecyclerView.getAdapter().getItemCount() > postion) {
                                if (msgRecyclerView != null) {
                                    msgRecyclerView.scrollToPosition(postion);
                                }
                            } else {
                                scrollToBottom();
                                autoScrollToBottom = true;
                                newMsgLayout.setVisibility(View.GONE);
                            }
                        } else {
                            scrollToBottom();
                            autoScrollToBottom = true;
                            newMsgLayout.setVisibility(View.GONE);
                        }
                    } else {
                        scrollToBottom();
                        autoScrollToBottom = true;
                        newMsgLayout.setVisibility(View.GONE);
                    }
                } else {
                    scrollToBottom();
                    autoScrollToBottom = true;
                    newMsgLayout.setVisibility(View.GONE);
                }
            }
        });
        bottomBar = findViewById(R.id.fullscreenRecyclerViewBackground);
        msgRecyclerView = findViewById(R.id.recyclerView);

        // Inserted rows fade in over 80 ms, the same duration onMessageInserted sets.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(80);
        msgRecyclerView.setItemAnimator(itemAnimator);

        ScrollableLinearLayoutManager linearLayoutManager = new ScrollableLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        msgRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter and the scroll listener both read ChatRoomMessageManager's
        // getMessages() list, so positions in the two refer to the same data.
        msgAdapter = new ChatRoomMsgListAdapter2(this, ChatRoomMessageManager.getInstance().getMessages());
        msgRecyclerView.addItemDecoration(new SpacesItemDecorationChatRoom(DeviceUtils.dip2px(8)));
        msgRecyclerView.setAdapter(msgAdapter);
        // A long press on a message avatar adds an @ mention.
        msgAdapter.setOnItemChildLongClickListener((adapter, view, position) -> onMsgAvatarClick(adapter, view, position));
        // 滑动时暂停图片加载，停止后恢复
        msgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    ImageRequestBuilder2.pauseRequests();
                    ImageLoader3.getInstance().pause(getContext());
                } else {
                    ImageRequestBuilder2.resumeRequests();
                    ImageLoader3.getInstance().resume(getContext());
                }
            }
        });
        // The touch handler returns false, so it never blocks the list's own scrolling.
        msgRecyclerView.setOnTouchListener((v, event) -> onChatListTouch(v, event));
        msgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the tip and auto-scroll flag are recomputed from the
                // list's position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onMsgListScrolled(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastViewPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    List<ChatRoomListMsgBean> msgList = ChatRoomMessageManager.getInstance().getMessages();
                    // When the last visible row is an @ message, it is removed from the pending @
                    // list. Position 0 is skipped by the greater-than check.
                    if (lastViewPosition > 0 && lastViewPosition < msgList.size()) {
                        ChatRoomListMsgBean entity = msgList.get(lastViewPosition);
                        if (ChatRoomMessageManager.getInstance().removeAtMessage(entity)) {
                            onMsgListScrolled(recyclerView);
                        }
                    }
                }
            }
        });
        scrollToBottom();
        // topLayout has to be found before sendRoomSubscribe, which adds the seat grid into it.
        // The seat listeners below need that grid.
        topLayout = findViewById(R.id.seatsLayoutPlace);
        sendRoomSubscribe();
        resetVoiceButton();
        refreshPkEntry();
        seatView .notifyDataChanged();
        seatView.setOnItemLongClickListener((view, position, seat) -> onSeatLongClick(view, position, seat));
        seatView.setOnItemClickListener((view, position, seat) ->  onSeatClick(view, seat));
        chatRoomGuideStub = findViewById(R.id.chat_room_guide);
        chatRoomGuideStub.setVisibility(View.GONE);
        titleText = findViewById(R.id.tvTitle);
        atImage = findViewById(R.id.iv_psd);
        // room comes from initRoomData, so a title from the arguments shows before the join
        // response arrives.
        if (room != null) {
            titleText.setText(room.getTitle() == null ? "" : room.getTitle());
            titleText.setSelected(true);
        }
        noticeEntryText =  findViewById(R.id.tvNotice);
        idText =  findViewById(R.id.tvId);
        debugText =  findViewById(R.id.tvDebug);
        // Debuggable builds show the CPU type label, and the label can be tapped for the sample
        // entrance effect in onViewClick.
        if (AppUtils.isDebugable()) {
            debugText.setVisibility(View.VISIBLE);
            debugText.setText(ChatRoomPrefs.isX86Device() ? "x86" : "arm");
        } else {
            debugText.setVisibility(View.GONE);
        }
        congAiZhiText = findViewById(R.id.tvCongaiValue);
        // Shows "0" until room info provides the value.
        congAiZhiText.setText(ResUtil.getString(R.string.a_1000002, "0"));
        guardHeadOne = findViewById(R.id.top1);
        guardHeadTwo = findViewById(R.id.top2);
        guardHeadThree = findViewById(R.id.top3);
        countText =  findViewById(R.id.tvReConnecting);
        //设置聊天室顶部房主信息
        this.masterHeaderLayout = findViewById(R.id.roomMasterHeaderInfoLayout);
        if (this.masterHeaderLayout != null) {
            this.masterHeaderLayout.subscribe(v -> onSpeakButtonClick(v));
        }
        giftButton =  findViewById(R.id.ibGift);
        bigEmojiButton =  findViewById(R.id.ibBigEmoji);
        micToolButton =  findViewById(R.id.ibToolMenu);
        pkEntryView = findViewById(R.id.viewPKPoint);
        firstButton = findViewById(R.id.ibFirst);
        avatarView = findViewById(R.id.iv_crit_result_msg);
        backgroundImage = findViewById(R.id.iv_crit_result_set);
        // Sizes the crit message view to 176 by 65dp, centres it horizontally and puts it 20dp
        // below the message list's top. On a 1080px screen at density 3 it sits at x 276.
        avatarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (avatarView == null || msgRecyclerView == null) return;
                avatarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int[] location = new int[2];
                msgRecyclerView.getLocationOnScreen(location);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtils.dip2px(getContext(), 176), DeviceUtils.dip2px(getContext(), 65));
                avatarView.setLayoutParams(layoutParams);
                int w = (DeviceUtils.getScreenWidth(getContext()) - DensityUtil.dp2px(176.0F)) / 2;
                int h = location[1] + DensityUtil.dp2px(20.0F);
                avatarView.setX(w);
                avatarView.setY(h);
            }
        });
        updateToolbarButtons();
        getChatRoomInfo();
        // The fragment becomes the click listener for all these views, and onViewClick dispatches
        // by view id.
        setOnClickListener(bottomBarView, keyBoard, chatButton, micButton, collapseButton, closeButton,
                guardHeadOne, guardHeadTwo, guardHeadThree, congAiZhiText, applyListButton, giftButton,
                bigEmojiButton, firstButton, micToolButton, idText, debugText, applySortButton, applyMicButton, applyBossSeatButton, noticeEntryText, findViewById(R.id.layoutWeeklyStarCover));
        // The seat covers can only be attached after layout, because they use the seats' measured
        // positions. The listener removes itself once everything it needs exists.
        congAiZhiText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (congAiZhiText == null || fixedSeatViewCover == null || seatView == null || giftAnimLayout == null)
                    return;
                congAiZhiText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                fixedSeatViewCover.attach(seatView);
                giftAnimLayout.attach(seatView, turntableLayout, fixedSeatViewCover, apngImage);
            }
        });

        // The all-seat gift view uses the bottom of the collapse button's visible rectangle as its
        // reference line.
        collapseButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (collapseButton == null || giftAllSeatShow == null) return;
                collapseButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //设置房间ID
                if (allRocketView != null) allRocketView.setRoomId(roomId);
                Rect rect = new Rect();
                collapseButton.getGlobalVisibleRect(rect);
                giftAllSeatShow.setChatRoomEntity(roomId, rect.bottom);
            }
        });

        //X86设备的特殊处理
        if (ChatRoomPrefs.isX86Device()) {
            ((RelativeLayout.LayoutParams) chatButton.getLayoutParams()).setMargins(0, 0, 0, DeviceUtils.dip2px(60));
            ((RelativeLayout.LayoutParams) chatButton.getLayoutParams()).width = 0;
            ((RelativeLayout.LayoutParams) progressBar.getLayoutParams()).setMargins(0, 0, 0, DeviceUtils.dip2px(60));
            ((RelativeLayout.LayoutParams) applySortButton.getLayoutParams()).setMargins(
                    ((RelativeLayout.LayoutParams) applySortButton.getLayoutParams()).leftMargin,
                    ((RelativeLayout.LayoutParams) applySortButton.getLayoutParams()).topMargin,
                    ((RelativeLayout.LayoutParams) applySortButton.getLayoutParams()).rightMargin,
                    DeviceUtils.dip2px(57)
            );
        }
        this.pendantView = findViewById(R.id.pendant);
        //炫富进房动画
        jctxView = findViewById(R.id.jctxView);
        jcdhView = findViewById(R.id.jcdhView);
        gzJctxView = findViewById(R.id.gzjctxView);
        gzJcdhView = findViewById(R.id.gzjcdhView);
        // The jctx and gzJctx views bracket their effects with dataLoaded and drain intoOutQueue
        // when they end. The jcdh and gzJcdh views do the same with hasNotifiedEnter and the
        // pending queue.
        jctxView.addJCDHAnimListener(new AnimationCallback() {
            @Override
            public void onEffectStart() {
                dataLoaded = true;
            }

            @Override
            public void onEffectEnd() {
                runIntoOutQueue();
                dataLoaded = false;
            }
        });
        gzJctxView.addJCDHAnimListener(new AnimationCallback() {
            @Override
            public void onEffectStart() {
                dataLoaded = true;
            }

            @Override
            public void onEffectEnd() {
                runIntoOutQueue();
                dataLoaded = false;
            }
        });
        jcdhView.addJCDHAnimListener(new AnimationCallback() {
            @Override
            public void onEffectStart() {
                hasNotifiedEnter = true;
            }

            @Override
            public void onEffectEnd() {
                runIntoOutPendingQueue();
                hasNotifiedEnter = false;
            }
        });
        gzJcdhView.addJCDHAnimListener(new AnimationCallback() {
            @Override
            public void onEffectStart() {
                hasNotifiedEnter = true;
            }

            @Override
            public void onEffectEnd() {
                runIntoOutPendingQueue();
                hasNotifiedEnter = false;
            }
        });

        giftAvatarView = findViewById(R.id.ivAnimLoading);
        redPacketPendant = findViewById(R.id.red_packet_pendant);
        // The red packet pendant starts hidden; the turntable's onRedPacketReady callback shows
        // it.
        redPacketPendant.setVisibility(View.GONE);

        danmuView = findViewById(R.id.speaker_danmuku);
        danmuView.initDanmu();
    }

    private void showNobleJoinDialog(View view) {
        // Reports which join scene applies: "SCENE_NOBLE_JOIN" when there is no titled seat and
        // the user has no nobility, otherwise "SCENE_NOBILITY_SEAT". Fast repeat taps are ignored.
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }
        ModuleRouter.getInstance()
                .getReportAction()
                .reportUser(SpeakerHelper.buildSpeakerJsonWithOwner("", roomId + "", ChatRoomManager.getInstance().getOwnerId(), "", ""),
                        comboCount == 0 && UserStore.getNobilityId() == 0 ? "SCENE_NOBLE_JOIN" : "SCENE_NOBILITY_SEAT");
    }

    private void refreshRoomInfoLater() {
        refreshCmdBanner();
    }

    private void refreshRoomInfoOnce() {
        refreshCmdBanner();
    }

    private boolean onMsgAvatarClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the avatar child view reacts. Chat messages (types 2 and 8) give their sender
        // unless nobility hides the sender in rooms. Gift messages (6 and 12) give their sender.
        // Type 7 gives the matched user.
        if (view.getId() == R.id.civAvatar) {
            // 点击消息头像时@该用户
            List data = adapter.getData();
            if (data != null && position < data.size()) {
                ChatRoomListMsgBean item = (ChatRoomListMsgBean) data.get(position);
                String userId = null;
                String userName = null;
                switch (item.getItemType()) {
                    case 2:
                        ChatRoomMsgBean chatBean = item.getChatRoomMsgBean();
                        if (chatBean != null
                                && (chatBean.getNobilityInfo() == null || chatBean.getNobilityInfo().isRoomVisible())) {
                            userId = ValueOf.toString(chatBean.getUserId());
                            userName = chatBean.getUserName();
                        }
                        break;
                    case 6:
                        ChatRoomReceiveGiftBean giftBean = item.getChatRoomGiftsBean();
                        if (giftBean != null) {
                            userId = ValueOf.toString(giftBean.getSender_id());
                            userName = giftBean.getSender_name();
                        }
                        break;
                    case 8:
                        ChatRoomMsgBean colorMsg = item.getChatRoomMsgBean();
                        if (colorMsg != null && (colorMsg.getNobilityInfo() == null || colorMsg.getNobilityInfo().isRoomVisible())) {
                            userId = ValueOf.toString(colorMsg.getUserId());
                            userName = colorMsg.getUserName();
                        }
                        break;
                    case 12:
                        giftBean = item.getChatRoomGiftsBean();
                        if (giftBean != null) {
                            userId = ValueOf.toString(giftBean.getSender_id());
                            userName = ValueOf.toString(giftBean.getSender_name());
                        }
                        break;
                    case 7:
                        MatchUserSelectInfo matchUserSelectInfo = item.getMatchUserSelectInfo();
                        if (matchUserSelectInfo != null) {
                            userId = matchUserSelectInfo.getPublishedUserId();
                            userName = matchUserSelectInfo.getPublishedUserName();
                        }
                        break;
                    default:
                        break;
                }
                // The long press counts as handled only when a mention was inserted; the user's
                // own name is never mentioned.
                if (atManager != null && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(userName)) {
                    if (UserStore.isCurrentUser(userId)) {
                        return false;
                    }
                    atManager.insertMention(userId, userName);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean onChatListTouch(View view, MotionEvent event) {
        // Only while the keyboard layout is active does lifting a finger close the keyboard and,
        // after 500 ms, scroll to the end.
        if (!keyboardHeightSet) {
            return false;
        }
        // 抬手时收起键盘，稍后再滚动消息列表
        if (event.getAction() == MotionEvent.ACTION_UP) {
            keyBoard.reset();

            if (msgRecyclerView != null) {
                getHandler().postDelayed(
                        this::scrollListIfScrollable,
                        500L
                );
            }
        }
        return false;
    }

    private void scrollListIfScrollable() {
        // Scrolls only when the list still has its scrollable layout manager.
        if (msgRecyclerView != null
                && msgRecyclerView.getLayoutManager() != null
                && msgRecyclerView.getLayoutManager() instanceof ScrollableLinearLayoutManager) {

            scrollToBottom();
        }
    }

    private boolean onSeatLongClick(View view, int position, Seat bean) {
        String userId = null;
        String userName = null;
        // A seat user hidden by nobility gives no name, so no mention is inserted.
        if (bean != null && bean.getUser() != null) {
            userId = bean.getUser().getId();
            userName = bean.getUser().getNickname();
            if (bean.getUser().getNobilityInfo() != null && !bean.getUser().getNobilityInfo().isRoomVisible()) {
                userId = null;
                userName = null;
            }
        }
        if (atManager != null && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(userName)) {
            if (UserStore.isCurrentUser(userId)) {
                return false;
            }
            atManager.insertMention(userId, userName);
        }
        // Returns true even when nothing was inserted, so a long press on an empty seat does not
        // also act as a tap; only the user's own seat returns false.
        return true;
    }

    protected void onSeatClick(View view, Seat bean) {
        // While the turntable is open, a seat tap picks the gift receiver instead of acting on the
        // seat.
        if (turntableLayout.getVisibility() == View.VISIBLE) {

            // With the synthetic gid -1 entry chosen, which logLastRefresh can create, seat taps
            // are ignored.
            if (turntableLayout.getCurGiftEntity() != null && turntableLayout.getCurGiftEntity().getGid() == -1) {
                return;
            }

            SeatView seatView = (SeatView) view;

            if (bean == null || bean.isNoUser()) {
                ToastUtil.s(ResUtil.getString(R.string.a_3000026));
            } else if (ChatRoomManager.getInstance().getRoomTemplate() != 2 && bean.getUser().getId().equals(UserStore.getHxUserId())) {
                ToastUtil.s(ResUtil.getString(R.string.a_3000025));
            } else {
                selectedUser = bean.getUser();//记录当前点击坐标对应的用户信息
                turntableLayout.setViewPosition(seatView.getAvatar());
                ChatRoomEntity theRoom = getCurrentRoom();
                if (theRoom != null) {
                    ChatRoomUserEntity owner = theRoom.getOwner();
                    // The owner's nickname is replaced with a fixed label on the Seat's user
                    // entity itself, so the turntable shows the label.
                    if (owner != null && bean.getUser().getId().equals(owner.getId())) {
                        bean.getUser().setNickname(ResUtil.getString(R.string.a_1000096));
                    }
                }
                turntableLayout.setGiftReceiverUser(bean.getUser());
            }
            return;
        }


        // Every other seat tap first needs the record permission, because taking a seat opens the
        // mic.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> onRecordPermissionResult(bean, view, granted));
    }

    private void onRecordPermissionResult(Seat bean, View view, Boolean granted) throws Exception {
        LogUtils.d("", "granted：" + granted);

        if (granted) {
            if (bean == null) {
                return;
            }
            // An empty seat, or one with room id 0, acts by its type: 99 opens the manager menu, 1
            // the hug action, 2 the boss seat action, and every other type the take-seat action. A
            // taken seat opens its user's card.
            if (bean.isNoUser() || bean.getRoomId() == 0) {
                if (bean.getType() == 99) {
                    showSeatMenu(view, bean);
                } else if (bean.getType() == 1) {
                    onSeatHugClick(view, bean);
                } else if (bean.getType() == 2) {
                    onSeatDownClick(view, bean);
                } else {
                    onSeatUpClick(view, bean);
                }
            } else {
                onSeatAvatarClick(view, bean);
            }
        } else {//否则未授权
            // Without the permission, the mic shows the disabled icon and the default permission
            // dialog opens.
            micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_disabled);
            com.evmebex.ChatRoomBridge.showDefaultPermissionDialog(getContext());
        }
    }

    /**
     * A tap on an occupied seat opens that seat user's card.
     */
    protected void onSeatAvatarClick(View view, Seat bean) {
        ChatRoomDialogMsg dialogMsg = new ChatRoomDialogMsg();
        dialogMsg.setSeat(bean);
        dialogMsg.setEight(true);
        dialogMsg.setIsFrom(1);
        // Type 2 seats are boss seats, so the card is opened in boss mode.
        if (bean.getType() == 2) {
            dialogMsg.setBoss(true);
        }
        // The message is built first, but nothing is shown once the fragment is no longer alive.
        if (!isAlived()) {
            return;
        }
        ChatRoomUserActions.loadAndShowUser(getBasicActivity(), dialogMsg, this, this);
    }


    private void onSpeakButtonClick(View view) {
        // Subscribes to the current room with mode -1; showTipCount handles the result.
        subscribeRoom(roomId, -1);
    }

    public void onMsgListScrolled(RecyclerView recyclerView) {
        // At the bottom, the tip hides and pending @ messages are cleared. Away from it, an @
        // message wins the tip text. Otherwise the new-message tip stays only while
        // autoScrollPending is set.
        autoScrollToBottom = RecyclerViewUtils.isSlideToBottom(recyclerView);
        if (autoScrollToBottom) {
            autoScrollPending = false;
            newMsgLayout.setVisibility(View.GONE);
            ChatRoomMessageManager.getInstance().clearAtMessages();
        } else {
            ChatRoomListMsgBean atMessage = ChatRoomMessageManager.getInstance().getFirstAtMessage();
            newMsgLayout.setVisibility(View.VISIBLE);
            if (atMessage != null) {
                newMsgText.setText(ResUtil.getString(R.string.chat_room_at_msg));
            } else if (autoScrollPending) {
                newMsgText.setText(ResUtil.getString(R.string.chat_room_new_msg));
            } else {
                newMsgLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开关打开时显示周星入口
     */
    protected void initWeeklyStar() {
        if (!AppSwitches.isAlwaysEnabled()) {
            return;
        }
        // The weekly star row exists only when the always-enabled switch is on; its rolling view
        // is narrowed to 60dp.
        View layoutWeeklyStar = findViewById(R.id.layoutWeeklyStar);
        weeklyStarLayout = layoutWeeklyStar;
        if (weeklyStarLayout != null) {
            weeklyStarLayout.setVisibility(View.VISIBLE);
        }
        weeklyStarView = (WeeklyStarRollingView) findViewById(R.id.weeklyStarRollingView);
        if (weeklyStarView != null) {
            weeklyStarView.getLayoutParams().width = DensityUtil.dip2px(60);
        }
    }

    private void refreshWeeklyStar() {
        if (weeklyStarView != null) {
            // Asks the rolling view to request its data again now.
            weeklyStarView.directlyRequest(true);
        }
    }

    /**
     * PK 入口：个人和团队 PK 都已标记时隐藏，否则在麦上或有记录时显示
     */
    public void refreshPkEntry() {
        if (pkEntryView == null) {
            return;
        }
        boolean personalPkMsgReceived = PreferenceStore.getBoolean(
                AppMaster.getInstance().getAppContext(), "chatroom_personal_pk_key" + UserStore.getHxUserId(), false);
        boolean teamPkMsgReceived = PreferenceStore.getBoolean(
                AppMaster.getInstance().getAppContext(), "chatroom_team_pk_key" + UserStore.getHxUserId(), false);
        // The unread count comes from DaoFactory's unread message store.
        int friendApplyCount = DaoFactory.getUnreadMessagerManager().count();
        if(personalPkMsgReceived && teamPkMsgReceived) {
            pkEntryView.setVisibility(View.GONE);
        } else if(ChatRoomManager.getInstance().isSelfOnSeat() || friendApplyCount > 0) {
            pkEntryView.setVisibility(View.VISIBLE);
        } else {
            pkEntryView.setVisibility(View.GONE);
        }
    }

    // 刷新房间挂件和红包挂件
    protected void refreshPendants() {
        // Template 10001 rooms hide the room pendant. The red packet pendant reloads its list on
        // every call, using the room id and title from ChatRoomManager.
        if (AppSwitches.isLiveEnabled()) {
            if (getChatRoomInfo() != null && pendantView != null) {
                if (ChatRoomManager.getInstance().getRoomTemplate() == 10001) {
                    pendantView.setVisibility(View.GONE);
                } else {
                    pendantView.bindData(getChatRoomInfo().getPendants());
                }
            }
        } else {
            if (pendantView != null) {
                pendantView.setVisibility(View.GONE);
            }
        }
        if (redPacketPendant != null) {
            String chatRoomTitle = ChatRoomManager.getInstance().getRoomTitle();
            redPacketPendant.setRoomData(getChildFragmentManager(), "1");
            redPacketPendant.loadRedPacketListData(ChatRoomManager.getInstance().getRoomId(), chatRoomTitle);
        }
    }

    /**
     * 在主线程隐藏进场动画
     */
    protected void scheduleJoinAnimHide() {
        // Posted through the handler, so the hide runs on its thread after the work already queued
        // there.
        getHandler().post(
                this::hideJoinAnim
        );
    }

    /**
     * 设置显示进场动画隐藏
     */
    private void hideJoinAnim() {
        // The stored drawable is stopped before the view hides, so the loading animation does not
        // keep running off screen.
        if (giftAvatarView != null){
            if (animDrawable != null){
                animDrawable.stop();
            }
            if (giftAvatarView != null){
                giftAvatarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示进场动画
     */
    protected void showJoinAnim() {
        // The loading animation comes from the bundled assets. Its drawable is kept so that
        // hideJoinAnim can stop it. A failed load evicts the asset from the cache, and any
        // exception is swallowed.
        String webp = SourceWapper.assets("anim_chatroom_join_loading.webp");
        try {
            if (giftAvatarView != null){
                giftAvatarView.setVisibility(View.VISIBLE);
            }
            FrescoHelper.createRequest(webp)
                    .apply()
                    .into(giftAvatarView, new ImageListenerAdapter() {

                        @Override
                        public void onAnimationStart(AnimatedDrawable2 animatedDrawable) {
                            super.onAnimationStart(animatedDrawable);
                            animDrawable = animatedDrawable;
                            if (giftAvatarView != null){
                                giftAvatarView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 animatedDrawable) {
                            super.onAnimationStop(animatedDrawable);
                            if (giftAvatarView != null){
                                giftAvatarView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(String imageUri) {
                            super.onFailure(imageUri);
                            FrescoHelper.evictFromCache(SourceWapper.assets("anim_chatroom_join_loading.webp"));
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 房主信息与页面bar同步更新
     */
    protected void updateRoomMasterInfo() {
        LogUtils.d("updateRoomMasterInfo");
        // Refreshes the id label, the owner's name, avatar and online count, and the congAiZhi
        // value, then stores the owner's id and t for later calls.
        if (null != room) {
            showRoomId(room);
            if(masterHeaderLayout != null) {
                if (null != room.getOwner()) {
                    masterHeaderLayout.name(room.getOwner());
                    ImageRequestBuilder2.create()
                            .load(room.getOwner().getAvatar())
                            .cacheKey(ownerId)
                            .into(masterHeaderLayout.getCivAvatar());
                }
                masterHeaderLayout.num(room.getOnlineCount());
            }
            if (congAiZhiText != null) {
                congAiZhiText.setText(ResUtil.getString(R.string.a_1000002, !StringUtils.isEmptyOrNullStr(room.getCongAiZhi()) ? room.getCongAiZhi() : "0"));
            }
            if (room != null && room.getOwner() != null && room.getOwner().getId() != null) {
                ownerId = room.getOwner().getId();
                ownerT = room.getOwner().getT();
            }
        }
        // Subscribe visibility depends on ownerId, which is updated just above.
        updateSubscribeVisibility();
        if(masterHeaderLayout != null) {
            masterHeaderLayout.setOnClickListener(this::onMasterHeaderClick);
        }
    }

    private void onMasterHeaderClick(View v) {
        // The owner's card opens only while the fragment is neither being removed nor hidden.
        if(room != null && room.getOwner() != null && room.getOwner().getId() != null) {
            if (isRemoving() || isHidden()) {
                return;
            }
            ChatRoomDialogMsg dialogMsg = buildDialogMsg(room.getOwner().getId());
            ChatRoomUserActions.loadAndShowUser(getBasicActivity(), dialogMsg, this, this);
        }
    }

    protected void onSeatHugClick(View view, Seat bean) {
        // Hosts and compères (roles 2 and 3) get the seat menu; other users only get a toast.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().getRole() == 3) {
            new SeatMenuDialog(getContext(), view, bean, this);
        } else {
            CustomToast.makeToast(getContext(), R.drawable.chatroom_icon_mai_n, R.string.chat_room_hug_piss, ResUtil.getColor(R.color.color_7579F8)).show();
        }
    }

    protected void onSeatUpClick(View view, Seat bean) {
        // Managers get the seat menu. Other users try to take the seat directly, and the tap is
        // tracked when room info exists.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().getRole() == 3) {
            new SeatMenuDialog(getContext(), view, bean, this);
        } else {
            changeSeat(bean);

            if(getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
                new com.evmebex.analytics.EventTracker()
                        .event("ClickUp")
                        .put("roomoperation", "")
                        .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .put("chatroomID", getChatRoomInfo().getRoom().getId())
                        .put("chatroomName", getChatRoomInfo().getRoom().getTitle())
                        .send();
            }
        }
    }

    protected void onSeatDownClick(View view, Seat bean) {
        // Same as onSeatUpClick: managers get the menu, others go through changeSeat, with the
        // same tracking event.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().getRole() == 3) {
            new SeatMenuDialog(getContext(), view, bean, this);
        } else {
            changeSeat(bean);

            if(getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
                new com.evmebex.analytics.EventTracker()
                        .event("ClickUp")
                        .put("roomoperation", "")
                        .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .put("chatroomID", getChatRoomInfo().getRoom().getId())
                        .put("chatroomName", getChatRoomInfo().getRoom().getTitle())
                        .send();
            }
        }
    }

    /**
     * 座位点击菜单
     */
    protected void showSeatMenu(View view, Seat seat) {
        // Only roles 2 and 3 can open the menu for type 99 seats. During a call, the caller is
        // made the gift receiver through canManage instead.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().getRole() == 3) {
            if (ChatRoomManager.getInstance().isCalling()) {
                canManage(ChatRoomManager.getInstance().getCallFrom());
            } else {
                new SeatMenuDialog(getContext(), view, seat, this);
            }
        }
    }

    /**
     * 更新订阅显示
     */
    protected void updateSubscribeVisibility() {
        if (masterHeaderLayout == null) {
            return;
        }
        ChatRoomEntity roomEntity = getCurrentRoom();
        if (roomEntity != null) {
            // 自己房间 或者 已订阅状态
            boolean isMySubscribed;
            // The owner never sees the subscribe button. Otherwise subscribed value 2, as written
            // by subscribedOnClick, hides it; a room without an entity shows it.
            if (ownerId != null && ownerId.equals(UserStore.getHxUserId())) { // 自己房间
                isMySubscribed = true;
            } else if (getCurrentRoom().getSubscribed() == 2) {
                isMySubscribed = true;
            } else {
                isMySubscribed = false;
            }
            masterHeaderLayout.subscribeVisibility(!isMySubscribed ? View.VISIBLE : View.GONE);
        } else {
            masterHeaderLayout.subscribeVisibility(View.VISIBLE);
        }
    }


    protected ChatRoomEntity getCurrentRoom() {
        // Returns the manager's room when there is one and caches it in room; otherwise the last
        // cached entity.
        if (getChatRoomInfo() != null) {
            this.room = getChatRoomInfo().getRoom();
        }
        return room;
    }

    /**
     * 显示礼物item数量弹框
     */
    private void showGiftNumPopup(final View view, BatchGift batchGift) {
        // The popup is built only once. A chosen count goes to the turntable and is saved per
        // room, and dismissing the popup resets the turntable's count control.
        if (giftNumPopup == null) {
            giftNumPopup = new ChatRoomNewGiftNumPopup(getContext());
            giftNumPopup.setOnGiftSelectedListener(new ChatRoomNewGiftNumPopup.OnNewGiftSelectedListener() {
                @Override
                public void onGiftSelected(BatchGift gift) {
                    turntableLayout.setSendGiftNum(gift);
                    GiftManageUtil.getInstance(getContext()).setBatchGift(roomId, gift);
                }
            });
            giftNumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    turntableLayout.setGiftNumState(true);
                }
            });
        }

        giftNumPopup.updateGifts(ChatRoomManager.getInstance().getBatchGifts(), batchGift);
        giftNumPopup.showPopup(view);
    }

    /**
     * 显示礼物接收者选择弹窗
     */
    private void showPacketReceiverPicker(View view, ChatRoomUserEntity roomUserEntity) {
        if (null == turntableLayout) return;
        // With no users in the room, a toast replaces the picker.
        List<ChatRoomUserEntity> users = ChatRoomManager.getInstance().getUserList();
        if (users == null || users.isEmpty()) {
            ToastUtil.showToast(getResources().getString(R.string.a_1000106));
            return;
        }

        // The picked user becomes the packet receiver and is saved per room in GiftManageUtil.
        PacketUserPopup popup = new PacketUserPopup(getContext(), roomUserEntity, users, new PacketUserPopup.OnUserClickListener() {
            @Override
            public void onUserClick(ChatRoomUserEntity entry) {
                if (turntableLayout != null) {
                    GiftManageUtil.getInstance(getContext()).setReceiverUser(roomId, entry);
                    turntableLayout.setPacketReceiverUser(entry);
                }
            }
        });
        popup.showAtView(view);
    }

    /**
     * 显示礼物接收者选择弹窗
     */
    private void showGiftReceiverPicker(View view, ChatRoomUserEntity roomUserEntity) {
        if (null == turntableLayout) return;
        List<ChatRoomUserEntity> users = ChatRoomManager.getInstance().getUserList();
        if (users == null || users.isEmpty()) {
            ToastUtil.showToast(getResources().getString(R.string.a_1000106));
            return;
        }
        // The turntable gets the current user list before the picker opens; a pick is handled by
        // canManage.
        if (turntableLayout != null) {
            turntableLayout.setSeatUsers(users);
        }

        UserListPopupWindow userListPopupWindow = new UserListPopupWindow(getContext(), roomUserEntity, getCurrentRoom() == null ? null : getCurrentRoom().getOwner(), users, entry -> canManage(entry));
        userListPopupWindow.showBelow(view);
    }

    private void canManage(ChatRoomUserEntity entry) {
        // Saves the receiver for this room, then points the turntable at them. The owner is shown
        // by their own nickname in template 9 rooms and by a fixed label elsewhere.
        if (turntableLayout != null) {
            GiftManageUtil.getInstance(getContext()).setReceiverUser(roomId, entry);

            ChatRoomEntity roomEntity = getCurrentRoom();
            if (roomEntity != null) {
                ChatRoomUserEntity roomOwner = roomEntity.getOwner();
                if (roomOwner != null && entry.getId().equals(roomOwner.getId())) {
                    if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
                        entry.setNickname(roomOwner != null ? (roomOwner.getNickname() != null ? roomOwner.getNickname() : "") : "");
                    } else {
                        entry.setNickname(ResUtil.getString(R.string.a_1000096));
                    }
                }
            }

            String id = entry.getId();

            // An entry without an id is ignored.
            if (StringUtils.isEmpty(id)) return;

            turntableLayout.setGiftReceiverUser(entry);

            if (id.equals("-1")) { // 全麦
                updateAllSeatPositions();
            } else {
                // The receiver's seat is looked up by their user id.
                Seat seat = ChatRoomManager.getInstance().getSeat(id);
                int seatIndex = ChatRoomManager.getInstance().indexOfSeat(seat);
                SeatView seatView = this.seatView.findView(seatIndex);
                // A receiver without a seat view clears the pointer UI instead.
                if (null != seatView) {
                    this.selectedUser = seat.getUser();

                    ImageView avatar = seatView.getAvatar();

                    turntableLayout.setViewPosition(avatar);
                } else {
                    turntableLayout.resetAllUI();
                }
            }
        }
    }

    /**
     * Collects each seated user's avatar centre and half its height for the all-seat pointer. An
     * avatar at (100, 400) that is 120px square gives centre (160, 460) and 60. Empty seats and,
     * outside template 2, the user's own seat are left out.
     */
    private void updateAllSeatPositions() {
        Map<String, Seat> allSeat = ChatRoomManager.getInstance().getSeatMap();

        if (allSeat == null || allSeat.isEmpty()) return;

        ArrayList<int[]> seatViewArr = new ArrayList<>();
        ArrayList<Integer> seatViewWH = new ArrayList<>();

        for (Map.Entry<String, Seat> entry : allSeat.entrySet()) {
            Seat seat = entry.getValue();
            int seatIndex = ChatRoomManager.getInstance().indexOfSeat(seat);
            SeatView seatView = this.seatView.findView(seatIndex);

            int[] locationArr = new int[2];
            if (null != seatView) {
                ImageView avatar = seatView.getAvatar();
                avatar.getLocationOnScreen(locationArr);
                locationArr[0] = locationArr[0] + avatar.getWidth() / 2;//x坐标
                locationArr[1] = locationArr[1] + avatar.getHeight() / 2;//y坐标
                if (seat.getUser() != null && isShowableUser(seat.getUser().getId())) {
                    seatViewArr.add(locationArr);
                    seatViewWH.add(avatar.getHeight() / 2);
                }
            }
        }

        turntableLayout.setAllViewPosition(seatViewArr, seatViewWH);
    }

    private boolean isShowableUser(String userId) {
        // Template 2 rooms let users send gifts to themselves, so their own seat counts.
        if (ChatRoomManager.getInstance().getRoomTemplate() == 2) return true;
        return !UserStore.isCurrentUser(userId);
    }

    private void loadPresenterData() {
        // The balance is requested from the presenter and arrives in showBalance.
        if (presenter != null) {
            ((ChatRoomControlContract.Presenter) presenter).loadBalance();
        }
    }

    protected void changeSeat(Seat seat) {
        // Seat changes are throttled to one per 3000 ms using the manager's last change time,
        // which leaveSeat also checks. A change at 10,000 followed by a tap at 12,500 differs by
        // 2,500, so the tap is refused.
        if (seat == null || StringUtils.isEmptyOrNullStr(seat.getId())) {
            return;
        }
        if (DateUtil.getCurrentTimeMillis() - ChatRoomManager.getInstance().getLastSeatChangeTime() < 3000) {
            if (ChatRoomManager.getInstance().shouldShowSeatTip()) {
                ToastUtil.s(R.string.chat_room_error_change_seat_later);
            }
            return;
        }
        //刷新时间
        ChatRoomManager.getInstance().setLastSeatChangeTime(DateUtil.getCurrentTimeMillis());
        // A seated user swaps seats, and the target seat's type is recorded first. An unseated
        // user takes the seat. Tapping one's own seat does nothing.
        Seat mySeat = ChatRoomManager.getInstance().getSeat(UserStore.getHxUserId());
        //判断麦序关系
        if (mySeat != null) {
            if (null != mySeat.getId() && mySeat.getId().equals(seat.getId())) {//点击自己,免疫
                return;
            }
            ChatRoomManager.getInstance().setPendingSeatType(seat.getType());
            if (getPresenter() != null) {
                ((ChatRoomControlContract.Presenter) getPresenter()).swapSeat(roomId, mySeat.getId(), seat.getId());
            }
        } else {
            if (getPresenter() != null) {
                ((ChatRoomControlContract.Presenter) getPresenter()).takeSeat(roomId, seat.getId());
            }

        }
    }


    protected void leaveSeat() {
        // Uses the same 3000 ms window as changeSeat but does not update the change time.
        if (DateUtil.getCurrentTimeMillis() - ChatRoomManager.getInstance().getLastSeatChangeTime() < 3000) {
            if (ChatRoomManager.getInstance().shouldShowSeatTip()) {
                ToastUtil.s(R.string.chat_room_error_change_seat_later);
            }
            return;
        }
        if (null != getPresenter()) {
            ((ChatRoomControlContract.Presenter) getPresenter()).leaveSeat(roomId);
        }
    }

    protected List<GuardRank> getGuardRanks() {
        // Returns null when there is no room info or no guard list.
        if (getChatRoomInfo() != null && getChatRoomInfo().getShzb() != null) {
            return getChatRoomInfo().getShzb();
        }

        return null;
    }

    protected void refreshGuardHeads() {
        // All three heads are hidden first, then one is shown per list entry. Entries past the
        // third are ignored, and a null entry still shows its head without an image.
        if (null == guardHeadOne || null == guardHeadTwo || null == guardHeadThree) return;
        guardHeadOne.setVisibility(View.GONE);
        guardHeadTwo.setVisibility(View.GONE);
        guardHeadThree.setVisibility(View.GONE);

        List<GuardRank> guardRank = getGuardRanks();
        if (guardRank == null) return;
        for (int i = 0; i < guardRank.size(); i++) {
            switch (i) {
                case GUARD_RANK_ONE:
                    guardHeadOne.setVisibility(View.VISIBLE);
                    if (null != guardRank.get(i)) {
                        guardHeadOne.setHeadImage(guardRank.get(i).getAvatar(), guardRank.get(i).getId(), guardRank.get(i).getT());
                    }
                    break;
                case GUARD_RANK_TWO:
                    guardHeadTwo.setVisibility(View.VISIBLE);
                    if (null != guardRank.get(i)) {
                        guardHeadTwo.setHeadImage(guardRank.get(i).getAvatar(), guardRank.get(i).getId(), guardRank.get(i).getT());
                    }
                    break;
                case GUARD_RANK_THREE:
                    guardHeadThree.setVisibility(View.VISIBLE);
                    if (null != guardRank.get(i)) {
                        guardHeadThree.setHeadImage(guardRank.get(i).getAvatar(), guardRank.get(i).getId(), guardRank.get(i).getT());
                    }
                    break;
            }
        }
    }

    private void showGuardRankDialog(int position) {
        // Only roles 2 and 3 can open a guard's card; position comes from the tapped head, 0 to 2.
        if (ChatRoomManager.getInstance().getRole() != 3 && ChatRoomManager.getInstance().getRole() != 2) {
            return;
        }
        List<GuardRank> guardRank = getGuardRanks();
        if (null == getChatRoomInfo() || guardRank == null || guardRank.size() <= 0) return;

        String hxId = guardRank.get(position).getId();
        if (StringUtils.isEmptyOrNullStr(hxId)) return;
        if (isRemoving() || isHidden()) return;
        ChatRoomUserActions.loadAndShowUser(getBasicActivity(), buildDialogMsg(hxId), ChatRoomFragment.this, ChatRoomFragment.this);
    }

    private void scrollToBottom() {
        // Scrolls to the last row, or to row 0 for an empty list, and clears the pending
        // new-message state.
        autoScrollPending = false;

        if (msgRecyclerView != null) {
            msgRecyclerView.scrollToPosition(msgRecyclerView.getAdapter().getItemCount() - 1 >= 0 ? msgRecyclerView.getAdapter().getItemCount() - 1 : 0);

        }
    }


    @Override
    public int getResourceId() {
        return R.layout.activity_chat_room;
    }

    @Override
    public void showError(String error) {
        ToastUtil.s(getContext(), error);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    public ChatRoomControlContract.Presenter newPresenter() {
        // Subclasses can override this to supply their own presenter.
        return new ChatRoomPresenter();
    }

    @Override
    public void dialogCallBack(View v, int type, BundleData data) {
        ChatRoomInfo chatRoomInfo = getChatRoomInfo();
        if (chatRoomInfo == null) return;
        room = chatRoomInfo.getRoom();
        if (room == null) return;
        ChatRoomUserEntity userEntity = room.getOwner();
        switch (type) {
            case 1:
            {
                Seat bean = (Seat) data.get("seat");
                Map params = new HashMap();
                params.put("room_id", room.getId());
                // User ids are parsed with Integer.parseInt, which throws NumberFormatException
                // for ids that are not numeric or do not fit an int. Without a user, the request
                // has no user_id.
                if(hasUser(bean)){
                    params.put("user_id", Integer.parseInt(bean.getUser().getId()));
                }
                // Type 1 sets role 1 and type 2 sets role 3 for the seat's user.
                params.put("role", 1);
                ((ChatRoomControlContract.Presenter) presenter).updateRole(JSON.toJSONString(params));
            }
            break;
            case 2:
            {
                Seat bean = (Seat) data.get("seat");
                Map params = new HashMap();
                params.put("room_id", room.getId());
                if(hasUser(bean)){
                    params.put("user_id", Integer.parseInt(bean.getUser().getId()));
                }
                params.put("role", 3);
                ((ChatRoomControlContract.Presenter) presenter).updateRole(JSON.toJSONString(params));

            }
            break;
            case 3:
            {
                Seat bean = (Seat) data.get("seat");
                Map params = new HashMap();
                params.put("room_id", room.getId());
                if(hasUser(bean)){
                    params.put("user_id", Integer.parseInt(bean.getUser().getId()));
                }
                // Type 3 sends mute 2 directly; type 4 sends mute 1 only after the confirmation
                // dialog.
                params.put("mute", 2);
                ((ChatRoomControlContract.Presenter) presenter).muteUser(JSON.toJSONString(params), false);
            }
            break;
            case 4:
            {
                Seat bean = (Seat) data.get("seat");
                RoomDialogHelper.showRoomDialog(getContext(), 4, new ActionCallbackContract() {
                    @Override
                    public void start() {
                        Map params = new HashMap();
                        params.put("room_id", room.getId());
                        if(hasUser(bean)){
                            params.put("user_id", Integer.parseInt(bean.getUser().getId()));
                        }
                        params.put("mute", 1);
                        ((ChatRoomControlContract.Presenter) presenter).muteUser(JSON.toJSONString(params), true);
                    }

                    @Override
                    public void stop() {

                    }
                });

            }
            break;
            case 5:
            {
                Seat bean = (Seat) data.get("seat");
                RoomDialogHelper.showRoomDialog(getContext(), 5, new ActionCallbackContract() {
                    @Override
                    public void start() {
                        // Type 5 pulls the user off the seat after confirmation; a seat without a
                        // user sends nothing.
                        if(hasUser(bean)){
                            Map params = new HashMap();
                            params.put("user_id", Integer.parseInt(bean.getUser().getId()));
                            params.put("room_id", room.getId());
                            ((ChatRoomControlContract.Presenter) presenter).hugOffSeat(JSON.toJSONString(params));
                        }
                    }

                    @Override
                    public void stop() {

                    }
                });
            }
            break;
            case 6:
            {
                // Type 6 moves a manager to the given seat through changeSeat, with its 3000 ms
                // throttle; other roles do nothing.
                if (ChatRoomManager.getInstance().getRole() != 2
                        && ChatRoomManager.getInstance().getRole() != 3) {
                    break;
                }
                Seat seat = (Seat) data.get("seat");
                if (seat != null) {
                    changeSeat(seat);
                    if (getChatRoomInfo() != null
                            && getChatRoomInfo().getRoom() != null) {
                        new EventTracker().event("ClickUp")
                                .param("roomoperation", "其他")
                                .param("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                                .param("chatroomID", getChatRoomInfo().getRoom().getId())
                                .param("chatroomName", getChatRoomInfo().getRoom().getTitle()).send();
                    }
                }
            }
            break;
            case 7: {
                if (data != null && data.containsKey("seat")) {
                    final Seat seatActivity = (Seat) data.get("seat");
                    if (seatActivity != null) {
                        ChatRoomApi.getInstance().kickOffSeat(this, seatActivity.getRoomId(), seatActivity.getId(), new ApiObserver(getMvpView(), new ApiObserver.NextListener<Object>() {
                            @Override
                            public void observerOnNext(Object o) {
                                // Type 7 kicks the seat's user through the API. Emptying a type 2
                                // seat clears the host-seat flag, and errors are toasted.
                                if (seatActivity.getType() == 2) {
                                    ChatRoomManager.getInstance().setHasHostSeat(false);
                                }
                            }
                        }, new ApiObserver.ErrorCallback() {
                            @Override
                            public void observerOnError(ApiException exception) {
                                ToastUtil.showToast(exception.getErrorMsg());
                            }
                        }));
                    }
                }
                break;
            }
            case 8:
            {
                Seat seat = (Seat) data.get("seat");
                if (seat != null) {
                    // Type 8 changes the seat to type 2 and type 29 changes it to type 3; both use
                    // modifySeat.
                    extraMap = new HashMap();
                    extraMap.put("room_id", room.getId());
                    extraMap.put("seat_id", seat.getId());
                    extraMap.put("type", 2);
                    ((ChatRoomControlContract.Presenter) presenter).modifySeat(JSON.toJSONString(extraMap), 2);
                }
            }
            break;
            case 9:
                ((ChatRoomControlContract.Presenter) presenter).addSeat(room.getId(), 3);
                break;
            case 10:
            {
                // Type 10 opens the room editor. onActivityResult handles request code 200 by
                // copying the edited room info back.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getContext(), ChatRoomEditHouseActivity.class);
                bundle.putParcelable("chatRoom", room);
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);
            }
            break;
            case 11:
            {
                // Type 11 opens member administration. Request code 16 returns a seat user, for
                // whom the gift panel opens.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getContext(), AdministrationMemberActivity.class);
                bundle.putLong("chatRoomId", room.getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 16);
            }
            break;
            case 12: //关闭房间
            {
                resetDoubleHit();
                ChatRoomInfo currentRoomInfo = ChatRoomManager.getInstance().getRoomInfo();
                // Type 12 closes the room after confirmation. It is refused while the room's
                // activity status is 1. Role 4 uses closeRoom without arguments, other roles send
                // the room id.
                if (currentRoomInfo != null && currentRoomInfo.getActivityInfo() != null) {
                    if (currentRoomInfo.getActivityInfo().getActivityStatus() == 1) {
                        ToastUtil.s(ResUtil.getString(R.string.chat_room_close_pk_toast));
                        return;
                    }
                }
                RoomDialogHelper.showRoomDialog(getContext(), 12, new ActionCallbackContract() {
                    @Override
                    public void start() {
                        PreferenceStore.putBoolean("isUserCloseChatRoom", true);
                        extraMap = new HashMap();
                        extraMap.put("room_id", room.getId());
                        if(ChatRoomManager.getInstance().getRole() == 4) {
                            ((ChatRoomControlContract.Presenter) presenter).closeRoom();
                        } else {
                            ((ChatRoomControlContract.Presenter) presenter).closeRoom(JSON.toJSONString(extraMap));
                        }
                        showLoadingDialog(getActivity());
                    }

                    @Override
                    public void stop() {

                    }
                });

            }
            break;
            case 13:
                resetDoubleHit();
                // Type 13 leaves the room, records it as the last exited room, and marks the exit
                // as the user's own.
                PreferenceStore.putLong("lastExitChatRoomId", roomId);
                PreferenceStore.putBoolean("isUserCloseChatRoom", true);
                ChatRoomUtils.exitRoom();
                exitHostPage();
                resetRoomState();
                break;
            case 21:
                handleDialogAction(data);
                break;
            case 23:
            {
                // Type 23 asks the game order module to query orders for the seat's user.
                Seat bean = (Seat) data.get("seat");
                if (hasUser(bean)) {
                    ChatRoomUserEntity un = bean.getUser();
                    if (un != null) {
                        String uid = un.getId();
                        String nickname = un.getNickname();
                        GameOrderActions gameOrderActions = ModuleRouter.getInstance().getGameOrderActions();
                        if (gameOrderActions != null) {
                            gameOrderActions.queryOrder(uid, nickname);
                        }
                    }
                }
            }
            break;
            case 24:
            {
                resetDoubleHit();
                // Type 24 ends any auto combo, then opens the gift panel aimed at the seat's user.
                final Seat bean = (Seat) data.get("seat");
                if (hasUser(bean))
                    showGiftPanel(bean.getUser(), ResUtil.getString(R.string.a_1000103), false);
            }
            break;
            case 27: {
                Seat bean = (Seat) data.get("seat");
                if (hasUser(bean)) {
                    // Type 27 opens the subscription page for the seat's user, and is tracked
                    // while the room has a title.
                    ModuleRouter.getInstance().getSubscriptionActions().openSubscription(getContext(), ValueOf.toLong(bean.getUser().getId()), 0L, 0, "");
                    if (ChatRoomManager.getInstance().getRoomInfo() != null &&
                            ChatRoomManager.getInstance().getRoomInfo().getRoom() != null &&
                            !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle()) &&
                            bean.getUser() != null
                    ) {
                        new EventTracker().event("roomoperation")
                                .param("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                                .param("chatroomID", ChatRoomManager.getInstance().getRoomId())
                                .param("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                                .param("roomObjectID", bean.getUser().getId())
                                .param("roomObjectName", bean.getUser().getNickname())
                                .param("roomoperation", "到个态页").send();
                    }
                }
                break;
            }
            case 28:
                ((ChatRoomControlContract.Presenter) presenter).addSeat(room.getId(), 2);
                break;
            case 29:
            {
                Seat seat3 = (Seat) data.get("seat");
                if (seat3 != null) {
                    extraMap = new HashMap();
                    extraMap.put("room_id", room.getId());
                    extraMap.put("seat_id", seat3.getId());
                    extraMap.put("type", 3);
                    ((ChatRoomControlContract.Presenter) presenter).modifySeat(JSON.toJSONString(extraMap), 3);
                }
            }
            break;
            case 31:
                ((ChatRoomControlContract.Presenter) presenter).addSeat(room.getId(), 3);
                break;
            case 32:
            {
                // Type 32 removes the room owner's gouhao from the blacklist after confirmation.
                ActionCallbackContract unblacklistCallback = new ActionCallbackContract() {
                    @Override
                    public void start() {

                        ((ChatRoomControlContract.Presenter) presenter).removeFromBlacklist(userEntity.getGouhao());
                        showLoadingDialog(getActivity());
                    }

                    @Override
                    public void stop() {

                    }
                };
                RoomDialogHelper.showRoomDialog(getContext(), 32, unblacklistCallback);
            }
            break;
            case 33:
            {
                // Type 33 opens the room manager screen. Request code 500 returns either room info
                // or a seat user.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getContext(), ChatRoomManagerActivity.class);
                bundle.putParcelable("chatRoom", room);
                intent.putExtras(bundle);
                startActivityForResult(intent, 500);
            }
            break;
            case 35:
            {
                Integer black = (Integer) data.get("black");
                Seat bean = (Seat) data.get("seat");
                // Type 35 branches on data's "black" value: 1 loads the announcement for the user,
                // 2 makes the user a manager.
                if(hasUser(bean)){
                    if(black == 1){
                        ((ChatRoomControlContract.Presenter)presenter).loadAnnouncement(bean.getUser().getId());
                        break;
                    }
                    if(black == 2){
                        ((ChatRoomControlContract.Presenter)presenter).setManager(bean.getUser().getId());
                    }
                }
            }
            break;
            case 36:
                ((ChatRoomControlContract.Presenter) presenter).addSeat(room.getId(), 12);
                break;
            default:
                break;
        }
    }

    private boolean hasUser(Seat seat) {
        // True only for a seat whose user has a non-empty id.
        if(seat != null && seat.getUser() != null && !StringUtils.isEmptyOrNullStr(seat.getUser().getId())){
            return true;
        }
        return false;
    }

    protected void pollRoomGift(long roomId) {
        ((ChatRoomControlContract.Presenter) presenter).addSeat(roomId, 3);
    }

    @Override
    public void subscribedOnClick(boolean isSubscribed) {
        // Keeps the cached subscribed value in step with the header: 2 after subscribing, 1 after
        // unsubscribing, the values updateSubscribeVisibility reads.
        if (isSubscribed) {
            if (masterHeaderLayout != null) {
                masterHeaderLayout.subscribeVisibility(View.GONE);
            }
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(2);
            }
        } else {
            if (masterHeaderLayout != null) {
                masterHeaderLayout.subscribeVisibility(View.VISIBLE);
            }
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(1);
            }

        }
    }

    protected void handleDialogAction(final BundleData data) {
        // The action runs through DoubleClickCheck.check, which hands a Boolean to sendSeatAction;
        // sendSeatAction does not read it.
        DoubleClickCheck.check(consumer -> sendSeatAction(data,consumer));
    }

    private void sendSeatAction(BundleData data, Boolean consumer) {
        Seat seat = (Seat) data.get("seat");
        // Sent only for a seat with an id, and only while the current user holds a seat.
        if (seat != null && !StringUtils.isEmptyOrNullStr(seat.getId()) &&  ChatRoomManager.getInstance().hasSeat(UserStore.getHxUserId())) {
            extraMap = new HashMap();
            extraMap.put("room_id", room.getId());
            extraMap.put("seat_id", seat.getId());
            ((ChatRoomControlContract.Presenter) presenter).addSeat(JSON.toJSONString(extraMap));
        }
    }

    protected void showRoomId(ChatRoomEntity room) {
        // Shows "ID:" followed by the room's numeric id.
        if (idText != null) {
            if (room != null)
                idText.setText("ID:" + room.getId());
        }
    }

    private void finishUpload() {
        // Puts the room id back on the label after onLogTap replaced it with upload status text.
        if (idText != null && getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            showRoomId(getChatRoomInfo().getRoom());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Listens for unread counts. A positive count shows the PK entry; zero hides it unless the
        // user is on a seat, and an open bottom menu gets the new count. onDestroyView unregisters
        // it.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!StringUtils.isEmptyOrNullStr(action)) {
                    if ("REFRESH_UNREAD_COUNT".equals(action)) {
                        int unreadCount = intent.getIntExtra("UNREAD_COUNT", 0);
                        if (unreadCount > 0) {
                            pkEntryView.setVisibility(View.VISIBLE);
                        } else {
                            if (!ChatRoomManager.getInstance().isSelfOnSeat()) {
                                pkEntryView.setVisibility(View.GONE);
                            }
                        }
                        if (bottomMenu != null) {
                            if (bottomMenu.isShowing()) {
                                bottomMenu.setUnreadCount(unreadCount);
                            }
                        }
                    }
                }
            }
        };
        BroadcastCenter.getInstance().registerReceiver(receiver, "REFRESH_UNREAD_COUNT");
    }

    @Override
    public void onDestroyView() {
        BroadcastCenter.getInstance().unregisterReceiver(receiver);
        super.onDestroyView();
    }

	@Override
	public void onClick(View view) {
		// The base class handles the click first, then onViewClick dispatches by id.
		super.onClick(view);
		onViewClick(view);
	}

	public void onViewClick(View view) {
		// Any handled tap hides the new-message tip first.
		newMsgLayout.setVisibility(View.GONE);
		if (view.getId() == R.id.tvDebug) {
			if (AppUtils.isDebugable()) {
				// Debuggable builds parse a fixed sample entrance payload and run it through
				// notifyEntered, to try entrance effects.
				GSON.create(this).data("{\"room_id\":100068,\"user_id\":206654628,\"username\":\"Demo.User☪︎\"," +
						"\"avatar\":\"https://s4.cdn.example/u_head/b6ec1b3e67c7b2f83e5936f172477791/140?t=1553839077\"," +
						"\"role\":1,\"online_num\":\"259人\",\"vip_level\":8,\"vip_status\":0," +
						"\"vip_icon\":\"https://s6.cdn.example/club/icon/by3.png?t=1544022496\"," +
						"\"vip_frame\":\"https://s6.cdn.example/club/head/h1.png?t=1544022496\"," +
						"\"t\":\"\",\"vip_plate_android\":\"\",\"vip_bg_android\":\"\",\"bubble_android\":null," +
						"\"jctx\":{\"v\":3,\"bg\":\"https://s6.cdn.example/club/jctx/jctx3.png?t=1544022496\"," +
						"\"c\":\"#FFFFFF\",\"webp\":\"https://s6.cdn.example/club/jctx/jctx3.webp?t=1544022496\"}}")
						.callbackInUI().get(ChatRoomIntoOutBean.class, (ChatRoomIntoOutBean bean) -> onIntoOutBean(bean));
			}
		} else if (view.getId() == R.id.tvId) {
			onLogTap();
		} else if (view.getId() == R.id.top1) {
			showGuardRankDialog(0);
		} else if (view.getId() == R.id.top2) {
			showGuardRankDialog(1);
		} else if (view.getId() == R.id.top3) {
			showGuardRankDialog(2);
		} else if (view.getId() == R.id.tvChat) {
			hideGiftPanel();
			// The chat button closes any combo, opens the keyboard and makes the list follow new
			// messages.
			KeyboardUtils.showKeyboard(inputEdit);
			autoScrollToBottom = true;
		} else if (view.getId() == R.id.ibToolMenu) {
            if (DoubleClickCheck.isFastDoubleClick()) {
                return;
            }
			if (!isAlived()){
				return;
			}
            // A new bottom menu is made for each tap. Its sync end opens the music list, reusing
            // one dialog instance.
            bottomMenu = new BottomDialogMenu();
            bottomMenu.setCallback(new SyncStateListener() {
                @Override
                public void onSyncStart() {
                }
                @Override
                public void onSyncEnd() {
                    if (musicListDialog == null) {
                        musicListDialog = new MusicListDialogFragment();
                    }
                    musicListDialog.show(getChildFragmentManager(), "musicDialog");
                }
            });
            bottomMenu.setUnReadMessageListener(() ->switchToMainTab());
            bottomMenu.setSoundEffectListener(() ->onSoundEffectClick());
            bottomMenu.show(getChildFragmentManager(), "bottomDialogMusicControlMini");
		} else if (view.getId() == R.id.ibMic) {
			requestRecordAudioPermission();
		} else if (view.getId() == R.id.ibCollapse) {
			routeByAppType();
		}else if (view.getId() == R.id.ibClose) {
            if (DoubleClickCheck.isFastDoubleClick()) {
                return;
            }
            if (getChatRoomInfo()!=null && getChatRoomInfo().getRoom()!=null){
                new EventTracker()
                        .eventName("clickMore")
                        .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .put("chatroomID", getChatRoomInfo().getRoom().getId())
                        .put("chatroomName", getChatRoomInfo().getRoom().getTitle())
                        .track();
            }
            showFloatMenu();
		} else if (view.getId() == R.id.ibGift) {
            // The gift button aims at the receiver saved for this room, as resolved by
            // ChatRoomManager; any exception is swallowed and nothing opens.
            try {
                ChatRoomUserEntity user = GiftManageUtil.getInstance(getContext()).getReceiverUser(roomId);
                showGiftPanel(ChatRoomManager.getInstance().resolveGiftTarget(user),
                        ResUtil.getString(R.string.a_1000104), true);
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.ibFirst) {
			if (!isAlived()){
				return;
			}
            firstChargeDialog = new ChatRoomMoneyFirstChargeDialog();
            firstChargeDialog.setBalanceEntity(balance);
            firstChargeDialog.setChargeListener(this);
            firstChargeDialog.show(this.getChildFragmentManager(), "firstChargeDialog");
            new EventTracker().eventName("FirstChargeButton").put("FirstChargeButton", "首充按钮").track();
        } else if (view.getId() == R.id.ibBigEmoji) {
			if (!isAlived()){
				return;
			}
			hideGiftPanel();
			if (DoubleClickCheck.isFastDoubleClick()) {
				return;
			}
			bigExpressionDialog = new BigExpressionDialog();
			bigExpressionDialog.setListener((index, expression) -> onEmojiSelected(index,expression));
			bigExpressionDialog.show(this.getChildFragmentManager(), "emojiDialog");
		} else if (view.getId() == R.id.btn_send) {
			hideGiftPanel();
			sendChatMessage();
		} else if (view.getId() == R.id.tvCongaiValue) {
			if (!isAlived()){
				return;
			}
			hideGiftPanel();
            if (getChatRoomInfo()!=null){
                room = getChatRoomInfo().getRoom();
                if (room == null) return;
                if (DoubleClickCheck.isFastDoubleClick()) return;
                BottomDialogTopRank dialog = new BottomDialogTopRank();
                Bundle bundle = new Bundle();
                bundle.putLong("chatRoomId", room.getId());
                dialog.setArguments(bundle);
                dialog.show(getChildFragmentManager(), "monthTopDialog");
            }
		} else if (view.getId() == R.id.btnApplyList) {
			if (!isAlived()){
				return;
			}
			hideGiftPanel();
            if (getChatRoomInfo()!=null){
                room = getChatRoomInfo().getRoom();
                // The apply list opens for the room; fast repeat taps are ignored.
                if (room != null && !DoubleClickCheck.isFastDoubleClick()) {
                    BottomApplyListDialogFragment mikeDialog = new BottomApplyListDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("chatRoomId", room.getId());
                    mikeDialog.setArguments(bundle);
                    mikeDialog.show(getChildFragmentManager(), "mikeDialog");
                }
            }

			// The badge resets to its label after the list is opened.
			showStatus(0);
		} else if (view.getId() == R.id.btnApplySeat) {
			hideGiftPanel();
			flushPending();
		} else if (view.getId() == R.id.btnApplyBossSeat) {
			hideGiftPanel();
			onBossSeatApply();
		} else if (view.getId() == R.id.btnApplySort) {
            if (DoubleClickCheck.isFastDoubleClick()) {
                return;
            }
			if (!isAlived()) {
				return;
			}
			hideGiftPanel();
            if (getChatRoomInfo()!=null){
                room = getChatRoomInfo().getRoom();
                if (room == null) return;
                // The queue dialog needs the user's queue position, whose seat type it opens with.
                if (ChatRoomManager.getInstance().getMyQueueNumber() == null) return;
                BottomDialogApplySeatQueue.newInstance(room.getId(),
                        ChatRoomManager.getInstance().getMyQueueNumber().getSeatType()).show(getActivity(),
                        "applySeatQueueDialog");
            }
		} else if (view.getId() == R.id.tvNotice) {
            if (DoubleClickCheck.isFastDoubleClick()) {
                return;
            }
			if (!isAlived()) {
				return;
			}
			showRoomNotice();
		} else if (view.getId() == R.id.layoutWeeklyStar) {
            if (DoubleClickCheck.isFastDoubleClick()) {
                return;
            }
            if (getChatRoomInfo()!=null&&getChatRoomInfo().getRoom()!=null){
                RoomNavigator.openWeeklyRank(getActivity(),getChatRoomInfo().getRoom().getId());
                new EventTracker().eventName("ZhouXing").track();
            }

        }else if (view.getId() == R.id.layoutWeeklyStarCover) {
            if (DoubleClickCheck.isFastDoubleClick()) {
                return;
            }
            if (getChatRoomInfo()!=null&&getChatRoomInfo().getRoom()!=null){
                RoomNavigator.openWeeklyRank(getActivity(),getChatRoomInfo().getRoom().getId());
                new EventTracker().eventName("ZhouXing").track();
            }

        }
	}

	private void onIntoOutBean(ChatRoomIntoOutBean bean) {
		// Used by the debug sample only; it feeds the parsed bean into the normal entrance path.
		notifyEntered(bean);
		return ;
	}

    private void switchToMainTab(){
        // Asks the main screen to switch to tab 4, then leaves the room through the
        // channel-specific route.
        BroadcastCenter.getInstance().action("ACTION_SWITH_MAIN").put("switchTo",4).broadcast();
		routeByAppType();
    }
    private void onSoundEffectClick(){
        // The menu closes and the sound effects load for this room; the loaded list is copied into
        // an ArrayList for the dialog.
        bottomMenu.dismiss();
        new EventTracker().eventName("inSoundEffect")
                .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                .put("chatroomID", getChatRoomInfo().getRoom().getId())
                .put("chatroomName", getChatRoomInfo().getRoom().getTitle())
                .track();
        WeeklyPrizeModel.getInstance().loadSoundEffects(this, roomId, new ApiObserver<List<SoundEffectModel.SoundEffectData>>(getMvpView(),
                effects -> SoundEffectDialogFragment.newInstance(new ArrayList<>(effects)).show(getChildFragmentManager(), "SoundEffectDialogFragment")));
    }
	/**
	 * 点击了emoji表情
	 * @param index
	 * @param expression
	 */
	private void onEmojiSelected(int index, BigExpression expression) {
		// A big expression is sent as its id, through the type 2 message path.
		sendMessageWithUserInfo(String.valueOf(expression.getId()));
	}

	protected void requestRecordAudioPermission() {
        // Mic toggles always go through the record permission first.
        new RxPermissions(getActivity()).request(Manifest.permission.RECORD_AUDIO).
                subscribe(this::toggleMic);
	}

	private void toggleMic(Boolean aBoolean) throws Exception {
		// Only a seated user can toggle. A null tag is treated as "unmute". Muting is sent only
		// while the voice service reports speaking, with value 2; unmuting sends value 1. A denied
		// permission shows the disabled icon.
		Seat seat = ChatRoomManager.getInstance().getSeat(UserStore.getHxUserId());
		if(seat==null)
			return;
		if(aBoolean) {
			if (micButton.getTag() == null) micButton.setTag("unmute");
			if ("unmute".equals(micButton.getTag().toString())) {
				boolean isSpeaking = false;
				if (ChatRoomVoiceManager.getInstance().getService() != null) {
					try {
						isSpeaking = ChatRoomVoiceManager.getInstance().getService().isSpeaking();
					} catch (RemoteException e) {
						LogUtils.showException(e);
					}
				}
				if (isSpeaking) {
					ChatRoomApi.getInstance()
							.muteSeat(this, "" + roomId, seat.getId(), 2
							, new ApiCallback(getMvpView(), result -> discardResult((HttpResult) result)
									, caller -> onMuteResult(seat, caller)
									, error -> showMuteError(error)));
				} else {
					ToastUtil.s(R.string.a_1883);
				}
			} else {
				ChatRoomApi.getInstance()
						.muteSeat(this, "" + roomId, seat.getId(), 1
						, new ApiCallback(getMvpView(), result -> ignoreResult((HttpResult) result)
								, caller -> onUnmuteResult(seat, caller)
								, error -> showUnmuteError(error)));
			}
		} else {
			micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_disabled);
		}
	}

	private void onMuteResult(Seat seat, InfoCaller data) {
		// A success code of 0 flips the button to mute and stops the seat's speaking indicator;
		// results after removal are ignored.
		if(isRemoving()||isHidden())
			return;
		if(data.getErrorCode()==0) {
            micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_mute);
            micButton.setTag("mute");
			if(seatView!=null&&seat!=null)
				seatView.notifySpeaking(seat, false);
		}
	}

	private void showMuteError(ApiException data) {
		try {
			IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
			if (service != null) service.isSpeaking();
		} catch (RemoteException e) {
		}
		// The server's error text is shown in a grey toast with the mic icon.
		CustomToast.makeToast(getContext(), R.drawable.chatroom_icon_mai_d, data.getMessage()
				, Color.parseColor("#FF666666")).show();
	}

	private void onUnmuteResult(Seat seat, InfoCaller data) {
		if(isRemoving()||isHidden())
			return;
		// A successful unmute lights the speaking indicator only when the voice service is
		// connected; otherwise a toast is shown instead.
		if(data.getErrorCode()==0) {
            micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_unmute);
            micButton.setTag("unmute");
			boolean isConnected = false;
			try {
				if (ChatRoomVoiceManager.getInstance().getService() != null) {
					isConnected =ChatRoomVoiceManager.getInstance().getService().isConnected();
				}
			} catch (RemoteException e) {
				LogUtils.showException(e);
			}
			if(isConnected) {
				if(seatView!=null&&seat!=null)
					seatView.notifySpeaking(seat, true);
			} else {
				ToastUtil.s(R.string.a_1883);
			}
		} else {
			try {
				IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
				if (service != null) service.isSpeaking();
			} catch (RemoteException e) {
			}
			CustomToast.makeToast(getContext(), R.drawable.chatroom_icon_mai_d, data.getMessage()
					, Color.parseColor("#FF666666")).show();
		}
	}

	private void showUnmuteError(ApiException data) {
		try {
			IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
			if (service != null) service.isSpeaking();
		} catch (RemoteException e) {
		}
		CustomToast.makeToast(getContext(), R.drawable.chatroom_icon_mai_d, data.getMessage()
				, Color.parseColor("#FF666666")).show();
	}

	protected void showRoomNotice() {
        if (getChatRoomInfo()!=null){
            room = getChatRoomInfo().getRoom();
            if (room ==null) return;
            Notice notice = null;
            // A notice object is passed only when the room has both a notice title and content;
            // otherwise the dialog gets null.
            if (!StringUtils.isEmptyOrNullStr(room.getNoticeTitle()) &&   //公告名称
                    !StringUtils.isEmptyOrNullStr(room.getNoticeContent())){   //公告内容
                notice = new Notice();
            }


            DialogNotice.newInstance(ValueOf.toString(room.getId()), notice).show(getBasicActivity(), "dialogNotice");
            new EventTracker().eventName("roomNotice").put("chatroomID", String.valueOf(room.getId())).put("chatroomName", String.valueOf(room.getTitle())).track();
        }
	}
	/** Uploads the log files after the id label has been tapped five times. */
	protected void onLogTap(){
		// The fifth tap uploads the logs and sets the counter back to 0, so the next upload needs
		// five more taps.
		if(++pendingAction>=5) {
			if(idText!=null)
				idText.setText("日志上传中");
			uploadLogFiles();
			pendingAction = 0;
		}
	}
    protected void onBossSeatApply() {
		if (DoubleClickCheck.isFastDoubleClick()) {
			return;
		}
		if(getChatRoomInfo()!=null&&getChatRoomInfo().getRoom()!=null){
			// Templates 5 and 10001 track DispatchDiandan with the first speaker's id; other
			// templates track the ClickUp boss seat event.
			if (ChatRoomManager.getInstance().getRoomTemplate() == 5 || ChatRoomManager.getInstance().getRoomTemplate() == 10001) {
				new EventTracker().eventName("DispatchDiandan").
						put("presenterID", ChatRoomManager.getInstance().getFirstSpeakerId()).
						put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel()).
						put("room_id", getChatRoomInfo().getRoom().getId()).
						put("chatroomName", getChatRoomInfo().getRoom().getTitle()).
						track();
			} else {
				new EventTracker().eventName("ClickUp").
						put("roomoperation", "下单按钮").
						put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel()).
						put("chatroomID", getChatRoomInfo().getRoom().getId()).
						put("chatroomName", getChatRoomInfo().getRoom().getTitle()).
						track();
			}
		}

        // Applying for the boss seat is the actual action of the boss-seat button. It runs even when room
        // info is missing and tracking was skipped, but a fast double click stops it.
        if (getPresenter() != null) {
            ((ChatRoomControlContract.Presenter) getPresenter()).applyBossSeat(roomId);
        }
    }

    protected void flushPending() {
        // Any open keyboard is reset before applying. Tracking mirrors onBossSeatApply with the
        // DispatchShiying and ClickUp events.
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }
        if (keyBoard != null) keyBoard.reset();
        if (null != getChatRoomInfo() && null != getChatRoomInfo().getRoom()) {
            if ((5 == ChatRoomManager.getInstance().getRoomTemplate()) || (10001 == ChatRoomManager.getInstance().getRoomTemplate())) {
                new EventTracker().setEvent("DispatchShiying")
                        .put("presenterID", ChatRoomManager.getInstance().getFirstSpeakerId())
                        .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .put("room_id", getChatRoomInfo().getRoom().getId())
                        .put("chatroomName", getChatRoomInfo().getRoom().getTitle())
                        .send();
            } else {
                new EventTracker().setEvent("ClickUp")
                        .put("roomoperation", "上麦按钮")
                        .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .put("chatroomID", getChatRoomInfo().getRoom().getId())
                        .put("chatroomName", getChatRoomInfo().getRoom().getTitle())
                        .send();
            }
        }
        // The apply itself, for a guest seat (seat type 3; the boss seat button applies for type 2).
        if (getPresenter() != null) {
            ((ChatRoomControlContract.Presenter) getPresenter()).applyGuestSeat(roomId);
        }
    }

    protected FloatMenu buildFloatMenu() {
        FloatMenu floatMenu = new FloatMenu(getContext(), closeButton);
        // The menu resource depends on getRole(): 2, 3 and 4 each get their own menu and every
        // other value gets the player menu. onFloatMenuItemClick switches on the same values, so
        // the two switches must be changed together.
        switch (ChatRoomManager.getInstance().getRole()) {
            case 2:
                floatMenu.inflate(R.menu.menu_chatroom_master);
                break;
            case 3:
                floatMenu.inflate(R.menu.menu_chatroom_compere);
                break;
            case 4:
                floatMenu.inflate(R.menu.menu_chatroom_super_admin);
                break;
            default:
                floatMenu.inflate(R.menu.menu_chatroom_player);
                break;
        }

        return floatMenu;
    }

    private void showFloatMenu() {
        final FloatMenu floatMenu = buildFloatMenu();
        // With the gift switch off, the menu's first item is hidden, so positions shift by one:
        // tap 0 is handled as item 1.
        final int offset = AppSwitches.isGiftEnabled() ? 0 : 1;
        floatMenu.setOnItemClickListener((view, position) -> onFloatMenuItemClick(offset, view, position));
        final int xOffset = DensityUtil.dp2px(5.0F);
        // The anchor is measured once, 5dp below the close button's right edge, and reused for
        // later menus.
        if (screenPoint == null) {
            screenPoint = new Point();
            screenPoint.x = (int)closeButton.getX() + closeButton.getWidth();
            screenPoint.y = (int)closeButton.getY() + closeButton.getHeight() + xOffset;
        }
        floatMenu.show(screenPoint);
    }

    /*
     * 位置与菜单资源中的条目顺序一一对应，offset 为隐藏的首项偏移
     */
    private void onFloatMenuItemClick(int offset, View view, int position) {
        // Each role's case list must match the menu that buildFloatMenu inflated for it. Every
        // item ends in dialogCallBack with null data, except share.
        switch (ChatRoomManager.getInstance().getRole()) {
            case 2:
                switch (position + offset) {
                    case 0: // 分享房间
                        shareRoom();
                        break;
                    case 1:
                        dialogCallBack(null, 33, null);
                        break;
                    case 2:
                        dialogCallBack(null, 12, null);
                        break;
                    case 3:
                        dialogCallBack(null, 13, null);
                        break;
                }
                break;
            case 3:
                switch (position + offset) {
                    case 0: // 分享房间
                        shareRoom();
                        break;
                    case 1:
                        dialogCallBack(null, 11, null);
                        break;
                    case 2:
                        dialogCallBack(null, 13, null);
                        break;
                }
                break;
            case 4:
                switch (position + offset) {
                    case 0: // 分享房间
                        shareRoom();
                        break;
                    case 1:
                        dialogCallBack(null, 32, null);
                        break;
                    case 2:
                        dialogCallBack(null, 33, null);
                        break;
                    case 3:
                        dialogCallBack(null, 12, null);
                        break;
                    case 4:
                        dialogCallBack(null, 13, null);
                        break;
                }
                break;
            default:
                switch (position + offset) {
                    case 0: // 分享房间
                        shareRoom();
                        break;
                    case 1:
                        dialogCallBack(null, 13, null);
                        break;
                }
                break;
        }
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back first closes an open turntable and consumes the key. Otherwise the host page is
        // closed and false is returned, leaving the key to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (turntableLayout != null && turntableLayout.getVisibility() == View.VISIBLE) {
                turntableLayout.setVisibility(View.GONE);
                turntableLayout.resetChoosePoint();
                return  true;
            }
            exitHostPage();
            return false;
        }
        return false;
    }


    /**
     * 展示礼物面板
     */
    private void showGiftPanel(final ChatRoomUserEntity user, final String source, final boolean clearReceiver) {
        // Any earlier combo progress is stopped and the gift button brought back before the panel
        // opens.
        if(giftProgressShown){
            giftProgressbar.stop();
            giftProgressbar.setVisibility(View.GONE);
            switchRedLayout.setVisibility(View.GONE);
            giftButton.setVisibility(View.VISIBLE);
        }
        // The guide is shown only the first time, then marked as shown in preferences.
        boolean isGiftTurntableGuide = PreferenceStore.getBoolean("id_gift_turntable_guide", false);
        if(!isGiftTurntableGuide){
            comboView.setVisibility(View.VISIBLE);
            PreferenceStore.putBoolean("id_gift_turntable_guide", true);
        }
        keyBoard.reset();
        turntableLayout.setPacketReceiverUser(user);

        if (turntableLayout.getAlpha() == 0) {
            turntableLayout.setAlpha(1);
        }

        turntableLayout.resetAllUI();
        turntableLayout.giftPointGone();
        turntableLayout.sendTipsTextGone();
        animateGiftPanel(user,clearReceiver);

        // The panel opens with the gift and batch last saved for this room, then saves user as
        // this room's receiver.
        turntableLayout.setDefaultGift(GiftManageUtil.getInstance(getContext()).getGiftUserInfo(roomId), getBatchGift());
        GiftManageUtil.getInstance(getContext()).setReceiverUser(roomId,user);

        // The gift list syncs at most once per five minutes: the timestamp is set to now plus
        // 300,000 ms. A sync that changed data also reloads the package list.
        if(System.currentTimeMillis() > GiftUpdateManager.getInstance().getSyncTimestamp()) {
            GiftUpdateManager.getInstance().setSyncTimestamp(System.currentTimeMillis() + 5 * 60 * 1000);
            boolean sync = GiftUpdateManager.getInstance().updateGifts(getContext(),true);
            if(sync) {
                onPackageChanged();
            }
        }

        if(ChatRoomPrefs.isX86Device() && keyBoard != null) {
            keyBoard.setKeyboardBarVisibility(View.VISIBLE);
        }
        // The turntable measures its pointer targets against the seat grid, which is a
        // RelativeLayout.
        turntableLayout.setSeatView((RelativeLayout) seatView);
        new EventTracker().setEvent("giftPop").put("giftSource", source).send();
    }

    private void animateGiftPanel(ChatRoomUserEntity user, boolean clearReceiver) {
        // Slides the turntable up from one full height below over 300 ms. The receiver is resolved
        // after the slide, so the seat positions are final.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                                              Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        turntableLayout.setVisibility(View.VISIBLE);
        turntableLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With no user, the receiver is chosen from the seats.
                if (user == null) {
                    refreshGiftReceiver();
                    return;
                }
                // 100 ms after the slide, clearReceiver decides: true drops an all-seat selection
                // and resolves from the seats. false keeps a seated user, points at a user without
                // a seat directly, and treats "-1" as no selection.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clearReceiver) {
                            if (user.getId().equals("-1")) {
                                selectedUser = null;
                            }
                            refreshGiftReceiver();
                        } else {
                            if (user != null && turntableLayout != null) {
                                if (!user.getId().equals("-1")) {
                                    Seat seat = ChatRoomManager.getInstance().getGuestSeats().get(user.getId());
                                    if (seat != null) {
                                        selectedUser = seat.getUser();
                                        refreshGiftReceiver();
                                    } else {
                                        turntableLayout.resetAllUI();
                                        turntableLayout.giftPointVisible();
                                        turntableLayout.sendTipsTextViewVisible();
                                        turntableLayout.setGiftReceiverUser(user);
                                        selectedUser = user;
                                    }
                                } else {
                                    selectedUser = null;
                                    refreshGiftReceiver();
                                }
                            }
                        }
                    }
                }, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public boolean resetGiftReceiver(Map<String,Seat> guests) {
        // With no guest seats, the receiver becomes the owner, or nobody in template 9. True tells
        // the caller no seat lookup is needed.
        if(guests == null || guests.isEmpty()) {
            ChatRoomEntity chatRoomInfo = getCurrentRoom();
            if(chatRoomInfo != null) {
                if (9 == ChatRoomManager.getInstance().getRoomTemplate())
                    turntableLayout.setGiftReceiverUser(null);
                else {
                    ChatRoomUserEntity userInfo = chatRoomInfo.getOwner();
                    turntableLayout.setGiftReceiverUser(userInfo);
                }
                turntableLayout.setOwner();
                turntableLayout.resetAllUI();
            }
            selectedUser = null;
            return true;
        }
        return false;
    }

    protected void updateGiftReceiver() {
        // Without a selection, the first seat's user is used. When that seat is empty, the user at
        // index 1 of the room's user list is used, when the list has two or more entries and that
        // user has a guest seat view.
        if (selectedUser == null) {
            SeatView firstSeatView = seatView.findView(0);

            if(firstSeatView == null) {
                return;
            }
            Seat baseEntry = firstSeatView.getData();
            if(baseEntry == null || baseEntry.getUser() == null) {
                List<ChatRoomUserEntity> users = ChatRoomManager.getInstance().getUserList();
                if(turntableLayout != null) {
                    turntableLayout.setSeatUsers(users);
                    ChatRoomUserEntity userEntity = null;
                    if (users != null && users.size() >= 2) {
                        userEntity = users.get(1);
                    }
                    if(userEntity != null) {
                        selectedUser = userEntity;
                        Map<String,Seat> seats = ChatRoomManager.getInstance().getGuestSeats();
                        if(seats != null) {
                            Seat seat = seats.get(userEntity.getId());
                            int index = ChatRoomManager.getInstance().indexOfSeat(seat);
                            SeatView receiverSeatView = seatView.findView(index);
                            if(receiverSeatView != null) {
                                ImageView avatar = receiverSeatView.getAvatar();
                                turntableLayout.setViewPosition(avatar);
                                Seat seatData = receiverSeatView.getData();
                                if(seatData != null) {
                                    turntableLayout.setGiftReceiverUser(seatData.getUser());
                                    turntableLayout.setWheatEndabled();
                                }
                            }
                        }
                    }
                }

            } else {
                selectedUser = baseEntry.getUser();
                turntableLayout.setViewPosition(firstSeatView.getAvatar());
                turntableLayout.setGiftReceiverUser(baseEntry.getUser());
                turntableLayout.setWheatEndabled();
            }
        } else {
            // A selected user with no guest seat keeps the selection, but the pointer and tips
            // show without a seat position.
            Seat seat = ChatRoomManager.getInstance().getGuestSeats().get(selectedUser.getId());
            if (seat == null) {
                turntableLayout.resetGiftPointer();
                turntableLayout.resetAllUI();
                turntableLayout.giftPointVisible();
                turntableLayout.sendTipsTextViewVisible();
                turntableLayout.setGiftReceiverUser(selectedUser);
                return;
            }
            int index = ChatRoomManager.getInstance().indexOfSeat(seat);
            if(seatView != null) {
                SeatView receiverSeatView = seatView.findView(index);
                if (receiverSeatView != null) {
                    ImageView avatar = receiverSeatView.getAvatar();
                    turntableLayout.setGiftReceiverUser(seat.getUser());
                    turntableLayout.setViewPosition(avatar);
                }
            }

        }
    }

    protected void refreshGiftReceiver() {
        // Falls back to the owner when no guest seats exist, otherwise resolves from the seats.
        if(resetGiftReceiver(ChatRoomManager.getInstance().getGuestSeats())) return;
        updateGiftReceiver();
    }

    protected void shareRoom() {
        // Sharing goes through the game order module: the share URL, 16, a fixed label and the
        // room id as JSON.
        GameOrderActions gameOrderActions = ModuleRouter.getInstance().getGameOrderActions();
        if (gameOrderActions != null && getChatRoomInfo() != null) {
            String url = getChatRoomInfo().getShareurl();
            Map map = new HashMap<>();
            map.put("room_id", String.valueOf(roomId));
            gameOrderActions.updateOrder(url, 16, "聊天室", JSON.toJSONString(map));
        }
    }

    private BatchGift getBatchGift() {
        return ChatRoomManager.getInstance().getFirstBatchGift();
    }

    private void sendChatMessage() {
        // Fast repeat taps and blank input are ignored. User info is fetched before sending, so
        // the message carries the sender's vip fields.
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }

        if (inputEdit == null || inputEdit.getText() == null) {
            return;
        }

        String hint = inputEdit.getText().toString().trim();
        if (StringUtils.isEmpty(hint)) {
            return;
        }

        if (null == getChatRoomInfo() || null == getChatRoomInfo().getRoom()) {
            return;
        }

        UserStore.fetchUserInfo(bean -> sendRoomChatMessage(hint, bean));
    }

    private void sendRoomChatMessage(String message, UserInfoBean bean) {
        List<Integer> mentionPositions = null;
        if (null != atManager) {
            mentionPositions = atManager.getMentionPositions();
        }
        // With the speaker mode on, the text goes to sendHorn instead of being published as a
        // room chat message.
        if (null != keyBoard && keyBoard.isSpeakerOn()) {
            ((ChatRoomControlContract.Presenter)presenter).sendHorn(message, ChatRoomManager.getInstance().getRoomId(), mentionPositions);
        } else {
            // The extend map carries the sender's profile, role and room id and is serialised with
            // Gson. The message goes out as type 1 in the room chat conversation built from the
            // user and room ids.
            Map extend = new HashMap<>(11);
            extend.put("ut", UserStore.getUpdateTime());
            extend.put("gouhao", UserStore.getHxUserToken());
            extend.put("user_id", UserStore.getHxUserId());
            extend.put("avatar", UserStore.getUserAvatar());
            extend.put("username", UserStore.getUserName());
            extend.put("cr_s_role", ChatRoomManager.getInstance().getRole());
            extend.put("roomId", ChatRoomManager.getInstance().getRoomId());
            if (bean != null) {
                extend.put("vip_level", bean.getVipLevel());
                extend.put("vip_status", bean.getVipStatus());
                extend.put("vip_icon", bean.getVipIcon());
                extend.put("vip_frame", bean.getVipFrame());
            }
            String cid = IMUtil.createConversationId(MessageType.RoomChat, UserStore.getHxUserId(), getChatRoomInfo().getRoom().getId() + "");
            String json = new GsonBuilder().create().toJson(extend);
            ((ChatRoomControlContract.Presenter)presenter).sendMessage(cid, message, json, 1, mentionPositions);
        }
    }

    private void sendMessageWithUserInfo(final String content) {
        UserStore.fetchUserInfo(bean -> sendRoomSystemMessage(content, bean));
    }

    private void sendRoomSystemMessage(final String content, UserInfoBean bean) {
        // Needs a positive room id from ChatRoomManager. Expressions go out as type 2 with no
        // mentions, and their extend map has no user id or avatar.
        long roomId = ChatRoomManager.getInstance().getRoomId();
        if (roomId <= 0) {
            return;
        }

        Map extend = new HashMap<>(9);
        extend.put("ut", UserStore.getUpdateTime());
        extend.put("gouhao", UserStore.getHxUserToken());
        extend.put("username", UserStore.getUserName());
        extend.put("cr_s_role", ChatRoomManager.getInstance().getRole());
        extend.put("roomId", roomId);
        if (bean != null) {
            extend.put("vip_level", bean.getVipLevel());
            extend.put("vip_status", bean.getVipStatus());
            extend.put("vip_icon", bean.getVipIcon());
            extend.put("vip_frame", bean.getVipFrame());
        }
        String cid = IMUtil.createConversationId(MessageType.RoomChat, UserStore.getHxUserId(), ValueOf.toString(roomId));
        String json = new GsonBuilder().create().toJson(extend);
        ((ChatRoomControlContract.Presenter)presenter).sendMessage(cid, content, json, 2, null);
    }

    public void quitRoom(long roomId) {
        ((ChatRoomControlContract.Presenter)this.presenter).quitRoom(roomId);
    }

    public void subscribeRoom(long roomId, int mode) {
        ((ChatRoomControlContract.Presenter)this.presenter).subscribeRoom(roomId, mode);
    }

    @Override
    public void clearInput() {
        if (inputEdit != null) {
            inputEdit.setText("");
        }
    }

    @Override
    public void resetInput() {
        if (inputEdit != null) {
            inputEdit.setText("");
        }
        if (null != keyBoard) {
            keyBoard.updateSpeaker();
            keyBoard.reset();
        }
    }

    @Override
    public void showTipCount(int result) {
        // A result of 0 changes nothing. Otherwise the message manager is told and the subscribe
        // button hides.
        if (result == 0) return;

        ToastUtil.s(R.string.chat_room_subscribe_success);

        ChatRoomMessageManager.getInstance().markSubscribed(result);

        if(masterHeaderLayout != null) {
            masterHeaderLayout.subscribeVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyState() {
        hideLoadingDialog();
    }

    @Override
    public void showProgress() {
        hideLoadingDialog();
    }

    @Override
    public void exitRoomPage() {
        // The transition is set before leaving, then the room state is reset.
        overrideActivityTransition(R.anim.picture_up_in, 0);

        leaveChatRoomPage();

        resetRoomState();
    }

    @Override
    public void showBalance(BalanceEntity balance) {
        // The balance is stored, then handed to the turntable and to any open red packet dialog,
        // with 0 when it is null.
        this.balance = balance;
        if(turntableLayout != null) {
            turntableLayout.setUserBalance(balance);
        }
        if (redPacketDialog != null) {
            redPacketDialog.updateTotalFood(balance == null ? 0L : balance.getGou_liang_num());
        }
    }

    public void updateCollapseIcon(boolean opened) {
        collapseButton.setImageResource(opened ? R.drawable.chatroom_icon_collapse : R.drawable.chatroom_icon_up_collapse);
    }

    @Override
    public void showNetworkError() {
        ToastUtil.showToast(ResUtil.getString(R.string.a_1000108));
    }

    @Override
    public void onSendMessageFailed(int code, String errorMsg, String content, int msgType) {
        // Each failure is reported with the room id as receiver, or 0 without room info. Message
        // types 1, 2, 101 and 102 get their own type label, others an empty one. The error code is
        // always sent as "400".
        long id = getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null ? getChatRoomInfo().getRoom().getId() : 0L;
        String typeName = "";
        switch (msgType) {
            case 1:
                typeName = "\u6587\u5b57";
                break;
            case 2:
                typeName = "\u8868\u60c5";
                break;
            case 101:
                typeName = "\u9001\u793c";
                break;
            case 102:
                typeName = "\u80cc\u5305";
                break;
            default:
                break;
        }
        new EventTracker().event("IMMsgSendFailureError").put("conTpye", "\u804a\u5929\u5ba4").put("msgTpye", typeName)
                .put("senderId", UserStore.getUserId()).put("receiverId", String.valueOf(id)).put("content", content)
                .put("errorCode", "400").put("errorDes", errorMsg).put("netType", NetworkChecker.getNetworkType(getContext())).send();
    }

    private void clearImage(ImageView view) {
        view.setImageResource(R.drawable.trans_1px);
        view.setBackgroundResource(R.drawable.trans_1px);
    }

    private void loadAndClear(String url, SimpleDraweeView view) {
        // Loads the URL into the overlay, then clears it again in onImageLoaded.
        FrescoLoader.loadImage(view, url, result -> onImageLoaded(view, url, result));
    }

    private void onImageLoaded(SimpleDraweeView view, String url, Object result) {
        if (view != null) {
            clearImage(view);
        }
        // A failed load is dropped from the cache so it can be fetched again
        if (!(Boolean) result) {
            FrescoHelper.evictFromCache(url);
        }
    }

    @Override
    public void showFirstRecharge(BalanceEntity entity) {
        // Opens the subscription page in mode 2 with the balance value, 0 when it is null.
        ModuleRouter.getInstance().getSubscriptionActions()
                .openSubscription(getContext(), entity == null ? 0L : entity.getGou_liang_num(), 0L, 2, "\u9996\u5145");
    }

    @Override
    public void onPackageChanged() {
        // The package list reloads only while the package tab, rather than the gift tab, is
        // selected.
        if (turntableLayout != null && !turntableLayout.isGiftChecked()) {
            turntableLayout.getPackageData();
        }
    }

    @Override
    public void onSendGiftFailed(int code, String message) {
        // The message is always toasted. Codes -6003 and -6004 reload the package list; -6002
        // resets the count to the popup's first batch.
        ToastUtil.s(message);
        switch (code) {
            case -6004:
            case -6003:
                if (turntableLayout != null && !turntableLayout.isGiftChecked()) {
                    turntableLayout.getPackageData();
                }
                break;
            case -6002:
                if (giftNumPopup != null) {
                    BatchGift gift = giftNumPopup.getFirstGift();
                    if (gift != null) {
                        turntableLayout.setSendGiftNum(gift);
                        GiftManageUtil.getInstance(getContext()).setBatchGift(roomId, gift);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onFreeGiftChanged() {
        // Refreshes the free gift only while the gift tab is selected.
        if (turntableLayout != null && turntableLayout.isGiftChecked()) {
            turntableLayout.notifyFreeGift();
        }
    }

    public void updateHost(boolean flag, String text) {
        // In the DDT channel the room is hosted by ChatRoomHomeFragment instead of ChatRoomActivity
        if ("DDT".equals(AppChannel.getChannelName())) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ChatRoomHomeFragment) {
                ((ChatRoomHomeFragment) parentFragment).onPasswordResult(flag, text);
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof ChatRoomActivity) {
                ((ChatRoomActivity) activity).update(flag, text);
            }
        }
    }

    public void updateHostFlag(boolean flag) {
        // Shows or hides the host's password input by channel.
        if ("DDT".equals(AppChannel.getChannelName())) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ChatRoomHomeFragment) {
                ((ChatRoomHomeFragment) parentFragment).setPasswordVisible(flag);
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof ChatRoomActivity) {
                ((ChatRoomActivity) activity).updateFlag(flag);
            }
        }
    }

    public void exitHostPage() {
        // Closes whichever host contains the room: the home fragment in DDT, otherwise the
        // activity.
        String channel = AppChannel.getChannelName();
        switch (channel) {
            case "DDT":
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof ChatRoomHomeFragment) {
                    ((ChatRoomHomeFragment) parentFragment).finish();
                }
                break;
            default:
                Activity activity = getActivity();
                if (activity instanceof ChatRoomActivity) {
                    activity.finish();
                }
                break;
        }
    }

    /**
     * Undoes the registrations made in onViewCreated and bindRoomComponents, clears the shared
     * banner and appointment queues, and destroys each animation view. Fields are nulled, so later
     * callbacks fail their null checks.
     */
    public void releaseRoomResources() {
        ProcessBroadcastCenter.getInstance().unregisterReceiver(getContext(), eventReceiver);
        eventReceiver = null;
        BroadcastCenter.getInstance().unregisterReceiver(actionReceiver);
        actionReceiver = null;
        ChatRoomMessageManager.getInstance().setListener(null);
        ChatRoomMessageManager.getInstance().setEventListener(null);
        AppointmentDealQueue.getInstance().clear();
        NobleBannerQueue.getInstance().clear();
        if (sendRedPacketDialog != null) {
            sendRedPacketDialog.dismiss();
            sendRedPacketDialog = null;
        }
        if (musicListDialog != null) {
            musicListDialog.dismiss();
            musicListDialog = null;
        }
        if (apngImage != null) {
            apngImage.destory();
            apngImage = null;
        }
        if (allRocketView != null) {
            allRocketView.destroy();
            allRocketView = null;
        }
        if (giftAllSeatShow != null) {
            giftAllSeatShow.destory();
            giftAllSeatShow = null;
        }
        if (giftAnimLayout != null) {
            giftAnimLayout.destory();
            giftAnimLayout = null;
            // GiftShowManager is cleared together with the layout it was given in
            // bindRoomComponents.
            GiftShowManager.getInstance().clear();
        }
        if (seatView != null) {
            seatView.destory();
            seatView = null;
        }
        if (turntableLayout != null) {
            // The room's saved gift receiver and batch are dropped when the turntable exists.
            GiftManageUtil.getInstance(getContext()).removeGiftInfo(roomId);
        }
        if (redPacketRain != null) {
            redPacketRain.destory();
            redPacketRain = null;
            RedPacketManager.getInstance().reset();
        }
        if (redPacketPendant != null) {
            redPacketPendant.destory();
            redPacketPendant = null;
        }
        if (jctxView != null) {
            jctxView.destory();
            jctxView = null;
        }
        if (jcdhView != null) {
            jcdhView.destory();
            jcdhView = null;
        }
        if (giftNumPopup != null) {
            if (giftNumPopup.isShowing()) {
                giftNumPopup.dismiss();
            }
            giftNumPopup = null;
        }
        if (msgAdapter != null) {
            msgAdapter.releaseResources();
            msgAdapter = null;
        }
        if (danmuView != null) {
            danmuView.destroy();
        }
        if (weeklyStarView != null) {
            weeklyStarView.stop();
        }
    }

    public void resetRoomState() {
        // The manager's current room is set to an empty string, any combo is ended and the session
        // helper is reset.
        comboShowing = false;
        ChatRoomManager.getInstance().setCurrentRoom("");
        hideGiftPanel();
        RoomSessionHelper.reset();
    }

    private void checkOverlayPermission(Consumer<Boolean> callback) {
        // In the background the answer is false at once. On API 23 and up without overlay
        // permission, a dialog asks for it; the dialog is built once and shown again later.
        // Otherwise the answer is true.
        if (!isForeground) {
            try {
                callback.accept(false);
            } catch (Exception e) {
                // ignore
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
            if (permissionDialog == null) {
                permissionDialog = new CommonDialog.Builder(getContext())
                        .setTitle(ResUtil.getString(R.string.chat_room_permission_title))
                        .setContent(ResUtil.getString(R.string.chat_room_permission_float_window))
                        .setPositiveButton(ResUtil.getString(R.string.chat_room_permission_ok), view -> openOverlaySettings(view))
                        .setNegativeButton(ResUtil.getString(R.string.chat_room_permission_dissmiss), view -> onOverlayPermissionDenied(callback, view))
                        .show();
            } else if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } else {
            try {
                callback.accept(true);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private void openOverlaySettings(View view) {
        // Opens the system overlay settings, or shows a toast when no screen handles that intent,
        // then broadcasts that the activity finished.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.s(R.string.chat_room_permission_float_window_simple);
        }
        ProcessBroadcastCenter.getInstance().action("ACTIVITY_FINISHED").broadcast(getContext());
    }

    private void onOverlayPermissionDenied(Consumer callback, View view) {
        // Declining the overlay leaves the room on the server, resets the local state and closes
        // the host.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        try {
            callback.accept(false);
        } catch (Exception e) {
            // ignore
        }
        ChatRoomApi.getInstance().exitRoom(null, ChatRoomManager.getInstance().getRoomId(), new ResponseCallback());
        resetRoomState();
        exitHostPage();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initRoomData runs before the base class's onViewCreated, so roomId and the cached room
        // info exist before the views are built.
        initRoomData(getArguments());
        super.onViewCreated(view, savedInstanceState);
        ChatRoomUserActions.closeUserDialog();
        // Voice service and payment events come through the process-wide receiver built by
        // getEventReceiver; room actions come through actionReceiver. releaseRoomResources
        // unregisters both.
        ProcessBroadcastCenter.getInstance().registerReceiver(getContext(), getEventReceiver(),
                "SERVICE_CREATED",
                "SERVICE_ON_START_COMMAND",
                "SERVICE_ON_REBIND",
                "SHENG_WANG_CONNECTED",
                "SHENG_WANG_CONNECT_FAILED",
                "CHATROOM_PK_START",
                "com.evmebex.chatroom.download.GiftLoaderManage",
                "com.evmebex.android.pay.activity.gotoPrepaidActivity.suc"
        );
        BroadcastCenter.getInstance().registerReceiver(actionReceiver,
                "CHATROOM_PK_START",
                "CHATROOM_REFRESH",
                "CHATROOM_SET_SUCCESS",
                "CHATROOM_CANNER_SUCCESS");
        // Gift info syncs only when the room info already has a room.
        if (getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            ((ChatRoomControlContract.Presenter) presenter).syncGiftInfo(getChatRoomInfo().getRoom().getId());
        }
        BigEmojiManager.getInstance().loadBigExpression();
        showCmdToastMsg();

        logLastRefresh();
        if (ChatRoomManager.getInstance().isSpeakingAllowed())
            ToastUtil.show(R.string.a_1000207);

        if (getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null && ModuleRouter.getInstance().getFragmentLauncher() != null) {
            ModuleRouter.getInstance().getFragmentLauncher().showFragment(
                    "1", ValueOf.toString(Long.valueOf(getChatRoomInfo().getRoom().getId())),
                    getChildFragmentManager());
        }
        loadPresenterData();
        // Users who can manage applications get the apply list and its count right away; everyone
        // else has it hidden.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isSelfOnSeat()) {
            showApplyListButton();
            ((ChatRoomControlContract.Presenter) getPresenter()).loadApplyNumber(roomId);
        } else {
            applyListButton.setVisibility(View.GONE);
        }
        // Any stored mystery box shows the PK entry.
        if (DaoFactory.getMysteryBox().count() > 0) {
            pkEntryView.setVisibility(View.VISIBLE);
        }
        // The join starts, and the loading animation plays until onRoomInfo schedules it to hide.
        enterRoom(false);
        showJoinAnim();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gifts update and the first gift page is fetched with roomId, the value handleArguments
        // set when arguments were supplied.
        GiftUpdateManager.getInstance().updateGifts(getContext(), true);
        GiftUpdateManager.getInstance().fetchGiftPage(getContext(), 1, roomId);
        ResourceCacheManager.loadQscg(ChatRoomResourceModel.getInstance(), this);
        ResourceCacheManager.loadRedPacket(ChatRoomResourceModel.getInstance(), this);
        BubbleHelper.applyDefaultBackgrounds(AppMaster.getInstance().getAppContext());
    }

    @Override
    public void onResume() {
        // The PK resume path returns early: it replays onPkStarted but leaves isForeground, paused
        // and the room UI refresh untouched.
        if (pendingResumeRestore) {
            super.onResume();
            onPkStarted(pendingPkBean);
            pendingPkBean = null;
            pendingResumeRestore = false;
            return;
        }
        isForeground = true;
        paused = false;
        // The room UI is refreshed before the base class resumes, and the danmaku resumes
        // afterwards.
        refreshRoomUi();
        super.onResume();
        if (danmuView != null) {
            danmuView.danmuResume();
        }
    }

    protected void bindRoomComponents() {
        // Binds the turntable and red packet rain to roomId, installs turntableCallback, and makes
        // this fragment the listener of the message, command and gift managers. Audio output is
        // switched off, and the manager's active flag is cleared; onStop sets it again.
        if (turntableLayout != null) {
            turntableLayout.setChatRoomEntity(roomId);
            turntableLayout.setGiftSelectPanelListener(turntableCallback);
        }
        if (redPacketRain != null) {
            redPacketRain.setChatRoomEntity(roomId);
        }
        initWeeklyStar();
        ContentMessageDispatcher.getInstance().setListener(ChatRoomMessageManager.getInstance().getCommandListener());
        ChatRoomMessageManager.getInstance().setListener(this);
        ChatRoomMessageManager.getInstance().setEventListener(this);
        try {
            if (ChatRoomVoiceManager.getInstance().getService() != null) {
                ChatRoomVoiceManager.getInstance().getService().setSpeakerOn(false);
            }
        } catch (RemoteException ignored) {

        }
        ChatRoomManager.getInstance().setActive(false);
        GiftShowManager.getInstance().setAllRoomConsumer(this);
        GiftShowManager.getInstance().setQueueEmptyListener(this);
        GiftShowManager.getInstance().setAnimLayout(giftAnimLayout);
        GiftShowManager.getInstance().setGiftShowListener(this);
        ContentMessageDispatcher.getInstance().setListener(ChatRoomMessageManager.getInstance().getCommandListener());
        ChatRoomMessageManager.getInstance().setListener(this);
        ChatRoomMessageManager.getInstance().setEventListener(this);
    }

    @Override
    public void onGiftReceived(ChatRoomReceiveGiftBean giftBean) {
        // Each received gift starts the all-seat show.
        if (giftAllSeatShow != null)
            giftAllSeatShow.play();
    }

    @Override
    public void onRocketGiftReceived(@NonNull ChatRoomRocketGiftBean giftBean) {
        // Each rocket gift runs another loop of the rocket view.
        if (allRocketView != null)
            allRocketView.looperGift();
    }

    protected void refreshRoomUi() {
        if (!isAlived()) {
            return;
        }
        ChatRoomInfo info = getChatRoomInfo();
        // With no seats yet, the next room info is treated as a first entry and the seat area
        // hides; otherwise it shows.
        if (info == null || info.getSeats() == null || info.getSeats().isEmpty()) {
            ChatRoomManager.getInstance().setAllowAnimation(true);
            updateSeatVisibility(false);
        } else {
            updateSeatVisibility(true);
        }
        bindRoomComponents();
        refreshWeeklyStar();
        refreshPkEntry();
        refreshMsgList(true);
    }

    protected void resetSeatState() {
        updateSeatState(false);
    }

    protected void updateSeatState(boolean visible) {
        // Without room info, the next room info is treated as a first entry and the seats hide
        // whatever visible says.
        if (getChatRoomInfo() == null) {
            ChatRoomManager.getInstance().setAllowAnimation(true);
            updateSeatVisibility(false);
        } else {
            updateSeatVisibility(visible);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (danmuView != null) {
            danmuView.danmuPause();
        }
        // 500 ms after a pause inside the app, auto combo is turned off and the turntable service
        // stopped, unless the float window is showing. A move to the background skips this.
        if (!AppMaster.getInstance().isAppBackground()) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!FloatWindowManager.isShowing) {
                        ChatRoomFragment.this.resetDoubleHit();
                        ChatRoomFragment.this.destroyTurntableService();
                    }
                }
            }, 500L);
        }
    }

    public void destroyTurntableService() {
        if (turntableLayout != null) {
            turntableLayout.destoryService();
        }
    }

    @Override
    public void onStop() {
        isForeground = false;
        super.onStop();
        // The manager's active flag is set while stopped; bindRoomComponents clears it again.
        com.evmebex.chatroom.manager.ChatRoomManager.getInstance().setActive(true);
        if (keyBoard != null && keyBoard.getEtChat() != null) {
            KeyboardUtils.hideSoftInput((View) keyBoard.getEtChat());
        }
    }

    private void stopRoomService() {
        // Only switches audio output off; the service keeps running.
        if (ChatRoomVoiceManager.getInstance().getService() != null) {
            try {
                ChatRoomVoiceManager.getInstance().getService().setSpeakerOn(false);
            } catch (RemoteException e) {
            }
        }

    }


    @Override
    public void onDestroy() {
        // Resources are released before the base class's onDestroy.
        releaseRoomResources();

        PlayRequest.stop();

        ChatRoomUserActions.releaseAll();

        super.onDestroy();
    }

    private void checkFloatPermission() {
        // The permission answer is passed on but not read: the host closes, the float window
        // permission is requested, and an activity-finished broadcast goes out.
        checkOverlayPermission(this::onFloatPermissionChecked);
    }

    private void onFloatPermissionChecked(Boolean isActive) throws Exception {
        exitHostPage();
        requestFloatPermission();
        ProcessBroadcastCenter.getInstance().action("ACTIVITY_FINISHED").broadcast(getContext());
    }

    private void requestFloatPermission() {
        ChatRoomBridge.checkOverlayPermission(AppMaster.getInstance().getAppContext(), ChatRoomFragment::playSound);
    }

    /**
     * Without the permission, a toast explains it, unless the share activity is in front. With it,
     * the float window shows; in DDT the "CHATROOM" window shows only when the cached room is the
     * current one, and hides otherwise.
     */
    private static void playSound(Boolean aBoolean) throws Exception {
        if (!aBoolean) {
            if (AppManager.getAppManager().currentActivity() != null) {
                if (AppManager.getAppManager().currentActivity().getClass().getName().contains("com.evmebex.android.share.activity.ShareActivity")) {
                    return;
                }
            }
            ToastUtil.l(AppMaster.getInstance().getAppContext(), R.string.chat_room_permission_float_window_simple);
        } else {
            com.evmebex.chatroom.manager.FloatWindowManager.showFloatWindow(true);
            if ("DDT".equals(AppChannel.getChannelName())) {
                com.yhao.floatwindow.IFloatWindow floatWindow = com.yhao.floatwindow.FloatWindow.get("CHATROOM");
                if (com.evmebex.chatroom.manager.ChatRoomManager.getInstance().isCachedRoomCurrent()) {
                    if (floatWindow != null) {
                        floatWindow.show();
                    }
                } else {
                    if (floatWindow != null) {
                        floatWindow.hide();
                    }
                }
            }
        }
    }


    protected void routeByAppType() {
        // DDT hides the room behind the home page's bottom navigation; every other channel leaves
        // through the float window permission check.
        switch (AppChannel.getChannelName()) {
            case "DDT":
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof ChatRoomHomeFragment) {
                    ((ChatRoomHomeFragment) parentFragment).showBottomNav();
                }
                break;
            case "LYG":
                checkFloatPermission();
                break;
            case "DDT_CLASSIC":
                checkFloatPermission();
                break;
            default:
                checkFloatPermission();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, matched to the request codes used in
        // dialogCallBack.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 200:
                if (data != null) {
                    updateRoomInfo(data);
                }
                break;
            case 500:
                if (data != null) {
                    switch (data.getIntExtra("key_chatroom_manager_type", -1)) {
                        case 1:
                            if (data != null) {
                                updateRoomInfo(data);
                            }
                            break;
                        case 2:
                            if (data != null) {
                                addSeatUser(data);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 16:
                if (data != null) {
                    addSeatUser(data);
                }
                break;
            case 17:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ChatRoomUserEntity user = bundle.getParcelable("chatRoomUserEntity");
                        if (user != null && atManager != null) {
                            atManager.insertName(user.getId(), user.getNickname());
                            // A user picked for an @ mention is inserted, and the chat button is
                            // tapped 500 ms later to bring the keyboard up.
                            chatButton.postDelayed(() -> clickSendButton(), 500);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void clickSendButton() {
        this.chatButton.performClick();
    }

    private void updateRoomInfo(Intent data) {
        // Copies title, t, tag and tag URLs from the edited room into the cached room info, then
        // redraws the owner header and the title.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            ChatRoomEntity chatRoomEntity = bundle.getParcelable("chatRoom");
            if (chatRoomEntity != null && getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
                getChatRoomInfo().getRoom().setTitle(chatRoomEntity.getTitle());
                getChatRoomInfo().getRoom().setT(chatRoomEntity.getT());
                getChatRoomInfo().getRoom().setTag(chatRoomEntity.getTag());
                getChatRoomInfo().getRoom().setTag_urls(chatRoomEntity.getTag_urls());
                if (chatRoomEntity.getOwner() != null && masterHeaderLayout != null) {
                    masterHeaderLayout.name(chatRoomEntity.getOwner());
                    ImageRequestBuilder2.create()
                            .url(chatRoomEntity.getOwner().getAvatar())
                            .userId(ownerId)
                            .into(masterHeaderLayout.getCivAvatar());
                }
                if (titleText != null) {
                    titleText.setText(getChatRoomInfo().getRoom().getTitle() == null ? "" : getChatRoomInfo().getRoom().getTitle());
                }
            }

        }
    }

    private void addSeatUser(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            // The returned seat user becomes the gift receiver, and the gift panel opens for them.
            ChatRoomUserEntity userEntity = bundle.getParcelable("seatUser");
            showGiftPanel(userEntity, ResUtil.getString(R.string.a_1000103), false);
        }
    }

    private void showCmdToastMsg() {
        // A pending command toast is shown once, then cleared from preferences; app id "3002"
        // skips it.
        if ("3002".equals(AppMaster.getInstance().getAppIdInLyg())) {
            return;
        }
        String msg = PreferenceStore.getString("chatroom_cmd_toast_msg", "");
        if (!StringUtils.isEmptyOrNullStr(msg)) {
            ToastUtil.s(msg);
            PreferenceStore.putString("chatroom_cmd_toast_msg", "");
        }
    }

    public void onMsgItemClick(ChatRoomListMsgBean bean, int msgFrom, int msgType, int msgChoiceType) {
        // Opens the user card behind a message, depending on its type. Every branch first asks
        // ChatRoomPermission whether that user may be managed. For gift (6) and buy-fans (10)
        // messages, msgChoiceType 1 picks the sender or compère, and other values pick the
        // receiver or buyer.
        String userId=null;
        if (msgType == 2) {
            ChatRoomMsgBean msg = bean.getChatRoomMsgBean();
            if (isAlived() && msg != null){
                if (!ChatRoomPermission.canManageByNobility(msg.getUserId(), msg.getNobilityInfo())) return;
                userId = ""+msg.getUserId();
                ChatRoomUserActions.loadAndShowUser(getBasicActivity(),buildDialogMsg(userId),this,this);
            }
            return;
        } else if (msgType == 12) {
            ChatRoomReceiveGiftBean giftBean = bean.getChatRoomGiftsBean();
            if (isAlived() && giftBean != null){
                if (!ChatRoomPermission.canManage(giftBean.getSender_id(), giftBean.getSender())) return;
                userId = ValueOf.toString(Long.valueOf(giftBean.getSender_id()));
                ChatRoomUserActions.loadAndShowUser(getBasicActivity(),buildDialogMsg(userId),this,this);
            }
            return;
        } else if (msgType == 5) {
            ChatRoomIntoOutBean roomBean = bean.getChatRoomIntoRoomBean();
            if (isAlived() && roomBean != null) {
                if (!ChatRoomPermission.canManageByNobility(roomBean.getUserId(), roomBean.getNobilityInfo())) return;
                userId = roomBean.getUserId();
                ChatRoomUserActions.loadAndShowUser(getBasicActivity(),buildDialogMsg(userId),this,this);
            }
            return;
        } else if (msgType == 6) {
            ChatRoomReceiveGiftBean giftBean = bean.getChatRoomGiftsBean();
            if (giftBean == null) return;
            if (msgChoiceType == 1) {
                if (!ChatRoomPermission.canManage(giftBean.getSender_id(), giftBean.getSender())) return;
                userId = "" + giftBean.getSender_id();
            } else {
                if (!ChatRoomPermission.canManage(giftBean.getReceiver_id(), giftBean.getReceiver())) return;
                userId = "" + giftBean.getReceiver_id();
            }
            if (!isAlived()) return;
            ChatRoomUserActions.loadAndShowUser(getBasicActivity(), buildDialogMsg(userId), this, this);
        } else if (msgType == 9) {
            RedPacketPushBean redPacketBean = bean.getRedPacketPushBean();
            if (redPacketBean != null) {
                if (!ChatRoomPermission.canManageByNobility(redPacketBean.getUser_id(), redPacketBean.getNobilityInfo())) return;
                userId = redPacketBean.getUser_id();
            } else {
                return;
            }
            if (!isAlived()) return;
            ChatRoomUserActions.loadAndShowUser(getBasicActivity(), buildDialogMsg(userId), this, this);
        } else if (msgType == 10) {
            ChatRoomBuyFansBean buyFansBean = bean.getChatRoomBuyFansBean();
            if (buyFansBean == null) return;
            if (!isAlived()) return;
            if (msgChoiceType == 1) {
                if (!ChatRoomPermission.canManageByNobility(buyFansBean.getCompereId(), buyFansBean.getNobilityInfo())) return;
                ChatRoomUserActions.loadAndShowUser(getBasicActivity(), buildDialogMsg(buyFansBean.getCompereId()), this, this);
            } else {
                if (buyFansBean.getUser() == null) return;
                if (!ChatRoomPermission.canManageByNobility(buyFansBean.getUser().getUser_id(), buyFansBean.getUser().getNobilityInfo())) return;
                ChatRoomUserActions.loadAndShowUser(getBasicActivity(), buildDialogMsg(buyFansBean.getUser().getUser_id()), this, this);
            }
        }
    }

    protected ChatRoomDialogMsg buildDialogMsg(String userId) {
        // The card gets the user's seat when there is one, plus flags for the host seat and for
        // any seat.
        Seat seat = ChatRoomManager.getInstance().getSeat(userId);
        ChatRoomDialogMsg dialogMsg = new ChatRoomDialogMsg();
        dialogMsg.setRoomId(ChatRoomManager.getInstance().getRoomId());
        if (seat != null) {
            dialogMsg.setSeat(seat);
        }
        dialogMsg.setBoss(ChatRoomManager.getInstance().isHostSeat(userId));
        dialogMsg.setEight(com.evmebex.chatroom.manager.ChatRoomManager.getInstance().hasSeat(userId));
        dialogMsg.setUserId(userId);
        dialogMsg.setIsFrom(1);
        return dialogMsg;
    }

    private void showJoinConfirm(com.evmebex.chatroom.cmd.bean.RoomGiftInfo roomGiftInfo) {
        // A room id of 0 cannot be joined, and template 8 rooms block leaving by a toast.
        if (roomGiftInfo == null || roomGiftInfo.getRoomId() == 0) {
            ToastUtil.s(R.string.chat_room_error_join);
            return;
        }
        if (com.evmebex.chatroom.manager.ChatRoomManager.getInstance().getRoomTemplate() == 8) {
            ToastUtil.s(R.string.chat_room_in_appointment_single);
            return;
        }

        ChatRoomStatusInfo roomInfo = new ChatRoomStatusInfo();
        roomInfo.setId(roomGiftInfo.getRoomId());
        roomInfo.setTemplate(roomGiftInfo.getTemplate());
        roomInfo.setTitle(roomGiftInfo.getRoomName());
        // The target's t value is the current server time.
        roomInfo.setT(String.valueOf(TimeManager.getInstance().getServiceTime()));

        String message = ResUtil.getString(com.evmebex.chatroom.R.string.a_1000091);
        // Region 3 gets a different prompt; on confirm, the user leaves this room and the router
        // opens the target. Other regions switch rooms directly.
        if (roomGiftInfo.getRegion() == 3) {
            message = ResUtil.getString(com.evmebex.chatroom.R.string.a_5006);
        }

        joinRoomDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000090))
                .setContent(message)
                .setPositiveButton(ResUtil.getString(R.string.a_1352), view -> onJoinRoomConfirmed(roomGiftInfo, roomInfo, view))
                .setNegativeButton(ResUtil.getString(R.string.a_2409), view -> onJoinRoomCancelled(view))
                .show();
    }

    private void onJoinRoomConfirmed(com.evmebex.chatroom.cmd.bean.RoomGiftInfo roomGiftInfo, ChatRoomStatusInfo roomInfo, View view) {
        if (roomGiftInfo.getRegion() == 3) {
            ChatRoomUtils.exitRoom();
            ModuleRouter.getInstance().getRoomAction().openRoomWithTab(getContext(), roomGiftInfo.getRoomId(), 0, 0, "全服礼物");
        } else {
            pollRocketGift(roomInfo.getId());
        }
        if (joinRoomDialog != null) {
            joinRoomDialog.dismiss();
        }
    }

    private void onJoinRoomCancelled(View view) {
        if (joinRoomDialog != null) {
            joinRoomDialog.dismiss();
        }
    }

    public void handleJoinError(Throwable throwable) {
        // Anything other than an ApiException gets the generic join error.
        if (throwable == null || !(throwable instanceof ApiException)) {
            ToastUtil.s(R.string.chat_room_error_join);
            return;
        }
        ApiException exception = (ApiException) throwable;
        if (exception != null && exception.getErrorCode() == 1107) {
            // 1107 | 需要更新apk版本
            Intent intent = new Intent("CLICK_UPDATE_APK");
            Bundle bundle = new Bundle();
            bundle.putString("joinRoomErrorMsg", exception.getErrorMsg());
            bundle.putBoolean("isFromJoinRoomClick", true);
            intent.putExtras(bundle);
            ProcessBroadcastCenter.getInstance().intent(intent).broadcast(getContext());
            return;
        }
        // Other codes show the server's message, or the generic text when it is empty.
        ToastUtil.s(StringUtils.isEmptyOrNullStr(exception.getErrorMsg())
                ? ResUtil.getString(R.string.chat_room_error_join)
                : exception.getErrorMsg());
    }

    protected void initRoomData(Bundle bundle) {
        // Builds the room from the "ChatRoomStatusInfo" argument, or falls back to the cached
        // room. Without either, the host page closes.
        ChatRoomStatusInfo roomInfo = null;
        if (bundle != null) {
            roomInfo = bundle.getParcelable("ChatRoomStatusInfo");
            directly = bundle.getBoolean("directly", false);
        }
        if (roomInfo == null) {
            room = getCurrentRoom();
        } else {
            room = new ChatRoomEntity();
            room.setId(roomInfo.getId());
            room.setBackground(roomInfo.getBackground());
            room.setT(roomInfo.getT());
            room.setTemplate(roomInfo.getTemplate());
        }
        if (room == null) {
            exitHostPage();
            return;
        }
        roomId = room.getId();
        PreferenceStore.putLong("lastSelectedChatRoomId", roomId);
        // Unless entering directly, the manager is seeded with a minimal room info, so
        // getChatRoomInfo is not null before the join response.
        if (!directly) {
            ChatRoomInfo chatRoomInfo = new ChatRoomInfo();
            if (roomInfo != null && roomInfo.getActivityInfo() != null) {
                chatRoomInfo.setActivityInfo(roomInfo.getActivityInfo());
            }
            chatRoomInfo.setRoom(room);
            com.evmebex.chatroom.manager.ChatRoomManager.getInstance().setRoomInfo(chatRoomInfo);
        }
        if (bundle != null) {
            // The source key is kept for tracking and for room switches.
            lastRoomKey = bundle.getString("whereFrom");
            godJumpIn = bundle.getBoolean("isGodJumpIn", false);
            currentRoomIdStr = bundle.getString("paiDanID", "");
        }
    }


    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Every new argument bundle is applied at once, even before the fragment is attached.
        handleArguments(args);
    }

    public void updateArguments(Bundle args) {
        // Replaces the existing bundle's contents in place. When there is no bundle,
        // handleArguments receives null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.clear();
            arguments.putAll(args);
        }
        handleArguments(arguments);
    }

    private void handleArguments(Bundle bundle) {
        // The "directly" flag is read only when present; otherwise the previous value stays.
        if (bundle != null && bundle.containsKey("directly")) {
            directly = bundle.getBoolean("directly", false);
        }

        // Entering by any other route reports leaving and closes the previous room first.
        if (!directly) {
            ChatRoomUtils.reportExitAndClose();
        }

        // A password argument is stored as the manager's notice, which enterRoom sends with the
        // join. The entry is marked as a first entry and the seats reset.
        if (bundle != null && bundle.containsKey("password")) {
            String pass = bundle.getString("password");
            ChatRoomManager.getInstance().setNotice(pass);
            ChatRoomManager.getInstance().setAllowAnimation(true);
            resetSeatState();
        } else {
            initRoomData(bundle);
        }

        // Direct entries show the seats; otherwise the seats reset only when needRefresh is true.
        if (directly) {
            updateSeatState(true);
        } else {
            if (bundle != null && bundle.containsKey("needRefresh") && bundle.getBoolean("needRefresh", false)) {
                resetSeatState();
            }
        }

        bindRoomComponents();
    }

    protected boolean isBottomBarVisible() {
        // Subclasses can return false; showStatus then leaves the sort button alone.
        return true;
    }
    @Override
    public void onCountdown(long seconds, int seatNumber) {
    }

    public void showMessageById(long roomId) {
        showMessage(ValueOf.toString(Long.valueOf(roomId)));
    }

    public void showMessage(String msg) {
        // Joins by id through whichever host contains the room.
        if ("DDT".equals(AppChannel.getChannelName())) {
            showHomeMessage(msg);
        } else {
            showActivityMessage(msg);
        }
    }

    public void showDialogById(long roomId) {
        showDialogOrMessage(ValueOf.toString(Long.valueOf(roomId)));
    }

    public void showDialogOrMessage(String msg) {
        // DDT joins through the home fragment with fixed arguments; other channels use the
        // activity.
        if ("DDT".equals(AppChannel.getChannelName())) {
            showHomeDialog(msg, true, "其他", false, "");
        } else {
            showActivityMessage(msg);
        }
    }

    public void showHomeMessage(String msg) {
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
        FragmentActivity activity = (FragmentActivity) getActivity();
        if (activity instanceof ChatRoomActivity) {
            ((ChatRoomActivity) activity).joinRoomById(msg);
        }
    }


    private void setAtVisible(boolean flag) {
        if (atImage != null) {
            if (flag)
                atImage.setVisibility(View.VISIBLE);
            else
                atImage.setVisibility(View.GONE);
        }
    }

    /**
     * 服务的发送的广播、以及手动通知的广播
     */
    private BroadcastReceiver getEventReceiver() {
        // The receiver is built once and reused. onViewCreated registers it and
        // releaseRoomResources unregisters it.
        if (eventReceiver != null)
            return eventReceiver;

        eventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null || StringUtils.isEmpty(intent.getAction())) return;
                String action = intent.getAction();
                if (action == null) return;
                switch (action) {
                    // A failed voice connection closes the host page.
                    case "SHENG_WANG_CONNECT_FAILED":
                        exitHostPage();
                        break;
                    case "SHENG_WANG_CONNECTED":
                        onImConnected();
                        break;
                    case "SERVICE_CREATED":
                        // Whenever the voice service starts or rebinds, audio output is switched
                        // off.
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
                    case "com.evmebex.chatroom.download.GiftLoaderManage":
                        Bundle syncCount = intent.getExtras();
                        boolean isSync = syncCount.getBoolean("sync_result");
                        // Only a successful gift sync refreshes an open turntable; the loading
                        // dialog hides either way.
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
                        if (ModuleRouter.getInstance().getFragmentLauncher() != null) {
                            ModuleRouter.getInstance().getFragmentLauncher().showFragment("4", null, getChildFragmentManager());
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

    private void uploadLogFiles() {
        // Copies log.txt, and log.txt_1 when it exists, to the upload path and uploads each file.
        // The id label is restored once the success count reaches the file count; with two files,
        // the second success restores it.
        String localLogPath = FileLogUtils.getDir() + File.separator + "log.txt";
        if (!FileUtils.isFileExists(localLogPath))
            return;
        final ArrayList<String> files = new ArrayList<>();
        String logPath = FileLogUtils.getLogFilePath("agora", AppMaster.getInstance().getAppIdInLyg(), UserStore.getHxUserId());
        FileUtils.copyFile(localLogPath, logPath);
        files.add(logPath);
        String localLogPathClone = FileLogUtils.getDir() + File.separator + "log.txt_1";
        String logPathClone = logPath + "_1";
        if (FileUtils.isFileExists(localLogPathClone)) {
            FileUtils.copyFile(localLogPathClone, logPathClone);
            files.add(logPathClone);
        }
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
                    uploadedLogCount++;
                    if (uploadedLogCount >= count) {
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

    /**
     * Empty implementations required by the listener and view interfaces; these events need no
     * action in this screen.
     */
    @Override
    public void onExpressionClick(AdapterView<?> parent, View view, int position, long id, String text) {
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
    public void showLoading() {

    }

    @Override
    public void onMatchQscg(ChatRoom4MatchQSCGBean bean) {

    }

    @Override
    public void onAppointmentEnded(ChatRoomAppointmentByeByeBean bean) {

    }

    @Override
    public void onAppointmentDealt(ChatRoomAppointmentDealBean bean) {

    }

    @Override
    public void onMarryTips(ChatRoomMarryTipsBean bean) {

    }

    @Override
    public void onOrderChanged(ChatRoomOrderChanged changed) {

    }

    @Override
    public void onOrderPushed(ChatRoomOrderChanged changed) {

    }

    @Override
    public void onPkEnded(ChatRoomPKEndBean bean) {

    }

    @Override
    public void onMatchUserSelected(MatchUserSelectInfo info) {

    }

    @Override
    public void onSeatExtUpdated(SeatExtDataUpdateBean bean) {

    }

    @Override
    public String getFragmentTag() {
        // Tag under which this room fragment is identified.
        return "normal_chatroom";
    }

    @Override
    public void onStateSynced() {
    }

    @Override
    public void onRoomClosed() {
    }

    /**
     * The room page counts as running while it is resumed in front.
     */
    @Override
    public boolean isRunning() {
        return isResumed();
    }

    /**
     * Hook run when the voice connection is established; empty here.
     */
    protected void onImConnected() {

    }

    protected boolean isMicrophoneOpen() {
        // Fixed true here; subclasses can override it.
        return true;
    }

    /**
     * Whether a positive queue position puts the user in the seat queue; templates with a queue
     * turn this on.
     */
    protected boolean isChatRoomEnabled() {
        return false;
    }

    /**
     * Redraws the seats from the seat map ChatRoomManager holds now.
     */
    public void refreshSeats() {
        onSeatsReset();
    }

    /**
     * Shows or hides the cover that the cannot-in fragment is placed in.
     */
    private void setCannotInVisible(boolean visible) {
        View cover = findViewById(R.id.replace4Cover);
        if (cover != null) {
            cover.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the seat area.
     */
    protected void updateSeatVisibility(boolean visible) {
        if (topLayout != null) {
            topLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Leaves this room for the given one, keeping the entry the user came from.
     */
    protected void pollRocketGift(long roomId) {
        RoomNavigator.switchRoom(getContext(), roomId, lastRoomKey);
    }

    /**
     * Makes this fragment the click listener of every given view; null views are skipped.
     */
    protected void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    protected void onSeatLongClick(View view, Seat seat) {
        // The position is not used by the three-argument form, so -1 is passed.
        onSeatLongClick(view, -1, seat);
    }

    /**
     * Called after the room info has been applied; templates load their own data here.
     */
    protected void onRoomInfoApplied() {
    }

    public void logRefreshed() {
    }

    protected void logDuplicate() {
    }

    protected void updatePkStatus(ChatRoomInfo data) {
    }

    protected void onRoomInfoUpdated(ChatRoomInfo info) {
    }

    protected void updateRoomInfo(ChatRoomInfo info) {
    }

    protected void onHideLiveBadge() {
    }

    @Override
    public void onBalance(BalanceEntity balanceEntity) {
        // The first-charge dialog reports a balance, and the subscription page opens with it.
        showFirstRecharge(balanceEntity);
    }
}
