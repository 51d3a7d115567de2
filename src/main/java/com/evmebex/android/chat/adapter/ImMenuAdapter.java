/*
 * A RecyclerView adapter that shows menu entries as text buttons, each with its icon drawn above
 * the label, and passes taps to a listener. onCreateViewHolder and onBindViewHolder delegate to
 * the public createMenuViewHolder and bindMenuItem. Each click reports the holder's current
 * adapter position and the item's title. One entry, whose title matches a string resource, first
 * checks the toggle returned by ModuleRouter. While that toggle reports blocked, a toast appears
 * instead of the callback.
 */
package com.evmebex.android.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.im.entity.ImMenuEntity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.core.ModuleRouter;

import java.util.List;

public class ImMenuAdapter extends RecyclerView.Adapter {

    public interface OnMenuItemClickListener {
        void onItemClick(int position, String title);
    }

    private LayoutInflater inflater;
    /**
     * The list is kept by reference, not copied, and getItemCount reads its size on every call.
     * Changes to it reach the screen only once the adapter is notified.
     */
    private List<ImMenuEntity> menuItems;
    private OnMenuItemClickListener listener;
    private Context context;

    public ImMenuAdapter(Context context, List<ImMenuEntity> menuItems, OnMenuItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.menuItems = menuItems;
        this.listener = listener;
        this.context  = context;
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuItem((ViewHolder) holder, position);
    }

    /**
     * The second parameter receives the view type from onCreateViewHolder. Inflating with
     * attachToRoot false lets the parent supply layout params while RecyclerView attaches the row
     * itself.
     */
    public ViewHolder createMenuViewHolder(ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.im_menu_layout_item, parent, false);
        return new ViewHolder(view);
    }


    public void bindMenuItem(ViewHolder holder, int position) {
        final ImMenuEntity item = menuItems.get(position);
        Drawable drawable = holder.itemView.getContext().getResources().getDrawable(item.getDrawable());
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing for a
        // drawable without bounds, so the bounds are set to the drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The top slot places the icon above the label text.
        holder.menuButton.setCompoundDrawables(null, drawable, null, null);
        holder.menuButton.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = item.getTitle();
                // A null or empty title fires neither the callback nor the toast, and neither does
                // a missing listener.
                if (listener != null && !TextUtils.isEmpty(title)) {
                    if (title.equals(ResUtil.getString(R.string.a_0092))) {

                        // this entry is blocked while the toggle is on; show a hint instead
                        if(ModuleRouter.getInstance().getToggleable().isBlocked())
                        {
                            ToastUtil.s(ResUtil.getString(R.string.a_3000019));
                        }else {
                            // getAdapterPosition is read at click time rather than using the bound
                            // position, so the reported index follows later inserts and removals.
                            // It can be RecyclerView.NO_POSITION (-1) while a layout update is
                            // pending.
                            listener.onItemClick(holder.getAdapterPosition(), title);
                        }
                    } else {
                        listener.onItemClick(holder.getAdapterPosition(), title);
                    }
                }
            }
        });
    }

    /**
     * Inner, non-static holder. The button view is looked up once per inflated row, not on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView menuButton;

        public ViewHolder(View itemView) {
            super(itemView);
            menuButton = (TextView) itemView.findViewById(R.id.btn_menu);
        }
    }
}
