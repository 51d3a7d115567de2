/*
 * Abstract RecyclerView adapter base bound to this package's ViewHolder, holding an int-keyed
 * SparseArrayCompat of views.
 */
package com.evmebex.chatroom.adapter.base;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder>{
    private SparseArrayCompat<View> views = new SparseArrayCompat<>();

}
