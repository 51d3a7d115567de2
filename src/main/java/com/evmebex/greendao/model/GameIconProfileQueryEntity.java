package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.GameIconProfileQueryEntityDao;
import com.green.dao.GreenDaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Same shape as the bind-list entity, but only the hash is parcelled; the icon list is not.
 */
public class GameIconProfileQueryEntity implements Parcelable {

    public Long _id;
    private String profile_query_hash;
    /**
     * Used to resolve relations
     */
    private transient GreenDaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient GameIconProfileQueryEntityDao myDao;

    private List<GameIconEntity> profile_query_icon;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the hash is written, so a received copy has a null _id, no session and no icon
        // list; calling the icon getter on it throws.
        dest.writeString(this.profile_query_hash);
    }

    /**
     * Must read exactly the fields writeToParcel writes, in the same order.
     */
    protected GameIconProfileQueryEntity(Parcel in) {
        this.profile_query_hash = in.readString();
    }

    public GameIconProfileQueryEntity(Long _id, String profile_query_hash) {
        this._id = _id;
        this.profile_query_hash = profile_query_hash;
    }

    public GameIconProfileQueryEntity() {
    }


    public String getProfile_query_hash() {
        return profile_query_hash;
    }

    public void setProfile_query_hash(String profile_query_hash) {
        this.profile_query_hash = profile_query_hash;
    }

    public static Creator<GameIconProfileQueryEntity> getCREATOR() {
        return CREATOR;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted,
     * make changes to the target entity.
     */
    public List<GameIconEntity> getProfile_query_icon() {
        // Null means not loaded yet or reset; loading needs an attached session and uses _id as
        // the query key.
        if (profile_query_icon == null) {
            final GreenDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queried outside the lock; the inner null check keeps the first stored result if two
            // threads race.
            List<GameIconEntity> profile_query_iconNew =  daoSession.getGameIconEntityDao().queryProfileQueryIcons(_id);
            synchronized (this) {
                if(profile_query_icon == null) {
                    profile_query_icon = profile_query_iconNew;
                }
            }
        }
        return profile_query_icon;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetProfile_query_icon() {
        profile_query_icon = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(GreenDaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGameIconProfileQueryEntityDao() : null;
    }

    public static final Creator<GameIconProfileQueryEntity> CREATOR = new Creator<GameIconProfileQueryEntity>() {
                @Override
                public GameIconProfileQueryEntity createFromParcel(Parcel source) {
                    return new GameIconProfileQueryEntity(source);
                }

                @Override
                public GameIconProfileQueryEntity[] newArray(int size) {
                    return new GameIconProfileQueryEntity[size];
                }
    };

}
