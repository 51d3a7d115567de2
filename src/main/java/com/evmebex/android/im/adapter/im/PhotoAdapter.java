/*
 * Shows a list of photo thumbnails, lets the user toggle which ones are selected, and reports
 * every toggle to a listener. Tapping a thumbnail opens a preview of the whole list, starting at
 * that position. Selection lives in one map keyed by image id. The badge drawing, the click
 * handlers, the listener callback and the preview all use that same map instance. releaseSelection
 * drops the map, and getSelectedItems creates a fresh empty one when it is next asked for.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.img.preview.PhotoImageItem;
import com.evmebex.img.preview.PreviewBuilder;
import com.evmebex.image.ImageLoader3;
import com.evmebex.image.bitmap.BitmapUtils;
import com.evmebex.widgets.ScaleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {


    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.image_choose_item_img)
        ScaleImageView imageView;
        @BindView(R.id.rl_selected_number)
        View lySelectedNum;
        @BindView(R.id.tv_selected_number)
        TextView tvSelectedNum;
        @BindView(R.id.gif_icon)
        View gifIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four @BindView fields from itemView through the matching
            // ViewBinding class.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(HashMap<String,PhotoImageItem> selectedItems);
    }

    /**
     * Passed to the ScaleImageView on every bind as its width and height.
     */
    private final int thumbWidth = 100;
    private final int thumbHeight = 100;
    private ArrayList<PhotoImageItem> photoItems;
    private SelectionListener listener;
    private Activity activity;
    /**
     * The default is overwritten by the constructor's maxCount, so it only matters if that
     * assignment is removed.
     */
    private int maxSelectCount = 9;
    /**
     * Keyed by PhotoImageItem.getImageId(), so an image is selected at most once, however many
     * positions show it.
     */
    private HashMap<String,PhotoImageItem> selectedItems = new HashMap<String, PhotoImageItem>();

    public PhotoAdapter(Activity activity,ArrayList<PhotoImageItem> photoItems,int maxCount,SelectionListener listener) {
        this.photoItems = photoItems;
        this.activity = activity;
        this.maxSelectCount = maxCount;
        this.listener = listener;
    }

    /**
     * The new map is stored by reference, not copied. The replacement happens only while a map is
     * already present, so after releaseSelection this call changes nothing.
     */
    public void setSelectedItems(HashMap<String,PhotoImageItem> selectedItems){
        if (this.selectedItems != null){
            this.selectedItems = selectedItems;
            this.notifyDataSetChanged();
        }

    }

    /**
     * Unlike clearSelection, this leaves the field null and does not refresh the list.
     */
    public void releaseSelection(){
        if (selectedItems != null) {
            selectedItems.clear();
            selectedItems = null;
        }
    }

    /**
     * Empties the same map instance, so the listener and any preview holding that reference also
     * see it empty.
     */
    public void clearSelection(){
        if (selectedItems != null) {
            selectedItems.clear();
            this.notifyDataSetChanged();
        }
    }

    public HashMap<String, PhotoImageItem> getSelectedItems(){
        if (this.selectedItems == null){
            this.selectedItems = new HashMap<>();
        }
        return this.selectedItems;
    }

    @Override
    public PhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_image_choose_rv_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoAdapter.ViewHolder holder, final int position) {
        // getItem yields null past the end of the list; items without an image id are skipped
        // entirely.
        final PhotoImageItem item = (PhotoImageItem) getItem(position);
        if (item != null) {
            if (StringUtils.isEmpty(item.getImageId())) {
                return;
            }

            holder.imageView.setImageWidth(thumbWidth);
            holder.imageView.setImageHeight(thumbHeight);

            holder.lySelectedNum.setVisibility(View.VISIBLE);
            // The badge shows membership of the image id in the selection map, so a rebind after
            // setSelectedItems redraws it correctly.
            if (selectedItems.containsKey(item.getImageId())) {
                holder.tvSelectedNum.setBackgroundResource(R.drawable.icon_selected);
            } else {
                holder.tvSelectedNum.setBackgroundResource(R.drawable.icon_no_selected);
            }

            holder.gifIcon.setVisibility(BitmapUtils.isGifFile(item.getImagePath())?View.VISIBLE:View.GONE);

            // Toggles this item in the map. For example, with maxSelectCount 9 and 9 items already
            // chosen, tapping an unselected item only shows a warning toast. Removing an item is
            // always allowed.
            holder.lySelectedNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                    if (selectedItems.containsKey(item.getImageId())){
                        selectedItems.remove(item.getImageId());
                        holder.tvSelectedNum.setBackgroundResource(R.drawable.icon_no_selected);
                    } else {
                        if (selectedItems.size() >= maxSelectCount) {
                            // The limit is turned into text and substituted into the localized
                            // format string.
                            String strTips = String.format(activity.getResources().getString(R.string.a_0953), "" + maxSelectCount);
                            ToastUtil.show(activity, R.drawable.icon_warnning,strTips);
                        } else {
                            selectedItems.put(item.getImageId(), item);
                            holder.tvSelectedNum.setBackgroundResource(R.drawable.icon_selected);
                        }
                    }

                    // Runs on every click, including the refused case, so the listener can receive
                    // a map that did not change.
                    listener.onSelectionChanged(selectedItems);
                }
            });

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看大图
                    if (photoItems != null && photoItems.size() >0) {

                        // The preview gets the full list, the tapped position, the live selection
                        // map and the same limit. Any checking done there edits this adapter's map
                        // directly.
                        PreviewBuilder.from(activity)
                                .setParcelableImagePaths(photoItems, position)
                                .setCheckedMap(selectedItems)
                                .setMode(3)
                                .setMaxImgNum(maxSelectCount)
                                .startForResult(100);
                    }
                }
            });

            ImageLoader3.getInstance().loadThumbnail(item.getImagePath(),holder.imageView,200);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return photoItems == null?0:photoItems.size();
    }

    public Object getItem(int position){
        if (photoItems != null && position < photoItems.size()){
            return photoItems.get(position);
        }

        return null;
    }
}
