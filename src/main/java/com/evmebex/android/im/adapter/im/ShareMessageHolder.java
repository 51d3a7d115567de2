/*
 * Renders a shared-card message. bindPosition reads the share fields from the message's ext bean,
 * then fills the title, body and icon of the card. A long press opens the chat activity's message
 * menu, and a tap goes to handleShareClick. The tap acts on the click type: it opens a web view
 * for the link types, or, for a shared chat room, parses room data from the ext string and then
 * enters the room, leaves it, or asks before switching. The confirmation dialog is kept in
 * shareDialog so that both of its buttons close the same instance.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.chatroom.helper.RoomNavigator;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.ImageLoader3;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;
import com.evmebex.widgets.emoji.SmileUtils;

public class ShareMessageHolder extends MessageViewHolder {

    private CommonDialog shareDialog;

    public ShareMessageHolder(Activity activity, ChatMessageAdapter adapter) {
        super(activity, adapter);
    }

    @Override
    protected View createSendView() {
        return LayoutInflater.from(activity).inflate(R.layout.row_sent_share, null);
    }

    @Override
    protected View createReceiveView() {
        return LayoutInflater.from(activity).inflate(R.layout.row_received_share, null);
    }

    @Override
    public void bindPosition(int position) {
        // The share fields are read from the inherited message after the base binding has run.
        // Each empty field is normalised to "", so the checks and setText calls below never
        // receive null.
        super.bindPosition(position);

        // 类型指定
        final int clickType = message.getExtBean().getClick_type();
        // 分享链接
        final String ext = StringUtils.isEmpty(message.getExtBean().getShare_ext()) ? "" : message.getExtBean().getShare_ext();
        // 分享标题
        final String title = StringUtils.isEmpty(message.getExtBean().getShare_title()) ? "" : message.getExtBean().getShare_title();
        // 分享内容
        final String content = StringUtils.isEmpty(message.getExtBean().getShare_content()) ? "" : message.getExtBean().getShare_content();
        // 分享图片
        String imageUrl = StringUtils.isEmpty(message.getExtBean().getShare_imageurl()) ? "" : message.getExtBean().getShare_imageurl();

        View btn = findView(R.id.share_layout,View.class);
        TextView textView = findView(R.id.share_content,TextView.class);
        ImageView imageView = findView(R.id.share_icon, ImageView.class);

        // With no title the title view is set to GONE, so it takes no space; otherwise it is shown
        // and filled.
        if (StringUtils.isEmpty(title)) {
            setViewVisibility(R.id.share_title, View.GONE);
        } else {
            setViewVisibility(R.id.share_title, View.VISIBLE);
            setText(R.id.share_title,title);
        }

        // The body goes through SmileUtils so emoji codes appear as spans, and an empty body
        // clears the text explicitly.
        if (textView != null) {
            if (!StringUtils.isEmpty(content)) {
                textView.setText(SmileUtils.getSmiledText(activity, content), TextView.BufferType.SPANNABLE);
            } else {
                textView.setText("");
            }
        }
        // When there is no image URL the default share logo is set directly. The same drawable is
        // passed to the loader as both the placeholder and the error image.
        if (imageView != null) {
            if (!StringUtils.isEmpty(imageUrl)) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader3.getInstance().loadImage(imageUrl,imageView,R.drawable.icon_default_share_logo,R.drawable.icon_default_share_logo);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.icon_default_share_logo);
            }
        }
        // The long press is always wired. The tap listener is set only when ext is non-empty,
        // because every click type that acts needs ext as a URL or as room JSON.
        if (btn != null) {
            btn.setOnLongClickListener(view -> onShareLongClick(position, view));
            if (!StringUtils.isEmpty(ext)) {
                btn.setOnClickListener(view -> handleShareClick(clickType, ext, view));
            }
        }
    }

    @SuppressWarnings("UnusedParameters")
    private boolean onShareLongClick(int position, View view) {
        if (activity instanceof IMChatActivity) {
            ((IMChatActivity) activity).showMessageMenu(position, 6, direction == ChatContentMessage.ChatMessageDirect.Send);
        }
        return true;
    }

    @SuppressWarnings("UnusedParameters")
    private void handleShareClick(int clickType, String ext, View view) {
        // Type 1 and unknown types do nothing, type 2 shows a toast, types 3, 4, 17 and 21 open
        // ext in a web view, and type 16 handles a shared chat room.
        switch (clickType) {
            case 1:
                //占位
                break;
            case 2:
                ToastUtil.showToast(activity.getString(R.string.a_1440));

                break;
            case 3://打开网页
                // ext is passed as the webview_url extra, and FLAG_ACTIVITY_NEW_TASK is added to
                // the intent.
                Intent intent = new Intent(activity,BaseGreenWebViewActivity.class);
                intent.putExtra("webview_url", ext);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                break;
            case 4:
            case 17:
            case 21://打开网页
                // Types 4, 17 and 21 also check ext with isEmptyOrNullStr before starting the web
                // view.
                if (!StringUtils.isEmptyOrNullStr(ext)) {
                    Intent i = new Intent(activity,BaseGreenWebViewActivity.class);
                    i.putExtra("webview_url", ext);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(i);
                }
                 break;
            case 16://进入分享的聊天室
                if (!StringUtils.isEmptyOrNullStr(ext)) {
                    // For type 16, ext is a JSON object whose room_id and template strings are
                    // converted by ValueOf. For example, {"room_id":"123","template":"2"} gives
                    // roomId 123 and template 2.
                    JSONObject jsonObject = JSON.parseObject(ext);
                    if (jsonObject != null) {
                        long roomId = ValueOf.toLong(jsonObject.getString("room_id"));
                        int template = ValueOf.toInt(jsonObject.getString("template"));
                        ChatRoomEntity chatRoomEntity = new ChatRoomEntity();
                        chatRoomEntity.setId(roomId);
                        chatRoomEntity.setTemplate(template);
                        // The entity is stamped with the current service time as a string.
                        chatRoomEntity.setT(String.valueOf(TimeManager.getInstance().getServiceTime()));
                        long currentId = ChatRoomManager.getInstance().getRoomId();
                        // A current room id of 0 is treated as not being in a room, so the app
                        // switches straight to the shared room with the activity's animation
                        // turned off.
                        if (currentId == 0) {
                            if (activity != null && activity instanceof BaseActivity) {
                                ((BaseActivity) activity).setNeedAnim(false);
                            }
                            RoomNavigator.switchRoom(activity, chatRoomEntity.getId(), "私聊分享");
                        } else {
                            // If the shared room is the current room, both room and activity
                            // animations are turned off and the room is exited.
                            if (chatRoomEntity.getId()==currentId){
                                ChatRoomManager.getInstance().setAllowAnimation(false);
                                if (activity != null && activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).setNeedAnim(false);
                                }
                                RoomNavigator.exitRoom(activity, "私聊分享");
                            }else if (chatRoomEntity.getId()!=currentId){
                                // If the user is in a different room, a dialog asks before
                                // switching.
                                showRoomDialog(chatRoomEntity);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showRoomDialog(ChatRoomEntity chatRoomEntity){
        // The dialog is kept in the field so that the callbacks of both buttons can close it. A
        // later call replaces the reference.
        shareDialog = new CommonDialog.Builder(activity)
                .setTitle(ResUtil.getString(R.string.a_1000090))
                .setMessage(ResUtil.getString(R.string.a_1000091))
                .setPositiveButton(ResUtil.getString(R.string.a_1352), view -> joinPrivateRoom(chatRoomEntity, view))
                .setNegativeButton(ResUtil.getString(R.string.a_2409), view -> dismissDialog(view))
                .show();
    }

    /**
     * The positive button closes the dialog, then follows the same steps as the no-current-room
     * path: animation off, then switchRoom.
     */
    private void joinPrivateRoom(ChatRoomEntity chatRoomEntity,View v){
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).setNeedAnim(false);
        }
        RoomNavigator.switchRoom(activity, chatRoomEntity.getId(), "私聊分享");
    }

    private void dismissDialog(View v){
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }


    @Override
    protected void bindSendContent(int position) {
        // Sent share cards bind their send status after the base send content.
        super.bindSendContent(position);
        bindSendStatus();
    }
}
