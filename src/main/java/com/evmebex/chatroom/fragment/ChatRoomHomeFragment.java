/*
 * Hosts the chat-room area: a main list popup, a password fragment and a slot for the current room
 * fragment. It registers itself with ChatRoomManager as the room host from onResume until
 * onDestroy. joinRoom fetches the room status, then either reuses a cached room fragment of the
 * same room type or builds one by type, passing the join options as arguments. Entered passwords
 * flow through applyPassword into the current room's arguments, and onPasswordResult closes the
 * password fragment on success. setPopupVisible keeps the popup and the room's collapse icon in
 * step, and showBottomNav and finish pair it with bottom-navigation broadcasts.
 */
package com.evmebex.chatroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.evmebex.android.lib.base.BasicFragment;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.entity.ChatRoomStatusInfo;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4AppointmentFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4AppointmentSingleFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4MarryFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4MatchFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4NewNormFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4OrderFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4PKFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4RadioFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4VoiceLiveFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoomFragment;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.MainTabPresenter;
import com.evmebex.chatroom.zeus.ChatRoomHost;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomHomeFragment extends BaseMvpFragment implements ChatRoomHost {

    public static final String TAG = ChatRoomHomeFragment.class.getSimpleName();
    ChatRoomMainPopupFragment mainPopupFragment;
    ChatRoomPasswordFragment passwordFragment;
    ChatRoomFragment chatRoomFragment;
    /**
     * Keyed by the value from ChatRoomUtils.getRoomType. Soft references let the system reclaim a
     * cached room under memory pressure, after which findCachedRoom returns null and a new
     * fragment is built.
     */
    Map<Integer, SoftReference<ChatRoomFragment>> fragmentCache = new HashMap<>(10);

    @Override
    public MvpPresenter createPresenter() {
        return createRoomPresenter();
    }

    public void exitRoomPage() {
        if (chatRoomFragment != null) {
            chatRoomFragment.exitRoomPage();
        }
    }

    @Override
    public boolean isRunning() {
        // True only while this fragment is showing and the main popup is not shown over it.
        return isShowing()
                && !(mainPopupFragment != null && mainPopupFragment.isShowing());
    }

    public void showBottomNav() {
        setPopupVisible(true);
        BroadcastCenter.getInstance().action("ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW").intent(new Intent().putExtra("isShow", true)).broadcast();
    }

    @Override
    public ChatRoomFragment getFragment() {
        return chatRoomFragment;
    }

    @Override
    public void finish() {

        // Nothing local is closed. It broadcasts a main-screen switch with switchTo 4, then brings
        // back the popup and the bottom navigation.
        BroadcastCenter.getInstance().action("ACTION_SWITH_MAIN").put("switchTo", 4).broadcast();
        setPopupVisible(true);
        BroadcastCenter.getInstance().action("ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW").intent(new Intent().putExtra("isShow", true)).broadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume and cleared only in onDestroy, so the manager keeps this host
        // while the fragment is paused.
        ChatRoomManager.getInstance().setZeusSession(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatRoomManager.getInstance().setZeusSession((ChatRoomHost) null);

    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    protected void initWidgets() {
        super.initWidgets();
        mainPopupFragment = ChatRoomMainPopupFragment.newInstance();
        passwordFragment = ChatRoomPasswordFragment.newInstance(false, this::applyPassword);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The password fragment goes in replace4Fragment2 and the popup in replace4Fragment0, each
        // in its own transaction; rooms later replace the contents of replace4Fragment1.
        transaction.add(R.id.replace4Fragment2, passwordFragment);
        transaction.commit();
        transaction.hide(passwordFragment);
        FragmentTransaction popupTransaction = getChildFragmentManager().beginTransaction();
        popupTransaction.add(R.id.replace4Fragment0, mainPopupFragment);
        popupTransaction.commit();
    }

    private void applyPassword(String password) {
        Log.e("password", "password entered");
        // With no current room the entered password is dropped.
        if (chatRoomFragment != null) {
            Bundle args = new Bundle(chatRoomFragment.getArguments());
            args.putString("password", password);
            args.putBoolean("directly", true);
            // Adds the password and "directly" to the room fragment's arguments, keeping the
            // earlier room arguments.
            chatRoomFragment.updateArguments(args);
        }
    }

    /**
     * The input is cleared on both outcomes. Success hides the keyboard and the password fragment;
     * failure only stops the loading dialog, leaving the fragment open for another try.
     */
    public void onPasswordResult(boolean isOk, String password) {
        Log.e("password", "password isOk " + isOk);
        if (passwordFragment != null) {
            passwordFragment.clearInput();
            if (isOk) {
                passwordFragment.hideKeyboard();
                setPasswordVisible(false);
            } else {
                passwordFragment.hideLoadingDialog();
            }
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_home_chatroom;
    }

    /**
     * Returns null here and createPresenter passes that on, so a subclass that needs a presenter
     * overrides this.
     */
    public MainTabPresenter createRoomPresenter() {
        return null;
    }

    public void joinRoomById(long roomId) {
        String roomIdStr = ValueOf.toString(roomId);
        joinRoomByIdText(roomIdStr);
    }

    public void joinRoomByIdText(String roomId) {

        // An id that converts to 0 is ignored silently here, whereas joinRoom shows an error toast
        // for it.
        if (ValueOf.toLong(roomId) == 0) {
            return;
        }
        // directly is true only when the id matches the room ChatRoomManager already holds:
        // reopening room 123 while in room 123 passes true, and any other room passes false.
        boolean isSingChatRoom = ValueOf.toLong(roomId) != 0 && ValueOf.toLong(roomId) == ChatRoomManager.getInstance().getRoomId();

        // The list path joins with isGodJumpIn false and an empty paiDanID.
        joinRoom(roomId, isSingChatRoom, "聊天室列表", false, "");
    }


    public void joinRoom(String roomId, boolean directly, String fromWhere, boolean isGodJumpIn, String paiDanID) {
        if (ValueOf.toLong(roomId) == 0) {
            ToastUtil.s(R.string.chat_room_error_join);
            return;
        }
        // Everything else runs in the success callback after the status request. A failure only
        // shows a toast through onJoinError. The caller's room id overwrites whatever id the
        // status carries.
        ChatRoomApi.getInstance().getRoomStatus(null, ValueOf.toLong(roomId), new ApiCallback<>(null, (roomInfo) -> {
            roomInfo.setId(ValueOf.toLong(roomId));
            Bundle args = new Bundle();
            args.putParcelable("ChatRoomStatusInfo", roomInfo);
            args.putBoolean("directly", directly);
            args.putString("whereFrom", fromWhere);
            args.putBoolean("isGodJumpIn", isGodJumpIn);
            args.putString("paiDanID", paiDanID);
            // The lookup is by room type, so moving between two rooms of the same type reuses one
            // fragment with new arguments.
            chatRoomFragment = findCachedRoom(roomInfo);
            if (chatRoomFragment != null) {
                // For a different room the cached fragment's state is reset before reuse;
                // rejoining the same room keeps it.
                if (!directly) {
                    chatRoomFragment.resetRoomState();
                }
                boolean wasShowing = chatRoomFragment.isShowing();
                // A fragment still on screen gets its arguments replaced outright, with
                // needRefresh added; a hidden one has its arguments updated and is shown again in
                // replace4Fragment1.
                if (wasShowing) {
                    args.putBoolean("needRefresh", true);
                    chatRoomFragment.setArguments(args);

                } else {
                    //缓存复用
                    this.chatRoomFragment.updateArguments(args);
                    showFragment(this.chatRoomFragment, R.id.replace4Fragment1);
                }
                // A reused fragment that stays shown keeps its view: onViewCreated does not join, so join here.
                if (!directly && wasShowing) {
                    chatRoomFragment.refreshRoom();
                }

            } else {
                // 创建新的
                this.chatRoomFragment = createRoomFragment(roomInfo);
                this.chatRoomFragment.setArguments(args);
                showFragment(chatRoomFragment, R.id.replace4Fragment1);
            }
            // Leaving the previous room (reset) may have dropped the manager that held this host.
            ChatRoomManager.getInstance().setZeusSession(this);
        }, ChatRoomHomeFragment::onJoinError));
    }

    private static void onJoinError(ApiException e) {
        ToastUtil.s(R.string.chat_room_error_join);
    }

    /**
     * Every room shown is pushed onto the back stack, and commitAllowingStateLoss lets the commit
     * go through even after state has been saved, at the risk of losing it if that state is
     * restored.
     */
    public void showFragment(final BasicFragment fragment, int layoutId) {
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(layoutId, fragment).commitAllowingStateLoss();
    }

    public void setPopupVisible(boolean visible) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The slide animations apply to both showing and hiding the popup.
        transaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        if (visible) {
            transaction.show(mainPopupFragment);
        } else {
            transaction.hide(mainPopupFragment);
        }
        if (chatRoomFragment != null) {
            chatRoomFragment.updateCollapseIcon(visible);
        }
        transaction.commitAllowingStateLoss();
    }

    public void setPasswordVisible(boolean visible) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (visible) {
            transaction.show(passwordFragment);
        } else {
            transaction.hide(passwordFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private ChatRoomFragment findCachedRoom(ChatRoomStatusInfo info) {
        // Gives a fragment only while its soft reference still holds one; it is null when nothing
        // was cached for that type or the entry was reclaimed.
        int type = ChatRoomUtils.getRoomType(info);
        ChatRoomFragment cachedRoom = null;
        SoftReference<ChatRoomFragment> r = fragmentCache.get(type);
        if (r != null && r.get() != null) {
            cachedRoom = r.get();
        }
        if (cachedRoom != null) {
            return cachedRoom;
        }
        return null;
    }

    /**
     * A null info or template 0 gives a plain ChatRoomFragment that is not cached, so each such
     * join builds a new one. Other templates pick a subclass by room type, with the plain fragment
     * for unlisted types, and all of these are cached under the type, replacing any earlier entry.
     */
    private ChatRoomFragment createRoomFragment(ChatRoomStatusInfo info) {
        ChatRoomFragment fragment;
        if (info == null || info.getTemplate() == 0) {
            fragment = new ChatRoomFragment();

        } else {
            int type = ChatRoomUtils.getRoomType(info);
            switch (type) {
                case 2:
                    // 约战房
                    fragment = new ChatRoom4MatchFragment();
                    break;

                case 3:
                    // 陪玩
                    fragment = new ChatRoom4OrderFragment();
                    break;

                case 4:
                    fragment = new ChatRoom4RadioFragment();
                    break;
                case 6:
                    fragment = new ChatRoom4VoiceLiveFragment();
                    break;

                case 10001:
                    fragment = new ChatRoom4PKFragment();
                    break;
                case 7:
                    fragment = new ChatRoom4AppointmentFragment();
                    break;
                case 8:
                    fragment = new ChatRoom4AppointmentSingleFragment();
                    break;
                case 5:
                    fragment = new ChatRoom4NewNormFragment();
                    break;
                case 9:
                    fragment = new ChatRoom4MarryFragment();
                    break;
                default:
                    // 其他未在列表中的
                    fragment = new ChatRoomFragment();
                    break;
            }
            fragmentCache.put(type, new SoftReference<>(fragment));
        }
        return fragment;
    }
}
