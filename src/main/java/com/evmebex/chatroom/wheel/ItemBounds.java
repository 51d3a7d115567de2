/*
 * Holds one child view's fixed top and bottom, plus its horizontal bounds before and after a
 * slide.
 */
package com.evmebex.chatroom.wheel;

import android.view.View;

class ItemBounds {
    int startLeft, startRight;
    int endLeft, endRight;
    View view;
    int top, bottom;
}
