/*
 * Parcelable holder for a share's click type, title, content, picture and extra string, so it can
 * travel inside an Intent or Bundle.
 */
package com.evmebex.android.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfoBean implements Parcelable {
  private int click_type;
  private String title;
  private String content;
  private String pic;
  private String ext;

  public int getClick_type() {
    return click_type;
  }

  public void setClick_type(int click_type) {
    this.click_type = click_type;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getPic() {
    return pic;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public String getExt() {
    return ext;
  }

  public void setExt(String ext) {
    this.ext = ext;
  }

  public ShareInfoBean(){

  }

  @Override
  public int describeContents() {
    // 0 means the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the read order in the Parcel constructor: one int, then four
    // strings. Changing either side alone corrupts every later field.
    dest.writeInt(this.click_type);
    dest.writeString(this.title);
    dest.writeString(this.content);
    dest.writeString(this.pic);
    dest.writeString(this.ext);
  }

  /**
   * Reads fields in the same order writeToParcel wrote them. Null strings come back as null.
   */
  protected ShareInfoBean(Parcel in) {
    this.click_type = in.readInt();
    this.title = in.readString();
    this.content = in.readString();
    this.pic = in.readString();
    this.ext = in.readString();
  }

  /**
   * The Android Parcelable machinery looks this field up to rebuild instances. newArray returns an
   * array of null slots.
   */
  public static final Creator<ShareInfoBean> CREATOR = new Creator<ShareInfoBean>() {
    @Override
    public ShareInfoBean createFromParcel(Parcel source) {
      return new ShareInfoBean(source);
    }

    @Override
    public ShareInfoBean[] newArray(int size) {
      return new ShareInfoBean[size];
    }
  };
}
