/*
 * Holds one live-play entry (title, share link, room, owner fields and a list of stream entries)
 * and moves it across Android Parcels. writeToParcel writes the nine strings and then the stream
 * list. The Parcel constructor reads them back in exactly that order, so the two methods must be
 * changed together. CREATOR is the entry point Android uses to rebuild an instance from a Parcel.
 */
package com.evmebex.android.core.parse.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PlayLiveEntity implements Parcelable {
    private static final long serialVersionUID = -7266779402483176438L;

    /**
     * These string fields start as empty strings only for objects made with the no-argument
     * constructor; the Parcel constructor replaces each with whatever was written, which may be
     * null.
     */
    public String title = "";
    public String share_url = "";
    public String room_id = "";
    public String focus = "";
    public String src = "";
    public String id = "";
    public String owner_uid="";
    public String type="";
    public String owner_sub_uid="";
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public  String getOwner_uid() {
        return owner_uid;
    }

    public  void setOwner_uid(String owner_uid) {
        this.owner_uid = owner_uid;
    }

    public  String getType() {
        return type;
    }

    public  void setType(String type) {
        this.type = type;
    }

    public  String getOwner_sub_uid() {
        return owner_sub_uid;
    }

    public  void setOwner_sub_uid(String owner_sub_uid) {
        this.owner_sub_uid = owner_sub_uid;
    }

    public PlayLiveEntity()
    {

    }
    /**
     * Reads fields in the same order writeToParcel writes them; swapping any two reads shifts
     * every later value into the wrong field.
     */
    protected PlayLiveEntity(Parcel in) {
        title = in.readString();
        share_url = in.readString();
        room_id = in.readString();
        focus = in.readString();
        src = in.readString();
        id = in.readString();
        owner_uid = in.readString();
        type = in.readString();
        owner_sub_uid = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        stream_list = in.createTypedArrayList(LiveStreamListEntity.CREATOR);
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<LiveStreamListEntity> getStream_list() {
        return stream_list;
    }

    public void setStream_list(ArrayList<LiveStreamListEntity> stream_list) {
        this.stream_list = stream_list;
    }

    /**
     * Has no initializer, so it stays null until it is set or read from a Parcel; callers of
     * getStream_list must handle null.
     */
    private ArrayList<LiveStreamListEntity> stream_list;

    public static final Creator<PlayLiveEntity> CREATOR = new Creator<PlayLiveEntity>() {
        @Override
        public PlayLiveEntity createFromParcel(Parcel source) {
            return new PlayLiveEntity(source);
        }

        @Override
        public PlayLiveEntity[] newArray(int size) {
            return new PlayLiveEntity[size];
        }
    };

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.share_url);
        dest.writeString(this.room_id);
        dest.writeString(this.focus);
        dest.writeString(this.src);
        dest.writeString(this.id);
        dest.writeString(this.owner_uid);
        dest.writeString(this.type);
        dest.writeString(this.owner_sub_uid);
        // Each stream entry is written through its own writeToParcel and rebuilt with
        // LiveStreamListEntity.CREATOR on the read side.
        dest.writeTypedList(this.stream_list);
    }
}
