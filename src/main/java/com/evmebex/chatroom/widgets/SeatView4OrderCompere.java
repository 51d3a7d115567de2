/*
 * Host seat for order rooms. It builds on SeatView4Order and inflates its own layout, which adds
 * an order-rate text. After the base binding it rewrites the name line and blanks the role badge.
 * The order rate is pushed in from outside through setTvOrderRateText, and the empty-seat
 * placeholder differs from the parent's lock image.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.R;
import com.evmebex.image.glide.LygImage;

public class SeatView4OrderCompere extends SeatView4Order {

    @Override
    public void bindData(int position, Seat s) {
        super.bindData(position, s);

        // An empty or null seat shows the generic host label. An occupied seat shows the host-name
        // template filled with the nickname, and a null nickname becomes an empty string.
        if (null == s || s.isNoUser()) {
            tvName.setText(ResUtil.getString(R.string.chat_room_seat_type_compere));
            setTvOrderRateText(null);
        } else {
            tvName.setText(ResUtil.getString(R.string.chat_room_pd_compere_name
                    , s.getUser().getNickname() == null ? "" : s.getUser().getNickname()));
        }

        // The transparent drawable blanks the role badge without changing its visibility.
        if (ivRole != null) {
            ivRole.setImageResource(R.drawable.trans);
        }
    }

    /**
     * Null or empty text is ignored, as is a layout without tvOrderRate. Otherwise the text is
     * placed into the order-rate string template.
     */
    public void setTvOrderRateText(String text) {
        if (tvOrderRate == null || StringUtils.isEmptyOrNullStr(text)) {
            return;
        }
        tvOrderRate.setText(ResUtil.getString(R.string.chat_room_pd_order_rate, text));
    }

    private TextView tvOrderRate;

    public SeatView4OrderCompere(Context context) {
        super(context);
    }

    public SeatView4OrderCompere(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4OrderCompere(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4OrderCompere(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void civAvaterSetDefaultImageResource(){

        if (civAvatar != null) {

            LygImage.loadUrl(SourceWapper.res(R.drawable.chatroom_icon_location_chart)).getBuilder().borderWidth(0).build().into(civAvatar);
        }
    }
    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_order_compere, this, true);
        // Looked up right after inflating the layout that contains it.
        tvOrderRate = (TextView) findViewById(R.id.tvOrderRate);
    }
}
