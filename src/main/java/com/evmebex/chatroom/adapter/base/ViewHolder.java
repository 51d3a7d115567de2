package com.evmebex.chatroom.adapter.base;

import android.support.v7.widget.RecyclerView;

/**
 * Holder used by MultiItemTypeAdapter; the protected no-argument constructor passes a null item
 * view to the base class.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    protected ViewHolder() {
        super(null);
    }


}
