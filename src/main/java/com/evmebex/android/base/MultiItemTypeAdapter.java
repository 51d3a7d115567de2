/*
 * Abstract RecyclerView adapter base that uses this package's ViewHolder and holds a
 * SparseArrayCompat of Views keyed by int.
 */
package com.evmebex.android.base;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private SparseArrayCompat<View> extraViews = new SparseArrayCompat<>();
}
