/*
 * Lists chat-room users with a date line and an edit mode for selecting several at once. Selection
 * is kept in a SparseBooleanArray keyed by layout position. bindUser restores each checkbox from
 * it, the checkbox listener updates it through onCheckChanged and notifies the
 * SelectCountListener, and callers read it with getSelection. The adapter is its own child-click
 * listener and opens the user's profile when the avatar or nickname is tapped.
 */
package com.evmebex.chatroom.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.base.SelectCountListener;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.fresco.request.ImageRequestBuilder2;

public class ChatRoomBlackListAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener {

    private Context context;
    /**
     * Selects the date string resource: 3 and 4 each have their own format, and any other value
     * leaves the date text untouched.
     */
    private int type;
    private SelectCountListener listener;
    /**
     * Holds only checked positions; unchecking deletes the key, so size() equals the checked
     * count.
     */
    private SparseBooleanArray selected = new SparseBooleanArray();
    /**
     * Read on each bind, so a change takes effect only on rows that are bound afterwards.
     */
    private boolean editMode;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindUser(helper, (ChatRoomUserEntity) item);
    }

    public ChatRoomBlackListAdapter(Context context, int type, SelectCountListener listener) {
        super(R.layout.item_chat_room_black);
        this.context = context;
        this.type = type;
        this.listener = listener;
        setOnItemChildClickListener(this);
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 清除选中
     */
    public void clearSelection() {
        // Only empties the position map; entity select flags stay set, and visible checkboxes keep
        // their look until rebound.
        selected.clear();
    }

    /**
     * 获取已选用户
     */
    public SparseBooleanArray getSelection() {
        // Returns the field itself, so later taps also change what the caller holds.
        return selected;
    }

    protected void bindUser(BaseViewHolder helper, ChatRoomUserEntity item) {
        CheckBox cbSelect = (CheckBox) helper.getView(R.id.checkbox);
        SimpleDraweeView avatarTv = (SimpleDraweeView) helper.getView(R.id.iv_user_avatar);
        TextView nameTv = (TextView) helper.getView(R.id.tv_username);
        TextView tvDate = (TextView) helper.getView(R.id.tv_date);

        int position = helper.getLayoutPosition();
        // The position is stored on the checkbox so onCheckChanged can find the row from the view
        // alone.
        cbSelect.setTag(position);

        helper.addOnClickListener(R.id.iv_user_avatar);
        helper.addOnClickListener(R.id.tv_username);

        // Click targets and the tag are set before this check, so even a null item leaves a
        // tagged, clickable row.
        if (item == null) return;

        /**选择用户*/
        if (editMode) {
            cbSelect.setVisibility(View.VISIBLE);
            // The previous row's listener is detached first so setChecked cannot report a change
            // for the previous user before the listener below is replaced.
            cbSelect.setOnCheckedChangeListener(null);
            cbSelect.setChecked(selected.get(position, false));
        } else {
            cbSelect.setVisibility(View.GONE);
        }

        nameTv.setText(item.getNickname());

        // Dates longer than 9 characters are cut to their first 10, so a 19-character timestamp
        // shows only its leading 10; shorter or empty values are formatted as they are.
        if (StringUtils.isEmpty(item.getDate()) || item.getDate().length() <= 9) {
            if (3 == type) {
                tvDate.setText(ResUtil.getString(R.string.a_1000198,item.getDate()));
            } else if (4 == type) {
                tvDate.setText(ResUtil.getString(R.string.a_1000199,item.getDate()));
            }
        } else {
            if (3 == type) {
                tvDate.setText(ResUtil.getString(R.string.a_1000198,item.getDate().substring(0,10)));
            } else if (4 == type) {
                tvDate.setText(ResUtil.getString(R.string.a_1000199,item.getDate().substring(0,10)));
            }
        }

        ImageRequestBuilder2.create().url(item.getAvatar()).user(item.getId(), item.getT()).into(avatarTv);

        // Attached after the checked state is restored, so only later changes, such as user taps,
        // reach onCheckChanged.
        cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCheckChanged(item, buttonView, isChecked);
        });


    }


    private void onCheckChanged(ChatRoomUserEntity userEntity, CompoundButton view, boolean checked) {
        // Reads the position stored by bindUser; the tag must be an Integer.
        int position = (Integer) view.getTag();

        /**选择*/
        if (checked) {
            userEntity.setSelect(true);
            selected.put(position, true);
        } else { /**取消选择*/
            userEntity.setSelect(false);
            selected.delete(position);
        }
        // listener must be non-null, because it is called on every check change.
        listener.selectCountChanged();
    }

    /**
     * 点击用户头像或用户昵称时，跳转个人中心
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (view.getId() == R.id.iv_user_avatar || view.getId() == R.id.tv_username) {
            // The callback's position is used directly as an index into the data list, and the
            // item is cast to ChatRoomUserEntity.
            ChatRoomUserEntity userEntity = (ChatRoomUserEntity) getData().get(position);
            UserRelationHelper.openUserInfo(context, userEntity.getId(), false);
        }
    }
}
