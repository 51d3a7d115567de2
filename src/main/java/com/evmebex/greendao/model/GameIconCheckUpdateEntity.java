/*
 * Holds a hash string and a lazily loaded list of GameIconEntity rows linked to this row's _id
 * through greenDAO. getFive_checkUpdate_icon queries GameIconEntityDao by _id on first access and
 * caches the list until resetFive_checkUpdate_icon clears it. delete, refresh and update need a
 * session attached by __setDaoSession. Only the hash and the icon list go through the Parcel, so a
 * copy rebuilt from one has a null _id and no session.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.GreenDaoSession;
import com.green.dao.GameIconCheckUpdateEntityDao;
import com.green.dao.GameIconEntityDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class GameIconCheckUpdateEntity implements Parcelable{
    public Long _id;
    private String five_checkUpdate_hash;
    private List<GameIconEntity> five_checkUpdate_icon;


    /**
     * Reads in the same order as writeToParcel: hash first, then the typed list built with
     * GameIconEntity.CREATOR. _id is not read, so it stays null.
     */
    protected GameIconCheckUpdateEntity(Parcel in) {
        five_checkUpdate_hash = in.readString();
        five_checkUpdate_icon = in.createTypedArrayList(GameIconEntity.CREATOR);
    }

    /**
     * Leaves the icon list null so the first getter call loads it from the database.
     */
    public GameIconCheckUpdateEntity(Long _id, String five_checkUpdate_hash) {
        this._id = _id;
        this.five_checkUpdate_hash = five_checkUpdate_hash;
    }

    public GameIconCheckUpdateEntity() {
    }

    public static final Creator<GameIconCheckUpdateEntity> CREATOR = new Creator<GameIconCheckUpdateEntity>() {
        @Override
        public GameIconCheckUpdateEntity createFromParcel(Parcel in) {
            return new GameIconCheckUpdateEntity(in);
        }

        @Override
        public GameIconCheckUpdateEntity[] newArray(int size) {
            return new GameIconCheckUpdateEntity[size];
        }
    };

    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(five_checkUpdate_hash);
        dest.writeTypedList(five_checkUpdate_icon);
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getFive_checkUpdate_hash() {
        return this.five_checkUpdate_hash;
    }

    public void setFive_checkUpdate_hash(String five_checkUpdate_hash) {
        this.five_checkUpdate_hash = five_checkUpdate_hash;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GameIconEntity> getFive_checkUpdate_icon() {
        if (five_checkUpdate_icon == null) {
            final GreenDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GameIconEntityDao targetDao = daoSession.getGameIconEntityDao();
            // The query runs outside the lock. If two threads race, the re-check under
            // synchronized keeps the first stored list, so both callers return the same one.
            List<GameIconEntity> five_checkUpdate_iconNew = targetDao._queryGameIconCheckUpdateEntity_Five_checkUpdate_icon(_id);
            synchronized (this) {
                if (five_checkUpdate_icon == null) {
                    five_checkUpdate_icon = five_checkUpdate_iconNew;
                }
            }
        }
        return five_checkUpdate_icon;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFive_checkUpdate_icon() {
        five_checkUpdate_icon = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so this throws for any object that was constructed
        // or unparceled and never attached.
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

    /**
     * Transient, so Gson skips it by default; it is not written to the Parcel either. Reattach
     * with __setDaoSession after unparceling.
     */
    private transient GameIconCheckUpdateEntityDao myDao;

    private transient GreenDaoSession daoSession;

    /** Used to resolve relations */
    public void __setDaoSession(GreenDaoSession daoSession) {
        this.daoSession = daoSession;
        // With a null session both fields become null, and the relation getter and the DAO
        // shortcuts then throw DaoException.
        myDao = daoSession != null ? daoSession.getGameIconCheckUpdateEntityDao() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
