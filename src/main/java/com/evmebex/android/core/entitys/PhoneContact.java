/*
 * A phone contact matched against app users, holding the phone number, a hash, names, friendship
 * and register flags, user ids and an update time. It can be parceled, and toString prints every
 * field for logging. The Parcel write and read keep one fixed field order, which differs from the
 * field declaration order.
 */
package com.evmebex.android.core.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneContact implements Parcelable {
  /**
   * A boxed Long so a missing id can be null; it is parceled with writeValue rather than writeLong
   * for that reason.
   */
  private Long _id;
  private String phone;
  private String hash;
  /**
   * Written to the Parcel after username even though it is declared before it; the Parcel
   * constructor keeps that same order.
   */
  private String thecontacttname;
  private String username;
  private int friendship;
  private String user_id;
  private String cur_user_id;
  private String subtitle;
  private String gouhao;
  private String update_time;
  private int register;

  public String getThecontacttname() {
    return thecontacttname;
  }

  public void setThecontacttname(String thecontacttname) {
    this.thecontacttname = thecontacttname;
  }

  public Long get_id() {
    return _id;
  }

  public void set_id(Long _id) {
    this._id = _id;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getHash() {
    return hash;
  }

  public void setHash(String hash) {
    this.hash = hash;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public int getFriendship() {
    return friendship;
  }

  public void setFriendship(int friendship) {
    this.friendship = friendship;
  }

  public String getUser_id() {
    return user_id;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  public String getCur_user_id() {
    return cur_user_id;
  }

  public void setCur_user_id(String cur_user_id) {
    this.cur_user_id = cur_user_id;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public String getGouhao() {
    return gouhao;
  }

  public void setGouhao(String gouhao) {
    this.gouhao = gouhao;
  }

  public String getUpdate_time() {
    return update_time;
  }

  public void setUpdate_time(String update_time) {
    this.update_time = update_time;
  }

  public int getRegister() {
    return this.register;
  }

  public void setRegister(int register) {
    this.register = register;
  }

  @Override
  public String toString() {
    // String fields are wrapped in single quotes and the two ints and the id are not; a null field
    // prints as null rather than failing.
    return "PhoneContact{" +
            "_id=" + _id +
            ", phone='" + phone + '\'' +
            ", hash='" + hash + '\'' +
            ", username='" + username + '\'' +
            ", thecontacttname='" + thecontacttname + '\'' +
            ", friendship=" + friendship +
            ", user_id='" + user_id + '\'' +
            ", cur_user_id='" + cur_user_id + '\'' +
            ", subtitle='" + subtitle + '\'' +
            ", gouhao='" + gouhao + '\'' +
            ", update_time='" + update_time + '\'' +
            ", register=" + register +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order (_id, phone, hash, username, thecontacttname, friendship, user_id, cur_user_id,
    // subtitle, gouhao, update_time, register) must match the Parcel constructor exactly. A
    // mismatch between two adjacent strings would not fail but would swap their values.
    dest.writeValue(this._id);
    dest.writeString(this.phone);
    dest.writeString(this.hash);
    dest.writeString(this.username);
    dest.writeString(this.thecontacttname);
    dest.writeInt(this.friendship);
    dest.writeString(this.user_id);
    dest.writeString(this.cur_user_id);
    dest.writeString(this.subtitle);
    dest.writeString(this.gouhao);
    dest.writeString(this.update_time);
    dest.writeInt(this.register);
  }

  protected PhoneContact(Parcel in) {
    // readValue with the Long class loader restores a null or boxed id written by writeValue.
    this._id = (Long) in.readValue(Long.class.getClassLoader());
    this.phone = in.readString();
    this.hash = in.readString();
    this.username = in.readString();
    this.thecontacttname = in.readString();
    this.friendship = in.readInt();
    this.user_id = in.readString();
    this.cur_user_id = in.readString();
    this.subtitle = in.readString();
    this.gouhao = in.readString();
    this.update_time = in.readString();
    this.register = in.readInt();
  }

  /**
   * username comes before thecontacttname and user_id before cur_user_id; each pair has the same
   * type, so swapped arguments still compile and silently store the wrong values.
   */
  public PhoneContact(Long _id, String phone, String hash, String username,
          String thecontacttname, int friendship, String user_id, String cur_user_id,
          String subtitle, String gouhao, String update_time, int register) {
      this._id = _id;
      this.phone = phone;
      this.hash = hash;
      this.username = username;
      this.thecontacttname = thecontacttname;
      this.friendship = friendship;
      this.user_id = user_id;
      this.cur_user_id = cur_user_id;
      this.subtitle = subtitle;
      this.gouhao = gouhao;
      this.update_time = update_time;
      this.register = register;
  }

  public PhoneContact() {
  }

  /**
   * Android uses this CREATOR to rebuild instances through the protected Parcel constructor.
   */
  public static final Creator<PhoneContact> CREATOR = new Creator<PhoneContact>() {
    @Override
    public PhoneContact createFromParcel(Parcel source) {
      return new PhoneContact(source);
    }

    @Override
    public PhoneContact[] newArray(int size) {
      return new PhoneContact[size];
    }
  };
}
