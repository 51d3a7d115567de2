/*
 * Shows the classic chat-room list popup and decides what a tap on a room does: enter it directly,
 * leave the current room, or confirm a switch in a dialog. The presenter returns its result
 * through showTabData, which fills the banners, the top-three guard and love avatars, the featured
 * room and, on the first payload only, the tag tabs. It then writes that payload to a per-user
 * JSON file. Pull-to-refresh works only while the app bar is fully expanded. A refresh calls
 * loadTabData and then reloads the current inner page. State shared with the superclass
 * (pageAdapter, presenter, selectedTag, roomType, firstEntry, tagsLoaded) links these steps.
 */
package com.evmebex.chatroom.fragment;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.ChatRoomRankActivity;
import com.evmebex.chatroom.adapter.MainTabChatRoomPageClassicAdapter;
import com.evmebex.chatroom.contract.MainTabContract;
import com.evmebex.chatroom.entity.ChatRoomStatusInfo;
import com.evmebex.chatroom.entity.MainTabChatRoomData;
import com.evmebex.chatroom.helper.RoomNavigator;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.ChatRoomOverlapHead;
import com.evmebex.core.ModuleRouter;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.env.AppPaths;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.EmptyViewHelper;

import java.util.List;

public class ChatRoomMainClassicPopupFragment extends ChatRoomMainPopupFragment {
    private ChatRoomOverlapHead headGuard;
    private ChatRoomOverlapHead headLove;
    private LinearLayout topThreeLayout;
    private RelativeLayout guardLayout;
    private RelativeLayout loveLayout;
    private TextView emptyText;
    /**
     * The six avatar fields persist between payloads: updateTopAvatars overwrites only the slots
     * that the new list covers, so the other slots keep what an earlier payload put there.
     */
    private String guardAvatar1;
    private String guardAvatar2;
    private String guardAvatar3;
    private String loveAvatar1;
    private String loveAvatar2;
    private String loveAvatar3;
    private EvmeBexSwipeRefreshLayout refreshLayout;
    /**
     * Only one listener is kept; showTabData calls it for every payload, including null, before
     * the empty-state check.
     */
    private DataListener dataListener;

    /**
     * Callback that receives each payload handed to showTabData, which may be null.
     */
    interface DataListener {
        void onDataReady(MainTabChatRoomData data);
    }

    @Override
    protected void createPageAdapter() {
        // The classic adapter shares the superclass's tabLayout, viewPager and pageIndex, and gets
        // an empty source label.
        pageAdapter = new MainTabChatRoomPageClassicAdapter(getContext(), getChildFragmentManager(), tabLayout, viewPager, pageIndex, "");

    }

    /**
     * Kept in a field so the confirm and cancel handlers can dismiss it; each showJoinDialog call
     * replaces it.
     */
    CommonDialog dialog;

    /**
     * When the current room template is 8, the method shows a toast and returns without opening
     * the dialog, so no switch can happen.
     */
    private void showJoinDialog(final ChatRoomStatusInfo entity) {
        if (ChatRoomManager.getInstance().getRoomTemplate() == 8) {
            ToastUtil.s(R.string.chat_room_in_appointment_single);
            return;
        }

        final ChatRoomMainClassicPopupFragment fragment = this;
        dialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000090))
                .setContent(ResUtil.getString(R.string.a_1000091))
                .setPositiveButton(ResUtil.getString(R.string.a_1352), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.onJoinConfirmed(entity, view);
                    }
                })
                .setNegativeButton(ResUtil.getString(R.string.a_2409), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.onDialogCancel(view);
                    }
                }).show();
    }

    /**
     * Turns off the host activity's transition animation before switching, then dismisses the
     * dialog after navigation has started.
     */
    private void onJoinConfirmed(ChatRoomStatusInfo entity, View view) {
        if (getActivity() != null && getActivity() instanceof BasicActivity) {
            ((BasicActivity) getActivity()).setNeedAnim(false);
        }
        RoomNavigator.switchRoom(getActivity(), entity.getId(), "聊天室列表");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onDialogCancel(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * For a logged-in user, a null room is ignored and the current room id picks the branch. For
     * example, current 0 and tap 42 switches straight to 42; current 42 and tap 42 exits room 42;
     * current 42 and tap 7 opens the confirm dialog. Users who are not logged in only reach
     * cancelShareTo, and only when share actions exist.
     */
    @Override
    protected void onRoomClick(ChatRoomEntity room) {
        if (UserStore.isLoggedIn()) {
            if (room == null) {
                return;
            }
            long roomId = ChatRoomManager.getInstance().getRoomId();

            //直接进
            if (roomId == 0) {
                if (getActivity() != null && getActivity() instanceof BasicActivity) {
                    ((BasicActivity) getActivity()).setNeedAnim(false);
                }
                RoomNavigator.switchRoom(getActivity(), room.getId(), "聊天室列表");
                UserStore.setPlayFragmentLocation(-1);
                return;
            }

            //点击的是当前所在的房间
            if (room.getId() == roomId) {
                // Animation is turned off on both the manager and the host activity, so leaving
                // the current room happens without transition effects.
                ChatRoomManager.getInstance().setAllowAnimation(false);
                if (getContext() != null && getContext() instanceof BasicActivity) {
                    ((BasicActivity) getContext()).setNeedAnim(false);
                }
                RoomNavigator.exitRoom(getContext(), "聊天室列表");
                UserStore.setPlayFragmentLocation(-1);
                return;
            }

            //已在其他房间，弹窗确认是否切换
            if (room.getId() != roomId) {

                // The dialog works with ChatRoomStatusInfo, so the list entity is converted first.
                showJoinDialog(ChatRoomStatusInfo.covert(room));
                return;
            }
        } else {
            if (ModuleRouter.getInstance().getShareActions() == null) {
                return;
            }
            ModuleRouter.getInstance().getShareActions().cancelShareTo(getContext());
        }

    }

    @Override
    protected void initWidgets() {
        super.initWidgets();

        emptyText = (TextView) findViewById(R.id.tv_empty_text);
        refreshLayout = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.chatroom_appbarlayout);

        // An offset of 0 means the bar is fully expanded, and a negative offset means it is
        // scrolled up. A pull only triggers a refresh at the expanded position.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offsetY) {
                if (offsetY >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        final ChatRoomMainClassicPopupFragment fragment = this;
        refreshLayout.setOnRefreshListener(() -> fragment.resetEntryState());

        topThreeLayout = (LinearLayout) findViewById(R.id.ll_top3);
        // INVISIBLE keeps the row's space in the layout until updateTopAvatars makes it visible.
        topThreeLayout.setVisibility(View.INVISIBLE);

        guardLayout = (RelativeLayout) findViewById(R.id.rl_chatroom_guard);
        // Both rank rows are handled by this fragment's onClick.
        guardLayout.setOnClickListener(this);
        loveLayout = (RelativeLayout) findViewById(R.id.rl_chatroom_love);
        loveLayout.setOnClickListener(this);

        headGuard = (ChatRoomOverlapHead) findViewById(R.id.overlap_head_guard);
        headLove = (ChatRoomOverlapHead) findViewById(R.id.overlap_head_love);

    }

    /**
     * When offline, the spinner is stopped and a toast is shown, and nothing is loaded. Otherwise
     * roomType goes back to 0, the tab data is requested, and the current inner page reloads.
     */
    private void resetEntryState() {
        if (!DeviceUtils.isNetWorkConnected(getContext())) {
            refreshLayout.setRefreshing(false);
            ToastUtil.s(ResUtil.getString(R.string.a_0210));
            return;
        }
        roomType = 0;
        if (presenter != null) {
            ((MainTabContract.Presenter) presenter).loadTabData(roomType, selectedTag);
            registerActivityReceiver();
        }
    }

    /**
     * The superclass handles the click first. The guard row opens the rank screen with type 0 and
     * the love row with type 1, and both reset the stored play location to -1.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.rl_chatroom_guard) {
            IntentManager.get()
                    .setClass(getActivity(), ChatRoomRankActivity.class)
                    .put("key_chatroom_rank_type", 0)
                    .startActivity(getActivity());
            UserStore.setPlayFragmentLocation(-1);
        } else if (i == R.id.rl_chatroom_love) {
            IntentManager.get()
                    .setClass(getActivity(), ChatRoomRankActivity.class)
                    .put("key_chatroom_rank_type", 1)
                    .startActivity(getActivity());
            UserStore.setPlayFragmentLocation(-1);
        }
    }

    public static ChatRoomMainClassicPopupFragment newInstance() {
        return new ChatRoomMainClassicPopupFragment();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_chatroom_main_popup_classic;
    }

    /**
     * Stays true until the first showTabData call, so showError swaps in the empty state only if
     * nothing has loaded yet.
     */
    private boolean firstLoad = true;

    /**
     * The spinner is stopped and the listener notified before the null check, so both happen even
     * for an empty result. A null payload shows the empty state and returns early.
     */
    @Override
    public void showTabData(int type, MainTabChatRoomData data) {
        firstLoad = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (dataListener != null) {
            dataListener.onDataReady(data);
        }

        if (data == null) {
            showEmptyState(true);
            return;
        } else {
            showEmptyState(false);
        }

        // Runs once per fragment: the random room id is sent to the home screen and the
        // first-entry event is tracked.
        if (firstEntry) {
            long roomId = data.getRandRoomId();
            notifyHomeRoom(ValueOf.toString(roomId));
            firstEntry = false;
            new EventTracker().setEvent("FirstEntryRoom")
                    .put("chatroomType", data.getRandRoomType())
                    .put("chatroomID", roomId)
                    .put("chatroomName", data.getRandRoomName())
                    .send();
        }

        bindBanners(data.getBanners());
        updateTopAvatars(data.getGxb(), data.getCab());
        bindFeaturedRoom(data.getMine());

        // A tag the user already chose has priority; the server's tag fills it only when it is
        // empty.
        if (StringUtils.isEmpty(selectedTag)) {
            selectedTag = data.getTag();
        }

        List<String> tags = data.getTags();
        tabLayout.setVisibility(View.VISIBLE);

        // With no tags the method returns here, so the tabs are not built and the payload is not
        // written to the cache file.
        if (tags == null || tags.size() <= 0) {
            return;
        }

        // Tabs are built only for the first payload that has tags. firstTagSelected is true when
        // selectedTag is null or equals the first tag: tags [A, B] with selectedTag B gives false.
        if (!tagsLoaded) {
            firstTag = tags.get(0);
            if (selectedTag != null && !selectedTag.equals(tags.get(0))) {
                firstTagSelected = false;
            } else {
                firstTagSelected = true;
            }
            rooms = data.getRooms();
            ((MainTabChatRoomPageClassicAdapter) pageAdapter).setClassicData(tags, data);
            pageAdapter.selectTabByTitle(selectedTag);

            if (getParentFragment() instanceof ChatRoomClassicHomeFragment) {
                // A nonzero sort value makes the parent home fragment return to its first page.
                if (data.getSort() != 0) {
                    ((ChatRoomClassicHomeFragment) getParentFragment()).resetToFirstPage();
                }
            }
            tagsLoaded = true;
        }

        RxUtils.io(this, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object... objects) {
                // The per-user file name is appended to the data path, and the write
                // runs on an io thread so the UI thread is not blocked by file access.
                FileUtils.writeFileFromString(AppPaths.getDataPath() + ResUtil.getString("home_data_%s.json", UserStore.getHxUserId()), new Gson().toJson(data), false);
                return super.doSth(objects);
            }
        });
    }

    /**
     * Reloads the current inner page when it is a ChatRoomInsideFragment, and does nothing while
     * the adapter is null.
     */
    private void registerActivityReceiver() {
        if (pageAdapter == null) {
            return;
        }
        Fragment fragment = pageAdapter.getCurrentFragment();
        if (fragment instanceof ChatRoomInsideFragment) {
            ((ChatRoomInsideFragment) fragment).reload();
        }
    }

    /**
     * Only lists of size 1 to 3 change the stored avatars; null, empty or longer lists leave them
     * unchanged. For example, if the last guard list had three users and the new one has one, slot
     * 0 is updated and slots 1 and 2 keep the older avatars. All six slots are then pushed to the
     * views, with null on the first run.
     */
    private void updateTopAvatars(List<ChatRoomUserEntity> guard, List<ChatRoomUserEntity> love) {
        topThreeLayout.setVisibility(View.VISIBLE);
        if (guard != null) {
            if (guard.size() == 3) {
                guardAvatar1 = guard.get(0).getAvatar();
                guardAvatar2 = guard.get(1).getAvatar();
                guardAvatar3 = guard.get(2).getAvatar();
            } else if (guard.size() == 2) {
                guardAvatar1 = guard.get(0).getAvatar();
                guardAvatar2 = guard.get(1).getAvatar();
            } else if (guard.size() == 1) {
                guardAvatar1 = guard.get(0).getAvatar();
            }
        }

        if (love != null) {
            if (love.size() == 3) {
                loveAvatar1 = love.get(0).getAvatar();
                loveAvatar2 = love.get(1).getAvatar();
                loveAvatar3 = love.get(2).getAvatar();
            } else if (love.size() == 2) {
                loveAvatar1 = love.get(0).getAvatar();
                loveAvatar2 = love.get(1).getAvatar();
            } else if (love.size() == 1) {
                loveAvatar1 = love.get(0).getAvatar();
            }
        }

        headGuard.setHeadImage(0, guardAvatar1);
        headGuard.setHeadImage(1, guardAvatar2);
        headGuard.setHeadImage(2, guardAvatar3);

        headLove.setHeadImage(0, loveAvatar1);
        headLove.setHeadImage(1, loveAvatar2);
        headLove.setHeadImage(2, loveAvatar3);

    }

    @Override
    public void showError(String msg) {
        // Later errors keep the content already on screen.
        if (firstLoad) {
            showEmptyState(true);
        }
    }

    /**
     * Returns early if called before initWidgets has found the views. The empty text and the
     * refresh layout are always shown opposite each other. The message depends on whether
     * selectedTag equals the krj_100002 string, and offline overrides it with the network error
     * text and icon.
     */
    private void showEmptyState(boolean isShow) {
        if (emptyText == null) {
            return;
        }
        boolean isNetwork = DeviceUtils.isNetWorkConnected(getContext());
        if (isShow) {
            emptyText.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        String roomListEmpty = ResUtil.getString(getContext(), R.string.a_1000092);
        if (ResUtil.getString(getContext(), R.string.krj_100002).equals(selectedTag)) {
            roomListEmpty = ResUtil.getString(getContext(), R.string.krj_100001);
        } else {
            roomListEmpty = ResUtil.getString(getContext(), R.string.a_1000092);
        }
        String netWorkErr = ResUtil.getString(getContext(), R.string.a_2373);

        String text = isNetwork ? roomListEmpty : netWorkErr;
        emptyText.setText(text);
        // The empty-room icon is set first; when offline, the second call replaces it with the
        // network-failure icon.
        EmptyViewHelper.setTextDrawable(getContext(), emptyText, R.drawable.icon_chat_empty_room, 1);
        if (!isNetwork) {
            EmptyViewHelper.setTextDrawable(getContext(), emptyText, R.drawable.icon_network_fail, 1);
        }

        final ChatRoomMainClassicPopupFragment fragment = this;
        // The click handler is set again on each call, which replaces the one before.
        emptyText.setOnClickListener((View view) -> {
            fragment.onRootLayoutClick(view);
        });
    }

    /**
     * Hides the message and asks the presenter for the page again with the current pageIndex,
     * roomType and selectedTag.
     */
    private void onRootLayoutClick(View view) {
        emptyText.setVisibility(View.GONE);
        ((MainTabContract.Presenter) presenter).loadMainTabData(pageIndex, roomType, selectedTag);
    }


    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }


}
