/*
 * Describes two users in one record. JSON keys starting with "ann_" fill the published* fields and
 * keys starting with "fav_" fill the love* fields. Each side's plate arrives as a JSON string. Its
 * getter turns that string into an AndroidResource on first use and caches the result in the
 * matching field, so the string and the parsed object live side by side. Parceling writes the
 * published group, then the love group, then the two UserInfoBean objects, in an order that
 * differs from the field declarations. The Parcel constructor has to follow that same order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.vip.AndroidResource;
import com.evmebex.greendao.model.UserInfoBean;

public class MatchUserSelectInfo implements Parcelable {

	@SerializedName("ann_id")
	private String publishedUserId;
	@SerializedName("fav_id")
	private String loveUserId;
	@SerializedName("ann_name")
	private String publishedUserName;
	@SerializedName("fav_name")
	private String loveUserName;
	@SerializedName("ann_t")
	private String publishedUserT;
	@SerializedName("fav_t")
	private String loveUserT;
	/**
	 * An int role for the published user. When the key is missing, it stays 0.
	 */
	@SerializedName("ann_role")
	private int publishedIdentity;
	@SerializedName("ann_avatar")
	private String publishedUserAvatar;
	@SerializedName("fav_avatar")
	private String loveUserAvatar;
	@SerializedName("ann_vip_icon")
	private String publishedVipIcon;
	@SerializedName("fav_role")
	private int loveIdentity;
	@SerializedName("fav_vip_icon")
	private String loveVipIcon;

	@SerializedName("ann_vip_frame")
	private String publishedVipFrame;
	@SerializedName("fav_vip_frame")
	private String loveVipFrame;
	/**
	 * Raw JSON text for the published user's plate. getPublishedVipPlate parses it on demand.
	 */
	@SerializedName("ann_vip_plate_android")
	private String publishedVipPlateJson;
	/**
	 * Has no annotation, so Gson fills it only from a key literally named "publishedVipPlate".
	 * Otherwise it starts null and the getter derives it from publishedVipPlateJson.
	 */
	private AndroidResource publishedVipPlate;
	@SerializedName("fav_vip_plate_android")
	private String loveVipPlateJson;
	private AndroidResource loveVipPlate;

	/**
	 * Without annotations, these two are read from the keys "published" and "love". Neither plate
	 * getter touches them.
	 */
	private UserInfoBean published;
	private UserInfoBean love;

	public String getPublishedUserId() {
		return publishedUserId;
	}

	public void setPublishedUserId(String publishedUserId) {
		this.publishedUserId = publishedUserId;
	}

	public String getLoveUserId() {
		return loveUserId;
	}

	public void setLoveUserId(String loveUserId) {
		this.loveUserId = loveUserId;
	}

	public String getPublishedUserName() {
		return publishedUserName;
	}

	public void setPublishedUserName(String publishedUserName) {
		this.publishedUserName = publishedUserName;
	}

	public String getLoveUserName() {
		return loveUserName;
	}

	public void setLoveUserName(String loveUserName) {
		this.loveUserName = loveUserName;
	}

	public String getPublishedUserT() {
		return publishedUserT;
	}

	public void setPublishedUserT(String publishedUserT) {
		this.publishedUserT = publishedUserT;
	}

	public String getLoveUserT() {
		return loveUserT;
	}

	public void setLoveUserT(String loveUserT) {
		this.loveUserT = loveUserT;
	}

	public int getPublishedIdentity() {
		return publishedIdentity;
	}

	public void setPublishedIdentity(int publishedIdentity) {
		this.publishedIdentity = publishedIdentity;
	}

	public String getPublishedUserAvatar() {
		return publishedUserAvatar;
	}

	public void setPublishedUserAvatar(String publishedUserAvatar) {
		this.publishedUserAvatar = publishedUserAvatar;
	}

	public String getPublishedVipIcon() {
		return publishedVipIcon;
	}

	public void setPublishedVipIcon(String publishedVipIcon) {
		this.publishedVipIcon = publishedVipIcon;
	}

	public String getPublishedVipFrame() {
		return publishedVipFrame;
	}

	public void setPublishedVipFrame(String publishedVipFrame) {
		this.publishedVipFrame = publishedVipFrame;
	}

	public int getLoveIdentity() {
		return loveIdentity;
	}

	public void setLoveIdentity(int loveIdentity) {
		this.loveIdentity = loveIdentity;
	}

	public String getLoveVipIcon() {
		return loveVipIcon;
	}

	public void setLoveVipIcon(String loveVipIcon) {
		this.loveVipIcon = loveVipIcon;
	}

	public String getLoveUserAvatar() {
		return loveUserAvatar;
	}

	public void setLoveUserAvatar(String loveUserAvatar) {
		this.loveUserAvatar = loveUserAvatar;
	}

	public String getLoveVipFrame() {
		return loveVipFrame;
	}

	public void setLoveVipFrame(String loveVipFrame) {
		this.loveVipFrame = loveVipFrame;
	}

	public AndroidResource getPublishedVipPlate() {
		// Parses only when raw JSON exists and nothing is cached yet. Once a plate is stored, a
		// later setPublishedVipPlateJson does not replace it: the getter keeps returning the
		// cached object until setPublishedVipPlate(null) clears it. If parsing produces null, the
		// next call tries again.
		if (null != publishedVipPlateJson && null == publishedVipPlate) {
			Gson gson = new GsonBuilder().create();
			// The raw string passes through JsonUtils.getRealJSONString before Gson maps it onto
			// AndroidResource.
			publishedVipPlate = gson.fromJson(JsonUtils.getRealJSONString(publishedVipPlateJson), AndroidResource.class);
		}
		return publishedVipPlate;
	}

	public void setPublishedVipPlate(AndroidResource publishedVipPlate) {
		this.publishedVipPlate = publishedVipPlate;
	}

	public AndroidResource getLoveVipPlate() {
		// Same lazy parse-and-cache rule as the published plate, applied to loveVipPlateJson and
		// loveVipPlate.
		if (null != loveVipPlateJson && null == loveVipPlate) {
			Gson gson = new GsonBuilder().create();
			loveVipPlate = gson.fromJson(JsonUtils.getRealJSONString(loveVipPlateJson), AndroidResource.class);
		}
		return loveVipPlate;
	}

	public void setLoveVipPlate(AndroidResource loveVipPlate) {
		this.loveVipPlate = loveVipPlate;
	}

	public String getPublishedVipPlateJson() {
		return publishedVipPlateJson;
	}

	public void setPublishedVipPlateJson(String publishedVipPlateJson) {
		this.publishedVipPlateJson = publishedVipPlateJson;
	}

	public String getLoveVipPlateJson() {
		return loveVipPlateJson;
	}

	public void setLoveVipPlateJson(String loveVipPlateJson) {
		this.loveVipPlateJson = loveVipPlateJson;
	}

	public UserInfoBean getPublished() {
		return published;
	}

	public void setPublished(UserInfoBean published) {
		this.published = published;
	}

	public UserInfoBean getLove() {
		return love;
	}

	public void setLove(UserInfoBean love) {
		this.love = love;
	}

	public MatchUserSelectInfo() {
		super();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The published group goes out first: id, name, t, role, plate JSON, parsed plate, icon,
		// frame, avatar.
		dest.writeString(this.publishedUserId);
		dest.writeString(this.publishedUserName);
		dest.writeString(this.publishedUserT);
		dest.writeInt(this.publishedIdentity);
		dest.writeString(this.publishedVipPlateJson);
		// Both the raw plate JSON and any parsed plate are written. A copy built from this parcel
		// therefore keeps an already parsed plate. If the plate was never parsed, null is written
		// and the copy parses lazily, just like the original.
		dest.writeParcelable(this.publishedVipPlate, flags);
		dest.writeString(this.publishedVipIcon);
		dest.writeString(this.publishedVipFrame);
		dest.writeString(this.publishedUserAvatar);

		// The love group uses its own order (role, plate JSON, plate, icon, frame, id, avatar, t,
		// name), which differs from the published group. The constructor must follow it exactly.
		dest.writeInt(this.loveIdentity);
		dest.writeString(this.loveVipPlateJson);
		dest.writeParcelable(this.loveVipPlate, flags);
		dest.writeString(this.loveVipIcon);
		dest.writeString(this.loveVipFrame);
		dest.writeString(this.loveUserId);
		dest.writeString(this.loveUserAvatar);
		dest.writeString(this.loveUserT);
		dest.writeString(this.loveUserName);

		// Each UserInfoBean goes through writeParcelable, which stores its class name, or a null
		// marker when the field is null.
		dest.writeParcelable(this.published, flags);
		dest.writeParcelable(this.love, flags);
	}

	protected MatchUserSelectInfo(Parcel in) {
		this.publishedUserId = in.readString();
		this.publishedUserName = in.readString();
		this.publishedUserT = in.readString();
		this.publishedIdentity = in.readInt();
		this.publishedVipPlateJson = in.readString();
		// The AndroidResource class loader lets readParcelable resolve the class name that
		// writeParcelable stored. If null was written, the field comes back null.
		this.publishedVipPlate = in.readParcelable(AndroidResource.class.getClassLoader());
		this.publishedVipIcon = in.readString();
		this.publishedVipFrame = in.readString();
		this.publishedUserAvatar = in.readString();

		this.loveIdentity = in.readInt();
		this.loveVipPlateJson = in.readString();
		this.loveVipPlate = in.readParcelable(AndroidResource.class.getClassLoader());
		this.loveVipIcon = in.readString();
		this.loveVipFrame = in.readString();
		this.loveUserId = in.readString();
		this.loveUserAvatar = in.readString();
		this.loveUserT = in.readString();
		this.loveUserName = in.readString();

		// Read last, in the same published-then-love order in which they were written.
		this.published = in.readParcelable(UserInfoBean.class.getClassLoader());
		this.love = in.readParcelable(UserInfoBean.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MatchUserSelectInfo> CREATOR = new Creator<MatchUserSelectInfo>() {
		@Override
		public MatchUserSelectInfo createFromParcel(Parcel source) {
			return new MatchUserSelectInfo(source);
		}

		@Override
		public MatchUserSelectInfo[] newArray(int size) {
			return new MatchUserSelectInfo[size];
		}
	};
}
