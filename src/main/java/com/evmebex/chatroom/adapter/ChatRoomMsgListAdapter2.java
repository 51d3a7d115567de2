/*
 * Renders the chat room message list by choosing a row layout from each message's item type and
 * handing that row to a matching static binder in ChatRoomMsgViews, which gets the owning fragment
 * or the context. A bind that carries payloads still lets the base class run, then only switches
 * the subscribe row between its two states. That path reads the message from the shared
 * ChatRoomMessageManager list, not from the adapter's own list. Text message rows get a popup menu
 * through MessageMenuHandler, which copies the message or sends a report through ChatRoomApi and
 * then records an analytics event.
 */
package com.evmebex.chatroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ClipboardUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.download.GiftUpdateManager;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomSubscribeRoomBean;
import com.evmebex.chatroom.fragment.chatroom.ChatRoomFragment;
import com.evmebex.chatroom.helper.ChatRoomMsgViews;
import com.evmebex.chatroom.helper.SeatMenuDialog;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;

import java.util.List;

public class ChatRoomMsgListAdapter2 extends BaseMultiItemQuickAdapter<ChatRoomListMsgBean, BaseViewHolder> {
    /**
     * Owning screen, passed to most binders; types 1 and 13 get only mContext instead.
     */
    ChatRoomFragment            fragment;

    public ChatRoomMsgListAdapter2(ChatRoomFragment fragment, List<ChatRoomListMsgBean> msgList) {
        super(msgList);

        this.fragment = fragment;

        // Each view type number maps to one layout, and bindMessage switches on the same numbers,
        // so a new type needs an entry here and a case there. Types 5 and 14 share the
        // entry-notice layout but are bound by different methods.
        addItemType(1, R.layout.item_chatroom_msg_official_tips);
        addItemType(2, R.layout.item_chatroom_msg_receive);
        addItemType(5, R.layout.item_chatroom_msg_into);
        addItemType(6, R.layout.item_chatroom_msg_send_gifts);
        addItemType(3, R.layout.item_chatroom_msg_subscribe_room);
        addItemType(7, R.layout.item_chatroom_msg_match_gbxd);
        addItemType(8, R.layout.item_chatroom_msg_big_emoji_receive);
        addItemType(9, R.layout.item_chatroom_msg_red_packet_tips);
        addItemType(10, R.layout.item_chatroom_msg_buy_fans);
        addItemType(11, R.layout.item_chatroom_msg_sys_notify);
        addItemType(12, R.layout.item_chatroom_msg_gift_box);
        addItemType(13, R.layout.item_chatroom_msg_crit_sys_notify);
        addItemType(14, R.layout.item_chatroom_msg_into);
        addItemType(15, R.layout.item_chatroom_msg_surprise_notify);
    }


    @Override
    protected void convert(BaseViewHolder helper, ChatRoomListMsgBean item) {
        // Delegates to bindMessage, which branches on the holder's view type rather than on the
        // item itself.
        bindMessage(helper, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Routes every payload-aware bind through bindWithPayloads instead of leaving it to the
        // library's default handling.
        bindWithPayloads(holder, position, payloads);
    }

    protected void bindMessage(BaseViewHolder holder, ChatRoomListMsgBean msgBean) {
        // The holder's view type was set from the item's type when the holder was created. A type
        // with no case here gets no binding from this method.
        switch (holder.getItemViewType()) {
            case 1: {
                ChatRoomMsgViews.bindOfficialTips(mContext, holder, msgBean);
                break;
            }
            case 2: {
                ChatRoomMsgViews.bindReceiveMsg(fragment, holder, msgBean);
                // Each bind installs a handler holding this row's message, so copy and report act
                // on the message now shown. A later bind replaces the listener.
                holder.getView(R.id.chat_recevie_msg).setOnCreateContextMenuListener(new MessageMenuHandler(msgBean));
                // Long clicks on the avatar are reported through the library's item child long
                // click callback; types 6, 7, 8 and 12 add the same wiring.
                holder.addOnLongClickListener(R.id.civAvatar);
                break;
            }
            case 5: {
                ChatRoomMsgViews.bindEnterRoom(fragment, holder,msgBean);
                break;
            }

            case 3: {
                ChatRoomMsgViews.bindSubscribeRoom(fragment, holder, msgBean);
                break;
            }
            case 6: {
                ChatRoomMsgViews.bindGiftDetail(fragment, holder, msgBean);
                holder.addOnLongClickListener(R.id.civAvatar);
                break;
            }
            case 7: {
                ChatRoomMsgViews.bindMatchUser(fragment,holder, msgBean);
                holder.addOnLongClickListener(R.id.civAvatar);
                break;
            }
            case 8: {
                ChatRoomMsgViews.bindBigEmoji(fragment, holder, msgBean);
                holder.addOnLongClickListener(R.id.civAvatar);
                break;
            }

            case 9: {
                ChatRoomMsgViews.bindRedPacket(fragment, holder, msgBean);
                break;
            }
            case 11: {
                ChatRoomMsgViews.bindSysNotify(fragment,holder, msgBean);
                break;
            }
            case 10: {
                ChatRoomMsgViews.bindBuyFans(fragment,holder, msgBean);
                break;
            }

            case 12: {
                ChatRoomMsgViews.bindReceiveGift(fragment,holder, msgBean);
                holder.addOnLongClickListener(R.id.civAvatar);
                break;
            }
            case 13: {
                ChatRoomMsgViews.bindCritNotify(mContext, holder, msgBean);
                break;
            }
            case 14:{
                ChatRoomMsgViews.bindUserMsgNotify(fragment, holder, msgBean);
                break;
            }
            case 15:
                ChatRoomMsgViews.bindSurpriseMsg(fragment, holder, msgBean);
                break;
        }
    }


    public void bindWithPayloads(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base class handles the payload bind first; the branches below then add the full
        // rebind or the subscribe-state toggle.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads == null || payloads.isEmpty()) {
            //payloads 为空，则全量数据刷新
            onBindViewHolder(holder, position);

        } else {
            // The message is looked up by position in ChatRoomMessageManager's list, so that list
            // must hold the same items in the same order as the adapter's. A position past its end
            // throws.
            ChatRoomListMsgBean msgBean = (ChatRoomListMsgBean) ChatRoomMessageManager.getInstance().getMessages().get(position);
            if (msgBean != null) {
                ChatRoomSubscribeRoomBean chatRoomSubscribeRoomBean = msgBean.getChatRoomSubscribeRoomBean();
                if (chatRoomSubscribeRoomBean != null) {
                    int type = chatRoomSubscribeRoomBean.getType();
                    // Both views are fetched without a type check, so this path expects a row
                    // whose layout holds both subscribe views.
                    LinearLayout roomLayout = holder.getView(R.id.subscribe_room_ll);
                    LinearLayout okLayout = holder.getView(R.id.subscribe_ok);
                    // Type 1 shows the room entry and hides the confirmation, and type 2 does the
                    // reverse. Any other type leaves both as they were.
                    if (type == 1) {
                        roomLayout.setVisibility(View.VISIBLE);
                        okLayout.setVisibility(View.GONE);
                    } else if (type == 2) {
                        okLayout.setVisibility(View.VISIBLE);
                        roomLayout.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    public void releaseResources() {
        // Calls ChatRoomMsgViews.init() on the static binder shared by all rows.
        ChatRoomMsgViews.init();
    }


    /**
     * Context-menu listener for one text message. Instead of filling the system context menu, it
     * shows a PopupMenu anchored to the message view and handles that menu's clicks itself.
     */
    class MessageMenuHandler implements PopupMenu.OnMenuItemClickListener, View.OnCreateContextMenuListener {
        ChatRoomListMsgBean msgBean;

        public MessageMenuHandler(ChatRoomListMsgBean msgBean) {
            this.msgBean = msgBean;
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
            // Messages from the current user get the self menu resource. Any other sender, or a
            // message without sender data, gets the general menu.
            if (msgBean != null && msgBean.getChatRoomMsgBean() != null && UserStore.isCurrentUserId(msgBean.getChatRoomMsgBean().getUserId())) {
                popupMenu.getMenuInflater().inflate(R.menu.chatroom_menu_msg_4_self, popupMenu.getMenu());
            } else {
                popupMenu.getMenuInflater().inflate(R.menu.chatroom_menu_msg, popupMenu.getMenu());
            }
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            if (menuItem != null) {
                if (menuItem.getItemId() == R.id.menu_copy) {
                    // Copy works only when content exists. With null content the branch falls
                    // through and the click returns false, with no toast.
                    if (msgBean != null && msgBean.getChatRoomMsgBean() != null && msgBean.getChatRoomMsgBean().getContent() != null) {
                        ClipboardUtils.copy(msgBean.getChatRoomMsgBean().getContent());
                        ToastUtil.s(R.string.chat_room_copy_ok);
                        return true;
                    }

                } else if (menuItem.getItemId() == R.id.menu_report) {
                    // Captures the handler so the dialog callback reaches onReportSelected with
                    // this row's message.
                    MessageMenuHandler handler = this;
                    new SeatMenuDialog(mContext, true, (view, action, data) -> {
                        handler.onReportSelected(view, action, data);
                    });
                    // Returns true once the dialog is created; the report itself is sent later,
                    // from the dialog callback.
                    return true;
                }
            }


            return false;
        }

        private void onReportSelected(View view, int action, BundleData data) {
            // A sender id of 0 counts as missing, so no report is sent.
            if (msgBean != null && msgBean.getChatRoomMsgBean() != null && msgBean.getChatRoomMsgBean().getUserId() != 0) {
                // Dialog action codes start at 14: action 14 picks reports[0] and 15 picks
                // reports[1]. An action below 14 or past the array's end throws.
                String[] reports = ResUtil.getStringArray(R.array.chatroomReportList);

                sendReport(mContext,
                        ChatRoomManager.getInstance().getRoomId(),
                        msgBean.getChatRoomMsgBean().getUserId(),
                        msgBean.getChatRoomMsgBean().getContent(),
                        reports[action - 14]);
            }

        }

        public void sendReport(Context context, long roomID, long reportUserID, String reportMsg, String reason) {
            // The request is tied to a lifecycle derived from the context. Success shows a fixed
            // string toast, and failure shows the server's error message.
            ChatRoomApi.getInstance().reportUser(GiftUpdateManager.toLifecycle(context), roomID, reportUserID, reportMsg, reason, new ApiObserver(null,
                    result -> showReportSuccess((Object) result),
                    error -> showReportError(error)));
            // The analytics event is recorded right after the request is sent, not when its result
            // arrives. It is recorded only when the room info holds a room with a non-empty title.
            if (ChatRoomManager.getInstance().getRoomInfo() != null
                    && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                    && !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())) {
                new EventTracker().start("roomoperation")
                        .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                        .put("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                        .put("roomoperation", "其他").track();
            }
        }

        private void showReportSuccess(Object data) {
            // The response body is ignored; the toast is the same for every successful report.
            ToastUtil.showToast(ResUtil.getString(R.string.a_0405));
        }

        private void showReportError(ApiException error) {
            ToastUtil.showToast(error.getErrorMsg());
        }
    }
}
