/*
 * Holds a device's maximum CPU frequency in kHz, its CPU core count and its total memory, and can
 * be passed through an Android Parcel. writeToParcel and the Parcel constructor must use the same
 * field order (int, int, long). CREATOR rebuilds an instance through that constructor.
 */
package com.evmebex.android.lib.yearclass;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceBean implements Parcelable {

    /**
     * cpu最大频率kHz
     */
    private int cpuMaxFreqKHz;
    /**
     * cpu核心数
     */
    private int numberOfCPUCores;
    /**
     * 内存总大小
     */
    private long totalMemory;

    public int getCpuMaxFreqKHz() {
        return cpuMaxFreqKHz;
    }

    public void setCpuMaxFreqKHz(int cpuMaxFreqKHz) {
        this.cpuMaxFreqKHz = cpuMaxFreqKHz;
    }

    public int getNumberOfCPUCores() {
        return numberOfCPUCores;
    }

    public void setNumberOfCPUCores(int numberOfCPUCores) {
        this.numberOfCPUCores = numberOfCPUCores;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in DeviceBean(Parcel); a mismatch would load values
        // into the wrong fields.
        dest.writeInt(this.cpuMaxFreqKHz);
        dest.writeInt(this.numberOfCPUCores);
        dest.writeLong(this.totalMemory);
    }

    public DeviceBean() {
    }

    protected DeviceBean(Parcel in) {
        this.cpuMaxFreqKHz = in.readInt();
        this.numberOfCPUCores = in.readInt();
        this.totalMemory = in.readLong();
    }

    /**
     * Android reads this static field to unmarshal DeviceBean objects from a Parcel.
     */
    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel source) {
            return new DeviceBean(source);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };
}
