/*
 * Starts gift syncs from the room UI. updateGifts and fetchGiftPage each report whether the DAO
 * already holds gifts, then fire an asynchronous request through GiftSyncModel whose subscriber
 * handles the response, so the return value reflects the state before that request. For Activity
 * contexts, storage permission gates the full sync, and without it a failed sync is broadcast
 * through GiftDownloader.
 */
package com.evmebex.chatroom.download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.api.GiftSyncModel;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.greendao.DaoFactory;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class GiftUpdateManager {
    private static GiftUpdateManager instance;
    /**
     * Only stored and returned through the accessors below; nothing in this class sets it by
     * itself.
     */
    private long syncTimestamp;

    public static GiftUpdateManager getInstance() {
        if (instance == null) {
            synchronized (GiftUpdateManager.class) {
                if (instance == null) {
                    instance = new GiftUpdateManager();
                }
            }
        }
        return instance;
    }

    public long getSyncTimestamp() {
        return syncTimestamp;
    }

    public void setSyncTimestamp(long syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    /**
     * 更新本地礼物信息
     *
     * @param isFirst 首次进入房间加载礼物列表
     */
    public boolean updateGifts(Context context, boolean isFirst) {
        // Read before the sync is started, so a caller can show local gifts at once.
        boolean result = !DaoFactory.getGiftDao().isNormalEmpty();
        prepareGiftUpdate(context, isFirst);
        return result;
    }

    private void prepareGiftUpdate(Context context, boolean isFirst) {
        // Defaults to 0 when never stored, so a fresh install with app id "1003" also has its gift
        // root folder deleted.
        long currentAppVersion = PreferenceStore.getLong(AppMaster.getInstance().getAppContext(), "version_code", 0L);
        //首次升级非增量更新的版本, 需要删除本地存储的礼物文件
        if ("1003".equals(AppMaster.getInstance().getAppIdInLyg()) && currentAppVersion < 105) {
            File rootDir = GiftCache.getInstance().getGiftRootFile();
            if (rootDir != null && rootDir.exists()) {
                FileUtils.deleteDir(rootDir);
                LogUtils.d("DownloadUtils", "非增量更新的版本删除本地礼物文件夹");
            }
        }
        //记录当前版本号
        PreferenceStore.putLong(AppMaster.getInstance().getAppContext(), "version_code", AppMaster.getInstance().getVersionCode());

        Map<Long, GiftEntity> giftMap = GiftCache.getInstance().getGiftsById();
        // Loads the cache from the DAO when it is empty, so gifts are available while the sync is
        // running.
        if (giftMap == null || giftMap.isEmpty()) {
            GiftCache.getInstance().refreshGifts();
        }
        if (context instanceof Activity) {
            RxPermissions rxPermissions = new RxPermissions((Activity) context);
            // On first entry the user is asked for both storage permissions; later calls only
            // check write permission and never prompt.
            if (isFirst) {
                rxPermissions.request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                GiftSyncModel.getInstance().loadGiftSync(toLifecycle(context), new GiftSyncSubscriber());
                            } else {
                                GiftDownloader.getInstance().sendSyncResult(false);
                            }
                        });
            } else if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                GiftSyncModel.getInstance().loadGiftSync(toLifecycle(context), new GiftSyncSubscriber());
            } else {
                GiftDownloader.getInstance().sendSyncResult(false);
            }
        } else {
            // Contexts that are not Activities skip the permission check entirely.
            GiftSyncModel.getInstance().loadGiftSync(toLifecycle(context), new GiftSyncSubscriber());
        }
    }


    /**
     * 分页加载礼物列表
     */
    public boolean fetchGiftPage(Context context, int page, long pagesize) {
        // Checks the special gift list rather than the normal one used by updateGifts.
        boolean result = !DaoFactory.getGiftDao().isSpecialEmpty();
        requestGiftPage(context, page, pagesize);
        return result;
    }

    /**
     * 分页加载礼物列表请求
     */
    private void requestGiftPage(Context context, int type, long lastId) {
        LinkedHashMap<Long, GiftEntity> giftMap = GiftCache.getInstance().getPanelGifts();
        if (giftMap == null || giftMap.isEmpty()) {
            GiftCache.getInstance().refreshPanelGifts();
        }
        // The page argument is sent as type and pagesize as lastId, both as strings, along with
        // the constant 99.
        GiftSyncModel.getInstance().loadGiftListLegacy(toLifecycle(context), 99, ValueOf.toString(type), ValueOf.toString(lastId), new GiftListSubscriber());
    }

    /**
     * lifecycle provider
     *
     * @param context host context
     * @return the context as a lifecycle provider, or null
     */
    public static com.trello.rxlifecycle2.LifecycleProvider toLifecycle(Context context) {
        // Returns the context itself when it implements LifecycleProvider; a null context or any
        // other context gives null.
        if (context == null) {
            return null;
        }

        if (context instanceof com.trello.rxlifecycle2.LifecycleProvider) {
            return (com.trello.rxlifecycle2.LifecycleProvider) context;
        }
        return null;
    }
}
