/*
 * Backs a list of stored system messages, drawing each as one of thirteen row layouts picked from
 * the message's numeric type code; unknown codes get a generic row. getView inflates a layout and
 * fills a ViewHolder on first use, then parses the message's JSON extra string with fastjson into
 * a type-specific bean and binds its fields. Group apply and invite rows call GroupInfoModel when
 * their button is tapped; on success they rewrite the message type, save it, reload every message
 * from the DAO and refresh, so the row moves to its handled layout. Play rows dispatch a scheme
 * URL and store the returned error code and message, which then restyle their action button. The
 * host is told about taps and refreshes through ActionListener.
 */
package com.evmebex.android.remessages.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.helper.HighlightTextHelper;
import com.evmebex.android.helper.SchemeUrlParser;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.main.systemmsg.GroupApplyMsg;
import com.evmebex.android.main.systemmsg.InviteMsg;
import com.evmebex.android.main.systemmsg.QuitGroupMsg;
import com.evmebex.android.receiver.extras.JPushPullGroupExtras;
import com.evmebex.android.receiver.extras.JPushUnforbidExtras;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.observer.ObjectObserver;
import com.evmebex.android.regroup.observer.SimpleObjectObserver;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.android.remessages.bean.PlayMessageBean;
import com.evmebex.android.remessages.bean.PushFocusonBean;
import com.evmebex.base.config.UserStore;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.dao.SystemMessageManager;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.image.ImageLoader3;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SystemMessageAdapter extends BaseAdapter {

    /**
     * Rows in display order. This may be null, and getCount then reports zero rows. It is replaced
     * by updateMessages and also by the approve and agree callbacks, which reload every message
     * from the DAO instead of changing one item.
     */
    private List<SystemMessage> messages;
    /**
     * Used to get the inflater, read string resources, format notice texts and start the web view
     * activity from the information row.
     */
    private Context context;

    /**
     * Optional: every call site checks it for null, so rows still bind without a listener, and
     * taps then only do their network and storage work.
     */
    private ActionListener actionListener;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Keeps the given list reference as it is; later changes to that list show up after the next
     * notifyDataSetChanged.
     */
    public SystemMessageAdapter(List<SystemMessage> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    /**
     * Swaps in the new list reference and asks the list to rebind every visible row.
     */
    public void updateMessages(List<SystemMessage> messages){
        this.messages = messages;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps a message's type code to a row type from 0 to 12; a null item or an unlisted code
        // gives -1, the generic row. Several codes share a layout: 2000, 2002 and 2005 (row types
        // 2, 6 and 8) all inflate msg_invite_item, and 2001, 2004 and 2006 (3, 7 and 9) all
        // inflate msg_invite_passed_item. Approval turns 2002 into 2004 and agreement turns 2005
        // into 2006, so those rows change layout after a tap.
        SystemMessage message = (SystemMessage) getItem(position);
        if(message != null){
            switch (message.getType()){
                case 1000:
                    return 1;
                case 1001:// 禁言提示
                    return 0;
                case 2000: //被邀请加入圈子 type = 2000
                    return 2;
                case 2001:
                    return 3;
                case 1003:
                    return 5;
                case 1002:
                    return 4;
                case 2002:
                    return 6;//圈成员申请加入圈子
                case 2004:
                    return 7;
                case 2005:
                    return 8;
                case 2006:
                    return 9;
                case 2007:
                    return 10;
                case 2010:
                    return 11;
                case 2011:
                    return 12;
            }
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        // Counts row types 0 to 12 returned above, so the list keeps a separate pool of recycled
        // views for each layout.
        return 13;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list draws no rows.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Guarded only against a null list; positions come from the list and stay within getCount.
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a row's id changes when the list is reloaded or reordered.
        return position;
    }

    private View createItemView(int position) {
        // Inflates the layout for the row type at position without a parent; returns null when the
        // item is null. Every value getItemViewType can return is listed here, because getView
        // calls findViewById on the result straight away.
        View itemView = null;
        SystemMessage message = (SystemMessage) getItem(position);
        if(message != null){
            // The inflater comes from the stored context on each call.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch (getItemViewType(position)){
                case -1:
                    itemView = inflater.inflate(R.layout.msg_unknown_item, null);
                    break;
                case 0:
                    itemView = inflater.inflate(R.layout.msg_unforbid_item, null);
                    break;
                case 1:
                    itemView = inflater.inflate(R.layout.msg_forbid_item, null);
                    break;
                case 2:
                    itemView = inflater.inflate(R.layout.msg_invite_item, null);
                    break;
                case 3:
                    itemView = inflater.inflate(R.layout.msg_invite_passed_item, null);
                    break;
                case 4:
                    itemView = inflater.inflate(R.layout.msg_pull_group_item, null);
                    break;
                case 5:
                    itemView = inflater.inflate(R.layout.msg_infomation_item, null);
                    break;
                case 6:
                    itemView = inflater.inflate(R.layout.msg_invite_item, null);
                    break;
                case 7:
                    itemView = inflater.inflate(R.layout.msg_invite_passed_item, null);
                    break;
                case 8:
                    itemView = inflater.inflate(R.layout.msg_invite_item, null);
                    break;
                case 9:
                    itemView = inflater.inflate(R.layout.msg_invite_passed_item, null);
                    break;
                case 10:
                    itemView = inflater.inflate(R.layout.msg_quit_group_item, null);
                    break;
                case 11:
                    itemView = inflater.inflate(R.layout.msg_couponmessage_item, null);
                    break;
                case 12:
                    itemView = inflater.inflate(R.layout.msg_focuon_item, null);
                    break;
                default:
                    break;
            }
        }
        return itemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Creates a row and its ViewHolder on first use, or else reads back the holder tagged on
        // the recycled view. Because getItemViewType and getViewTypeCount split the recycled views
        // by layout, a reused view always matches this item's row type. The switch further down
        // then parses extStr for that type and binds the fields.
        int viewType = getItemViewType(position);
        final SystemMessage message = (SystemMessage) getItem(position);
        if(message != null){
            ViewHolder holder;
            // A null convertView means the list has no view of this row type to reuse.
            if (convertView == null) {
                convertView = createItemView(position);
                holder = new ViewHolder();

                // Looks up only the views each layout holds; fields a case doesn't fill stay null,
                // so each bind branch below uses only the fields set for its own case. Row type 10
                // stores msg_detail in lookDetailView, and row type 12 takes its title and detail
                // from the focus-on ids.
                switch (viewType) {
                    case -1:
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        holder.detailView = (TextView) convertView.findViewById(R.id.msg_detail);
                        holder.updateButton = (TextView) convertView.findViewById(R.id.update_button);
                        break;
                    case 1:
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        holder.detailView  = (TextView) convertView.findViewById(R.id.msg_detail);
                        break;
                    case 0:
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        holder.detailView = (TextView) convertView.findViewById(R.id.msg_detail);
                        break;
                    case 2:
                        holder.iconView = (CircleImageView) convertView.findViewById(R.id.icon);
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        holder.detailView = (TextView) convertView.findViewById(R.id.look_detail);
                        holder.passButton = (TextView) convertView.findViewById(R.id.pass_button);
                        break;
                    case 3:
                        holder.iconView = (CircleImageView) convertView.findViewById(R.id.icon);
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        holder.detailView = (TextView) convertView.findViewById(R.id.msg_detail);
                        holder.lookDetailView = (TextView) convertView.findViewById(R.id.look_detail);
                        break;
                    case 4:
                        holder.iconView = (CircleImageView) convertView.findViewById(R.id.icon);
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        holder.detailView = (TextView) convertView.findViewById(R.id.msg_detail);
                        holder.lookDetailView = (TextView) convertView.findViewById(R.id.look_detail);
                        break;
                    case 5:
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        holder.detailView = (TextView) convertView.findViewById(R.id.msg_detail);
                        holder.lookDetailView = (TextView) convertView.findViewById(R.id.look_detail);
                        break;
                    case 6:
                        holder.iconView = (CircleImageView) convertView.findViewById(R.id.icon);
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        holder.detailView = (TextView) convertView.findViewById(R.id.msg_detail);
                        holder.lookDetailView = (TextView) convertView.findViewById(R.id.look_detail);
                        holder.passButton = (TextView) convertView.findViewById(R.id.pass_button);
                        break;
                    case 7:
                        holder.iconView = (CircleImageView) convertView.findViewById(R.id.icon);
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        holder.detailView = (TextView) convertView.findViewById(R.id.msg_detail);
                        holder.lookDetailView = (TextView) convertView.findViewById(R.id.look_detail);
                        break;
                    case 8:
                        holder.iconView = (CircleImageView) convertView.findViewById(R.id.icon);
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        holder.detailView = (TextView) convertView.findViewById(R.id.msg_detail);
                        holder.lookDetailView = (TextView) convertView.findViewById(R.id.look_detail);
                        holder.passButton = (TextView) convertView.findViewById(R.id.pass_button);
                        break;
                    case 9:
                        holder.iconView = (CircleImageView) convertView.findViewById(R.id.icon);
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        holder.detailView = (TextView) convertView.findViewById(R.id.msg_detail);
                        holder.lookDetailView = (TextView) convertView.findViewById(R.id.look_detail);
                        break;
                    case 10:
                        holder.iconView = (CircleImageView) convertView.findViewById(R.id.icon);
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        holder.lookDetailView = (TextView) convertView.findViewById(R.id.msg_detail);
                        break;
                    case 11:
                        holder.iconView = (CircleImageView) convertView.findViewById(R.id.icon);
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        holder.detailView = (TextView) convertView.findViewById(R.id.msg_detail);
                        holder.lookDetailView = (TextView) convertView.findViewById(R.id.look_detail);
                        break;
                    case 12:
                        holder.iconView = (CircleImageView) convertView.findViewById(R.id.icon);
                        holder.titleView = (TextView) convertView.findViewById(R.id.msg_focusontitle);
                        holder.detailView = (TextView) convertView.findViewById(R.id.msg_focusontrademark);
                        holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                        break;
                }

                // The holder and its row type go under separate tag keys; only the holder is read
                // back below.
                convertView.setTag(R.id.tag_key_system_item_view, holder);
                convertView.setTag(R.id.tag_key_system_item_type, viewType);
            }else{
                // The reused view already carries a holder filled for this same row type.
                holder = (ViewHolder) convertView.getTag(R.id.tag_key_system_item_view);
            }

            // getView returns before binding when a message has no extra string, since every parse
            // below reads it.
            if(message == null || message.getExtStr() == null){
                return convertView;
            }
            // Final copy of the row view, used by the early returns and the pass button lookup.
            final View view = convertView;
            switch (viewType) {
                case -1:
            	   // Generic row for unknown codes: it shows the message's default title and
            	   // content, and its update button calls onDetailClick.
            	   holder.titleView.setText(message.getDefault_title());
                   holder.timeView.setText(StringUtils.convertTimestampToMMDDHHmm(message.getReceiveTime()));
                   holder.detailView.setText(message.getDefault_content());
                   
                   holder.updateButton.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if(actionListener != null){
                               actionListener.onDetailClick();
                           }
                       }
                   });
                    break;
                case 0:
                    // Codes 1001 and 1000 parse the same extras class; the row for 1001 shows the
                    // tips text and the row for 1000 the reason. When ext is missing, the row
                    // keeps the layout's own text.
                    JPushUnforbidExtras unforbidExtras = JSON.parseObject(message.getExtStr(), JPushUnforbidExtras.class);
                    if(unforbidExtras.getExt() != null){
                        holder.titleView.setText(unforbidExtras.getExt().getTitle());
                        holder.timeView.setText(StringUtils.convertTimestampToMMDDHHmm(message.getReceiveTime()));
                        holder.detailView.setText(unforbidExtras.getExt().getTips());
                    }
                    break;
                case 1:
                    JPushUnforbidExtras forbidExtras = JSON.parseObject(message.getExtStr(), JPushUnforbidExtras.class);
                    if(forbidExtras.getExt() != null){
                        String title = forbidExtras.getExt().getTitle();
                        holder.titleView.setText(title);
                        holder.timeView.setText(StringUtils.convertTimestampToMMDDHHmm(message.getReceiveTime()));
                        holder.detailView.setText(forbidExtras.getExt().getReason());
                    }
                    break;
                case 2:
                    if(message.getExtStr() == null){
                        return view;
                    }
                    // Invitation row (code 2000). The avatar is loaded from the inviter's user id,
                    // the current user's id and the creation time. The time shown is the invite's
                    // own creation time, not the receive time.
                    final InviteMsg inviteMsg = JSON.parseObject(message.getExtStr(), InviteMsg.class);
                    ImageLoader3.getInstance().loadUserAvatar(holder.iconView,inviteMsg.getUser_id(), UserStore.getHxUserId(),""+inviteMsg.getCreatetime());
                    holder.titleView.setText(inviteMsg.getNickname());
                    holder.timeView.setText(StringUtils.convertTimestampToMMDDHHmm(inviteMsg.getCreatetime()));
                    // The reason is shown after a fixed prefix string from resources.
                    holder.detailView.setText(context.getResources().getString(R.string.a_0936)+inviteMsg.getReason());

                    // passButton is looked up again on every bind. A tap calls onInviteAccept with
                    // the parsed invite and the stored message first, then onNameClick with the
                    // inviter's nickname.
                    holder.passButton = (TextView) view.findViewById(R.id.pass_button);
                    holder.passButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if((actionListener != null)){
                                actionListener.onInviteAccept(inviteMsg,message);
                            }
                            if((actionListener != null)){
                                actionListener.onNameClick(inviteMsg.getNickname());
                            }
                        }
                    });
                    break;
                case 3:
                    if(message.getExtStr() == null){
                        return view;
                    }
                    // Here the parse result is checked for null. The reason goes into
                    // lookDetailView, and the time is the message's receive time.
                    InviteMsg acceptMsg = JSON.parseObject(message.getExtStr(), InviteMsg.class);
                    if(acceptMsg != null){
                        ImageLoader3.getInstance().loadUserAvatar(holder.iconView,acceptMsg.getUser_id(), UserStore.getHxUserId(),""+acceptMsg.getCreatetime());
                        holder.titleView.setText(acceptMsg.getNickname());
                        holder.timeView.setText(StringUtils.convertTimestampToMMDDHHmm(message.getReceiveTime()));
                        holder.lookDetailView.setText(context.getResources().getString(R.string.a_0936)+acceptMsg.getReason());
                    }
                    break;
                case 4:
                    if(message.getExtStr() == null){
                        return view;
                    }
                    // Pull-into-group row (code 1002). The avatar is loaded from the inviter id,
                    // with the group-chat icon as both placeholder and error image. The inviter's
                    // words and the group title fill the two detail lines.
                    JPushPullGroupExtras extras = JSON.parseObject(message.getExtStr(), JPushPullGroupExtras.class);
                    ImageLoader3.getInstance().loadAvatar(holder.iconView,extras.getExt().getInvite_id(),""+extras.getCreate_time(), R.drawable.icon_tag_qunliao, R.drawable.icon_tag_qunliao);
                    holder.titleView.setText(extras.getExt().getInvite_username());
                    holder.timeView.setText(StringUtils.convertTimestampToMMDDHHmm(extras.getCreate_time()));
                    holder.detailView.setText(extras.getExt().getWords());
                    holder.lookDetailView.setText(extras.getExt().getGroup_title());
                    break;
                case 5:
                    if(message.getExtStr() == null){
                        return view;
                    }
                    // Information row (code 1003). The title falls back from the extra's title to
                    // the message content and then to the default title. For example, an empty
                    // extra title with content "Hi" shows "Hi".
                    final InviteMsg infoMsg = JSON.parseObject(message.getExtStr(), InviteMsg.class);
                    if(infoMsg != null){
                        String title = "";
                        if(!TextUtils.isEmpty(infoMsg.getTitle())) {
                            title = infoMsg.getTitle();
                        }else if(!TextUtils.isEmpty(message.getContent())){
                            title = message.getContent();
                        }else{
                            title = message.getDefault_title();
                        }
                        holder.titleView.setText(title);
                        holder.timeView.setText(StringUtils.convertTimestampToMMDDHHmm(message.getReceiveTime()));
                        // The detail line prefers reason and falls back to content when reason is
                        // empty.
                        if(!TextUtils.isEmpty(infoMsg.getReason())){
                            holder.detailView.setText(infoMsg.getReason());
                        }else{
                            holder.detailView.setText(infoMsg.getContent());
                        }

                        // The look-detail link is shown only when the extra has a URL. The click
                        // listener is set either way, but the link can only be tapped while it is
                        // visible.
                        if(StringUtils.isEmpty(infoMsg.getUrl())){
                            holder.lookDetailView.setVisibility(View.GONE);
                        }else{
                            holder.lookDetailView.setVisibility(View.VISIBLE);
                        }
                        holder.lookDetailView.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // Opens the extra's URL in BaseGreenWebViewActivity, passed under
                                // the "webview_url" key.
                                Intent i = new Intent(context, BaseGreenWebViewActivity.class);
                                i.putExtra("webview_url",infoMsg.getUrl());
                                context.startActivity(i);

                            }
                        });
                    }
                    break;
                case 6:
                    // Row types 6 and 8 are bound by helpers, because their buttons start group
                    // network calls.
                    bindGroupApplyItem(holder, message, convertView);
                    break;
                case 8:
                    bindGroupJoinItem(holder, message, convertView);
                    break;
                case 7:
                    if(message.getExtStr() == null){
                        return view;
                    }
                    // Handled join request (code 2004, which approval writes). It shows the
                    // applicant's name, the reason after passing through StringUtils.toDBC, and a
                    // fixed status string from resources.
                    GroupApplyMsg groupApplyMsg = JSON.parseObject(message.getExtStr(), GroupApplyMsg.class);
                    ImageLoader3.getInstance().loadAvatar(holder.iconView,groupApplyMsg.getUser_id(),groupApplyMsg.getCreate_time()+"", R.drawable.icon_msg_group, R.drawable.icon_msg_group);
                    holder.titleView.setText(groupApplyMsg.getUser_username());
                    holder.timeView.setText(StringUtils.convertTimestampToMMDDHHmm(message.getReceiveTime()));
                    holder.lookDetailView.setText(context.getResources().getString(R.string.a_0936)+StringUtils.toDBC(groupApplyMsg.getReason()));
                    holder.detailView.setText(context.getResources().getString(R.string.a_1514));
                    break;
                case 9:
                    if(message.getExtStr() == null){
                        return view;
                    }
                    // Handled invitation (code 2006, which agreeing writes). It shows the user's
                    // name and the reason.
                    GroupApplyMsg groupInviteMsg = JSON.parseObject(message.getExtStr(), GroupApplyMsg.class);
                    ImageLoader3.getInstance().loadAvatar(holder.iconView,groupInviteMsg.getUser_id(),groupInviteMsg.getCreate_time()+"", R.drawable.icon_msg_group, R.drawable.icon_msg_group);
                    holder.titleView.setText(groupInviteMsg.getUser_username());
                    holder.timeView.setText(StringUtils.convertTimestampToMMDDHHmm(message.getReceiveTime()));
                    holder.lookDetailView.setText(groupInviteMsg.getReason());
                    // When invitetype is 1 the status line is hidden and the reason is recoloured;
                    // for any other value the status line is shown again, because a recycled view
                    // may have hidden it.
                    if(message.getInvitetype()==1){
                        holder.detailView.setVisibility(View.GONE);
                        holder.lookDetailView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_font_color_3));
                    }else{
                        holder.detailView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10:
                    if(message.getExtStr() == null){
                        return view;
                    }
                    // Quit-group row (code 2007). It shows the name of the user who left, the
                    // event's own create time and its content text.
                    QuitGroupMsg quitGroupMsg = JSON.parseObject(message.getExtStr(), QuitGroupMsg.class);
                    ImageLoader3.getInstance().loadAvatar(holder.iconView,quitGroupMsg.getUser_id(),quitGroupMsg.getCreate_time()+"", R.drawable.icon_msg_group, R.drawable.icon_msg_group);
                    holder.titleView.setText(quitGroupMsg.getUser_username());
                    holder.timeView.setText(StringUtils.convertTimestampToMMDDHHmm(quitGroupMsg.getCreate_time()));
                    holder.lookDetailView.setText(quitGroupMsg.getContent());
                    break;
                case 11:
                    if(message.getExtStr() == null){
                        return view;
                    }
                    // Play row (code 2010). The icon comes from the bean's icon address, with the
                    // system-message icon as placeholder and error image.
                    final PlayMessageBean playMessageBean = JSON.parseObject(message.getExtStr(), PlayMessageBean.class);
                    ImageLoader3.getInstance().loadImage(playMessageBean.getIcon(), holder.iconView, R.drawable.icon_msg_sysmsg, R.drawable.icon_msg_sysmsg);
                    holder.titleView.setText(playMessageBean.getTitle());
                    holder.timeView.setText(StringUtils.convertTimestampToMMDDHHmm(message.getReceiveTime()));
                    holder.detailView.setText(playMessageBean.getContent());
                    // The action button appears only when j_text is set. updateActionButton then
                    // styles it without a toast, and a tap hands j_url to loadPlayResult.
                    if (!TextUtils.isEmpty(playMessageBean.getJ_text())) {
                        holder.lookDetailView.setVisibility(View.VISIBLE);
                        holder.lookDetailView.setText(playMessageBean.getJ_text());
                        updateActionButton(message, playMessageBean, holder.lookDetailView, false);
                        // set click event
                        holder.lookDetailView.setOnClickListener(view1 -> loadPlayResult(playMessageBean, message, holder, view1));
                    } else {
                        holder.lookDetailView.setVisibility(View.GONE);
                        // Clears the button background when the button is hidden, so styling from
                        // an earlier row on this recycled view doesn't stay.
                        holder.lookDetailView.setBackgroundResource(R.drawable.trans_1px);
                    }
                    break;
                case 12:
                    if (message.getExtStr() == null) {
                        return view;
                    }
                    // Focus-on row (code 2011). The avatar is loaded from the followed user's id,
                    // the current user's id and update_time, and the time shown is the receive
                    // time.
                    PushFocusonBean focusPushBean = JSON.parseObject(message.getExtStr(), PushFocusonBean.class);
                    holder.titleView.setText(focusPushBean.getTitle());
                    ImageLoader3.getInstance().loadUserAvatar(holder.iconView, focusPushBean.getUser_id(), UserStore.getHxUserId(), focusPushBean.getUpdate_time());
                    holder.detailView.setText(focusPushBean.getContent());
                    holder.timeView.setText(StringUtils.convertTimestampToMMDDHHmm(message.getReceiveTime()));
                    break;
            }

        }

        return convertView;
    }

    private void loadPlayResult(PlayMessageBean playMessageBean, SystemMessage systemMessage, ViewHolder holder, View view) {
        // Hands j_url to SchemeUrlParser.dispatch along with a callback; whatever object the
        // dispatch returns is passed to handlePlayResponse, together with the row's message, bean
        // and holder.
        SchemeUrlParser.dispatch(context, playMessageBean.getJ_url(), o -> handlePlayResponse(systemMessage, playMessageBean, holder, o));
    }

    private void handlePlayResponse(SystemMessage message, PlayMessageBean playMessageBean, ViewHolder holder, Object object) {
        // Turns the response into a string. An empty result shows a fixed toast and changes
        // nothing. Otherwise errcode and errmsg are read with optInt and optString, so missing
        // keys give 0 and an empty string. A parse exception is caught and the tap has no effect.
        String responseString = ValueOf.toString(object);
        if (!StringUtils.isEmptyOrNullStr(responseString)) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                final String errmsg = jsonObject.optString("errmsg");
                final int errcode = jsonObject.optInt("errcode");
                // The task saves the error onto the message, in update mode, only when errmsg is
                // non-empty and errcode is not -1. onNext then refreshes the list and restyles the
                // button with a toast. Example: {"errcode":3,"errmsg":"X"} saves code 3, and the
                // button turns grey and disabled, reads X, and a toast shows X. With errcode -1
                // nothing is saved, and the button is restyled from the code already stored.
                RxUtils.io(null, new RxUtils.RxSimpleTask() {
                    @Override
                    public Object doSth(Object... objects) {
                        if (!StringUtils.isEmptyOrNullStr(errmsg) && errcode != -1) {
                            message.setErrorMsg(errmsg);
                            message.setErrorCode(errcode);
                            DaoFactory.getSystemMessageDao().saveMessage(message, SystemMessageManager.MODE_UPDATE);
                        }
                        return "";
                    }

                    @Override
                    public void onNext(Object o) {
                        notifyDataSetChanged();
                        updateActionButton(message, playMessageBean, holder.lookDetailView, true);
                    }
                });
            } catch (Exception e) {
            }
        } else {
            ToastUtil.s(R.string.a_1472);
        }
    }

    private void updateActionButton(SystemMessage message, PlayMessageBean playMessageBean, TextView textView, boolean showToast) {
        // Styles the action button from the message's stored error code. showToast is true only
        // for the restyle after a tap, so binding a row never shows a toast.
        int errorCode = message.getErrorCode();
        String errorMsg = message.getErrorMsg();
        // Any layout value other than 1 gets a plain, enabled, link-like look, whatever the error
        // code is.
        if (playMessageBean.getLayout() != 1) {
            textView.setBackgroundResource(R.drawable.trans_1px);
            textView.setTextColor(ResUtil.getColor(R.color.common_text_pressed));
            textView.setEnabled(true);
            return;
        }
        // For layout 1: -1 gives the green enabled button, 0 a disabled grey button with fixed
        // text, 2, 3 and 6 a disabled grey button showing errorMsg, and any other code a green
        // enabled button.
        switch (errorCode) {
            case -1:
                textView.setBackgroundResource(R.drawable.btn_round_corner_green);
                textView.setTextColor(Color.WHITE);
                textView.setEnabled(true);
                break;
            case 0:
                textView.setBackgroundResource(R.drawable.btn_round_corner_gray);
                textView.setTextColor(0xff999999);
                // Code 0 replaces the j_text label with a fixed string from resources.
                textView.setText(ResUtil.getString(R.string.a_1047));
                textView.setEnabled(false);
                break;
            case 2:
            case 6:
            case 3:
                textView.setBackgroundResource(R.drawable.btn_round_corner_gray);
                textView.setTextColor(0xff999999);
                textView.setEnabled(false);
                // These codes replace the label with the stored error message, so the button shows
                // why it is disabled.
                textView.setText(errorMsg);
                if (showToast) {
                    ToastUtil.s(errorMsg);
                }
                break;
            default:
                // Other codes, such as 5 with message "Y", keep the button usable but still show
                // "Y" in a toast after a tap.
                textView.setBackgroundResource(R.drawable.btn_round_corner_green);
                textView.setTextColor(Color.WHITE);
                textView.setEnabled(true);
                if (showToast) {
                    ToastUtil.s(errorMsg);
                }
                break;
        }
    }

    private void bindGroupApplyItem(ViewHolder holder, SystemMessage msg, View convertView){
        // Binds a join request (code 2002). Nothing is bound when extStr is null.
        if(msg.getExtStr() != null){
            final GroupApplyMsg applyMsg = JSON.parseObject(msg.getExtStr(), GroupApplyMsg.class);
            final SystemMessage finalMsg = msg;
            ImageLoader3.getInstance().loadAvatar(holder.iconView,applyMsg.getUser_id(),applyMsg.getCreate_time()+"", R.drawable.icon_msg_group, R.drawable.icon_msg_group);
            holder.titleView.setText(applyMsg.getUser_username());
            // create_time is parsed with Long.decode here, so a value that is not a number throws
            // NumberFormatException out of getView.
            holder.timeView.setText(StringUtils.convertTimestampToMMDDHHmm(Long.decode(applyMsg.getCreate_time())));
            holder.lookDetailView.setText(context.getResources().getString(R.string.a_0936)+ StringUtils.toDBC(applyMsg.getReason()));


            // For code 2005 the pass button and status line are hidden, and the line names the
            // user and the group. Any other code gets the status text and a pass button that
            // approves the applicant.
            if(msg.getType() == 2005){
                holder.passButton = (TextView) convertView.findViewById(R.id.pass_button);
                holder.passButton.setVisibility(View.GONE);
                holder.detailView.setVisibility(View.INVISIBLE);
                holder.lookDetailView.setText(applyMsg.getUser_username()+context.getString(R.string.a_1492) + applyMsg.getGroup_title());
            }else {
                holder.detailView.setText(context.getResources().getString(R.string.a_1514));
                holder.passButton = (TextView) convertView.findViewById(R.id.pass_button);
                holder.passButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Without a network connection the tap does nothing. onDataRefresh is
                        // called before the request and again when it succeeds.
                        if (!MyApplication.getInstance().checkNetworkConnected()) {
                            return;
                        }

                        if(actionListener != null) {
                            actionListener.onDataRefresh();
                        }

                        // approveMember gets the group id and the applicant's user id; observe
                        // wraps this callback for it.
                        new GroupInfoModel().approveMember(observe(new ObjectObserver.Callback2() {
                            @Override
                            public void onSuccess(Object o) {

                                if(actionListener != null){
                                    actionListener.onDataRefresh();
                                }

                                // Setting type 2004 and reloading every message moves this row to
                                // the handled join layout (row type 7) on the refresh that
                                // follows.
                                finalMsg.setType(2004);
                                DaoFactory.getSystemMessageDao().saveMessage(finalMsg, 2);
                                messages = DaoFactory.getSystemMessageDao().loadAll();
                                notifyDataSetChanged();

                                //对请求加群的人进行处理
                                String invite_username = applyMsg.getInvite_username();
                                if (invite_username == null) {
                                    invite_username = "";
                                }

                                // keyWord is true when the request names an inviter. It picks both
                                // the message strings and the style code passed to
                                // sendTextToGroupWithStyle: 104 with an inviter, 102 without.
                                boolean keyWord = invite_username.length() > 0;

                                String sysContent = "";
                                // senderContent starts with the current user's name as a highlight
                                // tag. sysContent keeps the raw resource string, while
                                // senderContent gets the tagged names formatted into it.
                                String senderContent = HighlightTextHelper.buildHighlightTag(UserStore.getUserName() + " ", "1", UserStore.getHxUserId());
                                try {
                                    if (keyWord) {
                                        sysContent = senderContent + context.getResources().getString(R.string.a_1209);
                                        senderContent = senderContent + String.format((context.getResources().getString(R.string.a_1209)), HighlightTextHelper.buildHighlightTag(" " + invite_username + " ", "1", applyMsg.getInvite_id()), HighlightTextHelper.buildHighlightTag(" " + applyMsg.getUser_username() + " ", "1", applyMsg.getUser_id()));
                                    } else {
                                        sysContent = senderContent + context.getResources().getString(R.string.a_0383);
                                        senderContent = senderContent + String.format(context.getResources().getString(R.string.a_1199), HighlightTextHelper.buildHighlightTag(" " + applyMsg.getUser_username() + " ", "1", applyMsg.getUser_id()));
                                    }

                                }catch (Exception e){
                                    // If formatting throws, the error is logged and senderContent
                                    // is emptied, but sysContent keeps the value already set.
                                    LogUtils.e("sysmsglistadapter",e.getMessage());
                                    senderContent = "";
                                }

                                // Both padded names go into the tag list even when there is no
                                // inviter; the first entry is then just two spaces.
                                ArrayList<String> tagList = new ArrayList<String>();
                                tagList.add(" " + invite_username + " ");
                                tagList.add(" " + applyMsg.getUser_username() + " ");

                                // Sends the notice to the group chat. Success and failure both ask
                                // the host to refresh; the saved callback does nothing.
                                MessageSender sender = new MessageSender(context, ChatConsts.ChatType.Group, applyMsg.getGroup_id(), new MessageSender.MessageSenderListener() {
                                    @Override
                                    public void onSendSuccess(ChatContentMessage message, boolean isRecommend) {
                                        if(actionListener != null){
                                            actionListener.onDataRefresh();
                                        }
                                    }

                                    @Override
                                    public void onSendFailure(String errMsg, boolean nets, int errcode, String msgId) {
                                        if(actionListener != null){
                                            actionListener.onDataRefresh();
                                        }
                                    }

                                    @Override
                                    public void onMessageSaved(ChatContentMessage message, boolean status) {

                                    }
                                });
                                sender.setGroupTitle(applyMsg.getGroup_title());
                                // Marked as an external send and given the group's title before
                                // the text is sent.
                                sender.setExternalSend(true);
                                if (keyWord) {
                                    sender.sendTextToGroupWithStyle(context,applyMsg.getGroup_id(), sysContent, tagList, senderContent, 104);
                                } else {
                                    sender.sendTextToGroupWithStyle(context,applyMsg.getGroup_id(), sysContent, tagList, senderContent, 102);
                                }

                                // The local group record, if one exists, gets the SELF_GROUP tag.
                                DBGroupBean dbGroupBean = GroupDbHelper.getGroup(applyMsg.getGroup_id());
                                if (dbGroupBean != null) {
                                    TagHelper.addGroupTag(dbGroupBean, TagType.SELF_GROUP);
                                }
                            }

                            @Override
                            public void onError(int errCode, String msg) {
                                // Error codes -503, -505 and -515 update the row the same way as a
                                // success (type set to 2004, list reloaded), but no group notice
                                // is sent. Any other code shows msg in a toast.
                                if(errCode == -503 || errCode == -505 || errCode ==-515) {
                                    finalMsg.setType(2004);
                                    DaoFactory.getSystemMessageDao().saveMessage(finalMsg, 2);
                                    messages = DaoFactory.getSystemMessageDao().loadAll();
                                    notifyDataSetChanged();
                                }else{
                                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(),msg);
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        }), applyMsg.getGroup_id(), applyMsg.getUser_id());

                    }
                });
            }
        }
    }

    private void bindGroupJoinItem(ViewHolder holder, SystemMessage msg, View  convertView){
        // Binds an invitation to join a group (code 2005). Nothing is bound when extStr is null.
        if(msg.getExtStr() != null){
            final GroupApplyMsg applyMsg = JSON.parseObject(msg.getExtStr(), GroupApplyMsg.class);
            final SystemMessage finalMsg = msg;
            ImageLoader3.getInstance().loadAvatar(holder.iconView,applyMsg.getUser_id(),applyMsg.getCreate_time()+"", R.drawable.icon_msg_group, R.drawable.icon_msg_group);
            holder.titleView.setText(applyMsg.getUser_username());
            // passButton is looked up again on each bind, because the holder for this row type
            // doesn't cache it.
            holder.passButton = (TextView) convertView.findViewById(R.id.pass_button);

            if(msg.getType() == 2005){
                // The group title is wrapped in brackets, the text is recoloured and the status
                // line is hidden.
                holder.lookDetailView.setText(applyMsg.getUser_username()+context.getString(R.string.a_1492) + "【"+ applyMsg.getGroup_title() + "】");
                holder.lookDetailView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_font_color_3));
                holder.detailView.setVisibility(View.GONE);
            }

            // The pass button is shown only when invitetype is 1, and the listener below is
            // attached in both cases.
            if(msg.getInvitetype()==1){
                holder.passButton.setVisibility(View.VISIBLE);
            }else {
                holder.passButton.setVisibility(View.GONE);
            }

            holder.passButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without a network connection the tap does nothing. Otherwise onDataRefresh
                    // is called, and agreeInvite gets the group id and user id.
                    if (!MyApplication.getInstance().checkNetworkConnected()) {
                        return;
                    }
                    if(actionListener != null) {
                        actionListener.onDataRefresh();
                    }
                    new GroupInfoModel().agreeInvite(observe(new ObjectObserver.Callback2() {
                        @Override
                        public void onSuccess(Object o) {
                            if(actionListener != null){
                                actionListener.onDataRefresh();
                            }

                            // Setting type 2006, saving and reloading every message moves the row
                            // to the handled invitation layout (row type 9).
                            finalMsg.setType(2006);
                            DaoFactory.getSystemMessageDao().saveMessage(finalMsg, 2);
                            messages = DaoFactory.getSystemMessageDao().loadAll();
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Failures only show a toast when the message text is non-empty; the
                            // row stays as it is.
                            if(!StringUtils.isEmpty(msg)) {
                                ToastUtil.showToast(AppMaster.getInstance().getAppContext(),msg);
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    }), applyMsg.getGroup_id(), applyMsg.getUser_id());

                }
            });
        }
    }

    /** An observer of a group call that hands its outcome to the callback. */
    private static ObjectObserver observe(ObjectObserver.Callback2 callback) {
        // Each call builds its own observer, so the callbacks of separate taps don't share state.
        ObjectObserver observer = new ObjectObserver();
        observer.setCallback(callback);
        return observer;
    }

    /**
     * Cache of row views, stored under tag_key_system_item_view. Which fields are set depends on
     * the row type, and passButton is also reassigned during binding for row types 2, 6 and 8.
     */
    public static class ViewHolder{
        private CircleImageView iconView;
        private TextView titleView;
        private TextView timeView;
        private TextView detailView;
        private TextView passButton;
        private TextView lookDetailView;
        private TextView updateButton;

    }

    /**
     * Host callbacks. onDataRefresh is called before and after each group request and again when
     * the group notice finishes. onInviteAccept and then onNameClick fire from the invitation
     * button, and onDetailClick comes from the generic row's update button.
     */
    public  interface ActionListener{
        public void  onInviteAccept(InviteMsg inviteMsg,SystemMessage inviteSystemMessage);
        public void onDataRefresh();
        public void onNameClick(String name);
        public void onDetailClick();
    }

}
