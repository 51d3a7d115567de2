/*
 * Pairs an integer gender code with a list of AmGenderChoices and is Parcelable, so both travel
 * together. The nested list is written element by element through each AmGenderChoices' own
 * writeToParcel and rebuilt through AmGenderChoices.CREATOR.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AppointmentGender implements Parcelable {
    private int gender;
    private List<AmGenderChoices> choices;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public List<AmGenderChoices> getChoices() {
        return choices;
    }

    public void setChoices(List<AmGenderChoices> choices) {
        this.choices = choices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gender);
        // The element type here must be the same one the constructor passes to
        // createTypedArrayList. Each element is encoded as gender followed by msg, as
        // AmGenderChoices writes it.
        dest.writeTypedList(this.choices);
    }

    public AppointmentGender() {
    }

    protected AppointmentGender(Parcel in) {
        this.gender = in.readInt();
        this.choices = in.createTypedArrayList(AmGenderChoices.CREATOR);
    }

    public static final Creator<AppointmentGender> CREATOR = new Creator<AppointmentGender>() {
        @Override
        public AppointmentGender createFromParcel(Parcel source) {
            return new AppointmentGender(source);
        }

        @Override
        public AppointmentGender[] newArray(int size) {
            return new AppointmentGender[size];
        }
    };
}
