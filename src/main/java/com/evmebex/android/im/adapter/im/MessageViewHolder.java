/*
 * Abstract base for one chat row that renders a message as either a sent or a received layout and
 * reuses itself across messages. Call setMessage first, then getItemView, then bindPosition.
 * setMessage records the message and its direction and resolves the sender's UserExt. getItemView
 * lazily builds the root view for that direction through the subclass factory methods.
 * bindPosition then fills avatar, timestamp, placeholder and direction-specific content. Every
 * lookup goes through findView, which picks the root and cache by the current direction, so
 * binding before the root exists finds nothing and does nothing.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.helper.GroupAliasHelper;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.c.GroupTipsUtils;
import com.evmebex.android.im.entity.UserExt;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.greendao.model.UserMarkInfoModel;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.vip.decor.VipResourceRenderer;
import com.evmebex.vip.view.VIPHeaderImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息Item的ViewHolder基类
 * Base class of the ViewHolder of Item of the message
 */

public abstract class MessageViewHolder {

    protected Activity activity;
    protected ChatMessageAdapter adapter;

    protected ChatConsts.ChatType chatType;
    protected String targetId;

    /**
     * direction is set together with message in setMessage and decides which root and cache every
     * later findView call uses.
     */
    protected ChatContentMessage message;
    protected ChatContentMessage.ChatMessageDirect direction;
    protected UserExt userExt;

    /**
     * Each root is built at most once, on first need; a holder reused for messages of both
     * directions ends up owning both roots.
     */
    protected View sendView;
    protected View receiveView;

    /**
     * One id-to-view cache per root, so an id looked up while sending never returns a child of the
     * receive layout.
     */
    private Map<Integer, View> sendViewCache;
    private Map<Integer, View> receiveViewCache;

    /**
     * Holds the group-tips type parsed from the payload ext during bindPosition.
     */
    protected int messageType;

    /**
     * Chat type and chat key are copied from the adapter once here and are not re-read later.
     */
    public MessageViewHolder(Activity activity, ChatMessageAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
        this.chatType = adapter.getChatType();
        this.targetId = adapter.getChatKey();

        this.sendViewCache = new HashMap<>();
        this.receiveViewCache = new HashMap<>();
    }

    /**
     * Prefers the UserExt the adapter already holds for the sender id, and otherwise parses the
     * message's ext JSON. For example, sender 42 absent from the adapter map leads to parsing ext
     * and stamping the message timestamp on the result.
     */
    public void setMessage(ChatContentMessage message) {
        this.message = message;
        this.direction = message == null ? null : message.getDirect();
        if (message!=null) {
            // Cleared first so a reused holder never keeps the previous message's sender data.
            userExt = null;
            Map<String, UserExt> userExts = adapter.getUserExts();
            String userId = String.valueOf(message.getSenderId());
            if (!StringUtils.isEmpty(userId) && userExts != null && userExts.containsKey(userId)) {
                userExt = userExts.get(userId);
            }
            if (userExt == null) {
                try {
                    String ext = message.getExt();
                    // A null parse result makes setTime throw; that and any parse error are caught
                    // below, leaving userExt null.
                    userExt = JSON.parseObject(ext, UserExt.class);
                    userExt.setTime(message.getTimestamp());
                } catch (Throwable e) {
                    userExt = null;
                }
            }
        }else {
            userExt = null;
        }
    }

    /**
     * Returns null when the direction is neither Send nor Receive; tagging the root with this
     * holder lets a recycled view lead back to its holder.
     */
    public View getItemView() {
        View view = null;
        if (direction == ChatContentMessage.ChatMessageDirect.Send) {
            if (sendView == null) {
                sendView = createSendView();
            }
            view = sendView;
        } else if (direction == ChatContentMessage.ChatMessageDirect.Receive) {
            if (receiveView == null) {
                receiveView = createReceiveView();
            }
            view = receiveView;
        }
        if (view != null) {
            view.setTag(this);
        }
        return view;
    }

    /**
     * A cache hit returns directly; on a miss the current root is searched and only non-null
     * results are cached, so an absent id is searched again on every call.
     */
    protected synchronized <T extends View> T findView(int id, Class<T> clazz) {
        View view = null;
        Map<Integer, View> cache = null;
        View root = null;
        if (direction == ChatContentMessage.ChatMessageDirect.Send) {
            root = sendView;
            cache = sendViewCache;
        } else if (direction == ChatContentMessage.ChatMessageDirect.Receive) {
            root = receiveView;
            cache = receiveViewCache;
        }
        if (cache != null) {
            view = cache.get(id);
            if (view == null && root != null) {
                try {
                    view = root.findViewById(id);
                    if (view != null) {
                        cache.put(id, view);
                    }
                } catch (Throwable e) {

                }
            }
        }
        // The result is checked against the requested type, so asking for a TextView under an id
        // that holds an ImageView yields null rather than a failing cast in the caller.
        return view != null && IMUtil.isSubclassOf(view.getClass(), clazz) ? (T) view : null;
    }

    public void bindPosition(int position) {
        // Binding is skipped entirely when no message is set.
        if (message == null) return;
        bindAvatar();
        // The previous row decides whether the timestamp repeats; at position 0 there is none, so
        // the timestamp is shown.
        ChatContentMessage lastMessage = position == 0 ? null : adapter.getMessageAt(position - 1);
        //根据payload type解析出指令
        ContentMessage.Payload payload = message.getPayload();
        // A missing payload passes an empty string to the tips parser.
        String groupTips = payload != null ? payload.getExt() : "";
        messageType = GroupTipsUtils.parseGroupTips(groupTips);

        // If the previous message came at 10:15:20 and this one at 10:15:50, and isSameMinute
        // treats them as the same minute, the timestamp is hidden; otherwise it is shown in
        // DateUtil's format 3.
        if (lastMessage != null && DateUtil.isSameMinute(message.getTimestamp(), lastMessage.getTimestamp())) {
            setViewVisibility(R.id.timestamp, View.GONE);
        } else {
            setViewVisibility(R.id.timestamp, View.VISIBLE);
            setText(R.id.timestamp, DateUtil.getDateString(message.getTimestamp(), 3).trim());
        }
        // Only the last row shows vPlaceholder; every other row hides it, which matters because
        // views are reused.
        if (position == adapter.getCount() - 1) {
            setViewVisibility(R.id.vPlaceholder, View.VISIBLE);
        }else{
            setViewVisibility(R.id.vPlaceholder, View.GONE);
        }
        if (direction == ChatContentMessage.ChatMessageDirect.Send) {
            bindSendContent(position);
        } else if (direction == ChatContentMessage.ChatMessageDirect.Receive) {
            bindReceiveContent(position);
        }
    }

    /**
     * In a group chat the name line shows the group display name for targetId, otherwise the
     * current user's name. The bubble id defaults to 0 when ext bean or decorate info is missing.
     */
    protected void bindSendContent(int position) {
        if (chatType == ChatConsts.ChatType.Group) {
            setText(R.id.tv_userid, GroupAliasHelper.getGroupDisplayName(targetId));
        } else {
            setText(R.id.tv_userid, UserStore.getUserName());
        }

        long bubbleId = 0;
        if (message != null
                && message.getExtBean() != null
                && message.getExtBean().getDecorateInfo() != null) {
            bubbleId = message.getExtBean().getDecorateInfo().getBubbleId();
        }
        VipResourceRenderer.showResourceAnimated(findView(R.id.tv_chatcontent, TextView.class), bubbleId, "right", ValueOf.toString(message.getId()), true);

        // The current user's own marks come from UserRelationHelper rather than from the message;
        // the single tag view stays hidden in both branches.
        List<UserMarkInfoModel> userMarks = UserRelationHelper.getUserMarks();
        if (userMarks != null && !userMarks.isEmpty()) {
            setViewVisibility(R.id.tv_user_tag, View.GONE);
            setViewVisibility(R.id.user_mark_layout, View.VISIBLE);
            ViewGroup userMarkLayout = findView(R.id.user_mark_layout, ViewGroup.class);
            showUserMarks(userMarkLayout, userMarks);
        } else {
            setViewVisibility(R.id.user_mark_layout, View.GONE);
            setViewVisibility(R.id.tv_user_tag, View.GONE);
        }

        // The listener is replaced on every bind and captures this bind's position, which is what
        // resendMessageAt receives.
        View statusView = findView(R.id.msg_status, View.class);
        if (statusView != null) {
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null && activity instanceof IMChatActivity) {
                        if (null != message) {
                            ((IMChatActivity) activity).resendMessageAt(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Received rows take name, marks and tag from userExt, with empty or hidden output when it is
     * null. Bubble decoration is aligned left.
     */
    protected void bindReceiveContent(int position) {
        setText(R.id.tv_userid, userExt == null ? "" : userExt.getUsername());
        long bubbleId = 0;
        if (message != null
                && message.getExtBean() != null
                && message.getExtBean().getDecorateInfo() != null) {
            bubbleId = message.getExtBean().getDecorateInfo().getBubbleId();
        }
        VipResourceRenderer.showResourceAnimated(findView(R.id.tv_chatcontent, TextView.class), bubbleId, "left", ValueOf.toString(message.getId()), true);

        List<String> marks = userExt == null ? null : userExt.getMarks();
        // Marks win over the single tag: when marks exist the tag view is hidden, and the tag is
        // only shown when there are no marks and it is non-empty.
        if (marks != null && !marks.isEmpty()) {
            setViewVisibility(R.id.tv_user_tag, View.GONE);
            setViewVisibility(R.id.user_mark_layout, View.VISIBLE);
            ViewGroup userMarkLayout = findView(R.id.user_mark_layout, ViewGroup.class);
            showMarkTexts(userMarkLayout, marks);
        } else {
            setViewVisibility(R.id.user_mark_layout, View.GONE);
            String tag = userExt == null ? "" : userExt.getTag();
            if (StringUtils.isEmpty(tag)) {
                setViewVisibility(R.id.tv_user_tag, View.GONE);
                setViewVisibility(R.id.tv_user_tag, View.GONE);
            } else {
                setViewVisibility(R.id.tv_user_tag, View.VISIBLE);
                setText(R.id.tv_user_tag, tag);
            }
        }
    }

    /**
     * The layout is cleared before adding, so rebinding a reused row never duplicates marks; null
     * entries are skipped.
     */
    private void showUserMarks(ViewGroup userMarkLayout, List<UserMarkInfoModel> marks) {
        if (userMarkLayout == null) return;
        userMarkLayout.removeAllViews();
        if (marks == null || marks.isEmpty()) return;
        for (UserMarkInfoModel mark : marks) {
            if (mark == null) continue;
            addMarkView(userMarkLayout, mark.getText(), mark.getColor());
        }
    }

    private void showMarkTexts(ViewGroup userMarkLayout, List<String> marks) {
        if (userMarkLayout == null) return;
        userMarkLayout.removeAllViews();
        if (marks == null || marks.isEmpty()) return;
        for (String mark : marks) {
            if (StringUtils.isEmpty(mark)) continue;
            // format: "color::text"
            String[] exts = mark.split("::");
            if (exts == null || exts.length != 2) continue;
            addMarkView(userMarkLayout, exts[1], exts[0]);
        }
    }

    /**
     * Builds one wrap-content label with a 5dp right margin, 10sp text and the user_mark_bg
     * background, then appends it to root.
     */
    private void addMarkView(ViewGroup root, String text, String color) {
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) layoutParams).rightMargin = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 5);
        TextView tv = new TextView(activity);
        tv.setBackground(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.user_mark_bg));
        tv.setText(text);
        tv.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        if (!StringUtils.isEmpty(color)) {
            try {
                ((GradientDrawable) tv.getBackground().mutate()).setColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                // keep the default background color
            }
        }
        tv.setLayoutParams(layoutParams);
        root.addView(tv);
    }


    /**
     * Nothing is bound without a message or a VIPHeaderImageView under iv_userhead. The plate id
     * falls back to 0 without decorate info and is rendered on the name text view keyed by the ext
     * bean's user id.
     */
    private void bindAvatar() {
        VIPHeaderImageView v = null;
        TextView tv = null;
        if (message != null) {
            v = findView(R.id.iv_userhead, VIPHeaderImageView.class);
            
        }
        if (v == null) return;

        final long plateId;
        if(message.getExtBean().getDecorateInfo() == null){
            plateId = 0;
        }else{
            plateId = message.getExtBean().getDecorateInfo().getPlateId();
        }
        tv = findView(R.id.tv_userid, TextView.class);
        VipResourceRenderer.showResourceWithFallback(tv, plateId, ValueOf.toString(message.getExtBean().getUser_id()), "plate");

        // Sent rows load the current user's stored avatar, while received rows use the sender's
        // UserExt avatar and ut value, empty when userExt is null.
        if (direction == ChatContentMessage.ChatMessageDirect.Send) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserRelationHelper.openUserInfo(activity, String.valueOf(message.getSenderId()), false);
                }
            });
            ImageRequestBuilder2.create()
                    .avatarUrl(UserStore.getUserAvatar())
                    .userId(message.getSenderId())
                    .into(v.getAvatarView());
            // Frame and VIP icon are applied only when decorate info exists; otherwise the view
            // keeps whatever an earlier bind showed.
            if (null != message.getExtBean() && null != message.getExtBean().getDecorateInfo()) {
                v.show(message.getExtBean().getDecorateInfo().getAvatarFrameId(), message.getExtBean().getDecorateInfo().getVipIconId());
            }
        } else if (direction == ChatContentMessage.ChatMessageDirect.Receive) {
            ImageRequestBuilder2.create()
                    .avatarUrl(userExt == null ? "" : userExt.getAvatar())
                    .userIdWithUt(message.getSenderId(), userExt == null ? "" : userExt.getUt())
                    .into(v.getAvatarView());

            if (null != message.getExtBean() && null != message.getExtBean().getDecorateInfo()) {
                v.show(message.getExtBean().getDecorateInfo().getAvatarFrameId(), message.getExtBean().getDecorateInfo().getVipIconId());
            }

            // The sender's UserExt, or null, is attached to the avatar view as a keyed tag.
            v.setTag(167772164, userExt == null ? null : userExt);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Friend and stranger chats open the profile with the friend flag set; group
                    // chats and clicks on one's own avatar pass false.
                    boolean isFriend = chatType == ChatConsts.ChatType.Friend || chatType == ChatConsts.ChatType.Stranger;
                    UserRelationHelper.openUserInfo(activity, String.valueOf(message.getSenderId()), isFriend);
                }
            });

        }
    }

    /**
     * Maps the send status to the spinner and the retry icon; any other status leaves both views
     * as they were.
     */
    protected void bindSendStatus() {
        switch (message.getStatus()) {
            case SendSuccess:
                setViewVisibility(R.id.pb_sending, View.GONE);
                setViewVisibility(R.id.msg_status, View.GONE);
                break;

            case SendFail:
                setViewVisibility(R.id.pb_sending, View.GONE);
                setViewVisibility(R.id.msg_status, View.VISIBLE);
                break;

            case Sending:
                setViewVisibility(R.id.pb_sending, View.VISIBLE);
                setViewVisibility(R.id.msg_status, View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Shows a role label for the sender: the first string when the sender id equals groupAdminId
     * ignoring case, else the second when subAdminList contains it. For example, sender 1001 with
     * groupAdminId "1001" gets the first label. A sender id of 0 or below gives an empty id, so
     * the label is hidden.
     */
    protected void bindGroupJob(String groupAdminId, List<String> subAdminList) {
        TextView tvItemChatGroupJob = findView(R.id.tvItemChatGroupJob, TextView.class);
        if (tvItemChatGroupJob == null) {
            return;
        }
        long senderId = message.getSenderId();
        String strMemberId = "";
        if (senderId > 0) {
            strMemberId = String.valueOf(senderId);
        }
        if (!StringUtils.isEmpty(groupAdminId) && !StringUtils.isEmpty(strMemberId) && strMemberId.equalsIgnoreCase(groupAdminId)) {
            tvItemChatGroupJob.setVisibility(View.VISIBLE);
            tvItemChatGroupJob.setText(activity.getString(R.string.a_0824));
        } else if (subAdminList != null && !StringUtils.isEmpty(strMemberId) && subAdminList.contains(strMemberId)) {
            tvItemChatGroupJob.setVisibility(View.VISIBLE);
            tvItemChatGroupJob.setText(activity.getString(R.string.a_0213));
        } else {
            tvItemChatGroupJob.setVisibility(View.GONE);
        }
    }

    /**
     * !!! NOTICE - 具体的绘制由子类去写
     */
    protected abstract View createSendView();

    /**
     * !!! NOTICE - 具体的绘制由子类去写
     */
    protected abstract View createReceiveView();

    /**
     * item的可见性
     */
    protected void setViewVisibility(int id, int visibility) {
        // Missing or wrongly typed views are ignored, so a layout without this id binds without
        // error.
        View view = findView(id, View.class);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 文字设置
     */
    protected void setText(int id, String text) {
        // Does nothing when the id is absent or is not a TextView.
        TextView v = findView(id, TextView.class);
        if (v != null) {
            v.setText(text);
        }
    }

    /**
     * 文字设置
     */
    protected void setTextResource(int id, int text) {
        // text is a string resource id, resolved by TextView.setText(int).
        TextView v = findView(id, TextView.class);
        if (v != null) {
            v.setText(text);
        }
    }

    /**
     * 图片设置
     */
    protected void setImageResource(int id, int resId) {
        // resId is a drawable resource; no-op when the id is not an ImageView in the current root.
        ImageView v = findView(id, ImageView.class);
        if (v != null) {
            v.setImageResource(resId);
        }
    }
}
