/*
 * Draws a seat in a PK room from the bound Seat plus the room's activity info held by
 * ChatRoomManager. Avatar loading, for either the placeholder or the user picture, picks a border
 * by team and by activity sub-type. Both loading paths end by updating the team background.
 * bindData adds hats, crown, rank badge, the linked-seat avatar and the vote controls after the
 * base binding. Room and activity info are read fresh at each call, so the view reflects their
 * state at the moment of binding.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.ChatRoomActivityInfo;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.image.glide.LygImage;

/**
 * Seat view for PK rooms. Team (1 or 2, otherwise single) drives the avatar placeholder,
 * border colour and background, and the view also shows hats, crown, rank value and voting.
 */
public class SeatView4PK extends SeatView {

    /**
     * PK-only child views, looked up in init; bindData checks most of them for null before use.
     */
    SimpleDraweeView ivHat;
    ImageView ivHat1;
    ImageButton ibVote;
    ImageView ivVoted;
    TextView tvValueOfSeatView;
    ImageView ivValueOfSeatView;
    ImageView seatViewBackground;

    /**
     * Hides the CP marker on PK seats.
     */
    @Override
    protected void ivCpSetup() {
        if (ivCp == null) {
            return;
        }
        ivCp.setVisibility(View.GONE);
    }

    /**
     * Overridden with an empty body, so no VIP-ring setup runs for PK seats.
     */
    @Override
    protected void ivVipCircleSetup() {

    }

    /**
     * Team 1 and team 2 have their own placeholder images, and any other team uses the single
     * image. With activity sub-type 1 the border is 0xFFFF679B for team 1 and 0xFF6EE6FF for every
     * other team; other sub-types use 0xFF9B85FF. Example: team 2 with sub-type 1 gives the team-2
     * image with a 0xFF6EE6FF border. Without a seat, room info or activity info, the single image
     * with 0xFF9B85FF is used.
     */
    @Override
    protected void civAvaterSetDefaultImageResource(){
        if (civAvatar != null) {
            int drawableRes = 0;

            ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
            if (seat != null && roomInfo != null && roomInfo.getActivityInfo() != null) {
                final ChatRoomActivityInfo activityInfo = roomInfo.getActivityInfo();

                if (seat.getTeam() == 1) {
                    drawableRes = R.drawable.chatroom_icon_location_chart_pk_team1;
                } else if (seat.getTeam() == 2) {
                    drawableRes = R.drawable.chatroom_icon_location_chart_pk_team2;
                } else {
                    drawableRes = R.drawable.chatroom_icon_location_chart_pk_single;
                }

                if (activityInfo != null && activityInfo.getActivitySonType() == 1) {
                    ImageRequestBuilder2.create().load(SourceWapper.res(drawableRes)).setCircle().setBorderless().build()
                            .asCircle()
                            .setBorderWidth(DensityUtil.dip2px(1.5f))
                            .setBorderColor(seat.getTeam() == 1 ? 0xFFFF679B : 0xFF6EE6FF)
                            .build()
                            .into((SimpleDraweeView) civAvatar);
                } else {

                    ImageRequestBuilder2.create().load(SourceWapper.res(drawableRes)).setCircle().setBorderless().build().asCircle().setBorderWidth(DensityUtil.dip2px(1.5f)).setBorderColor(0xFF9B85FF).build().into((SimpleDraweeView) civAvatar);
                }
            } else {
                ImageRequestBuilder2.create().load(SourceWapper.res(R.drawable.chatroom_icon_location_chart_pk_single)).setCircle().setBorderless().build().setBorderWidth(DensityUtil.dip2px(1.5f)).setBorderColor(0xFF9B85FF).build().into((SimpleDraweeView) civAvatar);
            }
        }

        // Runs even when civAvatar is null, so the background follows the bound seat each time a
        // placeholder is requested.
        showBackgroundIfNeed();
    }

    /*
     * 展示背景图片
     */
    private void showBackgroundIfNeed(){
        // Occupied seats get a team background (team 1, team 2, otherwise single). Empty or
        // missing seats hide it.
        if (seatViewBackground != null) {
            if (seat != null) {
                if (seat.isNoUser()) {
                    seatViewBackground.setVisibility(View.GONE);
                } else {
                    seatViewBackground.setVisibility(View.VISIBLE);
                    seatViewBackground.setImageResource(seat.getTeam() == 1 ? 
                            R.drawable.chatroom_bg_seatview_4_pk_team_1 : 
                             seat.getTeam() == 2 ? R.drawable.chatroom_bg_seatview_4_pk_team_2 : R.drawable.chatroom_bg_seatview_4_pk_single);
                }
            }else{
                seatViewBackground.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the user's avatar with caching off and the user id as cache key. It uses the same
     * border rule as the placeholder: sub-type 1 colours by team, and everything else gets
     * 0xFF9B85FF. Nothing loads without a seat user, but the background is still refreshed.
     */
    @Override
    protected void civAvaterSetImageResource(final Seat seat){
        if (civAvatar != null && seat != null && seat.getUser() != null) {
            ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
            if (roomInfo != null && roomInfo.getActivityInfo() != null) {
                final ChatRoomActivityInfo activityInfo = roomInfo.getActivityInfo();
                if (activityInfo != null && activityInfo.getActivitySonType() == 1) {
                    ImageRequestBuilder2.create().load(seat.getUser().getAvatar())
                            .cacheKey(seat.getUser().getId())
                            .setCircle().setBorderless()
                            .setNoCache()
                            .build()
                            .setBorderWidth(DensityUtil.dip2px(1.5f))
                            .setBorderColor(seat.getTeam() == 1 ? 0xFFFF679B : 0xFF6EE6FF)
                            .build()
                            .into((SimpleDraweeView) civAvatar);
                } else {
                    ImageRequestBuilder2.create().load(seat.getUser().getAvatar())
                            .cacheKey(seat.getUser().getId())
                            .setCircle().setBorderless()
                            .setNoCache()
                            .build()
                            .setBorderWidth(DensityUtil.dip2px(1.5f)).setBorderColor(0xFF9B85FF).build()
                            .into((SimpleDraweeView) civAvatar);
                }
            } else {
                ImageRequestBuilder2.create().load(seat.getUser().getAvatar())
                        .cacheKey(seat.getUser().getId())
                        .setCircle().setBorderless()
                        .setNoCache()
                        .build()
                        .setBorderWidth(DensityUtil.dip2px(1.5f)).setBorderColor(0xFF9B85FF).build()
                        .into((SimpleDraweeView) civAvatar);
            }
        }

        showBackgroundIfNeed();
    }

    @Override
    public void bindData(int position, Seat seat) {
        // Base binding runs first; a null seat then leaves everything below untouched.
        super.bindData(position, seat);
        if (seat == null) {
            return;
        }

        // The name is made visible on every bind. An empty seat shows blank text, or the host
        // label when its type is 1.
        tvName.setVisibility(View.VISIBLE);
        if (seat.isNoUser()) {
            if (seat.getType() != 1) {
                tvName.setText("");
            }else{
                tvName.setText(ResUtil.getString(R.string.chat_room_seat_type_compere));
            }
            // An empty seat hides hats and the rank badge, so a reused view shows none of the
            // previous occupant's.
            if(ivHat!=null) {
                ivHat.setVisibility(View.GONE);
            }
            if(ivHat1!=null) {
                ivHat1.setVisibility(View.GONE);
            }
            if(tvValueOfSeatView!=null){
                tvValueOfSeatView.setVisibility(View.GONE);
            }
            if(ivValueOfSeatView!=null){
                ivValueOfSeatView.setVisibility(View.GONE);
            }
        } else {
            if(ivHat!=null) {
                // Without a hat URL the view is hidden and reset to a 1px transparent image, so
                // the previous hat image is not kept; the crown below follows the same pattern.
                if (!StringUtils.isEmptyOrNullStr(seat.getHatUrl())) {
                    ivHat.setVisibility(View.VISIBLE);
                    ImageRequestBuilder2.create().load(seat.getHatUrl()).into(ivHat);
                } else {
                    ivHat.setVisibility(View.GONE);
                    ivHat.setImageResource(R.drawable.trans_1px);
                }
            }
            if(ivHat1!=null){
                if(seat.isHaveCrown()){
                    ivHat1.setVisibility(View.VISIBLE);
                    ivHat1.setImageResource(R.drawable.chatroom_icon_crown_4_pk);
                }else{
                    ivHat1.setVisibility(View.GONE);
                    ivHat1.setImageResource(R.drawable.trans_1px);
                }
            }

            if(tvValueOfSeatView!=null && ivValueOfSeatView!=null) {

                // The badge appears only with a non-empty value other than "0" and a non-zero
                // rank. Rank 1 uses its own background and ranks 2 to 8 share one. For example,
                // rank 3 with value "120" shows "120" with the rank-3 icon. Ranks outside 1 to 8
                // show the text but leave the icon and background as they were.
                if (StringUtils.isEmptyOrNullStr(seat.getSeatValue()) || "0".equals(seat.getSeatValue()) || seat.getRank() == 0) {
                    tvValueOfSeatView.setVisibility(View.GONE);
                    if (ivValueOfSeatView != null) {
                        ivValueOfSeatView.setVisibility(View.GONE);
                    }
                } else {
                    tvValueOfSeatView.setVisibility(View.VISIBLE);
                    if (ivValueOfSeatView != null) {
                        ivValueOfSeatView.setVisibility(View.VISIBLE);
                    }
                    tvValueOfSeatView.setText(seat.getSeatValue());
                    switch (seat.getRank()) {
                        case 0:
                            if(tvValueOfSeatView!=null){
                                tvValueOfSeatView.setVisibility(View.GONE);
                            }
                            if(ivValueOfSeatView!=null){
                                ivValueOfSeatView.setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            ivValueOfSeatView.setImageResource(R.drawable.chatroom_icon_pk_rank_1);
                            tvValueOfSeatView.setBackgroundResource(R.drawable.round_corner_pk_value1);
                            break;
                        case 2:
                            ivValueOfSeatView.setImageResource(R.drawable.chatroom_icon_pk_rank_2);
                            tvValueOfSeatView.setBackgroundResource(R.drawable.round_corner_pk_value);
                            break;
                        case 3:
                            ivValueOfSeatView.setImageResource(R.drawable.chatroom_icon_pk_rank_3);
                            tvValueOfSeatView.setBackgroundResource(R.drawable.round_corner_pk_value);
                            break;
                        case 4:
                            ivValueOfSeatView.setImageResource(R.drawable.chatroom_icon_pk_rank_4);
                            tvValueOfSeatView.setBackgroundResource(R.drawable.round_corner_pk_value);
                            break;
                        case 5:
                            ivValueOfSeatView.setImageResource(R.drawable.chatroom_icon_pk_rank_5);
                            tvValueOfSeatView.setBackgroundResource(R.drawable.round_corner_pk_value);
                            break;
                        case 6:
                            ivValueOfSeatView.setImageResource(R.drawable.chatroom_icon_pk_rank_6);
                            tvValueOfSeatView.setBackgroundResource(R.drawable.round_corner_pk_value);
                            break;
                        case 7:
                            ivValueOfSeatView.setImageResource(R.drawable.chatroom_icon_pk_rank_7);
                            tvValueOfSeatView.setBackgroundResource(R.drawable.round_corner_pk_value);
                            break;
                        case 8:
                            ivValueOfSeatView.setImageResource(R.drawable.chatroom_icon_pk_rank_8);
                            tvValueOfSeatView.setBackgroundResource(R.drawable.round_corner_pk_value);
                            break;

                    }
                }
            }
        }

        // 链接坐位
        if (!StringUtils.isEmptyOrNullStr(seat.getLinkPic()) && null != seat&&!seat.isNoUser()) {

            // Shown only for an occupied seat with a link picture. The picture is drawn circular
            // with a 1dp border and tied to the seat's link id.
            getView(R.id.civAvatar2).setVisibility(View.VISIBLE);
            ImageRequestBuilder2.create()
                    .setLinkId(seat.getLinkId())
                    .load(seat.getLinkPic())
                    .setCircle().setBorderless().setNoCache().build().asCircle().setBorderWidth(DensityUtil.dip2px(1)).setBorderColor(0xFFE8007E).build()
                    .into((SimpleDraweeView)getView(R.id.civAvatar2));
        } else {
            getView(R.id.civAvatar2).setVisibility(View.GONE);
        }

        // The role badge is hidden on every PK bind.
        if (ivRole != null && ivRole.getVisibility() != View.GONE) {
            ivRole.setVisibility(View.GONE);
        }

        // Vote controls follow the first matching case. The user's own seat hides both. A seat
        // whose user id equals votedUserId shows the heart. Any other non-empty votedUserId hides
        // both, since a vote was already cast. Otherwise, with voting on, the vote button shows
        // for occupied seats unless activity status is 2. Without activity info the vote views
        // keep their previous state.
        ChatRoomInfo chatRoomInfo = ChatRoomManager.getInstance().getRoomInfo();
        if (chatRoomInfo != null && chatRoomInfo.getActivityInfo() != null) {
            final ChatRoomActivityInfo activityInfo = chatRoomInfo.getActivityInfo();
            final String votedUserId = activityInfo.getVotedUserId();

            if (seat.getUser() != null && UserStore.isCurrentUser(seat.getUser().getId())) {
                // 不处理自己
                ivVoted.setVisibility(View.GONE);
                ibVote.setVisibility(View.GONE);
            } else if (seat.getUser() != null && seat.getUser().getId() != null && seat.getUser().getId().equals(votedUserId)) {
                // 已投票
                ivVoted.setImageResource(R.drawable.chatroom_icon_vote_heart);
                ivVoted.setVisibility(View.VISIBLE);
                ibVote.setVisibility(View.GONE);
            } else if (!StringUtils.isEmptyOrNullStr(votedUserId)) {
                // 不能再投
                ivVoted.setVisibility(View.GONE);
                ibVote.setVisibility(View.GONE);
            } else {
                if (activityInfo.isVoteSwitch()) {
                    // 开启投票
                    ivVoted.setVisibility(View.GONE);
                    // Example: voting is on, nobody has voted, status is 1 and the seat is
                    // occupied, so the button is visible; status 2 would hide it.
                    final int activityStatus = activityInfo.getActivityStatus();
                    if (seat.isNoUser() || activityStatus == 2) {
                        ibVote.setVisibility(View.GONE);
                    } else {
                        ibVote.setVisibility(View.VISIBLE);
                    }

                } else {
                    // 投票未开启
                    ivVoted.setVisibility(View.GONE);
                    ibVote.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_pk, this, true);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs, int defStyle) {
        super.init(attrs, defStyle);
        // Lookups run after the base init; an id absent from the layout leaves its field null.
        ibVote = (ImageButton) findViewById(R.id.ibVote);
        ivHat = (SimpleDraweeView) findViewById(R.id.ivHat);
        ivHat1 = (ImageView) findViewById(R.id.ivHat1);
        ivVoted = (ImageView) findViewById(R.id.ivVoted);
        tvValueOfSeatView = (TextView) findViewById(R.id.tvValueOfSeatView);
        ivValueOfSeatView = (ImageView) findViewById(R.id.ivValueOfSeatView);
        seatViewBackground = (ImageView) findViewById(R.id.seatViewBackground);
    }

    public SeatView4PK(Context context) {
        super(context);
    }

    public SeatView4PK(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4PK(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4PK(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
