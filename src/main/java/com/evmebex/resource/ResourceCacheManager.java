/*
 * Keeps two static in-memory caches of chat-room resource packs, QSCG items and red-packet
 * animations, and keeps them in step with the server. A load call restores a cache from JSON in
 * SharedPreferences and then fetches the current entity from the API. handleChatRoomResources
 * downloads each zip that is missing, or unzips it when the cache is absent, names another zip URL
 * or has an empty unzip directory. Unzipping runs on an IO thread, parses list.json, stamps the
 * zip URL and saves the result to preferences and cache. Each fetch checks both resources,
 * whichever load started it.
 */
package com.evmebex.resource;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ZipUtils;
import com.evmebex.bean.ChatRoomResourceEntity;
import com.evmebex.chatroom.ChatRoomResourceApi;
import com.evmebex.download.DownloadUtils;
import com.evmebex.env.AppPaths;
import com.evmebex.rx.ErrorHandlingObserver;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ResourceCacheManager {

    private static ResourceQSCG qscgCache;
    private static ResourceRedPacket redPacketCache;

    /**
     * Returns null when nothing is cached yet and starts an asynchronous load, so callers must ask
     * again after loading finishes. The index-to-item map is built on the first hit and kept on
     * the cached object. A newly saved cache has no map, so it is built again. When items share an
     * index, only the last one is kept.
     */
    public static ResourceQSCGItem getQscgItem(ChatRoomResourceApi chatRoomResourceApi, LifecycleProvider lifecycle, int service_id) {
        if (qscgCache != null) {
            if (qscgCache.getResourcesMap() == null) {
                Map<Integer, ResourceQSCGItem> resourcesMap = new HashMap<>(3);
                for (ResourceQSCGItem item : qscgCache.getResources()) {
                    resourcesMap.put(item.getIndex(), item);
                }
                qscgCache.setResourcesMap(resourcesMap);
            }
            return qscgCache.getResourcesMap().get(service_id);
        } else {
            loadQscg(chatRoomResourceApi, lifecycle);
        }
        return null;
    }

    /**
     * The url is appended to the unzip directory unchanged, so it must be a path relative to the
     * unpacked pack.
     */
    public static String getQscgFilePath(String url) {
        return getUnzipDir("resourceChatRoomQSCG") + url;
    }

    public static ResourceRedPacket getRedPacket() {
        return redPacketCache;
    }

    public static String getRedPacketFilePath(String url) {
        // This is the same path as getUnzipDir for the red-packet resource, followed by url.
        return getResourceDir("resourceChatRoomRedPacket") + "unzip" + File.separator + url;
    }

    public static void loadQscg(ChatRoomResourceApi chatRoomResourceApi,LifecycleProvider lifecycle) {
        String local = getPref("resourceChatRoomQSCG");
        // getPref returns null when the key was never written, so a first run goes straight to the
        // network.
        if (StringUtils.isEmptyOrNullStr(local)) {
            fetchChatRoomResources(chatRoomResourceApi,lifecycle);
        } else {
            GSON.create(lifecycle).data(local).get(ResourceQSCG.class, resourceQSCG ->
                    ResourceCacheManager.onQscgLoaded(chatRoomResourceApi,lifecycle,resourceQSCG)
            );
        }
    }

    private static void onQscgLoaded(ChatRoomResourceApi chatRoomResourceApi,LifecycleProvider lifecycle,ResourceQSCG resourceQSCG) {
        // A null parse result leaves any existing cache in place. The fetch still runs, so the
        // server copy can replace it.
        if (resourceQSCG != null) {
            qscgCache = resourceQSCG;
        }
        // 检查资源文件，并下载
        fetchChatRoomResources(chatRoomResourceApi,lifecycle);
    }

    public static void loadRedPacket(ChatRoomResourceApi chatRoomResourceApi,LifecycleProvider lifecycle) {

        String local = getPref("resourceChatRoomRedPacket");
        if (StringUtils.isEmptyOrNullStr(local)) {
            fetchChatRoomResources(chatRoomResourceApi,lifecycle);
        } else {
            GSON.create(lifecycle).data(local).get(ResourceRedPacket.class, resourceRedPacket ->
                    ResourceCacheManager.onRedPacketLoaded(chatRoomResourceApi,lifecycle,resourceRedPacket)
            );
        }
    }

    private static void onRedPacketLoaded(ChatRoomResourceApi chatRoomResourceApi,LifecycleProvider lifecycle,ResourceRedPacket resourceRedPacket) {
        if (resourceRedPacket != null) {
            redPacketCache = resourceRedPacket;
        }
        // 检查资源文件，并下载
        fetchChatRoomResources(chatRoomResourceApi,lifecycle);
    }

    private static void fetchChatRoomResources(ChatRoomResourceApi chatRoomResourceApi,LifecycleProvider lifecycle) {
        // With no API object there is no network refresh, and caches restored from preferences
        // stay as they are.
        if (chatRoomResourceApi == null) return;
        chatRoomResourceApi.fetchResource(lifecycle, new ErrorHandlingObserver<>(lifecycle,
                (chatRoomResourceEntity) -> ResourceCacheManager.handleChatRoomResources(lifecycle, chatRoomResourceEntity),
                (throwable) -> ResourceCacheManager.showError(throwable)));
    }

    private static void handleChatRoomResources(LifecycleProvider lifecycle,ChatRoomResourceEntity chatRoomResourceEntity) {
        if (chatRoomResourceEntity != null && chatRoomResourceEntity.getQscg() != null) {
            // Example: if the server names a zip whose file is already in the resource directory,
            // but the cache recorded an older zip URL, the existing file is unzipped again without
            // a new download.
            if (FileUtils.isFileExists(getResourceFilePath("resourceChatRoomQSCG", chatRoomResourceEntity.getQscg()))) {
                if (qscgCache == null ||
                        !chatRoomResourceEntity.getQscg().equals(qscgCache.getZipUrl()) ||
                        !(FileUtils.getDirLength(getUnzipDir("resourceChatRoomQSCG")) > 0)) {
                    // 非最新数据
                    unzipQscg(lifecycle, chatRoomResourceEntity.getQscg());
                }
            } else {
                // The download callback receives a path. onQscgDownloaded unzips only when that
                // path equals the expected file path for this URL.
                DownloadUtils.getInstance().downloadFiles(getResourceDir("resourceChatRoomQSCG"), path -> onQscgDownloaded( chatRoomResourceEntity,lifecycle,path),
                        new String[]{chatRoomResourceEntity.getQscg()});
            }
        }
        if (chatRoomResourceEntity != null && chatRoomResourceEntity.getRedPacket() != null) {
            if (FileUtils.isFileExists(getResourceFilePath("resourceChatRoomRedPacket", chatRoomResourceEntity.getRedPacket()))) {
                if (redPacketCache == null ||
                        !chatRoomResourceEntity.getRedPacket().equals(redPacketCache.getZipUrl()) ||
                        !(FileUtils.getDirLength(getUnzipDir("resourceChatRoomRedPacket")) > 0)) {
                    // 非最新数据
                    unzipRedPacket(lifecycle, chatRoomResourceEntity.getRedPacket());
                }
            } else {
                DownloadUtils.getInstance().downloadFiles(getResourceDir("resourceChatRoomRedPacket"), path -> onRedPacketDownloaded( chatRoomResourceEntity,lifecycle,path),
                        new String[]{chatRoomResourceEntity.getRedPacket()});
            }
        }
    }

    private static void onQscgDownloaded( ChatRoomResourceEntity chatRoomResourceEntity, LifecycleProvider lifecycle, String path) {
        if (path.equals(getResourceFilePath("resourceChatRoomQSCG", chatRoomResourceEntity.getQscg()))) {
            unzipQscg(lifecycle, chatRoomResourceEntity.getQscg());
        }
    }

    private static void onRedPacketDownloaded( ChatRoomResourceEntity chatRoomResourceEntity, LifecycleProvider lifecycle, String path) {
        if (path.equals(getResourceFilePath("resourceChatRoomRedPacket", chatRoomResourceEntity.getRedPacket()))) {
            unzipRedPacket(lifecycle, chatRoomResourceEntity.getRedPacket());
        }
    }

    private static void showError(ApiException throwable) {
        ToastUtil.showToast(throwable.getErrorMsg());
    }

    /**
     * The file name is whatever FileUtils.getFileName takes from the URL. For a name n, the result
     * is the resource base directory followed by resource, the given subdirectory and n, joined by
     * the platform separator.
     */
    private static String getResourceFilePath(String file,String url) {
        String fileName = FileUtils.getFileName(url);
        return getResourceDir(file)+fileName;
    }

    public static String getVipDir(){
        return AppPaths.getVipBaseDir()+"vip"+File.separator;
    }

    /**
     * Each resource has its own directory under the base. The path ends in a separator so file
     * names can be appended directly.
     */
    private static String getResourceDir(String file) {
        return AppPaths.getResourceBaseDir()+"resource"+File.separator+file+File.separator;
    }

    private static String getUnzipDir(String file) {
        return getResourceDir(file)+"unzip"+File.separator;
    }

    private static void unzipQscg(LifecycleProvider lifecycle,final String url) {
        // The task runs through RxUtils.io, tied to the given lifecycle.
        RxUtils.io(lifecycle, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object... params) {
                String zipFile = getResourceFilePath("resourceChatRoomQSCG",url);
                String destDir = getUnzipDir("resourceChatRoomQSCG");
                // Delete, unzip, then read list.json, in this order. Reading first would parse the
                // previous pack or a missing file.
                FileUtils.deleteDir(destDir);
                String jsonFile = destDir+"list.json";
                ZipUtils.upZipFileDir(zipFile,destDir);
                // Falls back to an empty string when list.json cannot be read. saveQscg ignores a
                // null parse result.
                String json = FileUtils.readFile2String(jsonFile, "");
                parseQscgJson(url, json);
                return "";
            }
        });
    }

    private static void unzipRedPacket(LifecycleProvider lifecycle,final String url) {
        RxUtils.io(lifecycle, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object... params) {
                String zipFile = getResourceFilePath("resourceChatRoomRedPacket",url);
                String destDir = getUnzipDir("resourceChatRoomRedPacket");
                String jsonFile = destDir+"list.json";
                // Clears old contents, as for the other resource, so a new zip replaces old
                // unzipped files.
                FileUtils.deleteDir(destDir);
                ZipUtils.upZipFileDir(zipFile,destDir);
                String json = FileUtils.readFile2String(jsonFile, "");
                parseRedPacketJson(url,json);
                return "";
            }
        });
    }

    private static void parseQscgJson(String url, String json) {
        GSON.create().data(json).get(ResourceQSCG.class, resourceQSCG ->
                ResourceCacheManager.saveQscg(url, resourceQSCG));
    }

    private static void saveQscg(String url, ResourceQSCG resourceQSCG) {
        if (resourceQSCG == null) return;
        // Recording the zip URL lets handleChatRoomResources later tell whether the server still
        // points at the same zip.
        resourceQSCG.setZipUrl(url);
        // Preferences are written before the cache is replaced. The stored JSON includes zipUrl,
        // so a restart restores it as well.
        putPref("resourceChatRoomQSCG", GSON.create().json(resourceQSCG));
        qscgCache = resourceQSCG;
    }

    private static void parseRedPacketJson(String url,String json) {
        GSON.create().data(json).get(ResourceRedPacket.class, redPacket ->
                ResourceCacheManager.saveRedPacket(url, redPacket));
    }

    private static void saveRedPacket(String url, ResourceRedPacket redPacket) {
        if (redPacket == null) return;
        redPacket.setZipUrl(url);
        putPref("resourceChatRoomRedPacket", GSON.create().json(redPacket));
        redPacketCache = redPacket;
    }

    private static String getPref(String key) {
        // Both preference helpers use the private FileResource preferences file. apply in putPref
        // writes to disk asynchronously.
        return AppMaster.getInstance().getAppContext().getSharedPreferences("FileResource", Context.MODE_PRIVATE).getString(key, null);
    }

    private static void putPref(String key, String value) {
        SharedPreferences.Editor editor = AppMaster.getInstance().getAppContext().getSharedPreferences("FileResource", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }
}
