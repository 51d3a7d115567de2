/*
 * Popup list of chat room users that reports the tapped user to a callback and then closes. The
 * constructor inflates the content, builds the list through setupList, and sets the window to wrap
 * its content and take focus. showBelow measures that content and places the popup relative to an
 * anchor view, or closes it when there are no users. The inner adapter picks each row's name from
 * a placeholder, the nickname or a host label, and colours the selected user's row.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.PopupWindowCompat;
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
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.helper.ChatRoomPermission;
import com.evmebex.chatroom.manager.ChatRoomManager;

import java.util.List;

public class UserListPopupWindow extends PopupWindow {

    private RecyclerView userListView;
    private UserListAdapter adapter;
    private Context context;
    /**
     * User whose row gets the highlight colour; bindUser compares each row with it using equals.
     */
    private ChatRoomUserEntity selectedUser;
    /**
     * Host whose id bindUser compares with each row; it must be non-null with a non-null id
     * whenever a row reaches that check.
     */
    private ChatRoomUserEntity hostUser;
    private ItemClickCallback callback;

    /**
     * Fields are set before setupList so rows bound by the adapter can read selectedUser and
     * hostUser. Focusable plus outside-touchable makes a touch outside the popup dismiss it.
     */
    @SuppressLint("WrongConstant")
    public UserListPopupWindow(Context context, ChatRoomUserEntity selectedUser, ChatRoomUserEntity hostUser, List<ChatRoomUserEntity> userEntityList, ItemClickCallback callback) {
        this.context = context;
        this.selectedUser = selectedUser;
        this.hostUser = hostUser;
        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.view_gift_popup_list, null);
        setupList(view, userEntityList, callback);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setSoftInputMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Builds a vertical list and wires the click handler, then loads the users last, so the list
     * holds no data until setNewData.
     */
    private void setupList(View view, List<ChatRoomUserEntity> userEntityList, final ItemClickCallback callback) {
        if (view == null) {
            return;
        }

        userListView = (RecyclerView) view.findViewById(R.id.userListView);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        userListView.setLayoutManager(linearLayoutManager);
        adapter = new UserListAdapter();
        userListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The user comes from the adapter's current data at the clicked position; the
                // callback runs before dismiss, so it sees the popup still showing.
                ChatRoomUserEntity user = (ChatRoomUserEntity) adapter.getData().get(position);
                if (null != callback) {
                    callback.onItemClickCallBack(user);
                }
                UserListPopupWindow.this.dismiss();
            }
        });
        adapter.setNewData(userEntityList);
    }

    /**
     * An empty list closes a showing popup and returns without showing. Otherwise the content is
     * measured first, because its height feeds the vertical offset.
     */
    public void showBelow(View targetView) {
        if (adapter.getItemCount() == 0) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        getContentView().measure(toMeasureSpec(getWidth()), toMeasureSpec(getHeight()));

        // The offset is negative. With content 300px, anchor 40px and padding 14px it is -354,
        // which, counted from the anchor's bottom edge, puts the popup's bottom 14px above the
        // anchor's top. The popup therefore opens above the anchor, left-aligned by Gravity.START.
        PopupWindowCompat.showAsDropDown(this, targetView, 0, -(getContentView().getMeasuredHeight() + targetView.getHeight() + ResUtil.getDimens(context, com.evmebex.chatroomres.R.dimen.lyg_padding_7)), Gravity.START);
    }

    /**
     * WRAP_CONTENT becomes an UNSPECIFIED spec so the content takes its natural size; any other
     * value becomes EXACTLY with that value's size bits, so 200 gives EXACTLY 200.
     */
    private static int toMeasureSpec(int dimension) {
        int mode;
        if (dimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(dimension), mode);
    }

    /**
     * Binds each user to the item layout; bindUser reads the enclosing window's hostUser and
     * selectedUser.
     */
    class UserListAdapter extends BaseQuickAdapter<ChatRoomUserEntity, BaseViewHolder> {

        public UserListAdapter() {
            super(R.layout.item_gift_popup_msg);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatRoomUserEntity data) {
            bindUser(helper, data);
        }

        /**
         * Name rules are applied in order: a hidden user shows a placeholder string, a
         * nobility-privileged user shows the nickname, the host gets special handling, and anyone
         * else shows the nickname. A null entry is skipped.
         */
        protected void bindUser(BaseViewHolder helper, ChatRoomUserEntity entity) {
            if (entity == null) {
                return;
            }
            TextView textView = helper.getView(R.id.userName);
            //是否开启隐身  true 不隐身  false 隐身
            if (entity.getNobilityInfo() != null && !entity.getNobilityInfo().isRoomVisible()) {
                textView.setText(ResUtil.getString(R.string.s_0116));
            } else if (ChatRoomPermission.isNobilityPrivileged(entity.getNobilityInfo())) {
                textView.setText(entity.getNickname());
            } else {
                // For the host the entity itself is changed. In room template 9 a null nickname
                // becomes an empty string; otherwise the nickname is overwritten with a fixed
                // label. The change stays on the entity in the list data after the row is drawn.
                if (hostUser.getId().equals(entity.getId())) {
                    if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
                        entity.setNickname(entity != null && entity.getNickname() != null ? entity.getNickname() : "");
                    } else {
                        entity.setNickname(ResUtil.getString(R.string.a_1000096));
                    }
                    textView.setText(entity.getNickname());
                } else {
                    textView.setText(entity.getNickname());
                }
            }

            // The highlight relies on ChatRoomUserEntity.equals; a null selectedUser highlights no
            // row.
            if (entity.equals(selectedUser)) {
                textView.setTextColor(Color.parseColor("#FF6A43"));
            } else {
                textView.setTextColor(Color.parseColor("#ffffff"));
            }

        }
    }

    /**
     * Receives the tapped user; the popup dismisses itself right after the call.
     */
    public interface ItemClickCallback {
        void onItemClickCallBack(ChatRoomUserEntity user);
    }

}
