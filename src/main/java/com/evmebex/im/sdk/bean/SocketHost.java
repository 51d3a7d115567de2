/*
 * An immutable socket endpoint made of a host, a port and a user-host flag, with JSON (Gson) and
 * Parcel forms. The public constructors trim the host and reject a null or blank host or a port of
 * zero or below. fromJSON passes a parsed value back through that constructor when its host and
 * port pass the check.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.evmebex.android.lib.utils.StringUtils;

public final class SocketHost implements Parcelable {

    private final String host;
    private final int port;
    private final boolean userHost;

    public SocketHost(String host, int port) {
        this(host, port, false);
    }

    public SocketHost(String host, int port, boolean userHost) {
        // The host is trimmed inside the condition, so " a.b " is stored as "a.b". A port of 0 or
        // -1, like an all-space host, throws IllegalArgumentException.
        if (host == null || (host = host.trim()).isEmpty() || port <= 0) {
            throw new IllegalArgumentException("Host or port is not correct.");
        }
        this.host = host;
        this.port = port;
        this.userHost = userHost;
    }

    public final String getHost() {
        return host;
    }

    public final int getPort() {
        return port;
    }

    public final boolean isUserHost() {
        return userHost;
    }

    /**
     * The match is exact and case-sensitive, and the argument is not trimmed, so " a.b" does not
     * match "a.b". A null argument gives false.
     */
    public final boolean isSame(String host, int port) {
        return this.host != null && this.host.equals(host) && this.port == port;
    }

    @Override
    public String toString() {
        // Gson writes the fields as host, port and userHost, which are the same names fromJSON
        // reads back.
        return new Gson().toJson(this);
    }

    public static SocketHost fromJSON(String json) {
        SocketHost socketHost = null;
        if (json != null && !json.isEmpty()) {
            // Gson fills the object without running these constructors, so the check and rebuild
            // below apply the trim and the validation to parsed values.
            socketHost = new Gson().fromJson(json, SocketHost.class);
            if (socketHost != null && !StringUtils.isEmpty(socketHost.getHost()) && socketHost.getPort() > 0) {
                socketHost = new SocketHost(socketHost.getHost(), socketHost.getPort(), socketHost.isUserHost());
            }
        }
        return socketHost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.host);
        dest.writeInt(this.port);
        dest.writeByte(this.userHost ? (byte) 1 : (byte) 0);
    }

    /**
     * Takes the values exactly as they were written, with no trimming or checks.
     */
    protected SocketHost(Parcel in) {
        this.host = in.readString();
        this.port = in.readInt();
        this.userHost = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SocketHost> CREATOR = new Parcelable.Creator<SocketHost>() {
        @Override
        public SocketHost createFromParcel(Parcel source) {
            return new SocketHost(source);
        }

        @Override
        public SocketHost[] newArray(int size) {
            return new SocketHost[size];
        }
    };
}
