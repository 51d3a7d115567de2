/*
 * Flat record for one piece of rich-edit content, holding text styling, sizes, URLs, link fields,
 * ids and a local path side by side, with a type that starts as "txt". It implements Parcelable by
 * writing 29 fields in a fixed order in writeToParcel and reading them back in the same order in
 * the Parcel constructor, which CREATOR calls. lygVideoInfo and rnRouteName are not in the parcel.
 * setLygVideoInfo also refreshes the video's JSON from its detail at the time of the call.
 */
package com.evmebex.widgets.rich;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RichEditData implements Parcelable {
    //lyg_video model start
    @SerializedName("lyg_video")
    private RichVideoInfo lygVideoInfo;

    public RichVideoInfo getLygVideoInfo() {
        return lygVideoInfo;
    }

    /**
     * Stores the info and then re-serializes its detail, so the JSON it carries reflects the
     * detail as it was at this call. Later edits to that detail need another serializeDetail call.
     */
    public void setLygVideoInfo(RichVideoInfo lygVideoInfo) {
        this.lygVideoInfo = lygVideoInfo;
        this.lygVideoInfo.serializeDetail();
    }
    //lyg_video model end

    private String type = "txt";

    /**
     * Leaves type at "txt" and every other field at null, zero or 0.0.
     */
    public RichEditData() {

    }

    public RichEditData(String type) {
        this.type = type;
    }

    /**
     * Sets only url, width and height. type keeps its default "txt", so a caller needing another
     * type sets it separately.
     */
    public RichEditData(String imgUrl, int width, int height) {
        this.url = imgUrl;
        this.width = width;
        this.height = height;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * content, color and size hold text styling; size is the only float and is parcelled with
     * writeFloat and readFloat.
     */
    private String content;
    private String color;
    private float size;

    /**
     * Style flags are ints rather than booleans, so the parcel writes them as numbers.
     */
    private int bold;
    private int italic;
    private int underLine;

    /**
     * Both stay 0 unless set through a setter or the three-argument constructor.
     */
    private int width;
    private int height;
    private String imageType;
    private String bg_color;
    private String url;
    private String title;
    private String link_url;
    private String link_title;
    private String open_url;
    private String placeholderUrl;
    /**
     * Held as a String, not a number, and parcelled with writeString.
     */
    private String length;
    private int game_id;
    private String role_id;
    private String role_sub;
    private String role_name;
    private String role_icon;
    private int isNative;
    private String gift_id;
    private int index;
    private String key;

    private String localPath;//本地地址

    private String translateResult;
    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR has this null.
     */
    private String rnRouteName;

    public String getRnRouteName() {
        return rnRouteName;
    }

    public void setRnRouteName(String rnRouteName) {
        this.rnRouteName = rnRouteName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getBold() {
        return bold;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public int getItalic() {
        return italic;
    }

    public void setItalic(int italic) {
        this.italic = italic;
    }

    public int getUnderLine() {
        return underLine;
    }

    public void setUnderLine(int underLine) {
        this.underLine = underLine;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getLink_title() {
        return link_title;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public String getOpen_url() {
        return open_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public String getPlaceholderUrl() {
        return placeholderUrl;
    }

    public void setPlaceholderUrl(String placeholderUrl) {
        this.placeholderUrl = placeholderUrl;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_sub() {
        return role_sub;
    }

    public void setRole_sub(String role_sub) {
        this.role_sub = role_sub;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_icon() {
        return role_icon;
    }

    public void setRole_icon(String role_icon) {
        this.role_icon = role_icon;
    }

    public int getIsNative() {
        return isNative;
    }

    public void setIsNative(int isNative) {
        this.isNative = isNative;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTranslateResult() {
        return translateResult;
    }

    public void setTranslateResult(String translateResult) {
        this.translateResult = translateResult;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order is the parcel layout: the Parcel constructor reads the same 29 values in the
        // same sequence. Adding, removing or reordering a field must happen in both places, or
        // every later value lands in the wrong field. Null strings are written as null and read
        // back as null.
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(color);

        dest.writeFloat(size);

        dest.writeInt(bold);
        dest.writeInt(italic);
        dest.writeInt(underLine);

        dest.writeInt(width);
        dest.writeInt(height);

        dest.writeString(imageType);
        dest.writeString(bg_color);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(link_url);
        dest.writeString(link_title);
        dest.writeString(open_url);
        dest.writeString(placeholderUrl);

        dest.writeString(length);
        dest.writeInt(game_id);
        dest.writeString(role_id);
        dest.writeString(role_sub);
        dest.writeString(role_name);
        dest.writeString(role_icon);
        dest.writeInt(isNative);

        dest.writeString(gift_id);

        dest.writeInt(index);
        dest.writeString(key);
        dest.writeString(localPath);
        // lygVideoInfo and rnRouteName end the object without being written, so both come back
        // null after a parcel round trip.
        dest.writeString(translateResult);
    }

    /**
     * Reads in exactly writeToParcel's order. type is overwritten from the parcel, so a source
     * object whose type was set to null yields null here rather than the "txt" default.
     */
    protected RichEditData(Parcel in) {

        type = in.readString();
        content = in.readString();
        color = in.readString();
        size = in.readFloat();

        bold = in.readInt();
        italic = in.readInt();
        underLine = in.readInt();

        width = in.readInt();
        height = in.readInt();
        imageType = in.readString();
        bg_color = in.readString();
        url = in.readString();
        title = in.readString();
        link_url = in.readString();
        link_title = in.readString();
        open_url = in.readString();
        placeholderUrl = in.readString();

        length = in.readString();
        game_id = in.readInt();
        role_id = in.readString();
        role_sub = in.readString();
        role_name = in.readString();
        role_icon = in.readString();
        isNative = in.readInt();

        gift_id = in.readString();
        index = in.readInt();
        key = in.readString();
        localPath = in.readString();
        translateResult = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances. createFromParcel
     * delegates to the protected constructor, and newArray only allocates a null-filled array of
     * the requested size.
     */
    public static final Creator<RichEditData> CREATOR = new Creator<RichEditData>() {
        @Override
        public RichEditData createFromParcel(Parcel in) {
            return new RichEditData(in);
        }

        @Override
        public RichEditData[] newArray(int size) {
            return new RichEditData[size];
        }
    };

}
