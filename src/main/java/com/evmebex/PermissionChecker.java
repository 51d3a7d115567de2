/*
 * Checks that runtime permissions are granted, and defines TipInfo, a Parcelable holder of four
 * nullable strings so they can travel in an Intent or Bundle.
 */
package com.evmebex;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public class PermissionChecker {
    private static ConcurrentHashMap<String,Object> cache = new ConcurrentHashMap<>(10);

    public static class TipInfo implements Parcelable {
        String title;
        String content;
        String cancel;
        String ensure;

        public TipInfo(@Nullable String title, @Nullable String content, @Nullable String cancel, @Nullable String ensure){
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeString(this.cancel);
            dest.writeString(this.ensure);
        }

        protected TipInfo(Parcel in) {
            this.title = in.readString();
            this.content = in.readString();
            this.cancel = in.readString();
            this.ensure = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild single instances and arrays when
         * unmarshalling.
         */
        public static final Creator<TipInfo> CREATOR = new Creator<TipInfo>() {
            @Override
            public TipInfo createFromParcel(Parcel source) {
                return new TipInfo(source);
            }

            @Override
            public TipInfo[] newArray(int size) {
                return new TipInfo[size];
            }
        };
    }

    /**
     * Returns true only when every permission is granted. An empty list returns false, and the
     * loop stops at the first permission whose result is not 0, the granted value.
     */
    public static boolean checkPermissions(@NonNull Context context,@NonNull String...permissions) {
       if (permissions.length == 0 ) return false;
        for (String permission:permissions){
            if (android.support.v4.content.PermissionChecker.checkSelfPermission(context,permission) != 0)
                return false;
        }
        return true;
   }

}
