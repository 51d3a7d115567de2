package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.im.sdk.constant.CMDType;
import com.google.gson.annotations.SerializedName;

/**
 * 系统命令消息体: 命令种类 ("CMD") 和负载 ("P": 错误码 "EC", 错误信息 "EM")
 */
public class CMDMessageBody extends MessageBody {

    @SerializedName("CMD")
    private int cmdType;

    @SerializedName("P")
    private Payload payload;

    public CMDType getCMDType() {
        return CMDType.fromValue(cmdType);
    }

    public void setCMDType(CMDType cmdType) {
        this.cmdType = cmdType.getValue();
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.cmdType);
        dest.writeParcelable(this.payload, flags);
    }

    public CMDMessageBody() {
    }

    protected CMDMessageBody(Parcel in) {
        super(in);
        this.cmdType = in.readInt();
        this.payload = in.readParcelable(Payload.class.getClassLoader());
    }

    public static final Parcelable.Creator<CMDMessageBody> CREATOR = new Parcelable.Creator<CMDMessageBody>() {
        @Override
        public CMDMessageBody createFromParcel(Parcel source) {
            return new CMDMessageBody(source);
        }

        @Override
        public CMDMessageBody[] newArray(int size) {
            return new CMDMessageBody[size];
        }
    };

    public static class Payload implements Parcelable {

        @SerializedName("EC")
        private int errorCode;

        @SerializedName("EM")
        private String errorMessage;

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.errorCode);
            dest.writeString(this.errorMessage);
        }

        public Payload() {
        }

        protected Payload(Parcel in) {
            this.errorCode = in.readInt();
            this.errorMessage = in.readString();
        }

        public static final Parcelable.Creator<Payload> CREATOR = new Parcelable.Creator<Payload>() {
            @Override
            public Payload createFromParcel(Parcel source) {
                return new Payload(source);
            }

            @Override
            public Payload[] newArray(int size) {
                return new Payload[size];
            }
        };
    }
}
