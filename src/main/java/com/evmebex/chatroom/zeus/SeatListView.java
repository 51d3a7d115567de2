/*
 * Contract for a view that lays out chat room seats. It registers click, long-click and child-view
 * click listeners, each given the view, the position and the Seat. It also looks up the SeatView
 * at a position and updates speaking state by Seat or by a list of strings. It reports seat
 * positions and seat centres as int arrays.
 */
package com.evmebex.chatroom.zeus;

import android.support.annotation.IdRes;
import android.view.View;

import com.evmebex.android.chatroom.Seat;

import java.util.ArrayList;
import java.util.List;

public interface SeatListView {
    void addOnClickListener4Child(@IdRes int... ids);

    void addOnClickListener4AllSeat(@IdRes int... ids);

    void setOnItemClickListener(OnItemClickListener listener);

    void setOnItemLongClickListener(OnItemLongClickListener listener);

    void setOnItemChildViewClickListener(OnItemChildClickListener listener);

    interface OnItemChildClickListener {
        void onItemChildClick(View view, int position, Seat seat);
    }

    interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position, Seat seat);
    }

    interface OnItemClickListener {
        void onItemClick(View view, int position, Seat seat);
    }

    SeatView findView(int position);

    void notifySpeaking(Seat seat, boolean isSpeaking);

    void notifyDataChanged();

    void destory();

    ArrayList<int[]> getItemPositions();

    ArrayList<int[]> getItemCenterPositions();

    void notifySpeaking(List<String> speakingUsers);
}
