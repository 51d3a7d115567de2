package com.evmebex.chatroom.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder used by MultiItemTypeAdapter; subclasses hand the row's item view to the base class.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    protected ViewHolder(View itemView) {
        super(itemView);
    }


}
