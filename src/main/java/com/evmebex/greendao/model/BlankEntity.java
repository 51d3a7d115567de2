/*
 * Holds one user record from a local greenDAO-backed table, keyed by a string that joins the
 * record's user id with the logged-in user's id. setUser_id derives that key, and getGame_ids
 * lazily loads the related StringBlackUserGameIcon rows by it. delete, refresh and update forward
 * to the DAO once __setDaoSession has attached a session. The same fields also move between
 * Android components as a Parcel, in one fixed order shared by writeToParcel and the Parcel
 * constructor.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.BlankEntityDao;
import com.green.dao.GreenDaoSession;
import com.green.dao.StringBlackUserGameIconDao;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.greendao.model.val.StringBlackUserGameIcon;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class BlankEntity implements Parcelable {

    /**
     * Key passed to the game icon query in getGame_ids. setUser_id rebuilds it, but setParentId
     * and direct writes to this public field leave it unchanged.
     */
    public String compositeKeys;
    private String user_id;       //用户id
    private String username;        //用户名称
    /**
     * Starts at 1 only for objects made by the no-argument constructor; the other two constructors
     * overwrite it.
     */
    private int gender = 1;             //性别
    @Deprecated
    private  String avatar;        //头像
    private String gouhao;
    private String update_time;
    
    /**
     * Null means not loaded yet: getGame_ids queries the database whenever it finds null here.
     */
    private List<StringBlackUserGameIcon> game_ids;
    
    private String parentId;
    
    
    /**
     * Leaves game_ids null so the relation loads on the first getGame_ids call, and takes
     * compositeKeys as given instead of deriving it the way setUser_id does.
     */
    public BlankEntity(String compositeKeys, String user_id, String username, int gender, String avatar,
            String gouhao, String parentId, String update_time) {
        this.compositeKeys = compositeKeys;
        this.user_id = user_id;
        this.username = username;
        this.gender = gender;
        this.avatar = avatar;
        this.gouhao = gouhao;
        this.parentId = parentId;
        this.update_time = update_time;
    }

    public BlankEntity() {
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value. A null list written by writeTypedList comes back as null, so lazy loading
     * still applies.
     */
    protected BlankEntity(Parcel in) {
        compositeKeys = in.readString();
        user_id = in.readString();
        username = in.readString();
        gender = in.readInt();
        avatar = in.readString();
        gouhao = in.readString();
        game_ids = in.createTypedArrayList(StringBlackUserGameIcon.CREATOR);
        parentId = in.readString();
        update_time = in.readString();
    }

    public String getParentId() {
        return this.parentId;
    }

    public static final Creator<BlankEntity> CREATOR = new Creator<BlankEntity>() {
        @Override
        public BlankEntity createFromParcel(Parcel in) {
            return new BlankEntity(in);
        }

        @Override
        public BlankEntity[] newArray(int size) {
            return new BlankEntity[size];
        }
    };

    public void setGame_ids(List<StringBlackUserGameIcon> game_ids) {
        this.game_ids = game_ids;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
        // Binds the record to whoever is logged in at call time. With user_id "42" and current
        // user id "7", parentId becomes "7" and compositeKeys becomes "42_7".
        this.parentId = AppMaster.getInstance().getUserId();
        this.compositeKeys = user_id + "_" + this.parentId;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Deprecated
    public String getAvatar() {
        return this.avatar;
    }

    @Deprecated
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGouhao() {
        return this.gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getCompositeKeys() {
        return this.compositeKeys;
    }

    public void setCompositeKeys(String compositeKeys) {
        this.compositeKeys = compositeKeys;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(compositeKeys);
        dest.writeString(user_id);
        dest.writeString(username);
        dest.writeInt(gender);
        dest.writeString(avatar);
        dest.writeString(gouhao);
        dest.writeTypedList(game_ids);
        dest.writeString(parentId);
        dest.writeString(update_time);
    }

    /**
     * Transient and left out of the Parcel, so a copy rebuilt from a Parcel is detached until
     * __setDaoSession runs again.
     */
    private transient BlankEntityDao myDao;

    private transient GreenDaoSession daoSession;

    /** Used to resolve relations */
    public void __setDaoSession(GreenDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears both references, after which delete, refresh, update and a first
        // getGame_ids throw DaoException.
        myDao = daoSession != null ? daoSession.getBlankEntityDao() : null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<StringBlackUserGameIcon> getGame_ids() {
        if (game_ids == null) {
            final GreenDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StringBlackUserGameIconDao targetDao = daoSession.getStringBlackUserGameIconDao();
            // The query runs outside the lock, so two threads may both query. The re-check inside
            // the synchronized block keeps the first stored list, and both callers return that
            // same list.
            List<StringBlackUserGameIcon> game_idsNew = targetDao
                    ._queryBlankEntity_Game_ids(compositeKeys);
            synchronized (this) {
                if (game_ids == null) {
                    game_ids = game_idsNew;
                }
            }
        }
        return game_ids;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGame_ids() {
        game_ids = null;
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

}
