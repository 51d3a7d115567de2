/*
 * A response body that adds an error code (EC) and an error message (EM) to the sequence number,
 * with a pool of reusable instances. obtain takes an instance from the pool or creates one. clear
 * resets the code, message and seq. recycle hands the instance back so a later obtain can reuse
 * it.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pools;

import com.google.gson.annotations.SerializedName;

public class ResponseMessageBody extends MessageBody {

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
        super.writeToParcel(dest, flags);
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public ResponseMessageBody() {
    }

    protected ResponseMessageBody(Parcel in) {
        super(in);
        this.errorCode = in.readInt();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<ResponseMessageBody> CREATOR = new Parcelable.Creator<ResponseMessageBody>() {
        @Override
        public ResponseMessageBody createFromParcel(Parcel source) {
            return new ResponseMessageBody(source);
        }

        @Override
        public ResponseMessageBody[] newArray(int size) {
            return new ResponseMessageBody[size];
        }
    };

    /**
     * The synchronized pool keeps at most 10 idle instances, and releases beyond that are dropped.
     * Releasing an instance that is already in the pool makes the pool throw
     * IllegalStateException.
     */
    private static final Pools.SynchronizedPool<ResponseMessageBody> sPool =
            new Pools.SynchronizedPool<>(10);

    public static ResponseMessageBody obtain() {
        ResponseMessageBody body = sPool.acquire();
        if (body == null) {
            body = new ResponseMessageBody();
        }
        return body;
    }

    /**
     * Returns the three fields to the values of a new object: 0, null and 0. obtain and recycle do
     * not call it, so callers must clear an instance themselves before reusing it.
     */
    public void clear() {
        errorCode = 0;
        errorMessage = null;
        setSeq(0);
    }

    public void recycle() {
        // After this call the instance belongs to the pool and may be returned by any later
        // obtain, so the caller must stop using it.
        sPool.release(this);
    }
}
