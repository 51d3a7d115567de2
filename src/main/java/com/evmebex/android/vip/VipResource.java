/*
 * Describes one VIP resource entry, read by Gson from JSON, built from a full-argument
 * constructor, or rebuilt from a Parcel. Its download list is kept in two forms: a List of strings
 * and that list's JSON text. getDownloadList and setDownloadList move between the two through the
 * library GSON helper. writeToParcel and the Parcel constructor share one fixed order of thirteen
 * values.
 */
package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.lib.utils.GSON;

import java.util.List;

public class VipResource implements Parcelable{

    private long id;
    @SerializedName("p_id")
    private String pId;
    @SerializedName("lv_id")
    private String lvId;
    private String title;
    @SerializedName("got_channel")
    private String gotChannel;
    private String desc;
    @SerializedName("android_content")
    private String content;
    private String sample;
    private int status;
    /**
     * Filled by Gson from the "android_download_list" JSON array. It may stay null when the object
     * is built any other way.
     */
    @SerializedName("android_download_list")
    private List<String> downloadList;
    /**
     * JSON text form of downloadList. Gson maps it by its field name, the full constructor sets
     * it, and getDownloadList parses it when the list itself is missing.
     */
    private String downloadListJson;
    private int download;
    private String version;
    private int scope;
    private String alias;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getLvId() {
        return lvId;
    }

    public void setLvId(String lvId) {
        this.lvId = lvId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGotChannel() {
        return gotChannel;
    }

    public void setGotChannel(String gotChannel) {
        this.gotChannel = gotChannel;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSample() {
        return sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    /**
     * Parses the JSON text only when the list is null and the text is not null, then caches the
     * result, so later calls skip the parse. If the text changes through setDownloadListJson after
     * a list is cached, this still returns the old list.
     */
    public List<String> getDownloadList() {
        if(downloadListJson != null && downloadList == null)
            downloadList = GSON.create().data(downloadListJson).getSync(new TypeToken<List<String>>(){}.getType());
        return downloadList;
    }

    /**
     * Serializes the list to JSON first, so both forms describe the same list after this call.
     */
    public void setDownloadList(List<String> downloadList) {
        this.downloadListJson = GSON.create().json(downloadList);
        this.downloadList = downloadList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Reads and writes the same pId field as getpId and setpId. The two spellings are
     * interchangeable.
     */
    public String getPId() {
        return pId;
    }

    public void setPId(String p_id) {
        this.pId = p_id;
    }

    /**
     * True only when download equals exactly 1. Zero, negative values and any other number give
     * false.
     */
    public boolean isNeedDownload() {
        return download == 1;
    }

    public static final Creator<VipResource> CREATOR = new Creator<VipResource>() {
        @Override
        public VipResource createFromParcel(Parcel source) {
            return new VipResource(source);
        }

        @Override
        public VipResource[] newArray(int size) {
            return new VipResource[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes thirteen values in this order. The Parcel constructor reads them in the same order,
     * so each change must be made in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.pId);
        dest.writeString(this.lvId);
        dest.writeString(this.title);
        dest.writeString(this.gotChannel);
        dest.writeString(this.desc);
        dest.writeString(this.content);
        dest.writeString(this.sample);
        dest.writeInt(this.status);
        dest.writeInt(this.download);
        dest.writeString(this.version);
        dest.writeInt(this.scope);
        dest.writeString(this.alias);

    }

    public String getDownloadListJson() {
        return downloadListJson;
    }

    public void setDownloadListJson(String downloadListJson) {
        this.downloadListJson = downloadListJson;
    }

    public VipResource() {
    }

    /**
     * Reads in writeToParcel's order: a long, then strings and ints exactly as written.
     */
    protected VipResource(Parcel in) {
        this.id = in.readLong();
        this.pId = in.readString();
        this.lvId = in.readString();
        this.title = in.readString();
        this.gotChannel = in.readString();
        this.desc = in.readString();
        this.content = in.readString();
        this.sample = in.readString();
        this.status = in.readInt();
        this.download = in.readInt();
        this.version = in.readString();
        this.scope = in.readInt();
        this.alias = in.readString();
    }

    /**
     * Stores the download list only as JSON text. The List form is built on the first call to
     * getDownloadList.
     */
    public VipResource(long id, String pId, String lvId, String title, String gotChannel, String desc, String content, String sample, int status, String downloadListJson, int download, String version, int scope, String alias) {
        this.id = id;
        this.pId = pId;
        this.lvId = lvId;
        this.title = title;
        this.gotChannel = gotChannel;
        this.desc = desc;
        this.content = content;
        this.sample = sample;
        this.status = status;
        this.downloadListJson = downloadListJson;
        this.download = download;
        this.version = version;
        this.scope = scope;
        this.alias = alias;
    }
}
