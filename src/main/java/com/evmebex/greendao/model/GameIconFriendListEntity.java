package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.GreenDaoSession;
import com.green.dao.GameIconEntityDao;
import com.green.dao.GameIconFriendListEntityDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Stores the friend list hash with its icons; icons are a to-many relation loaded by _id.
 */
public class GameIconFriendListEntity implements Parcelable{
    public Long _id;
    private String friend_list_hash;
    private List<GameIconEntity> friend_list_icon;

    /**
     * _id is not read back, so the unparceled entity has no key for DAO queries, updates or
     * deletes until set_id is called.
     */
    protected GameIconFriendListEntity(Parcel in) {
        friend_list_hash = in.readString();
        friend_list_icon = in.createTypedArrayList(GameIconEntity.CREATOR);
    }

    public GameIconFriendListEntity(Long _id, String friend_list_hash) {
        this._id = _id;
        this.friend_list_hash = friend_list_hash;
    }

    public GameIconFriendListEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(friend_list_hash);
        dest.writeTypedList(friend_list_icon);
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getFriend_list_hash() {
        return this.friend_list_hash;
    }

    public void setFriend_list_hash(String friend_list_hash) {
        this.friend_list_hash = friend_list_hash;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GameIconEntity> getFriend_list_icon() {
        if (friend_list_icon == null) {
            final GreenDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GameIconEntityDao targetDao = daoSession.getGameIconEntityDao();
            // Uses _id as the foreign key; the list is cached until resetFriend_list_icon clears
            // it.
            List<GameIconEntity> friend_list_iconNew = targetDao._queryGameIconFriendListEntity_Friend_list_icon(_id);
            // Rechecks under the lock so a concurrent load does not replace a list another thread
            // already stored.
            synchronized (this) {
                if (friend_list_icon == null) {
                    friend_list_icon = friend_list_iconNew;
                }
            }
        }
        return friend_list_icon;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFriend_list_icon() {
        friend_list_icon = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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

    private transient GameIconFriendListEntityDao myDao;

    private transient GreenDaoSession daoSession;

    /** Used to resolve relations */
    public void __setDaoSession(GreenDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the convenience methods then throw instead of using
        // a stale DAO.
        myDao = daoSession != null ? daoSession.getGameIconFriendListEntityDao() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<GameIconFriendListEntity> CREATOR = new Creator<GameIconFriendListEntity>() {
        @Override
        public GameIconFriendListEntity createFromParcel(Parcel in) {
            return new GameIconFriendListEntity(in);
        }

        @Override
        public GameIconFriendListEntity[] newArray(int size) {
            return new GameIconFriendListEntity[size];
        }
    };
}
