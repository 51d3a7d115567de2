/*
 * Fills the views of recycled chat-room list rows, with one static bind method per message kind,
 * from the payload that a ChatRoomListMsgBean carries for that kind. Each binder reads its payload
 * bean and skips its work when that bean is null. It then sets names, avatars, role icons and
 * decoration icons through RoomUiHelper, VipResourceRenderer and the image builders, reading room
 * info and the room template from the ChatRoomManager singleton. Taps are passed to
 * ChatRoomFragment.onMsgItemClick with a numeric kind and a sub-index. Because holders are reused,
 * most visual toggles set both the shown and the hidden state, so an earlier row's look does not
 * leak through.
 */
package com.evmebex.chatroom.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.cmd.bean.ChatRoomBuyFansBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCritNotify;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomSurpriseMsgBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomSysNotify;
import com.evmebex.chatroom.cmd.bean.ChatRoomUserMsgNotify;
import com.evmebex.chatroom.cmd.bean.HighLight;
import com.evmebex.chatroom.cmd.bean.MatchUserSelectInfo;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomOfficialTipsBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomSubscribeRoomBean;
import com.evmebex.chatroom.fragment.chatroom.ChatRoomFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.env.ChatRoomPrefs;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.fresco.ImageListenerAdapter;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.image.ImageLoader3;
import com.evmebex.image.glide.LygImage;
import com.evmebex.refresh.lib.api.DensityHelper;
import com.evmebex.vip.decor.VipResourceRenderer;
import com.evmebex.widgets.NumberToImageView;

import java.util.List;

/**
 * Holds only static helpers and one nested listener class, with no instance state. Every input
 * arrives as a parameter, and shared room data is read from ChatRoomManager.getInstance() at bind
 * time.
 */
public class ChatRoomMsgViews {
     public static void init() {
     }


     /**
      * Binds a fan-purchase row: the buyer's name, the getCompereName name, the buyer's VIP and
      * nobility icons, and a suffix chosen by level. When the payload is null nothing is touched,
      * so a reused holder keeps whatever it showed before.
      */
     public static void bindBuyFans(final ChatRoomFragment fragment, final BaseViewHolder helper, final ChatRoomListMsgBean listMsgBean) {
          TextView tvName = helper.getView(R.id.cr_user_name);
          TextView tvName1 = helper.getView(R.id.cr_user_name1);
          TextView actor = helper.getView(R.id.buyFansSuffix);
          ChatRoomBuyFansBean bean = listMsgBean.getChatRoomBuyFansBean();
          if (bean != null) {
               // A missing user or blank name becomes an empty string, so a reused row is cleared
               // instead of keeping the previous buyer's name.
               tvName.setText(bean.getUser() != null && !StringUtils.isEmptyOrNullStr(bean.getUser().getUsername()) ? bean.getUser().getUsername() : "");
               tvName1.setText(StringUtils.isEmptyOrNullStr(bean.getCompereName()) ? "" : bean.getCompereName());

               ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.GONE);

               // This user object feeds both icon checks below; a null user hides both the VIP and
               // the nobility icon.
               UserInfoBean user = bean.getUser();

               // An icon id of 0 or missing decorate info hides the view. Otherwise the view is
               // made visible before the renderer loads that id for this user.
               if (user != null && user.getDecorateInfo() != null && user.getDecorateInfo().getVipIconId() != 0) {
                    ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.VISIBLE);
                    long vipFrameId = user.getDecorateInfo().getVipIconId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVip), vipFrameId, user.getUser_id());
               } else {
                    ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.GONE);
               }
               if (user != null && user.getDecorateInfo() != null && user.getDecorateInfo().getNobilityIconId() != 0) {
                    ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.VISIBLE);
                    long nobilityFrameId = user.getDecorateInfo().getNobilityIconId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivNobility), nobilityFrameId, user.getUser_id());
               } else {
                    ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.GONE);
               }

               // The adapter position is read when the tap happens rather than at bind time, so it
               // still matches the row after items above it are inserted or removed. The buyer
               // name sends kind 10 with sub-index 0.
               tvName.setOnClickListener(v -> {
                    if (fragment != null) {
                         fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 10, 0);
                    }
               });


               // The second name sends the same kind 10 with sub-index 1, which lets the fragment
               // tell the two names apart.
               tvName1.setOnClickListener(v -> {
                    if (fragment != null) {
                         fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 10, 1);
                    }
               });


               // Levels 1, 2 and 3 each fill the shared format string with a different seat
               // string. Any other level leaves the suffix text unchanged from this holder's last
               // bind.
               switch (bean.getLevel()) {
                    case 1:
                         actor.setText(ResUtil.getString(R.string.chat_room_radio_buy_fan_as, ResUtil.getString(R.string.chat_room_raio_pay_seat_0)));
                         break;
                    case 2:
                         actor.setText(ResUtil.getString(R.string.chat_room_radio_buy_fan_as, ResUtil.getString(R.string.chat_room_raio_pay_seat_1)));
                         break;
                    case 3:
                         actor.setText(ResUtil.getString(R.string.chat_room_radio_buy_fan_as, ResUtil.getString(R.string.chat_room_raio_pay_seat_2)));
                         break;
               }

          }
     }

     /**
      * Delegates the whole row to RoomUiHelper.bindOfficialNotice with the given context; a null
      * payload leaves the view as it was.
      */
     public static void bindOfficialTips(Context context, BaseViewHolder helper, ChatRoomListMsgBean listMsgBean) {
          TextView officialTipsContent = helper.getView(R.id.cr_official_news_tv);
          ChatRoomOfficialTipsBean bean = listMsgBean.getChatRoomOfficialTipsBean();
          if (bean != null) {
               RoomUiHelper.bindOfficialNotice(context, officialTipsContent, bean.getContent());
          }
     }


     /**
      * Binds an ordinary chat message: the plate behind the name, text colour by type and sender,
      * fan-level badge, avatar and frame, truncated name, role, VIP and nobility icons, emoji text
      * and bubble. The two click listeners at the end are installed even when the payload is null.
      */
     public static void bindReceiveMsg(final ChatRoomFragment fragment, final BaseViewHolder helper, final ChatRoomListMsgBean listMsgBean) {

          TextView content = helper.getView(R.id.chat_recevie_msg);
          TextView tvName = helper.getView(R.id.tvName);
          SimpleDraweeView fansLevel = helper.getView(R.id.ivFansLevel);

          ChatRoomMsgBean bean = listMsgBean.getChatRoomMsgBean();
          if (bean != null) {

               // Missing decorate info is passed as plate id 0. The numeric user id is turned into
               // a string, and the fixed key "plate" goes with it to the renderer.
               VipResourceRenderer.showResourceWithFallback(tvName, bean.getDecorateInfo() == null ? 0 : bean.getDecorateInfo().getPlateId(), ValueOf.toString(bean.getUserId()),
                       "plate");

               // Messages of type "welcome" get a fixed text colour, and their name gets a
               // background resource that is set after the plate call above.
               if ("welcome".equals(bean.getType())) {
                    content.setTextColor(0xff19c8a9);
                    tvName.setBackgroundResource(R.drawable.trans_1px);
               } else {
                    // For other types the text is tinted only when the sender id is nonzero and
                    // equals, as a string, the id of the first entry in the room's getShzb list.
                    // Every link of that chain is null-checked, and an empty list falls through to
                    // the default colour.
                    if (bean.getUserId() != 0 && ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getShzb() != null && ChatRoomManager.getInstance().getRoomInfo().getShzb().size() > 0 &&
                            ChatRoomManager.getInstance().getRoomInfo().getShzb().get(0) != null &&
                            ChatRoomManager.getInstance().getRoomInfo().getShzb().get(0).getId() != null && ChatRoomManager.getInstance().getRoomInfo().getShzb().get(0).getId().equals(ValueOf.toString(bean.getUserId()))) {
                         content.setTextColor(0xfffbcb5e);
                    } else {
                         content.setTextColor(0xffF6F6F6);
                    }
               }

               // Fan levels 1 to 3 each load one of three local badge drawables. Any other value,
               // 0 included, hides the badge so a reused row does not keep an old one.
               switch (bean.getFansLevel4ChatRoomRadio()) {
                    case 1:
                         fansLevel.setVisibility(View.VISIBLE);
                         ImageRequestBuilder2.create().load(SourceWapper.res(R.drawable.chatroom_ic_radio_fans_high))
                                 .into(fansLevel);
                         break;
                    case 2:
                         fansLevel.setVisibility(View.VISIBLE);
                         ImageRequestBuilder2.create().load(SourceWapper.res(R.drawable.chatroom_ic_radio_fans_middle))
                                 .into(fansLevel);
                         break;
                    case 3:
                         fansLevel.setVisibility(View.VISIBLE);
                         ImageRequestBuilder2.create().load(SourceWapper.res(R.drawable.chatroom_ic_radio_fans_low))
                                 .into(fansLevel);
                         break;
                    default:
                         fansLevel.setVisibility(View.GONE);
                         break;
               }

               //头像
               ImageRequestBuilder2.create().load(bean.getAvatar()).userId(bean.getUserId()).asCircle()
                       .into(helper.getView(R.id.civAvatar));

               // A frame id of 0 means no frame. The frame is made INVISIBLE rather than GONE so
               // it keeps its layout space and the avatar does not shift.
               if (bean.getDecorateInfo() != null && bean.getDecorateInfo().getAvatarFrameId() != 0) {
                    helper.getView(R.id.ivVipCircle).setVisibility(View.VISIBLE);
                    long vipIconId = bean.getDecorateInfo().getAvatarFrameId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVipCircle), vipIconId, ValueOf.toString(bean.getUserId()));
               } else {
                    helper.getView(R.id.ivVipCircle).setVisibility(View.INVISIBLE);
               }

               //昵称
               String userNameStr = bean.getUserName();
               // Names longer than 10 characters are cut to the first 10 plus "...". For example,
               // "abcdefghijkl" (12 characters) shows as "abcdefghij...". A name of exactly 10
               // characters stays whole, and a null name goes to setText unchanged.
               if (userNameStr != null && userNameStr.length() > 10) {
                    tvName.setText(userNameStr.substring(0, 10) + "...");
               } else {
                    tvName.setText(userNameStr);
               }

               //内容
               content.setText(bean.getContent() == null ? "" : bean.getContent());
               // With a nonzero user id the icon comes from getRoleIcon, which also receives the
               // id as a string. With id 0, only the identity is used, through getSimpleRoleIcon.
               int role;
               if (bean.getUserId() != 0) {
                    role = RoomUiHelper.getRoleIcon(bean.getIdentity(), ValueOf.toString(bean.getUserId()));
               } else {
                    role = RoomUiHelper.getSimpleRoleIcon(bean.getIdentity());
               }
               // Room template 9 always hides the role icon. Otherwise the returned value is used
               // as a drawable resource id, and a result of 0 or 1 hides the view instead.
               if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
                    ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.GONE);
               } else if (role != 1 && role != 0) {
                    ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView(R.id.ivRole)).setImageResource(role);
               } else {
                    ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.GONE);
               }


               // The VIP and nobility icons follow the same rule as the avatar frame but collapse
               // with GONE when their id is 0 or decorate info is missing.
               if (bean != null && bean.getDecorateInfo() != null && bean.getDecorateInfo().getVipIconId() != 0) {
                    ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.VISIBLE);
                    long vipFrameId = bean.getDecorateInfo().getVipIconId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVip), vipFrameId, ValueOf.toString(bean.getUserId()));
               } else {
                    ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.GONE);
               }
               if (bean != null && bean.getDecorateInfo() != null && bean.getDecorateInfo().getNobilityIconId() != 0) {
                    ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.VISIBLE);
                    long nobilityFrameId = bean.getDecorateInfo().getNobilityIconId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivNobility), nobilityFrameId, ValueOf.toString(bean.getUserId()));
               } else {
                    ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.GONE);
               }
               // The content is passed again to RoomUiHelper.bindEmojiText, using the view's own
               // context, after the plain setText above.
               RoomUiHelper.bindEmojiText(content.getContext(), content, bean.getContent());
               //聊天气泡
               if (bean.getDecorateInfo() != null && bean.getDecorateInfo().getBubbleId() != 0) {
                    long bubbleId = bean.getDecorateInfo().getBubbleId();
                    VipResourceRenderer.showResource(content, bubbleId, "room", ValueOf.toString(bean.getUserId()));
               } else {
                    content.setBackgroundResource(com.evmebex.common.R.drawable.chatroom_bg_chat_msg_content);
               }

          }
          // Both listeners are ChatRoomMsgClickListener instances that take the adapter position
          // now, at bind time, unlike the lambdas elsewhere that read it when tapped.
          tvName.setOnClickListener(new ChatRoomMsgClickListener(fragment, listMsgBean, helper.getAdapterPosition()));
          helper.getView(R.id.civAvatar).setOnClickListener(new ChatRoomMsgClickListener(fragment, listMsgBean, helper.getAdapterPosition()));

     }

     /**
      * Binds a gift row in chat style: sender plate, avatar and frame, truncated sender name, a
      * text built from the receiver and gift names, the gift picture, and the sender's role and
      * decoration icons. Sender details come from getSender, which may be null, while ids come
      * from getSender_id.
      */
     public static void bindReceiveGift(final ChatRoomFragment fragment, final BaseViewHolder helper, final ChatRoomListMsgBean listMsgBean) {
          //礼物文本
          TextView content = helper.getView(R.id.chat_recevie_msg);
          //昵称
          TextView tvName = helper.getView(R.id.tvName);
          //礼物图片
          SimpleDraweeView gift_img = helper.getView(R.id.gifts_img);


          ChatRoomReceiveGiftBean bean = listMsgBean.getChatRoomGiftsBean();
          if (bean != null) {

               // A null sender or missing decorate info yields plate id 0; the id passed is
               // getSender_id as a string.
               VipResourceRenderer.showResourceWithFallback(tvName, bean.getSender() != null && bean.getSender().getDecorateInfo() != null ? bean.getSender().getDecorateInfo().getPlateId() : 0, ValueOf.toString(bean.getSender_id()),
                       "plate");

               //头像
               ImageRequestBuilder2.create().load(bean.getSender() != null ? bean.getSender().getAvatar() : "")
                       .userId(bean.getSender_id()).asCircle()
                       .into(helper.getView(R.id.civAvatar));

               // The frame lookup uses getSender().getUser_id(), while the avatar request above
               // uses getSender_id().
               if (bean.getSender() != null && bean.getSender().getDecorateInfo() != null && bean.getSender().getDecorateInfo().getAvatarFrameId() != 0) {
                    helper.getView(R.id.ivVipCircle).setVisibility(View.VISIBLE);
                    long vipIconId = bean.getSender().getDecorateInfo().getAvatarFrameId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVipCircle), vipIconId, ValueOf.toString(bean.getSender().getUser_id()));
               } else {
                    helper.getView(R.id.ivVipCircle).setVisibility(View.INVISIBLE);
               }

               //昵称
               String userNameStr = bean.getSender_name();
               if (userNameStr != null && userNameStr.length() > 10) {
                    tvName.setText(userNameStr.substring(0, 10) + "...");
               } else {
                    tvName.setText(userNameStr);
               }
               //内容
               content.setText(bean.getGiftEntity() != null ?
                       ResUtil.getString(R.string.chat_room_gift_box,
                               bean.getReceiver_name(),
                               StringUtils.isEmptyOrNullStr(bean.getGiftEntity().getName()) ? "" : bean.getGiftEntity().getName())
                       : "");

               //礼物图片
               GiftEntity giftEntity = bean.getGiftEntity() != null ? (GiftEntity) bean.getGiftEntity().getExtInfo() : null;
               // The gift's extra info is cast to GiftEntity. When it is missing, the default gift
               // drawable is loaded instead.
               if (giftEntity != null) {
                    // A gift status of 3 loads the remote https small picture. Any other status
                    // loads the small-picture file that GiftCache keeps in its folder for that
                    // gift id.
                    String smallPic = giftEntity.getGift_status() == 3 ? giftEntity.getSl_https() : SourceWapper.file(GiftCache.getInstance().getGiftFileInFolder(giftEntity.getGid(), giftEntity.getSl()));
                    ImageRequestBuilder2.create().load(smallPic).noFade().placeholder(R.drawable.icon_gift_default).userId(0).noFade().into(gift_img);
               } else {
                    ImageRequestBuilder2.create().load(SourceWapper.res(R.drawable.icon_gift_default)).noFade().userId(0).noFade().into(gift_img);
               }

               // The role icon follows the same rule as chat messages, using the sender's role and
               // sender id.
               int role;
               if (bean.getSender_id() != 0) {
                    role = RoomUiHelper.getRoleIcon(bean.getSend_role(), ValueOf.toString(bean.getSender_id()));
               } else {
                    role = RoomUiHelper.getSimpleRoleIcon(bean.getSend_role());
               }
               if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
                    ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.GONE);
               } else if (role != 1 && role != 0) {
                    ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView(R.id.ivRole)).setImageResource(role);
               } else {
                    ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.GONE);
               }

               if (bean.getSender() != null && bean.getSender().getDecorateInfo() != null && bean.getSender().getDecorateInfo().getVipIconId() != 0) {
                    ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.VISIBLE);
                    long vipFrameId = bean.getSender().getDecorateInfo().getVipIconId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVip), vipFrameId, ValueOf.toString(bean.getSender().getUser_id()));
               } else {
                    ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.GONE);
               }
               if (bean.getSender() != null && bean.getSender().getDecorateInfo() != null && bean.getSender().getDecorateInfo().getNobilityIconId() != 0) {
                    ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.VISIBLE);
                    long nobilityFrameId = bean.getSender().getDecorateInfo().getNobilityIconId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivNobility), nobilityFrameId, ValueOf.toString(bean.getSender().getUser_id()));
               } else {
                    ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.GONE);
               }

          }
          // The name uses ChatRoomMsgClickListener, which fixes the position now and reports kind
          // 2. The avatar sends kind 12 with sub-index -1 and reads the position when tapped, so
          // the two taps reach the fragment with different kinds.
          tvName.setOnClickListener(new ChatRoomMsgClickListener(fragment, listMsgBean, helper.getAdapterPosition()));
          helper.getView(R.id.civAvatar).setOnClickListener(v -> {
               if (fragment != null) {
                    fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 12, -1);
               }
          });

     }


     /**
      * Binds an enter-room row. Role 4 takes a fixed path with resource strings, a fixed role
      * icon, a resource name colour, and hidden VIP and nobility icons. Any other role shows the
      * user name with the usual role and decoration logic.
      */
     public static void bindEnterRoom(final ChatRoomFragment fragment, final BaseViewHolder helper, final ChatRoomListMsgBean listMsgBean) {
          TextView tvName = helper.getView(R.id.cr_user_name);
          ChatRoomIntoOutBean bean = listMsgBean.getChatRoomIntoRoomBean();
          if (bean != null) {
               final int role = bean.getRole();
               if (role == 4) {
                    ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView(R.id.ivRole)).setImageResource(R.drawable.chatroom_icon_xitong_small);
                    ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.GONE);
                    ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.GONE);
                    tvName.setText(ResUtil.getString(R.string.a_1000209));
                    ((TextView) helper.getView(R.id.enter_room)).setText(ResUtil.getString(R.string.a_1000208));
                    tvName.setTextColor(ResUtil.getColor(R.color.color_FFC441));
                    // The listener is replaced by one that calls the empty onViewDetached, so a
                    // reused row no longer forwards taps meant for an earlier user.
                    tvName.setOnClickListener(v -> onViewDetached(v));
               } else {
                    ((TextView) helper.getView(R.id.enter_room)).setText(ResUtil.getString(R.string.chat_room_enter));
                    tvName.setTextColor(0xffe7e8f2);
                    tvName.setText(StringUtils.isEmptyOrNullStr(bean.getUsername()) ? "" : bean.getUsername());
                    int roleIN;
                    // Here the user id is a String, and an empty one selects getSimpleRoleIcon.
                    // isEmpty is called on it directly, so getUserId must not return null.
                    if (!bean.getUserId().isEmpty()) {
                         roleIN = RoomUiHelper.getRoleIcon(bean.getRole(), bean.getUserId());
                    } else {
                         roleIN = RoomUiHelper.getSimpleRoleIcon(bean.getRole());
                    }
                    // The hide test here combines the raw role (1 hides) with the resolved icon (0
                    // hides), while the other binders test only the resolved value against 0 and
                    // 1.
                    if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
                         ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.GONE);
                    } else if (role != 1 && roleIN != 0) {
                         ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.VISIBLE);
                         ((ImageView) helper.getView(R.id.ivRole)).setImageResource(roleIN);
                    } else {
                         ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.GONE);
                    }

                    if (bean != null && bean.getDecorateInfo() != null && bean.getDecorateInfo().getVipIconId() != 0) {
                         ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.VISIBLE);
                         long vipFrameId = bean.getDecorateInfo().getVipIconId();
                         VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVip), vipFrameId, ValueOf.toString(bean.getUserId()));
                    } else {
                         ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.GONE);
                    }
                    if (bean != null && bean.getDecorateInfo() != null && bean.getDecorateInfo().getNobilityIconId() != 0) {
                         ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.VISIBLE);
                         long nobilityFrameId = bean.getDecorateInfo().getNobilityIconId();
                         VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivNobility), nobilityFrameId, ValueOf.toString(bean.getUserId()));
                    } else {
                         ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.GONE);
                    }
                    // Name taps send kind 5 with sub-index -1; rows with role 4 never set this
                    // listener.
                    tvName.setOnClickListener(v -> {
                         if (fragment != null) {
                              fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 5, -1);
                         }
                    });
               }
          }
     }


     /**
      * Binds a gift-detail row with a sender and a receiver: a count drawn as images, both avatar
      * frames, both names, the sender's role and decoration, the gift image with an optional
      * label, and four tap targets. Only the count view setup runs when the payload is null.
      */
     public static void bindGiftDetail(final ChatRoomFragment fragment, final BaseViewHolder helper, final ChatRoomListMsgBean listMsgBean) {
          TextView senderName = helper.getView(R.id.tvName);
          NumberToImageView mGiftNumRl = helper.getView(R.id.gifts_num_rl);
          // Digit images and a 12dp size converted to pixels are set on every bind, before the
          // payload check.
          int[] numberRes = ResUtil.getResArray(R.array.number_images);
          mGiftNumRl.setNumberImageResIds(DensityHelper.dp2px(12.0F), numberRes);

          ChatRoomReceiveGiftBean bean = listMsgBean.getChatRoomGiftsBean();
          if (bean != null) {
               int number = bean.getGift_num();
               // Counts above 1 are shown, for example 25. A count of 1 or less hides the view, so
               // a single gift shows no number.
               if (number > 1) {
                    mGiftNumRl.show(number);
                    mGiftNumRl.setVisibility(View.VISIBLE);
               } else {
                    mGiftNumRl.setVisibility(View.GONE);
               }

               //头像
               ImageRequestBuilder2.create().load(bean.getSender() != null ? bean.getSender().getAvatar() : "")
                       .userId(bean.getSender_id()).asCircle()
                       .into(helper.getView(R.id.civAvatar));

               if (bean.getSender() != null && bean.getSender().getDecorateInfo() != null && bean.getSender().getDecorateInfo().getAvatarFrameId() != 0) {
                    helper.getView(R.id.ivVipCircle).setVisibility(View.VISIBLE);
                    long vipIconId = bean.getSender().getDecorateInfo().getAvatarFrameId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVipCircle), vipIconId, ValueOf.toString(bean.getSender().getUser_id()));
               } else {
                    helper.getView(R.id.ivVipCircle).setVisibility(View.INVISIBLE);
               }

               // The receiver's frame is checked separately through getReceiver and written to the
               // second frame view, which is made INVISIBLE when no frame applies.
               if (bean.getReceiver() != null && bean.getReceiver().getDecorateInfo() != null && bean.getReceiver().getDecorateInfo().getAvatarFrameId() != 0) {
                    helper.getView(R.id.ivVipCircle1).setVisibility(View.VISIBLE);
                    long vipIconId = bean.getReceiver().getDecorateInfo().getAvatarFrameId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVipCircle1), vipIconId, ValueOf.toString(bean.getReceiver().getUser_id()));
               } else {
                    helper.getView(R.id.ivVipCircle1).setVisibility(View.INVISIBLE);
               }

               //赠送人昵称
               senderName.setText(StringUtils.isEmptyOrNullStr(bean.getSender_name()) ? "" : bean.getSender_name());

               // The plate is applied after the name text, with id 0 when the sender or its
               // decorate info is missing.
               VipResourceRenderer.showResourceWithFallback(senderName, bean.getSender() != null && bean.getSender().getDecorateInfo() != null ? bean.getSender().getDecorateInfo().getPlateId() : 0, ValueOf.toString(bean.getSender_id()),
                       "plate");
               //接收人昵称
               ((TextView) helper.getView(R.id.tvName1)).setText(StringUtils.isEmptyOrNullStr(bean.getReceiver_name()) ? "" : bean.getReceiver_name());
               int role;
               if (bean.getSender_id() != 0) {
                    role = RoomUiHelper.getRoleIcon(bean.getSend_role(), ValueOf.toString(bean.getSender_id()));
               } else {
                    role = RoomUiHelper.getSimpleRoleIcon(bean.getSend_role());
               }
               if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
                    ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.GONE);
               } else if (role != 1 && role != 0) {
                    ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView(R.id.ivRole)).setImageResource(role);
               } else {
                    ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.GONE);
               }


               if (bean.getSender() != null && bean.getSender().getDecorateInfo() != null && bean.getSender().getDecorateInfo().getVipIconId() != 0) {
                    ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.VISIBLE);
                    long vipFrameId = bean.getSender().getDecorateInfo().getVipIconId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVip), vipFrameId, ValueOf.toString(bean.getSender().getUser_id()));
               } else {
                    ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.GONE);
               }
               if (bean.getSender() != null && bean.getSender().getDecorateInfo() != null && bean.getSender().getDecorateInfo().getNobilityIconId() != 0) {
                    ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.VISIBLE);
                    long nobilityFrameId = bean.getSender().getDecorateInfo().getNobilityIconId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivNobility), nobilityFrameId, ValueOf.toString(bean.getSender().getUser_id()));
               } else {
                    ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.GONE);
               }

               //礼物图片
               GiftEntity giftItem = bean.getGiftEntity();
               // ImageLoader3 receives the cached file path, the https URL, whether the status is
               // 3, the update time, and the default gift drawable for both the placeholder and
               // the error image.
               if (giftItem != null) {
                    ImageLoader3.getInstance().loadGift(GiftCache.getInstance().getGiftFileInFolder(giftItem.getGid(), giftItem.getSl()), giftItem.getSl_https(), giftItem.getGift_status() == 3, (ImageView) helper.getView(R.id.gifts_img), giftItem.getUpdate_time(), R.drawable.icon_gift_default, R.drawable.icon_gift_default);
                    java.util.List<Integer> scope = giftItem.getScopeList();
                    java.util.List<Integer> action = giftItem.getActionList();
                    ((TextView) helper.getView(R.id.tvName2)).setVisibility(View.VISIBLE);
                    // The label shows the privilege description plus "-" only when the scope
                    // contains 4, the privilege config exists, and the action list contains 8 or
                    // 9. Otherwise, action 12 shows a fixed string and anything else hides the
                    // label. contains is called on the action list directly, so it must be
                    // non-null whenever a gift entity exists.
                    if (scope != null && scope.size() > 0 && scope.contains(4)
                            && giftItem.getConfigPrivilege() != null && (action.contains(9) || action.contains(8))) {
                         ((TextView) helper.getView(R.id.tvName2)).setText(new StringBuilder(giftItem.getConfigPrivilege().getDesc()).append("-"));
                    } else if (action.contains(12)) {
                         ((TextView) helper.getView(R.id.tvName2)).setText(ResUtil.getString(R.string.chat_room_gift_msg_cirt));
                    } else {
                         ((TextView) helper.getView(R.id.tvName2)).setVisibility(View.GONE);
                    }
               } else {
                    ((TextView) helper.getView(R.id.tvName2)).setVisibility(View.GONE);
                    // Without a gift entity the label is hidden and an empty path is loaded, which
                    // leaves the view to the default gift drawable passed as placeholder and
                    // error.
                    ImageLoader3.getInstance().loadImage("", (ImageView) helper.getView(R.id.gifts_img), R.drawable.icon_gift_default, R.drawable.icon_gift_default);
               }

               //赠送用户
               senderName.setOnClickListener(v -> {
                    // The sender name and avatar both report kind 6 with sub-index 1; the receiver
                    // name and avatar below report sub-index 2.
                    if (fragment != null) {
                         fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 6, 1);
                    }
               });

               helper.getView(R.id.civAvatar).setOnClickListener(v -> {
                    if (fragment != null) {
                         fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 6, 1);
                    }
               });

               //接受用户
               ((TextView) helper.getView(R.id.tvName1)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         if (fragment != null) {
                              fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 6, 2);
                         }
                    }
               });

               helper.getView(R.id.civAvatar1).setOnClickListener(v -> {
                    if (fragment != null) {
                         fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 6, 2);
                    }
               });
          }
     }


     /**
      * Binds a subscribe prompt showing the room avatar and a tap target that asks the fragment to
      * subscribe. Returns at once when the payload is null.
      */
     public static void bindSubscribeRoom(final ChatRoomFragment fragment, final BaseViewHolder helper, final ChatRoomListMsgBean listMsgBean) {
          LinearLayout subscribe_room = helper.getView(R.id.subscribe_room_ll);

          ChatRoomSubscribeRoomBean bean = listMsgBean.getChatRoomSubscribeRoomBean();
          if (bean == null) return;

          // The avatar loads only when room info, its room and that room's title are all non-null.
          // The URL comes from roomAvatarUrl with the payload's room id and the room's getT value,
          // using a circle crop and the unlogin drawable as placeholder and error.
          if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle() != null) {
               LygImage.loadUrl(ImageLoader3.getInstance().roomAvatarUrl(ValueOf.toString(bean.getRoomId()), ChatRoomManager.getInstance().getRoomInfo().getRoom().getT())).apply()
                       .dontAnimate()
                       .circleCrop()
                       .placeholderRes(R.drawable.unlogin_avatar)
                       .errorRes(R.drawable.unlogin_avatar)
                       .scaleType(ImageView.ScaleType.CENTER_CROP)
                       .dontAnimate()
                       .show(helper.getView(R.id.civAvatar));
          }


          // The room id comes from the payload captured at bind time, while the position is read
          // on tap. With no fragment the tap does nothing.
          subscribe_room.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (fragment != null) {
                         fragment.subscribeRoom(bean.getRoomId(), helper.getAdapterPosition());
                    }
               }
          });
     }


     /**
      * Binds a match row that pairs the getPublished user with the love user. It shows two
      * circular avatars, the publisher's frame and plate, both names, four tap targets, and the
      * publisher's role and decoration icons. Returns at once on a null payload.
      */
     public static void bindMatchUser(final ChatRoomFragment fragment, final BaseViewHolder helper, final ChatRoomListMsgBean listMsgBean) {
          TextView tvName = helper.getView(R.id.tvName);
          TextView tvName1 = helper.getView(R.id.tvName1);

          MatchUserSelectInfo bean = listMsgBean.getMatchUserSelectInfo();
          if (bean == null) return;
          // Both avatars are requested with skipCache, and the user id is passed as a string
          // through userIdString.
          ImageRequestBuilder2.create().load(bean.getPublishedUserAvatar())
                  .userIdString(bean.getPublishedUserId()).asCircle().noFade().skipCache().noFade()
                  .into(helper.getView(R.id.civAvatar));

          if (bean.getPublished() != null && bean.getPublished().getDecorateInfo() != null && bean.getPublished().getDecorateInfo().getAvatarFrameId() != 0) {
               helper.getView(R.id.ivVipCircle).setVisibility(View.VISIBLE);
               long vipIconId = bean.getPublished().getDecorateInfo().getAvatarFrameId();
               VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVipCircle), vipIconId, ValueOf.toString(bean.getPublished().getUser_id()));
          } else {
               helper.getView(R.id.ivVipCircle).setVisibility(View.INVISIBLE);
          }

          ImageRequestBuilder2.create().load(bean.getLoveUserAvatar())
                  .userIdString(bean.getLoveUserId()).asCircle().noFade().skipCache().noFade()
                  .into(helper.getView(R.id.civAvatar1));

          // Unlike the other binders, the plate here goes through showResourceSimple, with id 0
          // when the publisher or its decorate info is missing.
          VipResourceRenderer.showResourceSimple(tvName, bean.getPublished() != null && bean.getPublished().getDecorateInfo() != null ? bean.getPublished().getDecorateInfo().getPlateId() : 0, ValueOf.toString(bean.getPublishedUserId()));

          tvName.setText(StringUtils.isEmptyOrNullStr(bean.getPublishedUserName()) ? "" : bean.getPublishedUserName());

          tvName1.setText(StringUtils.isEmptyOrNullStr(bean.getLoveUserName()) ? "" : bean.getLoveUserName());

          // Taps reach the fragment only while isAlived returns true. The publisher's name and
          // avatar send kind 7 with sub-index 0, and the other user's name and avatar send kind 7
          // with sub-index 1.
          tvName.setOnClickListener(v -> {
               if (fragment != null && fragment.isAlived()) {
                    fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 7, 0);
               }
          });

          helper.getView(R.id.civAvatar).setOnClickListener(v -> {
               if (fragment != null && fragment.isAlived()) {
                    fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 7, 0);
               }
          });

          tvName1.setOnClickListener(v -> {
               if (fragment != null && fragment.isAlived()) {
                    fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 7, 1);
               }
          });

          helper.getView(R.id.civAvatar1).setOnClickListener(v -> {
               if (fragment != null && fragment.isAlived()) {
                    fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 7, 1);
               }
          });

          int role;
          // getUser_id is a String here. A null publisher or id falls back to getSimpleRoleIcon
          // with the publisher's identity.
          if (bean.getPublished() != null && bean.getPublished().getUser_id() != null) {
               role = RoomUiHelper.getRoleIcon(bean.getPublishedIdentity(), bean.getPublished().getUser_id());
          } else {
               role = RoomUiHelper.getSimpleRoleIcon(bean.getPublishedIdentity());
          }
          if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
               ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.GONE);
          } else if (role != 1 && role != 0) {
               ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.VISIBLE);
               ((ImageView) helper.getView(R.id.ivRole)).setImageResource(role);
          } else {
               ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.GONE);
          }


          if (bean.getPublished() != null && bean.getPublished().getDecorateInfo() != null && bean.getPublished().getDecorateInfo().getVipIconId() != 0) {
               ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.VISIBLE);
               long vipFrameId = bean.getPublished().getDecorateInfo().getVipIconId();
               VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVip), vipFrameId, ValueOf.toString(bean.getPublished().getUser_id()));
          } else {
               ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.GONE);
          }
          if (bean.getPublished() != null && bean.getPublished().getDecorateInfo() != null && bean.getPublished().getDecorateInfo().getNobilityIconId() != 0) {
               ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.VISIBLE);
               long nobilityFrameId = bean.getPublished().getDecorateInfo().getNobilityIconId();
               VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivNobility), nobilityFrameId, ValueOf.toString(bean.getPublished().getUser_id()));
          } else {
               ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.GONE);
          }

     }

     /**
      * Binds a big-emoji row: name and plate, avatar and frame, role and decoration icons, the
      * emoji image, and the bubble drawn on the background container.
      */
     public static void bindBigEmoji(final ChatRoomFragment fragment, final BaseViewHolder helper, final ChatRoomListMsgBean listMsgBean) {
          SimpleDraweeView chat_big_emoji = helper.getView(R.id.chat_big_emoji_recevie_msg);
          //昵称
          TextView nickName = helper.getView(R.id.tvName);

          ChatRoomMsgBean bean = listMsgBean.getChatRoomMsgBean();
          if (bean != null) {
               String userNameStr = bean.getUserName();
               if (userNameStr != null && userNameStr.length() > 10) {
                    nickName.setText(userNameStr.substring(0, 10) + "...");
               } else {
                    nickName.setText(userNameStr);
               }

               VipResourceRenderer.showResourceWithFallback(nickName, bean.getDecorateInfo() == null ? 0 : bean.getDecorateInfo().getPlateId(), ValueOf.toString(bean.getUserId()),
                       "plate");

               //头像
               ImageRequestBuilder2.create().load(bean.getAvatar()).userId(bean.getUserId()).asCircle()
                       .into(helper.getView(R.id.civAvatar));

               if (bean.getDecorateInfo() != null && bean.getDecorateInfo().getAvatarFrameId() != 0) {
                    helper.getView(R.id.ivVipCircle).setVisibility(View.VISIBLE);
                    long vipIconId = bean.getDecorateInfo().getAvatarFrameId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVipCircle), vipIconId, ValueOf.toString(bean.getUserId()));
               } else {
                    helper.getView(R.id.ivVipCircle).setVisibility(View.INVISIBLE);
               }
               int role;
               if (bean.getUserId() != 0) {
                    role = RoomUiHelper.getRoleIcon(bean.getIdentity(), ValueOf.toString(bean.getUserId()));
               } else {
                    role = RoomUiHelper.getSimpleRoleIcon(bean.getIdentity());
               }
               if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
                    ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.GONE);
               } else if (role != 1 && role != 0) {
                    ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView(R.id.ivRole)).setImageResource(role);
               } else {
                    ((ImageView) helper.getView(R.id.ivRole)).setVisibility(View.GONE);
               }


               if (bean.getDecorateInfo() != null && bean.getDecorateInfo().getVipIconId() != 0) {
                    ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.VISIBLE);
                    long vipFrameId = bean.getDecorateInfo().getVipIconId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVip), vipFrameId, ValueOf.toString(bean.getUserId()));
               } else {
                    ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.GONE);
               }
               if (bean.getDecorateInfo() != null && bean.getDecorateInfo().getNobilityIconId() != 0) {
                    ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.VISIBLE);
                    long nobilityFrameId = bean.getDecorateInfo().getNobilityIconId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivNobility), nobilityFrameId, ValueOf.toString(bean.getUserId()));
               } else {
                    ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.GONE);
               }
               //播放gif
               String staticUrl = bean.getStaticContent();
               // On x86 devices only the static image is shown. Elsewhere, a message already
               // marked as played also shows its static image, and an unplayed one plays its
               // animation once. playAnimatedEmoji marks the message played when the animation
               // stops, so scrolling back shows the static frame instead of replaying.
               if (ChatRoomPrefs.isX86Device()) {
                    FrescoHelper.createRequest(staticUrl).display(chat_big_emoji);
               } else {
                    if (bean.isPlay()) {
                         FrescoHelper.createRequest(staticUrl).display(chat_big_emoji);
                    } else {
                         playAnimatedEmoji(bean, helper.getAdapterPosition(), chat_big_emoji);
                    }

               }
               //聊天气泡
               if (bean.getDecorateInfo() != null && bean.getDecorateInfo().getBubbleId() != 0) {
                    long bubbleId = bean.getDecorateInfo().getBubbleId();
                    // Here the bubble goes onto the background container rather than onto the
                    // image view.
                    VipResourceRenderer.showResource(helper.getView(R.id.background), bubbleId, "room", ValueOf.toString(bean.getUserId()));
               } else {
                    helper.getView(R.id.background).setBackgroundResource(com.evmebex.common.R.drawable.chatroom_bg_chat_msg_content);
               }
          }


          // The name and avatar send kind 2 with sub-index -1 and read the position when tapped.
          // They are installed even when the payload is null.
          nickName.setOnClickListener(v -> {
               if (fragment != null) {
                    fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 2, -1);
               }
          });

          helper.getView(R.id.civAvatar).setOnClickListener(v -> {
               if (fragment != null) {
                    fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 2, -1);
               }
          });
     }

     /**
      * Copies the highlight and the content into two text views, using empty strings for null
      * values; a null payload leaves both views as they were.
      */
     public static void bindSysNotify(final ChatRoomFragment fragment, BaseViewHolder helper, ChatRoomListMsgBean listMsgBean) {
          TextView username = helper.getView(R.id.tv_username);
          TextView content = helper.getView(R.id.tvContent);

          ChatRoomSysNotify bean = listMsgBean.getChatRoomSysNotify();
          if (bean != null) {
               username.setText(bean.getHighlight() == null ? "" : bean.getHighlight());
               content.setText(bean.getContent() == null ? "" : bean.getContent());
          }
     }

     /**
      * Builds a coloured crit notice from a format resource that takes the user name, gift name
      * and multiple. Rows whose payload is null or whose user or gift name is empty are left
      * untouched.
      */
     public static void bindCritNotify(Context context, BaseViewHolder helper, ChatRoomListMsgBean listMsgBean) {
          TextView content = helper.getView(R.id.tv_content);
          ChatRoomCritNotify bean = listMsgBean.getChatRoomCritNotify();
          if (bean != null && !StringUtils.isEmpty(bean.getUserName()) && !StringUtils.isEmpty(bean.getGiftName())) {
               String message = ResUtil.getString(R.string.chat_room_gift_msg_cirt_notify, bean.getUserName(), bean.getGiftName(), bean.getMultiple());

               SpannableString spannableString = new SpannableString(message);
               // The offsets assume the formatted text has 2 characters before the user name, 2
               // between the user and gift names, and 3 before the multiple, with the last span
               // running one character past the digits. Example: user "Amy", gift "Rose" and
               // multiple 10 give spans [2,5), [7,11) and [14,17). If the resource text changes,
               // these numbers must change with it, because setSpan throws when an end exceeds the
               // text length.
               spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF93B2")), 2, 2 + bean.getUserName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
               spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF93B2")), 4 + bean.getUserName().length(), 4 + bean.getUserName().length() + bean.getGiftName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
               spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF93B2")), 7 + bean.getUserName().length() + bean.getGiftName().length(), 8 + bean.getUserName().length() + bean.getGiftName().length() + ValueOf.toString(bean.getMultiple()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

               content.setText(spannableString);

          }
     }

     /**
      * Shows one of three layouts chosen by the payload's type string: "9028" shows who received
      * the packet with a tappable name, "9030" shows only the finish text, and "9029" shows the
      * luck line with a tappable name. Any other type leaves visibility as the previous bind set
      * it.
      */
     public static void bindRedPacket(ChatRoomFragment fragment, BaseViewHolder helper, ChatRoomListMsgBean item) {
          LinearLayout llWhoReceive = helper.getView(R.id.ll_who_receive_you);
          TextView tvName = helper.getView(R.id.tv_username);
          TextView tvDoWhat = helper.getView(R.id.tv_do_what);
          TextView tvFinish = helper.getView(R.id.tv_finish);
          LinearLayout llLuck = helper.getView(R.id.ll_luck);
          TextView tvLuck = helper.getView(R.id.tv_luck_text);
          TextView tvLuckName = helper.getView(R.id.tv_luck_username);

          RedPacketPushBean bean = item.getRedPacketPushBean();
          if (bean != null) {
               // The constant is compared first, so a null type matches no branch instead of
               // throwing.
               if ("9028".equals(bean.getRedPacketType())) {
                    llWhoReceive.setVisibility(View.VISIBLE);
                    tvFinish.setVisibility(View.GONE);
                    llLuck.setVisibility(View.GONE);

                    tvName.setText(bean.getUser_name());
                    // Taps send kind 9 with sub-index -1 and are dropped when the fragment is
                    // null; the luck name below uses the same kind.
                    tvName.setOnClickListener(v -> {
                         if (fragment != null)
                              fragment.onMsgItemClick(item, helper.getAdapterPosition(), 9, -1);
                    });
                    tvDoWhat.setText(bean.getDesc());
               } else if ("9030".equals(bean.getRedPacketType())) {
                    llWhoReceive.setVisibility(View.GONE);
                    tvFinish.setVisibility(View.VISIBLE);
                    llLuck.setVisibility(View.GONE);
                    tvFinish.setText(bean.getDesc());
               } else if ("9029".equals(bean.getRedPacketType())) {
                    llWhoReceive.setVisibility(View.GONE);
                    tvFinish.setVisibility(View.GONE);
                    llLuck.setVisibility(View.VISIBLE);
                    tvLuckName.setText(bean.getUser_name());
                    tvLuckName.setOnClickListener(v -> {
                         if (fragment != null)
                              fragment.onMsgItemClick(item, helper.getAdapterPosition(), 9, -1);
                    });
                    tvLuck.setText(bean.getDesc());
               }
          }
     }


     /**
      * Builds the surprise text with coloured highlights and makes the first highlight clickable
      * as well. LinkMovementMethod is set on the view so that ClickableSpan receives taps.
      */
     public static void bindSurpriseMsg(ChatRoomFragment fragment, BaseViewHolder helper, ChatRoomListMsgBean item) {
          ChatRoomSurpriseMsgBean surpriseMsgBean = item.getChatRoomSurpriseMsgBean();
          if (surpriseMsgBean == null) return;
          TextView textContent = helper.getView(R.id.content);
          textContent.setMovementMethod(LinkMovementMethod.getInstance());
          String text = surpriseMsgBean.getText();
          List<HighLight> hightLights = surpriseMsgBean.getHighlight();
          SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
          int position = 0;
          // A null or empty highlight list leaves the plain text with no spans.
          if (hightLights != null && hightLights.size() > 0) {
               for (HighLight hightLight : hightLights) {
                    String title = hightLight.getTitle();
                    String color = hightLight.getColor();
                    // Each title is found by its first occurrence in the text, so two highlights
                    // with the same title colour the same range. A missing title gives start -1,
                    // which setSpan rejects, so every title must appear in the text.
                    int start = text.indexOf(title);
                    int end = start + title.length();
                    position++;
                    // Colours arrive as hex strings without a '#'; for example "FF93B2" becomes
                    // "#FF93B2" before parseColor.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#" + color)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // only the first highlight is clickable
                    if (position == 1) {
                         // For the first highlight only, the click span draws the text in the user
                         // colour without an underline, and a tap sends kind 15 with sub-index -1.
                         ClickableSpan clickableSpan = new ClickableSpan() {
                              @Override
                              public void updateDrawState(@NonNull TextPaint ds) {
                                   super.updateDrawState(ds);
                                   ds.setColor(ResUtil.getColor(R.color.user_color));
                                   ds.setUnderlineText(false);
                              }

                              @Override
                              public void onClick(@NonNull View v) {
                                   if (fragment != null) {
                                        fragment.onMsgItemClick(item, helper.getAdapterPosition(), 15, -1);
                                   }
                              }
                         };
                         spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
               }
          }
          // setText runs after all spans are attached, so the view receives the finished spanned
          // text.
          textContent.setText(spannableString);
     }

     /**
      * Binds a user notice with the sender's plate, truncated name, a bold highlight in the theme
      * colour, and decoration icons. It needs both the payload and its sender to be non-null, and
      * otherwise changes nothing.
      */
     public static void bindUserMsgNotify(final ChatRoomFragment fragment, final BaseViewHolder helper, final ChatRoomListMsgBean listMsgBean) {
          TextView senderName = helper.getView(R.id.cr_user_name);
          TextView enter_room = helper.getView(R.id.enter_room);

          ChatRoomUserMsgNotify userMsgNotify = listMsgBean.getChatRoomUserMsgNotify();
          if (userMsgNotify != null && userMsgNotify.getSender() != null) {
               // The plate is applied only when decorate info exists; without it, any plate from
               // this holder's previous bind stays in place.
               if (userMsgNotify.getSender().getDecorateInfo() != null) {
                    VipResourceRenderer.showResourceWithFallback(senderName, userMsgNotify.getSender().getDecorateInfo().getPlateId(), ValueOf.toString(userMsgNotify.getSenderId()),
                            "plate");
               }
               String userNameStr = userMsgNotify.getSender().getUsername();
               if (userNameStr != null && userNameStr.length() > 10) {
                    senderName.setText(userNameStr.substring(0, 10) + "...");
               } else {
                    senderName.setText(userNameStr);
               }
               enter_room.setText(userMsgNotify.getHighlight());
               // The theme colour is resolved through ContextCompat with the view's own context.
               enter_room.setTextColor(ContextCompat.getColor(enter_room.getContext(), R.color.color_theme_primary));
               enter_room.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

               // Default VIP and nobility images are set first, so a reused row shows the defaults
               // rather than the previous user's icons until the renderer fills them.
               resetVipIcons(helper);

               if (userMsgNotify != null && userMsgNotify.getSender().getDecorateInfo() != null && userMsgNotify.getSender().getDecorateInfo().getVipIconId() != 0) {
                    ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.VISIBLE);
                    long vipFrameId = userMsgNotify.getSender().getDecorateInfo().getVipIconId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVip), vipFrameId, ValueOf.toString(userMsgNotify.getSender().getUser_id()));
               } else {
                    ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.GONE);
               }
               if (userMsgNotify != null && userMsgNotify.getSender().getDecorateInfo() != null && userMsgNotify.getSender().getDecorateInfo().getNobilityIconId() != 0) {
                    ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.VISIBLE);
                    long nobilityFrameId = userMsgNotify.getSender().getDecorateInfo().getNobilityIconId();
                    VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivNobility), nobilityFrameId, ValueOf.toString(userMsgNotify.getSender().getUser_id()));
               } else {
                    ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.GONE);
               }

               // Name taps send kind 5 with sub-index -1, the same kind as enter-room name taps.
               senderName.setOnClickListener(v -> {
                    if (fragment != null) {
                         fragment.onMsgItemClick(listMsgBean, helper.getAdapterPosition(), 5, -1);
                    }
               });
          }

     }

     /**
      * instanceof is false for null, so each default image is set only when the holder's layout
      * has that view as an ImageView; other layouts are skipped.
      */
     private static void resetVipIcons(@NonNull BaseViewHolder helper) {
          if(helper.getView(R.id.ivVip)!=null&&helper.getView(R.id.ivVip) instanceof ImageView) {
               ((ImageView)helper.getView(R.id.ivVip)).setImageResource(R.drawable.ic_vip_default);
          }
          if(helper.getView(R.id.ivNobility)!=null&&helper.getView(R.id.ivNobility) instanceof ImageView) {
               ((ImageView)helper.getView(R.id.ivNobility)).setImageResource(R.drawable.ic_nobility_default);
          }
     }


     /**
      * Plays the emoji URL held in the message content once, making the view visible first. When
      * the animation stops the message is marked played. A load failure evicts the string passed
      * to onFailure from the cache and empties the view through stopAnimation. Any exception
      * thrown while building or starting the request is caught and ignored.
      */
     private static void playAnimatedEmoji(ChatRoomMsgBean item, int position, SimpleDraweeView imageView) {

          String gifUrl = item.getContent();
          try {
               if (imageView.getVisibility() != View.VISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
               }
               FrescoHelper.createRequest(gifUrl).loopCount(1).play(imageView,
                       new ImageListenerAdapter() {
                            @Override
                            public void onAnimationStart(AnimatedDrawable2 animatedDrawable) {
                                 super.onAnimationStart(animatedDrawable);
                            }

                            @Override
                            public void onAnimationStop(AnimatedDrawable2 animatedDrawable) {
                                 super.onAnimationStop(animatedDrawable);
                                 // The play flag lives on the message bean, so it lasts across
                                 // rebinds for as long as the same bean object stays in the list.
                                 item.setPlay(true);
                            }

                            @Override
                            public void onFailure(String s) {
                                 super.onFailure(s);
                                 FrescoHelper.evictFromCache(s);
                                 stopAnimation(imageView);

                            }
                       });
          } catch (Exception e) {

          }
     }

     private static void onViewDetached(View v) {
     }


     /**
      * Stops the drawable if it is an AnimatedDrawable2, then removes the drawable and any view
      * animation, leaving the view empty.
      */
     private static void stopAnimation(ImageView imageView) {
          if (imageView.getDrawable() != null && imageView.getDrawable() instanceof AnimatedDrawable2) {
               ((AnimatedDrawable2) imageView.getDrawable()).stop();
          }
          imageView.setImageDrawable(null);
          imageView.clearAnimation();
     }


     /**
      * Click listener that stores the fragment, the message and the adapter position given at
      * construction. When the fragment is non-null, onClick passes them on with kind 2 and
      * sub-index -1. The stored position is never refreshed, so after list changes it can differ
      * from the row's current index.
      */
     static class ChatRoomMsgClickListener implements View.OnClickListener {

          ChatRoomFragment fragment;
          ChatRoomListMsgBean bean;
          /**
           * Despite its name, this field holds the adapter position passed to the constructor, and
           * it is sent as the position argument of onMsgItemClick.
           */
          int clickType;

          public ChatRoomMsgClickListener(ChatRoomFragment fragment, ChatRoomListMsgBean bean, int position) {
               this.fragment = fragment;
               this.bean = bean;
               this.clickType = position;
          }

          @Override
          public void onClick(View v) {
               if (fragment != null) {
                    fragment.onMsgItemClick(bean, clickType, 2, -1);
               }
          }
     }


}
