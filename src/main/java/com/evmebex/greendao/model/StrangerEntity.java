/*
 * Describes a stranger user as seen by the current signed-in user, persisted through a greenDAO
 * session and passed between components as a Parcelable. compositeKeys, built as
 * "userId_parentId", identifies the row and is also the key for lazily loading the stranger's game
 * icons. The session is attached with __setDaoSession, and delete, refresh and update throw
 * DaoException without it. getGame_icons also throws when no session is attached and no list is
 * cached yet. Parcel writes and reads follow one fixed field order that includes the icon list but
 * not the session.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.GreenDaoSession;
import com.green.dao.StrangerEntityDao;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.greendao.model.val.StringStrangerGameIcon;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class StrangerEntity implements Parcelable {

    /**
     * userId_currentId;
     */
    public String compositeKeys;
    private String userId;
    private String nickName;
    private String avatar;
    private int gameId;
    private String tag;
    private String gouhao;
    private String update_time;
    /**
     * 父用户当前id
     */
    private String parentId;
    /**
     * Stays 0 for instances made with the no-argument constructor, and the full constructor sets
     * it from timeStamp.
     */
    private long lastUpdateTime = 0;
    /**
     * Used to resolve relations
     */
    private transient GreenDaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient StrangerEntityDao myDao;

    /**
     * Null until loaded or set. A list from setGame_icons or from a Parcel is returned as is,
     * without a database query.
     */
    private List<StringStrangerGameIcon> game_icons;

    public StrangerEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads mirror writeToParcel one for one, with the icon list between gouhao and update_time.
     * Any new field has to be added at the same position in both methods.
     */
    protected StrangerEntity(Parcel in) {
        this.compositeKeys = in.readString();
        this.userId = in.readString();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.tag = in.readString();
        this.gameId = in.readInt();
        this.gouhao = in.readString();
        // createTypedArrayList returns null when a null list was written, so a later getGame_icons
        // call would still go to the database.
        this.game_icons = in.createTypedArrayList(StringStrangerGameIcon.CREATOR);
        this.update_time = in.readString();
        this.parentId = in.readString();
        this.lastUpdateTime = in.readLong();
    }


    /**
     * Stores every value as given. It neither derives compositeKeys nor reads the current user,
     * and it leaves game_icons null so the list loads on first access.
     */
    public StrangerEntity(String compositeKeys, String userId, String nickName, String avatar, String tag, int gameId, String gouhao, String update_time, String parentId,long timeStamp) {
        this.compositeKeys = compositeKeys;
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.tag = tag;
        this.gameId = gameId;
        this.gouhao = gouhao;
        this.update_time = update_time;
        this.parentId = parentId;
        this.lastUpdateTime=timeStamp;
    }

    public void setGame_icons(List<StringStrangerGameIcon> game_icons) {
        this.game_icons = game_icons;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // Setting userId also rebinds the entity to the current signed-in user and rebuilds the
        // key. For example, stranger "s7" seen by user "u1" gets parentId "u1" and compositeKeys
        // "s7_u1".
        this.parentId = AppMaster.getInstance().getUserId();
        // This line must follow the parentId assignment above, or the key would be built with the
        // previous parentId.
        this.compositeKeys = userId+"_"+parentId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Deprecated
    public String getAvatar() {
        return avatar;
    }

    @Deprecated
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }


    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCompositeKeys() {
        return compositeKeys;
    }

    /**
     * Setting the key directly changes neither userId nor parentId, so the three values can
     * disagree afterwards.
     */
    public void setCompositeKeys(String compositeKeys) {
        this.compositeKeys = compositeKeys;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.compositeKeys);
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeString(this.tag);
        dest.writeInt(this.gameId);
        dest.writeString(this.gouhao);
        dest.writeTypedList(this.game_icons);
        dest.writeString(this.update_time);
        dest.writeString(this.parentId);
        // daoSession and myDao are transient and are not written here. A copy rebuilt from a
        // Parcel is therefore detached until __setDaoSession is called on it.
        dest.writeLong(this.lastUpdateTime);
    }


    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted,
     * make changes to the target entity.
     */
    public List<StringStrangerGameIcon> getGame_icons() {
        // The query runs outside the lock, and only the first result to reach the synchronized
        // block is kept. Two racing callers may both query, but they end up sharing one list.
        if (game_icons == null) {
            final GreenDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Icons are matched by the current compositeKeys. If the key changes after loading,
            // the cached list still belongs to the old key until resetGame_icons is called.
            List<StringStrangerGameIcon> game_iconsNew = daoSession.getStringStrangerGameIconDao().queryStrangerGameIcons(compositeKeys);
            synchronized (this) {
                if(game_icons == null) {
                    game_icons = game_iconsNew;
                }
            }
        }
        return game_icons;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetGame_icons() {
        // The next getGame_icons call queries again, and it throws if the entity has been detached
        // in the meantime.
        game_icons = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession. Until then this call, refresh and update all
        // throw DaoException.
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
        // Passing null detaches the entity by clearing both the session and the DAO.
        myDao = daoSession != null ? daoSession.getStrangerEntityDao() : null;
    }

    public static final Creator<StrangerEntity> CREATOR = new Creator<StrangerEntity>() {
        public StrangerEntity createFromParcel(Parcel source) {
            return new StrangerEntity(source);
        }

        public StrangerEntity[] newArray(int size) {
            return new StrangerEntity[size];
        }
    };
}
