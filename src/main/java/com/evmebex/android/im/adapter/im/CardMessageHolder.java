/*
 * Renders a chat row that carries a shared card, inflating a sent or received layout and filling
 * one common set of card views (title, portrait, name, location, badge) from the message's
 * ExtBean. bindPosition lets the base holder bind the row first, installs a long-press menu, then
 * switches on card_type to one of four binders. Each binder sets the title, portrait, name and
 * location and installs its own click action. Because a holder's views are reused across rows, the
 * binders set visibility and name color explicitly rather than relying on layout defaults.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ExtBean;
import com.evmebex.image.ImageHelper;
import com.evmebex.image.ImageLoader3;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;

public class CardMessageHolder extends MessageViewHolder {

    public CardMessageHolder(Activity activity, ChatMessageAdapter adapter) {
        super(activity, adapter);
    }

    @Override
    protected View createSendView() {
        // Inflated with a null parent, so the layout is not attached here and its root layout
        // params are not resolved against any parent.
        return LayoutInflater.from(this.activity).inflate(R.layout.row_sent_personal_card, null);
    }

    @Override
    protected View createReceiveView() {
        return LayoutInflater.from(this.activity).inflate(R.layout.row_received_personal_card, null);
    }

    @Override
    public void bindPosition(int position) {
        // The base binding runs before any card field is read from this.message.
        super.bindPosition(position);
        ViewGroup contentLayout = findView(R.id.msg_content, ViewGroup.class);
        String cardType = this.message.getExtBean().getCard_type();
        if (contentLayout != null) {
            // Returning true consumes the long press, so the click action a binder installs does
            // not also fire. Outside IMChatActivity the press is swallowed with no menu. The last
            // argument is true only for rows this user sent.
            contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (CardMessageHolder.this.activity instanceof IMChatActivity) {
                        ((IMChatActivity) CardMessageHolder.this.activity).showMessageMenu(position,
                                5,
                                CardMessageHolder.this.direction == ChatContentMessage.ChatMessageDirect.Send);
                    }
                    return true;
                }
            });
        }
        // When card_type is null or not "1" to "4", no binder runs. The recycled views then keep
        // whatever the previous bind showed, and the previous click listener stays in place.
        if (cardType != null) {
            switch (cardType) {
                case "1"://用户名片
                    bindUserCard(contentLayout);
                    break;
                case "2"://群名片
                    bindGroupCard(contentLayout);
                    break;
                case "3"://标签名片
                    bindTagCard(contentLayout);
                    break;
                case "4"://房间名片
                    bindRidCard(contentLayout);
                    break;
            }
        }
    }

    private void bindRidCard(ViewGroup contentLayout) {
        String ridStr = message.getExtBean().getRid();
        // A click listener is attached only when the room id from rid is non-empty and both a
        // layout and an activity exist.
        if (contentLayout != null && activity != null && !StringUtils.isEmpty(ridStr)) {
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleClickCheck.isFastDoubleClick()) {

                    }
                }
            });
        }
        // Room cards hide the user badge and the location icon and use a fixed title string.
        setViewVisibility(R.id.card_user_tag, View.GONE);
        setText(R.id.tvItemPersonalCardTitle, activity.getString(R.string.a_1523));
        ImageView imageView = findView(R.id.ivItemPersonalCardPortrait, ImageView.class);
        TextView tvContentName = findView(R.id.tvItemPersonalCardName, TextView.class);
        tvContentName.setTextColor(Color.parseColor("#4a4a4a"));
        setViewVisibility(R.id.ivItemPersonalCardLocation, View.GONE);
        ExtBean extBean = message.getExtBean();
        String roomName = extBean.getRn();
        String roomPortrait = extBean.getSa();
        String location = extBean.getSn();
        tvContentName.setText(roomName);
        // The same default avatar resource serves as both the placeholder and the error image for
        // the room portrait.
        int defaultIconResId = ImageHelper.getInstance().getDefaultBigAvatar("0");
        ImageLoader3.getInstance().display(roomPortrait, imageView, defaultIconResId, defaultIconResId);
        TextView tvLocation = findView(R.id.tvItemPersonalCardLocation, TextView.class);
        tvLocation.setText(location);
        // Location comes from sn. For example, an empty sn hides the text row, while a non-empty
        // one shows it.
        tvLocation.setVisibility(TextUtils.isEmpty(location) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void bindSendContent(int position) {
        // Sent rows also refresh the send-status indicator after the base content is bound.
        super.bindSendContent(position);
        bindSendStatus();
    }

    private void bindUserCard(ViewGroup contentLayout) {
        // Each value falls back to "" whenever StringUtils.isEmpty reports it empty, so the loader
        // and the click handler get "" rather than an empty-but-different value.
        String cardId = "";
        String avatar = "";
        if (StringUtils.isEmpty(this.message.getExtBean().getUser_id())) {
            cardId = "";
        } else {
            cardId = this.message.getExtBean().getUser_id();
        }
        if (StringUtils.isEmpty(this.message.getExtBean().getUt())) {
            avatar = "";
        } else {
            avatar = this.message.getExtBean().getUt();
        }
        final String userId = cardId;
        if (contentLayout != null && this.activity != null) {
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With an empty user id the card is tappable but does nothing.
                    if (!StringUtils.isEmpty(userId)) {
                        UserRelationHelper.openUserInfo(CardMessageHolder.this.activity, userId, false);
                    }
                }
            });
        }
        ImageView ivItemPersonalCardPortrait = findView(R.id.ivItemPersonalCardPortrait, ImageView.class);
        ImageView cardTag = findView(R.id.card_user_tag, ImageView.class);
        TextView tvItemPersonalCardName = findView(R.id.tvItemPersonalCardName, TextView.class);
        setTextResource(R.id.tvItemPersonalCardTitle, R.string.a_0215);
        String location = this.message.getExtBean().getP_c_location();
        // The location icon and text are toggled together, so neither keeps a previous row's
        // state.
        if (StringUtils.isEmpty(location)) {
            setViewVisibility(R.id.ivItemPersonalCardLocation, View.GONE);
            setViewVisibility(R.id.tvItemPersonalCardLocation, View.GONE);
        } else {
            setViewVisibility(R.id.ivItemPersonalCardLocation, View.VISIBLE);
            setViewVisibility(R.id.tvItemPersonalCardLocation, View.VISIBLE);
            setText(R.id.tvItemPersonalCardLocation, location);
        }
        if (ivItemPersonalCardPortrait != null) {
            // The portrait lookup receives the card user's id, the current user's id from
            // UserStore and the ut avatar value.
            ImageLoader3.getInstance().loadUserFile(ivItemPersonalCardPortrait, cardId, UserStore.getHxUserId(), avatar);
        }

        String ut = this.message.getExtBean().getpTag();
        // The badge image comes from pTag, with 0 passed for both fallback resources, and is shown
        // only when pTag is non-empty.
        if (!StringUtils.isEmpty(ut)) {
            ImageLoader3.getInstance().display(ut, cardTag, 0, 0);
            cardTag.setVisibility(View.VISIBLE);
        } else {
            cardTag.setVisibility(View.GONE);
        }
        // Gender defaults to 3 when blank or unparseable, since the parse exception is ignored.
        // For example, "2" selects the f color, while "1", "3" or "abc" all fall to the m color.
        int gener = 3;
        try {
            gener = Integer.parseInt(StringUtils.isEmpty(this.message.getExtBean().getP_c_gender()) ? "3" : this.message.getExtBean().getP_c_gender());
        } catch (Exception e) {
        }

        if (tvItemPersonalCardName != null) {
            tvItemPersonalCardName.setVisibility(View.VISIBLE);
            // An empty nickname shows a fixed fallback string, so the name row is always visible
            // for user cards.
            tvItemPersonalCardName.setText(StringUtils.isEmpty(this.message.getExtBean().getP_c_nick_name()) ? this.activity.getResources().getString(R.string.a_0127) : this.message.getExtBean().getP_c_nick_name());
            if (gener == 2) {
                tvItemPersonalCardName.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_f_color));
            } else {
                tvItemPersonalCardName.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_m_color));
            }
        }
    }

    private void bindGroupCard(ViewGroup contentLayout) {
        String cardId = "";
        // For group cards the group id travels in the user_id field. Here cardId is used only for
        // the portrait lookup.
        if (StringUtils.isEmpty(this.message.getExtBean().getUser_id())) {
            cardId = "";
        } else {
            cardId = this.message.getExtBean().getUser_id();
        }
        if (contentLayout != null && activity != null) {
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These values are read at click time from this.message, not captured at bind.
                    // If the holder has been rebound, the click therefore uses the message
                    // currently bound. Empty fields are sent as "" extras.
                    String group_id = StringUtils.isEmpty(CardMessageHolder.this.message.getExtBean().getUser_id()) ? "" : CardMessageHolder.this.message.getExtBean().getUser_id();
                    String group_avatar = StringUtils.isEmpty(CardMessageHolder.this.message.getExtBean().getUser_avatar()) ? "" : CardMessageHolder.this.message.getExtBean().getUser_avatar();
                    String group_title = StringUtils.isEmpty(CardMessageHolder.this.message.getExtBean().getP_c_nick_name()) ? "" : CardMessageHolder.this.message.getExtBean().getP_c_nick_name();
                    Intent intent = new Intent(CardMessageHolder.this.activity, GroupCardActivity.class);
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("group_title", group_title);
                    intent.putExtra("group_avatar", group_avatar);
                    CardMessageHolder.this.activity.startActivity(intent);
                }
            });
        }
        setViewVisibility(R.id.card_user_tag, View.GONE);
        ImageView ivItemPersonalCardPortrait = findView(R.id.ivItemPersonalCardPortrait, ImageView.class);
        TextView tvItemPersonalCardName = findView(R.id.tvItemPersonalCardName, TextView.class);
        setTextResource(R.id.tvItemPersonalCardTitle, R.string.a_0820);
        setViewVisibility(R.id.ivItemPersonalCardLocation, View.GONE);
        String location = this.message.getExtBean().getP_c_location();
        // The name color is reset because a user card bound earlier to this reused view may have
        // set a gender color.
        tvItemPersonalCardName.setTextColor(Color.parseColor("#4a4a4a"));
        if (!StringUtils.isEmpty(location)) {
            setViewVisibility(R.id.tvItemPersonalCardLocation, View.VISIBLE);
            setText(R.id.tvItemPersonalCardLocation, location);
        } else {
            setViewVisibility(R.id.tvItemPersonalCardLocation, View.GONE);
        }
        if (ivItemPersonalCardPortrait != null) {
            String ut = "";
            if (StringUtils.isEmpty(this.message.getExtBean().getUt())) {
                ut = "";
            } else {
                ut = this.message.getExtBean().getUt();
            }
            // The group portrait is loaded by group id and ut, with icon_msg_group as both the
            // placeholder and the error image.
            ImageLoader3.getInstance().loadGroupImage(ivItemPersonalCardPortrait, cardId, ut, R.drawable.icon_msg_group, R.drawable.icon_msg_group);
        }

        if (tvItemPersonalCardName != null) {
            String name = this.message.getExtBean().getP_c_nick_name();
            // Unlike user cards, an empty name hides the name view instead of showing a fallback
            // string.
            if (!StringUtils.isEmpty(name)) {
                tvItemPersonalCardName.setVisibility(View.VISIBLE);
                tvItemPersonalCardName.setText(name);
            } else {
                tvItemPersonalCardName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tag card (type "3"). The tag id is carried in user_id. The name color and user-tag badge are
     * reset here, since the view may keep values from a previous bind.
     */
    private void bindTagCard(ViewGroup contentLayout) {
        if (contentLayout != null && activity != null) {
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag id is read at click time. When it is empty, the tap does nothing.
                    // Otherwise the tag share page address is built by appending the id and
                    // ".html", and it is opened in BaseGreenWebViewActivity through the
                    // webview_url extra.
                    String tid = CardMessageHolder.this.message.getExtBean().getUser_id();
                    if (!StringUtils.isEmpty(tid)) {
                        String url = "https://web.example/x/zh-cn/app/tagshare/tId/" + tid + ".html";
                        Intent result = new Intent(CardMessageHolder.this.activity, BaseGreenWebViewActivity.class);
                        result.putExtra("webview_url", url);
                        CardMessageHolder.this.activity.startActivity(result);
                    }
                }
            });
        }
        ImageView ivItemPersonalCardPortrait = findView(R.id.ivItemPersonalCardPortrait, ImageView.class);
        TextView tvItemPersonalCardName = findView(R.id.tvItemPersonalCardName, TextView.class);
        setTextResource(R.id.tvItemPersonalCardTitle, R.string.a_0821);
        setViewVisibility(R.id.card_user_tag, View.GONE);
        setViewVisibility(R.id.ivItemPersonalCardLocation, View.GONE);
        // The tag location follows the same rule as group cards: the text is shown only when
        // non-empty, and the location icon stays hidden.
        String location = this.message.getExtBean().getP_c_location();
        if (!StringUtils.isEmpty(location)) {
            setViewVisibility(R.id.tvItemPersonalCardLocation, View.VISIBLE);
            setText(R.id.tvItemPersonalCardLocation, location);
        } else {
            setViewVisibility(R.id.tvItemPersonalCardLocation, View.GONE);
        }
        if (ivItemPersonalCardPortrait != null) {
            String ut = "";
            // Tag portraits come from user_avatar, not ut as with group cards, and fall back to
            // icon_tag_default for both the placeholder and the error image.
            if (StringUtils.isEmpty(this.message.getExtBean().getUser_avatar())) {
                ut = "";
            } else {
                ut = this.message.getExtBean().getUser_avatar();
            }
            ImageLoader3.getInstance().display(ut, ivItemPersonalCardPortrait, R.drawable.icon_tag_default, R.drawable.icon_tag_default);
        }

        if (tvItemPersonalCardName != null) {
            tvItemPersonalCardName.setTextColor(Color.parseColor("#4a4a4a"));
            String name = this.message.getExtBean().getP_c_nick_name();
            // An empty tag name hides the name view, so a stale name from a recycled row is never
            // shown.
            if (!StringUtils.isEmpty(name)) {
                tvItemPersonalCardName.setVisibility(View.VISIBLE);
                tvItemPersonalCardName.setText(name);
            } else {
                tvItemPersonalCardName.setVisibility(View.GONE);
            }
        }
    }
}
