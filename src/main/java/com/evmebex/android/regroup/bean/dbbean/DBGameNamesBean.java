package com.evmebex.android.regroup.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.DBGameNameBeanDao;
import com.green.dao.DBGameNamesBeanDao;
import com.green.dao.GreenDaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Parcelable entity holding a hash and a lazily loaded to-many list of DBGameNameBean rows tied to
 * a DAO session.
 */
public class DBGameNamesBean implements Parcelable {
    public Long _id;
    private String game_name_hash;
    private List<DBGameNameBean> game_name_icon;


    /**
     * Transient so the session and DAO are left out of Java serialization; they are set only
     * through __setDaoSession.
     */
    private transient GreenDaoSession daoSession;
    private transient DBGameNamesBeanDao myDao;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getGame_name_hash() {
        return game_name_hash;
    }

    public void setGame_name_hash(String game_name_hash) {
        this.game_name_hash = game_name_hash;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null _id survives the round trip.
        dest.writeValue(this._id);
        dest.writeString(this.game_name_hash);
        // Writes only the loaded list; if it has not been loaded yet the field is null and a null
        // list is written, with no query.
        dest.writeTypedList(this.game_name_icon);
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DBGameNameBean> getGame_name_icon() {
        if (game_name_icon == null) {
            final GreenDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBGameNameBeanDao targetDao = daoSession.getDBGameNameBeanDao();
            // The query runs outside the lock, so two threads may both query, but only the first
            // result is kept by the check below.
            List<DBGameNameBean> game_name_iconNew = targetDao.queryGameNameIcons(_id);
            synchronized (this) {
                // Rechecked under the lock so a list already published by another thread is not
                // replaced.
                if (game_name_icon == null) {
                    game_name_icon = game_name_iconNew;
                }
            }
        }
        return game_name_icon;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetGame_name_icon() {
        game_name_icon = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        DBGameNamesBeanDao myDao = this.myDao;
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
        DBGameNamesBeanDao myDao = this.myDao;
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
        DBGameNamesBeanDao myDao = this.myDao;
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
        // A null session also clears myDao, so delete, refresh and update then throw DaoException.
        myDao = daoSession != null ? daoSession.getDBGameNamesBeanDao() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DBGameNamesBean> CREATOR = new Parcelable.Creator<DBGameNamesBean>() {
        @Override
        public DBGameNamesBean createFromParcel(Parcel source) {
            return new DBGameNamesBean(source);
        }

        @Override
        public DBGameNamesBean[] newArray(int size) {
            return new DBGameNamesBean[size];
        }
    };

    protected DBGameNamesBean(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.game_name_hash = in.readString();
        // Rebuilt list is detached from any session, so a later reset followed by a get throws
        // until a session is set.
        this.game_name_icon = in.createTypedArrayList(DBGameNameBean.CREATOR);
    }

    public DBGameNamesBean(Long _id, String game_name_hash) {
        this._id = _id;
        this.game_name_hash = game_name_hash;
    }

    public DBGameNamesBean() {
    }
}
