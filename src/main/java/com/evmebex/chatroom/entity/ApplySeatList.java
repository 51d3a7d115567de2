/*
 * Holds pending applicants for a chat room, grouped into seven queues, each a count plus a list of
 * ChatRoomUserEntity. Gson fills it from JSON through the SerializedName keys, and it is also
 * Parcelable so the result can be handed between Android components. writeToParcel and the Parcel
 * constructor must walk the fields in exactly the same order, since a Parcel carries no field
 * names.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.ChatRoomUserEntity;

import java.util.ArrayList;
import java.util.List;

public class ApplySeatList implements Parcelable {
    /**
     * When reading JSON, Gson accepts either normal_num or num_one for this field and writes it
     * back as normal_num; the two-count field and both list fields below follow the same pattern.
     */
    @SerializedName(value = "normal_num", alternate = "num_one")
    private int oneNum;
    @SerializedName(value = "boss_num", alternate = "num_two")
    private int twoNum;
    /**
     * The third queue has only one JSON key for its count and one for its list, with no alternate.
     */
    @SerializedName("num_three")
    private int threeNum;
    /**
     * The three numbered lists are declared as ArrayList, while the four named queues below use
     * List; the Parcel constructor builds an ArrayList for all of them.
     */
    @SerializedName(value = "normal_pending", alternate = "pending_one")
    private ArrayList<ChatRoomUserEntity> oneList;
    @SerializedName(value = "boss_pending", alternate = "pending_two")
    private ArrayList<ChatRoomUserEntity> twoList;
    @SerializedName("pending_three")
    private ArrayList<ChatRoomUserEntity> threeList;

    /**
     * Each of the next four count and list pairs has one fixed JSON key, which Gson matches
     * literally, so a key must be spelled exactly as the JSON sends it.
     */
    @SerializedName("bridesmaid_num")
    private int bridesmaidNum;
    @SerializedName("bridesmaid_pending")
    private List<ChatRoomUserEntity> bridesmaidPending;


    @SerializedName("bridesman_num")
    private int bridesmanNum;
    @SerializedName("bridesman_pending")
    private List<ChatRoomUserEntity> bridesmanPending;


    @SerializedName("emcee_num")
    private int emceeNum;
    @SerializedName("emcee_pending")
    private List<ChatRoomUserEntity> emceePending;


    @SerializedName("singger_num")
    private int singgerNum;
    @SerializedName("singger_pending")
    private List<ChatRoomUserEntity> singgerPending;


    public int getBridesmaidNum() {
        return bridesmaidNum;
    }

    public void setBridesmaidNum(int bridesmaidNum) {
        this.bridesmaidNum = bridesmaidNum;
    }

    public List<ChatRoomUserEntity> getBridesmaidPending() {
        return bridesmaidPending;
    }

    public void setBridesmaidPending(List<ChatRoomUserEntity> bridesmaidPending) {
        this.bridesmaidPending = bridesmaidPending;
    }

    public int getBridesmanNum() {
        return bridesmanNum;
    }

    public void setBridesmanNum(int bridesmanNum) {
        this.bridesmanNum = bridesmanNum;
    }

    public List<ChatRoomUserEntity> getBridesmanPending() {
        return bridesmanPending;
    }

    public void setBridesmanPending(List<ChatRoomUserEntity> bridesmanPending) {
        this.bridesmanPending = bridesmanPending;
    }

    public int getEmceeNum() {
        return emceeNum;
    }

    public void setEmceeNum(int emceeNum) {
        this.emceeNum = emceeNum;
    }

    public List<ChatRoomUserEntity> getEmceePending() {
        return emceePending;
    }

    public void setEmceePending(List<ChatRoomUserEntity> emceePending) {
        this.emceePending = emceePending;
    }

    public int getSinggerNum() {
        return singgerNum;
    }

    public void setSinggerNum(int singgerNum) {
        this.singgerNum = singgerNum;
    }

    public List<ChatRoomUserEntity> getSinggerPending() {
        return singgerPending;
    }

    public void setSinggerPending(List<ChatRoomUserEntity> singgerPending) {
        this.singgerPending = singgerPending;
    }

    public int getOneNum() {
        return oneNum;
    }

    public void setOneNum(int oneNum) {
        this.oneNum = oneNum;
    }

    public int getTwoNum() {
        return twoNum;
    }

    public void setTwoNum(int twoNum) {
        this.twoNum = twoNum;
    }

    public int getThreeNum() {
        return threeNum;
    }

    public void setThreeNum(int threeNum) {
        this.threeNum = threeNum;
    }

    public ArrayList<ChatRoomUserEntity> getOneList() {
        return oneList;
    }

    public void setOneList(ArrayList<ChatRoomUserEntity> oneList) {
        this.oneList = oneList;
    }

    public ArrayList<ChatRoomUserEntity> getTwoList() {
        return twoList;
    }

    public void setTwoList(ArrayList<ChatRoomUserEntity> twoList) {
        this.twoList = twoList;
    }

    public ArrayList<ChatRoomUserEntity> getThreeList() {
        return threeList;
    }

    public void setThreeList(ArrayList<ChatRoomUserEntity> threeList) {
        this.threeList = threeList;
    }

    public ApplySeatList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout: the three counts first, then the three lists, then each named queue's count
        // followed by its list; the constructor reads them back in this order.
        dest.writeInt(this.oneNum);
        dest.writeInt(this.twoNum);
        dest.writeInt(this.threeNum);
        // writeTypedList writes the size and then each element through ChatRoomUserEntity's own
        // writeToParcel. A null list is written as a marker, so it comes back as null rather than
        // as an empty list.
        dest.writeTypedList(this.oneList);
        dest.writeTypedList(this.twoList);
        dest.writeTypedList(this.threeList);

        // Unlike the block above, counts and lists alternate here, so adding a queue means editing
        // both methods at the matching position.
        dest.writeInt(this.bridesmaidNum);
        dest.writeTypedList(this.bridesmaidPending);
        dest.writeInt(this.bridesmanNum);
        dest.writeTypedList(this.bridesmanPending);
        dest.writeInt(this.emceeNum);
        dest.writeTypedList(this.emceePending);
        dest.writeInt(this.singgerNum);
        dest.writeTypedList(this.singgerPending);
    }

    protected ApplySeatList(Parcel in) {
        this.oneNum = in.readInt();
        this.twoNum = in.readInt();
        this.threeNum = in.readInt();
        // Each list is rebuilt with ChatRoomUserEntity.CREATOR; reordering these calls would
        // misread every field after the change.
        this.oneList = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.twoList = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.threeList = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);

        this.bridesmaidNum = in.readInt();
        this.bridesmaidPending = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.bridesmanNum = in.readInt();
        this.bridesmanPending = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.emceeNum = in.readInt();
        this.emceePending = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.singgerNum = in.readInt();
        this.singgerPending = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
    }

    public static final Creator<ApplySeatList> CREATOR = new Creator<ApplySeatList>() {
        @Override
        public ApplySeatList createFromParcel(Parcel source) {
            return new ApplySeatList(source);
        }

        @Override
        public ApplySeatList[] newArray(int size) {
            return new ApplySeatList[size];
        }
    };
}
