/*
 * Stores one received public-account message: its ids, its send time, a type code CTT, a JSON
 * content string, and a read flag that starts as false. It travels through a Parcel, where
 * writeToParcel and the Parcel constructor handle the eight fields in the same order and send the
 * boolean as one byte. The presenter parses extStr according to CTT and sets the read flag when an
 * account's messages are marked as read.
 */
package com.evmebex.android.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PublicMessage implements Parcelable {

  private String uuid;
  private long sender_id; //message发送者ID
  private String user_id; //接收者ID
  private String time; //发送时间
  private String extStr; //message内容  json格式
  /**
   * Decides how the presenter parses extStr: 8 is read as one JSON object and 9 as a JSON array.
   */
  private int CTT; //消息类型

  private String listMessage;

  /**
   * Stays false when the seven-argument constructor is used, since that constructor takes no read
   * flag.
   */
  private boolean isReaded = false;


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.uuid);
    dest.writeLong(this.sender_id);
    dest.writeString(this.user_id);
    dest.writeString(this.time);
    dest.writeString(this.extStr);
    dest.writeInt(this.CTT);
    dest.writeString(this.listMessage);
    // The flag is written as byte 1 or 0, and the reader treats any nonzero byte as true.
    dest.writeByte(this.isReaded ? (byte) 1 : (byte) 0);
  }

  protected PublicMessage(Parcel in) {
    this.uuid = in.readString();
    this.sender_id = in.readLong();
    this.user_id = in.readString();
    this.time = in.readString();
    this.extStr = in.readString();
    this.CTT = in.readInt();
    this.listMessage = in.readString();
    this.isReaded = in.readByte() != 0;
  }

  public PublicMessage() {
  }

  /**
   * The argument order differs from the other full constructor: time comes last here.
   */
  public PublicMessage(String uuid, long sender_id, String user_id, String extStr, int CTT, String listMessage,String time) {
    this.uuid = uuid;
    this.sender_id = sender_id;
    this.user_id = user_id;
    this.extStr = extStr;
    this.CTT = CTT;
    this.listMessage = listMessage;
    this.time=time;
  }

  public PublicMessage(String uuid, long sender_id, String user_id, String time, String extStr
      , int CTT, String listMessage, boolean isReaded) {
    this.uuid = uuid;
    this.sender_id = sender_id;
    this.user_id = user_id;
    this.time = time;
    this.extStr = extStr;
    this.CTT = CTT;
    this.listMessage = listMessage;
    this.isReaded = isReaded;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<PublicMessage> CREATOR = new Creator<PublicMessage>() {
    @Override
    public PublicMessage createFromParcel(Parcel source) {
      return new PublicMessage(source);
    }

    @Override
    public PublicMessage[] newArray(int size) {
      return new PublicMessage[size];
    }
  };

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public long getSender_id() {
    return sender_id;
  }

  public void setSender_id(long sender_id) {
    this.sender_id = sender_id;
  }

  public String getUser_id() {
    return user_id;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String getExtStr() {
    return extStr;
  }

  public void setExtStr(String extStr) {
    this.extStr = extStr;
  }

  public int getCTT() {
    return CTT;
  }

  public void setCTT(int CTT) {
    this.CTT = CTT;
  }

  public String getListMessage() {
    return listMessage;
  }

  public void setListMessage(String listMessage) {
    this.listMessage = listMessage;
  }

  public boolean getIsReaded() {
    return isReaded;
  }

  public void setIsReaded(boolean isReaded) {
    this.isReaded = isReaded;
  }
}
