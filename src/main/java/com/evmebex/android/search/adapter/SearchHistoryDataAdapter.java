/*
 * Shows a list of search-history strings in a RecyclerView, framed by a leading title row and a
 * trailing clear-history row, all built from one row layout. setData swaps in the list and
 * refreshes. Each bind styles the row as an entry, the title or the trailing row according to
 * getItem and the position. Clicks go to the listener set with setOnItemClickListener, carrying
 * the adapter position, which counts the title row.
 */
package com.evmebex.android.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;

import java.util.ArrayList;

public class SearchHistoryDataAdapter extends RecyclerView.Adapter<SearchHistoryDataAdapter.ItemHolder> {


    /**
     * The context is kept for colors and strings at bind time. The inflater is fetched from it
     * once and reused for every row.
     */
    public SearchHistoryDataAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    private Context context;
    private LayoutInflater inflater;

    /**
     * This field is public and also set through setOnItemClickListener. While it is null, clicks
     * are ignored.
     */
    public OnItemClickListener listener;
    private ArrayList<String> items;

    public interface  OnItemClickListener{
        void onItemClick(int position, View view);
    }

    /**
     * Only the reference is stored. Later changes to the caller's list appear only after another
     * notify call.
     */
    public void setData(ArrayList<String> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    // one header row and one clear-history row around the entries
    @Override
    public int getItemCount() {
        // For example, three entries give five rows: 0 is the title, 1 to 3 are entries and 4 is
        // the clear row. An empty or null list gives zero rows, so neither extra row shows.
        return (items == null || items.isEmpty()) ? 0 : items.size() + 2;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * The view type is ignored because every row, including both extra rows, uses the same layout.
     */
    public ItemHolder createItemHolder(ViewGroup parent, int type){
        View v = inflater.inflate(
                R.layout.row_simple_text_item,
                parent, false);
        return new ItemHolder(v);
    }

    /**
     * The entry test runs first, so only empty or extra positions reach the position checks.
     * Color, text, icon and gravity are set in every branch because recycled holders move between
     * row kinds.
     */
    public void bindItem(ItemHolder holder, int position){
        String item = getItem(position);
        if(!StringUtils.isEmpty(item)){
            holder.text.setTextColor(ContextCompat.getColor(context,R.color.color_44));
            holder.text.setText(item);
            holder.text.setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawable(R.drawable.icon_search_history),null,null,null);
            holder.text.setCompoundDrawablePadding(ResUtil.getDimens(context,R.dimen.dp_18));

            LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams)holder.text.getLayoutParams();
            if (textViewParams != null){
                textViewParams.gravity = Gravity.LEFT;
            }

        }else if(position == 0){
            holder.text.setTextColor(ContextCompat.getColor(context,R.color.lyg_font_color_39));
            holder.text.setText(context.getResources().getString(R.string.a_0386));
            holder.text.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            holder.text.setCompoundDrawablePadding(0);
            LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams)holder.text.getLayoutParams();
            if (textViewParams != null){
                textViewParams.gravity = Gravity.LEFT;
            }
            // The clear-row branch turns the fake bold flag off again, because the paint object
            // stays with the TextView when the holder is reused.
            holder.text.getPaint().setFakeBoldText(true);
        }else if(position == getItemCount() - 1){
            holder.text.setTextColor(ContextCompat.getColor(context,R.color.lyg_font_color_39));
            LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams)holder.text.getLayoutParams();
            if (textViewParams != null){
                textViewParams.gravity = Gravity.CENTER;
            }

            holder.text.setText(context.getResources().getString(R.string.a_0387));
            holder.text.setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawable(R.drawable.icon_search_history_delete),null,null,null);
            holder.text.setCompoundDrawablePadding(ResUtil.getDimens(context,R.dimen.dp_6));
            holder.text.getPaint().setFakeBoldText(false);
        }
        // The position is read when the click happens, not when the row is bound, so it stays
        // current after items move. Subtract one for the entry index, or pass it to getItem.
        holder.itemView.setOnClickListener(v -> handleItemClick(holder, v));
    }

    private void handleItemClick(ItemHolder holder, View v) {
        if (listener != null) listener.onItemClick(holder.getAdapterPosition(), v);
    }

    /**
     * Maps an adapter position to an entry, or returns null for the title and clear rows. For
     * example, position 2 gives items.get(1).
     */
    public String getItem(int position){
        if(position == 0 || position == getItemCount() -1)
            return null;
        if(items == null || position > items.size()) return null;
        return items.get(position-1);
    }

    /**
     * Caches the txt_history TextView so binding does not look it up again.
     */
    public class ItemHolder extends RecyclerView.ViewHolder{
        TextView text;
        public ItemHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.txt_history);
        }
    }
}
