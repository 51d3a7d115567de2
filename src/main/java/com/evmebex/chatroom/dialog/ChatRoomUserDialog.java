/*
 * Shows a chat-room user's profile card as a themed dialog and turns taps on its buttons into
 * integer codes for a caller-supplied listener. A Builder fills a Params holder, attaches it to
 * the dialog's ViewHolder and shows the dialog when its context is a live Activity. The first show
 * runs onCreate, which looks up the views and binds the user from Params. ViewHolder.bind chooses
 * which button rows appear from the viewed user's role, the viewer's role from ChatRoomManager,
 * the owner and canManage flags and the room template. It then fills profile, decoration and
 * game-play views, and the dialog's listener callbacks restyle single buttons when the caller's
 * requests finish.
 */
package com.evmebex.chatroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.GameInfoEntity;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.helper.ChatRoomPermission;
import com.evmebex.chatroom.helper.ChatRoomUserActions;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.core.ModuleRouter;
import com.evmebex.env.AppSwitches;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.image.ImageLoader3;
import com.evmebex.pay.utils.NewPayManager;
import com.evmebex.vip.util.BubbleHelper;
import com.evmebex.vip.decor.VipResourceRenderer;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

/**
 * Implements both listener interfaces itself, so a caller passes the same instance back through
 * asSubscribedListener or asButtonListener. Each callback only restyles one button through the
 * current holder views.
 */
public class ChatRoomUserDialog extends Dialog implements SubscribedItemOnClick, ChatRoomActionListener {

    /**
     * Created in the constructor with no Params. Every bind and callback reads holder.params, so
     * Builder.build must attach Params before the dialog is shown or bound.
     */
    private ViewHolder holder;
    /**
     * Read by onCreate's bind and by muteOnClick; release sets it to null.
     */
    private Context context;

    /**
     * Set only by bind(ChatRoomUserEntity), so it stays null for a dialog that comes straight from
     * the Builder and the holder then falls back to Params.user. onClick reads it first for avatar
     * and name taps.
     */
    private ChatRoomUserEntity user;

    /**
     * Dismissing here fires the dismiss listener installed in onCreate, so closeUserDialog runs
     * before the context is cleared. After this, muteOnClick and any later onCreate bind see a
     * null context.
     */
    public void release() {
        if (isShowing()) dismiss();
        this.context = null;
    }


    /**
     * On success applies the text, background and color that updateSubscribeButton uses for
     * getSubcribed() == 2, and on failure the look it uses for 1. Each outcome also shows its own
     * toast.
     */
    @Override
    public void subscribedOnClick(boolean suc) {
        if (suc) {
            ToastUtil.showToast(ResUtil.getString(R.string.a_1000109));
            holder.subscribeButton.setText(ResUtil.getString(R.string.a_1000049));
            holder.subscribeButton.setBackgroundResource(R.drawable.bg_chatroom_unhavesubscribed);
            holder.subscribeButton.setTextColor(ResUtil.getColor(R.color.color_FFB8BDC6));
        } else {
            ToastUtil.showToast(ResUtil.getString(R.string.a_1000110));
            holder.subscribeButton.setText(ResUtil.getString(R.string.a_1000048));
            holder.subscribeButton.setBackgroundResource(R.drawable.bg_chatroom_havesubscribed);
            holder.subscribeButton.setTextColor(ResUtil.getColor(R.color.color_7579F8));

        }
    }

    /**
     * A true result applies the a_1403 text that updateFollowButton shows for getFollow() == 1; a
     * false result applies the a_1402 text it shows for other values. The color is set too because
     * the two states differ in both.
     */
    @Override
    public void focusonOnClick(boolean suc) {
        if (suc) {
            holder.focusButton.setText(ResUtil.getString(R.string.a_1403));
            holder.focusButton.setTextColor(ResUtil.getColor(R.color.color_FFB8BDC6));
        } else {
            holder.focusButton.setText(ResUtil.getString(R.string.a_1402));
            holder.focusButton.setTextColor(ResUtil.getColor(R.color.color_7579F8));
        }
    }

    /**
     * Puts the banned button into the icon, text and color opposite to onRefresh. Both read
     * params.context, so Params must be attached.
     */
    @Override
    public void onDismissed() {
        Drawable unbanned = ResUtil.getDrawable(this.holder.params.context, R.drawable.chat_room_banned_icon);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its intrinsic size first; with empty bounds nothing would appear.
        unbanned.setBounds(0, 0, unbanned.getIntrinsicWidth(), unbanned.getIntrinsicHeight());
        this.holder.bannedButton.setCompoundDrawables(unbanned, null, null, null);
        this.holder.bannedButton.setText(ResUtil.getString(R.string.a_1000201));
        this.holder.bannedButton.setTextColor(ResUtil.getColor(R.color.color_4697fa));
    }

    /**
     * Counterpart of onDismissed: swaps the banned button to the other icon and text with the grey
     * color.
     */
    @Override
    public void onRefresh() {
        Drawable unbanned = ResUtil.getDrawable(this.holder.params.context, R.drawable.chat_room_unbanned_icon);
        unbanned.setBounds(0, 0, unbanned.getIntrinsicWidth(), unbanned.getIntrinsicHeight());
        this.holder.bannedButton.setCompoundDrawables(unbanned, null, null, null);
        this.holder.bannedButton.setText(ResUtil.getString(R.string.a_1000200));
        this.holder.bannedButton.setTextColor(ResUtil.getColor(R.color.color_b8bdc6));
    }

    /**
     * Same pattern as onDismissed, applied to the black button with its own icon and text.
     */
    @Override
    public void onConfirm() {
        Drawable unblack = ResUtil.getDrawable(this.holder.params.context, R.drawable.chat_room_balck_icon);
        unblack.setBounds(0, 0, unblack.getIntrinsicWidth(), unblack.getIntrinsicHeight());
        this.holder.blackButton.setCompoundDrawables(unblack, null, null, null);
        this.holder.blackButton.setText(ResUtil.getString(R.string.a_1000203));
        this.holder.blackButton.setTextColor(ResUtil.getColor(R.color.color_4697fa));
    }

    /**
     * Counterpart of onConfirm for the black button, using the grey color.
     */
    @Override
    public void onCancel() {
        Drawable unblack = ResUtil.getDrawable(this.holder.params.context, R.drawable.chat_room_unbalck_icon);
        unblack.setBounds(0, 0, unblack.getIntrinsicWidth(), unblack.getIntrinsicHeight());
        this.holder.blackButton.setCompoundDrawables(unblack, null, null, null);
        this.holder.blackButton.setText(ResUtil.getString(R.string.a_1000202));
        this.holder.blackButton.setTextColor(ResUtil.getColor(R.color.color_b8bdc6));
    }

    /**
     * Stores the index as the mute value on Params.user, the same object getHolderUser returns, so
     * the caller sees it without a rebind. Nothing on screen changes here.
     */
    @Override
    public void onIndexSelected(int index) {
        this.holder.params.user.setMute(index);
    }

    /**
     * Stores the index as the black value on Params.user. As with onIndexSelected, no view is
     * updated.
     */
    @Override
    public void onPageChanged(int index) {
        this.holder.params.user.setBlack(index);

    }

    /**
     * A true result shows the icon and text that updateMuteButton shows when params.muted is set.
     * The drawable comes from the dialog's context field, not params.context, so this must run
     * before release clears that field.
     */
    @Override
    public void muteOnClick(boolean suc) {
        Drawable liuyan;
        if (suc) {
            liuyan = ResUtil.getDrawable(context, R.drawable.icon_chatroom_bombbox_voice_d);
            holder.soundWheatButton.setText(ResUtil.getString(R.string.a_1000054));
            holder.soundWheatButton.setTextColor(ResUtil.getColor(R.color.color_FFB8BDC6));

        } else {
            liuyan = ResUtil.getDrawable(context, R.drawable.icon_bombbox_voice);
            holder.soundWheatButton.setText(ResUtil.getString(R.string.a_1000055));
            holder.soundWheatButton.setTextColor(ResUtil.getColor(R.color.color_7579F8));
        }
        liuyan.setBounds(0, 0, liuyan.getIntrinsicWidth(), liuyan.getIntrinsicHeight());
        holder.soundWheatButton.setCompoundDrawables(liuyan, null, null, null);
    }

    /**
     * Receives the code that ViewHolder.onClick maps each button to: 18 to 27, 34 and 35. Code 24
     * is shared by the info and gift buttons.
     */
    public interface ButtonClickListener {
        void ButtonOnClick(int id);
    }

    /**
     * Applies the Theme_dialog style. The holder starts without Params until Builder.build
     * attaches them.
     */
    public ChatRoomUserDialog(@NonNull Context context) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.holder = new ViewHolder();
    }

    /**
     * Runs on the first show. Every later dismissal, including those from release and
     * onGamePlayClick, calls closeUserDialog through the listener installed here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ChatRoomUserActions.closeUserDialog();
            }
        });
        // Views can only be found after setContentView. Until then the holder's view fields are
        // null and ViewHolder.bind stops early.
        setContentView(R.layout.dialog_chatroom);

        holder.usernameText = (TextView) findViewById(R.id.tv_username);
        holder.ageText = (TextView) findViewById(R.id.tv_age);
        holder.avatarView = (SimpleDraweeView) findViewById(R.id.iv_user_avatar);
        holder.vipCircleView = (ImageView) findViewById(R.id.ivVipCircle);
        holder.coverView = findViewById(R.id.ivCoverDialog);
        holder.backgroundView = findViewById(R.id.ivUserBackground);
        holder.bottomBackgroundView = findViewById(R.id.ivUserBottomBackground);
        holder.sexIcon = (ImageView) findViewById(R.id.img_sex);
        holder.sexLayout = (RelativeLayout) findViewById(R.id.mRel_sex);
        holder.vipIcon = (ImageView) findViewById(R.id.ivVip);
        holder.signatureText = (TextView) findViewById(R.id.news_signature);
        holder.nobilityIcon = (ImageView) findViewById(R.id.ivNobility);
        holder.tagButton = (TextView) findViewById(R.id.tvb_tag);
        holder.bannedButton = (TextView) findViewById(R.id.tvb_banned);
        holder.blackButton = (TextView) findViewById(R.id.tvb_black);
        holder.permissionsText = (TextView) findViewById(R.id.tv_permissions);
        holder.deleteButton = (ImageView) findViewById(R.id.ivb_delete);
        holder.msgLayout = (RelativeLayout) findViewById(R.id.mRel_msg);
        holder.viewLayout = findViewById(R.id.mRel_view);
        holder.subscribeButton = (TextView) findViewById(R.id.tv_Havesubscribed);
        holder.containerLayout = (LinearLayout) this.findViewById(R.id.ll_container);
        holder.threeLayout = (LinearLayout) findViewById(R.id.ll_three);
        holder.oneLayout = (LinearLayout) findViewById(R.id.ll_one);
        holder.bottomLayout = (LinearLayout) findViewById(R.id.mLin_bottom);
        holder.bottomLeftLayout = (LinearLayout) findViewById(R.id.mLin_bottom_left);
        holder.bottomRightLayout = (LinearLayout) findViewById(R.id.mLin_bottom_right);

        holder.infoButton = (TextView) findViewById(R.id.tv_Info);
        holder.focusButton = (TextView) findViewById(R.id.tv_Focuson);
        holder.sendMsgButton = (TextView) findViewById(R.id.tv_SendMsg);
        holder.giftButton = (TextView) findViewById(R.id.tv_gift);
        holder.holdMicButton = (TextView) findViewById(R.id.tv_Holdingmic);
        holder.soundWheatButton = (TextView) findViewById(R.id.tv_soundwheat);

        // The dialog's user field is still null here unless bind(user) ran earlier. In that case
        // the holder binds Params.user, the user given to Builder.setUser.
        holder.bind(context, user);
    }

    /**
     * Safe to call before or after show. Before onCreate, holder.bind only records the user and
     * touches no views, because each view is still null; onCreate then binds again with this
     * stored user.
     */
    public void bind(ChatRoomUserEntity user) {
        this.user = user;
        if (holder != null) {
            holder.bind(context, user);
        }
    }

    /**
     * Returns only what bind(user) stored. getHolderUser instead returns the user the holder last
     * bound, which falls back to the Builder's user.
     */
    public ChatRoomUserEntity getUser() {
        return user;
    }

    public ChatRoomUserEntity getHolderUser() {
        return holder.params.user;
    }

    /**
     * Both accessors return this typed as one interface, so a caller can hand out only the
     * callback set it needs.
     */
    public SubscribedItemOnClick asSubscribedListener() {
        return this;
    }

    public ChatRoomActionListener asButtonListener() {
        return this;
    }

    /**
     * An inner class, so its code reaches the dialog's user field and dismiss directly. It holds
     * every view found in onCreate plus the Params from the Builder, and it is the click listener
     * for the buttons.
     */
    public class ViewHolder implements View.OnClickListener {

        /**
         * Set only through Params.attachTo. Every method here reads it, so none may run before the
         * Builder attaches it.
         */
        private Params params;

        private TextView usernameText;
        private SimpleDraweeView avatarView;
        private ImageView vipCircleView;
        private View coverView;
        private View backgroundView;
        private View bottomBackgroundView;
        private ImageView sexIcon;
        private TextView ageText;
        private RelativeLayout sexLayout;
        private ImageView vipIcon;
        private ImageView nobilityIcon;
        private TextView tagButton;
        private TextView bannedButton;

        private TextView signatureText;//个性签名
        private TextView blackButton;
        private TextView permissionsText;
        private ImageView deleteButton;
        private RelativeLayout msgLayout;
        private View viewLayout;
        private TextView subscribeButton;
        private LinearLayout containerLayout;
        private LinearLayout threeLayout;
        private LinearLayout oneLayout;
        private LinearLayout bottomLayout;
        private LinearLayout bottomLeftLayout;
        private LinearLayout bottomRightLayout;

        private TextView infoButton;
        private TextView focusButton;
        private TextView sendMsgButton;
        private TextView giftButton;
        private TextView holdMicButton;
        private TextView soundWheatButton;

        public ViewHolder() {

        }

        /**
         * A null user rebinds the stored Params.user, while a non-null one replaces it, so later
         * binds and getHolderUser see the latest user. Role and profile views are filled first
         * because they null-check each view. The layout logic below needs every view, so it is
         * skipped while oneLayout is still null.
         */
        public void bind(Context context, ChatRoomUserEntity user) {

            if (user != null) {
                params.user = user;
            } else {
                user = params.user;
            }

            // role is the viewed user's role and myRole the viewer's role in the room; together
            // they steer which rows show below.
            int role = user.getRole();
            int myRole = ChatRoomManager.getInstance().getRole();
            updateRoleIcon(role);
            updateUserInfo(user);
            if (oneLayout == null) {
                return;
            }
            String desc = user.getDesc();
            if (!TextUtils.isEmpty(desc)) {
                signatureText.setVisibility(View.VISIBLE);
                signatureText.setText(desc);
            } else {
                signatureText.setVisibility(View.GONE);
            }
            // Three cases follow. A user whose nobility info is not room-visible gets a reduced
            // card, and a user matched by isLoggedInUser gets the same reduced card. Any other
            // user gets the full card with the message row, action rows, report button, games and
            // the follow, subscribe and mute states.
            if (user != null && user.getNobilityInfo() != null && !user.getNobilityInfo().isRoomVisible()) {
                msgLayout.setVisibility(View.GONE);
                viewLayout.setVisibility(View.INVISIBLE);
                threeLayout.setVisibility(View.GONE);
                tagButton.setVisibility(View.GONE);
                blackButton.setVisibility(View.GONE);
                bannedButton.setVisibility(View.GONE);
                bottomBackgroundView.setVisibility(View.GONE);
                // The isLoggedInUser branches use room template 8 to hide the single-button row
                // outright. Otherwise that row is shown only to the owner or a manager.
                if (ChatRoomUserActions.isLoggedInUser(user.getId())) {
                    if (ChatRoomManager.getInstance().getRoomTemplate() == 8) {
                        oneLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                        if (this.params.owner || this.params.canManage) {
                            oneLayout.setVisibility(View.VISIBLE);
                            infoButton.setText(ResUtil.getString(R.string.a_1000072));
                            msgLayout.setVisibility(View.GONE);
                            infoButton.setTextColor(ResUtil.getColor(R.color.color_7579F8));
                        } else {
                            oneLayout.setVisibility(View.GONE);
                        }
                    }
                } else if (myRole == 3 && ChatRoomManager.getInstance().isSelfOnSeat()) {
                    // Reached only when the viewer's role is 3 and isSelfOnSeat is true. For
                    // viewed roles 1, 2 and 3, canManage alone decides the bottom row, and any
                    // other role leaves the row as it was. Example: canManage false with role 2
                    // hides it.
                    if (role == 1) {
                        if (this.params.canManage) {
                            bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                        }
                    } else if (role == 2 || role == 3) {
                        if (this.params.canManage) {
                            bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Any other viewer hides the bottom row on the hidden-nobility card.
                    bottomLayout.setVisibility(View.GONE);
                }
                if (role == 4) {
                    tagButton.setVisibility(View.GONE);
                }
            } else if (ChatRoomUserActions.isLoggedInUser(user.getId())) {
                // Card for a user matched by isLoggedInUser. The message row, the three-button row
                // and every moderation button are removed, and viewLayout is only made invisible
                // so it keeps its space.
                bottomLayout.setVisibility(View.GONE);
                msgLayout.setVisibility(View.GONE);
                viewLayout.setVisibility(View.INVISIBLE);
                threeLayout.setVisibility(View.GONE);
                tagButton.setVisibility(View.GONE);
                blackButton.setVisibility(View.GONE);
                bannedButton.setVisibility(View.GONE);
                bottomBackgroundView.setVisibility(View.GONE);
                // Same template-8 and owner-or-manager rule as in the hidden-nobility branch.
                if (ChatRoomManager.getInstance().getRoomTemplate() == 8) {
                    oneLayout.setVisibility(View.GONE);
                } else if (this.params.owner || this.params.canManage) {
                    oneLayout.setVisibility(View.VISIBLE);
                    infoButton.setText(ResUtil.getString(R.string.a_1000072));
                    msgLayout.setVisibility(View.GONE);
                    infoButton.setTextColor(ResUtil.getColor(R.color.color_7579F8));
                } else {
                    oneLayout.setVisibility(View.GONE);
                }
            } else {
                // Full card for any other user. Here viewLayout is removed entirely, while the
                // other two branches keep its space.
                viewLayout.setVisibility(View.GONE);
                msgLayout.setVisibility(View.VISIBLE);
                bottomBackgroundView.setVisibility(View.VISIBLE);
                // The default bubble background is applied only while the view has none, so once
                // one is set, later binds keep it.
                if (bottomBackgroundView != null && bottomBackgroundView.getBackground() == null) {
                    BubbleHelper.applyWhiteBottomBackgroundDefault(bottomBackgroundView, user.getId());
                }
                // Only the owner flag can show the single info row. A role-1 user seen by a role-1
                // viewer gets that row with its own string; every other owner case and any
                // non-owner get the three-button row.
                if (this.params.owner) {
                    if (role == 1) {
                        if (myRole == 1) {
                            oneLayout.setVisibility(View.VISIBLE);
                            threeLayout.setVisibility(View.GONE);
                            infoButton.setText(ResUtil.getString(R.string.a_1000073));
                            infoButton.setTextColor(ResUtil.getColor(R.color.color_7579F8));
                        } else {
                            oneLayout.setVisibility(View.GONE);
                            threeLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        oneLayout.setVisibility(View.GONE);
                        threeLayout.setVisibility(View.VISIBLE);
                    }
                } else {

                    threeLayout.setVisibility(View.VISIBLE);
                    oneLayout.setVisibility(View.GONE);

                }

                // Bottom-row rules by viewer role. A role-2 viewer follows canManage, a role-3
                // viewer off seat always hides the row, and a role-4 viewer asks canManageUser for
                // this user. A viewer role outside 1 to 4 leaves the row as the layout or an
                // earlier bind set it.
                if (myRole == 2) {
                    if (this.params.canManage) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    // Role-4 users lose the report button when the viewer's role is 1, 2 or 3. For
                    // a role-4 viewer it stays.
                    if (role == 4) {
                        tagButton.setVisibility(View.GONE);
                    }
                } else if (myRole == 3 && ChatRoomManager.getInstance().isSelfOnSeat()) {
                    if (role == 1) {
                        if (this.params.canManage) {
                            bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                        }
                    } else if (role == 2 || role == 3) {
                        if (this.params.canManage) {
                            bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                        }
                    }

                    if (role == 4) {
                        tagButton.setVisibility(View.GONE);
                    }
                } else if (myRole == 3) {
                    // Role-3 viewer not on a seat: every path hides the bottom row, whatever
                    // canManage says.
                    if (role == 1) {
                        if (this.params.canManage) {
                            bottomLayout.setVisibility(View.GONE);
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                        }
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    if (role == 4) {
                        tagButton.setVisibility(View.GONE);
                    }
                } else if (myRole == 1) {
                    bottomLayout.setVisibility(View.GONE);
                    if (role == 4) {
                        tagButton.setVisibility(View.GONE);
                    }
                } else if (myRole == 4) {
                    if (ChatRoomManager.getInstance().canManageUser(user.getId())) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                }

                // The report button, game list, subscribe, follow and mute states are set only on
                // the full card.
                updateReportButton(user);
                // Games are listed only while isFollowEnabled is true; otherwise the container
                // keeps what an earlier bind put there.
                if (AppSwitches.isFollowEnabled()) {
                    showGamePlays(context, containerLayout, user);
                }
                updateSubscribeButton(user, role);
                updateFollowButton(user);
                updateMuteButton();
            }
            // Runs in all three cases. setOnClickListener replaces the previous listener, so
            // repeated binds do not stack handlers. The report button is wired only in
            // updateReportButton, so it responds only on the full card when a report text is set.
            bindClicks();


        }

        private void bindClicks() {
            avatarView.setOnClickListener(this);
            usernameText.setOnClickListener(this);
            infoButton.setOnClickListener(this);
            focusButton.setOnClickListener(this);
            sendMsgButton.setOnClickListener(this);
            giftButton.setOnClickListener(this);
            holdMicButton.setOnClickListener(this);
            soundWheatButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            subscribeButton.setOnClickListener(this);
            bannedButton.setOnClickListener(this);
            blackButton.setOnClickListener(this);
        }

        /**
         * Template 9 hides the button for every role. For role 2 it is shown and styled by
         * getSubcribed(): values 1 and 2 pick the two looks that subscribedOnClick also uses, and
         * any other value keeps the previous text and colors.
         */
        private void updateSubscribeButton(ChatRoomUserEntity user, int role) {
            if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
                subscribeButton.setVisibility(View.GONE);
            } else if (role == 2) {
                subscribeButton.setVisibility(View.VISIBLE);
                if (user.getSubcribed() == 1) {
                    subscribeButton.setText(ResUtil.getString(R.string.a_1000048));
                    subscribeButton.setTextColor(ResUtil.getColor(R.color.color_7579F8));
                    subscribeButton.setBackgroundResource(R.drawable.bg_chatroom_havesubscribed);
                } else if (user.getSubcribed() == 2) {
                    subscribeButton.setText(ResUtil.getString(R.string.a_1000049));
                    subscribeButton.setTextColor(ResUtil.getColor(R.color.color_FFB8BDC6));
                    subscribeButton.setBackgroundResource(R.drawable.bg_chatroom_unhavesubscribed);
                }
            } else {
                subscribeButton.setVisibility(View.GONE);
            }
        }

        /**
         * A null or empty report text hides the button. Otherwise the icon depends on
         * ChatRoomUserActions.canManage(user): a report icon when it is false and a settings icon
         * when it is true. The text is always the Builder's report text.
         */
        private void updateReportButton(ChatRoomUserEntity user) {
            if (tagButton != null) {
                if (!TextUtils.isEmpty(params.reportText)) {
                    Drawable tag;
                    if (!ChatRoomUserActions.canManage(user)) {
                        tag = ResUtil.getDrawable(params.context, R.drawable.chat_room_report_icon);
                    } else {
                        tag = ResUtil.getDrawable(params.context, R.drawable.icon_chatroom_set);
                    }
                    tag.setBounds(0, 0, tag.getIntrinsicWidth(), tag.getIntrinsicHeight());
                    tagButton.setCompoundDrawables(tag, null, null, null);
                    tagButton.setText(params.reportText);
                    tagButton.setOnClickListener(this);
                } else {
                    tagButton.setVisibility(View.GONE);
                }
            }
        }

        /**
         * A follow value of 1 shows a_1403 in grey; any other value, including 0, shows a_1402 in
         * the accent color.
         */
        private void updateFollowButton(ChatRoomUserEntity user) {
            if (user.getFollow() == 1) {
                focusButton.setTextColor(ResUtil.getColor(R.color.color_666666));
                focusButton.setText(ResUtil.getString(R.string.a_1403));
            } else {
                focusButton.setTextColor(ResUtil.getColor(R.color.color_7579F8));
                focusButton.setText(ResUtil.getString(R.string.a_1402));
            }
        }

        /**
         * Reads params.muted from the Builder, not the user entity. muteOnClick later switches the
         * same button after a request.
         */
        private void updateMuteButton() {
            Drawable liuyan;
            if (params.muted) {//禁
                liuyan = ResUtil.getDrawable(params.context, R.drawable.icon_chatroom_bombbox_voice_d);
                soundWheatButton.setText(ResUtil.getString(R.string.a_1000054));
                soundWheatButton.setTextColor(ResUtil.getColor(R.color.color_666666));

            } else {
                liuyan = ResUtil.getDrawable(params.context, R.drawable.icon_bombbox_voice);
                soundWheatButton.setText(ResUtil.getString(R.string.a_1000055));
                soundWheatButton.setTextColor(ResUtil.getColor(R.color.color_7579F8));
            }
            liuyan.setBounds(0, 0, liuyan.getIntrinsicWidth(), liuyan.getIntrinsicHeight());
            soundWheatButton.setCompoundDrawables(liuyan, null, null, null);
        }

        /**
         * Rebuilds the list on each call: removeAllViews drops old items so a rebind does not
         * append duplicates. Each item is filled and made clickable only when getTags returns
         * exactly two entries, an icon URL and a name. With any other length, the item is still
         * added but stays empty and ignores taps.
         */
        private void showGamePlays(Context context, LinearLayout containerLayout, ChatRoomUserEntity user) {
            if (!ChatRoomUserActions.isLoggedInUser(user.getId())) {
                if (containerLayout != null) {
                    containerLayout.removeAllViews();
                }
                ArrayList<GameInfoEntity> playList = user.getPlays();
                // A null or empty list hides the container and returns before the subscribe check
                // below.
                if (playList == null || playList.size() == 0) {
                    containerLayout.setVisibility(View.GONE);
                    return;
                }
                for (int i = 0; i < playList.size(); i++) {
                    containerLayout.setVisibility(View.VISIBLE);
                    GameInfoEntity gameInfo = playList.get(i);
                    View playItem = View.inflate(context, R.layout.item_play_info, null);
                    CircleImageView gameIcon = (CircleImageView) playItem.findViewById(R.id.gameIcon);
                    TextView gamename = (TextView) playItem.findViewById(R.id.gamename);
                    TextView nums = (TextView) playItem.findViewById(R.id.num);
                    // The game id must parse as an int, or parseInt throws NumberFormatException
                    // and the rest of the list is not built.
                    String[] gameinfo = ModuleRouter.getInstance().getSubscriptionActions().getTags(Integer.parseInt(gameInfo.getGame_id()));
                    if (gameinfo.length == 2) {
                        String iconurl = gameinfo[0];
                        String gamenam = gameinfo[1];
                        ImageLoader3.getInstance().loadImage(iconurl, gameIcon, R.color.color_d7, R.color.color_d7);
                        // The accept-count description is formatted into the a_1000076 string.
                        nums.setText(ResUtil.getString(R.string.a_1000076, gameInfo.getAccept_num_desc()));
                        gamename.setText(gamenam);
                        // The lambda captures this item's game entity and the user, so each item
                        // orders its own game.
                        playItem.setOnClickListener((v) -> {
                            onGamePlayClick(context, gameInfo, user, v);
                        });
                    }
                    containerLayout.addView(playItem);
                }
            }
            // Runs even for users matched by isLoggedInUser, so non-role-2 users always lose the
            // subscribe button here.
            if (user.getRole() != 2) {
                subscribeButton.setVisibility(View.GONE);
            }
        }

        /**
         * Does nothing, and leaves the dialog open, when no game order actions are registered.
         * Room title and id default to empty and 0 when the room info or its room entity is
         * missing. The order is placed either way and the dialog is then dismissed.
         */
        private void onGamePlayClick(Context context, GameInfoEntity gameInfo, ChatRoomUserEntity user, View v) {
            if (ModuleRouter.getInstance().getGameOrderActions() != null) {
                String title = "";
                long roomId = 0l;
                if (ChatRoomManager.getInstance().getRoomInfo() != null) {
                    ChatRoomEntity chatRoomEntity = ChatRoomManager.getInstance().getRoomInfo().getRoom();
                    if (chatRoomEntity != null) {
                        title = chatRoomEntity.getTitle();
                        roomId = chatRoomEntity.getId();
                    }
                }
                // The int parsed from getT() goes in as the gender argument, so a non-numeric
                // value throws before any order starts. Area and price are passed as empty
                // strings.
                placeOrder(context, "聊天室", roomId, title, Integer.parseInt(gameInfo.getGame_id()), user.getId(), user.getNickname(), "", Integer.parseInt(user.getT()), "");
                // The analytics event is sent only when both a room id and a title were found.
                if (roomId != 0 && !StringUtils.isEmptyOrNullStr(title) && user != null) {
                    new EventTracker().setEvent("roomoperation").put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel()).put("chatroomID", roomId).put("chatroomName", title).put("roomObjectID", user.getId()).put("roomObjectName", user.getNickname()).put("roomoperation", "下单").send();
                }
                ChatRoomUserDialog.this.dismiss();
            }
        }

        /**
         * Fills an OrderMasterInfo with an accept count of 0 and passes it to
         * NewPayManager.startGamePay with the game, page name and store id and name. It then logs
         * a ClickPlace event whose order page is fixed, whatever orderPageName was.
         */
        public void placeOrder(Context context, String orderPageName, long storeId, String storeName, int gameId, String userId, String userName, String area,
                               int gender, String price) {
            OrderMasterInfo bean = new OrderMasterInfo();
            bean.setUser_name(userName);
            bean.setUser_id(String.valueOf(userId));
            bean.setAccept_num(0);
            bean.setHighest_level_desc(area);
            long serviceTime = TimeManager.getInstance().getServiceTime();
            // A gender of 0 is replaced by the server time cast to int, which keeps only its low
            // 32 bits; any other value is used as is. Example: gender 2 gives "2".
            bean.setUpdate_time(ValueOf.toString(gender == 0 ? (int) serviceTime : gender));
            // With the empty price passed from onGamePlayClick, the score is an empty string.
            bean.setScore(String.valueOf(price));

            NewPayManager.startGamePay(context, bean, gameId, 1, orderPageName, storeId, storeName);

            new EventTracker().setEvent("ClickPlace").put("orderpage", "聊天室").send();
        }


        /**
         * A null user leaves every view untouched. The views are null-checked one by one so this
         * can run before onCreate has found them.
         */
        private void updateUserInfo(ChatRoomUserEntity user) {
            if (user == null) {
                return;
            }
            if (usernameText != null) {
                usernameText.setText(user.getNickname());
                // Missing decorate info counts as plate id 0, which is still passed to the
                // renderer, unlike the decorations below that hide their view on 0.
                long cardId = user.getDecorateInfo() == null ? 0 : user.getDecorateInfo().getPlateId();
                VipResourceRenderer.showResourceWithFallback(usernameText, cardId, ValueOf.toString(user.getId()), "plate");
            }


            if (ageText != null) {
                Drawable shape = null;
                Drawable icon = null;
                // Gender "2" picks the female icon and background; any other value, including
                // null, picks the male ones.
                if ("2".equals(user.getGender())) {
                    icon = ResUtil.getDrawable(params.context, R.drawable.icon_chatroom_user_female);
                    shape = ResUtil.getDrawable(params.context, R.drawable.chat_room_woman_bg);
                } else {
                    icon = ResUtil.getDrawable(params.context, R.drawable.icon_chatroom_user_male);
                    shape = ResUtil.getDrawable(params.context, R.drawable.chat_room_male_bg);
                }
                sexIcon.setImageDrawable(icon);
                sexLayout.setBackground(shape);
                String age = user.getAge();
                if (!TextUtils.isEmpty(age)) {
                    // The age shows only when it is neither empty nor "0". Example: "18" is shown,
                    // while "0" and "" hide the view.
                    if (!age.equals("0")) {
                        ageText.setText(user.getAge());
                        ageText.setVisibility(View.VISIBLE);
                    } else {
                        ageText.setVisibility(View.GONE);
                    }
                } else {
                    ageText.setVisibility(View.GONE);
                }
            }
            // A VIP icon id of 0 or missing decorate info hides the icon; otherwise the renderer
            // loads it for this user's id.
            if (vipIcon != null) {
                if (user == null || user.getDecorateInfo() == null || user.getDecorateInfo().getVipIconId() == 0) {
                    vipIcon.setVisibility(View.GONE);
                } else {
                    vipIcon.setVisibility(View.VISIBLE);
                    long vipIconId = user.getDecorateInfo().getVipIconId();
                    VipResourceRenderer.showResourceSimple(vipIcon, vipIconId, ValueOf.toString(user.getId()));
                }
            }
            if (nobilityIcon != null) {
                if (user == null || user.getDecorateInfo() == null || user.getDecorateInfo().getNobilityIconId() == 0) {
                    nobilityIcon.setVisibility(View.GONE);
                } else {
                    nobilityIcon.setVisibility(View.VISIBLE);
                    long icon = user.getDecorateInfo().getNobilityIconId();
                    VipResourceRenderer.showResourceSimple(nobilityIcon, icon, ValueOf.toString(user.getId()));
                }
            }

            if (avatarView != null) {
                ImageRequestBuilder2.create()
                        .url(user.getAvatar())
                        .userId(user.getId())
                        .asAvatar()
                        .into(avatarView);
            }

            // Without an avatar frame the ring is made invisible rather than gone, so the avatar
            // keeps its position.
            if (vipCircleView != null) {
                if (user == null || user.getDecorateInfo() == null || user.getDecorateInfo().getAvatarFrameId() == 0) {
                    vipCircleView.setVisibility(View.INVISIBLE);
                } else {
                    vipCircleView.setVisibility(View.VISIBLE);
                    long id = user.getDecorateInfo().getAvatarFrameId();
                    VipResourceRenderer.showResourceSimple(vipCircleView, id, ValueOf.toString(user.getId()));
                }
            }

            // As with the bottom background, the default is applied only while the view has none.
            if (backgroundView != null && backgroundView.getBackground() == null) {
                BubbleHelper.applyWhiteBackgroundDefault(backgroundView, user.getId());
            }
            if (coverView != null) {
                // The cover needs decorate info with a non-zero vcard id; otherwise it is removed.
                if (user.getDecorateInfo() == null || user.getDecorateInfo().getVcardId() == 0) {
                    coverView.setVisibility(View.GONE);
                } else {
                    coverView.setVisibility(View.VISIBLE);
                    long id = user.getDecorateInfo().getVcardId();
                    VipResourceRenderer.showResourceSimple(coverView, id, user.getId());
                }
            }

        }


        /**
         * Template 9 always hides the badge. Role 1 hides it, roles 2 and 3 show their own badge,
         * and any other role leaves the badge as the layout or an earlier bind set it.
         */
        private void updateRoleIcon(int role) {
            if (permissionsText != null) {
                if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
                    permissionsText.setVisibility(View.GONE);
                    return;
                }
                if (role == 1) {
                    permissionsText.setVisibility(View.GONE);
                } else if (role == 2) {//房主
                    permissionsText.setVisibility(View.VISIBLE);
                    permissionsText.setBackgroundResource(R.drawable.chatroom_icon_master_small);
                } else if (role == 3) {//主持人
                    permissionsText.setVisibility(View.VISIBLE);
                    permissionsText.setBackgroundResource(R.drawable.chatroom_icon_compere_small);
                }
            }
        }


        /**
         * Does nothing without a listener. Each button sends one fixed code, except info, which
         * can send 21 or 24, and the name and avatar taps, which pass the nobility and owner
         * checks below before sending 27.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (params.listener != null) {
                if (id == R.id.tv_Havesubscribed) {//订阅
                    params.listener.ButtonOnClick(20);
                } else if (id == R.id.ivb_delete) {//删除
                    params.listener.ButtonOnClick(18);
                } else if (id == R.id.tvb_tag) {//举报
                    params.listener.ButtonOnClick(19);
                } else if (id == R.id.tvb_banned) {//禁言
                    params.listener.ButtonOnClick(34);
                } else if (id == R.id.tvb_black) {//拉黑
                    params.listener.ButtonOnClick(35);
                } else if (id == R.id.tv_Info) {//资料
                    // A manager viewing a user matched by isLoggedInUser gets code 21 instead of 24.
                    if (this.params.canManage) {
                        if (ChatRoomUserActions.isLoggedInUser(params.user.getId())) {
                            params.listener.ButtonOnClick(21);
                        } else {
                            params.listener.ButtonOnClick(24);
                        }
                    } else {
                        params.listener.ButtonOnClick(24);
                    }

                } else if (id == R.id.tv_Focuson) {//关注
                    params.listener.ButtonOnClick(22);
                } else if (id == R.id.tv_SendMsg) {//发消息
                    params.listener.ButtonOnClick(23);
                } else if (id == R.id.tv_gift) {//礼物
                    params.listener.ButtonOnClick(24);
                } else if (id == R.id.tv_Holdingmic) {
                    params.listener.ButtonOnClick(25);
                } else if (id == R.id.tv_soundwheat) {
                    params.listener.ButtonOnClick(26);
                } else if (id == R.id.tv_username || id == R.id.iv_user_avatar) {//显示用户信息
                    // user here is the dialog's field, since ViewHolder has no field of that name.
                    // When bind(user) was never called, the stored Params.user is used.
                    ChatRoomUserEntity userEntity = user == null ? params.user : user;
                    // Returns without a callback when canManageByNobility is false for this user's
                    // id and nobility info.
                    if (userEntity != null && !ChatRoomPermission.canManageByNobility(userEntity.getId(), userEntity.getNobilityInfo())) {
                        return;
                    }
                    int myRole = ChatRoomManager.getInstance().getRole();
                    int role = user != null ? user.getRole() : params.user.getRole();
                    // The owner's click is ignored only for a role-1 user not matched by
                    // isLoggedInUser while the owner's own role is 1.
                    if (this.params.owner) {
                        // Example: an owner viewer with myRole 1 tapping a role-1 user sends
                        // nothing, while the same tap on a role-2 user sends 27.
                        if (role != 1 || ChatRoomUserActions.isLoggedInUser(userEntity.getId()) || myRole != 1) {
                            params.listener.ButtonOnClick(27);
                        }
                    } else {
                        params.listener.ButtonOnClick(27);
                    }

                }
            }
        }
    }

    /**
     * Holder filled by the Builder and shared with the ViewHolder by reference through attachTo.
     * Later changes to its user, such as those from onIndexSelected, are visible on both sides.
     */
    public static class Params {


        /**
         * When null, every tap on the card is ignored.
         */
        ButtonClickListener listener;
        ChatRoomUserEntity user;
        String title;
        String subtitle;
        /**
         * canManage and owner steer which rows bind shows and which code the info button sends;
         * muted sets the first state of the mute button.
         */
        boolean canManage;
        boolean owner;
        boolean muted;
        int type;
        String reportText;

        /**
         * Used for drawables in the holder and as the dialog's own context in build.
         */
        private Context context;

        public Params(Context context) {
            this.context = context;
        }

        public void attachTo(final ViewHolder holder) {
            holder.params = this;
        }
    }

    /**
     * Each setter writes one Params field and returns the builder for chaining; none of them
     * checks its value.
     */
    public static class Builder {
        private Params params;

        public Builder(Context context) {
            params = new Params(context);
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }


        /**
         * A null or empty text hides the report button when the card binds.
         */
        public Builder setReportText(String reportText) {
            params.reportText = reportText;
            return this;
        }

        public Builder setListener(ButtonClickListener listener) {
            params.listener = listener;
            return this;
        }

        public Builder setType(int type) {
            params.type = type;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            params.subtitle = subtitle;
            return this;
        }

        public Builder setCanManage(boolean canManage) {
            params.canManage = canManage;
            return this;
        }

        public Builder setOwner(boolean owner) {
            params.owner = owner;
            return this;
        }

        public Builder setMuted(boolean muted) {
            params.muted = muted;
            return this;
        }

        /**
         * This user is what the card shows unless bind(user) replaces it.
         */
        public Builder setUser(ChatRoomUserEntity user) {
            params.user = user;
            return this;
        }

        /**
         * attachTo must run before show, because the first show calls onCreate, which binds
         * through holder.params. The dialog is shown only for an Activity context that is not
         * finishing; otherwise it is returned unshown.
         */
        public ChatRoomUserDialog build() {
            if (params == null) return null;
            ChatRoomUserDialog dlg = new ChatRoomUserDialog(params.context);
            params.attachTo(dlg.holder);
            if (params.context != null && params.context instanceof Activity) {
                if (!((Activity) (params.context)).isFinishing()) {
                    dlg.show();
                }
            }
            return dlg;
        }
    }

}
