/*
 * Tracks one server endpoint, a host and a port, along with a running failure count and a
 * connectDelayed flag. Callers report each connection outcome through success() or fail(). Both
 * clear connectDelayed; success zeroes the count and fail raises it by one. toString renders the
 * object as JSON through fastjson, while the Parcel methods carry all four fields.
 */
package com.evmebex.android.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class IMServer implements Parcelable {
    private String userHost;
    private int userPort;
    private int failCount;
    private boolean connectDelayed;

    public String getUserHost() {
        return userHost;
    }

    public void setUserHost(String userHost) {
        this.userHost = userHost;
    }

    public int getUserPort() {
        return userPort;
    }

    public void setUserPort(int userPort) {
        this.userPort = userPort;
    }

    @JSONField(serialize = false)
    public int getFailCount() {
        return failCount;
    }

    @JSONField(serialize = false)
    public boolean isConnectDelayed() {
        return connectDelayed;
    }

    @JSONField(serialize = false)
    public void setConnectDelayed(boolean connectDelayed) {
        this.connectDelayed = connectDelayed;
    }

    public void success() {
        failCount = 0;
        connectDelayed = false;
    }

    /**
     * Example: after setConnectDelayed(true), two fail() calls leave failCount at 2 and
     * connectDelayed false; a later success() returns them to 0 and false.
     */
    public void fail() {
        failCount++;
        connectDelayed = false;
    }

    /**
     * Unlike success, this leaves connectDelayed as it is.
     */
    public void resetFailCount() {
        failCount = 0;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public IMServer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userHost);
        dest.writeInt(this.userPort);
        dest.writeInt(this.failCount);
        dest.writeByte(this.connectDelayed ? (byte) 1 : (byte) 0);
    }

    protected IMServer(Parcel in) {
        this.userHost = in.readString();
        this.userPort = in.readInt();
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
