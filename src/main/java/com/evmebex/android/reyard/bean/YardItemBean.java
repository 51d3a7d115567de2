/*
 * Represents one entry in a feed list. It bundles user, share, feed, information, comment, yard,
 * right and exploit sub-beans with several string type codes, and implements MultiItemEntity so
 * that a list adapter picks a layout from getItemType, which returns yardDetialType. Three
 * classifier methods, setYardType, setGroomType and setYardItemType, inspect sub-beans and type
 * fields when they are called and store a string code in this object's yardType or groomType, also
 * returning it. Those codes are not recomputed when the sub-beans change later. Parceling writes
 * every field in one order, and the Parcel constructor reads them back in that same order.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evmebex.android.share.ShareInfoBean;
import com.evmebex.greendao.model.UserInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("serial")
public class YardItemBean implements Parcelable, MultiItemEntity {
    /**
     * 普通文本类型
     */
    public static final int TEXT = 1;
    /**
     * 文本图片类型
     */
    public static final int IMG_TEXT = 2;
    /**
     * 视频文本类型
     */
    public static final int VIDEO_TEXT = 3;

    /**
     * 从最新中跳转到详情带分享的feed
     */
    public static final int SHARE_TEXT = 4;
    /**
     * A non-empty value makes setGroomType return code 7 before it checks anything else.
     */
    private String last;


    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    /**
     * Builds an item that carries only last. setGroomType classes such an item as 7 whenever last
     * is non-empty.
     */
    public YardItemBean(String last) {
        this.last = last;
    }

    /**
     * The type code that setYardItemType reads from this object. "2", "3" and "4" map to 5, "6"
     * maps to 6, "5" maps to 4, "1" leads to the content checks, and any other value gives 1.
     */
    private String type;

    public String getType() {
        return type;
    }

    public String getModel_type() {
        return model_type;
    }

    public void setModel_type(String model_type) {
        this.model_type = model_type;
    }

    public void setType(String type) {
        this.type = type;
    }



    /**
     * 用户信息部分
     */
    private UserInfoBean userinfo;
    /**
     * 分享出去的部分
     */
    private ShareInfoBean shareinfo;
    /**
     * 本人输入的部分
     */
    private FeedInfoBean feedinfo;

    /**
     * 图文部分
     */
    private InforMationInfoBean informationinfo;
    /**
     * 专区部分
     */
    private FeedCommentInfoBean commentinfo;
    /**
     * 当前专区
     */
    private MyFocusonYardBean yardinfo;
    /**
     * 发言权限，等级、认证渲染	发feed、动态、回复 权限	 1.不允许发言，2审核通过才允许发言 , 3允许公开发言, 4屏蔽该圈子  5 自定义 针对类型为3的判断  暂时 默认4
     *
     */
    private MomentRightBean yard_right;

    /**
     * setGroomType only checks this for null. A non-null value, with feedinfo set and commentinfo
     * absent, selects the codes 1 to 3.
     */
    private String model_type;

    /**
     * Same field as getCommentinfo and setCommentinfo: both accessor pairs read and write
     * commentinfo.
     */
    public FeedCommentInfoBean getComment_info() {
        return commentinfo;
    }

    public void setComment_info(FeedCommentInfoBean commentinfo) {
        this.commentinfo = commentinfo;
    }

    public MilitaryExploitsBean getMilitary_exploits() {
        return military_exploits;
    }

    public void setMilitary_exploits(MilitaryExploitsBean military_exploits) {
        this.military_exploits = military_exploits;
    }
    /**
     * 战功信息
     */
    private MilitaryExploitsBean military_exploits;

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    /**
     * 消息停留时间
     */
    private String show_time;


    public InforMationInfoBean getInformationinfo() {
        return informationinfo;
    }

    public void setInformationinfo(InforMationInfoBean informationinfo) {
        this.informationinfo = informationinfo;
    }


    public FeedCommentInfoBean getCommentinfo() {
        return commentinfo;
    }

    public void setCommentinfo(FeedCommentInfoBean commentinfo) {
        this.commentinfo = commentinfo;
    }



    /**
     * 好友类型（0=无好友，1=单工好友，2=双工好友）	目前只用到单向跟双向。
     */
    private String friend_type;

    public String getFriend_type() {
        return friend_type;
    }

    public void setFriend_type(String friend_type) {
        this.friend_type = friend_type;
    }




    /**
     * Returns the same static CREATOR declared further down.
     */
    public static Creator<YardItemBean> getCREATOR()
    {
        return CREATOR;
    }

    public UserInfoBean getUserinfo()
    {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo)
    {
        this.userinfo = userinfo;
    }

    public ShareInfoBean getShareinfo()
    {
        return shareinfo;
    }

    public void setShareinfo(ShareInfoBean shareinfo)
    {
        this.shareinfo = shareinfo;
    }

    public FeedInfoBean getFeedinfo()
    {
        return feedinfo;
    }

    public void setFeedinfo(FeedInfoBean feedinfo)
    {
        this.feedinfo = feedinfo;
    }
    /**
     * Written by setYardType(YardItemBean), by setYardItemType and by the plain setter, so it
     * holds whichever of these ran last.
     */
    private String yardType;

    public String getYardType() {
        return yardType;
    }
    /**
     * 规则
     * 动态类型  type	1代表feed是动态
     * 照片类型  type	0、代表feed是图文类型  且 feedinfo内部的images必须不是空阿，否则显示不出来
     * 视频类型  images字段为空， forum_videos不为空/人工判断 url不为空即可 就代表是分享的视频类型
     * 分享的feed类型  shareinfo不为空  代表是分享的feed  分享里面有一个title字段 得到title得到字段 用于去显示 除开分享的layout布局
     * 文字  只有feedinfo的content字段
     * <p>
     * 2-1.动态 ：当yardinfo内的type为1的时候/显示动态布局
     * 2-2.图文：针对yardinfo内的type为0、并且 images字段必须不为空
     * 2-3.视频：针对yardinfo内的type为0、images字段为空，forum_videos不为空
     * 2-4.分享视频类型:针对shareinfo不为空、share内部url不空
     * 2-5.分享feed类型：针对shareinfo不为空  share内部url为空，但title有值
     * 2-6.文字类型，feedinfo类型images字段为空，forum_videos为空【type 1】 文字为介绍字段
     * <p>
     * 元宵feed圈 feed  展示分类
     * <p>
     * 1. 成员投稿有关的展示分类
     * 1-1. 参考以前的旧feed的最新过来就可以。
     * <p>
     * <p>
     * 2.成员feed列表（最新展示）
     * 2-1.动态 ：当yardinfo内的type为1的时候/显示动态布局
     * 2-2.图文：针对yardinfo内的type为0、并且 images字段必须不为空
     * 2-3.视频：针对yardinfo内的type为0、images字段为空tuijian，forum_videos不为空
     * 2-4.分享视频类型:针对shareinfo不为空、share内部url不空
     * 2-5.分享feed类型：针对shareinfo不为空  share内部url为空，但title有值
     * 2-6.文字类型，feedinfo类型images字段为空，forum_videos为空【type 1】 文字为介绍字段
     * <p>
     * 3.成员feed列表（推荐展示） type
     *
     */
    public void setYardType(String yardType) {
        // Stores the code directly and skips the content checks that the setYardType(YardItemBean)
        // overload performs.
        this.yardType = yardType;
    }

    public MyFocusonYardBean getYardinfo() {
        return yardinfo;
    }

    public void setYardinfo(MyFocusonYardBean yardinfo) {
        this.yardinfo = yardinfo;
    }

    public MomentRightBean getYard_right() {
        return yard_right;
    }

    public void setYard_right(MomentRightBean yard_right) {
        this.yard_right = yard_right;
    }

    /**
     *游客和登录页 ,圈内最新
     */

    public String setYardType(YardItemBean itemBean) {
        // Reads itemBean's content but stores the result in this object's yardType. The priority
        // order is video, then share, then images, then plain text. For example, a feedinfo with
        // two images plus a non-null shareinfo yields 4, not 2. A missing feedinfo yields 1.
        FeedInfoBean feedinfo = itemBean.getFeedinfo();
        if (itemBean == null ||
                feedinfo == null) {
            yardType = "1";
            return yardType;
        }
        ArrayList<String> images = feedinfo.getImages();
        ForumVideoBean forumVideoBean = feedinfo.getForum_videos();
        ShareInfoBean shareInfo = itemBean.getShareinfo();

        // Video is tested first, so a feed with both a video and images is classed 3.
        if (forumVideoBean != null) {
            yardType = "3";
            return yardType;
        }


        if (shareInfo != null) {
            yardType = "4";//分享
            return yardType;
        }

        // An empty image list counts as no images and falls through to text, code 1.
        if (images != null && !images.isEmpty()) {
            yardType = "2";//带图
            return yardType;
        }
        yardType = "1";
        return yardType;
    }

    /**
     * Classes an item for the recommended list. A feed with no comment gives 3 for video, 2 for
     * images, otherwise 1. A feed with a comment gives 6 for video, 5 for images, otherwise 4. For
     * example, a feedinfo with images plus a commentinfo yields 5 whatever model_type holds. The
     * result is stored in groomType.
     */
    public String setGroomType(YardItemBean itemBean) {
        FeedInfoBean feedinfo = itemBean.getFeedinfo();
        FeedCommentInfoBean commentInfo = itemBean.getCommentinfo();
        String modelType = itemBean.getModel_type();
        // Tested before any content, so a last marker overrides video, images and comments.
        if (!TextUtils.isEmpty(itemBean.getLast())){
            groomType = "7";
            return groomType;
        }
        // When model_type is null this branch is skipped. An item with feedinfo but no comment
        // then ends at the fallback 1, even if it has a video or images.
        if (feedinfo !=null&&modelType!=null&& commentInfo == null) {

            ArrayList<String> images = feedinfo.getImages();
            ForumVideoBean forumVideoBean = feedinfo.getForum_videos();

            if (forumVideoBean != null) {
                groomType = "3";
                return groomType;
            }
            if (images != null && !images.isEmpty()) {
                groomType = "2";//带图
                return groomType;
            }
            groomType = "1";
            return groomType;
        }

        // Only feeds that carry a comment reach here. They get codes 4 to 6, which keep them apart
        // from the plain-feed codes 1 to 3.
        if (itemBean != null&&feedinfo !=null&&commentInfo!=null) {
            ArrayList<String> images = feedinfo.getImages();
            ForumVideoBean forumVideoBean = feedinfo.getForum_videos();
            if (forumVideoBean != null) {
                groomType = "6";
                return groomType;
            }
            if (images != null && !images.isEmpty()) {
                groomType = "5";//带图
                return groomType;
            }
            groomType = "4";
            return groomType;

        }

        //动态并且没有评论

        groomType = "1";
        // Reached when feedinfo is missing, or when model_type is null and there is no comment.
        return groomType;

    }

    //1.文字 2. 图片  3.视频  4.graffiti涂鸦 5.分享3种类型， feed类型（分享的feed包含 涂鸦 照片 视频 ）
    //（图文信息/mark/畅聊）6 视频   7 分享个人信息【title】 8  游戏分享【title】 9 语音,可播放 feed
    // 10 语音 不可播放 11  视频（接收无效）12  元宵分享 13 Gif feed  14  Gif 评论
    public String setYardItemType(YardItemBean itemBean) {
        // Branches on this object's own type field, not on itemBean's. For example, type "3" gives
        // 5 whatever the content is. Only type "1" looks at itemBean's feed, share and images.
        if (!TextUtils.isEmpty(getType())) {//动态分享类型
            if ("2".equals(getType()) || "3".equals(getType()) || "4".equals(getType())) {
                yardType = "5";
                return yardType;
            } else if ("6".equals(getType())) {
                yardType = "6";
                return yardType;
            } else {
                // Type "1" falls back to content, using the same priority as setYardType: video 3,
                // share 4, images 2, otherwise 1.
                if ("1".equals(getType())) {
                    FeedInfoBean feedinfo = itemBean.getFeedinfo();
                    if (itemBean == null ||
                            feedinfo == null) {
                        yardType = "1";
                        return yardType;
                    }
                    ArrayList<String> images = feedinfo.getImages();
                    ForumVideoBean forumVideoBean = feedinfo.getForum_videos();
                    ShareInfoBean shareInfo = itemBean.getShareinfo();

                    if (forumVideoBean != null) {
                        yardType = "3";
                        return yardType;
                    }
                    if (shareInfo != null) {
                        yardType = "4";//分享
                        return yardType;
                    }
                    if (images != null && !images.isEmpty()) {
                        yardType = "2";//带图
                        return yardType;
                    }
                    yardType = "1";
                    return yardType;
                } else if ("5".equals(getType())) {
                    yardType = "4";
                    return yardType;
                } else {
                    yardType = "1";
                    return yardType;
                }
            }
        } else {
            // An empty or null type is treated as plain text.
            yardType = "1";
            return yardType;
        }
    }


    /**
     * Only setGroomType writes this field and getGroomType reads it. It has no direct setter.
     */
    private String groomType;


    public String getGroomType() {
        return groomType;
    }

    /**
     * Returns the map that is stored, not a copy. It stays null until set, but an item built from
     * a Parcel always has a map, which may be empty.
     */
    public Map<String, YardGiftBean> getGiftinfo() {
            return giftinfo;
    }
    public void setGiftinfo(Map<String, YardGiftBean> giftinfo) {
        this.giftinfo = giftinfo;
    }

    /**
     * 格式gift_Map<priority , gift_info>
     */
    private Map<String, YardGiftBean> giftinfo;

    public YardItemBean() {
    }

    public int getYardDetialType() {
        return yardDetialType;
    }

    public void setYardDetialType(int yardDetialType) {
        this.yardDetialType = yardDetialType;
    }

    /**
     * The layout selector returned by getItemType. Nothing in this class derives it from yardType
     * or groomType, so callers set it through setYardDetialType.
     */
    private int yardDetialType;

    /**
     * An adapter built on MultiItemEntity uses this value to pick the view type for the row.
     */
    @Override
    public int getItemType() {
        return yardDetialType;
    }

    /**
     * The order here must match the Parcel constructor exactly. Each nested bean goes through
     * writeParcelable, which records its class name, so a null sub-bean reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userinfo, flags);
        dest.writeParcelable(this.shareinfo, flags);
        dest.writeParcelable(this.feedinfo, flags);
        dest.writeParcelable(this.informationinfo, flags);
        dest.writeParcelable(this.yardinfo, flags);
        dest.writeParcelable(this.yard_right,flags);
        // The map is written as a count followed by key and gift pairs. For example, two gifts
        // write 2, then key one, gift one, key two, gift two. A null map writes 0 and reads back
        // as an empty HashMap, not as null.
        dest.writeInt(this.giftinfo == null ? 0 : this.giftinfo .size());
        if (this.giftinfo != null) {
            for (Map.Entry<String, YardGiftBean> gift_entry :this.giftinfo.entrySet()) {
                dest.writeString(gift_entry.getKey());
                dest.writeParcelable(gift_entry.getValue(), flags);
            }
        }
        dest.writeString(this.model_type);
        dest.writeString(this.yardType);
        dest.writeString(this.type);
        dest.writeString(this.groomType);
        dest.writeParcelable(this.commentinfo, flags);
        dest.writeParcelable(this.military_exploits, flags);
        dest.writeString(this.show_time);
        dest.writeString(this.friend_type);
        dest.writeString(this.last);
        dest.writeInt(this.yardDetialType);
    }

    /**
     * Each readParcelable gets the class loader of the expected bean type, so the nested class can
     * be found while unparceling.
     */
    protected YardItemBean(Parcel in) {
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.shareinfo = in.readParcelable(ShareInfoBean.class.getClassLoader());
        this.feedinfo = in.readParcelable(FeedInfoBean.class.getClassLoader());
        this.informationinfo = in.readParcelable(InforMationInfoBean.class.getClassLoader());
        this.yardinfo = in.readParcelable(MyFocusonYardBean.class.getClassLoader());
        this.yard_right = in.readParcelable(MomentRightBean.class.getClassLoader());
        // Sizes the map from the count written earlier. A count of 0 still produces an empty map.
        int giftinfoSize = in.readInt();
        this.giftinfo = new HashMap<String, YardGiftBean>(giftinfoSize);
        for (int i = 0; i < giftinfoSize; i++) {
            String giftDescKey = in.readString();
            YardGiftBean  giftBean  = in.readParcelable(YardGiftBean.class.getClassLoader());
            this.giftinfo.put(giftDescKey, giftBean);
        }
        this.model_type = in.readString();
        this.yardType = in.readString();
        this.type = in.readString();
        this.groomType = in.readString();
        // commentinfo and military_exploits are written after the four type strings, so they are
        // read here at that same position.
        this.commentinfo = in.readParcelable(FeedCommentInfoBean.class.getClassLoader());
        this.military_exploits = in.readParcelable(MilitaryExploitsBean.class.getClassLoader());
        this.show_time = in.readString();
        this.friend_type = in.readString();
        this.last = in.readString();
        this.yardDetialType = in.readInt();
    }

    /**
     * createFromParcel and newArray only delegate to parseParcel and newBeanArray.
     */
    public static final Creator<YardItemBean> CREATOR = new Creator<YardItemBean>() {
        public YardItemBean parseParcel(Parcel source) {
            return new YardItemBean(source);
        }

        public YardItemBean[] newBeanArray(int size) {
            return new YardItemBean[size];
        }

        @Override
        public YardItemBean createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public YardItemBean[] newArray(int size) {
            return newBeanArray(size);
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
