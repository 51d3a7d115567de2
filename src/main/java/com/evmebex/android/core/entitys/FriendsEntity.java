/*
 * A friend record that is shown as a member (IMemberInfo), carried through Parcels and persisted
 * through a greenDAO session. Setting the user id also ties the record to the app's current user
 * by filling parentId and compositeKeys, and compositeKeys is then the key used to load the
 * friend's game ids. Setting the username derives the index letter name_cn. The game list loads
 * lazily from the attached session, and delete, refresh and update need a session set through
 * __setDaoSession first.
 */
package com.evmebex.android.core.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.FriendsEntityDao;
import com.green.dao.GreenDaoSession;
import com.evmebex.android.friends.inter.IMemberInfo;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.rebindgames.widget.PinyinHelper;
import com.evmebex.greendao.model.GameIconsString;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class FriendsEntity implements Parcelable, IMemberInfo {
    /**
     * Transient so it is neither stored nor parceled; it stays null until __setDaoSession runs,
     * and an entity rebuilt from a Parcel starts out detached.
     */
    private transient GreenDaoSession daoSession;
    private transient FriendsEntityDao myDao;
    //userId_parentId
    public String compositeKeys;
    //userId
    private String user_id;
    private String username;
    private String alias;// 备注
    /**
     * Defaults to 1 unless a constructor or setGender supplies another value.
     */
    private int gender = 1;
    //头像---废弃
    private String avatar;
    private String gouhao;
    private String name_cn;
    /**
     * A null list means not loaded yet, which makes getGame_ids query the session.
     */
    private List<GameIconsString> game_ids;
    private String mark_pic;
    private String update_time; // 更新时间
    private String user_v_icon; // 设置头像的标识
    private String parentId;

    /**
     * Returns the alias when it is non-null and non-empty, otherwise the username, which can
     * itself be null.
     */
    public String getDisplayName() {
        if (alias != null && !alias.isEmpty()) {
            return alias;
        }
        return this.username;
    }


    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getMark_pic() {
        return mark_pic;
    }

    public void setMark_pic(String mark_pic) {
        this.mark_pic = mark_pic;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setGame_ids(List<GameIconsString> game_ids) {
        this.game_ids = game_ids;
    }


    @Override
    public String getName_cn() {
        return name_cn;
    }

    @Override
    public EMemberType getMemberType() {
        return EMemberType.FRIEND;
    }

    @Override
    public String getUser_id() {
        return user_id;
    }

    /**
     * Also overwrites parentId with the current app user id and rebuilds compositeKeys, so a
     * parentId set earlier is lost; setParentId called afterwards does not rebuild compositeKeys.
     * If the current user id is null, string concatenation gives a key such as "42_null".
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
        this.parentId = AppMaster.getInstance().getUserId();
        this.compositeKeys = user_id + "_" + parentId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Derives name_cn from the first letter of the username's pinyin. A null username leaves
     * name_cn unchanged.
     */
    public void setUsername(String username) {
        this.username = username;
        if (username != null) {
            String pinyin =
                    PinyinHelper.toPinyin(username.trim());
            // A null or empty pinyin becomes "", which fails the single-letter pattern below and
            // so yields "#".
            if (pinyin == null || pinyin.length() <= 0) {
                pinyin = "";
            } else {
                pinyin = pinyin
                        .substring(0, 1).toUpperCase();
            }
            // Only one uppercase letter A to Z is kept: pinyin starting with "z" gives "Z", while
            // one starting with "1" gives "#".
            if (pinyin.matches("[A-Z]")) {
                this.name_cn = pinyin
                        .toUpperCase();
            } else {
                this.name_cn = "#";
            }
        }
    }

    /**
     * Returns the same value as getUser_v_icon.
     */
    public String getAvatarFlag() {
        return getUser_v_icon();
    }

    public String getUser_v_icon() {
        return user_v_icon;
    }

    public void setUser_v_icon(String user_v_icon) {
        this.user_v_icon = user_v_icon;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Deprecated
    public String getAvatar() {
        return avatar;
    }

    @Deprecated
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getCompositeKeys() {
        return compositeKeys;
    }

    public void setCompositeKeys(String compositeKeys) {
        this.compositeKeys = compositeKeys;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly. The field is read directly, so
        // no lazy game query runs; a null list is written as null and reads back as null.
        dest.writeString(this.compositeKeys);
        dest.writeString(this.user_id);
        dest.writeString(this.username);
        dest.writeString(this.alias);
        dest.writeInt(this.gender);
        dest.writeString(this.avatar);
        dest.writeString(this.gouhao);
        dest.writeString(this.name_cn);
        dest.writeTypedList(this.game_ids);
        dest.writeString(this.mark_pic);
        dest.writeString(this.update_time);
        dest.writeString(this.user_v_icon);
        dest.writeString(this.parentId);
    }

    public FriendsEntity() {
    }

    protected FriendsEntity(Parcel in) {
        this.compositeKeys = in.readString();
        this.user_id = in.readString();
        this.username = in.readString();
        this.alias = in.readString();
        this.gender = in.readInt();
        this.avatar = in.readString();
        this.gouhao = in.readString();
        this.name_cn = in.readString();
        // GameIconsString.CREATOR rebuilds each element of the list that writeTypedList wrote.
        this.game_ids = in.createTypedArrayList(GameIconsString.CREATOR);
        this.mark_pic = in.readString();
        this.update_time = in.readString();
        this.user_v_icon = in.readString();
        this.parentId=in.readString();
    }

    /**
     * Does not set game_ids, leaving it null so getGame_ids loads it later, and does not rebuild
     * compositeKeys from user_id and parentId.
     */
    public FriendsEntity(String compositeKeys, String user_id, String username, String alias,
                         int gender, String avatar, String gouhao, String name_cn, String mark_pic,
                         String update_time, String user_v_icon,String parentId) {
        this.compositeKeys = compositeKeys;
        this.user_id = user_id;
        this.username = username;
        this.alias = alias;
        this.gender = gender;
        this.avatar = avatar;
        this.gouhao = gouhao;
        this.name_cn = name_cn;
        this.mark_pic = mark_pic;
        this.update_time = update_time;
        this.user_v_icon = user_v_icon;
        this.parentId=parentId;
    }

    /**
     * Fields are assigned directly, not through setters, so compositeKeys, parentId and name_cn
     * stay null, and user_v_icon takes the currUserId argument. A null games list throws
     * NullPointerException in the loop.
     */
    public FriendsEntity(String user_id, String gouhao, String username, String icon,
                         List<Integer> games, int sex, String currUserId) {
        this.user_id = user_id;
        this.username = username;
        this.gender = sex;
        this.avatar = icon;
        this.gouhao = gouhao;
        this.user_v_icon = currUserId;
        this.game_ids = new ArrayList<>();
        for (Integer bean : games) {
            GameIconsString bb = new GameIconsString();
            // Each game's valid value joins user_id and the current app user id with no separator,
            // so "42" and "7" give "427"; val is the game number as text.
            bb.setValid(user_id + AppMaster.getInstance().getUserId());
            bb.setVal(bean + "");
            this.game_ids.add(bb);
        }
    }

    /**
     * Android uses this CREATOR to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<FriendsEntity> CREATOR = new Creator<FriendsEntity>() {
        @Override
        public FriendsEntity createFromParcel(Parcel source) {
            return new FriendsEntity(source);
        }

        @Override
        public FriendsEntity[] newArray(int size) {
            return new FriendsEntity[size];
        }
    };

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GameIconsString> getGame_ids() {
        // A list that is already set, whether from a constructor, a Parcel or an earlier load, is
        // returned without querying. Otherwise a detached entity throws DaoException. The query by
        // compositeKeys runs outside the lock, and the check inside it keeps whichever result was
        // stored first when threads race.
        if (game_ids == null) {
            final GreenDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<GameIconsString> game_idsNew = daoSession.getGameIconsStringDao()._queryFriendsEntity_Game_ids(compositeKeys);
            synchronized (this) {
                if (game_ids == null) {
                    game_ids = game_idsNew;
                }
            }
        }
        return game_ids;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetGame_ids() {
        // Synchronized with the assignment in getGame_ids, so the next call runs a fresh query.
        game_ids = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws instead of doing nothing when no session has been attached.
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
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(GreenDaoSession newSession) {
        // A null session clears myDao too, so delete, refresh and update then throw DaoException.
        this.daoSession = newSession;
        myDao = newSession != null ? newSession.getFriendsEntityDao() : null;
    }
}
