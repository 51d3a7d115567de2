/*
 * Shows VIP decoration resources, such as chat bubbles, plates, cards and plain images, on views,
 * and keeps the stored resource list in step with the server. Lookups go through findResource,
 * which checks a static in-memory map first, then the database through VipResourceCache, and keeps
 * database hits in the map. Display methods apply a map hit straight away; on a miss they look the
 * resource up inside an RxUtils.io task and apply the result. fetchResourceList pulls the server
 * list, downloads files for new or changed downloadable resources, deletes stored rows no longer
 * listed, saves the list and then empties the in-memory map. Resource content is parsed into a
 * type chosen by the resource alias.
 */
package com.evmebex.vip.decor;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.android.vip.AndroidResource;
import com.evmebex.android.vip.ChatRealBubble;
import com.evmebex.android.vip.JCTX;
import com.evmebex.android.vip.VipResource;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.download.DownloadUtils;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.greendao.BaseDao;
import com.evmebex.resource.ResourceCacheManager;
import com.evmebex.vip.util.BubbleHelper;
import com.evmebex.vip.model.VipModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class VipResourceRenderer extends BaseDao<VipResource> {

    /** 内存中的资源缓存 */
    private static ConcurrentSkipListMap<Long, VipResource> resourceCache = new ConcurrentSkipListMap<>();

    /**
     * 显示vip素材
     * @param view 展示位
     * @param resourceId 素材id
     * @param place 素材位置，用于内置资源控制边框的方向
     * @param vipType 会员类型
     * */
    public static void showResource(final View view, final long resourceId,
                                    final String place,
                                    final String vipType) {

        // Non-animated shortcut; it uses the same lookup and bubble handling as
        // showResourceAnimated.
        showResourceAnimated(view, resourceId, place, vipType, false);
    }

    /**
     * 显示vip素材，需要传入动画变量
     * @param view 展示位
     * @param resourceId 素材id
     * @param place 素材位置，用于内置资源控制边框的方向
     * @param vipType 会员类型
     * @param animated 是否播放动画
     * */
    public static void showResourceAnimated(final View view, final long resourceId,
                                    final String place,
                                    final String vipType,
                                    final boolean animated) {

        // A null view is dropped before any lookup starts.
        if (view == null) {
            return;
        }

        // A hit in the in-memory map is applied at once on the calling thread, with no task.
        final VipResource resource = getCachedResource(resourceId);
        if (resource != null) {
            applyBubbleStyle(view, place, vipType, animated, resource);
            return;
        }

        // On a miss, doSth does the lookup and onNext applies the style to the view.
        RxUtils.io(null, new RxUtils.RxSimpleTask<VipResource>() {
            @NonNull
            @Override
            public VipResource doSth(Object... args) {
                VipResource resource = findResource(resourceId);

                // A missing record, or one without an alias, becomes an empty VipResource, so the
                // value handed to onNext is never null and applyBubbleStyle takes its non-bubble
                // branch.
                if (resource != null && !StringUtils.isEmptyOrNullStr(resource.getAlias())) {
                    return resource;
                } else {
                    return getDefault();
                }
            }

            @Override
            public VipResource getDefault() {
                return new VipResource();
            }

            @Override
            public void onNext(VipResource data) {
                super.onNext(data);
                applyBubbleStyle(view, place, vipType, animated, data);
            }
        });
    }

    /**
     * place must not be null, because a switch on a null String throws NullPointerException;
     * places other than left, right and room do nothing. Only the alias "bubble" uses parsed
     * backgrounds, and every other alias passes null as the background.
     */
    private static void applyBubbleStyle(View view, String place,
                                         String vipType,
                                         boolean animated,
                                         VipResource data) {
        if ("bubble".equals(data.getAlias())) {
            // 设置气泡
            ChatRealBubble bubble = parseResourceContent(data);
            // If the content does not parse into a bubble, the view is left unchanged.
            if (bubble == null) {
                return;
            }

            switch (place) {
                case "left": // 左气泡
                    // The left and right places cast view to TextView, so they need a TextView;
                    // room accepts any View and takes no animated flag.
                    BubbleHelper.applyChatFromBubble(((TextView) view), bubble.getLeftBackground(), vipType, animated);
                    break;
                case "right": // 右气泡
                    BubbleHelper.applyChatToBubble(((TextView) view), bubble.getRightBackground(), vipType, animated);
                    break;
                case "room": // 房间
                    BubbleHelper.applyChatRoomBubble(view, bubble.getRoomBackground(), vipType);
                    break;
            }
        } else {
            switch (place) {
                case "room": // 房间
                    BubbleHelper.applyChatRoomBubble(view, null, vipType);
                    break;
                case "left": // 左气泡
                    BubbleHelper.applyChatFromBubble(((TextView) view), null, vipType, animated);
                    break;
                case "right": // 右气泡
                    BubbleHelper.applyChatToBubble(((TextView) view), null, vipType, animated);
                    break;
            }
        }
    }

    public static void showResourceSimple(final View view, final long resourceId,
                                        final String place) {
        // Passes no fallback alias, so a record without an alias shows nothing.
        showResourceWithAlias(view, resourceId, place, false, null);
    }

    public static void showResourceWithFallback(final View view, final long resourceId,
                                        final String place, final String fallbackAlias) {
        showResourceWithAlias(view, resourceId, place, false, fallbackAlias);
    }

    /**
     * Resolves the resource, then dispatches on its alias, or on fallbackAlias when the record is
     * missing or has no alias.
     */
    public static void showResourceWithAlias(final View view, final long resourceId,
                                        final String place,
                                        final boolean animated, final String fallbackAlias) {

        if (view == null) {
            return;
        }

        // A cached hit is dispatched directly, with no task.
        VipResource cachedResource = getCachedResource(resourceId);
        if (cachedResource != null) {
            applyResourceByAlias(view, place, animated, cachedResource, fallbackAlias);
            return;
        }

        RxUtils.io(null, new RxUtils.RxSimpleTask<VipResource>() {
            @NonNull
            @Override
            public VipResource doSth(Object... args) {
                VipResource resource = findResource(resourceId);
                // Here the dispatch runs inside doSth, not in onNext. Each rendering branch posts
                // its view work through UIHandler.run. A null resource is still passed on so that
                // fallbackAlias can apply; onNext adds nothing beyond the superclass call.
                applyResourceByAlias(view, place, animated, resource, fallbackAlias);

                if (resource != null && !StringUtils.isEmptyOrNullStr(resource.getAlias())) {
                    return resource;
                } else {
                    return getDefault();
                }
            }

            @Override
            public VipResource getDefault() {
                return new VipResource();
            }

            @Override
            public void onNext(VipResource data) {
                super.onNext(data);
            }
        });
    }

    /**
     * 应用资源样式（根据别名）
     * @param view 展示位视图
     * @param place 素材位置
     * @param animated 是否播放动画
     * @param data 资源对象
     * @param fallbackAlias 兜底的别名标识
     * */
    private static void applyResourceByAlias(final View view, final String place,
                                                         final boolean animated, VipResource data,
                                                         String fallbackAlias) {
        // A non-empty alias on the record wins over fallbackAlias. Example: a record with alias
        // "plate" and fallback "vcard" renders as a plate. A null record with fallback "vcard"
        // takes the vcard branch with content parsed from null, which is null.
        if (data != null && !StringUtils.isEmptyOrNullStr(data.getAlias())) {
            fallbackAlias = data.getAlias();
        }

        if (StringUtils.isEmptyOrNullStr(fallbackAlias)) {
            return;
        }

        switch (fallbackAlias) {
            // The aliases jctx and bubble are only logged here; they are rendered through other
            // methods.
            case "jctx":
                // jctx 需要在调用的环境中处理
                LogUtils.e("调用方法错误了，进场动画不能通过这种方式调用，使用 getData4VipType(long id, Callback<T> callback)");
                break;
            case "plate":
                final AndroidResource resource = parseResourceContent(data);
                // Content is parsed on the calling thread; only the view update is posted to
                // UIHandler.
                UIHandler.run(() -> applyPlateStyle(view, resource, place, animated));
                break;
            case "vcard":
                final AndroidResource vipConfig = parseResourceContent(data);
                UIHandler.run(() -> applyVcardStyle(view, vipConfig, place));
                break;
            case "bubble":
                LogUtils.e("调用方法错误了，请调用showBubble方法");
                break;
            default:
                // Any other alias treats the record's content as an image address.
                UIHandler.run(() -> applyImageContent(data, view));
                break;
        }
    }

    private static void applyPlateStyle(View view, AndroidResource resource,
                                        final String place, final boolean animated) {
        BubbleHelper.applyPlate(view, resource, place, animated);
    }

    private static void applyVcardStyle(View view, AndroidResource resource, String place) {
        BubbleHelper.applyDialogCover(view, resource, place);
    }

    /**
     * SimpleDraweeView is checked first because it is itself an ImageView; such views load through
     * the Fresco request builder, and other ImageViews load through Universal Image Loader. Other
     * view types and null content are ignored.
     */
    private static void applyImageContent(VipResource data, View view) {
        if (data != null && data.getContent() != null) {
            if (view instanceof SimpleDraweeView) {
                ImageRequestBuilder2.newBuilder().load(data.getContent()).into(((SimpleDraweeView) view));
            } else if (view instanceof ImageView){
                ImageLoader.getInstance().displayImage(data.getContent(), ((ImageView) view));
            }
        }
    }

    /**
     * Parses the record's content into T and posts it to the callback through UIHandler.run. The
     * result is null when the record is missing or its alias is empty. The cast is unchecked, so
     * the caller must choose T to match the alias, for example JCTX for jctx.
     */
    public static <T> void loadResource(final long resourceId, Callback<T> callback) {
        RxUtils.io(null, new RxUtils.RxSimpleTask<T>() {
            @NonNull
            @Override
            public T doSth(Object... args) {
                T result = parseResourceContent(findResource(resourceId));
                UIHandler.run(() -> notifyCallback(callback, result));
                return result;
            }

            @SuppressWarnings("unchecked")
            private void notifyCallback(Callback callback, Object result) {
                if (callback != null) {
                    callback.call(result);
                }
            }
        });
    }

    /**
     * 解析资源内容
     * @param data 资源数据
     * @return 按别名解析出的内容，无法解析时为 null
     * */
    @SuppressWarnings({"unchecked", "WeakerAccess"})
    private static <T> T parseResourceContent(VipResource data) {
        // Returns null when there is no record or no alias; otherwise the alias decides the target
        // type.
        if (data == null || StringUtils.isEmptyOrNullStr(data.getAlias())) {
            return null;
        }

        switch(data.getAlias()) {
            case "jctx":
                // jctx and open_efficacy both parse to JCTX, vcard and plate parse to
                // AndroidResource, and bubble parses to ChatRealBubble, each parsed synchronously
                // through getSync.
                return (T) GSON.create().callbackInUI().data(data.getContent()).getSync(JCTX.class);
            case "vcard":
                return (T) GSON.create().callbackInUI().data(data.getContent()).getSync(AndroidResource.class);
            case "plate":
                return (T) GSON.create().callbackInUI().data(data.getContent()).getSync(AndroidResource.class);
            case "bubble":
                return (T) GSON.create().callbackInUI().data(data.getContent()).getSync(ChatRealBubble.class);
            case "open_efficacy":
                return (T) GSON.create().callbackInUI().data(data.getContent()).getSync(JCTX.class);
            default:
                // Any other alias returns the raw content string, unparsed.
                if (data.getContent() != null) {
                    return (T) data.getContent();
                }
                break;
        }

        return null;
    }

    /**
     * 获取vip资源
     * @param resourceId
     * @param callback
     * */
    public static void fetchResource(long resourceId, Callback<VipResource> callback) {
        // A missing record is replaced by an empty VipResource, so the callback gets an object
        // rather than null. Unlike the display paths, a record with an empty alias is passed on
        // unchanged.
        RxUtils.io(null, new RxUtils.RxSimpleTask<VipResource>() {
            @NonNull
            @Override
            public VipResource doSth(Object... args) {
                VipResource resource = findResource(resourceId);

                if (resource == null) {
                    return getDefault();
                }

                return resource;
            }

            @Override
            public VipResource getDefault() {
                return new VipResource();
            }

            @Override
            public void onNext(VipResource data) {
                super.onNext(data);
                if (callback != null) {
                    callback.call(data);
                }
            }
        });
    }

    /**
     * 获取vip资源列表
     * */
    public static void fetchResourceList(final Callback<List<VipResource>> callback) {
        // Errors from fetchDecorateConfig go to ignoreError, so the callback runs only after a
        // successful fetch, sync and save.
        VipModel.getInstance().fetchDecorateConfig(null, new ApiCallback<List<VipResource>>(
                null,
                list -> cacheResourceList(callback, list),
                VipResourceRenderer::ignoreError));
    }

    /**
     * syncResourceCache must run before saveAll, because it compares the server list against the
     * rows stored before this save. If the order were reversed, every resource would match its
     * stored copy and nothing would download.
     */
    private static void cacheResourceList(final Callback callback, final List<VipResource> list) {
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object... args) {
                syncResourceCache(list);
                VipResourceCache.getInstance().saveAll(list);
                return "";
            }

            @Override
            public void onNext(Object entity) {
                super.onNext(entity);
                // Emptying the map after the save makes later findResource calls reread the
                // updated rows from the database; the callback receives the server list.
                if (resourceCache != null) {
                    resourceCache.clear();
                }
                if (callback != null) {
                    callback.call(list);
                }
            }
        });
    }

    /**
     * The path is the VIP directory followed by the MD5 string of the address, so the same URL
     * always maps to the same file name. The directory is created first if it is missing.
     */
    public static String getResourceFilePath(String downloadAddress) {
        String vipDir = ResourceCacheManager.getVipDir();
        if (!FileUtils.isFileExists(vipDir)) {
            FileUtils.mkDirs(vipDir);
        }

        return vipDir + MD5Util.getMD5String(downloadAddress);
    }

    private static void syncResourceCache(List<VipResource> list) {
        // cacheMap starts with every stored id, and each listed id is removed in the loop, so the
        // ids left over are deleted. Example: stored ids 1, 2 and 3 with server ids 2, 3 and 4
        // means id 4 is compared against no stored record and id 1 is deleted.
        ConcurrentSkipListMap<Long, VipResource> cacheMap = VipResourceCache.getInstance().loadAll();

        for (VipResource resource : list) {
            if (resource == null) {
                continue;
            }

            if (needsUpdate(resource, cacheMap.get(resource.getId()))) {
                List<String> downloadList = getDownloadUrls(resource);
                if (downloadList != null && !downloadList.isEmpty()) {
                    for (String url : downloadList) {
                        // Each URL is downloaded to the file path built from that URL.
                        DownloadUtils.getInstance().downloadFile(getResourceFilePath(url), url);
                    }
                }
            }

            cacheMap.remove(resource.getId());
        }

        for (Map.Entry<Long, VipResource> entry : cacheMap.entrySet()) {
            if (entry == null) {
                continue;
            }

            VipResourceCache.getInstance().deleteById(entry.getKey());
        }
    }

    /**
     * A fetched resource qualifies only if it needs a download and its alias is not built in. A
     * resource with no stored copy qualifies on that alone; an existing one also needs a non-null
     * version that differs from the stored version. Example: fetched version "2" against stored
     * "1" is true for alias "gift" and false for alias "plate".
     */
    private static boolean needsUpdate(VipResource fetched, VipResource cached) {
        if (fetched == null) {
            return false;
        }

        if (cached == null) {
            return fetched.isNeedDownload() && !getBuiltinAliases().contains(fetched.getAlias());
        } else if (fetched.isNeedDownload() && fetched.getVersion() != null &&
                !fetched.getVersion().equals(cached.getVersion()) &&
                !getBuiltinAliases().contains(fetched.getAlias())) {

            return true;
        }

        return false;
    }

    /** 内置资源别名列表 */
    private static List<String> getBuiltinAliases() {
        // needsUpdate always returns false for these three aliases, so their files are never
        // downloaded.
        return Arrays.asList("plate", "bubble", "vcard");
    }

    /** 获取资源的下载地址列表 */
    private static List<String> getDownloadUrls(VipResource fetched) {
        // A resource without an alias yields null, so nothing is downloaded for it.
        if (fetched == null || StringUtils.isEmptyOrNullStr(fetched.getAlias())) {
            return null;
        }

        return fetched.getDownloadList();
    }

    /**
     * Error handler for fetchResourceList, so fetch failures give no feedback.
     */
    private static void ignoreError(ApiException e) {
        // do nothing
    }

    /** 获取缓存中的资源 */
    public static VipResource getCachedResource(long id) {
        // Recreates the map if it is null, so the lookup below cannot hit a null reference.
        if (resourceCache == null) {
            resourceCache = new ConcurrentSkipListMap<>();
        }

        // Reads only the in-memory map; unknown ids return null without a database query.
        return resourceCache.containsKey(id) ? resourceCache.get(id) : null;
    }

    /**
     * 查找数据库中用户已有的vip装饰资源
     * @param vipId 装饰资源id
     * */
    public static VipResource findResource(long vipId) {
        // Checks the map, then the database; only hits are stored, so a missing id queries the
        // database again on every call.
        if (resourceCache == null) {
            resourceCache = new ConcurrentSkipListMap<>();
        }

        VipResource resource = getCachedResource(vipId);
        if (resource == null) {
            resource = VipResourceCache.getInstance().getById(vipId);
            if (resource != null) {
                resourceCache.put(vipId, resource);
            }
        }

        return resource;
    }
}
