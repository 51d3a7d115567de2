// Stand-in for PictureSelector 2.x's LocalMediaFolder: a folder of media on the device (not served by any reachable registry).
package com.luck.picture.lib.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder implements Serializable {
    private String name;
    private String path;
    private String firstImagePath;
    private boolean isChecked;
    private List<LocalMedia> images = new ArrayList<>();

    public LocalMediaFolder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    /**
     * Counted from the images list in this stub; PictureSelector returns a separate count that is
     * set through setImageNum.
     */
    public int getImageNum() {
        return images.size();
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
