/*
 * Keeps the user and device endpoints of one server, a connection failure counter and a
 * delayed-connect flag, and can travel through a Parcel. success and fail both clear the delayed
 * flag. success also zeroes the counter, while fail raises it by one. For example, fail, fail
 * leaves the count at 2, and a following success brings it back to 0.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IMServer implements Parcelable {

    private String userHost;
    private String deviceHost;
    private int userPort;
    private int devicePort;
    /**
     * Counts consecutive failures. It has no setter, so only success, fail, resetFailCount and the
     * Parcel constructor change it.
     */
    private int failCount;
    private boolean connectDelayed;

    public String getUserHost() {
        return userHost;
    }

    public void setUserHost(String userHost) {
        this.userHost = userHost;
    }

    public String getDeviceHost() {
        return deviceHost;
    }

    public void setDeviceHost(String deviceHost) {
        this.deviceHost = deviceHost;
    }

    public int getUserPort() {
        return userPort;
    }

    public void setUserPort(int userPort) {
        this.userPort = userPort;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    public int getFailCount() {
        return this.failCount;
    }

    public boolean isConnectDelayed() {
        return connectDelayed;
    }

    public void setConnectDelayed(boolean connectDelayed) {
        this.connectDelayed = connectDelayed;
    }

    public void success() {
        this.failCount = 0;
        this.connectDelayed = false;
    }

    public void fail() {
        // Grows by one on each call and has no upper limit; only success or resetFailCount brings
        // it back to zero.
        ++this.failCount;
        this.connectDelayed = false;
    }

    /**
     * Unlike success, this zeroes only the counter and leaves connectDelayed as it is.
     */
    public void resetFailCount() {
        this.failCount = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userHost);
        dest.writeString(this.deviceHost);
        dest.writeInt(this.userPort);
        dest.writeInt(this.devicePort);
        dest.writeInt(this.failCount);
        // The boolean goes out as one byte, 1 for true and 0 for false; the constructor reads any
        // nonzero byte as true.
        dest.writeByte(this.connectDelayed ? (byte) 1 : (byte) 0);
    }

    public IMServer() {
    }

    protected IMServer(Parcel in) {
        // Reads follow exactly the order of writeToParcel: two strings, three ints, then the flag
        // byte.
        this.userHost = in.readString();
        this.deviceHost = in.readString();
        this.userPort = in.readInt();
        this.devicePort = in.readInt();
        this.failCount = in.readInt();
        this.connectDelayed = in.readByte() != 0;
    }

    public static final Parcelable.Creator<IMServer> CREATOR = new Parcelable.Creator<IMServer>() {
        @Override
        public IMServer createFromParcel(Parcel source) {
            return new IMServer(source);
        }

        @Override
        public IMServer[] newArray(int size) {
            return new IMServer[size];
        }
    };
}
