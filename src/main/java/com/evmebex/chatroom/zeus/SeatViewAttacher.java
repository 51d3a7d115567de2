/*
 * Contract for attaching to a SeatListView and finding views by seat position.
 */
package com.evmebex.chatroom.zeus;

import android.view.View;

public interface SeatViewAttacher {

    void attach(SeatListView view);


    View findView(int position);

}
