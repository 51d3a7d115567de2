/*
 * Configuration read by Gson, with snake_case JSON keys mapped through SerializedName, that can
 * also travel between Android components as a Parcelable. The nested BannerBean holds one banner's
 * type, src and cover strings. getBanner2000 builds a long list that repeats the banners. Parcel
 * values are read back by position, so writeToParcel and each Parcel constructor must keep the
 * same field order.
 */
package com.evmebex.cp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CPConfig implements Parcelable {

    @SerializedName("use_type")
    private String useType;
    @SerializedName("use_banner")
    private String useBanner;
    /**
     * Fields without SerializedName use their own field names as JSON keys.
     */
    private String dir;
    private String version;

    private String text;

    private List<BannerBean> banner;
    @SerializedName("btn_img")
    private String btnImg;
    @SerializedName("back_img")
    private String backImg;
    private String title;
    private String link;

    /**
     * Lower bound on the size of the list getBanner2000 builds, not an exact size.
     */
    private final static int MAX_SIZE = 2000;
    // repeats the banners until the list holds at least MAX_SIZE entries
    public List<BannerBean> getBanner2000() {
        // Builds a new list on each call. The entries are the same BannerBean objects repeated,
        // not copies.
        List<BannerBean> list = new ArrayList<>();
        // A null or empty banner list returns an empty list, and this check also keeps the loop
        // from running forever.
        if (banner!=null && !banner.isEmpty()){
            // Whole copies are appended until the size reaches MAX_SIZE. Example: with 3 banners,
            // 667 copies give 2001 entries.
            while (list.size()<MAX_SIZE){
                list.addAll(banner);
            }
        }
        return list;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getUseBanner() {
        return useBanner;
    }

    public void setUseBanner(String useBanner) {
        this.useBanner = useBanner;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<BannerBean> getBanner() {
        // Returns the held list itself, which is null when no banner was set.
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBtnImg() {
        return btnImg;
    }

    public void setBtnImg(String btnImg) {
        this.btnImg = btnImg;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    /**
     * Leaves every field null, for Gson or callers to fill in.
     */
    public CPConfig() {
    }



    public static class BannerBean implements Parcelable {

        private String type;
        private String src;
        private String cover;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        @Override
        public int describeContents() {
            // Zero, since no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order type, src, cover must match the reads in the Parcel constructor.
            dest.writeString(this.type);
            dest.writeString(this.src);
            dest.writeString(this.cover);
        }

        public BannerBean() {
        }

        protected BannerBean(Parcel in) {
            this.type = in.readString();
            this.src = in.readString();
            this.cover = in.readString();
        }

        /**
         * Parcelable requires this to rebuild instances. CPConfig passes it to
         * createTypedArrayList when reading banner.
         */
        public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
            @Override
            public BannerBean createFromParcel(Parcel source) {
                return new BannerBean(source);
            }

            @Override
            public BannerBean[] newArray(int size) {
                return new BannerBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.useType);
        dest.writeString(this.useBanner);
        dest.writeString(this.dir);
        dest.writeString(this.version);
        dest.writeString(this.text);
        // A null list is written as a marker, and createTypedArrayList then returns null, so a
        // null banner stays null.
        dest.writeTypedList(this.banner);
        dest.writeString(this.btnImg);
        dest.writeString(this.backImg);
        dest.writeString(this.title);
        dest.writeString(this.link);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding a field means inserting
     * it at the same place in both.
     */
    protected CPConfig(Parcel in) {
        this.useType = in.readString();
        this.useBanner = in.readString();
        this.dir = in.readString();
        this.version = in.readString();
        this.text = in.readString();
        this.banner = in.createTypedArrayList(BannerBean.CREATOR);
        this.btnImg = in.readString();
        this.backImg = in.readString();
        this.title = in.readString();
        this.link = in.readString();
    }

    /**
     * Used by Android to rebuild CPConfig from a Parcel and to create typed arrays.
     */
    public static final Creator<CPConfig> CREATOR = new Creator<CPConfig>() {

        @Override
        public CPConfig createFromParcel(Parcel source) {
            return new CPConfig(source);
        }

        @Override
        public CPConfig[] newArray(int size) {
            return new CPConfig[size];
        }
    };
}
