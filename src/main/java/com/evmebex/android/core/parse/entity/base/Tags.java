/*
 * Holds one tag's display and search data (name, highlighted name, icons, type, tip, share link,
 * update time) together with a per-user key, and moves it through Android Parcels. setId rebuilds
 * the per-user key userId_Tagid from AppMaster's current user id each time it runs. The full
 * constructor and the Parcel constructor store that key as given. Equality is decided only by tag
 * id, ignoring case, so two Tags for different users with the same id compare equal.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.app.AppMaster;

public class Tags implements Parcelable {

    private String userId_Tagid;//唯一id  myId + 标签_id = userId_Tagid
    private String id; //标签id
    private String name; //name 标签名称
    private String name_hl; //name_hl 搜索标签时，标签名称字段需要高亮
    private String pic; //icon，标签icon
    private String description;
    private String tag_type; //标签类型
    private String tip;//标签名后面的小tip
    private String gouhao;//搜索到标签后功能页面要显示想关标签icon
    private String avatar;//背景icon
    private long time;// 最新更新时间
    /**
     * Starts as an empty string only for the no-argument constructor; the other constructors
     * overwrite it, possibly with null.
     */
    private String shareurl = "";


    public Tags() {
    }

    /**
     * Copies every argument straight into its field; unlike setId, it does not derive
     * userId_Tagid, so the caller supplies both keys.
     */
    public Tags(String userId_Tagid, String taginfoId, String taginfoName, String taginfoName_hl, String taginfoIcon, String taginfoDescription, String tag_type, String taginfoTip, String gouhao, String avatar, long time, String shareurl) {
        this.userId_Tagid = userId_Tagid;
        this.id = taginfoId;
        this.name = taginfoName;
        this.name_hl = taginfoName_hl;
        this.pic = taginfoIcon;
        this.description = taginfoDescription;
        this.tag_type = tag_type;
        this.tip = taginfoTip;
        this.gouhao = gouhao;
        this.avatar = avatar;
        this.time = time;
        this.shareurl = shareurl;
    }

    public String getId() {
        return id;
    }

    /**
     * Also resets userId_Tagid: with current user u1, setId("7") stores u1_7 and overwrites any
     * earlier value.
     */
    public void setId(String id) {
        this.id = id;
        this.userId_Tagid = AppMaster.getInstance().getUserId() + "_" + id;

    }

    public String getUserId_Tagid() {
        return userId_Tagid;
    }

    public void setUserId_Tagid(String userId_Tagid) {
        this.userId_Tagid = userId_Tagid;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String icon) {
        this.pic = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }


    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }


    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns false when either id is null, so a Tags with a null id is not equal even to itself.
     * Ids AB and ab compare equal.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == null || !(obj instanceof Tags)) {

            return false;

        } else {
            if (this.getId() == null || ((Tags) obj).getId() == null) {
                return false;
            } else
                return this.getId().equalsIgnoreCase(((Tags) obj).getId());
        }

    }

    /**
     * Field order here must mirror writeToParcel exactly, with time read as a long between avatar
     * and shareurl.
     */
    protected Tags(Parcel in) {
        this.userId_Tagid = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.name_hl = in.readString();
        this.pic = in.readString();
        this.description = in.readString();
        this.tag_type = in.readString();
        this.tip = in.readString();
        this.gouhao = in.readString();
        this.avatar = in.readString();
        this.time = in.readLong();
        this.shareurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId_Tagid);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.name_hl);
        dest.writeString(this.pic);
        dest.writeString(this.description);
        dest.writeString(this.tag_type);
        dest.writeString(this.tip);
        dest.writeString(this.gouhao);
        dest.writeString(this.avatar);
        // time is the only non-string field; it is written with writeLong so that it reads back
        // through readLong.
        dest.writeLong(this.time);
        dest.writeString(this.shareurl);
    }

    public static final Parcelable.Creator<Tags> CREATOR = new Creator<Tags>() {
        @Override
        public Tags createFromParcel(Parcel source) {
            return new Tags(source);
        }

        @Override
        public Tags[] newArray(int size) {
            return new Tags[size];
        }
    };

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
