/*
 * Holds one record keyed by game and role id strings, with a data string and two long values,
 * query_time and updatetime. It can be built empty, with all six values at once, or from a Parcel,
 * and its fields are changed through setters.
 */
package com.evmebex.android.rebindgames.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoleDetailEntity implements Parcelable {
    /**
     * Boxed Long, so it can be null; the no-arg and parcel constructors both leave it null.
     */
    private Long id;

    private String game_id;

    private String role_id;

    private String data;

    private long query_time;

    private long updatetime;

    public RoleDetailEntity() {
    }

    /**
     * Reads only the five fields that writeToParcel writes, in the same order. id is not part of
     * the parcel, so an entity holding id 12 comes back with id null.
     */
    protected RoleDetailEntity(Parcel in) {
        game_id = in.readString();
        role_id = in.readString();
        data = in.readString();
        query_time = in.readLong();
        updatetime = in.readLong();
    }

    /**
     * Sets every field, id included, with no checks; null is accepted for the object fields.
     */
    public RoleDetailEntity(Long id, String game_id, String role_id, String data, long query_time, long updatetime) {
        this.id = id;
        this.game_id = game_id;
        this.role_id = role_id;
        this.data = data;
        this.query_time = query_time;
        this.updatetime = updatetime;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written first, then the two longs; reordering here needs the same change in
        // the parcel constructor.
        dest.writeString(game_id);
        dest.writeString(role_id);
        dest.writeString(data);
        dest.writeLong(query_time);
        dest.writeLong(updatetime);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getQuery_time() {
        return query_time;
    }

    public void setQuery_time(long query_time) {
        this.query_time = query_time;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public static final Creator<RoleDetailEntity> CREATOR = new Creator<RoleDetailEntity>() {
        @Override
        public RoleDetailEntity createFromParcel(Parcel in) {
            return new RoleDetailEntity(in);
        }

        @Override
        public RoleDetailEntity[] newArray(int size) {
            return new RoleDetailEntity[size];
        }
    };
}
