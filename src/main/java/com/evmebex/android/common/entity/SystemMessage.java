/*
 * Holds one system or push message, with its read flag, raw and default text, error code and an
 * optional extra object, and flattens it into an Android Parcel so it can pass between components.
 * Numeric fields start at -1 or 0 and the read flag at false until a constructor or setter fills
 * them. The parcel is written and read field by field in one fixed order, and both sides must keep
 * that order. compositeId ties a message to the current app user by joining that user's id and the
 * message key.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.app.AppMaster;

public class SystemMessage implements Parcelable {
	private String compositeId;
	private String key;
	private long receiveTime = 0L;// 推送信息收到时的时间
	private int type = -1; // 系统消息的类型
	private int invitetype = -1;
	private String content; // 系统消息的内容
	private String default_title;//默认标题
	private String default_content;//默认内容
	private boolean isReaded = false;// 是否已读
	/**
	 * Must be null or a Parcelable object, because writeToParcel casts it to Parcelable and the
	 * parcel constructor reads it back as one.
	 */
	private Object ext; // 系统消息的额外属性
	private String extStr;
	private String user_id;
	private int errorCode = -1;//错误码
	private String errorMsg;//错误Msg

	public SystemMessage() {
		super();
	}


	/**
	 * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field on
	 * only one side shifts every later value. isReaded comes back from a byte, where any nonzero
	 * value means true.
	 */
	protected SystemMessage(Parcel in) {
		compositeId = in.readString();
		key = in.readString();
		receiveTime = in.readLong();
		type = in.readInt();
		invitetype = in.readInt();
		content = in.readString();
		default_title = in.readString();
		default_content = in.readString();
		isReaded = in.readByte() != 0;
		ext = in.readParcelable(SystemMessage.class.getClassLoader());
		extStr = in.readString();
		user_id = in.readString();
		errorCode = in.readInt();
		errorMsg = in.readString();
	}

	/**
	 * Sets every field except ext, which stays null.
	 */
	public SystemMessage(String compositeId, String key, long receiveTime, int type, int invitetype, String content, String default_title, String default_content,
	                     boolean isReaded, String extStr, String user_id, int errorCode, String errorMsg) {
		super();
		this.compositeId = compositeId;
		this.key = key;
		this.receiveTime = receiveTime;
		this.type = type;
		this.invitetype = invitetype;
		this.content = content;
		this.default_title = default_title;
		this.default_content = default_content;
		this.isReaded = isReaded;
		this.extStr = extStr;
		this.user_id = user_id;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public String getCompositeId() {
		return compositeId;
	}

	public void setCompositeId(String id) {
		this.compositeId = AppMaster.getInstance().getUserId()+"_"+this.key;
	}

	public String getUser_id() {
		return user_id;
	}

	/**
	 * Besides storing user_id, rebuilds compositeId from AppMaster's current user id, an
	 * underscore and key. For example, user "42" and key "abc" give "42_abc", so key should be set
	 * before this call.
	 */
	public void setUser_id(String user_id) {
		this.compositeId = AppMaster.getInstance().getUserId()+"_"+this.key;
		this.user_id = user_id;
	}

	public boolean isReaded() {
		return isReaded;
	}

	public void setIsReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public int getInvitetype() {
		return invitetype;
	}

	public void setInvitetype(int invitetype) {
		this.invitetype = invitetype;
	}

	public Object getExt() {
		return ext;
	}

	public void setExt(Object ext) {
		this.ext = ext;
	}


	public String getExtStr() {
		return extStr;
	}

	public void setExtStr(String extStr) {
		this.extStr = extStr;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public long getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDefault_title() {
		return default_title;
	}

	public void setDefault_title(String default_title) {
		this.default_title = default_title;
	}

	public String getDefault_content() {
		return default_content;
	}

	public void setDefault_content(String default_content) {
		this.default_content = default_content;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Equality rests only on key, compared ignoring case, so "ABC" and "abc" match; no other field
	 * takes part, not even compositeId.
	 */
	public boolean equals(Object object) {
		SystemMessage other = (SystemMessage) object;
		if (other.getKey().equalsIgnoreCase(this.key)) {
			return true;
		}

		return false;
	}

	public boolean getIsReaded() {
		return this.isReaded;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(compositeId);
		dest.writeString(key);
		dest.writeLong(receiveTime);
		dest.writeInt(type);
		dest.writeInt(invitetype);
		dest.writeString(content);
		dest.writeString(default_title);
		dest.writeString(default_content);
		// The flag travels as one byte, 1 or 0, and the constructor reads it back as a nonzero
		// test.
		dest.writeByte((byte) (isReaded ? 1 : 0));
		dest.writeParcelable((Parcelable) ext, flags);
		dest.writeString(extStr);
		dest.writeString(user_id);
		dest.writeInt(errorCode);
		dest.writeString(errorMsg);
	}

	/**
	 * Used by the Android framework to rebuild single messages and arrays of them from a parcel.
	 */
	public static final Creator<SystemMessage> CREATOR = new Creator<SystemMessage>() {
		@Override
		public SystemMessage createFromParcel(Parcel in) {
			return new SystemMessage(in);
		}

		@Override
		public SystemMessage[] newArray(int size) {
			return new SystemMessage[size];
		}
	};
}
