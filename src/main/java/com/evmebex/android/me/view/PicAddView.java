/*
 * Shows up to eight image paths in a four-column grid, with a trailing add cell while fewer than
 * eight are held, and supports drag reordering. The view owns the path list. The data methods only
 * change that list, and notifyDataSetChange creates the adapter and drag helper on first use and
 * then refreshes the grid. The inner adapter reads the same list and passes clicks on any cell to
 * an optional listener with the cell position.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.adapter.drag.DragItemAdpapter;
import com.evmebex.android.lib.adapter.drag.SimpleItemTouchHelperCallback;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PicAddView extends FrameLayout {

    public PicAddView(@NonNull Context context) {
        this(context, null);
    }

    public PicAddView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.me_pic_add, this);
        ButterKnife.bind(this);
    }

    /**
     * adapter is created in notifyDataSetChange, so that method must have run at least once before
     * this one is called.
     */
    public boolean isAddEnable() {
        return adapter.canAddMore();
    }


    private PicAdapter adapter;

    /**
     * Call this after setDatas, addDatas, addData or clear, since those do not refresh the grid;
     * it returns this for chaining.
     */
    public PicAddView notifyDataSetChange() {
        if (adapter == null) {
            Context context = getContext();
            adapter = new PicAdapter(context);
            content.setLayoutManager(new GridLayoutManager(context, 4));
            content.setAdapter(adapter);
            // 实现拖动排序
            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
            ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(content);
        }
        // Refreshes unless the list is both scrolling and in the middle of a layout pass.
        if (content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                || !content.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    private class PicAdapter extends DragItemAdpapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImageHolder((DragItemAdpapter.DragViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageHolder(parent, viewType);
        }

        public PicAdapter(Context context) {
            super(context);
        }

        /**
         * Returns the outer view's list, so the adapter and PicAddView always work on the same
         * paths.
         */
        @Override
        public List<String> getDatas() {
            return mDatas;
        }

        @Override
        public int getItemCount() {
            // One cell per path plus the add cell, capped at 8: 3 paths give 4 cells, 7 paths give
            // 8, and 8 or more paths give 8 image-only cells.
            int itemCount = mDatas.size() + 1;
            return Math.min(8, itemCount); // 限制数目
        }

        private int itemSize = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 75);

        public boolean canAddMore() {
            // True exactly when fewer than 8 paths are held. Below 8 the cell count is paths + 1;
            // at 8 the two counts match; above 8 the second test fails.
            return mDatas.size() != getItemCount() && mDatas.size() < 8; // 限制数目
        }

        @Override
        public void onItemMove(RecyclerView.ViewHolder fromHolder, RecyclerView.ViewHolder toHolder) {
            int fromPosition = fromHolder.getAdapterPosition();
            int toPosition = toHolder.getAdapterPosition();
            // Keeps the add cell out of the drag range: with 3 paths there are 4 cells and a limit
            // of 3, so a drop onto position 3 is ignored.
            int totalLimit = canAddMore() ? getItemCount() - 1 : getItemCount();
            if (fromPosition < totalLimit
                    && toPosition < totalLimit) {
                // Removing and then inserting at the target shifts the paths between the two
                // positions by one, which matches what notifyItemMoved animates.
                getDatas().add(toPosition, getDatas().remove(fromPosition));
                notifyItemMoved(fromPosition, toPosition);
            }
            // Runs whether or not the move was accepted.
            onItemClear(fromHolder);
        }

        public DragItemAdpapter.DragViewHolder createImageHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(PicAddView.this.getContext());
            // Every cell is a square of 75 dp converted to pixels, with 5 dp of margin above and
            // below.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(itemSize, itemSize);

            layoutParams.bottomMargin = layoutParams.topMargin = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 5);
            imageView.setLayoutParams(layoutParams);
            return new PicImageHolder(imageView);
        }

        public void bindImageHolder(DragItemAdpapter.DragViewHolder holder, int position) {
            if (holder instanceof PicAddView.PicImageHolder) {
                PicImageHolder imageHolder = (PicImageHolder) holder;
                imageHolder.imageView.setOnClickListener(clickListener);
                imageHolder.imageView.setTag(R.id.tag_position, position);
                // The add cell's position equals the path count, so a click on it reports that
                // count: with 3 paths it reports 3.
                if (position == getItemCount() - 1 && canAddMore()) {
                    imageHolder.imageView.setImageResource(R.drawable.icon_me_add);
                } else {
                    // Image cells pass the same default drawable for both fallback arguments of
                    // loadImage.
                    String path = mDatas.get(position);
                    ImageLoader
                            .getInstance()
                            .loadImage(path, imageHolder.imageView, R.drawable.img_ketai_default, R.drawable.img_ketai_default);
                }
            }
        }

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reads the position from the tag set during binding; a missing tag or an
                    // exception from the listener is caught and only printed.
                    int position = (int) v.getTag(R.id.tag_position);
                    if (onItemClick != null) onItemClick.onItemClick(position, v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @BindView(R.id.content)
    RecyclerView content;


    /**
     * Final and shared with the adapter, so setDatas copies into this list in place instead of
     * replacing it. Later changes to the list passed in do not show here.
     */
    private final List<String> mDatas = new ArrayList<>();

    /*methods for updating data*/
    public List<String> getDatas() {
        return mDatas;
    }

    public PicAddView setDatas(List<String> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        return this;
    }

    public PicAddView addDatas(List<String> datas) {
        mDatas.addAll(datas);
        return this;
    }

    public PicAddView clear() {
        mDatas.clear();
        return this;
    }

    public PicAddView addData(String data) {
        mDatas.add(data);
        return this;
    }

    /**
     * May be null, in which case clicks do nothing.
     */
    private OnItemClickListener onItemClick;

    public void setOnItemClick(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Created only by createImageHolder, whose item view is always an ImageView, so the cast in
     * the constructor holds.
     */
    final class PicImageHolder extends DragItemAdpapter.DragViewHolder {
        ImageView imageView;

        public PicImageHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView;
        }
    }
}
