/*
 * Shows the chat-room list vertically instead of in the parent's horizontal strip. A tap on a room
 * is acted on here through RoomNavigator, which enters, exits or asks before switching, rather
 * than forwarding the room id to a parent fragment. newInstance packs gag, sort and sort name into
 * the arguments that ChatRoomInsideFragment.onCreate reads, and the parent's onCreateView then
 * calls the overridden hideProgress, which builds the classic adapter through createAdapter. The
 * dialog field holds the open join dialog so both of its button handlers can dismiss it.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.MainTabChatRoomListClassicAdapter;
import com.evmebex.chatroom.helper.RoomNavigator;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.ChatRoomLinearLayoutDecoration;
import com.evmebex.core.ModuleRouter;
import com.evmebex.dialog.CommonDialog;

import java.util.List;

public class ChatRoomInsideClassicFragment extends ChatRoomInsideFragment {

    /**
     * Set each time showJoinDialog builds a dialog; a later call replaces the reference, and the
     * handlers dismiss whichever dialog is current.
     */
    private CommonDialog dialog;

    /**
     * The argument keys must match the ones ChatRoomInsideFragment.onCreate reads, or sort, sort
     * name and gag stay at their defaults there.
     */
    public static ChatRoomInsideFragment newInstance(int sort,String sortName,String gag) {
        ChatRoomInsideClassicFragment fragment = new ChatRoomInsideClassicFragment();
        Bundle args = new Bundle();
        args.putString("currentGag", gag);
        args.putInt("chatroom_sort",sort);
        args.putString("chatroom_sort_name",sortName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the parent's setup rather than extending it: with no super call, no load-more view,
     * refresh header or refresh callback is installed, and the list uses a vertical layout with a
     * linear decoration.
     */
    @Override
    protected void hideProgress() {
        createAdapter();

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        int em = ResUtil.getDimens(getContext(), R.dimen.dp_10);
        RecyclerView.ItemDecoration itemDecoration = new ChatRoomLinearLayoutDecoration(0, em, true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        // Stable ids are switched on before setAdapter, because RecyclerView refuses to change
        // that flag once the adapter has observers.
        adapter.setHasStableIds(true);


        // Change animations are turned off so the notifyDataSetChanged after each tap redraws the
        // checked state without a crossfade; the cast relies on the default animator being a
        // SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }


    /**
     * Status 1 or 3 only shows a toast. With no current room (id 0) it switches into the tapped
     * room, tapping the current room exits it, and any other room goes through showJoinDialog.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final List<ChatRoomEntity> list = adapter.getData();
        if (list == null || list.size() <= 0 || getActivity() == null) return;
        if (UserStore.isLoggedIn()) {
            ChatRoomEntity entity = (ChatRoomEntity) list.get(position);

            if (entity == null) return;
            boolean isOver = entity.getStatus() == 1
                    || entity.getStatus() == 3;

            if (isOver) {
                ToastUtil.s(ResUtil.getString(R.string.a_1000086));
            } else {
                // Example: an empty sortName and a currentGag of A give the literal list title
                // followed by A in full-width parentheses.
                String roomTitle = !TextUtils.isEmpty(sortName)?sortName:"聊天室列表（" + currentGag + "）";
                long selectedRoomId = ChatRoomManager.getInstance().getRoomId();
                if (selectedRoomId == 0) {
                    if (getActivity() != null && getActivity() instanceof BasicActivity) {
                        ((BasicActivity) getActivity()).setNeedAnim(false);
                    }

                    RoomNavigator.switchRoom(getActivity(), entity.getId(), roomTitle);
                } else if (entity.getId() == selectedRoomId) {
                    ChatRoomManager.getInstance().setAllowAnimation(false);
                    if (getContext() != null && getContext() instanceof BasicActivity) {
                        ((BasicActivity) getContext()).setNeedAnim(false);
                    }
                    RoomNavigator.exitRoom(getContext(), roomTitle);
                } else if (entity.getId() != selectedRoomId) {
                    showJoinDialog(entity);
                }
            }

            // The checked flag moves to the tapped row even when the room was over or only a
            // dialog was shown, so the highlight follows the tap, not the room actually joined.
            for (int i = 0; i < list.size(); i++) {
                ((ChatRoomEntity) list.get(i)).setChecked(false);
            }
            entity.setChecked(true);

            this.adapter.notifyDataSetChanged();

        } else {
            if (ModuleRouter.getInstance().getShareActions() != null) {
                ModuleRouter.getInstance().getShareActions().cancelShareTo(getContext());
            }
        }
    }


    private void showJoinDialog(ChatRoomEntity entity) {
        // Template 8 blocks switching: a toast takes the place of the dialog and nothing is
        // joined.
        if(ChatRoomManager.getInstance().getRoomTemplate() == 8){
            ToastUtil.s(R.string.chat_room_in_appointment_single);
            return;
        }
        dialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000090))
                .setMessage(ResUtil.getString(R.string.a_1000091))
                .setPositiveButton(ResUtil.getString(R.string.a_1352), v -> joinRoom(entity, v))
                .setNegativeButton(ResUtil.getString(R.string.a_2409), v -> onCancelClick(v))
                .show();
    }

    /**
     * Uses a fixed list title rather than the sort-based title built in onItemClick, and dismisses
     * the dialog after the switch call.
     */
    private void joinRoom(ChatRoomEntity entity, View view) {
        if (getActivity() != null && getActivity() instanceof BasicActivity) {
            ((BasicActivity) getActivity()).setNeedAnim(false);
        }

        RoomNavigator.switchRoom(getActivity(), entity.getId(), "聊天室列表");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onCancelClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Called from hideProgress; the classic adapter wraps the inherited rooms field as it stands
     * at that moment.
     */
    @Override
    protected void createAdapter() {
        adapter = new MainTabChatRoomListClassicAdapter(rooms);
    }
}
