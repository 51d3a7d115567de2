/*
 * Records one music track tied to a user id and a room id, with display name, file name, author,
 * duration, file path, MD5, update time and download count. It also holds flags for the playlist
 * checkbox, the current track and the last played track. A full constructor sets most stored
 * fields in one call, setters cover the rest, and the Parcelable methods flatten and rebuild all
 * sixteen fields in a fixed order. Two pairs of accessors, isPlay/getIsPlay and
 * isLastPlay/getIsLastPlay, read and write the same two booleans.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicEntity implements Parcelable {
    /**
     * A boxed Long, so unlike the primitive fields it can hold null; the parcel code uses
     * writeValue and readValue to keep that null.
     */
    private Long id;
    private String userId;
    private long roomId;
    private String musicName;           //音乐名称
    private String musicRealName;       //音乐文件名称
    private String musicAuthor;         //音乐作者
    private long musicDuration;         //音乐时长
    private String musicPath;           //音乐文件路径
    private boolean isChecked;          //音乐播放列表界面歌曲是否选中状态
    private boolean isPlay;             //是否是当前播放的音乐
    private boolean isLastPlay;         //是否是上一次播放的音乐
    private long updateTime;            //音乐更新时间
    private int playMusicMode;          //播放音乐的方式
    private int isMusic;                 //是否是音乐文件
    private String musicFileMd5;         //音乐文件的md5
    private long musicCount;             //音乐文件下载成功个数

    /**
     * Takes every stored field except isChecked and isMusic, which therefore start as false and 0
     * when this constructor is used.
     */
    public MusicEntity(Long id, String userId, long roomId, String musicName, String musicRealName,
                       String musicAuthor, long musicDuration, String musicPath, boolean isPlay, boolean isLastPlay , long updateTime, int playMusicMode,
                       String musicFileMd5, long musicCount) {
        this.id = id;
        this.userId = userId;
        this.roomId = roomId;
        this.musicName = musicName;
        this.musicRealName = musicRealName;
        this.musicAuthor = musicAuthor;
        this.musicDuration = musicDuration;
        this.musicPath = musicPath;
        this.isPlay = isPlay;
        this.isLastPlay = isLastPlay;
        this.updateTime = updateTime;
        this.playMusicMode = playMusicMode;
        this.musicFileMd5 = musicFileMd5;
        this.musicCount = musicCount;
    }

    public MusicEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getRoomId() {
        return this.roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getMusicName() {
        return this.musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicRealName() {
        return this.musicRealName;
    }

    public void setMusicRealName(String musicRealName) {
        this.musicRealName = musicRealName;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public long getMusicDuration() {
        return musicDuration;
    }

    public void setMusicDuration(long musicDuration) {
        this.musicDuration = musicDuration;
    }

    public String getMusicPath() {
        return this.musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getPlayMusicMode() {
        return playMusicMode;
    }

    public void setPlayMusicMode(int playMusicMode) {
        this.playMusicMode = playMusicMode;
    }

    public String getMusicFileMd5() {
        return musicFileMd5;
    }

    public void setMusicFileMd5(String musicFileMd5) {
        this.musicFileMd5 = musicFileMd5;
    }

    public long getMusicCount() {
        return musicCount;
    }

    public void setMusicCount(long musicCount) {
        this.musicCount = musicCount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * Writes the same isPlay field as setIsPlay below, so either setter name has the same effect.
     */
    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isLastPlay() {
        return isLastPlay;
    }

    /**
     * Shares the isLastPlay field with setIsLastPlay below.
     */
    public void setLastPlay(boolean lastPlay) {
        isLastPlay = lastPlay;
    }

    public int getIsMusic() {
        return isMusic;
    }

    public void setIsMusic(int isMusic) {
        this.isMusic = isMusic;
    }

    /**
     * The Parcel constructor must read in exactly this order: id, userId, roomId, musicName,
     * musicRealName, musicAuthor, duration, path, the three flags, updateTime, playMusicMode,
     * isMusic, MD5 and musicCount.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before the value, so a null id is written as a null marker
        // and readValue below returns null for it.
        dest.writeValue(this.id);
        dest.writeString(this.userId);
        dest.writeLong(this.roomId);
        dest.writeString(this.musicName);
        dest.writeString(this.musicRealName);
        dest.writeString(this.musicAuthor);
        dest.writeLong(this.musicDuration);
        dest.writeString(this.musicPath);
        // Each boolean is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLastPlay ? (byte) 1 : (byte) 0);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.playMusicMode);
        dest.writeInt(this.isMusic);
        dest.writeString(this.musicFileMd5);
        dest.writeLong(this.musicCount);
    }

    public boolean getIsPlay() {
        return this.isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public boolean getIsLastPlay() {
        return this.isLastPlay;
    }

    public void setIsLastPlay(boolean isLastPlay) {
        this.isLastPlay = isLastPlay;
    }

    protected MusicEntity(Parcel in) {
        // The Long class loader is passed to readValue, and the cast gives null when a null id was
        // written.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = in.readString();
        this.roomId = in.readLong();
        this.musicName = in.readString();
        this.musicRealName = in.readString();
        this.musicAuthor = in.readString();
        this.musicDuration = in.readLong();
        this.musicPath = in.readString();
        this.isChecked = in.readByte() != 0;
        this.isPlay = in.readByte() != 0;
        this.isLastPlay = in.readByte() != 0;
        this.updateTime = in.readLong();
        this.playMusicMode = in.readInt();
        this.isMusic = in.readInt();
        this.musicFileMd5 = in.readString();
        this.musicCount = in.readLong();
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The static CREATOR that Android locates by name to rebuild MusicEntity objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<MusicEntity> CREATOR = new Parcelable.Creator<MusicEntity>() {
        @Override
        public MusicEntity createFromParcel(Parcel source) {
            return new MusicEntity(source);
        }

        @Override
        public MusicEntity[] newArray(int size) {
            return new MusicEntity[size];
        }
    };
}
