package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LoginMessageBody extends MessageBody {

    @SerializedName("V")
    private String version;

    @SerializedName("AT")
    private int authType;

    @SerializedName("AP")
    private String payloadStr;

    /**
     * This field has no SerializedName and is not transient, so Gson's default handling writes it
     * under the name payload, alongside the AP string.
     */
    private LoginPayload payload;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public LoginPayload getPayload() {
        return payload;
    }

    public void setPayload(LoginPayload payload) {
        // Stores the object and then rebuilds the AP string from it. Passing null clears the
        // object but keeps whatever string was set before.
        this.payload = payload;
        if (payload != null) {
            this.payloadStr = new Gson().toJson(payload);
        }
    }

    public String getPayloadStr() {
        return payloadStr;
    }

    public void setPayloadStr(String payloadStr) {
        this.payloadStr = payloadStr;
        try {
            // Parses the string into a LoginPayload. If parsing throws, the exception is printed
            // and payload becomes null, while payloadStr keeps the raw text.
            this.payload = new Gson().fromJson(payloadStr, LoginPayload.class);
        } catch (Exception e) {
            this.payload = null;
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes seq first. The Parcel constructor calls super(in) before its own
        // reads, so both sides stay aligned.
        super.writeToParcel(dest, flags);
        dest.writeString(this.version);
        dest.writeInt(this.authType);
        dest.writeString(this.payloadStr);
        // writeParcelable records the class along with the contents, and the constructor reads it
        // back with LoginPayload's class loader. A null payload is written as null and read back
        // as null.
        dest.writeParcelable(this.payload, flags);
    }

    public LoginMessageBody() {
    }

    protected LoginMessageBody(Parcel in) {
        super(in);
        this.version = in.readString();
        this.authType = in.readInt();
        this.payloadStr = in.readString();
        this.payload = in.readParcelable(LoginPayload.class.getClassLoader());
    }

    public static final Parcelable.Creator<LoginMessageBody> CREATOR = new Parcelable.Creator<LoginMessageBody>() {
        @Override
        public LoginMessageBody createFromParcel(Parcel source) {
            return new LoginMessageBody(source);
        }

        @Override
        public LoginMessageBody[] newArray(int size) {
            return new LoginMessageBody[size];
        }
    };

    /**
     * The fields carried inside the AP string: a user id under ID, a time string under CT and a
     * cookie under COOKIE.
     */
    public static class LoginPayload implements Parcelable {

        @SerializedName("ID")
        private long userId;

        @SerializedName("CT")
        private String timestamp;

        @SerializedName("COOKIE")
        private String cookie;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is long, string, string, and the Parcel constructor below must read them
            // in that order.
            dest.writeLong(this.userId);
            dest.writeString(this.timestamp);
            dest.writeString(this.cookie);
        }

        public LoginPayload() {
        }

        protected LoginPayload(Parcel in) {
            this.userId = in.readLong();
            this.timestamp = in.readString();
            this.cookie = in.readString();
        }

        public static final Parcelable.Creator<LoginPayload> CREATOR = new Parcelable.Creator<LoginPayload>() {
            @Override
            public LoginPayload createFromParcel(Parcel source) {
                return new LoginPayload(source);
            }

            @Override
            public LoginPayload[] newArray(int size) {
                return new LoginPayload[size];
            }
        };
    }
}
