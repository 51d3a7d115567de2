/*
 * Describes one person with a name, avatar, job, a quote, a constellation, a sex code and an age,
 * and passes it between components as a Parcelable. writeToParcel and the parcel constructor share
 * one fixed order: five strings, then two ints. getSexStr turns the sex code into display text
 * through the context returned by AppMaster.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.beans.R;

public class MasterStoryItemEntity implements Parcelable {

    private String name;
    private String avatar;
    private String job;
    private String says;
    private int sex;
    private int age;
    private String constellation;

    public MasterStoryItemEntity() {
    }

    /**
     * Argument order differs from field order: constellation comes before sex and age, so callers
     * must pass the two ints last.
     */
    public MasterStoryItemEntity(String name, String avatar, String job, String says, String constellation, int sex, int age) {
        this.name = name;
        this.avatar = avatar;
        this.job = job;
        this.says = says;
        this.constellation = constellation;
        this.sex = sex;
        this.age = age;
    }


    /**
     * Reads must match writeToParcel field for field; swapping two readString calls would silently
     * put one text into another field.
     */
    protected MasterStoryItemEntity(Parcel in) {
        name = in.readString();
        avatar = in.readString();
        job = in.readString();
        says = in.readString();
        constellation = in.readString();
        sex = in.readInt();
        age = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSays() {
        return says;
    }

    public void setSays(String says) {
        this.says = says;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Only a sex code of 1 maps to string a_0061. Every other value, including an unset 0, maps to
     * a_0062, and each call resolves the text again through the context from AppMaster.
     */
    public String getSexStr(){
        if(sex == 1){
            return AppMaster.getInstance().getAppContext().getString(R.string.a_0061);
        }else {
            return AppMaster.getInstance().getAppContext().getString(R.string.a_0062);
        }
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings come first, then sex and age; any new field must be added at the same position
        // in the parcel constructor.
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(job);
        dest.writeString(says);
        dest.writeString(constellation);
        dest.writeInt(sex);
        dest.writeInt(age);
    }

    public static final Creator<MasterStoryItemEntity> CREATOR = new Creator<MasterStoryItemEntity>() {
        @Override
        public MasterStoryItemEntity createFromParcel(Parcel in) {
            return new MasterStoryItemEntity(in);
        }

        @Override
        public MasterStoryItemEntity[] newArray(int size) {
            return new MasterStoryItemEntity[size];
        }
    };
}
