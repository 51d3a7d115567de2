/*
 * Fetches nobility titles and privileges from the server and replaces the matching local caches
 * with them. It also runs a chat room sync whose result updates the stored title and horn counts
 * before reaching a listener. Each fetch goes through VipModel with an ApiCallback. On success, a
 * background task clears the cache and then saves the list, while a null or empty list leaves the
 * old cache as it was. Fetch and sync errors show the server's error message as a toast.
 */
package com.evmebex.vip.decor;

import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.config.SyncResult;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.android.vip.NobilityPrivilegeBean;
import com.evmebex.android.vip.NobilityTitleBean;
import com.evmebex.sync.SyncResultListener;
import com.evmebex.storage.cache.NobilityPrivilegeCache;
import com.evmebex.storage.cache.NobilityTitleCache;
import com.evmebex.vip.model.VipModel;

import java.util.List;

public class VipSyncHelper {

    /** 获取会员称号底资源，同步到本地缓存中 */
    public static void fetchResourcesAndDownload() {
        VipModel.getInstance().fetchTitles(null, new ApiCallback<List<NobilityTitleBean>>(
                null,
                VipSyncHelper::downloadResourceFiles,
                VipSyncHelper::showDownloadError));
    }

    /**
     * Clearing before saving leaves the title cache holding exactly the fetched list; the raw List
     * is passed straight to saveAll.
     */
    private static void downloadResourceFiles(List titleList) {
        if (titleList != null && titleList.size() > 0) {
            RxUtils.io(null, new RxUtils.RxSimpleTask<String>() {
                @Override
                public String doSth(Object... args) {
                    NobilityTitleCache.getInstance().clearAll();
                    NobilityTitleCache.getInstance().saveAll(titleList);
                    return "";
                }

                @Override
                public String getDefault() {
                    return super.getDefault();
                }

                @Override
                public void onNext(String s) {
                    // 无需处理结果
                }
            });
        }
    }

    /**
     * A failed title fetch shows its error message as a toast and leaves the cache unchanged.
     */
    private static void showDownloadError(ApiException e) {
        // 获取称号失败
        ToastUtil.showToast(e.getErrorMsg());
    }

    /**
     * Follows the same fetch, clear and save path as the titles, but for privileges.
     */
    public static void fetchResourcesForSync() {
        VipModel.getInstance().fetchPrivileges(null, new ApiCallback<List<NobilityPrivilegeBean>>(
                null,
                VipSyncHelper::downloadSyncFiles,
                VipSyncHelper::showFetchError));
    }

    private static void showFetchError(ApiException e) {
        ToastUtil.showToast(e.getErrorMsg());
    }

    /**
     * A null or empty privilege list skips the task, so the existing cache is kept.
     */
    private static void downloadSyncFiles(List list) {
        if (list != null && list.size() > 0) {
            RxUtils.io(null, new RxUtils.RxSimpleTask<String>() {
                @Override
                public String doSth(Object... args) {
                    NobilityPrivilegeCache.getInstance().clearAll();
                    NobilityPrivilegeCache.getInstance().saveAll(list);
                    return "";
                }

                @Override
                public String getDefault() {
                    return super.getDefault();
                }

                @Override
                public void onNext(String s) {
                    // 无需处理结果
                }
            });
        }
    }

    private static void showSyncError(ApiException e) {
        // 同步失败
        ToastUtil.showToast(e.getErrorMsg());
    }

    /**
     * 执行同步任务，并透出同步结果
     *
     * @param musicRoomID 聊天室/音乐房间ID
     * */
    public static void syncWithListener(final String musicRoomID, final SyncResultListener listener) {
        // A successful sync goes to applySyncResult; a failure shows a toast through
        // showSyncError.
        ApiCallback<SyncResult> apiCallback = new ApiCallback<>(
                null,
                t -> applySyncResult(listener, t),
                VipSyncHelper::showSyncError);
        VipModel.getInstance().syncChatRoom(null, musicRoomID, apiCallback);
    }

    /**
     * A null result is ignored, so neither the stored values nor the listener change. Otherwise
     * the used-horn-title count is stored as the lowest title id and the horn count as the trumpet
     * number, and then the listener is told.
     */
    private static void applySyncResult(SyncResultListener listener, SyncResult t) {
        if (t != null) {
            UserStore.setLowestTitleId(t.getUseHornTitleNum());
            UserStore.setTrumpetNum(t.getHornNum());

            if (listener != null) {
                listener.onSyncResult(t);
            }
        }
    }
}
