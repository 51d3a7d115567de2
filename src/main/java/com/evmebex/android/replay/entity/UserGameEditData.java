/*
 * Parcelable carrier for one user's game edit data: ids and levels, a screenshot, images, voice
 * clips, tags, extension entries, a description, times kept as strings, status flags, pricing,
 * identity-card and contact details, and video links. Values go in through plain setters.
 * writeToParcel then writes them one by one, and the Parcel constructor, called by CREATOR, reads
 * them back in exactly the same order. A Parcel holds no field names, so adding, removing or
 * reordering a field on one side only shifts every later value into the wrong field.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserGameEditData implements Parcelable {

    /**
     * This is the only long field; it is written with writeLong and read with readLong, so
     * changing its type means changing both sides.
     */
    private long god_id;
    private int god_level;
    private int game_id;
    private int region_id;
    private int highest_level_id;
    private String game_screenshot;
    private List<String> god_imgs;
    private String voice;
    private String aac;
    private int voice_duration;
    private List<String> tags;

    /**
     * Elements are parcelled through MasterExt.CREATOR, because the list is written with
     * writeTypedList and rebuilt with createTypedArrayList.
     */
    private List<MasterExt> ext;
    private String desc;
    /**
     * Created, updated and passed times are kept as raw strings; nothing here parses or checks
     * their format.
     */
    private String createdtime;
    private String updatedtime;
    private int status;
    private int grab_status;
    private String passedtime;
    private int recommend;
    private int peiwan_price_type;
    /**
     * A plain int with no scale attached here; it is read alongside peiwan_price_type by whatever
     * code uses the bean.
     */
    private int peiwan_price;
    /**
     * The identity-card number and type, both card image URLs, the phone and the real name are
     * parcelled unchanged, like the other fields.
     */
    private String idcard;
    private int idcardtype;
    private String idcardurl;
    private String phone;
    private String realname;
    private String idcardurl2;
    /**
     * valueArray and valueText are separate fields; setting one does not update the other.
     */
    private List<String> valueArray;
    private String valueText;
    private String video;
    private List<String> videos;

    public long getGod_id() {
        return god_id;
    }

    public void setGod_id(long god_id) {
        this.god_id = god_id;
    }

    public int getGod_level() {
        return god_level;
    }

    public void setGod_level(int god_level) {
        this.god_level = god_level;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public int getHighest_level_id() {
        return highest_level_id;
    }

    public void setHighest_level_id(int highest_level_id) {
        this.highest_level_id = highest_level_id;
    }

    public String getGame_screenshot() {
        return game_screenshot;
    }

    public void setGame_screenshot(String game_screenshot) {
        this.game_screenshot = game_screenshot;
    }

    public List<String> getGod_imgs() {
        return god_imgs;
    }

    public void setGod_imgs(List<String> god_imgs) {
        this.god_imgs = god_imgs;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getAac() {
        return aac;
    }

    public void setAac(String aac) {
        this.aac = aac;
    }

    public int getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<MasterExt> getExt() {
        return ext;
    }

    public void setExt(List<MasterExt> ext) {
        this.ext = ext;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public String getUpdatedtime() {
        return updatedtime;
    }

    public void setUpdatedtime(String updatedtime) {
        this.updatedtime = updatedtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGrab_status() {
        return grab_status;
    }

    public void setGrab_status(int grab_status) {
        this.grab_status = grab_status;
    }

    public String getPassedtime() {
        return passedtime;
    }

    public void setPassedtime(String passedtime) {
        this.passedtime = passedtime;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getPeiwan_price_type() {
        return peiwan_price_type;
    }

    public void setPeiwan_price_type(int peiwan_price_type) {
        this.peiwan_price_type = peiwan_price_type;
    }

    public int getPeiwan_price() {
        return peiwan_price;
    }

    public void setPeiwan_price(int peiwan_price) {
        this.peiwan_price = peiwan_price;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getIdcardtype() {
        return idcardtype;
    }

    public void setIdcardtype(int idcardtype) {
        this.idcardtype = idcardtype;
    }

    public String getIdcardurl() {
        return idcardurl;
    }

    public void setIdcardurl(String idcardurl) {
        this.idcardurl = idcardurl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcardurl2() {
        return idcardurl2;
    }

    public void setIdcardurl2(String idcardurl2) {
        this.idcardurl2 = idcardurl2;
    }

    public List<String> getValueArray() {
        return valueArray;
    }

    public void setValueArray(List<String> valueArray) {
        this.valueArray = valueArray;
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    /**
     * Leaves object fields null and numeric fields 0, for callers that fill the bean through
     * setters before parcelling it.
     */
    public UserGameEditData(
    ) {

    }

    /**
     * This write order is the wire format: one long, four ints, then strings, lists and ints mixed
     * exactly as the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.god_id);
        dest.writeInt(this.god_level);
        dest.writeInt(this.game_id);
        dest.writeInt(this.region_id);
        dest.writeInt(this.highest_level_id);
        // writeString accepts null and readString returns null for it, so unset strings survive
        // the round trip.
        dest.writeString(this.game_screenshot);
        // A null string list is written as length -1 and read back as null, not as an empty list.
        dest.writeStringList(this.god_imgs);
        dest.writeString(this.voice);
        dest.writeString(this.aac);
        dest.writeInt(this.voice_duration);
        dest.writeStringList(this.tags);
        // writeTypedList writes each MasterExt without its class name, so the reader must supply
        // MasterExt.CREATOR instead of a class loader.
        dest.writeTypedList(this.ext);
        dest.writeString(this.desc);
        dest.writeString(this.createdtime);
        dest.writeString(this.updatedtime);
        dest.writeInt(this.status);
        dest.writeInt(this.grab_status);
        dest.writeString(this.passedtime);
        dest.writeInt(this.recommend);
        dest.writeInt(this.peiwan_price_type);
        dest.writeInt(this.peiwan_price);
        dest.writeString(this.idcard);
        dest.writeInt(this.idcardtype);
        dest.writeString(this.idcardurl);
        dest.writeString(this.phone);
        dest.writeString(this.realname);
        dest.writeString(this.idcardurl2);
        dest.writeStringList(this.valueArray);
        dest.writeString(this.valueText);
        dest.writeString(this.video);
        // This is the last value written; a new field should be appended here and at the end of
        // the constructor to keep both sides in step.
        dest.writeStringList(this.videos);
    }

    /**
     * Each read takes the next value by position, so this sequence must match writeToParcel
     * exactly or later fields get the wrong data.
     */
    protected UserGameEditData(Parcel in) {
        this.god_id = in.readLong();
        this.god_level = in.readInt();
        this.game_id = in.readInt();
        this.region_id = in.readInt();
        this.highest_level_id = in.readInt();
        this.game_screenshot = in.readString();
        // createStringArrayList returns a new ArrayList, or null when the writer stored a null
        // list.
        this.god_imgs = in.createStringArrayList();
        this.voice = in.readString();
        this.aac = in.readString();
        this.voice_duration = in.readInt();
        this.tags = in.createStringArrayList();
        // This must use the same element type the writer used; another CREATOR would misread this
        // field and every field after it.
        this.ext = in.createTypedArrayList(MasterExt.CREATOR);
        this.desc = in.readString();
        this.createdtime = in.readString();
        this.updatedtime = in.readString();
        this.status = in.readInt();
        this.grab_status = in.readInt();
        this.passedtime = in.readString();
        this.recommend = in.readInt();
        this.peiwan_price_type = in.readInt();
        this.peiwan_price = in.readInt();
        this.idcard = in.readString();
        this.idcardtype = in.readInt();
        this.idcardurl = in.readString();
        this.phone = in.readString();
        this.realname = in.readString();
        this.idcardurl2 = in.readString();
        this.valueArray = in.createStringArrayList();
        this.valueText = in.readString();
        this.video = in.readString();
        // After this read the parcel position sits just past this object, so an enclosing parcel
        // can go on reading its own fields.
        this.videos = in.createStringArrayList();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, either singly from a Parcel
     * or as typed arrays.
     */
    public static final Creator<UserGameEditData> CREATOR = new Creator<UserGameEditData>() {
        @Override
        public UserGameEditData createFromParcel(Parcel source) {
            return new UserGameEditData(source);
        }

        @Override
        public UserGameEditData[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new UserGameEditData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
