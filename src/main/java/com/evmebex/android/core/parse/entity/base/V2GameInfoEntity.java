/*
 * Holds the display data for one game or hero entry as a GreenDAO-backed entity that can also be
 * passed between Android components as a Parcelable. setGame_type derives compositeId from the
 * current user id held by AppMaster, and setBindRecord stamps that same user id into user_id.
 * After __setDaoSession attaches a session, getBindRecord lazily loads the BindRecord keyed by
 * user_id, and delete, refresh and update forward to this entity's DAO. On a detached entity, all
 * four of these throw DaoException. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.GreenDaoSession;
import com.green.dao.V2GameInfoEntityDao;
import com.evmebex.android.lib.app.AppMaster;

import org.greenrobot.greendao.DaoException;

@Deprecated
public class V2GameInfoEntity implements Parcelable {

    private String url;// 英雄头像url
    private String game_icon; // 游戏头像
    private String hero_id; // 英雄id
    private String avatar; // 个人英雄头像
    private String hero_name; // 英雄名称
    private String server; // 区/服名
    private String right; // 玩什么
    private String right_top; // 抬头文字
    private String right_bottom; // 底部文字
    private String color;
    private int game_id; // 游戏id
    private String event; // 事件id/触发词
    private int actived; // 是否激活，binded的时候则为2
    private String guest_game_icon; // 游客状态的游戏图标
    private String game_name; // 游戏名称
    private String faker;//假用户信息

    private String user_id;
    /**
     * 用于联表查询辨别游戏游戏或是资讯比分 1:资讯比分 2: 游戏
     */
    private String game_type;

    /**
     * Key derived by setGame_type as "<userId>_<game_id>" when game_type is "2", otherwise
     * "<userId>_<hero_id>"; the constructors and setCompositeId store it directly without that
     * derivation.
     */
    private String compositeId;

    /**
     * 是否为首次添加的LOL
     */
    private int isNative;

    /*BindRecords*/
    private BindRecord bindRecord;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getHero_id() {
        return hero_id;
    }

    public void setHero_id(String hero_id) {
        this.hero_id = hero_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHero_name() {
        return hero_name;
    }

    public void setHero_name(String hero_name) {
        this.hero_name = hero_name;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getRight_top() {
        return right_top;
    }

    public void setRight_top(String right_top) {
        this.right_top = right_top;
    }

    public String getRight_bottom() {
        return right_bottom;
    }

    public void setRight_bottom(String right_bottom) {
        this.right_bottom = right_bottom;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getActived() {
        return actived;
    }

    public void setActived(int actived) {
        this.actived = actived;
    }

    public String getGuest_game_icon() {
        return guest_game_icon;
    }

    public void setGuest_game_icon(String guest_game_icon) {
        this.guest_game_icon = guest_game_icon;
    }

    public String getFaker() {
        return faker;
    }

    public void setFaker(String faker) {
        this.faker = faker;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
        // Reads game_id and hero_id at call time, so they must be set before game_type or the key
        // keeps the old value; e.g. user "42", type "2", game_id 7 gives "42_7", while any other
        // type with hero_id still null gives "42_null" by Java string concatenation.
        if ("2".equals(game_type)) {
            this.compositeId = AppMaster.getInstance().getUserId() + "_" + getGame_id();
        } else {
            this.compositeId = AppMaster.getInstance().getUserId() + "_" + hero_id;
        }
    }

    public int getIsNative() {
        return isNative;
    }

    public void setIsNative(int isNative) {
        this.isNative = isNative;
    }

    /**
     * Returns only the cached field without touching the DAO, unlike getBindRecord below, which
     * resolves and may replace it.
     */
    public BindRecord getBindRecords() {
        return bindRecord;
    }

    /**
     * Also overwrites user_id, the key getBindRecord loads by, but leaves bindRecord__resolvedKey
     * alone, so unless that key is the very same String object the next getBindRecord call reloads
     * and replaces the record set here.
     */
    public void setBindRecord(BindRecord bindRecord) {
        this.bindRecord = bindRecord;
        this.user_id = AppMaster.getInstance().getUserId();
    }

    /*@GreenDao transient fields*/
    private transient GreenDaoSession daoSession;
    /**
     * Set by __setDaoSession; null means the entity is detached and the DAO convenience calls
     * throw.
     */
    private transient V2GameInfoEntityDao myDao;

    /* Used for active entity operations. */
    private transient String bindRecord__resolvedKey;

    /** Constructor */
    public V2GameInfoEntity(String compositeId, String user_id, String game_type, String game_icon, String hero_id, String avatar, String hero_name, String server, String right, String right_top, String faker, String right_bottom, String color, String url, String game_name, int game_id, String event, int actived, String guest_game_icon, int isNative) {
        // Takes compositeId as given rather than going through setGame_type, so no derivation
        // happens here; bindRecord stays null until set or loaded.
        this.compositeId = compositeId;
        this.user_id = user_id;
        this.game_type = game_type;
        this.game_icon = game_icon;
        this.hero_id = hero_id;
        this.avatar = avatar;
        this.hero_name = hero_name;
        this.server = server;
        this.right = right;
        this.right_top = right_top;
        this.faker = faker;
        this.right_bottom = right_bottom;
        this.color = color;
        this.url = url;
        this.game_name = game_name;
        this.game_id = game_id;
        this.event = event;
        this.actived = actived;
        this.guest_game_icon = guest_game_icon;
        this.isNative = isNative;
    }

    public V2GameInfoEntity() {
    }

    /**
     * Rebuilds instances through the protected Parcel constructor below.
     */
    public static final Parcelable.Creator<V2GameInfoEntity> CREATOR = new Parcelable.Creator<V2GameInfoEntity>() {
        @Override
        public V2GameInfoEntity createFromParcel(Parcel in) {
            return new V2GameInfoEntity(in);
        }

        @Override
        public V2GameInfoEntity[] newArray(int size) {
            return new V2GameInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format and must match the Parcel constructor exactly,
        // including game_id after game_name and bindRecord before isNative. The transient DAO
        // fields are not written, so an unparceled copy is detached: getBindRecord, delete,
        // refresh and update throw until a session is set.
        dest.writeString(this.compositeId);
        dest.writeString(this.user_id);
        dest.writeString(this.game_type);
        dest.writeString(this.game_icon);
        dest.writeString(this.hero_id);
        dest.writeString(this.avatar);
        dest.writeString(this.hero_name);
        dest.writeString(this.server);
        dest.writeString(this.right);
        dest.writeString(this.right_top);
        dest.writeString(this.faker);
        dest.writeString(this.right_bottom);
        dest.writeString(this.color);
        dest.writeString(this.url);
        dest.writeString(this.game_name);
        dest.writeInt(this.game_id);
        dest.writeString(this.event);
        dest.writeInt(this.actived);
        dest.writeString(this.guest_game_icon);
        dest.writeParcelable(this.bindRecord, 0);
        dest.writeInt(this.isNative);
    }

    public String getCompositeId() {
        return this.compositeId;
    }

    public void setCompositeId(String compositeId) {
        this.compositeId = compositeId;
    }

    /** To-one relationship, resolved on first access. */
    public BindRecord getBindRecord() {
        String __key = this.user_id;
        // The key is compared by reference with !=, not equals, so a user_id equal in content but
        // held in a different String object triggers another load; a never-resolved entity always
        // loads.
        if (bindRecord__resolvedKey == null || bindRecord__resolvedKey != __key) {
            final GreenDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the paired assignment below is synchronized, so
            // the record and its resolved key change together.
            BindRecord bindRecordNew = daoSession.getBindRecordDao().load(__key);
            synchronized (this) {
                bindRecord = bindRecordNew;
                bindRecord__resolvedKey = __key;
            }
        }
        return bindRecord;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(GreenDaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao too, detaching the entity.
        myDao = daoSession != null ? daoSession.getV2GameInfoEntityDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Requires an attached session, as do refresh and update below.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    protected V2GameInfoEntity(Parcel in) {
        // Reads in writeToParcel's order; user_id is restored as stored rather than re-read from
        // AppMaster, and daoSession stays null.
        this.compositeId = in.readString();
        this.user_id = in.readString();
        this.game_type = in.readString();
        this.game_icon = in.readString();
        this.hero_id = in.readString();
        this.avatar = in.readString();
        this.hero_name = in.readString();
        this.server = in.readString();
        this.right = in.readString();
        this.right_top = in.readString();
        this.faker = in.readString();
        this.right_bottom = in.readString();
        this.color = in.readString();
        this.url = in.readString();
        this.game_name = in.readString();
        this.game_id = in.readInt();
        this.event = in.readString();
        this.actived = in.readInt();
        this.guest_game_icon = in.readString();
        // BindRecord's class loader is used so the Parcel can find its CREATOR.
        this.bindRecord = in.readParcelable(BindRecord.class.getClassLoader());
        this.isNative = in.readInt();
    }

}
