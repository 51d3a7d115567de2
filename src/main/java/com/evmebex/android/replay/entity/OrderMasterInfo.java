/*
 * Holds a summary of one user: id, name, update time, an accepted count with its text form, score
 * and highest level text. It also holds a group of invite fields and a game id with a linked
 * GameAccount. It travels as a Parcelable, and writeToParcel and the parcel constructor share one
 * order of fifteen values, with the nested GameAccount written last through its own Parcelable
 * code. The only public constructor takes no arguments, so outside parceling every field is filled
 * through setters.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.bean.gameaccount.GameAccount;

public class OrderMasterInfo implements Parcelable {

    private String user_id;
    private String user_name;
    /**
     * update_time is text here, unlike the long update time in OkAmiInfoEntity, so it is parceled
     * with writeString.
     */
    private String update_time;
    private int accept_num;
    /**
     * A text form kept beside accept_num; the two are set separately, and nothing here keeps them
     * in agreement.
     */
    private String accept_num_desc;
    private String score;
    private String highest_level_desc;
    //邀请
    private String inviteServiceTitle;
    private String invitePlatform;
    private String inviteTime;
    /**
     * inviteGameAccount is a plain string, separate from the gameAccount object below.
     */
    private String inviteGameAccount;
    /**
     * inviteStatus is an int code parceled between inviteGameAccount and inviteEffective, and that
     * slot must match on read.
     */
    private int inviteStatus;
    private String inviteEffective;
    private int gameId;
    /**
     * GameAccount must itself be Parcelable, since it is written with writeParcelable and read
     * with readParcelable.
     */
    private GameAccount gameAccount;
    public GameAccount getGameAccount() {
        return gameAccount;
    }

    public void setGameAccount(GameAccount gameAccount) {
        this.gameAccount = gameAccount;
    }

    public OrderMasterInfo() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(int accept_num) {
        this.accept_num = accept_num;
    }

    public String getAccept_num_desc() {
        return accept_num_desc;
    }

    public String getInviteServiceTitle() {
        return inviteServiceTitle;
    }

    public void setInviteServiceTitle(String inviteServiceTitle) {
        this.inviteServiceTitle = inviteServiceTitle;
    }

    public String getInvitePlatform() {
        return invitePlatform;
    }

    public void setInvitePlatform(String invitePlatform) {
        this.invitePlatform = invitePlatform;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public String getInviteGameAccount() {
        return inviteGameAccount;
    }

    public void setInviteGameAccount(String inviteGameAccount) {
        this.inviteGameAccount = inviteGameAccount;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public String getInviteEffective() {
        return inviteEffective;
    }

    public void setInviteEffective(String inviteEffective) {
        this.inviteEffective = inviteEffective;
    }

    public void setAccept_num_desc(String accept_num_desc) {
        this.accept_num_desc = accept_num_desc;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHighest_level_desc() {
        return highest_level_desc;
    }

    public void setHighest_level_desc(String highest_level_desc) {
        this.highest_level_desc = highest_level_desc;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * Must read the fifteen values in writeToParcel's order, ints and strings alike; the nested
     * object is last in both methods.
     */
    protected OrderMasterInfo(Parcel in) {
        user_id = in.readString();
        user_name = in.readString();
        update_time = in.readString();
        accept_num = in.readInt();
        accept_num_desc = in.readString();
        score = in.readString();
        highest_level_desc = in.readString();
        inviteServiceTitle = in.readString();
        invitePlatform = in.readString();
        inviteTime = in.readString();
        inviteGameAccount = in.readString();
        inviteStatus = in.readInt();
        inviteEffective = in.readString();
        gameId = in.readInt();
        // Reading with GameAccount's class loader lets the parcel find and rebuild the nested
        // object, and a null written by writeParcelable comes back as null.
        gameAccount = in.readParcelable(GameAccount.class.getClassLoader());
    }


    public static final Creator<OrderMasterInfo> CREATOR = new Creator<OrderMasterInfo>() {
        @Override
        public OrderMasterInfo createFromParcel(Parcel in) {
            return new OrderMasterInfo(in);
        }

        @Override
        public OrderMasterInfo[] newArray(int size) {
            return new OrderMasterInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(update_time);
        dest.writeInt(accept_num);
        dest.writeString(accept_num_desc);
        dest.writeString(score);
        dest.writeString(highest_level_desc);
        dest.writeString(inviteServiceTitle);
        dest.writeString(invitePlatform);
        dest.writeString(inviteTime);
        dest.writeString(inviteGameAccount);
        dest.writeInt(inviteStatus);
        dest.writeString(inviteEffective);
        dest.writeInt(gameId);
        // flags are passed on, so the nested GameAccount writes under the same conditions as this
        // object.
        dest.writeParcelable(gameAccount, flags);
    }
}
