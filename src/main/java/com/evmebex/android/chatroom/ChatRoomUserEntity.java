/*
 * Describes a chat room participant. Gson fills the fields from JSON and accepts several key names
 * for id and nickname, and the class adds room-specific ints such as role, mute, black and follow,
 * plus a local select flag, to whatever it inherits from VipBean. Equality and hashing rest on id
 * alone, so collections treat two instances with the same id as one user. When parcelled, the
 * VipBean part goes first and this class's fields follow, and the Parcel constructor reads them
 * back in that same order.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.vip.VipBean;

import java.util.ArrayList;

public class ChatRoomUserEntity extends VipBean implements Parcelable {
    /**
     * Gson maps the JSON key "id" here and also accepts "user_id" or "u_id", so payloads that name
     * the user key differently parse into the same field.
     */
    @SerializedName(value = "id", alternate = {"user_id", "u_id"})
    private String id;
    private String gouhao;
    /**
     * A "username" key in the JSON is accepted as an alternate for "nickname".
     */
    @SerializedName(value = "nickname", alternate = {"username"})
    private String nickname;
    private String gender;
    private String age;
    private String avatar;
    private String desc;
    private String t;
    private ArrayList<String> play;
    private ArrayList<GameInfoEntity> plays;
    private int role;//用户角色
    private int clickrole;//用户点击我时的角色
    private int mute;
    private int black;
    private int follow;
    private boolean soundOff;
    private boolean isAllGift;
    private String shz;
    private String caz;
    private int subcribed;
    private String date;
    private String zf;
    private String rd;
    /**
     * Defaults to false. It is written to the parcel like the server fields, so its value survives
     * a parcel round trip.
     */
    private boolean select = false;

    public ChatRoomUserEntity() {
    }

    /**
     * Builds a minimal user with only id, nickname and isAllGift set; every other field stays
     * null, 0 or false.
     */
    public ChatRoomUserEntity(String id, String nickname, boolean isAllGift) {
        this.id = id;
        this.nickname = nickname;
        this.isAllGift = isAllGift;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public ArrayList<String> getPlay() {
        return play;
    }

    public void setPlay(ArrayList<String> play) {
        this.play = play;
    }

    public ArrayList<GameInfoEntity> getPlays() {
        return plays;
    }

    public void setPlays(ArrayList<GameInfoEntity> plays) {
        this.plays = plays;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getClickrole() {
        return clickrole;
    }

    public void setClickrole(int clickrole) {
        this.clickrole = clickrole;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public boolean isSoundOff() {
        return soundOff;
    }

    public void setSoundOff(boolean soundOff) {
        this.soundOff = soundOff;
    }

    public String getShz() {
        return shz;
    }

    public void setShz(String shz) {
        this.shz = shz;
    }

    public String getCaz() {
        return caz;
    }

    public void setCaz(String caz) {
        this.caz = caz;
    }

    public int getSubcribed() {

        return subcribed;
    }

    public void setSubcribed(int subcribed) {
        this.subcribed = subcribed;
    }

    public boolean isAllGift() {
        return isAllGift;
    }

    public void setAllGift(boolean allGift) {
        isAllGift = allGift;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }


    public int getBlack() {
        return black;
    }

    public void setBlack(int black) {
        this.black = black;
    }

    public String getZf() {
        return zf;
    }

    public void setZf(String zf) {
        this.zf = zf;
    }

    public String getRd() {
        return rd;
    }

    public void setRd(String rd) {
        this.rd = rd;
    }

    @Override

    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this compares getClass() instead of using instanceof, a subclass instance never
        // equals a plain ChatRoomUserEntity, even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        ChatRoomUserEntity user = (ChatRoomUserEntity) o;

        // Only id decides equality. For example, two instances with id "42" and different
        // nicknames are equal. An instance whose id is null equals no other object and matches
        // only itself through the identity check above.
        return  (id != null && id.equals(user.id));

    }

    @Override
    public int hashCode() {

        // Consistent with equals: the same id gives the same hash, and every null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its part first, and the Parcel constructor calls super(in) first,
        // which keeps both halves aligned.
        super.writeToParcel(dest, flags);

        dest.writeString(this.id);
        dest.writeString(this.gouhao);
        dest.writeString(this.nickname);
        dest.writeString(this.gender);
        dest.writeString(this.age);
        dest.writeString(this.avatar);
        // The order here follows the declarations only loosely: desc comes after follow, and zf
        // and rd come before subcribed. The constructor below reads this exact sequence, so any
        // change has to be made in both places.
        dest.writeString(this.t);
        dest.writeStringList(this.play);
        dest.writeTypedList(this.plays);
        dest.writeInt(this.role);
        dest.writeInt(this.clickrole);
        dest.writeInt(this.mute);
        dest.writeInt(this.black);
        dest.writeInt(this.follow);
        dest.writeString(this.desc);
        // Each boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.soundOff ? (byte) 1 : (byte) 0);
        dest.writeString(this.shz);
        dest.writeString(this.caz);
        dest.writeString(this.zf);
        dest.writeString(this.rd);
        dest.writeInt(this.subcribed);
        dest.writeByte(this.isAllGift ? (byte) 1 : (byte) 0);
        dest.writeString(this.date);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are included in the flattened data.
        return 0;
    }

    protected ChatRoomUserEntity(Parcel in) {
        super(in);

        this.id = in.readString();
        this.gouhao = in.readString();
        this.nickname = in.readString();
        this.gender = in.readString();
        this.age = in.readString();
        this.avatar = in.readString();
        this.t = in.readString();
        // createStringArrayList and createTypedArrayList return null when a null list was written,
        // so play and plays may be null after unparcelling.
        this.play = in.createStringArrayList();
        this.plays = in.createTypedArrayList(GameInfoEntity.CREATOR);
        this.role = in.readInt();
        this.clickrole = in.readInt();
        this.mute = in.readInt();
        this.black = in.readInt();
        this.follow = in.readInt();
        this.desc = in.readString();
        this.soundOff = in.readByte() != 0;
        this.shz = in.readString();
        this.caz = in.readString();
        this.zf = in.readString();
        this.rd = in.readString();
        this.subcribed = in.readInt();
        this.isAllGift = in.readByte() != 0;
        this.date = in.readString();
        this.select = in.readByte() != 0;
    }

    /**
     * Android finds this field by name when it reads this type back from a Parcel; newArray serves
     * typed array creation.
     */
    public static final Parcelable.Creator<ChatRoomUserEntity> CREATOR = new Parcelable.Creator<ChatRoomUserEntity>() {
        @Override
        public ChatRoomUserEntity createFromParcel(Parcel source) {
            return new ChatRoomUserEntity(source);
        }

        @Override
        public ChatRoomUserEntity[] newArray(int size) {
            return new ChatRoomUserEntity[size];
        }
    };
}
