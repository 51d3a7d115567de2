/*
 * Holds one chart item, a text description and a float value, and can be written to and rebuilt
 * from a Parcel.
 */
package com.evmebex.widgets.chart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Chart Data class
 */
public class ChartData implements Parcelable {

    private String description;
    private float value;

    public ChartData() {

    }

    /**
     * Reads the fields in the same order that writeToParcel writes them, description first and
     * then value. Changing one order without the other mixes up the fields.
     */
    protected ChartData(Parcel in) {
        description = in.readString();
        value = in.readFloat();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeFloat(value);
    }

    /**
     * Android finds this static CREATOR field by name to rebuild ChartData objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<ChartData> CREATOR = new Parcelable.Creator<ChartData>()
    {   //implement the Parcelable.Creator interface
        @Override
        public ChartData createFromParcel(Parcel in)
        {   //build a ChartData from the passed in Parcel
            return new ChartData(in);
        }

        @Override
        public ChartData[] newArray(int size)
        {   //simply allocate the new array
            return new ChartData[size];
        }
    };

}
