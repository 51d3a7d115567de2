/*
 * Carries one game entry for a user: an id, a name, an order count and that count's description,
 * all as strings. It parcels itself so that a list of entries can travel inside ChatRoomUserEntity
 * through writeTypedList and this class's CREATOR.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

public class GameInfoEntity implements Parcelable {
    private String game_id;//游戏id
    private String game_name;//游戏名称
    private String accept_num;//接单数
    private String accept_num_desc;//接单数描述

    public String getAccept_num_desc() {
        return accept_num_desc;
    }

    public void setAccept_num_desc(String accept_num_desc) {
        this.accept_num_desc = accept_num_desc;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(String accept_num) {
        this.accept_num = accept_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.accept_num);
    }

    protected GameInfoEntity(Parcel in) {
        this.game_id = in.readString();
        this.game_name = in.readString();
        this.accept_num = in.readString();
    }

    /**
     * ChatRoomUserEntity passes this CREATOR to createTypedArrayList to rebuild its plays list.
     */
    public static final Parcelable.Creator<GameInfoEntity> CREATOR = new Parcelable.Creator<GameInfoEntity>() {
        @Override
        public GameInfoEntity createFromParcel(Parcel source) {
            return new GameInfoEntity(source);
        }

        @Override
        public GameInfoEntity[] newArray(int size) {
            return new GameInfoEntity[size];
        }
    };
}
