/*
 * Holds one gift's data for Gson mapping, database storage and Android Parcel transfer, all in a
 * single mutable object. The scope, action and extension lists each have a JSON string twin
 * (dbScope, dbActions, dbExtList) that is the stored form. The getters fill a list lazily from its
 * string, and dbInit goes the other way. parse() warms the action and extension lists after a
 * load. Equality and hashing use only gid. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.evmebex.android.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.lib.framework.ZString;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.ListUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;

import java.util.ArrayList;
import java.util.List;

public class GiftEntity implements Parcelable {
    public static final int GIFT_SUCCESS = 1;
    public static final int GIFT_WAIT = 3;

    public static final int ORDINARY_GIFT = 1;
    public static final int FULL_GIFT = 2;


    public static final int SCOPE_CHAT_ROOM = 0;
    public static final int SCOPE_SHORT_VIDEO = 1;


    /**
     * 视频连线
     */
    public static final int SCOPE_VIDEO_LIVE = 2;

    /**
     * Not written to the Parcel and not copied by clone, so it resets to false after either.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Replaces the in-memory extension list but leaves dbExtList as it was. dbInit only fills
     * dbExtList when it is empty, so a stale string is not refreshed.
     */
    public void setExtList(List<GiftActionConfig> extList) {
        this.extList = extList;
    }

    private long gid;
    private String name;
    private String src;
    private int weights;
    private int priority;
    private String apng;
    private String apng_https;
    /**
     * Still copied by clone and the full constructor, and written to and read from the Parcel, so
     * the field keeps its slot in the parcel layout.
     */
    @Deprecated
    private String tbl;
    private String tbl_https;
    private String pre;
    private String pre_https;
    private String wear;
    private String wear_https;
    private String sl;
    private String sl_https;
    private String audio;
    private String audio_https;
    private String oss;
    private long gou_liang;
    private String gl_text;
    private float play_time;
    @Deprecated
    private int type;
    /**
     * The JSON key "gift_type" maps here. The deprecated type field is a separate value and is not
     * derived from this one.
     */
    @SerializedName("gift_type")
    private int giftType;
    private int format;
    private String update_time;
    private String version;
    private String old_version;
    private long fileSize;
    private int gift_status;
    private int status;//默认为0
    /**
     * 按Actions区分,可添加 support
     */
    @Expose(serialize = false, deserialize = false)
    private ConfigPrivilege configPrivilege;

    /**
     * 静态数据
     */
    @Expose(serialize = false, deserialize = false)
    private boolean canSend;

    public boolean isCanSend() {
        return canSend;
    }

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
    }

    /**
     * 可以发送的范围,多个范围存一个field
     */
    @Expose(serialize = false, deserialize = false)
    private String dbScope;
    /**
     * 按范围区分
     */
    @SerializedName("scope")
    private List<Integer> scopeList;


    /**
     * 动作的集合,json数据
     */
    @Expose(serialize = false, deserialize = false)
    private String dbActions;
    /**
     * 按Actions区分
     */
    @SerializedName("actions")
    private List<Integer> actionList;

    private String pg_use_type;
    private String pg_use_time;
    private String pg_use_large;
    private String pg_use_view;
    private int pg_use_num;
    private String pg_use_num_txt;
    private String pg_user_link_id;
    //动作拓展配置数据
    @Expose(serialize = false, deserialize = false)
    private String dbExtList;
    /**
     * Filled from the JSON key "ext". getExtList calls prase() on each entry only when it builds
     * the list from dbExtList, not when the list arrives through Gson or setExtList.
     */
    @SerializedName("ext")
    private List<GiftActionConfig> extList;

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }


    public int getWeights() {
        return weights;
    }

    public void setWeights(int weights) {
        this.weights = weights;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getApng() {
        return apng;
    }

    public void setApng(String apng) {
        this.apng = apng;
    }

    public String getApng_https() {
        return apng_https;
    }

    public void setApng_https(String apng_https) {
        this.apng_https = apng_https;
    }

    @Deprecated
    public String getTbl() {
        return tbl;
    }

    @Deprecated
    public void setTbl(String tbl) {
        this.tbl = tbl;
    }

    @Deprecated
    public String getTbl_https() {
        return tbl_https;
    }

    @Deprecated
    public void setTbl_https(String tbl_https) {
        this.tbl_https = tbl_https;
    }

    @Deprecated
    public String getPre() {
        return pre;
    }

    @Deprecated
    public void setPre(String pre) {
        this.pre = pre;
    }

    @Deprecated
    public String getPre_https() {
        return pre_https;
    }

    @Deprecated
    public void setPre_https(String pre_https) {
        this.pre_https = pre_https;
    }

    public String getWear() {
        return wear;
    }

    public void setWear(String wear) {
        this.wear = wear;
    }

    public String getWear_https() {
        return wear_https;
    }

    public void setWear_https(String wear_https) {
        this.wear_https = wear_https;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getSl_https() {
        return sl_https;
    }

    public void setSl_https(String sl_https) {
        this.sl_https = sl_https;
    }

    public String getOss() {
        return oss;
    }

    public void setOss(String oss) {
        this.oss = oss;
    }

    public long getGou_liang() {
        return gou_liang;
    }

    public void setGou_liang(long gou_liang) {
        this.gou_liang = gou_liang;
    }

    public String getGl_text() {
        return gl_text;
    }

    public void setGl_text(String gl_text) {
        this.gl_text = gl_text;
    }

    public float getPlay_time() {
        return play_time;
    }

    public void setPlay_time(float play_time) {
        this.play_time = play_time;
    }

    @Deprecated
    public int getType() {
        return type;
    }

    @Deprecated
    public void setType(int type) {
        this.type = type;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOld_version() {
        return old_version;
    }

    public void setOld_version(String old_version) {
        this.old_version = old_version;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getGift_status() {
        return gift_status;
    }

    public void setGift_status(int gift_status) {
        this.gift_status = gift_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ConfigPrivilege getConfigPrivilege() {
        return configPrivilege;
    }

    public void setConfigPrivilege(ConfigPrivilege configPrivilege) {
        this.configPrivilege = configPrivilege;

    }

    public void setConfigLimit(ConfigLimit privilege) {
        this.configLimit = privilege;
    }

    /**
     * Same field as getDbScope. The two spellings differ only in their setters.
     */
    public String getDBScope() {
        return dbScope;
    }

    /**
     * Unlike setDbScope, this setter parses the string into scopeList at once, replacing any list
     * already held.
     */
    public void setDBScope(String dbScope) {
        this.dbScope = dbScope;
        scopeList = (List) GSON.create().data(dbScope).getSync(new TypeToken<List<Integer>>() {
        }.getType());
    }

    public List<Integer> getScopeList() {
        // Parses only when no list is cached. For example, dbScope "[0,2]" with scopeList null
        // yields [0,2], which is cached and returned on later calls without parsing again.
        if (scopeList == null && dbScope != null) {
            scopeList = (List) GSON.create().data(dbScope).getSync(new TypeToken<List<Integer>>() {}.getType());
        }
        // Reached when both the list and dbScope are null, or parsing gave null. The empty list is
        // a new instance that is not stored, so adding to it does not change this entity.
        if (scopeList == null) {
            return new ArrayList<>();
        }
        return scopeList;
    }

    public void setScopeList(List<Integer> scopeList) {
        this.scopeList = scopeList;
    }

    public String getDBActions() {
        return dbActions;
    }

    /**
     * Parses at once into actionList, while setDbActions below only stores the string and keeps
     * any list already parsed.
     */
    public void setDBActions(String dbActions) {
        this.dbActions = dbActions;
        actionList = (List) GSON.create().data(this.dbActions).getSync(new TypeToken<List<Integer>>() {}.getType());
    }

    public List<Integer> getActionList() {
        // Same lazy rule as getScopeList: parse dbActions only when no list is cached, and return
        // a fresh unstored empty list when none can be obtained.
        if (actionList == null && dbActions != null) {
            actionList = (List) GSON.create().data(dbActions).getSync(new TypeToken<List<Integer>>() {}.getType());
        }
        if (actionList == null) {
            return new ArrayList<>();
        }
        return actionList;
    }

    public List<GiftActionConfig> getExtList() {
        // The parsed entries get prase() called once, here, before the list is cached. Later calls
        // return the cached list without calling prase() again.
        if (extList == null && dbExtList != null) {
            extList = (List) GSON.create().data(dbExtList).getSync(new TypeToken<List<GiftActionConfig>>() {
            }.getType());
            for (GiftActionConfig config : extList) {
                config.prase();
            }
        }
        if (extList == null) {
            return new ArrayList<>();
        }
        return extList;
    }

    public void setActionList(List<Integer> actionList) {
        this.actionList = actionList;
    }

    public String getPg_use_type() {
        return pg_use_type;
    }

    public void setPg_use_type(String pg_use_type) {
        this.pg_use_type = pg_use_type;
    }

    public String getPg_use_time() {
        return pg_use_time;
    }

    public void setPg_use_time(String pg_use_time) {
        this.pg_use_time = pg_use_time;
    }

    public String getPg_use_large() {
        return pg_use_large;
    }

    public void setPg_use_large(String pg_use_large) {
        this.pg_use_large = pg_use_large;
    }

    public String getPg_use_view() {
        return pg_use_view;
    }

    public void setPg_use_view(String pg_use_view) {
        this.pg_use_view = pg_use_view;
    }

    public int getPg_use_num() {
        return pg_use_num;
    }

    public void setPg_use_num(int pg_use_num) {
        this.pg_use_num = pg_use_num;
    }

    public String getPg_use_num_txt() {
        return pg_use_num_txt;
    }

    public void setPg_use_num_txt(String pg_use_num_txt) {
        this.pg_use_num_txt = pg_use_num_txt;
    }

    public String getPg_user_link_id() {
        return pg_user_link_id;
    }

    public void setPg_user_link_id(String pg_user_link_id) {
        this.pg_user_link_id = pg_user_link_id;
    }


    public Object getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Object extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * Builds its result from the extension list and ignores the configLimit field set by
     * setConfigLimit. It returns the first extension whose config base is a ConfigLimit, and only
     * when the action list holds 11. For example, actions [3,11] with an extension holding a
     * ConfigLimit returns that object, while actions [3] return null whatever the extensions are.
     */
    public ConfigLimit getConfigLimit() {

        // Fetched first so a lazy parse of dbExtList, and its prase() calls, happens before the
        // loop.
        List<GiftActionConfig> extList = getExtList();
        if (getActionList() != null) {
            if ((getActionList().contains(11)) && !ListUtils.isNullOrEmpty(extList)) {
                for (GiftActionConfig giftActionConfig : extList) {
                    GiftConfigBase configBase = giftActionConfig.getConfigBase();
                    if (configBase != null && configBase instanceof ConfigLimit) {
                        return (ConfigLimit) configBase;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 拓展数据
     */
    private Object extInfo;
    @Expose(serialize = false, deserialize = false)
    private ConfigLimit configLimit;

    /**
     * Two entities are equal when their gid matches, even if every other field differs. The
     * getClass check makes an instance of a subclass unequal to a plain GiftEntity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftEntity that = (GiftEntity) o;

        return gid == that.gid;
    }

    /**
     * Depends only on gid, which keeps it in line with equals. For example, gid 7 gives the Long
     * 217, which is handed to ValueOf.toInt.
     */
    @Override
    public int hashCode() {
        return ValueOf.toInt(Long.valueOf(31 * gid));
    }

    public GiftEntity() {
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudio_https() {
        return audio_https;
    }

    public void setAudio_https(String audio_https) {
        this.audio_https = audio_https;
    }

    public String getDbScope() {
        return dbScope;
    }

    /**
     * Stores the string only. A scopeList that was already parsed or set stays in place, so
     * getScopeList keeps returning the old list until it is cleared.
     */
    public void setDbScope(String dbScope) {
        this.dbScope = dbScope;
    }

    public String getDbActions() {
        return dbActions;
    }

    /**
     * Stores the string only. A cached actionList is kept and is not re-parsed from the new
     * string.
     */
    public void setDbActions(String dbActions) {
        this.dbActions = dbActions;
    }

    public String getDbExtList() {
        return dbExtList;
    }

    public void setDbExtList(String dbExtList) {
        this.dbExtList = dbExtList;
    }

    //转换给数据库
    public void dbInit() {
        if (this.dbScope == null || StringUtils.isEmptyOrNullStr(dbScope)) {
            dbScope = GSON.create().json(scopeList);
        }
        if (this.dbActions == null || StringUtils.isEmptyOrNullStr(dbActions)) {
            dbActions = GSON.create().json(actionList);
        }
        if (this.dbExtList == null || StringUtils.isEmptyOrNullStr(dbExtList)) {
            dbExtList = GSON.create().json(extList);
        }
    }

    //从数据库转换到内存
    public void parse() {
        getActionList();
        getExtList();
    }


    /**
     * A shallow copy: the scope, action and extension lists and configPrivilege are shared with
     * the original, so changing one of those lists through either object shows in both. isChecked
     * and configLimit are not copied and keep their defaults.
     */
    public GiftEntity clone() {
        GiftEntity clone = new GiftEntity();
        clone.gid = gid;
        clone.name = name;
        clone.src = src;
        clone.weights = weights;
        clone.priority = priority;
        clone.apng = apng;
        clone.apng_https = apng_https;
        clone.tbl = tbl;
        clone.tbl_https = tbl_https;
        clone.pre = pre;
        clone.pre_https = pre_https;
        clone.wear = wear;
        clone.wear_https = wear_https;
        clone.sl = sl;
        clone.sl_https = sl_https;
        clone.audio = audio;
        clone.audio_https = audio_https;
        clone.oss = oss;
        clone.gou_liang = gou_liang;
        clone.gl_text = gl_text;
        clone.play_time = play_time;
        clone.type = type;
        clone.giftType = giftType;
        clone.format = format;
        clone.update_time = update_time;
        clone.version = version;
        clone.old_version = old_version;
        clone.fileSize = fileSize;
        clone.gift_status = gift_status;
        clone.status = status;
        clone.dbScope = dbScope;
        clone.scopeList = scopeList;
        clone.dbActions = dbActions;
        clone.actionList = actionList;
        clone.pg_use_type = pg_use_type;
        clone.pg_use_time = pg_use_time;
        clone.pg_use_large = pg_use_large;
        clone.pg_use_view = pg_use_view;
        clone.pg_use_num = pg_use_num;
        clone.pg_use_num_txt = pg_use_num_txt;
        clone.pg_user_link_id = pg_user_link_id;
        clone.configPrivilege = configPrivilege;
        clone.canSend = canSend;
        clone.extList = extList;
        clone.dbExtList = dbExtList;
        // Only a nested GiftEntity in extInfo is cloned, recursively. Any other extInfo object is
        // shared by reference.
        if (extInfo instanceof GiftEntity) {
            clone.extInfo = ((GiftEntity) extInfo).clone();
        } else {
            clone.extInfo = extInfo;
        }
        return clone;
    }

    /**
     * Built from gid, a space and name, for example "42 Rose". Other fields are left out.
     */
    @Override
    public String toString() {
        return ZString.get().p(gid).p(" ").p(name).string();
    }

    /**
     * Takes the stored string forms, not the lists, so scopeList, actionList and extList start
     * null and are filled lazily by their getters. Fields with no parameter, such as isChecked,
     * canSend and extInfo, keep their defaults.
     */
    public GiftEntity(
            long gid, String name, String src, int weights, int priority, String apng, String apng_https, String tbl,
            String tbl_https, String pre, String pre_https, String wear, String wear_https, String sl, String sl_https,
            String audio, String audio_https, String oss, long gou_liang, String gl_text, float play_time, int type,
            int giftType, int format, String update_time, String version, String old_version, long fileSize,
            int gift_status, int status, String dbScope, String dbActions, String pg_use_type, String pg_use_time,
            String pg_use_large, String pg_use_view, int pg_use_num, String pg_use_num_txt, String pg_user_link_id,
            String dbExtList) {
        this.gid = gid;
        this.name = name;
        this.src = src;
        this.weights = weights;
        this.priority = priority;
        this.apng = apng;
        this.apng_https = apng_https;
        this.tbl = tbl;
        this.tbl_https = tbl_https;
        this.pre = pre;
        this.pre_https = pre_https;
        this.wear = wear;
        this.wear_https = wear_https;
        this.sl = sl;
        this.sl_https = sl_https;
        this.audio = audio;
        this.audio_https = audio_https;
        this.oss = oss;
        this.gou_liang = gou_liang;
        this.gl_text = gl_text;
        this.play_time = play_time;
        this.type = type;
        this.giftType = giftType;
        this.format = format;
        this.update_time = update_time;
        this.version = version;
        this.old_version = old_version;
        this.fileSize = fileSize;
        this.gift_status = gift_status;
        this.status = status;
        this.dbScope = dbScope;
        this.dbActions = dbActions;
        this.pg_use_type = pg_use_type;
        this.pg_use_time = pg_use_time;
        this.pg_use_large = pg_use_large;
        this.pg_use_view = pg_use_view;
        this.pg_use_num = pg_use_num;
        this.pg_use_num_txt = pg_use_num_txt;
        this.pg_user_link_id = pg_user_link_id;
        this.dbExtList = dbExtList;

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly, since a
     * Parcel is read by position. Adding or moving a field means changing both places. isChecked,
     * canSend, configPrivilege, configLimit and extInfo are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.gid);
        dest.writeString(this.name);
        dest.writeString(this.src);
        dest.writeInt(this.weights);
        dest.writeInt(this.priority);
        dest.writeString(this.apng);
        dest.writeString(this.apng_https);
        dest.writeString(this.tbl);
        dest.writeString(this.tbl_https);
        dest.writeString(this.pre);
        dest.writeString(this.pre_https);
        dest.writeString(this.wear);
        dest.writeString(this.wear_https);
        dest.writeString(this.sl);
        dest.writeString(this.sl_https);
        dest.writeString(this.audio);
        dest.writeString(this.audio_https);
        dest.writeString(this.oss);
        // Written with writeValue, so the long is boxed and tagged. The reader must use readValue
        // and cast to Long, as the constructor does, or the stream goes out of step.
        dest.writeValue(this.gou_liang);
        dest.writeString(this.gl_text);
        dest.writeFloat(this.play_time);
        dest.writeInt(this.type);
        dest.writeInt(this.giftType);
        dest.writeInt(this.format);
        dest.writeString(this.update_time);
        dest.writeString(this.version);
        dest.writeString(this.old_version);
        dest.writeValue(this.fileSize);
        dest.writeInt(this.gift_status);
        dest.writeInt(this.status);
        dest.writeString(this.dbScope);
        // The list is written as a list, and dbScope is written beside it as a string.
        dest.writeList(this.scopeList);
        dest.writeString(this.dbActions);
        dest.writeList(this.actionList);
        dest.writeString(this.pg_use_type);
        dest.writeString(this.pg_use_time);
        dest.writeString(this.pg_use_large);
        dest.writeString(this.pg_use_view);
        dest.writeInt(this.pg_use_num);
        dest.writeString(this.pg_use_num_txt);
        dest.writeString(this.pg_user_link_id);
        // When the extension list is loaded it is sent as fresh JSON, so in-memory edits survive
        // the trip. Otherwise the stored string goes through unchanged. Either way the receiver
        // gets only dbExtList and rebuilds the list on demand.
        dest.writeString(this.extList != null ? GSON.create().json(this.extList) : this.dbExtList);
    }

    /**
     * Protected so that only CREATOR and subclasses build instances from a Parcel. Reads fields
     * back in the exact order writeToParcel wrote them.
     */
    protected GiftEntity(Parcel in) {
        this.gid = in.readLong();
        this.name = in.readString();
        this.src = in.readString();
        this.weights = in.readInt();
        this.priority = in.readInt();
        this.apng = in.readString();
        this.apng_https = in.readString();
        this.tbl = in.readString();
        this.tbl_https = in.readString();
        this.pre = in.readString();
        this.pre_https = in.readString();
        this.wear = in.readString();
        this.wear_https = in.readString();
        this.sl = in.readString();
        this.sl_https = in.readString();
        this.audio = in.readString();
        this.audio_https = in.readString();
        this.oss = in.readString();
        // The Long boxed by writeValue is unboxed into the primitive field.
        this.gou_liang = (Long) in.readValue(long.class.getClassLoader());
        this.gl_text = in.readString();
        this.play_time = in.readFloat();
        this.type = in.readInt();
        this.giftType = in.readInt();
        this.format = in.readInt();
        this.update_time = in.readString();
        this.version = in.readString();
        this.old_version = in.readString();
        this.fileSize = (Long) in.readValue(long.class.getClassLoader());
        this.gift_status = in.readInt();
        this.status = in.readInt();
        this.dbScope = in.readString();
        // Preset to an empty list so readList has a target. After unparceling the list is
        // therefore never null, and getScopeList does not parse dbScope again.
        this.scopeList = new ArrayList<>();
        in.readList(this.scopeList, Integer.class.getClassLoader());
        this.dbActions = in.readString();
        // Same preset as scopeList. getActionList then returns the parceled list rather than
        // parsing dbActions.
        this.actionList = new ArrayList<>();
        in.readList(this.actionList, Integer.class.getClassLoader());
        this.pg_use_type = in.readString();
        this.pg_use_time = in.readString();
        this.pg_use_large = in.readString();
        this.pg_use_view = in.readString();
        this.pg_use_num = in.readInt();
        this.pg_use_num_txt = in.readString();
        this.pg_user_link_id = in.readString();
        // Receives either the JSON of the sender's extension list or its stored string. extList
        // stays null here until getExtList parses it.
        this.dbExtList = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances. createFromParcel
     * hands off to the protected constructor, and newArray returns an array of nulls of the given
     * size.
     */
    public static final Creator<GiftEntity> CREATOR = new Creator<GiftEntity>() {
        @Override
        public GiftEntity createFromParcel(Parcel source) {
            return new GiftEntity(source);
        }

        @Override
        public GiftEntity[] newArray(int size) {
            return new GiftEntity[size];
        }
    };
}
