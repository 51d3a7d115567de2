/*
 * Holds the content of one share request as plain string, int and boolean fields. There is a
 * general title, link, text, image and JS parameter set, then a parallel five-field set for each
 * of several targets (QQ, QQ Zone, WeChat, WeChat Moments, Sina Weibo and chat), plus a short-form
 * logo/title/link trio, download addresses, a local image path and display and state flags. Each
 * field is reached through its getter and setter, and the class does no validation or fallback
 * between general and per-target values, so callers decide which value applies. The object
 * implements Android Parcelable: writeToParcel flattens the fields in one fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in exactly that order. A
 * field added to the class must go at the same position in both methods, or every value after it
 * is read into the wrong field.
 */
package com.evmebex.share.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Setters replace a value outright and never touch the matching general or per-target field, so
 * setting title leaves title_qq unchanged, and the reverse is also true.
 */
public class ShareEntity implements Parcelable {
    /**
     * 分享标题
     */
    private String title;
    /**
     * 分享超链url
     */
    private String share_url;
    /**
     * 分享描述内容
     */
    private String share_content;

    /**
     * 分享图片的url
     */
    private String imageurl;
    /**
     * ext 参数，用户自定义自己需要用到的字段
     */
    private String ext;
    /**
     * 分享类别(是哪一类内容的分享)
     */
    private String type;
    /**
     * JS事件配置参数
     */
    private String jsParam;
    /**
     * 平台不一样，分享出去的点击方式不一样，为0就好，有的部分平台可能需要点击进入该app
     */
    private int click_type = 0;

    /**
     * QQ分享对应service:title
     */
    private String title_qq;
    /**
     * QQ分享对应service:share_url
     */
    private String share_url_qq;
    /**
     * QQ分享对应service:share_content
     */
    private String share_content_qq;
    /**
     * QQ分享对应service:imageurl
     */
    private String imageurl_qq;
    /**
     * JS事件配置参数
     */
    private String jsParam_qq;
    /**
     * QQ空间分享对应service:title_qzone
     */
    private String title_qzone;

    /**
     * QQ空间分享对应service:share_url_qzone
     */
    private String share_url_qzone;
    /**
     * QQ空间分享对应service:share_content_qzone
     */
    private String share_content_qzone;
    /**
     * QQ空间分享对应service:imageurl_qzone
     */
    private String imageurl_qzone;
    /**
     * JS事件配置参数
     */
    private String jsParam_qzone;
    /**
     * 微信分享对应service:title_wechat
     */
    private String title_wechat;

    /**
     * 微信分享对应service:share_url_wechat
     */
    private String share_url_wechat;
    /**
     * 微信分享对应service:share_content_wechat
     */
    private String share_content_wechat;
    /**
     * 微信分享对应service:imageurl_wechat
     */
    private String imageurl_wechat;
    /**
     * JS事件配置参数
     */
    private String jsParam_wechat;
    /**
     * 微信朋友圈分享对应service:title_moments
     */
    private String title_moments;

    /**
     * 微信朋友圈分享对应service:share_url_moments
     */
    private String share_url_moments;
    /**
     * 微信朋友圈分享对应service:share_content_moments
     */
    private String share_content_moments;
    /**
     * 微信朋友圈分享对应service:imageurl_moments
     */
    private String imageurl_moments;
    /**
     * JS事件配置参数
     */
    private String jsParam_moments;
    /**
     * 新浪微博分享对应service:title_sina
     */
    private String title_sina;

    /**
     * 新浪微博分享对应service:share_url_sina
     */
    private String share_url_sina;
    /**
     * 新浪微博分享对应service:share_content_sina
     */
    private String share_content_sina;
    /**
     * 新浪微博分享对应service:imageurl_sina
     */
    private String imageurl_sina;
    /**
     * JS事件配置参数
     */
    private String jsParam_sina;
    /**
     * 聊天分享对应service:title_chat
     */
    private String title_chat;

    /**
     * 聊天分享对应service:share_url_chat
     */
    private String share_url_chat;
    /**
     * 聊天分享对应service:share_content_chat
     */
    private String share_content_chat;
    /**
     * 聊天分享对应service:imageurl_chat
     */
    private String imageurl_chat;
    /**
     * JS事件配置参数
     */
    private String jsParam_chat;

    /**
     * 简版分享的image
     */
    private String customLogo;

    /**
     * 简版分享的title
     */
    private String customTitle;

    /**
     * 简版分享image的点击跳转链接
     */
    private String customUrl;

    /**
     * 大号下载地址
     */
    private String large;
    /**
     * 小号下载地址
     */
    private String large_small;
    /**
     * 本地需要分享的图片
     */
    private String localPicPath;
    /**
     * 是否需要分享文字部分
     */
    private boolean isShowTitle = true;
    /**
     * 是否需要分享到聊天
     */
    private boolean isShowChat = true;
    /**
     * Starts at 0 and is stored as a raw int with no range check. It travels through the parcel as
     * an int, directly after the two display flags.
     */
    private int platform = 0;

    /**
     * Stored and parcelled as a plain string with no check against any set of allowed values.
     */
    private String shareType;
    private String filePath;
    /**
     * The five strings from qq through wechat_moments default to "A" only on an instance built
     * with the no-argument constructor. After unparcelling they hold whatever was written, which
     * is null if a setter stored null.
     */
    private String qq = "A";
    private String QZone = "A";
    private String weibo = "A";
    private String wechat = "A";
    private String wechat_moments = "A";

    /**
     * Both flags start false, and they are the last two bytes written to and read from the parcel.
     */
    private boolean hasReportBlock;
    private boolean isInBlock;

    /**
     * Leaves every field at its declared initializer. Strings are null except the five set to "A",
     * click_type and platform are 0, isShowTitle and isShowChat are true, and the two block flags
     * are false.
     */
    public ShareEntity() {

    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQZone() {
        return QZone;
    }

    public void setQZone(String QZone) {
        this.QZone = QZone;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWechat_moments() {
        return wechat_moments;
    }

    public void setWechat_moments(String wechat_moments) {
        this.wechat_moments = wechat_moments;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageurl_sina() {
        return imageurl_sina;
    }

    public void setImageurl_sina(String imageurl_sina) {
        this.imageurl_sina = imageurl_sina;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getTitle_qq() {
        return title_qq;
    }

    public void setTitle_qq(String title_qq) {
        this.title_qq = title_qq;
    }

    public String getShare_url_qq() {
        return share_url_qq;
    }

    public void setShare_url_qq(String share_url_qq) {
        this.share_url_qq = share_url_qq;
    }

    public String getShare_content_qq() {
        return share_content_qq;
    }

    public void setShare_content_qq(String share_content_qq) {
        this.share_content_qq = share_content_qq;
    }

    public String getImageurl_qq() {
        return imageurl_qq;
    }

    public void setImageurl_qq(String imageurl_qq) {
        this.imageurl_qq = imageurl_qq;
    }

    public String getTitle_qzone() {
        return title_qzone;
    }

    public void setTitle_qzone(String title_qzone) {
        this.title_qzone = title_qzone;
    }

    public String getShare_url_qzone() {
        return share_url_qzone;
    }

    public void setShare_url_qzone(String share_url_qzone) {
        this.share_url_qzone = share_url_qzone;
    }

    public String getShare_content_qzone() {
        return share_content_qzone;
    }

    public void setShare_content_qzone(String share_content_qzone) {
        this.share_content_qzone = share_content_qzone;
    }

    public String getImageurl_qzone() {
        return imageurl_qzone;
    }

    public void setImageurl_qzone(String imageurl_qzone) {
        this.imageurl_qzone = imageurl_qzone;
    }

    public String getTitle_wechat() {
        return title_wechat;
    }

    public void setTitle_wechat(String title_wechat) {
        this.title_wechat = title_wechat;
    }

    public String getShare_url_wechat() {
        return share_url_wechat;
    }

    public void setShare_url_wechat(String share_url_wechat) {
        this.share_url_wechat = share_url_wechat;
    }

    public String getShare_content_wechat() {
        return share_content_wechat;
    }

    public void setShare_content_wechat(String share_content_wechat) {
        this.share_content_wechat = share_content_wechat;
    }

    public String getImageurl_wechat() {
        return imageurl_wechat;
    }

    public void setImageurl_wechat(String imageurl_wechat) {
        this.imageurl_wechat = imageurl_wechat;
    }

    public String getTitle_moments() {
        return title_moments;
    }

    public void setTitle_moments(String title_moments) {
        this.title_moments = title_moments;
    }

    public String getShare_url_moments() {
        return share_url_moments;
    }

    public void setShare_url_moments(String share_url_moments) {
        this.share_url_moments = share_url_moments;
    }

    public String getShare_content_moments() {
        return share_content_moments;
    }

    public void setShare_content_moments(String share_content_moments) {
        this.share_content_moments = share_content_moments;
    }

    public String getImageurl_moments() {
        return imageurl_moments;
    }

    public void setImageurl_moments(String imageurl_moments) {
        this.imageurl_moments = imageurl_moments;
    }

    public String getTitle_sina() {
        return title_sina;
    }

    public void setTitle_sina(String title_sina) {
        this.title_sina = title_sina;
    }

    public String getShare_url_sina() {
        return share_url_sina;
    }

    public void setShare_url_sina(String share_url_sina) {
        this.share_url_sina = share_url_sina;
    }

    public String getShare_content_sina() {
        return share_content_sina;
    }

    public void setShare_content_sina(String share_content_sina) {
        this.share_content_sina = share_content_sina;
    }

    public String getTitle_chat() {
        return title_chat;
    }

    public void setTitle_chat(String title_chat) {
        this.title_chat = title_chat;
    }

    public String getShare_url_chat() {
        return share_url_chat;
    }

    public void setShare_url_chat(String share_url_chat) {
        this.share_url_chat = share_url_chat;
    }

    public String getShare_content_chat() {
        return share_content_chat;
    }

    public void setShare_content_chat(String share_content_chat) {
        this.share_content_chat = share_content_chat;
    }

    public String getImageurl_chat() {
        return imageurl_chat;
    }

    public void setImageurl_chat(String imageurl_chat) {
        this.imageurl_chat = imageurl_chat;
    }

    public String getCustomLogo() {
        return customLogo;
    }

    public void setCustomLogo(String customLogo) {
        this.customLogo = customLogo;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    public String getJsParam() {
        return jsParam;
    }

    public void setJsParam(String jsParam) {
        this.jsParam = jsParam;
    }

    public String getJsParam_qq() {
        return jsParam_qq;
    }

    public void setJsParam_qq(String jsParam_qq) {
        this.jsParam_qq = jsParam_qq;
    }

    public String getJsParam_qzone() {
        return jsParam_qzone;
    }

    public void setJsParam_qzone(String jsParam_qzone) {
        this.jsParam_qzone = jsParam_qzone;
    }

    public String getJsParam_wechat() {
        return jsParam_wechat;
    }

    public void setJsParam_wechat(String jsParam_wechat) {
        this.jsParam_wechat = jsParam_wechat;
    }

    public String getJsParam_moments() {
        return jsParam_moments;
    }

    public void setJsParam_moments(String jsParam_moments) {
        this.jsParam_moments = jsParam_moments;
    }

    public String getJsParam_sina() {
        return jsParam_sina;
    }

    public void setJsParam_sina(String jsParam_sina) {
        this.jsParam_sina = jsParam_sina;
    }

    public String getJsParam_chat() {
        return jsParam_chat;
    }

    public void setJsParam_chat(String jsParam_chat) {
        this.jsParam_chat = jsParam_chat;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getLarge_small() {
        return large_small;
    }

    public void setLarge_small(String large_small) {
        this.large_small = large_small;
    }

    public String getLocalPicPath() {
        return localPicPath;
    }

    public void setLocalPicPath(String localPicPath) {
        this.localPicPath = localPicPath;
    }

    /**
     * The getter keeps the field's "is" name and the setter drops it, so JavaBeans-style tools see
     * a property named showTitle.
     */
    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    public boolean isShowChat() {
        return isShowChat;
    }

    public void setShowChat(boolean isShowChat) {
        this.isShowChat = isShowChat;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    /**
     * Defaults to 0 and is passed through unchecked. It is written as an int directly after
     * jsParam, between the general and per-target strings.
     */
    public int getClick_type() {
        return click_type;
    }

    public void setClick_type(int click_type) {
        this.click_type = click_type;
    }

    public boolean isHasReportBlock() {
        return hasReportBlock;
    }

    public void setHasReportBlock(boolean hasReportBlock) {
        this.hasReportBlock = hasReportBlock;
    }

    /**
     * Bean-style tools see this as a property named inBlock. The setter below can assign the field
     * without "this." because its parameter is named inBlock, not isInBlock.
     */
    public boolean isInBlock() {
        return isInBlock;
    }

    public void setInBlock(boolean inBlock) {
        isInBlock = inBlock;
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors; only strings, ints
     * and bytes are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored, so the output depends only on field values. The order is
     * seven general fields, click_type, then five fields per target in the order qq, qzone,
     * wechat, moments, sina, chat (each written as title, url, content, image, jsParam), then the
     * extras. That makes 55 values: 49 strings, 2 ints and 4 bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so fields that were never set round-trip as null
        // instead of failing.
        dest.writeString(this.title);
        dest.writeString(this.share_url);
        dest.writeString(this.share_content);
        dest.writeString(this.imageurl);
        dest.writeString(this.ext);
        dest.writeString(this.type);
        dest.writeString(this.jsParam);
        // This int sits between the general and per-target strings. Moving it changes how every
        // following string lines up when the constructor reads them back.
        dest.writeInt(this.click_type);
        dest.writeString(this.title_qq);
        dest.writeString(this.share_url_qq);
        dest.writeString(this.share_content_qq);
        dest.writeString(this.imageurl_qq);
        dest.writeString(this.jsParam_qq);
        dest.writeString(this.title_qzone);
        dest.writeString(this.share_url_qzone);
        dest.writeString(this.share_content_qzone);
        dest.writeString(this.imageurl_qzone);
        dest.writeString(this.jsParam_qzone);
        dest.writeString(this.title_wechat);
        dest.writeString(this.share_url_wechat);
        dest.writeString(this.share_content_wechat);
        dest.writeString(this.imageurl_wechat);
        dest.writeString(this.jsParam_wechat);
        dest.writeString(this.title_moments);
        dest.writeString(this.share_url_moments);
        dest.writeString(this.share_content_moments);
        dest.writeString(this.imageurl_moments);
        dest.writeString(this.jsParam_moments);
        dest.writeString(this.title_sina);
        dest.writeString(this.share_url_sina);
        dest.writeString(this.share_content_sina);
        dest.writeString(this.imageurl_sina);
        dest.writeString(this.jsParam_sina);
        dest.writeString(this.title_chat);
        dest.writeString(this.share_url_chat);
        dest.writeString(this.share_content_chat);
        dest.writeString(this.imageurl_chat);
        dest.writeString(this.jsParam_chat);
        dest.writeString(this.customLogo);
        dest.writeString(this.customTitle);
        dest.writeString(this.customUrl);
        dest.writeString(this.large);
        dest.writeString(this.large_small);
        dest.writeString(this.localPicPath);
        // Each boolean goes out as a single byte, 1 for true and 0 for false; the default
        // isShowTitle of true writes 1.
        dest.writeByte(this.isShowTitle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowChat ? (byte) 1 : (byte) 0);
        // Written as an int and matched by readInt at the same step in the constructor.
        dest.writeInt(this.platform);
        dest.writeString(this.shareType);
        // On a default instance these five write "A" each. A null written here reads back as null,
        // not "A", because the constructor overwrites the field initializer.
        dest.writeString(this.qq);
        dest.writeString(this.QZone);
        dest.writeString(this.weibo);
        dest.writeString(this.wechat);
        dest.writeString(this.wechat_moments);
        // The final two values; the reader must consume them last and in this order.
        dest.writeByte(this.hasReportBlock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInBlock ? (byte) 1 : (byte) 0);
    }

    /**
     * Field initializers run first, then every assignment here overwrites them, so the declared
     * defaults never survive unparcelling. Reads must mirror writeToParcel one-for-one in both
     * order and type, because reading an int where a string was written shifts every later field.
     * The constructor is protected, so it is reached through CREATOR or a subclass.
     */
    protected ShareEntity(Parcel in) {
        // Parcel.readString returns null where null was written, so unset fields stay null on the
        // receiving side.
        this.title = in.readString();
        this.share_url = in.readString();
        this.share_content = in.readString();
        this.imageurl = in.readString();
        this.ext = in.readString();
        this.type = in.readString();
        this.jsParam = in.readString();
        // Must be readInt to match the writeInt of click_type; it is the eighth value in the
        // stream.
        this.click_type = in.readInt();
        this.title_qq = in.readString();
        this.share_url_qq = in.readString();
        this.share_content_qq = in.readString();
        this.imageurl_qq = in.readString();
        this.jsParam_qq = in.readString();
        this.title_qzone = in.readString();
        this.share_url_qzone = in.readString();
        this.share_content_qzone = in.readString();
        this.imageurl_qzone = in.readString();
        this.jsParam_qzone = in.readString();
        this.title_wechat = in.readString();
        this.share_url_wechat = in.readString();
        this.share_content_wechat = in.readString();
        this.imageurl_wechat = in.readString();
        this.jsParam_wechat = in.readString();
        this.title_moments = in.readString();
        this.share_url_moments = in.readString();
        this.share_content_moments = in.readString();
        this.imageurl_moments = in.readString();
        this.jsParam_moments = in.readString();
        this.title_sina = in.readString();
        this.share_url_sina = in.readString();
        this.share_content_sina = in.readString();
        this.imageurl_sina = in.readString();
        this.jsParam_sina = in.readString();
        this.title_chat = in.readString();
        this.share_url_chat = in.readString();
        this.share_content_chat = in.readString();
        this.imageurl_chat = in.readString();
        this.jsParam_chat = in.readString();
        this.customLogo = in.readString();
        this.customTitle = in.readString();
        this.customUrl = in.readString();
        this.large = in.readString();
        this.large_small = in.readString();
        this.localPicPath = in.readString();
        // Any non-zero byte reads as true, so the writer's 1 becomes true and 0 becomes false.
        this.isShowTitle = in.readByte() != 0;
        this.isShowChat = in.readByte() != 0;
        // Read between the two display-flag bytes and shareType, matching the write order.
        this.platform = in.readInt();
        this.shareType = in.readString();
        this.qq = in.readString();
        this.QZone = in.readString();
        this.weibo = in.readString();
        this.wechat = in.readString();
        this.wechat_moments = in.readString();
        // These are the last two bytes. Any field appended to writeToParcel must be read after
        // them.
        this.hasReportBlock = in.readByte() != 0;
        this.isInBlock = in.readByte() != 0;
    }

    /**
     * Android locates this factory through the static field named CREATOR when unparcelling, so it
     * must stay public, static, final and carry that name.
     */
    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes exactly the 55 values that
            // writeToParcel produced.
            return new ShareEntity(source);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null; nothing is read from
            // the parcel here.
            return new ShareEntity[size];
        }
    };
}
