/*
 * Renders a seat in the matchmaking room. bindData first runs the base binding and numbers the
 * name label by position. It then branches on whether the seat has a user. Empty seats get a host
 * or compere label and hide the hat and contribution value. Occupied seats show an optional hat
 * image and a tinted contribution value. Finally bindData hides the role badge and calls
 * gbxdState, which sets the check button from the seat's check state. gbxdState reads the
 * inherited seat field rather than the bindData argument.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.utils.DrawableUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.R;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.refresh.lib.api.DensityHelper;

public class SeatView4Match extends SeatView {

    /**
     * Found in init, and null if the layout lacks it; gbxdState checks for that first.
     */
    Button btnCheck;
    SimpleDraweeView ivHat;
    /**
     * Contribution value label and its icon, shown or hidden together.
     */
    TextView tvCongaiValueOfSeatView;
    ImageView ivCongaiValueOfSeatView;

    public SeatView4Match(Context context) {
        super(context);
    }

    public SeatView4Match(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4Match(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4Match(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Maps the check state to the button. State 1 gets the unchecked text and background, and 2
     * the checked ones. State 3 shows getCheckText on the open background and hides the button
     * when that text is empty. An empty seat or any other state, for example 7, hides the button.
     */
    public void gbxdState() {
        if (seat == null || btnCheck == null) {
            return;
        }

        if (seat.isNoUser()) {
            btnCheck.setVisibility(View.GONE);
        } else {
            switch (seat.getCheckState()) {
                case 1:
                    btnCheck.setText(R.string.chat_room_unchecked);
                    btnCheck.setBackgroundResource(R.drawable.chatroom_jy_unchecked);
                    btnCheck.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    btnCheck.setText(R.string.chat_room_checked);
                    btnCheck.setBackgroundResource(R.drawable.chatroom_jy_checked);
                    btnCheck.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    if (StringUtils.isEmptyOrNullStr(seat.getCheckText())) {
                        btnCheck.setVisibility(View.GONE);
                    } else {
                        btnCheck.setText(seat.getCheckText());
                        btnCheck.setBackgroundResource(R.drawable.chatroom_jy_checked_open);
                        btnCheck.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    btnCheck.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void ivCpSetup() {
        if (ivCp == null) {
            return;
        }
        ivCp.setVisibility(GONE);
    }

    @Override
    public void bindData(int position, @Nullable Seat seat) {
        super.bindData(position, seat);

        if (seat == null) {
            return;
        }
        tvName.setVisibility(View.VISIBLE);
        setPosition(position);

        // On an empty seat, types 5 and 6 get the female and male host labels and type 1 the
        // compere label. Other types keep whatever text tvName already holds.
        if (seat.isNoUser()) {
            switch (seat.getType()) {
                case 5:
                    tvName.setText(ResUtil.getString(R.string.chat_room_jy_girl));//女主持
                    // The tint is applied only when an empty seat still carries a user object. The
                    // value view is hidden just below, so the tinted background matters only once
                    // a later bind shows it.
                    if (seat.getUser() != null) {
                        //设置女主小贡献背景
                        Drawable drawable = getContext().getResources().getDrawable(R.drawable.bg_round_corner_white_15px);
                        tvCongaiValueOfSeatView.setBackground(DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(0xFFFB7B7B)));
                    }
                    break;
                case 6:
                    tvName.setText(ResUtil.getString(R.string.chat_room_jy_boy));//男主持
                    if (seat.getUser() != null) {
                        Drawable drawable = getContext().getResources().getDrawable(R.drawable.bg_round_corner_white_15px);
                        tvCongaiValueOfSeatView.setBackground(DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(0xFF3A83C4)));
                    }
                    break;
                case 1:
                    tvName.setText(ResUtil.getString(R.string.chat_room_seat_type_compere));
                    break;
            }
            if (ivHat != null) {
                ivHat.setVisibility(View.GONE);
            }
            if (tvCongaiValueOfSeatView != null) {
                tvCongaiValueOfSeatView.setVisibility(View.GONE);
            }
            if (ivCongaiValueOfSeatView != null) {
                ivCongaiValueOfSeatView.setVisibility(View.GONE);
            }
        } else {

            if (ivHat != null) {
                // A hat URL hides the base wear-hat, so only this hat shows. Without a URL the
                // view is hidden and reset to a transparent image, so a reused view drops the
                // earlier hat.
                if (!StringUtils.isEmptyOrNullStr(seat.getHatUrl())) {
                    if (ivWearHat != null) {
                        ivWearHat.setVisibility(View.GONE);
                    }
                    ivHat.setVisibility(View.VISIBLE);
                    ImageRequestBuilder2.create()
                            .load(seat.getHatUrl())
                            .into(ivHat);
                } else {
                    ivHat.setVisibility(View.GONE);
                    ivHat.setImageResource(R.drawable.trans_1px);
                }
            }

            if (tvCongaiValueOfSeatView != null) {

                // An empty value or "0" hides both the value and its icon. A value such as "120"
                // is shown as 120 on a background tinted by seat type.
                if (StringUtils.isEmptyOrNullStr(seat.getTurnGltr()) || "0".equals(seat.getTurnGltr())) {
                    tvCongaiValueOfSeatView.setVisibility(View.GONE);
                    if (ivCongaiValueOfSeatView != null) {
                        ivCongaiValueOfSeatView.setVisibility(View.GONE);
                    }
                } else {
                    tvCongaiValueOfSeatView.setVisibility(View.VISIBLE);
                    if (ivCongaiValueOfSeatView != null) {
                        ivCongaiValueOfSeatView.setVisibility(View.VISIBLE);
                    }
                    tvCongaiValueOfSeatView.setText(seat.getTurnGltr());

                    // Tints the background the view already has, unlike the empty-seat branch.
                    // Types 5 and 6 get their colours, type 1 hides the value again, and other
                    // types keep the current background.
                    Drawable background = tvCongaiValueOfSeatView.getBackground();
                    switch (seat.getType()) {
                        case 5:
                            tvCongaiValueOfSeatView.setBackground(DrawableUtils.tintDrawable(background, ColorStateList.valueOf(0xFFFB7B7A)));
                            break;
                        case 6:
                            tvCongaiValueOfSeatView.setBackground(DrawableUtils.tintDrawable(background, ColorStateList.valueOf(0xFF84A0FF)));
                            break;
                        case 1:
                            if (tvCongaiValueOfSeatView != null) {
                                tvCongaiValueOfSeatView.setVisibility(View.GONE);
                            }
                            if (ivCongaiValueOfSeatView != null) {
                                ivCongaiValueOfSeatView.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            }
        }

        /** The role badge is hidden on every matchmaking seat */
        if (ivRole != null && ivRole.getVisibility() != View.GONE) {
            ivRole.setVisibility(GONE);
        }
        LogUtils.d("SeatLog","gbxdState    btnCheck:"+btnCheck);
        // Runs after all the visibility changes above, and does nothing if btnCheck was not found.
        gbxdState();
    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_match, this, true);
    }

    /**
     * Looks up the match-only views after the base init. Each lookup yields null if the layout
     * lacks that id, and the null checks in bindData tolerate that.
     */
    @Override
    protected void init(AttributeSet attrs, int defStyleAttr) {
        super.init(attrs, defStyleAttr);
        btnCheck = (Button) findViewById(R.id.btnCheck);

        ivHat = (SimpleDraweeView) findViewById(R.id.ivHat);

        tvCongaiValueOfSeatView = (TextView) findViewById(R.id.tvCongaiValueOfSeatView);
        ivCongaiValueOfSeatView = (ImageView) findViewById(R.id.ivCongaiValueOfSeatView);
        LogUtils.d("SeatLog","inflateLayout    btnCheck:"+btnCheck);
    }

    /**
     * Positions 0 to 7 put number badges 1 to 8 at the start of the name label, with 4dp padding
     * converted to pixels. For example, position 2 shows the number 3 badge. Other positions keep
     * whatever drawable was set before.
     */
    protected void setPosition(int position) {
        tvName.setCompoundDrawablePadding(DensityHelper.dp2px(4f));
        switch (position) {
            case 0:
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_1, 0, 0, 0);
                break;
            case 1:
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_2, 0, 0, 0);
                break;
            case 2:
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_3, 0, 0, 0);
                break;
            case 3:
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_4, 0, 0, 0);
                break;
            case 4:
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_5, 0, 0, 0);
                break;
            case 5:
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_6, 0, 0, 0);
                break;
            case 6:
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_7, 0, 0, 0);
                break;
            case 7:
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_8, 0, 0, 0);
                break;
        }
    }
}
