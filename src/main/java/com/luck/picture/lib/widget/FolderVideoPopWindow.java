/*
 * Shows the video folders in a full-width popup list and turns a row tap into one callback, after
 * the popup has closed. The constructor builds a RecyclerView with a vertical LinearLayoutManager
 * around PictureFolderVideoAdapter, and bindFolder hands the folders to that adapter. The
 * overridden showAsDropDown and dismiss report each open and close to the OnVideoFolderMenu given
 * at construction.
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.luck.picture.lib.adapter.PictureFolderVideoAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.List;

/**
 * Drop-down list of the video folders; picking one passes it to the item click listener and closes
 * the list. The menu listener hears when the list opens and closes.
 */
public class FolderVideoPopWindow extends PopupWindow {
    private PictureFolderVideoAdapter adapter;
    /**
     * May be null; showAsDropDown and dismiss both check it before notifying.
     */
    private OnVideoFolderMenu menu;
    /**
     * Set apart from the constructor and read only when a row is tapped, so a listener set after
     * the popup is built still receives taps; while it is null, a tap only closes the popup.
     */
    private PictureFolderVideoAdapter.OnItemClickListener onItemClickListener;

    public FolderVideoPopWindow(Context context, OnVideoFolderMenu menu) {
        super(context);
        this.menu = menu;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PictureFolderVideoAdapter();
        adapter.setOnItemClickListener(new PictureFolderVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String folderName, List<LocalMedia> images) {
                // Closing first means the menu listener gets onDismissPop before the item listener
                // sees the chosen folder.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, folderName, images);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With focus and outside touch enabled, a tap outside closes the popup through the
        // overridden dismiss(), so the menu listener hears about that close too.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void bindFolder(List<LocalMediaFolder> folders) {
        adapter.bindFolder(folders);
    }

    public void setOnItemClickListener(PictureFolderVideoAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The menu hears onShowPop only after the superclass has shown the popup.
        super.showAsDropDown(anchor);
        if (menu != null) {
            menu.onShowPop();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (menu != null) {
            menu.onDismissPop();
        }
    }

    public interface OnVideoFolderMenu {
        void onShowPop();

        void onDismissPop();
    }
}
