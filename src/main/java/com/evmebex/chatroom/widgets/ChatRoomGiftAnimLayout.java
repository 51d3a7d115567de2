/*
 * Plays received-gift effects over the room. GiftShowManager calls play(), which takes the pending
 * gifts for the current room id. For each gift it shows the count on the receiver's seat and
 * starts the gift's APNG animation from the local cache. The views come from attach() and are
 * dropped by destory(); before attach() or after destory(), show() skips each part whose view is
 * missing.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.zeus.Playable;
import com.evmebex.chatroom.zeus.SeatListView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * The room's gift effect layer: GiftShowManager calls play() when gifts arrive; each pending gift
 * of the current room shows its count on the receiver's seat and plays its APNG effect.
 */
public class ChatRoomGiftAnimLayout extends FrameLayout implements Playable {

    private SeatListView seatView;
    private ChatRoomGiftTurntableLayout turntableLayout;
    private FixedSeatViewCover seatViewCover;
    private ApngImageView apngImage;

    public ChatRoomGiftAnimLayout(Context context) {
        super(context);
    }

    public ChatRoomGiftAnimLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void attach(SeatListView seatView, ChatRoomGiftTurntableLayout turntableLayout,
                       FixedSeatViewCover seatViewCover, ApngImageView apngImage) {
        this.seatView = seatView;
        this.turntableLayout = turntableLayout;
        this.seatViewCover = seatViewCover;
        this.apngImage = apngImage;
    }

    @Override
    public void play() {
        // While the layer is not visible, nothing is polled.
        if (getVisibility() != View.VISIBLE) return;
        List<ChatRoomReceiveGiftBean> gifts = GiftShowManager.getInstance().pollPendingGifts(ChatRoomManager.getInstance().getRoomId());
        if (gifts == null) return;
        for (ChatRoomReceiveGiftBean gift : gifts) {
            show(gift);
        }
    }

    private void show(ChatRoomReceiveGiftBean gift) {
        if (gift == null) return;
        // Receiver ids are turned into strings and compared with the seat users' ids.
        int position = seatPosition(String.valueOf(gift.getReceiver_id()));
        if (seatViewCover != null && seatView != null && position >= 0) {
            // Only a receiver who holds a seat gets the count shown.
            seatViewCover.showNumber(seatView, position, gift.getGift_num());
        }
        GiftEntity entity = gift.getGiftEntity();
        if (apngImage != null && entity != null && !StringUtils.isEmpty(entity.getApng())) {
            File file = GiftCache.getInstance().getGiftFileInFolder(entity.getGid(), entity.getApng());
            // The effect plays only when the file is already cached; nothing is downloaded here.
            if (file != null && file.exists()) {
                AnimationConfig config = new AnimationConfig();
                config.source = file.getAbsolutePath();
                // The gift bean travels with the animation config as its tag.
                config.tag = gift;
                apngImage.start(config);
            }
        }
    }

    /** The index in the seat order of the seat held by userId, or -1. */
    private int seatPosition(String userId) {
        int i = 0;
        Iterator<String> iterator = ChatRoomManager.getInstance().getSeatOrderIterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            // Null ids are skipped without counting, so for the order [a, null, b] the user on
            // seat b gets index 1. Seats without a user still count.
            if (id == null) continue;
            Seat seat = ChatRoomManager.getInstance().getSeatMap().get(id);
            if (seat != null && seat.getUser() != null && userId.equals(seat.getUser().getId())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public void destory() {
        // The running animation is stopped before the views are let go; attach() must run again
        // before play() can show anything.
        if (apngImage != null) {
            apngImage.stop();
        }
        seatView = null;
        turntableLayout = null;
        seatViewCover = null;
        apngImage = null;
    }
}
