/*
 * Holds the title, introduction, icon and button text of one score entry as strings and makes it
 * Parcelable. writeToParcel writes the four strings in declaration order and the Parcel
 * constructor reads them in that order. CREATOR, which getCREATOR also returns, is how Android
 * rebuilds the object.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreListEntity implements Parcelable {
    /**
     * Fields start with a capital letter, so the setters assign them directly without this, and
     * each parameter name differs from its field only in case.
     */
    private String  ScoreTitle;
    private String  ScoreIntroduction;
    private String  ScoreIcon;
    private String  ScoreButton;


    public String getScoreTitle() {
        return ScoreTitle;
    }

    public void setScoreTitle(String scoreTitle) {
        ScoreTitle = scoreTitle;
    }

    public String getScoreIntroduction() {
        return ScoreIntroduction;
    }

    public void setScoreIntroduction(String scoreIntroduction) {
        ScoreIntroduction = scoreIntroduction;
    }

    public String getScoreIcon() {
        return ScoreIcon;
    }

    public void setScoreIcon(String scoreIcon) {
        ScoreIcon = scoreIcon;
    }

    public String getScoreButton() {
        return ScoreButton;
    }

    public void setScoreButton(String scoreButton) {
        ScoreButton = scoreButton;
    }

    /**
     * Static accessor for the same CREATOR instance the framework finds through the public CREATOR
     * field; it creates nothing new.
     */
    public static Creator<ScoreListEntity> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ScoreTitle);
        dest.writeString(this.ScoreIntroduction);
        dest.writeString(this.ScoreIcon);
        dest.writeString(this.ScoreButton);
    }

    public ScoreListEntity() {
    }

    protected ScoreListEntity(Parcel in) {
        this.ScoreTitle = in.readString();
        this.ScoreIntroduction = in.readString();
        this.ScoreIcon = in.readString();
        this.ScoreButton = in.readString();
    }

    public static final Creator<ScoreListEntity> CREATOR = new Creator<ScoreListEntity>() {
        @Override
        public ScoreListEntity createFromParcel(Parcel source) {
            return new ScoreListEntity(source);
        }

        @Override
        public ScoreListEntity[] newArray(int size) {
            return new ScoreListEntity[size];
        }
    };
}
