// Stand-in for PictureSelector 2.x's PictureImageGridAdapter: the grid of device media (cells built in
// code: a square thumbnail with a selection mark), an optional camera cell, single or multiple choice
// up to the maximum (not served by any reachable registry).
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.PictureHeaderAndFooterWrapper;
import com.luck.picture.lib.widget.SquareRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class PictureImageGridAdapter extends RecyclerView.Adapter<PictureImageGridAdapter.ViewHolder> {
    public interface OnPhotoSelectChangedListener {
        void onTakePhoto();

        void onChange(List<LocalMedia> selectImages);

        void onPictureClick(LocalMedia media, int position);
    }

    private final Context context;
    private final PictureSelectionConfig config;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectImages = new ArrayList<>();
    private OnPhotoSelectChangedListener listener;
    private RecyclerView.Adapter<?> notifier = this;

    public PictureImageGridAdapter(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener listener) {
        this.listener = listener;
    }

    /** Shows these media; wrapper is the adapter the RecyclerView holds (told to redraw). */
    public void bindImagesData(List<LocalMedia> images, PictureHeaderAndFooterWrapper wrapper) {
        this.images = images == null ? new ArrayList<LocalMedia>() : images;
        if (wrapper != null) notifier = wrapper;
        notifier.notifyDataSetChanged();
    }

    public void bindSelectImages(List<LocalMedia> images) {
        selectImages = new ArrayList<>(images == null ? new ArrayList<LocalMedia>() : images);
        if (listener != null) listener.onChange(selectImages);
    }

    public List<LocalMedia> getSelectedImages() {
        return selectImages;
    }

    private boolean showCamera() {
        return config.isCamera;
    }

    @Override
    public int getItemCount() {
        return images.size() + (showCamera() ? 1 : 0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SquareRelativeLayout cell = new SquareRelativeLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView check = new TextView(parent.getContext());
        check.setGravity(Gravity.CENTER);
        check.setTextColor(Color.WHITE);
        int size = (int) (24 * parent.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cell.addView(check, lp);
        return new ViewHolder(cell, image, check);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (showCamera() && position == 0) {
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundColor(Color.DKGRAY);
            holder.check.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onTakePhoto();
                }
            });
            return;
        }
        final int index = position - (showCamera() ? 1 : 0);
        final LocalMedia media = images.get(index);
        media.position = index;
        Glide.with(context).load(media.getPath()).apply(new RequestOptions().centerCrop()).into(holder.image);
        int selected = indexOf(media);
        holder.check.setVisibility(config.selectionMode == 1 ? View.GONE : View.VISIBLE);
        holder.check.setText(selected >= 0 ? String.valueOf(selected + 1) : "");
        holder.check.setBackgroundColor(selected >= 0 ? 0xFF53A9FF : 0x66000000);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multiple mode a tap here always toggles the mark and enablePreview is never
                // read, whereas the library's adapter reports onPictureClick so a preview opens
                // when preview is enabled.
                if (config.selectionMode == 1) {
                    if (listener != null) listener.onPictureClick(media, index);
                    return;
                }
                toggle(media);
            }
        });
    }

    private int indexOf(LocalMedia media) {
        for (int i = 0; i < selectImages.size(); i++) {
            if (selectImages.get(i).getPath() != null && selectImages.get(i).getPath().equals(media.getPath())) return i;
        }
        return -1;
    }

    private void toggle(LocalMedia media) {
        int selected = indexOf(media);
        if (selected >= 0) {
            selectImages.remove(selected);
        } else if (selectImages.size() >= config.maxSelectNum) {
            Toast.makeText(context, "You can choose up to " + config.maxSelectNum, Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectImages.add(media);
        }
        for (int i = 0; i < selectImages.size(); i++) selectImages.get(i).setNum(i + 1);
        notifier.notifyDataSetChanged();
        if (listener != null) listener.onChange(selectImages);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        ViewHolder(View itemView, ImageView image, TextView check) {
            super(itemView);
            this.image = image;
            this.check = check;
        }
    }
}
