/*
 * Carries one game entry of a BindGameTag as twelve string fields and three int fields, filled
 * through setters and passed between components as a Parcelable. BindGameTag rebuilds its list of
 * these through CREATOR. The parcel constructor and writeToParcel must list all fifteen fields in
 * exactly the same order, with matching read and write types, or every field after the first
 * mismatch is misread.
 */
package com.evmebex.android.rebindgames.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BindGameTagInfo implements Parcelable {

    private int isSource;

    private String gameId;

    private String jumpType;

    private String gameName;

    private String gameNickName;

    private String gamelon;

    private String serverUrl;

    private String logoIconName;

    private String bgName;

    private int inputNum;

    private String fileName;

    private int support;

    private String realmId;

    private String regionId;

    private String description;

    /**
     * Leaves the three ints at 0 and every string at null until setters run. A null string
     * survives the parcel round trip as null.
     */
    public BindGameTagInfo(){}

    public int getIsSource() {
        return isSource;
    }

    public void setIsSource(int isSource) {
        this.isSource = isSource;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameNickName() {
        return gameNickName;
    }

    public void setGameNickName(String gameNickName) {
        this.gameNickName = gameNickName;
    }

    public String getGamelon() {
        return gamelon;
    }

    public void setGamelon(String gamelon) {
        this.gamelon = gamelon;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getLogoIconName() {
        return logoIconName;
    }

    public void setLogoIconName(String logoIconName) {
        this.logoIconName = logoIconName;
    }

    public String getBgName() {
        return bgName;
    }

    public void setBgName(String bgName) {
        this.bgName = bgName;
    }

    public int getInputNum() {
        return inputNum;
    }

    public void setInputNum(int inputNum) {
        this.inputNum = inputNum;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public String getRealmId() {
        return realmId;
    }

    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Reads strings and ints in the fixed sequence writeToParcel uses, with the ints at the 9th,
     * 11th and 15th reads. For example, moving inputNum before bgName in only one of the two
     * methods would read bgName's string bytes as an int and shift every later field.
     */
    protected BindGameTagInfo(Parcel in) {
        gameId = in.readString();
        jumpType = in.readString();
        gameName = in.readString();
        gameNickName = in.readString();
        gamelon = in.readString();
        serverUrl = in.readString();
        logoIconName = in.readString();
        bgName = in.readString();
        inputNum = in.readInt();
        fileName = in.readString();
        support = in.readInt();
        realmId = in.readString();
        regionId = in.readString();
        description = in.readString();
        // isSource is read last even though it is declared first, which matches its place at the
        // end of writeToParcel.
        isSource = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeString(jumpType);
        dest.writeString(gameName);
        dest.writeString(gameNickName);
        dest.writeString(gamelon);
        dest.writeString(serverUrl);
        dest.writeString(logoIconName);
        dest.writeString(bgName);
        dest.writeInt(inputNum);
        dest.writeString(fileName);
        dest.writeInt(support);
        dest.writeString(realmId);
        dest.writeString(regionId);
        dest.writeString(description);
        dest.writeInt(isSource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createTypedArrayList in BindGameTag calls createFromParcel once per list element; newArray
     * only allocates a null-filled array of the given size.
     */
    public static final Creator<BindGameTagInfo> CREATOR = new Creator<BindGameTagInfo>() {
        @Override
        public BindGameTagInfo createFromParcel(Parcel in) {
            return new BindGameTagInfo(in);
        }

        @Override
        public BindGameTagInfo[] newArray(int size) {
            return new BindGameTagInfo[size];
        }
    };

}
