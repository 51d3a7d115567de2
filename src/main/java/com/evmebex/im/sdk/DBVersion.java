/*
 * Parcelable record of a database's schema version, kept as a single row. The no-arg constructor
 * and getDBVersion both set the primary key to ID, so every save targets the same key.
 */
package com.evmebex.im.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 数据库版本信息
 *
 */
public class DBVersion implements Parcelable {
    public static final int ID = 1;

    /**
     * BY_MYSELF means this code sets the key rather than the database generating it.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private int id;
    // 数据库版本号
    private int version;

    public DBVersion(){
        this.id = ID;
    }

    protected DBVersion(Parcel in) {
        this.id = in.readInt();
        version = in.readInt();
    }

    /**
     * DatabaseManager uses this to write its current version, 3.
     */
    public static DBVersion getDBVersion(int version) {
        DBVersion dbVersion = new DBVersion();
        dbVersion.setVersion(version);
        return dbVersion;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = ID;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    /**
     * Writes id then version; the Parcel constructor must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DBVersion> CREATOR = new Parcelable.Creator<DBVersion>() {
        @Override
        public DBVersion createFromParcel(Parcel source) {
            return parseDBVersion(source);
        }

        @Override
        public DBVersion[] newArray(int size) {
            return newDBVersionArray(size);
        }

        public DBVersion parseDBVersion(Parcel source) {
            return new DBVersion(source);
        }

        public DBVersion[] newDBVersionArray(int size) {
            return new DBVersion[size];
        }
    };
}
