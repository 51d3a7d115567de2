/*
 * Match-room seat used on a selection screen. A caller binds it with an operation string plus a
 * position and a seat. The view then hides the base value badge, VIP ring and voice flag, and for
 * the "xindongxuanze" operation also the check button. xdxzChecked and isXDXZChecked drive a
 * separate toggle whose on/off state is kept in the toggle view's tag. The toggle is shown only
 * for an occupied seat that is not the current user's.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.R;
import com.evmebex.image.glide.LygImage;

public class SeatView4MatchOperate extends SeatView4Match {

    /**
     * Empty seats show this screen's own placeholder, drawn with no border.
     */
    @Override
    protected void civAvaterSetDefaultImageResource(){

        if (civAvatar != null) {
            LygImage.loadUrl(SourceWapper.res(R.drawable.chatroom_icon_location_chart_4_match_operate)).getBuilder().borderWidth(0).build().into(civAvatar);
        }
    }

    /**
     * Stores operation before binding because bindData(int, Seat) switches on it.
     */
    public void bindData(String operation, int position, Seat seat) {
        this.operation = operation;
        bindData(position, seat);
    }

    @Override
    public void bindData(int position, Seat s) {
        super.bindData(position, s);

        if (null != tvCongaiValueOfSeatView) {
            tvCongaiValueOfSeatView.setVisibility(GONE);
        }

        if (null != ivCongaiValueOfSeatView) {
            ivCongaiValueOfSeatView.setVisibility(View.GONE);
        }

        if (null != ivVipCircle && ivVipCircle.getVisibility() != GONE) {
            ivVipCircle.setVisibility(GONE);
        }

        if (null != ivVoiceFlag && ivVoiceFlag.getVisibility() != GONE) {
            ivVoiceFlag.setVisibility(GONE);
        }

        // "gongbuxuanze" and unknown operations keep the base check-button state; only
        // "xindongxuanze" hides it.
        switch (operation) {
            case "gongbuxuanze":
                break;
            case "xindongxuanze":

                if(null != btnCheck && btnCheck.getVisibility() != GONE){
                    btnCheck.setVisibility(GONE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Visibility is recalculated first, so a checked value (background and tag) is applied only
     * when the toggle is shown. For a hidden toggle the previous tag stays. Example:
     * xdxzChecked(true) on the user's own seat hides the toggle and leaves isXDXZChecked
     * unchanged.
     */
    public void xdxzChecked(boolean checked) {

        xdxzCheckShow();

        if (xdxzCheck.getVisibility() == View.VISIBLE) {

            xdxzCheck.setBackgroundResource(checked ? R.drawable.chatroom_icon_jy_xdxz_checked : R.drawable.chatroom_icon_jy_xdxz_unchecked);

            xdxzCheck.setTag(checked);
        }
    }

    /**
     * A toggle whose tag was never set has a null tag and reads as unchecked.
     */
    public boolean isXDXZChecked() {
        return null != xdxzCheck.getTag() && (boolean) xdxzCheck.getTag() ;
    }

    private void xdxzCheckShow() {

        if(null != btnCheck && btnCheck.getVisibility() != GONE){
            btnCheck.setVisibility(GONE);
        }

        // With no seat bound, the toggle's visibility is left as it was.
        if (null == seat) {
            return;
        }

        // Visibility is decided again for the seat bound now, so a rebind to an empty seat or the
        // user's own seat hides the toggle.
        // 自己不能选
        if (!seat.isNoUser() &&
                (null == seat.getUser() ||
                        !UserStore.isCurrentUser(seat.getUser().getId()))) {
            xdxzCheck.setVisibility(View.VISIBLE);
        } else {
            xdxzCheck.setVisibility(View.GONE);
        }
    }

    @Override
    protected void init(@Nullable AttributeSet attrs, int defStyle) {
        super.init(attrs, defStyle);
        xdxzCheck = findViewById(R.id.xdxzCheck);
    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_match_operate, this, true);
    }

    /**
     * xdxzCheck holds the selection toggle; operation is the last value passed to the
     * three-argument bindData.
     */
    View xdxzCheck;
    String operation;

    public SeatView4MatchOperate(Context context) {
        super(context);
    }

    public SeatView4MatchOperate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4MatchOperate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4MatchOperate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
