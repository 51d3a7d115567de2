/*
 * Abstract base for message contents that carry a file, keeping a plain set of names and URLs plus
 * an AAC set of names and URLs. Download status is stored as the enum constant's name, with typed
 * accessors converting to and from DownloadStatus. The Parcel constructor and writeToParcel move
 * the seven String fields in one fixed order. getLocalJSONFields supplies a static set that
 * buildStringMessage in IMMessageContent checks to leave fields out of the JSON.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

// 封装带AAC的文件消息体
public abstract class FileMessageContent extends IMMessageContent
{

    private String fileAACName;
    private String localAACUrl;
    /**
     * Serialized under the JSON key remoteAacUrl, with lowercase "ac", not the field's own
     * spelling.
     */
    @SerializedName("remoteAacUrl")
    private String remoteAACUrl;
    private String fileName;
    private String remoteUrl;
    private String localUrl;
    /**
     * The JSON key is downloadStatus, while the Java field is downloadStatusValue.
     */
    @SerializedName("downloadStatus")
    private String downloadStatusValue;

    /**
     * 获取本地字段（优先用变量名作为JSON的字段，除非该字段用@SerializedName修饰）
     */
    @Override
    protected Set<String> getLocalJSONFields()
    {
        // Built lazily on first call and then reused, since the set is static and shared by every
        // instance and subclass.
        if (localJSONFields == null)
        {
            localJSONFields = new HashSet<String>();
            localJSONFields.add("downloadStatus");
        }
        return localJSONFields;
    }

    private static Set<String> localJSONFields;

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getRemoteUrl()
    {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl)
    {
        this.remoteUrl = remoteUrl;
    }

    public String getLocalFile()
    {
        return localAACUrl;
    }

    public String getLocalUrl()
    {
        return localUrl;
    }

    public void setLocalUrl(String localUrl)
    {
        this.localUrl = localUrl;
    }

    public FileMessageContent()
    {

    }

    protected FileMessageContent(Parcel in)
    {
        // Reads in the same order writeToParcel writes: the three AAC fields, then fileName,
        // remoteUrl, localUrl and the status string.
        this.fileAACName = in.readString();
        this.localAACUrl = in.readString();
        this.remoteAACUrl = in.readString();
        this.fileName = in.readString();
        this.remoteUrl = in.readString();
        this.localUrl = in.readString();
        this.downloadStatusValue = in.readString();
    }

    public String getFileAACName()
    {
        return fileAACName;
    }

    public void setFileAACName(String fileAACName)
    {
        this.fileAACName = fileAACName;
    }

    public String getLocalAACUrl()
    {
        return localAACUrl;
    }

    public void setLocalAACUrl(String localAACUrl)
    {
        this.localAACUrl = localAACUrl;
    }

    public String getRemoteAACUrl()
    {
        return remoteAACUrl;
    }

    public void setRemoteAACUrl(String remoteAACUrl)
    {
        this.remoteAACUrl = remoteAACUrl;
    }

    @Deprecated
    public String getDownloadStatusValue()
    {
        return downloadStatusValue;
    }

    @Deprecated
    public void setDownloadStatusValue(String downloadStatusValue)
    {
        this.downloadStatusValue = downloadStatusValue;
    }

    public DownloadStatus getDownloadStatus()
    {
        // valueOf needs the exact constant name. "Success" maps to Success, but "success" throws
        // IllegalArgumentException.
        return downloadStatusValue == null ? null : DownloadStatus.valueOf(downloadStatusValue);
    }

    public void setDownloadStatus(DownloadStatus downloadStatus)
    {
        // Stores name(); for example, Inprogress is kept as the string "Inprogress" and null stays
        // null.
        this.downloadStatusValue = (downloadStatus == null ? null : downloadStatus.name());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only this class's seven fields are written, in the order the Parcel constructor reads
        // them.
        dest.writeString(this.fileAACName);
        dest.writeString(this.localAACUrl);
        dest.writeString(this.remoteAACUrl);
        dest.writeString(this.fileName);
        dest.writeString(this.remoteUrl);
        dest.writeString(this.localUrl);
        dest.writeString(this.downloadStatusValue);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Constants are persisted by name, so renaming one makes older stored values fail in
     * getDownloadStatus.
     */
    public static enum DownloadStatus
    {

        Success,
        Fail,
        Inprogress,
        Wating;

        private DownloadStatus()
        {

        }
    }
}
