// Stand-in for PictureSelector 2.x's PictureSelectionModel: the settings of one pick, ending in forResult() (not served by any
// reachable registry).
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final PictureSelectionConfig config;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.config = PictureSelectionConfig.getCleanInstance();
        config.mimeType = mimeType;
        config.camera = camera;
    }

    /** 1 single, 2 multiple. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        config.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel compressMaxKB(int kb) {
        config.compressMaxkB = kb;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        config.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        config.isGif = isGif;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        config.aspect_ratio_x = x;
        config.aspect_ratio_y = y;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        config.videoMaxSecond = seconds;
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        config.videoMinSecond = seconds;
        return this;
    }

    /** The route name of the screen that asked (kept with the settings). */
    public PictureSelectionModel startType(String startType) {
        config.startType = startType;
        return this;
    }

    public PictureSelectionModel isHeaderOrFooter(boolean isHeaderOrFooter) {
        config.isHeaderOrFooter = isHeaderOrFooter;
        return this;
    }

    /** Opens the picker; the picked media come back to onActivityResult(requestCode, ...). */
    public void forResult(int requestCode) {
        if (selector.getActivity() == null) return;
        Intent intent = new Intent(selector.getActivity(), PictureSelectorActivity.class);
        selector.getActivity().startActivityForResult(intent, requestCode);
    }
}
