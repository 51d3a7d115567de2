/*
 * Holds a message addressed to a room, with sender and receiver ids, text and a list of HighLight
 * entries. Gson maps the snake_case keys onto the id fields. Parceling writes the three ids, the
 * text and the list in that order, and the Parcel constructor reads them back in the same order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatRoomSurpriseMsgBean implements Parcelable {

	/**
	 * The JSON key "room_id" fills roomId. Without the annotation Gson would look for a key named
	 * "roomId".
	 */
	@SerializedName(value = "room_id")
	private long roomId;
	@SerializedName(value = "sender_id")
	private long senderId;
	@SerializedName(value = "receiver_id")
	private long receiverId;
	/**
	 * These fields have no annotation, so their JSON keys are the field names "text" and
	 * "highlight".
	 */
	private String text;
	private List<HighLight> highlight;

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<HighLight> getHighlight() {
		return highlight;
	}

	public void setHighlight(List<HighLight> highlight) {
		this.highlight = highlight;
	}

	public long getSenderId() {
		return senderId;
	}

	public void setSenderId(long senderId) {
		this.senderId = senderId;
	}

	public long getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(long receiverId) {
		this.receiverId = receiverId;
	}

	public ChatRoomSurpriseMsgBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.roomId);
		dest.writeLong(this.senderId);
		dest.writeLong(this.receiverId);
		dest.writeString(this.text);
		// writeTypedList writes the list size and then each HighLight through its own
		// writeToParcel. A null list is written as size -1, and on reading createTypedArrayList
		// then returns null rather than an empty list.
		dest.writeTypedList(this.highlight);
	}

	protected ChatRoomSurpriseMsgBean(Parcel in) {
		this.roomId = in.readLong();
		this.senderId = in.readLong();
		this.receiverId = in.readLong();
		this.text = in.readString();
		// Uses HighLight.CREATOR to rebuild each element, so HighLight must keep its Parcel layout
		// of title then color.
		this.highlight = in.createTypedArrayList(HighLight.CREATOR);
	}

	public static final Creator<ChatRoomSurpriseMsgBean> CREATOR = new Creator<ChatRoomSurpriseMsgBean>() {
		@Override
		public ChatRoomSurpriseMsgBean createFromParcel(Parcel source) {
			return new ChatRoomSurpriseMsgBean(source);
		}

		@Override
		public ChatRoomSurpriseMsgBean[] newArray(int size) {
			return new ChatRoomSurpriseMsgBean[size];
		}
	};
}
