/*
 * Holds one record of dozens of string columns, numeric ids and child lists, stored through
 * greenDAO and passed between Android components as a Parcelable. Scalar columns come from the
 * long constructor or the setters. The five lists and the banner in ad_items come from setters,
 * from unparcelling, or lazily from the DAO session the first time their loading getters run.
 * __setDaoSession must run before those getters or delete, refresh and update, or they throw
 * DaoException. writeToParcel and the Parcel constructor must keep the same field order, because
 * Parcel values are read back by position only.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.GreenDaoSession;
import com.green.dao.MixedFlowEntityDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * An instance starts detached, with daoSession and myDao null. Only after __setDaoSession attaches
 * it may the loading relation getters or the delete, refresh and update methods be called.
 */
public class MixedFlowEntity implements Parcelable {

    /**
     * _id is a Long so it can be null; it is parcelled with writeValue and readValue, which carry
     * that null through, instead of writeLong.
     */
    private Long _id;
    private String cur_user_id;
    private String cur_game_id;
    private String cur_tag_id;
    private String child_tag_id;
    private String user_id;
    private String user_pic;
    private String nick_name;
    private String content_text;
    private String content_pic;
    private String like_view;
    private String comment_view;
    private String recommend_text;
    private String user_sex;
    private String feed_id;
    /**
     * Primitive int, so it defaults to 0 and is never null. It is one of the four values passed to
     * every to-many query, together with cur_game_id, cur_tag_id and child_tag_id.
     */
    protected int mixed_item_type;
    private String content_title;
    private String read_view;
    private String tag_name;
    protected String game_name;
    private String mark_text;
    private String mark_color;
    private String view_count;
    private String content_video;
    private String image_type;
    private String agree_type;
    private String child_content_type;
    private String child_content_sub_title;
    private String child_content_sub_title_more;
    /**
     * The five lists below double as caches: null means not loaded yet, and the matching loading
     * getter then queries the DAO. A non-null list, even an empty one, is returned as it is
     * without another query.
     */
    private java.util.List<CourseHeaderInfo> child_content;
    private java.util.List<BannerEntity> carousel;
    protected java.util.List<MenuEntity> menu;
    private java.util.List<RecUserEntity> rec_user;
    private java.util.List<GameChatroomEntity> rec_lts;

    private Long area_id;
    /**
     * advert_id is the key for ad_items. setAd_items overwrites it with the banner's _id, and
     * getAd_items compares it with ad_items__resolvedKey to decide whether to reload.
     */
    private Long advert_id;
    /**
     * Cached banner for advert_id. getAd_itemss reads it directly, while getAd_items may replace
     * it with a fresh DAO load.
     */
    private BannerEntity ad_items;
    private String content_bg;
    private String content_title_sub;
    private String content_finish_type;
    private String content_follow_type;
    private String content_zl_id;
    private String content_update_title;
    private String content_update_title_sub;
    protected String web_url;
    private String share_url;
    private String user_v_icon;
    private String user_update_time;
    private String cate_desc;

    public String getUser_v_icon() {
        return user_v_icon;
    }

    public void setUser_v_icon(String user_v_icon) {
        this.user_v_icon = user_v_icon;
    }

    /** Used to resolve relations */
    private transient GreenDaoSession daoSession;

    /** Used for active entity operations. */
    private transient MixedFlowEntityDao myDao;

    /**
     * Key that ad_items was last loaded or set for. It is transient and is not parcelled, so an
     * unparcelled copy has it null and its first getAd_items call goes to the DAO even though
     * ad_items itself was restored.
     */
    private transient Long ad_items__resolvedKey;

    /**
     * Leaves every object field null and mixed_item_type at 0, so each relation getter will query
     * on first use once a session is attached.
     */
    public MixedFlowEntity() {
    }

    /**
     * Takes the scalar columns only; the five lists and ad_items stay null and are later filled by
     * setters or by the loading getters. Many neighbouring parameters are Strings, so the compiler
     * does not catch two arguments passed in swapped order.
     */
    public MixedFlowEntity(Long _id, String cur_user_id, String cur_game_id, String cur_tag_id, String child_tag_id, String user_id, String user_pic, String nick_name, String content_text, String content_pic, String like_view, String comment_view, String recommend_text, String user_sex, String feed_id, int mixed_item_type, String content_title, String read_view, String tag_name, String game_name, String mark_text, String mark_color, String view_count, String content_video,String image_type,String agree_type,String child_content_type,String child_content_sub_title,String child_content_sub_title_more,Long area_id,Long advert_id,String content_bg,String content_title_sub, String content_finish_type, String content_follow_type, String content_zl_id, String content_update_title, String content_update_title_sub,String web_url,String share_url,String user_v_icon,String user_update_time,String cate_desc) {
        this._id = _id;
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.cur_tag_id = cur_tag_id;
        this.child_tag_id = child_tag_id;
        this.user_id = user_id;
        this.user_pic = user_pic;
        this.nick_name = nick_name;
        this.content_text = content_text;
        this.content_pic = content_pic;
        this.like_view = like_view;
        this.comment_view = comment_view;
        this.recommend_text = recommend_text;
        this.user_sex = user_sex;
        this.feed_id = feed_id;
        this.mixed_item_type = mixed_item_type;
        this.content_title = content_title;
        this.read_view = read_view;
        this.tag_name = tag_name;
        this.game_name = game_name;
        this.mark_text = mark_text;
        this.mark_color = mark_color;
        this.view_count = view_count;
        this.content_video = content_video;
        this.image_type = image_type;
        this.agree_type = agree_type;
        this.child_content_type = child_content_type;
        this. child_content_sub_title = child_content_sub_title;
        this.child_content_sub_title_more = child_content_sub_title_more;
        this.area_id = area_id;
        this.advert_id = advert_id;
        this.content_bg = content_bg;
        this.content_title_sub = content_title_sub;
        this.content_finish_type = content_finish_type;
        this.content_follow_type = content_follow_type;
        this.content_zl_id = content_zl_id;
        this.content_update_title = content_update_title;
        this.content_update_title_sub = content_update_title_sub;
        this. web_url = web_url;
        this.share_url = share_url;
        this.user_v_icon = user_v_icon;
        this.user_update_time = user_update_time;
        this.cate_desc = cate_desc;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCur_user_id() {
        return cur_user_id;
    }

    public void setCur_user_id(String cur_user_id) {
        this.cur_user_id = cur_user_id;
    }

    public String getCur_game_id() {
        return cur_game_id;
    }

    public void setCur_game_id(String cur_game_id) {
        this.cur_game_id = cur_game_id;
    }

    public String getCur_tag_id() {
        return cur_tag_id;
    }

    public void setCur_tag_id(String cur_tag_id) {
        this.cur_tag_id = cur_tag_id;
    }

    public String getChild_tag_id() {
        return child_tag_id;
    }

    public void setChild_tag_id(String child_tag_id) {
        this.child_tag_id = child_tag_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getContent_text() {
        return content_text;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public String getContent_pic() {
        return content_pic;
    }

    public void setContent_pic(String content_pic) {
        this.content_pic = content_pic;
    }

    public String getLike_view() {
        return like_view;
    }

    public void setLike_view(String like_view) {
        this.like_view = like_view;
    }

    public String getComment_view() {
        return comment_view;
    }

    public void setComment_view(String comment_view) {
        this.comment_view = comment_view;
    }

    public String getRecommend_text() {
        return recommend_text;
    }

    public void setRecommend_text(String recommend_text) {
        this.recommend_text = recommend_text;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public int getMixed_item_type() {
        return mixed_item_type;
    }

    public void setMixed_item_type(int mixed_item_type) {
        this.mixed_item_type = mixed_item_type;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getRead_view() {
        return read_view;
    }

    public void setRead_view(String read_view) {
        this.read_view = read_view;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getMark_text() {
        return mark_text;
    }

    public void setMark_text(String mark_text) {
        this.mark_text = mark_text;
    }

    public String getMark_color() {
        return mark_color;
    }

    public void setMark_color(String mark_color) {
        this.mark_color = mark_color;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getContent_video() {
        return content_video;
    }

    public void setContent_video(String content_video) {
        this.content_video = content_video;
    }

    public String getImage_type() {
        return image_type;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public String getContent_bg() {
        return content_bg;
    }

    public void setContent_bg(String content_bg) {
        this.content_bg = content_bg;
    }

    public String getContent_title_sub() { return content_title_sub; }

    public void setContent_title_sub(String content_title_sub) { this.content_title_sub = content_title_sub; }

    public String getContent_finish_type() {
        return content_finish_type;
    }

    public void setContent_finish_type(String content_finish_type) {
        this.content_finish_type = content_finish_type;
    }

    public String getContent_follow_type() {
        return content_follow_type;
    }

    public void setContent_follow_type(String content_follow_type) {
        this.content_follow_type = content_follow_type;
    }

    public String getContent_zl_id() {
        return content_zl_id;
    }

    public void setContent_zl_id(String content_zl_id) {
        this.content_zl_id = content_zl_id;
    }

    public String getContent_update_title() {
        return content_update_title;
    }

    public void setContent_update_title(String content_update_title) {
        this.content_update_title = content_update_title;
    }

    public String getContent_update_title_sub() {
        return content_update_title_sub;
    }

    public void setContent_update_title_sub(String content_update_title_sub) {
        this.content_update_title_sub = content_update_title_sub;
    }

    public String getAgree_type() {
        return agree_type;
    }

    public void setAgree_type(String agree_type) {
        this.agree_type = agree_type;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getChild_content_type() {
        return child_content_type;
    }

    public void setChild_content_type(String child_content_type) {
        this.child_content_type = child_content_type;
    }

    public String getChild_content_sub_title() {
        return child_content_sub_title;
    }

    public void setChild_content_sub_title(String child_content_sub_title) {
        this.child_content_sub_title = child_content_sub_title;
    }

    public String getChild_content_sub_title_more() {
        return child_content_sub_title_more;
    }

    public void setChild_content_sub_title_more(String child_content_sub_title_more) {
        this.child_content_sub_title_more = child_content_sub_title_more;
    }

    /**
     * A non-null list pins the relation: getChild_content returns it without querying until
     * resetChild_content clears it. Passing null makes the next getChild_content query again.
     */
    public void setChild_content(java.util.List<CourseHeaderInfo> list){
        this.child_content = list;
    }
    /**
     * Returns the raw field, possibly null, without touching the DAO, so it works on detached or
     * unparcelled instances where getChild_content would throw.
     */
    public java.util.List<CourseHeaderInfo> getChild_contents() {
            return child_content;
    }

    public void setCarousel(java.util.List<BannerEntity> list){
        this.carousel = list;
    }

    /**
     * Raw field read with no DAO lookup; null here means the carousel was never set or loaded.
     */
    public java.util.List<BannerEntity> getCarousels() {
            return carousel;
    }

    public void setMenu(java.util.List<MenuEntity> list){
        this.menu = list;
    }

    /**
     * Raw field read with no DAO lookup, unlike getMenu, which loads when the field is null.
     */
    public java.util.List<MenuEntity> getMenus() {
            return menu;
    }

    public void setRec_user(java.util.List<RecUserEntity> list){
        this.rec_user = list;
    }

    /**
     * Raw field read with no DAO lookup, unlike getRec_user, which loads when the field is null.
     */
    public java.util.List<RecUserEntity> getRec_users() {
        return rec_user;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    /**
     * Raw field read with no DAO lookup, unlike getRec_lts, which loads when the field is null.
     */
    public java.util.List<GameChatroomEntity> getRec_ltss() {
            return rec_lts;
    }

    public void setRec_lts(java.util.List<GameChatroomEntity> list){
        this.rec_lts = list;
    }

    public Long getArea_id() {
        return area_id;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public Long getAdvert_id() {
        return advert_id;
    }

    /**
     * Changing advert_id here leaves ad_items alone; the next getAd_items sees the key differ from
     * ad_items__resolvedKey and reloads. For example, with resolved key 5, setting 7 makes the
     * next call load banner 7.
     */
    public void setAdvert_id(Long advert_id) {
        this.advert_id = advert_id;
    }

    /**
     * Returns the cached banner without checking advert_id or loading, so after setAdvert_id it
     * may still hold the banner for the old key, or null.
     */
    public BannerEntity getAd_itemss() {
        return ad_items;
    }

    public String getUser_update_time() {
        return user_update_time;
    }

    public void setUser_update_time(String user_update_time) {
        this.user_update_time = user_update_time;
    }

    public String getCate_desc() {
        return cate_desc;
    }

    public void setCate_desc(String cate_desc) {
        this.cate_desc = cate_desc;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field written to the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every persisted field in a fixed order that the Parcel constructor reads back
        // position by position. Adding, removing or reordering a write without the matching read
        // shifts every later field. The session fields and ad_items__resolvedKey are not written.
        dest.writeValue(this._id);
        dest.writeString(this.cur_user_id);
        dest.writeString(this.cur_game_id);
        dest.writeString(this.cur_tag_id);
        dest.writeString(this.child_tag_id);
        dest.writeString(this.user_id);
        dest.writeString(this.user_pic);
        dest.writeString(this.nick_name);
        dest.writeString(this.content_text);
        dest.writeString(this.content_pic);
        dest.writeString(this.like_view);
        dest.writeString(this.comment_view);
        dest.writeString(this.recommend_text);
        dest.writeString(this.user_sex);
        dest.writeString(this.feed_id);
        // Written as a plain int to match readInt on the other side; a writeValue here would break
        // the positional layout.
        dest.writeInt(this.mixed_item_type);
        dest.writeString(this.content_title);
        dest.writeString(this.read_view);
        dest.writeString(this.tag_name);
        dest.writeString(this.game_name);
        dest.writeString(this.mark_text);
        dest.writeString(this.mark_color);
        dest.writeString(this.view_count);
        dest.writeString(this.content_video);
        dest.writeString(this.image_type);
        dest.writeString(this.agree_type);
        dest.writeString(this.child_content_type);
        dest.writeString(this.child_content_sub_title);
        dest.writeString(this.child_content_sub_title_more);
        // writeTypedList writes a length prefix, -1 for a null list. createTypedArrayList on the
        // read side then gives back null for a null list and a list otherwise, so the not-loaded
        // state survives the Parcel.
        dest.writeTypedList(child_content);
        dest.writeTypedList(carousel);
        dest.writeTypedList(menu);
        dest.writeTypedList(rec_user);
        dest.writeTypedList(rec_lts);
        dest.writeValue(this.area_id);
        dest.writeValue(this.advert_id);
        // writeParcelable stores the banner's class name ahead of its data so readParcelable can
        // find its CREATOR; a null banner is written as null.
        dest.writeParcelable(this.ad_items, flags);
        dest.writeString(this.content_bg);
        dest.writeString(this.content_title_sub);
        dest.writeString(this.content_finish_type);
        dest.writeString(this.content_follow_type);
        dest.writeString(this.content_zl_id);
        dest.writeString(this.content_update_title);
        dest.writeString(this.content_update_title_sub);
        dest.writeString(this.web_url);
        dest.writeString(this.share_url);
        dest.writeString(this.user_v_icon);
        dest.writeString(this.user_update_time);
        dest.writeString(this.cate_desc);
    }

    /** To-one relationship, loaded again whenever advert_id differs from the last resolved key. */
    public BannerEntity getAd_items() {
        // Reads advert_id once, so the load and the stored resolved key use the same value even if
        // advert_id changes during the call.
        Long key = this.advert_id;
        // Reloads when nothing has been resolved yet or the key changed. Example: resolved 3 and
        // advert_id 3 returns the cache; advert_id 4 triggers load(4). When advert_id and the
        // resolved key are both null the first test stays true, so every call goes back to the
        // DAO, or throws if detached.
        if (ad_items__resolvedKey == null || !ad_items__resolvedKey.equals(key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the two assignments below are synchronized, so
            // ad_items and its resolved key change together.
            BannerEntity adItemsNew = daoSession.getBannerEntityDao().load(key);
            synchronized (this) {
                ad_items = adItemsNew;
                ad_items__resolvedKey = key;
            }
        }
        return ad_items;
    }

    public void setAd_items(BannerEntity ad_items) {
        synchronized (this) {
            this.ad_items = ad_items;
            // Keeps advert_id in step with the banner's _id and marks it resolved, so the next
            // getAd_items returns this object with no DAO call. If the banner or its _id is null,
            // the resolved key is null too and the next getAd_items goes to the DAO.
            advert_id = ad_items == null ? null : ad_items.get_id();
            ad_items__resolvedKey = advert_id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<CourseHeaderInfo> getChild_content() {
        // Loads by cur_game_id, cur_tag_id, child_tag_id and mixed_item_type. Changing any of them
        // later does not refresh a list that is already loaded; call resetChild_content first.
        if (child_content == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock. The result is stored under the lock only if no
            // other thread or setter filled the field meanwhile; otherwise it is discarded and the
            // existing list is returned.
            List<CourseHeaderInfo> childRootsNew = daoSession.getCourseHeaderInfoDao()._queryMixedFlowEntity_Child_content(cur_game_id, cur_tag_id, child_tag_id, mixed_item_type);
            synchronized (this) {
                if(child_content == null) {
                    child_content = childRootsNew;
                }
            }
        }
        return child_content;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChild_content() {
        // Uses the same lock as the getter's store step, so a reset cannot interleave with that
        // assignment; the next getChild_content queries again.
        child_content = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<BannerEntity> getCarousel() {
        // Same load-once pattern as getChild_content, using the banner DAO's carousel query with
        // the same four values.
        if (carousel == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<BannerEntity> childRootsNew = daoSession.getBannerEntityDao()._queryMixedFlowEntity_Carousel(cur_game_id, cur_tag_id, child_tag_id, mixed_item_type);
            synchronized (this) {
                if(carousel == null) {
                    carousel = childRootsNew;
                }
            }
        }
        return carousel;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCarousel() {
        carousel = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<MenuEntity> getMenu() {
        // Same load-once pattern, using the menu DAO's query with the same four values; resetMenu
        // forces a fresh query.
        if (menu == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<MenuEntity> childRootsNew = daoSession.getMenuEntityDao()._queryMixedFlowEntity_Menu(cur_game_id, cur_tag_id, child_tag_id, mixed_item_type);
            synchronized (this) {
                if(menu == null) {
                    menu = childRootsNew;
                }
            }
        }
        return menu;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMenu() {
        menu = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<RecUserEntity> getRec_user() {
        // Same load-once pattern, using the recommended-user DAO's query; resetRec_user forces a
        // fresh query.
        if (rec_user == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<RecUserEntity> childRootsNew = daoSession.getRecUserEntityDao()._queryMixedFlowEntity_Rec_user(cur_game_id, cur_tag_id, child_tag_id, mixed_item_type);
            synchronized (this) {
                if(rec_user == null) {
                    rec_user = childRootsNew;
                }
            }
        }
        return rec_user;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRec_user() {
        rec_user = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<GameChatroomEntity> getRec_lts() {
        // Same load-once pattern, using the chatroom DAO's query; resetRec_lts forces a fresh
        // query.
        if (rec_lts == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<GameChatroomEntity> childRootsNew = daoSession.getGameChatroomEntityDao()._queryMixedFlowEntity_Rec_lts(cur_game_id, cur_tag_id, child_tag_id, mixed_item_type);
            synchronized (this) {
                if(rec_lts == null) {
                    rec_lts = childRootsNew;
                }
            }
        }
        return rec_lts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRec_lts() {
        rec_lts = null;
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        // Fails with DaoException before any database work if __setDaoSession was never called or
        // was given null; unparcelled instances start in that state.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Reloads this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        // Reloads the stored columns into this object through myDao, which needs the same attached
        // state as delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        // Writes this object's current column values through myDao. Fields changed by setters stay
        // unsaved until this or another DAO write runs.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Attaches this entity to a DAO session, or detaches it when null. */
    public void __setDaoSession(GreenDaoSession daoSession) {
        // Sets both the session used for relation lookups and myDao used by delete, refresh and
        // update in one step, so the two stay consistent. Passing null detaches both.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMixedFlowEntityDao() : null;
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel and
     * newArray just forward to the two helper methods.
     */
    public static final Creator<MixedFlowEntity> CREATOR = new Creator<MixedFlowEntity>() {
        @Override
        public MixedFlowEntity[] newArray(int size) {
            return createArray(size);
        }

        @Override
        public MixedFlowEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        public MixedFlowEntity createEntity(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads fields in the order
            // writeToParcel wrote them.
            return new MixedFlowEntity(source);
        }

        public MixedFlowEntity[] createArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new MixedFlowEntity[size];
        }

    };

    /**
     * Must read in exactly the order writeToParcel writes. The new object has no DAO session, so
     * only the raw getters and setters are usable until __setDaoSession is called.
     */
    protected MixedFlowEntity(Parcel source) {
        // readValue returns a Long or null here; the cast relies on writeValue having written a
        // Long at this position.
        this._id = (Long) source.readValue(Long.class.getClassLoader());
        this.cur_user_id = source.readString();
        this.cur_game_id = source.readString();
        this.cur_tag_id = source.readString();
        this.child_tag_id = source.readString();
        this.user_id = source.readString();
        this.user_pic = source.readString();
        this.nick_name = source.readString();
        this.content_text = source.readString();
        this.content_pic = source.readString();
        this.like_view = source.readString();
        this.comment_view = source.readString();
        this.recommend_text = source.readString();
        this.user_sex = source.readString();
        this.feed_id = source.readString();
        // The int read matches writeInt; from here on every position depends on the writes above
        // having matched one for one.
        this.mixed_item_type = source.readInt();
        this.content_title = source.readString();
        this.read_view = source.readString();
        this.tag_name = source.readString();
        this.game_name = source.readString();
        this.mark_text = source.readString();
        this.mark_color = source.readString();
        this.view_count = source.readString();
        this.content_video = source.readString();
        this.image_type = source.readString();
        this.agree_type = source.readString();
        this.child_content_type = source.readString();
        this.child_content_sub_title = source.readString();
        this.child_content_sub_title_more = source.readString();
        // Returns null when the written list was null, so lists that were never loaded stay
        // unloaded across the Parcel and their loading getters still query later.
        this.child_content = source.createTypedArrayList(CourseHeaderInfo.CREATOR);
        this.carousel = source.createTypedArrayList(BannerEntity.CREATOR);
        this.menu = source.createTypedArrayList(MenuEntity.CREATOR);
        this.rec_user = source.createTypedArrayList(RecUserEntity.CREATOR);
        this.rec_lts = source.createTypedArrayList(GameChatroomEntity.CREATOR);
        this.area_id = (Long) source.readValue(Long.class.getClassLoader());
        this.advert_id = (Long) source.readValue(Long.class.getClassLoader());
        // ad_items is restored, but ad_items__resolvedKey is not, so getAd_items will still try to
        // reload it while getAd_itemss returns this copy.
        this.ad_items = source.readParcelable(BannerEntity.class.getClassLoader());
        this.content_bg = source.readString();
        this.content_title_sub = source.readString();
        this.content_finish_type = source.readString();
        this.content_follow_type = source.readString();
        this.content_zl_id = source.readString();
        this.content_update_title = source.readString();
        this.content_update_title_sub = source.readString();
        this.web_url = source.readString();
        this.share_url = source.readString();
        this.user_v_icon = source.readString();
        this.user_update_time = source.readString();
        this.cate_desc = source.readString();
    }
}
