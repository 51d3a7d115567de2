package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.GameIconProfileBindListEntityDao;
import com.green.dao.GreenDaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Database entity with a lazily loaded to-many list of icons; only the hash and the icon list
 * travel through a Parcel.
 */
public class GameIconProfileBindListEntity implements Parcelable {

    public Long _id;
    private String profile_bindlist_hash;
    /**
     * Used to resolve relations
     */
    private transient GreenDaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient GameIconProfileBindListEntityDao myDao;

    private List<GameIconEntity> profile_bindlist_icon;

    public GameIconProfileBindListEntity(Long _id, String profile_bindlist_hash) {
        this._id = _id;
        this.profile_bindlist_hash = profile_bindlist_hash;
    }

    public GameIconProfileBindListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The _id and the DAO session are not parcelled, so an unparcelled copy has a null _id and
        // is detached until a session is set again.
        dest.writeString(this.profile_bindlist_hash);
        dest.writeTypedList(this.profile_bindlist_icon);
    }

    protected GameIconProfileBindListEntity(Parcel in) {
        this.profile_bindlist_hash = in.readString();
        // After unparcelling, the icon list is already non-null, so the getter returns it without
        // querying the database.
        this.profile_bindlist_icon = in.createTypedArrayList(GameIconEntity.CREATOR);
    }

    public static final Parcelable.Creator<GameIconProfileBindListEntity> CREATOR = new Parcelable.Creator<GameIconProfileBindListEntity>() {
        @Override
        public GameIconProfileBindListEntity createFromParcel(Parcel source) {
            return new GameIconProfileBindListEntity(source);
        }

        @Override
        public GameIconProfileBindListEntity[] newArray(int size) {
            return new GameIconProfileBindListEntity[size];
        }
    };

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getProfile_bindlist_hash() {
        return profile_bindlist_hash;
    }

    public void setProfile_bindlist_hash(String profile_bindlist_hash) {
        this.profile_bindlist_hash = profile_bindlist_hash;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted,
     * make changes to the target entity.
     */
    public List<GameIconEntity> getProfile_bindlist_icon() {
        // A null list means never loaded or reset; a detached entity cannot load it and throws
        // instead.
        if (profile_bindlist_icon == null) {
            final GreenDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query; the double check
            // below keeps whichever result lands first.
            List<GameIconEntity> profile_bindlist_iconNew =  daoSession.getGameIconEntityDao().queryProfileBindListIcons(_id);

            synchronized (this) {
                if (profile_bindlist_icon == null) {
                    profile_bindlist_icon = profile_bindlist_iconNew;
                }
            }
        }
        return profile_bindlist_icon;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetProfile_bindlist_icon() {
        profile_bindlist_icon = null;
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
        // Passing null detaches the entity, after which delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getGameIconProfileBindListEntityDao() : null;
    }

}
