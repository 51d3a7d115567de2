/*
 * Extends BaseRecyclerViewAdapter with a load-more state enum and private flags for load-more
 * requests, enabling, refreshing and end of data, starting in MORELOAD_STATE_DEFAULT with
 * load-more enabled.
 */
package com.evmebex.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;

public abstract class MoreRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T, VH> {

    public static final String TAG = "MoreRecyclerViewAdapter";

    public MoreRecyclerViewAdapter(Context context) {
        super(context);
    }

    public enum MoreLoadState {
        MORELOAD_STATE_DEFAULT,     //初始状态
        MORELOAD_STATE_ING,         //正在加载中
        MORELOAD_STATE_DONE,        //加载结束
        MORELOAD_STATE_NODATA,      //加载结束，已经没有更多数据
    }



    private boolean  isLoadingMore  = false;  // 上拉加载是否已经请求
    private boolean  loadMoreEnabled    = true; // 是否开启上拉加载更多功能
    private boolean  isRefreshing       = false;// 是否下拉刷新中
    private boolean  isNoMore           = false;// 是否已经没有更多了

    private MoreLoadState loadState  = MoreLoadState.MORELOAD_STATE_DEFAULT;




}
