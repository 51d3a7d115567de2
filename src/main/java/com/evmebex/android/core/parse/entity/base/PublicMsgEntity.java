/*
 * Models a public message with a time, a uuid, an integer CTT and a list of Ext entries, and lets
 * both levels travel through Android Parcels. Ext carries the display pieces of each entry
 * (digest, link, image, subtitle, title). Its Gson SerializedName annotations map each field to
 * the JSON key of the same name. The outer writeToParcel writes its scalars, then hands the list
 * to writeTypedList, which calls each Ext's writeToParcel. The Parcel constructors read everything
 * back in the same order, using the matching CREATOR.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublicMsgEntity implements Parcelable {

    private String time;
    private String uuid;
    private int CTT;
    /**
     * Null until set or unparceled; a null list survives a Parcel round trip as null.
     */
    private List<Ext> extList;

    public PublicMsgEntity() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getCTT() {
        return CTT;
    }

    public void setCTT(int CTT) {
        this.CTT = CTT;
    }

    public List<Ext> getExtList() {
        return extList;
    }

    public void setExtList(List<Ext> extList) {
        this.extList = extList;
    }

    /**
     * Static accessor that returns the same instance as the public CREATOR field.
     */
    public static Parcelable.Creator<PublicMsgEntity> getCREATOR() {
        return CREATOR;
    }

    /**
     * Nested parcelable item; its own write and read order must be kept in step separately from
     * the outer class.
     */
    public static class Ext implements Parcelable {
        /**
         * 摘要
         */
        @SerializedName("digest")
        private String digest;
        @SerializedName("href")
        private String href;
        @SerializedName("img")
        private String img;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("title")
        private String title;

        /**
         * Reads the five strings in the order that Ext's writeToParcel writes them.
         */
        protected Ext(Parcel in) {
            digest = in.readString();
            href = in.readString();
            img = in.readString();
            subtitle = in.readString();
            title = in.readString();
        }

        public Ext() {
        }

        public static final Creator<Ext> CREATOR = new Creator<Ext>() {
            @Override
            public Ext createFromParcel(Parcel in) {
                return new Ext(in);
            }

            @Override
            public Ext[] newArray(int size) {
                return new Ext[size];
            }
        };

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(digest);
            dest.writeString(href);
            dest.writeString(img);
            dest.writeString(subtitle);
            dest.writeString(title);
        }
    }

    public static final Parcelable.Creator<PublicMsgEntity> CREATOR = new Parcelable.Creator<PublicMsgEntity>() {
        @Override
        public PublicMsgEntity createFromParcel(Parcel source) {
            return new PublicMsgEntity(source);
        }

        @Override
        public PublicMsgEntity[] newArray(int size) {
            return new PublicMsgEntity[size];
        }
    };


    /**
     * The read order time, uuid, CTT, extList must match writeToParcel; CTT uses readInt because
     * it is a primitive int written with writeInt.
     */
    protected PublicMsgEntity(Parcel in) {
        time = in.readString();
        uuid = in.readString();
        CTT = in.readInt();
        // Ext.CREATOR rebuilds each element; any other creator here would misread the stream.
        extList = in.createTypedArrayList(Ext.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(uuid);
        dest.writeInt(CTT);
        dest.writeTypedList(extList);
    }
}
