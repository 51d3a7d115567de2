package com.evmebex.android.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.events.EventNewContactNumber;
import com.evmebex.android.events.EventRefreshUnreadCount;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.events.friends.FanMsg;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.helper.ContactsHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.badge.BadgeUpdater;
import com.evmebex.android.mvpbase.BaseMainFragment;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.animation.PreferenceStore;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom tab bar; tab ids 2, 4 and 5 are the values passed to OnTabSelectedListener and selectTab.
 */
public class BottomNavigateFragment extends BaseMainFragment implements View.OnClickListener {

    public static final String TAG = BottomNavigateFragment.class.getSimpleName();

    private final int tabHome = 1;
    private final int tabChat = 2;
    private final int tabMessage = 4;
    private final int tabProfile = 5;

    private View tabChatView;
    private View tabMessageView;
    private View tabProfileView;

    private View chatIcon;
    private ImageView friendIcon;
    private View profileIcon;

    private TextView friendLabel;
    private TextView chatLabel;
    private TextView profileLabel;

    private ImageView profileRedDot;
    private TextView unreadTip;
    private TextView profileNumber;

    private LinearLayout chatLayout;

    private Handler handler;

    private OnTabSelectedListener listener;

    /**
     * The tag goes into the arguments in the constructor so it survives fragment re-creation.
     */
    public BottomNavigateFragment() {
        Bundle args = new Bundle();
        args.putString("name", "bottom_navigate");
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bottom_renavigate;
    }

    @Override
    protected void initView(View rootView) {
        chatLayout = (LinearLayout) rootView.findViewById(R.id.ly_chat);
        tabChatView = rootView.findViewById(R.id.btn_tab2);
        tabChatView.setOnClickListener(this);
        tabMessageView = rootView.findViewById(R.id.btn_tab4);
        tabMessageView.setOnClickListener(this);
        tabProfileView = rootView.findViewById(R.id.btn_tab5);
        tabProfileView.setOnClickListener(this);

        chatIcon = rootView.findViewById(R.id.iv_chat_icon);

        friendLabel = (TextView) rootView.findViewById(R.id.lbl_friend);
        friendIcon = (ImageView) rootView.findViewById(R.id.iv_friend_icon);

        chatLabel = (TextView) rootView.findViewById(R.id.lbl_chat);
        profileIcon = rootView.findViewById(R.id.iv_profile_icon);
        profileLabel = (TextView) rootView.findViewById(R.id.lbl_profile);
        profileRedDot = (ImageView) rootView.findViewById(R.id.iv_profile_red_dot);

        unreadTip = (TextView) rootView.findViewById(R.id.all_unread_number_tip);
        profileNumber = (TextView) rootView.findViewById(R.id.profile_right_num);
    }


    @Override
    protected void initData(View rootView) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created before any event can use it; the onEvent paths call it on the
        // main thread.
        initHandler();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (handler != null) {
            // Message 1 refreshes the profile badge and 4 reposts the unread event; 2 has no case
            // and does nothing.
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(4);
        }
    }

    private void initHandler() {
        // Message 5 carries the unread count in arg1.
        handler = new Handler(msg -> {
            if (msg == null) return false;
            switch (msg.what) {
                case 1:
                    refreshMsgBadge();
                    break;
                case 4:
                    postRefreshUnread();
                    break;
                case 5:
                    setBadge(unreadTip, msg.arg1);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    public void selectTab(int position) {
        // Only the chat tab is remembered; every other position is stored as 0.
        if (position == tabChat) {
            PreferenceStore.putInt(AppMaster.getInstance().getAppContext(), "main_tab_fragment_postion", position);
        } else {
            PreferenceStore.putInt(AppMaster.getInstance().getAppContext(), "main_tab_fragment_postion", 0);
        }

        // tabHome has no case here, so the friend-selected state is never set through selectTab.
        switch (position) {
            case tabChat:
                updateTabSelection(true, false, false);
                break;
            case tabMessage:
                updateTabSelection(false, true, false);
                break;
            case tabProfile:
                updateTabSelection(false, false, true);
                break;
        }
    }

    private void updateTabSelection(boolean home, boolean chat, boolean profile) {
        if (home) {
            friendIcon.setSelected(true);
            chatIcon.setSelected(false);
            profileIcon.setSelected(false);

            friendLabel.setSelected(true);
            chatLabel.setSelected(false);
            profileLabel.setSelected(false);
        } else if (chat) {
            chatIcon.setSelected(true);
            profileIcon.setSelected(false);
            friendIcon.setSelected(false);

            friendLabel.setSelected(false);
            chatLabel.setSelected(true);
            profileLabel.setSelected(false);
        } else if (profile) {
            profileIcon.setSelected(true);
            chatIcon.setSelected(false);
            friendIcon.setSelected(false);

            friendLabel.setSelected(false);
            chatLabel.setSelected(false);
            profileLabel.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // An unknown view id leaves the index at -1, and that -1 is still passed to the
            // listener.
            int index = -1;
            switch (v.getId()) {
                case R.id.btn_tab2:
                    index = tabChat;
                    new EventTracker().event("apptab").put("tabName", "聊天室").track();
                    break;

                case R.id.btn_tab4:
                    index = tabMessage;
                    new EventTracker().event("apptab").put("tabName", "消息").track();
                    break;
                case R.id.btn_tab5:
                    index = tabProfile;
                    new EventTracker().event("apptab").put("tabName", "我").track();
                    break;
            }
            if (listener != null)
                listener.onTabSelected(index);
        }
    }

    public void setListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Subscribe
    public void onEvent(EventRefreshUnreadCount count) {
        // Triggered by postRefreshUnread via message 4; it counts only stored messages and adds no
        // extra.
        updateUnreadBadge(0);
    }

    /**
     * 新通知及通知已读
     */

    private synchronized void updateUnreadBadge(int count) {
        // Without the Hx id or token the badge is forced to 0 and the DAO is not queried. This
        // path uses the handler with no null check.
        if (StringUtils.isEmpty(UserStore.getHxUserId())
                || StringUtils.isEmpty(UserStore.getHxUserToken())) {
            BadgeUpdater.updateBadge(0);
            handler.obtainMessage(5, 0, 0).sendToTarget();
            return;
        }

        int totalCount = 0;

        // A non-positive extra count is ignored. For example, count 3 and 5 stored unread messages
        // give a total of 8.
        if(count > 0)
            totalCount += count;

        /* 取得最新的未读消息数 */
        totalCount += DaoFactory.getUnreadDao().count();

        if (handler != null)
            handler.obtainMessage(5, totalCount, 0).sendToTarget();
        BadgeUpdater.updateBadge(totalCount);

    }

    public synchronized void refreshMsgBadge() {
        int myMsgNum = PreferenceStore.getInt(AppMaster.getInstance().getAppContext(), "MyMsgNum" + UserStore.getHxUserId(), 0);
        setBadge(profileNumber, myMsgNum);
        // A positive message count hides the red dot but never shows it again when the count drops
        // to 0.
        if (myMsgNum > 0) profileRedDot.setVisibility(View.GONE);
    }

    /**
     * 0 hides the view. Values 1 to 9 use a 15×15 dp circle, values from 10 up use a 24×13 dp
     * oval, and anything above 99 reads "99+". A negative number falls into the circle branch and
     * is printed as it is.
     */
    public void setBadge(TextView view, int num) {
        if (num == 0) {
            view.setVisibility(View.GONE);
        } else {
            // The view's parent must be a RelativeLayout, or this cast fails.
            RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (num >= 10) {
                params.width = DeviceUtils.dip2px(getActivity(), 24);
                params.height = DeviceUtils.dip2px(getActivity(), 13);
                view.setBackgroundResource(R.drawable.chatting_red_oval_shape);

                if (num > 99) {
                    view.setText("99+");
                } else
                    view.setText(String.valueOf(num));

            } else {

                params.width = DeviceUtils.dip2px(getActivity(), 15);
                params.height = DeviceUtils.dip2px(getActivity(), 15);
                view.setBackgroundResource(R.drawable.chatting_red_shape);

                view.setText(String.valueOf(num));
            }
            view.setLayoutParams(params);
            view.setVisibility(View.VISIBLE);
        }
    }

    private synchronized void postRefreshUnread() {
        EventBus.getDefault().post(new EventRefreshUnreadCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNewContactNumber number) {
        // The contact event's type is added to the badge only when contact access is granted.
        if (checkContactPermission(getActivity())) {
            updateUnreadBadge(number.getType());
        }
    }

    private boolean checkContactPermission(Activity context) {
        // App id "3002" always skips contact counts.
        if("3002".equals(AppMaster.getInstance().getAppIdInLyg())){
            return false;
        }

        // Before Marshmallow there are no runtime grants, so contact readability is checked
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return ContactsHelper.hasContacts(getActivity());
        } else {
            return new RxPermissions(context).isGranted(Manifest.permission.READ_CONTACTS);
        }
    }

    @Subscribe
    public void onEvent(EventNewCmdSysMessage message) {
        updateUnreadBadge(0);
    }

    @Subscribe
    public void onEvent(FanMsg event) {
        refreshMsgBadge();
    }

    @Subscribe
    public void onEvent(EventSyncBindRoleList event) {
        if (handler != null)
            handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(EventRefreshTagList event) {
        if (handler != null)
            handler.sendEmptyMessage(4);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int tabIndex);
    }
}
