/*
 * Adds sender and receiver ids, content, a highlight string with its link, align and show type on
 * top of the ChatRoomCMDBean base. Gson reads each field from the snake_case key named in its
 * annotation. Parceling is layered: writeToParcel lets the base class write first and then appends
 * these seven fields. The Parcel constructor calls super(in) first, so the base consumes its own
 * values before these fields are read.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 系统通知
 */
public class ChatRoomSysNotify extends ChatRoomCMDBean implements Parcelable {

	/**
	 * 发送方ID
	 */
	@SerializedName(value = "sender_id")
	private String senderId;
	/**
	 * 接收方ID
	 */
	@SerializedName(value = "receiver_id")
	private String receiverId;
	/**
	 * 通知内容
	 */
	@SerializedName(value = "content")
	private String content;
	/**
	 * 需要高亮的部分
	 */
	@SerializedName(value = "highlight")
	private String highlight;
	/**
	 * Align is a long in this class and goes through writeLong and readLong.
	 */
	@SerializedName(value = "align")
	private long align;
	/**
	 * 高亮文字的跳转链接
	 */
	@SerializedName(value = "highlight_href")
	private String highlightHref;
	/**
	 * When the key is absent, the field keeps the int default 0 from the no-arg constructor.
	 */
	@SerializedName(value = "show_type")
	private int showType;

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String sendId) {
		this.senderId = sendId;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHighlight() {
		return highlight;
	}

	public void setHighlight(String highlight) {
		this.highlight = highlight;
	}

	public long getAlign() {
		return align;
	}

	public void setAlign(long align) {
		this.align = align;
	}

	public String getHighlightHref() {
		return highlightHref;
	}

	public void setHighlightHref(String highlightHref) {
		this.highlightHref = highlightHref;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public ChatRoomSysNotify() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must come before the subclass fields, to match the super(in) call that opens the Parcel
		// constructor. Otherwise the base class would read this class's strings as its own data.
		super.writeToParcel(dest, flags);
		dest.writeString(this.senderId);
		dest.writeString(this.receiverId);
		dest.writeString(this.content);
		dest.writeString(this.highlight);
		dest.writeLong(this.align);
		dest.writeString(this.highlightHref);
		dest.writeInt(this.showType);
	}

	/**
	 * Reads in the same order writeToParcel wrote: the base data, then senderId, receiverId,
	 * content, highlight, align, highlightHref and showType.
	 */
	protected ChatRoomSysNotify(Parcel in) {
		super(in);
		this.senderId = in.readString();
		this.receiverId = in.readString();
		this.content = in.readString();
		this.highlight = in.readString();
		this.align = in.readLong();
		this.highlightHref = in.readString();
		this.showType = in.readInt();
	}

	/**
	 * This CREATOR is declared on the subclass, so the reflective lookup by name finds it ahead of
	 * any CREATOR on ChatRoomCMDBean. Unparceling therefore yields a ChatRoomSysNotify and not the
	 * base type.
	 */
	public static final Creator<ChatRoomSysNotify> CREATOR = new Creator<ChatRoomSysNotify>() {
		@Override
		public ChatRoomSysNotify createFromParcel(Parcel source) {
			return new ChatRoomSysNotify(source);
		}

		@Override
		public ChatRoomSysNotify[] newArray(int size) {
			return new ChatRoomSysNotify[size];
		}
	};
}
