/*
 * Describes one public account as a list member of the current user, reporting type PUBLIC and its
 * pubid as the member id through IMemberInfo. The key userid_pubid joins the logged-in user id and
 * the pubid with an underscore, and both the pubid constructor and setPubid rebuild it.
 * setUsername also derives name_cn, a one-letter index taken from the name's pinyin. All six
 * string fields cross a Parcel in a fixed order.
 */
package com.evmebex.android.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.friends.inter.IMemberInfo;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.rebindgames.widget.PinyinHelper;
import com.evmebex.greendao.model.GameIconsString;

import java.util.List;

/**
 * 用于公众号界面的bean
 */
public class PublicMember implements Parcelable,IMemberInfo{

  private String userid_pubid; //主键
  private String pubid; //公众号id
  private String userid; //用户id
  private String username; //公众号名称
  private String update_time; //更新时间
  private String name_cn;

  /**
   * Reads the user id from AppMaster at construction time, so user 42 with pubid 7 gives the key
   * 42_7.
   */
  public PublicMember(String pubid) {
    this.pubid = pubid;
    this.userid = AppMaster.getInstance().getUserId();
    this.userid_pubid = userid+"_"+pubid;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.userid_pubid);
    dest.writeString(this.pubid);
    dest.writeString(this.userid);
    dest.writeString(this.username);
    dest.writeString(this.update_time);
    dest.writeString(this.name_cn);
  }

  protected PublicMember(Parcel in) {
    this.userid_pubid = in.readString();
    this.pubid = in.readString();
    this.userid = in.readString();
    this.username = in.readString();
    this.update_time = in.readString();
    this.name_cn = in.readString();
  }

  public PublicMember(String userid_pubid, String pubid, String userid, String username, String update_time, String name_cn) {
    this.userid_pubid = userid_pubid;
    this.pubid = pubid;
    this.userid = userid;
    this.username = username;
    this.update_time = update_time;
    this.name_cn = name_cn;
  }

  public PublicMember() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<PublicMember> CREATOR = new Creator<PublicMember>() {
    @Override
    public PublicMember createFromParcel(Parcel source) {
      return new PublicMember(source);
    }

    @Override
    public PublicMember[] newArray(int size) {
      return new PublicMember[size];
    }
  };

  public String getUserid() {
    return userid;
  }

  public void setUserid(String userid) {
    this.userid = userid;
  }

  public String getPubid() {
    return pubid;
  }

  /**
   * Changing the pubid also re-reads the current user id and rebuilds the key, so the key matches
   * the new pubid.
   */
  public void setPubid(String pubid) {
    this.pubid = pubid;
    this.userid = AppMaster.getInstance().getUserId();
    this.userid_pubid = userid+"_"+pubid;
  }

  public String getUsername() {
    return username;
  }

  /**
   * Reports the pubid as the member id, not the userid field.
   */
  @Override
  public String getUser_id() {
    return pubid;
  }

  /**
   * name_cn changes only when username is non-null; a null name leaves the old name_cn in place.
   * The trimmed name is turned into pinyin and its first character is upper-cased. If that is a
   * letter A-Z it becomes name_cn; otherwise, for empty pinyin, a digit or a symbol, name_cn is
   * "#". So pinyin "zhang" gives "Z", and "3d" gives "#".
   */
  public void setUsername(String username) {
    this.username = username;
    String reg = "[A-Z]";
    if(username != null){
      String pinyin = PinyinHelper.toPinyin(username.trim());
      String first_letter = "";
      if(pinyin != null && pinyin.length() > 0){
        first_letter = pinyin.substring(0, 1).toUpperCase();
      }

      if(first_letter.matches(reg)){
        name_cn = first_letter.toUpperCase();
      }else {
        name_cn = "#";
      }
    }
  }

  public String getUpdate_time() {
    return update_time;
  }

  @Override
  public String getName_cn() {
    return name_cn;
  }

  public String getAvatarFlag() {
    return null;
  }

  public List<GameIconsString> getGame_ids() {
    return null;
  }

  @Override
  public EMemberType getMemberType() {
    return EMemberType.PUBLIC;
  }


  public void setUpdate_time(String update_time) {
    this.update_time = update_time;
  }

  public String getUserid_pubid() {
    return userid_pubid;
  }

  public void setUserid_pubid(String userid_pubid) {
    this.userid_pubid = userid_pubid;
  }

  public void setName_cn(String name_cn) {
    this.name_cn = name_cn;
  }


}
