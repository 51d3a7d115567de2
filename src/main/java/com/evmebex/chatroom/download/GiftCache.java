/*
 * Keeps in-memory caches of gift entities read through the gift DAO, and manages each gift's
 * folder under a gift_manage directory on disk. A single shared instance holds two maps. giftsById
 * holds the non-special gifts, and panelGiftsById holds the special ones that channel 99 selects.
 * Each map is filled from the database the first time it is found empty. filterScopeGifts and
 * prepareGift copy free, limit and privilege settings from each gift's ext list onto the entity or
 * onto the shared freeCooldown and freeLimit fields, then filter by scope and room or user ids.
 * refreshGifts, refreshPanelGifts and removeStaleGifts do their database and disk work on an io
 * task through RxUtils; removeStaleGifts then calls refreshGifts when it deleted anything.
 */
package com.evmebex.chatroom.download;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.evmebex.android.gift.ConfigFree;
import com.evmebex.android.gift.ConfigLimit;
import com.evmebex.android.gift.ConfigPrivilege;
import com.evmebex.android.gift.GiftActionConfig;
import com.evmebex.android.gift.GiftConfigBase;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ListUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroomres.R;
import com.evmebex.env.AppPaths;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.image.ImageLoader3;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GiftCache {
    private static GiftCache instance;
    /**
     * Non-special gifts keyed by gid, in the order the DAO returned them. ensureGiftMap wraps the
     * map in Collections.synchronizedMap, so code that holds its lock blocks every other map
     * operation.
     */
    private Map<Long, GiftEntity> giftsById;
    /**
     * Special (panel) gifts keyed by gid. Unlike giftsById, this map is a plain LinkedHashMap with
     * no lock.
     */
    private LinkedHashMap<Long, GiftEntity> panelGiftsById;
    /**
     * Gift lists keyed by string; saveGiftsByKey always stores under the current hx user id, so
     * each user keeps one list.
     */
    private LinkedHashMap<String, List<GiftEntity>> giftsByKey;
    private Map<Integer, List<GiftEntity>> giftsByType;//memory cache
    /**
     * Milliseconds, taken from a ConfigFree's cd times 1000, so cd 30 gives 30000. When several
     * gifts carry free config, the last one processed sets this and freeLimit.
     */
    private long freeCooldown;
    private int freeLimit;
    /**
     * Kept at zero or above by decrementPendingCount; setPendingCount stores any value it is
     * given.
     */
    private int pendingCount;

    /**
     * Returns the same field that setSelectedGift writes, so the "red packet" gift is whatever was
     * last selected.
     */
    public GiftEntity getRedPacketGift() {
        return selectedGift;
    }

    public void setSelectedGift(GiftEntity selectedGift) {
        this.selectedGift = selectedGift;
    }

    private GiftEntity selectedGift;

    public List<GiftEntity> getGiftsByKey(String key) {
        // A null map or an empty key gives a fresh empty list, but a key with no entry gives null
        // from the map lookup.
        if (giftsByKey == null || StringUtils.isEmptyOrNullStr(key)) {
            return new ArrayList<>();
        }
        List<GiftEntity> giftEntityList = giftsByKey.get(key);
        return giftEntityList;
    }

    /**
     * Replaces any earlier list stored for the current user; other users' lists are kept.
     */
    public void saveGiftsByKey(List<GiftEntity> giftEntities) {
        if (giftsByKey == null) {
            giftsByKey = new LinkedHashMap<>();
        }
        giftsByKey.put(UserStore.getHxUserId(), giftEntities);
    }

    /**
     * Double-checked locking creates the instance once; later calls skip the lock.
     */
    public static GiftCache getInstance() {
        if (instance == null) {
            synchronized (GiftCache.class) {
                if (instance == null) {
                    instance = new GiftCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false and keeps the folder when its total size is positive and equals the recorded
     * file size, e.g. fileSize "2048" with a 2048-byte folder. Otherwise the folder is deleted,
     * the gift is marked status 3, and the DAO update result is returned.
     */
    public static boolean removeGiftCache(GiftEntity gift) {
        long gid = gift.getGid();
        long size = ValueOf.toLong(gift.getFileSize());
        String giftFolder = getGiftFolder(gid);
        long sizeDir = getDirSize(giftFolder);
        if (sizeDir > 0 && sizeDir == size) {
            return false;
        }
        if (!FileUtils.deleteDir(giftFolder)) {
            File file = new File(giftFolder + "list.json");
            // When the delete failed the folder is kept if it still holds a non-empty list.json or
            // a second delete fails, and false is returned without touching the database row.
            if (file.exists() && file.length() > 0 || !FileUtils.deleteDir(giftFolder)) {
                return false;
            }
            // Reached only after the second delete succeeded. Status 3 is also what
            // fillLocalStatus assigns to gifts that have no local row.
            gift.setGift_status(3);
            return DaoFactory.getGiftDao().updateGift(gift);
        }
        gift.setGift_status(3);
        return DaoFactory.getGiftDao().updateGift(gift);
    }

    public static String getGiftDirPath(long gid) {
        // Resolves to the same folder as getGiftFolder, so both file lookups below check the same
        // path.
        return getGiftFolder(gid);
    }

    public static String getGiftFolder(long gid) {
        // gid 42 gives <root>gift_manage/gift_42/. The trailing separator lets callers append a
        // file name directly.
        return getGiftRootDir() + "gift_" + gid + File.separator;
    }

    /**
     * Each call creates gift_manage (one level only) and an empty .nomedia file if they are
     * missing. On Android, .nomedia keeps the media scanner out of the folder. A failed mkdir is
     * not reported.
     */
    public static String getGiftRootDir() {
        String rootPath = AppPaths.getRootPath(AppMaster.getInstance().getAppContext());
        String gift_manage = rootPath + "gift_manage" + File.separator;
        File gift_manage_d = new File(gift_manage);
        if (!gift_manage_d.exists()) {
            gift_manage_d.mkdir();
        }
        try {
            File nomeida = new File(gift_manage + ".nomedia");
            if (!nomeida.exists()) {
                nomeida.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gift_manage;
    }

    public static long getDirSize(String path) {
        // An empty path counts as size 0, so removeGiftCache's size check treats it as not cached.
        if (StringUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return FileUtils.fileTotalSizeOfFileOrDir(file);
    }

    public File getGiftFile(long gid, String cacheName) {
        File file = null;
        String giftDir = getGiftDirPath(gid);
        String giftName = giftDir + cacheName;
        file = new File(giftName);
        // A zero-length file is treated the same as a missing one, and both give null.
        if (file.exists() && file.length() != 0) {
            return file;
        } else {
            return null;
        }
    }

    public File getGiftFileInFolder(long gid, String cacheName) {
        File file = null;
        String giftDir = getGiftFolder(gid);
        String giftName = giftDir + cacheName;
        file = new File(giftName);
        if (file.exists() && file.length() != 0) {
            return file;
        } else {
            return null;
        }
    }

    public static void loadGiftIcon(ImageView imageView, int imgId) {
        // Looks the id up in giftsById, which may load all non-special gifts from the database on
        // the calling thread if the map is empty.
        GiftEntity giftEntity = GiftCache.getInstance().getGiftById(imgId);
        if (giftEntity == null) {
            // An unknown id shows the default gift icon with an empty URL.
            ImageLoader3.getInstance().displayImage("", imageView, R.drawable.icon_gift_default, R.drawable.icon_gift_default);
        } else {
            // Passes the local icon file (null if absent), the https URL, whether the status is 3,
            // and the update time for ImageLoader3 to choose a source.
            ImageLoader3.getInstance().displayImage(GiftCache.getInstance().getGiftFileInFolder(giftEntity.getGid(), giftEntity.getSl()),
                    giftEntity.getSl_https(), giftEntity.getGift_status() == 3, imageView, giftEntity.getUpdate_time(),
                    R.drawable.icon_gift_default, R.drawable.icon_gift_default);
        }
    }

    public static String getGiftZipName(long gid) {
        // gid 42 gives "gift_42.zip".
        return "gift_" + gid + ".zip";
    }

    /**
     * Builds the same path as getGiftRootDir but creates nothing; it returns null only when
     * building the path throws.
     */
    public File getGiftRootFile() {
        try {
            String rootPath = AppPaths.getRootPath(AppMaster.getInstance().getAppContext());
            String gift_manage = rootPath + "gift_manage" + File.separator;
            return new File(gift_manage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For each online gift, one DAO query by gid copies the local file size, status, update time
     * and old version onto it. An exception stops the loop, and entries already handled keep their
     * changes.
     */
    public void fillLocalStatus(List<GiftEntity> onlineGifts) {
        try {
            int size = onlineGifts.size();
            for (int i = 0; i < size; i++) {
                GiftEntity onlineEntity = onlineGifts.get(i);
                GiftEntity localGift = DaoFactory.getGiftDao().queryGift(onlineEntity.getGid());
                if (localGift != null) {
                    onlineEntity.setFileSize(localGift.getFileSize());
                    onlineEntity.setGift_status(localGift.getGift_status());
                    onlineEntity.setUpdate_time(localGift.getUpdate_time());
                    onlineEntity.setOld_version(localGift.getOld_version());
                } else {
                    // With no local row, the gift is marked status 3 and its update time is set to
                    // the current epoch milliseconds as a string.
                    onlineEntity.setGift_status(3);
                    onlineEntity.setUpdate_time(String.valueOf(System.currentTimeMillis()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on an io task. A local gift whose gid is missing from the online list has its folder
     * deleted, and its database row is removed only when that delete succeeds. A failed delete
     * keeps both, so a later call tries again.
     */
    public void removeStaleGifts(final List<GiftEntity> onlineGifts) {
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @Override
            public Object doSth(Object... objs) {
                boolean result = false;
                List<GiftEntity> localGifts = DaoFactory.getGiftDao().queryAllGifts();
                Map<Long, GiftEntity> localMap = new HashMap<Long, GiftEntity>();
                if (localGifts != null) {
                    for (GiftEntity giftEntity : localGifts) {
                        if (giftEntity == null) continue;
                        localMap.put(giftEntity.getGid(), giftEntity);
                    }
                }
                Map<Long, GiftEntity> onlineMap = new HashMap<Long, GiftEntity>();
                for (GiftEntity giftEntity : onlineGifts) {
                    // Duplicate gids in the online list collapse to the last entry; only the keys
                    // matter here.
                    onlineMap.put(giftEntity.getGid(), giftEntity);
                }
                for (Map.Entry<Long, GiftEntity> entry : localMap.entrySet()) {
                    GiftEntity localEntity = entry.getValue();
                    if (!onlineMap.containsKey(entry.getKey())) {
                        String gid = getGiftFolder(localEntity.getGid());
                        boolean deleted = FileUtils.deleteDir(gid);
                        if (deleted) {
                            result = true;
                            DaoFactory.getGiftDao().deleteGift(localEntity.getGid());
                            LogUtils.d("DownloadUtils", "删除了本地礼物: " + gid);
                        }
                    }
                }
                // Reloads the non-special cache only when at least one gift was deleted.
                if (result) {
                    GiftCache.getInstance().refreshGifts();
                }
                return "";
            }
        });
    }

    /**
     * An empty map triggers a synchronous database load on the caller's thread. If the database
     * has no gifts, every call queries again.
     */
    public GiftEntity getGiftById(long gid) {
        ensureGiftMap();
        if (giftsById.isEmpty()) {
            loadAllGifts();
        }
        if (giftsById.containsKey(gid)) return giftsById.get(gid);
        return null;
    }

    public GiftEntity getPanelGiftById(long gid) {
        ensurePanelMap();
        if (panelGiftsById.isEmpty()) {
            // Channel 99 makes loadGifts fill the panel map from the special gifts.
            loadGifts(99);
        }
        if (panelGiftsById.containsKey(gid)) {
            GiftEntity giftEntity = panelGiftsById.get(gid);
            // Writes the map key back into the entity's gid before returning it.
            giftEntity.setGid(gid);
            return giftEntity;
        }
        return null;
    }

    /**
     * Reads special gifts on the io task and hands them to cachePanelGifts in onNext. A null DAO
     * result becomes an empty list, which clears the panel map, because cachePanelGifts returns
     * early only on null.
     */
    public void refreshPanelGifts() {
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object[] args) {
                List<GiftEntity> panelGifts = DaoFactory.getGiftDao().loadSpecial();
                if (panelGifts == null) {
                    panelGifts = getDefault();
                }
                return panelGifts;
            }

            @NonNull
            @Override
            public List<GiftEntity> getDefault() {
                return new ArrayList<>();
            }

            @Override
            public void onNext(Object result) {
                List<GiftEntity> giftEntityList = (List<GiftEntity>) result;
                cachePanelGifts(giftEntityList);
                LogUtils.d("DownloadUtils", "刷新了本地礼物面板->" + giftEntityList.size());
            }
        });
    }

    public void refreshGifts() {
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object[] args) {
                List<GiftEntity> localGifts = DaoFactory.getGiftDao().loadNonSpecial();
                // cacheGifts runs before the null check, so a null DAO result leaves the old map
                // in place, while an empty list clears it.
                cacheGifts(localGifts);
                if (localGifts == null) {
                    localGifts = getDefault();
                }
                return localGifts;
            }

            @NonNull
            @Override
            public List<GiftEntity> getDefault() {
                return new ArrayList<>();
            }

            @Override
            public void onNext(Object result) {
                List<GiftEntity> giftEntityList = (List<GiftEntity>) result;

                // Tells the downloader the sync succeeded once the cache has been reloaded.
                GiftDownloader.getInstance().sendSyncResult(true);

                LogUtils.d("DownloadUtils", "刷新了本地礼物面板->" + giftEntityList.size());
            }
        });
    }

    public void loadGifts(int channel) {
        // Channel 99 loads the special gifts into the panel map; every other channel loads the
        // non-special gifts into giftsById.
        if (channel != 99) {
            List<GiftEntity> giftEntities = DaoFactory.getGiftDao().loadNonSpecial();
            cacheGifts(giftEntities);
        } else {
            List<GiftEntity> panelGift = DaoFactory.getGiftDao().loadSpecial();
            cachePanelGifts(panelGift);
        }
    }

    public void loadAllGifts() {
        List<GiftEntity> gifts = DaoFactory.getGiftDao().loadNonSpecial();
        cacheGifts(gifts);
    }

    public void cacheGifts(List<GiftEntity> localGifts) {
        ensureGiftMap();
        // A null list leaves the current contents untouched.
        if (localGifts == null) return;
        // The clear and refill happen under the map's own lock, so filterScopeGifts' copy sees
        // either the old set or the new one. Each entity is parsed before it is stored, and a
        // repeated gid keeps the later entity.
        synchronized (giftsById) {
            giftsById.clear();
            for (int i = 0; i < localGifts.size(); i++) {
                GiftEntity giftEntity = localGifts.get(i);
                if (giftEntity == null) continue;
                giftEntity.parse();
                giftsById.put(giftEntity.getGid(), giftEntity);
            }
        }
    }

    /**
     * Not synchronized itself, so the first callers on different threads may each create a map.
     */
    private void ensureGiftMap() {
        if (giftsById == null) {
            giftsById = Collections.synchronizedMap(new LinkedHashMap<Long, GiftEntity>());
        }
    }

    private void ensurePanelMap() {
        if (panelGiftsById == null) {
            panelGiftsById = new LinkedHashMap<Long, GiftEntity>();
        }
    }

    /**
     * Clears and refills without any lock. A null list leaves the map unchanged.
     */
    public void cachePanelGifts(List<GiftEntity> giftEntities) {
        ensurePanelMap();
        if (giftEntities == null) return;
        panelGiftsById.clear();
        for (int i = 0; i < giftEntities.size(); i++) {
            GiftEntity giftEntity = giftEntities.get(i);
            if (giftEntity == null) continue;
            panelGiftsById.put(giftEntity.getGid(), giftEntity);
        }
    }

    public long getFreeCooldown() {
        return freeCooldown;
    }

    public boolean hasPendingGift() {
        return pendingCount > 0;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void decrementPendingCount() {
        // Stops at zero, so extra calls are harmless.
        if (pendingCount > 0) {
            pendingCount--;
        }
    }

    public int getFreeLimit() {
        return freeLimit;
    }

    /**
     * Returns the live map, which is null until a panel lookup or load first creates it.
     */
    public LinkedHashMap<Long, GiftEntity> getPanelGifts() {
        return panelGiftsById;
    }

    /**
     * Returns the live synchronized map; iterating it needs a synchronized block on the map.
     */
    public Map<Long, GiftEntity> getGiftsById() {
        return giftsById;
    }

    public List<GiftEntity> getScopeGifts(int scope) {
        // Room id 0 turns off room filtering, and user id 0 turns off user filtering.
        return filterScopeGifts(scope, 0, 0);
    }

    public List<GiftEntity> getScopeGifts(int scope, long roomUserId) {
        return filterScopeGifts(scope, 0, roomUserId);
    }

    /**
     * 根据两个条件的id进行获取礼物
     */
    public List<GiftEntity> filterScopeGifts(int channel, long roomId, long roomUserId) {
        List<GiftEntity> gifts = new ArrayList<>();
        ensureGiftMap();
        // Loads by channel, so channel 99 fills the panel map and giftsById can stay empty, giving
        // an empty result.
        if(giftsById.isEmpty()){
            loadGifts(channel);
        }
        Set<Map.Entry<Long,GiftEntity>> set;
        synchronized (giftsById) {
            // Copies the entries under the map lock so the loop below cannot run into a concurrent
            // clear from cacheGifts.
            set = new LinkedHashMap<Long, GiftEntity>(giftsById).entrySet();
        }
        for (Map.Entry<Long,GiftEntity> entry:set) {
            GiftEntity ge = entry.getValue();
            // Only channel 0 applies free config here. The loop order decides which gift's
            // cooldown and limit stay in the shared fields.
            if (channel == 0) {
                applyFreeConfig(ge);
            }
            applyLimitConfig(ge);
            applyPrivilegeConfig(ge);
            List<Integer> scopeList = ge.getScopeList();
            // Gifts with no scope list are included for every channel.
            if (scopeList == null || scopeList.size() <= 0) {
                gifts.add(ge);
            } else {
                if (scopeList.contains(channel)) {
                    // For channel 0 with a room id and a non-empty room list, the gift needs that
                    // room: roomIds [10, 20] keep it for room 20 and drop it for room 30. Channel
                    // 5 with a user id applies the same rule to userIds.
                    if (channel == 0 && roomId != 0 && ge.getConfigLimit() != null && ge.getConfigLimit().getRoomIds() != null && !ge.getConfigLimit().getRoomIds().isEmpty()) {
                        if (ge.getConfigLimit().getRoomIds().contains(roomId)) {
                            gifts.add(ge);
                        }
                    } else if (channel == 5 && roomUserId != 0 && ge.getConfigLimit() != null && ge.getConfigLimit().getUserIds() != null && !ge.getConfigLimit().getUserIds().isEmpty()) {
                        if (ge.getConfigLimit().getUserIds().contains(roomUserId)) {
                            gifts.add(ge);
                        }
                    } else {
                        // An in-scope gift with no matching restriction, or with a zero id, is
                        // always added.
                        gifts.add(ge);
                    }
                }
            }
        }
        return gifts;
    }

    public GiftEntity prepareGift(GiftEntity giftEntity, int channel) {
        // Unlike filterScopeGifts, channel 7 also applies free config. The same entity is changed
        // in place and returned.
        if (channel == 0 || channel == 7) {
            applyFreeConfig(giftEntity);
        }
        applyLimitConfig(giftEntity);
        applyPrivilegeConfig(giftEntity);
        return giftEntity;
    }

    /**
     * Needs action 11 and a non-empty ext list. The first ConfigLimit found is stored; if none is
     * found, any earlier limit on the entity is left unchanged.
     */
    private void applyLimitConfig(GiftEntity ge) {
        List<GiftActionConfig> configs = ge.getExtList();
        if (ge.getActionList() == null || !ge.getActionList().contains(11) || ListUtils.isNullOrEmpty(configs)) {
            return;
        }
        for (GiftActionConfig config : configs) {
            GiftConfigBase configBase = config.getConfigBase();
            if (configBase != null && configBase instanceof ConfigLimit) {
                ConfigLimit configLimit = (ConfigLimit) configBase;
                ge.setConfigLimit(configLimit);
                return;
            }
        }
    }

    /**
     * Needs action 7. The first ConfigFree sets the shared fields, e.g. cd 60 gives a cooldown of
     * 60000 ms, and nothing on the entity changes.
     */
    private void applyFreeConfig(GiftEntity ge) {
        List<GiftActionConfig> configs = ge.getExtList();
        if (ge.getActionList() == null || !ge.getActionList().contains(7) || ListUtils.isNullOrEmpty(configs)) {
            return;
        }
        for (GiftActionConfig config : configs) {
            GiftConfigBase configBase = config.getConfigBase();
            if (configBase != null && configBase instanceof ConfigFree) {
                ConfigFree configFree = (ConfigFree) configBase;
                freeCooldown = configFree.getCd() * 1000;
                freeLimit = configFree.getLimit();
                return;
            }
        }
    }

    /**
     * Needs action 8 or 9. With lvId 3, a VIP level of 4 under action 8 or a nobility id of 3
     * under action 9 allows sending; either check is enough, and both use the same lvId.
     */
    private void applyPrivilegeConfig(GiftEntity ge) {
        List<GiftActionConfig> configs = ge.getExtList();
        if (ge.getActionList() == null || !(ge.getActionList().contains(9) || ge.getActionList().contains(8)) || ListUtils.isNullOrEmpty(configs)) {
            return;
        }
        ConfigPrivilege configPrivilege = null;
        for (GiftActionConfig config : configs) {
            GiftConfigBase configBase = config.getConfigBase();
            if (configBase != null && configBase instanceof ConfigPrivilege) {
                configPrivilege = (ConfigPrivilege) configBase;
                break;
            }
        }
        // Starts false on every call, so the result follows the user's current levels. With no
        // ConfigPrivilege present, canSend is false and the privilege is set to null.
        boolean canSend = false;
        if (configPrivilege != null) {
            if (ge.getActionList().contains(8)) {
                int lvId = configPrivilege.getLvId();
                if (UserStore.getVipLevel() >= lvId) {
                    canSend = true;
                }
            }
            if (ge.getActionList().contains(9)) {
                int lvId = configPrivilege.getLvId();
                if (UserStore.getNobilityId() >= lvId) {
                    canSend = true;
                }
            }
        }
        ge.setCanSend(canSend);
        ge.setConfigPrivilege(configPrivilege);
    }

    /**
     * 存储礼物
     */
    public void putGiftsByType(int giftType,List<GiftEntity> giftEntities){
        // The map is created on first use and synchronized; each put replaces the list stored for
        // that type.
        if (giftsByType==null){
            giftsByType = Collections.synchronizedMap(new HashMap<Integer, List<GiftEntity>>());
        }
        giftsByType.put(giftType,giftEntities);
  }

    /**
     * 根据类型获取礼物
     */
   public List<GiftEntity> getGiftsByType(int giftType){
       // Creating the map here makes an unknown type return null rather than fail on a missing
       // map.
       if (giftsByType==null){
           giftsByType = Collections.synchronizedMap(new HashMap<Integer, List<GiftEntity>>());
       }
        return giftsByType.get(giftType);
   }

}
