/*
 * Shows weekly rank users in a list that never ends. getItemCount reports Integer.MAX_VALUE, and
 * bindItemView maps each position back onto the real list by modulo, so the entries repeat in
 * order. Each row inflates item_layout_weekly_star and sets top_text to the username followed by
 * the formatted rank string.
 */
package com.evmebex.chatroom.widgets.weeklystar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.WeeklyRankUser;

import java.util.List;

public class WeeklyStarAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<WeeklyRankUser> items;

    public WeeklyStarAdapter(Context context, List<WeeklyRankUser> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Copies the new entries into the list already held, so the reference given to the constructor
     * keeps being used. Nothing happens when that list is null. Callers must notify the adapter
     * themselves.
     */
    public void replaceItems(List<WeeklyRankUser> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public List<WeeklyRankUser> getItems() {
        if (items != null) {
            return items;
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_weekly_star, viewGroup, false);
        return new BaseViewHolder(view);
    }

    public void bindItemView(BaseViewHolder holder, int realPosition) {
        // With a null or empty list the holder is left untouched, so a recycled row keeps its
        // earlier text.
        if (items != null && items.size() > 0) {
            // the list is endless, so wrap the position around the real data
            int iPosition = realPosition % items.size();
            WeeklyRankUser info = items.get(iPosition);
            if (info.getUserInfo() != null) {
                holder.setText(R.id.top_text, info.getUserInfo().getUsername() + " " + ResUtil.getString(R.string.chat_room_rank, info.getRank()));
            } else {
                // Clears the text, because a recycled holder may still show another user's name.
                holder.setText(R.id.top_text, "");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A practically endless count lets scrolling continue without reaching an end.
        return Integer.MAX_VALUE;
    }
}
