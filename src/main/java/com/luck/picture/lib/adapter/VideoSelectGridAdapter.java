/*
 * Displays a grid of local media thumbnails and keeps the user's picks in selectImages, matched by
 * file path. A tap first passes through isSelectionVideo as a gate and then a file-existence
 * check. Next, radioVideo clears an earlier pick of the other kind, and changeCheckboxState adds
 * or removes the item and reports the list to the change listener. Redraws go through the
 * PictureHeaderAndFooterWrapper passed to bindImagesData, so that call must come before any tap
 * that triggers a redraw. All settings are copied from PictureSelectionConfig once, in the
 * constructor.
 */
package com.luck.picture.lib.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evmebex.android.lib.utils.StringUtils;
import com.luck.picture.lib.ImageLoaderOptions;
import com.luck.picture.lib.R;
import com.luck.picture.lib.anim.OptAnimationLoader;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.PictureHeaderAndFooterWrapper;
import com.luck.picture.lib.widget.SquareRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoSelectGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Length in milliseconds of the thumbnail scale animations in zoom and disZoom.
     */
    private static final int DURATION = 450;
    private Context mContext;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectImages = new ArrayList<>();
    private boolean zoomAnim;
    private boolean enablePreview;
    private int overrideWidth, overrideHeight;
    /**
     * A value of 1 hides the check box on every row.
     */
    private int selectMode;
    /**
     * While true, every unselected row is dimmed and disabled at bind time.
     */
    private boolean isMaxSelect;
    private int maxSelectNum;
    private PictureSelectionConfig config;
    /**
     * Loaded once and replayed on the check view every time a tap toggles it.
     */
    private Animation animation;
    private OnPhotoSelectChangedListener imageSelectChangedListener;
    /**
     * Redraws are sent through this wrapper rather than this adapter. It stays null until
     * bindImagesData sets it.
     */
    private PictureHeaderAndFooterWrapper wrapper;

    public VideoSelectGridAdapter(Context context, PictureSelectionConfig config) {
        mContext = context;
        this.config = config;
        this.selectMode = config.selectionMode;
        this.maxSelectNum = config.maxSelectNum;
        this.enablePreview = config.enablePreview;
        this.overrideWidth = config.overrideWidth;
        this.overrideHeight = config.overrideHeight;
        this.zoomAnim = config.zoomAnim;
        animation = OptAnimationLoader.loadAnimation(mContext, R.anim.modal_in);
    }

    public void setMaxSelect(boolean isMaxSelect) {
        this.isMaxSelect = isMaxSelect;
    }


    public void bindImagesData(List<LocalMedia> images, PictureHeaderAndFooterWrapper wrapper) {
        // The list is kept as given, not copied.
        this.images = images;
        this.wrapper = wrapper;
        wrapper.notifyDataSetChanged();
    }

    public void bindSelectImages(List<LocalMedia> images) {
        // Copies the picks into a new list, so later adds and removes here leave the caller's list
        // untouched. The listener hears about the copy right away.
        List<LocalMedia> data = new ArrayList<>();
        for (LocalMedia media : images) {
            data.add(media);
        }
        this.selectImages = data;
        if (imageSelectChangedListener != null) {
            imageSelectChangedListener.onChange(selectImages);
        }
    }

    public List<LocalMedia> getSelectedImages() {
        // A null list is replaced by a new empty one and stored, so callers never receive null.
        return selectImages == null ? selectImages = new ArrayList<>() : selectImages;
    }

    public List<LocalMedia> getImages() {
        return images == null ? images = new ArrayList<>() : images;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_select_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int i) {
        final ViewHolder holder = (ViewHolder) holder0;
        final LocalMedia image = images.get(i);
        // Stores the row position on the item, because radioVideo compares these positions to tell
        // whether the tap is on the item already picked.
        image.position = holder.getAdapterPosition();
        final String path = image.getPath();
        final String pictureType = image.getPictureType();
        // 单选模式下隐藏选择框
        holder.ll_check.setVisibility(selectMode == 1 ?
                View.GONE : View.VISIBLE);
        // Check state comes from a path match against selectImages, so it stays correct when rows
        // are recycled.
        boolean isChecked = isSelected(image);
        selectImage(holder, isChecked);
        float alpha = 0f;
        boolean enable = true;
        // Once the limit is reached, selected rows stay enabled so they can be removed, and every
        // other row gets a 0.5 mask and ignores taps.
        if (isMaxSelect) {
            enable = isChecked;
            alpha = isChecked ? 0f : 0.5f;
        }
        holder.v_mask.setAlpha(alpha);
        holder.contentView.setEnabled(enable);
        holder.ll_check.setEnabled(enable);
        // A return of 2 from isPictureType marks this row as video, which selects the DATA disk
        // cache and the video error text.
        final boolean isVideoCaptured = PictureMimeType.isPictureType(pictureType) == 2;
        DiskCacheStrategy diskCacheStrategy = isVideoCaptured ? DiskCacheStrategy.DATA : DiskCacheStrategy.ALL;
        // 这里作为标记防止图片正在加载过程中后又加载其他图片，出现加载闪烁的问题
        String oUrl = (String) holder.iv_picture.getTag(R.id.picture_item_url_tag);
        // The load is skipped when the view already holds this path. For example,
        // notifyItemChanged on the same row does not restart Glide.
        if (TextUtils.isEmpty(oUrl) || !oUrl.equals(path)) {
            // Both sizes use overrideWidth, so the request is square.
            ImageLoaderOptions options = new ImageLoaderOptions.Builder().override(new ImageLoaderOptions.ImageSize(overrideWidth, overrideWidth)).diskCacheStrategy(diskCacheStrategy).placeholder(R.drawable.video_loading).centerCrop().build();
            Glide.with(mContext).asBitmap().load(path).apply(options.getOptions()).into(holder.iv_picture);
            holder.iv_picture.setTag(R.id.picture_item_url_tag, path);
        }
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result means the pick is refused and the toast has already been shown.
                if (isSelectionVideo(image)) {
                    return;
                }
                File file = new File(path);
                // For a missing file the toast is shown, and only an item that is already picked
                // goes on, so it can still be removed.
                if (!file.exists()) {
                    Toast.makeText(mContext, mContext.getString(isVideoCaptured ? R.string.picture_video_error : R.string.picture_error), Toast.LENGTH_LONG).show();
                    // 资源不存在时，只有已选中的资源才继续执行选择操作，否则退出
                    if (isSelected(image)) {

                    } else {
                        return;
                    }
                }
                // radioVideo runs first because it may clear selectImages before
                // changeCheckboxState counts the list against maxSelectNum.
                radioVideo(image);
                changeCheckboxState(holder, image);
            }
        });

    }

    /**
     * 判断是否可选视频文件
     *
     * @return true-不允许选中该资源(toast提示)，false-可以选中
     */
    private boolean isSelectionVideo(LocalMedia image) {
        // Only applies when config.mimeType is 0. For a video not yet picked, it refuses once
        // config.selectionVideoNum reaches 3, a value this adapter only reads.
        if (config.mimeType == 0) {
            // 是否是视频
            String pictureType = image.getPictureType();
            // A null or empty type counts as not a video.
            boolean isVideo = !TextUtils.isEmpty(pictureType) && pictureType.startsWith("video");
            if (isVideo && !isSelected(image)) {
                // 视频的统计
                if (config.selectionVideoNum > 0 && config.selectionVideoNum >= 3) {
                    Toast.makeText(mContext, "视频最多可选3个", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps the selection to one kind of media when mimeType is 0, and type becomes 1 whenever a
     * full redraw is due.
     */
    public void radioVideo(LocalMedia image) {
        if (config.mimeType != 0) {
            return;
        }
        String mimeType = image.getPictureType();
        // getPictureType must not return null here, or startsWith throws.
        boolean isVideo = mimeType.startsWith("video");
        int type = 0;
        // When nothing is picked, preType is empty, so it fails startsWith("image") and the image
        // branch clears the already empty list.
        String preType = selectImages.size() > 0 ? selectImages.get(0).getPictureType() : "";
        LocalMedia localMedia = null;
        if (isVideo) {
            localMedia = selectImages.size() > 0 ? selectImages.get(0) : null;
            // The earlier selection is cleared. Every row rebinds later and reads the selection
            // state after the clearing.
            if (localMedia != null && localMedia.getPosition() != image.getPosition()) {
                selectImages.clear();
                type = 1;
            } else {
                type = 1;
            }
        } else {
            localMedia = selectImages.size() > 0 ? selectImages.get(0) : null;
            if (!preType.startsWith("image")) {
                // 已选的不是图片(或未选)时清空
                selectImages.clear();
                type = 1;
            } else if (selectImages.size() == 1 && (localMedia != null && localMedia.getPosition() == image.getPosition())) {
                type = 1;
            }
        }
        if (type == 1) {
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * 判断资源是否已经被选择
     */
    public boolean isSelected(LocalMedia image) {
        // Compares by path and skips entries with an empty path, walking the whole selection each
        // time.
        for (LocalMedia media : selectImages) {
            if (StringUtils.isEmptyOrNullStr(media.getPath())) {
                continue;
            }
            if (media.getPath().equals(image.getPath())) {
                return true;
            }
        }
        return false;
    }


    private void changeCheckboxState(ViewHolder holder, LocalMedia image) {
        // The current state is read from the check view that selectImage set at bind time.
        boolean isChecked = holder.check.isSelected();
        String type = selectImages.size() > 0 ? selectImages.get(0).getPictureType() : "";
        // The limit applies only to adds. The message uses the image or video wording based on the
        // first pick; for example, with maxSelectNum 9 and 9 picks, tapping an unchecked row only
        // shows the toast.
        if (selectImages.size() >= maxSelectNum && !isChecked) {
            String str = type.startsWith("image") ?
                    mContext.getString(R.string.picture_message_max_num, maxSelectNum) :
                    mContext.getString(R.string.picture_message_video_max_num, maxSelectNum);
            Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
            return;
        }
        if (isChecked) {
            // 若图片选中了,则移除
            for (LocalMedia media : selectImages) {
                if (StringUtils.isEmptyOrNullStr(media.getPath())) {
                    continue;
                }
                if (media.getPath().equals(image.getPath())) {
                    // Breaking right after the remove stops the for-each from advancing over a
                    // modified list, which would throw ConcurrentModificationException.
                    selectImages.remove(media);
                    disZoom(holder.iv_picture);
                    break;
                }
            }
        } else {
            // 如果图片未被选中就添加进取
            selectImages.add(image);
            // The number equals the count after adding, so a third pick gets 3. Removal does not
            // renumber the remaining picks.
            image.setNum(selectImages.size());
            zoom(holder.iv_picture);
        }
        if (imageSelectChangedListener != null) {
            imageSelectChangedListener.onChange(selectImages);
        }
        selectImageAnim(holder, !isChecked);
        // Only this row is redrawn, and the redraw goes through the wrapper.
        wrapper.notifyItemChanged(holder.getAdapterPosition());
    }

    /**
     * Sets the check state and plays the loaded animation, unlike selectImage, which only sets the
     * state at bind time.
     */
    public void selectImageAnim(ViewHolder holder, boolean isChecked) {
        holder.check.setSelected(isChecked);
        holder.check.startAnimation(animation);
    }

    public void selectImage(ViewHolder holder, boolean isChecked) {
        holder.check.setSelected(isChecked);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_picture;
        TextView check;
        SquareRelativeLayout rl_container;
        View contentView;
        View v_mask;
        LinearLayout ll_check;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole item view takes taps, not just the thumbnail.
            contentView = itemView;
            rl_container = (SquareRelativeLayout) itemView.findViewById(R.id.rl_container);
            iv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);
            check = (TextView) itemView.findViewById(R.id.check);
            ll_check = (LinearLayout) itemView.findViewById(R.id.ll_check);
            v_mask = itemView.findViewById(R.id.v_mask);
        }
    }

    /**
     * The listener is called after every add or removal in changeCheckboxState and from
     * bindSelectImages.
     */
    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener imageSelectChangedListener) {
        this.imageSelectChangedListener = imageSelectChangedListener;
    }

    public interface OnPhotoSelectChangedListener {
        void onChange(List<LocalMedia> selectImages);
    }

    /**
     * Scales the thumbnail up to 1.12 over DURATION, and only when zoomAnim is on and mimeType is
     * not 0.
     */
    private void zoom(ImageView iv_img) {
        if (this.zoomAnim && config.mimeType != 0) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_img, "scaleX", 1f, 1.12f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_img, "scaleY", 1f, 1.12f);
            set.playTogether(scaleX, scaleY);
            set.setDuration(DURATION);
            set.start();
        }
    }

    /**
     * Reverses zoom, from 1.12 back to 1, under the same conditions.
     */
    private void disZoom(ImageView iv_img) {
        if (this.zoomAnim && config.mimeType != 0) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_img, "scaleX", 1.12f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_img, "scaleY", 1.12f, 1f);
            set.playTogether(scaleX, scaleY);
            set.setDuration(DURATION);
            set.start();
        }
    }
}
