/*
 * Order-room seat view that only replaces the empty-seat avatar placeholder with a borderless lock
 * image, taking its layout and all other behaviour from SeatView.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.chatroom.R;
import com.evmebex.image.glide.LygImage;

public class SeatView4Order extends SeatView {
    
    /**
     * A null avatar view is skipped. Subclasses such as the order host seat override this again
     * with their own placeholder.
     */
    @Override
    protected void civAvaterSetDefaultImageResource(){

        if (civAvatar != null) {
            LygImage.loadUrl(SourceWapper.res(R.drawable.chatroom_icon_location_lock)).getBuilder().borderWidth(0).build().into(civAvatar);
        }
    }

    public SeatView4Order(Context context) {
        super(context);
    }

    public SeatView4Order(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4Order(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4Order(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
