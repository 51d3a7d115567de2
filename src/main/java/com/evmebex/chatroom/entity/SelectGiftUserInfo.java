/*
 * Gathers, in one object, a room id, a GiftEntity, the selectPage and selectIndex ints, a
 * receiving ChatRoomUserEntity and a BatchGift. It is Parcelable, so the whole selection can be
 * handed between Android components. Each nested object is written by its own writeToParcel and
 * rebuilt through its class's CREATOR, using the class loader passed at read time.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.gift.GiftEntity;

public class SelectGiftUserInfo implements Parcelable {

    private long roomId;
    private GiftEntity giftEntity;
    private int selectPage;
    private int selectIndex;
    private ChatRoomUserEntity receiverUser;
    private BatchGift batchGift;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public GiftEntity getGiftEntity() {
        return giftEntity;
    }

    public void setGiftEntity(GiftEntity giftEntity) {
        this.giftEntity = giftEntity;
    }

    public int getSelectPage() {
        return selectPage;
    }

    public void setSelectPage(int selectPage) {
        this.selectPage = selectPage;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public ChatRoomUserEntity getReceiverUser() {
        return receiverUser;
    }

    public void setReceiverUser(ChatRoomUserEntity receiverUser) {
        this.receiverUser = receiverUser;
    }

    public BatchGift getBatchGift() {
        return batchGift;
    }

    public void setBatchGift(BatchGift batchGift) {
        this.batchGift = batchGift;
    }

    public SelectGiftUserInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence long, Parcelable, int, int, Parcelable, Parcelable must be mirrored exactly
        // by the Parcel constructor. Each nested writeParcelable also records the object's class
        // name, so the reader can pick the right CREATOR.
        dest.writeLong(this.roomId);
        dest.writeParcelable(this.giftEntity, flags);
        dest.writeInt(this.selectPage);
        dest.writeInt(this.selectIndex);
        dest.writeParcelable(this.receiverUser, flags);
        dest.writeParcelable(this.batchGift, flags);
    }

    protected SelectGiftUserInfo(Parcel in) {
        this.roomId = in.readLong();
        // Each nested read passes the loader of its declared class. A field that was null when
        // written is read back as null, so callers must not assume giftEntity, receiverUser or
        // batchGift are present.
        this.giftEntity = in.readParcelable(GiftEntity.class.getClassLoader());
        this.selectPage = in.readInt();
        this.selectIndex = in.readInt();
        this.receiverUser = in.readParcelable(ChatRoomUserEntity.class.getClassLoader());
        this.batchGift = in.readParcelable(BatchGift.class.getClassLoader());
    }

    public static final Parcelable.Creator<SelectGiftUserInfo> CREATOR = new Parcelable.Creator<SelectGiftUserInfo>() {
        @Override
        public SelectGiftUserInfo createFromParcel(Parcel source) {
            return new SelectGiftUserInfo(source);
        }

        @Override
        public SelectGiftUserInfo[] newArray(int size) {
            return new SelectGiftUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
