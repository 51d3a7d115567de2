/*
 * Carries two CpInfoBean records, read from the my_info and cp_info JSON fields, plus status, ring
 * and string values; Gson maps each field by its @SerializedName. The object can also move between
 * Android components as a Parcel. The outer writeToParcel and Parcel constructor must list fields
 * in the same order. Each nested bean is written with writeParcelable and read back with
 * CpInfoBean's class loader.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CPBean implements Parcelable {
    @SerializedName("my_info")
    private CpInfoBean myInfo;
    @SerializedName("cp_info")
    private CpInfoBean cpInfo;
    @SerializedName("cp_status")
    private int cpStatus;
    @SerializedName("qinmi")
    private String qinmi;
    @SerializedName("ring_id")
    private int ringId;
    @SerializedName("webp_ring_img")
    private String ringImg;

    public CpInfoBean getMyInfo() {
        return myInfo;
    }

    public void setMyInfo(CpInfoBean myInfo) {
        this.myInfo = myInfo;
    }

    public CpInfoBean getCpInfo() {
        return cpInfo;
    }

    public void setCpInfo(CpInfoBean cpInfo) {
        this.cpInfo = cpInfo;
    }

    public int getCpStatus() {
        return cpStatus;
    }

    public void setCpStatus(int cpStatus) {
        this.cpStatus = cpStatus;
    }

    public String getQinmi() {
        return qinmi;
    }

    public void setQinmi(String qinmi) {
        this.qinmi = qinmi;
    }

    public int getRingId() {
        return ringId;
    }

    public void setRingId(int ringId) {
        this.ringId = ringId;
    }

    public String getRingImg() {
        return ringImg;
    }

    public void setRingImg(String ringImg) {
        this.ringImg = ringImg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the contents, so a null myInfo or cpInfo is
        // written as a null marker and comes back as null.
        dest.writeParcelable(this.myInfo, flags);
        dest.writeParcelable(this.cpInfo, flags);
        dest.writeInt(this.cpStatus);
        dest.writeString(this.qinmi);
        dest.writeInt(this.ringId);
        dest.writeString(this.ringImg);
    }

    public CPBean() {
    }

    protected CPBean(Parcel in) {
        // The class loader lets the Parcel find CpInfoBean.CREATOR from the stored class name.
        // Reads must follow the write order exactly, including the two int fields between strings.
        this.myInfo = in.readParcelable(CpInfoBean.class.getClassLoader());
        this.cpInfo = in.readParcelable(CpInfoBean.class.getClassLoader());
        this.cpStatus = in.readInt();
        this.qinmi = in.readString();
        this.ringId = in.readInt();
        this.ringImg = in.readString();
    }

    public static final Creator<CPBean> CREATOR = new Creator<CPBean>() {
        @Override
        public CPBean createFromParcel(Parcel source) {
            return new CPBean(source);
        }

        @Override
        public CPBean[] newArray(int size) {
            return new CPBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Per-person record used for both myInfo and cpInfo. It is static, so instances need no
     * enclosing CPBean.
     */
    public static class CpInfoBean implements Parcelable {
        @SerializedName("id")
        private int id;
        @SerializedName("username")
        private String username;
        @SerializedName("sex")
        private int sex;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("age")
        private int age;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order must match the Parcel constructor below. Swapping two int or two string
            // writes would not fail but would silently exchange values on the receiving side.
            dest.writeInt(this.id);
            dest.writeString(this.username);
            dest.writeInt(this.sex);
            dest.writeString(this.avatar);
            dest.writeInt(this.age);
        }

        public CpInfoBean() {
        }

        protected CpInfoBean(Parcel in) {
            this.id = in.readInt();
            this.username = in.readString();
            this.sex = in.readInt();
            this.avatar = in.readString();
            this.age = in.readInt();
        }

        public static final Creator<CpInfoBean> CREATOR = new Creator<CpInfoBean>() {
            @Override
            public CpInfoBean createFromParcel(Parcel source) {
                return new CpInfoBean(source);
            }

            @Override
            public CpInfoBean[] newArray(int size) {
                return new CpInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
