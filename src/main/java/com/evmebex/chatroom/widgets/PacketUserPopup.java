/*
 * Shows chat room users in a popup window and reports which one was tapped. The constructor
 * inflates the layout, fills a vertical RecyclerView through UserListAdapter, then makes the popup
 * wrap its content, take focus and close on outside touches. Each row shows a name, avatar and
 * role icon, and the row equal to the given user gets a highlight background. Tapping a row passes
 * that user to OnUserClickListener and dismisses the popup. showAtView places the window above an
 * anchor view.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.fresco.request.ImageRequestBuilder2;

import java.util.List;

public class PacketUserPopup extends PopupWindow {

    private Context context;
    private RecyclerView userListView;
    private UserListAdapter adapter;
    /**
     * Compared with equals against each bound row to decide which row gets the highlight
     * background.
     */
    private ChatRoomUserEntity selectedUser;
    private OnUserClickListener itemClickListener;

    @SuppressLint("WrongConstant")
    public PacketUserPopup(Context context, ChatRoomUserEntity user, final List<ChatRoomUserEntity> list,
                           OnUserClickListener itemClickListener) {
        this.context = context;
        this.selectedUser = user;
        this.itemClickListener = itemClickListener;

        View view = LayoutInflater.from(context).inflate(R.layout.view_packet_popup_list, null);

        setupUserList(view, list, itemClickListener);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, together with the background drawable set below,
        // lets a touch outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // 0x0000 is a fully transparent ARGB color, so only the inflated layout's own background
        // is visible.
        ColorDrawable dw = new ColorDrawable(0x0000);
        setBackgroundDrawable(dw);
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void setupUserList(View parentView, final List<ChatRoomUserEntity> list,
                               final OnUserClickListener itemClickListener) {
        // A null view returns early, which leaves userListView and adapter null.
        if (parentView == null) {
            return;
        }
        userListView = parentView.findViewById(R.id.userListView);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(parentView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userListView.setLayoutManager(layoutManager);
        adapter = new UserListAdapter();
        userListView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here adapter is the callback argument, which shadows the field, and the row's
                // user is read from its data at the clicked position. The listener is optional,
                // but the popup dismisses on every tap.
                ChatRoomUserEntity data = (ChatRoomUserEntity) adapter.getData().get(position);
                if (null != itemClickListener) {
                    itemClickListener.onUserClick(data);
                }
                dismiss();
            }
        });

        // Hands the caller's list to the adapter after the click listener is in place.
        adapter.setNewData(list);
    }

    /**
     * Places the popup's top-left at the anchor's screen x, and at the anchor's screen y minus the
     * sum of the two padding dimensions. For example, an anchor at y 1500 with dimensions
     * resolving to 45 and 600 px puts the popup's top at 855. With NO_GRAVITY these offsets are
     * absolute screen coordinates.
     */
    public void showAtView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        showAtLocation(view, Gravity.NO_GRAVITY,
                location[0],
                location[1] - (ResUtil.getDimens(context, R.dimen.lyg_padding_15)
                        + ResUtil.getDimens(context, R.dimen.lyg_padding_200)));
    }

    /**
     * An inner class rather than a static one, so bindItem can read the popup's selectedUser.
     */
    class UserListAdapter extends BaseQuickAdapter<ChatRoomUserEntity, BaseViewHolder> {
        public UserListAdapter() {
            super(R.layout.item_popup_msg);
        }

        @Override
        protected void convert(BaseViewHolder holder, ChatRoomUserEntity chatRoomUserEntity) {
            bindItem(holder, chatRoomUserEntity);
        }

        protected void bindItem(BaseViewHolder holder, ChatRoomUserEntity data) {
            if (data == null) {
                return;
            }

            View mLinBg = holder.getView(R.id.mLinBg);
            TextView userName = holder.getView(R.id.userName);
            // When nobility info exists and says the user is not room-visible, the fixed string
            // s_0116 replaces the nickname. Without nobility info the nickname is shown.
            if (data.getNobilityInfo() != null
                    && !(data.getNobilityInfo().isRoomVisible())) {
                userName.setText(ResUtil.getString(R.string.s_0116));
            } else {
                userName.setText(data.getNickname());
            }

            // An isAllGift row uses the bundled default avatar and the 9DA5FA color instead of the
            // user's own avatar and the normal font color.
            if (data.isAllGift()) {
                userName.setTextColor(ResUtil.getColor(R.color.color_9DA5FA));
                ImageRequestBuilder2.create().load(SourceWapper.res(R.drawable.default_avatar)).noFade().circle().noFade().into((SimpleDraweeView) holder.getView(R.id.userIcon));
            } else {
                userName.setTextColor(ResUtil.getColor(R.color.lyg_font_color_1));
                ImageRequestBuilder2.create().load(data.getAvatar()).userId(data.getId()).circle().into((SimpleDraweeView) holder.getView(R.id.userIcon));
            }
            // Role 2 shows icon_chatroom_fz and role 3 shows icon_chatroom_host to the left of the
            // name. setBounds is required because setCompoundDrawables draws with the drawable's
            // existing bounds.
            if (data.getRole() == 2) {
                Drawable drawable = ResUtil.getDrawable(userName.getContext(), R.drawable.icon_chatroom_fz);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                userName.setCompoundDrawables(drawable, null, null, null);
            } else if (data.getRole() == 3) {
                Drawable drawable = ResUtil.getDrawable(userName.getContext(), R.drawable.icon_chatroom_host);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                userName.setCompoundDrawables(drawable, null, null, null);
            } else {
                userName.setCompoundDrawables(null, null, null, null);
            }

            // Both branches set a background for the same reason: a reused row must not keep a
            // stale highlight.
            if (data.equals(selectedUser)) {
                mLinBg.setBackgroundResource(R.drawable.bg_send_gift_user_select);
            } else {
                mLinBg.setBackgroundResource(ResUtil.getColor(R.color.transparent));
            }
        }
    }

    /**
     * Receives the tapped user. If the listener is null, a tap only dismisses the popup.
     */
    public interface OnUserClickListener {
        void onUserClick(ChatRoomUserEntity u);
    }
}
