// Stand-in for PictureSelector 2.x's PictureSelectionConfig: the settings of the current pick (not served by any reachable registry).
package com.luck.picture.lib.config;

public final class PictureSelectionConfig {
    public int mimeType = PictureMimeType.ofImage();
    public boolean camera;
    public int selectionMode = 2;
    public int maxSelectNum = 9;
    public boolean isCamera = true;
    public boolean isGif;
    public boolean isCompress;
    public int compressMaxkB;
    public boolean enableCrop;
    public int aspect_ratio_x;
    public int aspect_ratio_y;
    public int videoMaxSecond;
    public int videoMinSecond;
    public String startType;
    public boolean isHeaderOrFooter;
    public boolean enablePreview = true;
    public int overrideWidth;
    public int overrideHeight;
    public boolean zoomAnim = true;
    /** How many videos are already chosen. */
    public int selectionVideoNum;
    public boolean isAllVideoTitle;
    public int imageSpanCount = 4;

    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    /**
     * Swaps in a new object, so references fetched earlier keep their old settings;
     * PictureSelector resets its one instance in place.
     */
    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }
}
