/*
 * Records a user's state for one tag: a sign that maps to TagType, a timestamp, and keys built
 * from the current user id and the tag id. It links that state to a Tags row through a greenDAO
 * session. setTaginfo derives every key from AppMaster's current user, getTaginfo lazily loads the
 * Tags row through the attached session, and delete, refresh and update pass the entity to its own
 * DAO. The session and DAO are transient and not parceled, so an instance rebuilt from a Parcel
 * must be attached with __setDaoSession before any of those calls.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.GreenDaoSession;
import com.green.dao.TagWithStateDao;
import com.green.dao.TagsDao;
import com.evmebex.android.lib.app.AppMaster;

import org.greenrobot.greendao.DaoException;

public class TagWithState implements Parcelable {

    /**
     * userId主键_UID_标签Id
     */
    private String userIdAndTagId; //标签Id，唯一标示
    /**
     * 此标签的类别，sign
     */
    private int sign;//TagType
    /**
     * 我的userId和标签id组成的唯一字符串---我的id_标签id
     */
    private String userIdTGId;
    /*
     * 记录标签时间
     */
    private long dateTime;

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Converts the stored sign through TagType.valueOf, so a sign outside the known set reads back
     * as UNKNOWN while getSign still returns the raw number.
     */
    public TagType getTagType() {
        return TagType.valueOf(sign);
    }


    public void setTagType(TagType tagType) {
        this.sign = tagType.getEnumNum();
    }

    public int getSign() {
        return this.sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getUserIdTGId() {
        if (userIdTGId == null)
            return null;
        return userIdTGId;
    }

    public void setUserIdTGId(String userTagId) {
        this.userIdTGId = userTagId;
    }

    /*********** relation ManyToOne Tag ****************/
    /**
     * 标签的归属人ID
     */
    private String parentId;

    public String getParentId() {
        if (parentId == null)
            return null;
        return parentId;
    }

    public void setParentId(String userId) {
        this.parentId = userId;
    }


    private Tags taginfo;

    /**
     * Requires a non-null taginfo, because its id is read at once. With current user u1 and tag id
     * 7, both userIdAndTagId and userIdTGId become u1_7 and parentId becomes u1. The keys follow
     * whichever user is current at call time.
     */
    public void setTaginfo(Tags taginfo) {
        this.taginfo = taginfo;
        this.userIdAndTagId = AppMaster.getInstance().getUserId() + "_" + taginfo.getId();
        this.parentId = AppMaster.getInstance().getUserId();
        this.userIdTGId = AppMaster.getInstance().getUserId() + "_" + taginfo.getId();
    }

    public String getUserIdAndTagId() {
        return this.userIdAndTagId;
    }

    public void setUserIdAndTagId(String userIdAndTagId) {
        this.userIdAndTagId = userIdAndTagId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userIdAndTagId);
        dest.writeInt(this.sign);
        dest.writeString(this.userIdTGId);
        // Writes the cached taginfo field directly instead of going through getTaginfo, so a row
        // that has not yet been resolved is written as null.
        dest.writeParcelable(this.taginfo, flags);
        dest.writeString(this.parentId);
        dest.writeLong(this.dateTime);
    }

    /**
     * Remembers the userIdTGId value the cached taginfo was loaded for; being transient, it is
     * neither parceled nor serialized.
     */
    private transient String taginfo__resolvedKey;


    /**
     * To-one relationship, resolved on first access.
     */
    public Tags getTaginfo() {
        // Loads by userIdTGId, which setTaginfo builds in the same userId_tagId form that
        // Tags.setId uses for userId_Tagid. Throws DaoException when no session is attached.
        String __key = this.userIdTGId;
        if (taginfo__resolvedKey == null || taginfo__resolvedKey != __key) {
            final GreenDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TagsDao targetDao = daoSession.getTagsDao();
            Tags taginfoNew = targetDao.load(__key);
            // Only the assignment of the loaded row and its key is synchronized; the load itself
            // runs outside the lock.
            synchronized (this) {
                taginfo = taginfoNew;
                taginfo__resolvedKey = __key;
            }
        }
        return taginfo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(GreenDaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, so delete, refresh and update throw
        // DaoException afterwards.
        myDao = daoSession != null ? daoSession.getTagWithStateDao() : null;
    }

    public TagWithState() {
    }

    /**
     * Stores every argument directly without consulting AppMaster, so the keys passed here are
     * kept as given and taginfo stays unset.
     */
    public TagWithState(String userIdAndTagId, int sign, String userIdTGId, String parentId, long dateTime) {
        this.userIdAndTagId = userIdAndTagId;
        this.sign = sign;
        this.userIdTGId = userIdTGId;
        this.parentId = parentId;
        this.dateTime = dateTime;
    }

    private transient TagWithStateDao myDao;

    private transient GreenDaoSession daoSession;


    public static final Parcelable.Creator<TagWithState> CREATOR = new Creator<TagWithState>() {
        @Override
        public TagWithState createFromParcel(Parcel source) {
            return new TagWithState(source);
        }

        @Override
        public TagWithState[] newArray(int size) {
            return new TagWithState[size];
        }
    };

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Reads in the write order: key, sign, userIdTGId, taginfo, parentId, dateTime. taginfo is
     * rebuilt with the Tags class loader.
     */
    protected TagWithState(Parcel in) {
        this.userIdAndTagId = in.readString();
        this.sign = in.readInt();
        this.userIdTGId = in.readString();
        this.taginfo = in.readParcelable(Tags.class.getClassLoader());
        this.parentId = in.readString();
        this.dateTime = in.readLong();
    }

}
