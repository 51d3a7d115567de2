/*
 * Shows a list of media folders, each with its name and a thumbnail of its first image, and lets
 * the user pick one. bindFolder swaps in a new list and redraws. A tap clears the checked flag on
 * every folder, checks the tapped one, redraws all rows and hands that folder's position, name and
 * images to the listener. The checked flag on each folder is the only selection state, and binding
 * reads it back to highlight the name and clear the dimming mask.
 */
package com.luck.picture.lib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.ImageLoaderOptions;
import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：图片文件适配器
 */
public class PictureFolderVideoAdapter extends RecyclerView.Adapter<PictureFolderVideoAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before bindFolder is called.
     */
    private List<LocalMediaFolder> folders = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_album_folder_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final LocalMediaFolder folder = folders.get(position);
        holder.tv_name.setSelected(folder.isChecked());
        String name = folder.getName();
        String imagePath = folder.getFirstImagePath();
        // Unchecked folders sit under a half-opaque mask, while the checked folder shows with no
        // mask.
        holder.v_mask.setAlpha(folder.isChecked() ? 0f : 0.5f);
        holder.tv_name.setText(name);
        ImageLoaderOptions imageLoaderOptions;
        // The thumbnail is center-cropped and requested at 180 by 180 pixels, with the source data
        // cached on disk.
        imageLoaderOptions = new ImageLoaderOptions.Builder().placeholder(R.drawable.ic_placeholder).centerCrop().override(new ImageLoaderOptions.ImageSize(180, 180)).diskCacheStrategy(DiskCacheStrategy.DATA).build();
        Glide.with(holder.itemView.getContext()).asBitmap().load(imagePath).apply(imageLoaderOptions.getOptions()).into(holder.iv_image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing at all, not even moving the check mark.
                if (onItemClickListener != null) {
                    for (LocalMediaFolder item : folders) {
                        item.setChecked(false);
                    }
                    folder.setChecked(true);
                    // A full redraw is needed because the row that was checked before may be
                    // anywhere in the list and must lose its highlight.
                    notifyDataSetChanged();
                    // position is the value captured when this row was last bound.
                    onItemClickListener.onItemClick(position, folder.getName(), folder.getImages());
                }
            }
        });
    }


    public void bindFolder(List<LocalMediaFolder> folders) {
        // The given list is stored as is, not copied, so later changes to it appear on the next
        // redraw.
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        ImageView iv_image;
        TextView tv_name;
        View v_mask;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            v_mask = itemView.findViewById(R.id.v_mask);
        }
    }

    public void setOnItemClickListener(PictureFolderVideoAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String folderName, List<LocalMedia> images);
    }

}
