// Stand-in for PictureSelector 2.x's LocalMedia: one picked image or video: its file, compressed / cut copies, MIME type and length
// (not served by any reachable registry).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String cutPath;
    private long duration;
    private boolean compressed;
    private boolean cut;
    public int position;
    private int num;
    private String pictureType;

    public LocalMedia(String path, long duration, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Its place in the order of selection (1 = first). */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /** The MIME type, e.g. image/jpeg, image/gif, video/mp4. */
    public String getPictureType() {
        return pictureType;
    }
}
