/*
 * Paints chat bubbles, dialog covers, name plates and white dialog backgrounds onto views from
 * nine-patch PNG files. A public apply method picks the image for the screen width through
 * selectResourcePath and sets a bundled fallback drawable. It then either reuses the file from
 * ImageLoader's disk cache or downloads it there. drawNinePatch decodes the file in a task given
 * to RxUtils.io and turns it into a NinePatchDrawable. View tags tie each asynchronous result to
 * the request that started it, and a static map of soft references keeps decoded drawables for
 * calls made with square true.
 */
package com.evmebex.vip.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.ninepatch.NinePatchChunk;
import com.evmebex.android.lib.utils.AssetsUtils;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.MapUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.vip.AndroidResource;
import com.evmebex.common.R;
import com.evmebex.storage.cache.CachePaths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class BubbleHelper {

    /**
     * When true, the apply methods decode a fixed file path named per bubble kind instead of the
     * downloaded resource.
     */
    private static boolean useSdcardBubble = false;

    /**
     * With no usable path for this screen width, the view keeps chatfrom_bg. Otherwise
     * setBubbleBackground shows that drawable until the nine-patch is ready, and square decides
     * whether the decoded drawable is cached.
     */
    public static void applyChatFromBubble(TextView message, AndroidResource resource, String bubbleId, boolean square) {
        if (message == null) {
            return;
        }
        if (message.getContext() == null || resource == null) {
            message.setBackgroundResource(R.drawable.chatfrom_bg);
        }
        String resourcePath = selectResourcePath(message.getContext(), resource);
        if (StringUtils.isEmptyOrNullStr(resourcePath)) {
            message.setBackgroundResource(R.drawable.chatfrom_bg);
            return;
        }
        if (useSdcardBubble) {
            applyCachedBubble(message, "/sdcard/Download/receiverBubble.png", "chatSenderBubble", bubbleId);
        }else {
            setBubbleBackground(message, resourcePath, R.drawable.chatfrom_bg, "chatReceiverBubble", bubbleId, square);
        }
    }

    /**
     * Same steps as applyChatFromBubble, with chatto_bg as the fallback and chatSenderBubble as
     * the type.
     */
    public static void applyChatToBubble(TextView message,AndroidResource resource,String bubbleId, boolean square) {

        if (message == null) {
            return;
        }
        if (message.getContext() == null || resource == null) {
            message.setBackgroundResource(R.drawable.chatto_bg);
        }
        String resourcePath = selectResourcePath(message.getContext(),resource);
        if (StringUtils.isEmptyOrNullStr(resourcePath)) {
            message.setBackgroundResource(R.drawable.chatto_bg);
            return;
        }
        if (useSdcardBubble) {
            applyCachedBubble(message, "/sdcard/Download/senderBubble.png", "chatSenderBubble", bubbleId);
        }else {
            setBubbleBackground(message, resourcePath, R.drawable.chatto_bg, "chatSenderBubble", bubbleId, square);
        }
    }

    /**
     * Dialog covers go through setBubble, which fixes square to false, so their drawables are
     * decoded on every call and never kept in bubbleCache.
     */
    public static void applyDialogCover(View cover,AndroidResource resource,String bubbleId) {
        if (cover == null) {
            return;
        }
        if (cover.getContext() == null || resource == null) {
            cover.setBackgroundResource(R.drawable.trans_1px);
        }
        String resourcePath = selectResourcePath(cover.getContext(),resource);
        if (StringUtils.isEmptyOrNullStr(resourcePath)) {
            cover.setBackgroundResource(R.drawable.trans_1px);
            return;
        }
        if (useSdcardBubble) {
            applyCachedBubble(cover, "/sdcard/Download/dialogCover.png", "chatRoomUserDialogCover", bubbleId);
        }else {
            setBubble(cover, resourcePath, R.drawable.trans_1px, "chatRoomUserDialogCover",bubbleId);
        }
    }

    /**
     * Copies the width-matched white background out of the app assets into the cache folder on
     * first use. It then decodes it with square true, so later calls with the same bubbleId reuse
     * the cached drawable.
     */
    public static void applyWhiteBackground(Context context,View dialog,String bubbleId) {
        context = context==null?dialog.getContext():context;
        String name = getWhiteBackgroundName(context);
        // The cache file keeps the asset's name, so each width bucket has its own copy; a
        // 1080-wide screen reads chatroom_bg_dialog_user_1080.9.png.
        final String url = CachePaths.getCachePath(-1,File.separator + name,"assets");

        //加载默认背景图到缓存目录
        if (!FileUtils.isFileExists(url)) {
            AssetsUtils.copyAssetsFile2SDCardFile(AppMaster.getInstance().getAppContext(), name, url);
        }

        drawNinePatch(context, dialog, url, "chatRoomUserDialogWhiteBackground", bubbleId, true);
    }

    /**
     * Ignores a null view, since the view is the only context source here.
     */
    public static void applyWhiteBackgroundDefault(View dialog,String bubbleId) {
        if (dialog == null) {
            return;
        }
        applyWhiteBackground(dialog.getContext(),dialog,bubbleId);
    }

    /**
     * Same as applyWhiteBackground, but for the bottom bar image, which is copied and cached under
     * its own name.
     */
    public static void applyWhiteBottomBackground(Context context,View bottomView,String bubbleId){
        context = context==null?bottomView.getContext():context;
        String name = getWhiteBottomBackgroundName(context);
        final String url = CachePaths.getCachePath(-1,File.separator + name,"assets");
        //加载底部bar背景图到缓存目录
        if (!FileUtils.isFileExists(url)) {
            AssetsUtils.copyAssetsFile2SDCardFile(AppMaster.getInstance().getAppContext(), name, url);
        }
        drawNinePatch(context, bottomView, url, "chatRoomUserDialogWhiteBottomBackground", bubbleId, true);
    }

    public static void applyWhiteBottomBackgroundDefault(View bottomView,String bubbleId) {
        if (bottomView == null) {
            return;
        }
        applyWhiteBottomBackground(bottomView.getContext(),bottomView,bubbleId);
    }

    /**
     * Room chat bubbles use setBubble, so square is false and the drawable is decoded again on
     * every call.
     */
    public static void applyChatRoomBubble(View bubble,AndroidResource resource,String bubbleId){
        if (bubble == null) {
            return;
        }
        if (bubble.getContext() == null || resource == null) {
            bubble.setBackgroundResource(R.drawable.chatroom_bg_chat_msg_content);
        }
        String resourcePath = selectResourcePath(bubble.getContext(),resource);
        if (StringUtils.isEmptyOrNullStr(resourcePath)) {
            bubble.setBackgroundResource(R.drawable.chatroom_bg_chat_msg_content);
            return;
        }
        if (useSdcardBubble) {
            applyCachedBubble(bubble, "/sdcard/Download/roomBubble.png", "chatRoomChatBubble",bubbleId);
        }else {
            setBubble(bubble, resourcePath, R.drawable.chatroom_bg_chat_msg_content, "chatRoomChatBubble",bubbleId);
        }
    }

    /**
     * Name plates follow the chat bubble steps with trans_1px as the fallback, and return at once
     * when the view has no context or the resource is null.
     */
    public static void applyPlate(View mPlate, AndroidResource resource, String bubbleId, boolean square) {
        if (mPlate == null) {
            return;
        }
        if (mPlate.getContext() == null || resource == null) {
            mPlate.setBackgroundResource(R.drawable.trans_1px);
            return;
        }
        String resourcePath = selectResourcePath(mPlate.getContext(), resource);
        if (StringUtils.isEmptyOrNullStr(resourcePath)) {
            mPlate.setBackgroundResource(R.drawable.trans_1px);
            return;
        }
        if (useSdcardBubble) {
            applyCachedBubble(mPlate, "/sdcard/Download/plate.png", "plate", bubbleId);
        }else {
            setBubbleBackground(mPlate, resourcePath, R.drawable.trans_1px, "plate", bubbleId, square);
        }
    }

    /**
     * Keys are the file path plus "_" plus resourceId. Values are soft references, so the garbage
     * collector may clear a drawable under memory pressure, and the next lookup then decodes the
     * file again. The 80 is only the initial capacity; drawNinePatch trims the map past 50
     * entries.
     */
    private static ConcurrentHashMap<String, SoftReference<NinePatchDrawable>> bubbleCache =
            new ConcurrentHashMap<>(80);

    private static void setBubble(View view, String resourcePath, @DrawableRes int defaultResId, String type, String resourceId) {
        setBubbleBackground(view, resourcePath, defaultResId, type, resourceId, false);
    }

    private static void setBubbleBackground(final View view, String resourcePath, @DrawableRes int defaultResId,final String type, final String resourceId, boolean square) {
        if (view == null) {
            return;
        }
        // The fallback is set first, so the view shows something while loading and keeps it if
        // loading fails, since the failure callback does nothing.
        view.setBackgroundResource(defaultResId);
        if (StringUtils.isEmptyOrNullStr(resourcePath)) {
            return;
        }
        if (!StringUtils.isEmptyOrNullStr(resourcePath) && ImageLoader.getInstance().getDiskCache() != null && ImageLoader.getInstance().getDiskCache().get(resourcePath) != null) {
            // Labelled block: when the disk cache file exists, it is drawn straight away and the
            // method returns. A missing file breaks out of the block and falls through to
            // downloading.
            file: {
                if (!ImageLoader.getInstance().getDiskCache().get(resourcePath).exists()) {
                    break file;
                }
                view.setTag(resourcePath);
                applyBubbleImage(view, ImageLoader.getInstance().getDiskCache().get(resourcePath).getPath(), type, resourceId, square);
                return;
            }
        }
        if (!StringUtils.isEmptyOrNullStr(resourcePath)) {
            // The tag records the URL this view last asked for. If the view is given another URL
            // before this download finishes, the tag no longer matches below and the result is
            // dropped.
            view.setTag(resourcePath);
            // cacheOnDisk(true) lets loadCachedBubble find the file afterwards. The loaded Bitmap
            // itself is not used; the nine-patch is decoded again from the cached file.
            ImageLoader.getInstance().loadImage(resourcePath, new DisplayImageOptions.Builder().cacheOnDisk(true).build(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
                    if (imageUri != null && imageUri.equals(view.getTag())) {
                        // square is not passed on here, so a freshly downloaded image is decoded
                        // with square false and not stored in bubbleCache. Later calls that find
                        // the file on disk pass square through.
                        loadCachedBubble(view, imageUri, type, resourceId);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    /**
     * Pre-decodes both white backgrounds without a view, so with square true they land in
     * bubbleCache under resourceId "". context must not be null, because there is no view to take
     * one from.
     */
    public static void applyDefaultBackgrounds(Context context) {
        BubbleHelper.applyWhiteBackground(context, null,"");
        BubbleHelper.applyWhiteBottomBackground(context,null,"");
    }

    /**
     * Checks the disk cache again and decodes only when the file is really present.
     */
    private static void loadCachedBubble(View view,String resourcePath,final String type, final String resourceId) {
        if (ImageLoader.getInstance().getDiskCache() != null && ImageLoader.getInstance().getDiskCache().get(resourcePath) != null && ImageLoader.getInstance().getDiskCache().get(resourcePath).exists()) {
            applyCachedBubble(view, ImageLoader.getInstance().getDiskCache().get(resourcePath).getPath(),type,resourceId);
        }
    }

    private static void applyCachedBubble(View view,String cachePath,final String type, final String resourceId) {
        drawNinePatch(view.getContext(), view, cachePath, type, resourceId, false);
    }

    private static void applyBubbleImage(View view, String path, String type, String resourceId, boolean square) {
        drawNinePatch(view.getContext(), view, path, type, resourceId, square);
    }

    /**
     * Decodes the file at path into a NinePatchDrawable and sets it as the view's background. When
     * square is true, a live entry in bubbleCache is reused at once. Otherwise decoding runs in
     * the RxUtils.io task, tied to the context's lifecycle when it provides one.
     */
    private static void drawNinePatch(Context context, View bubble, final String path, final String type,
                                      final String resourceId, boolean square) {
        if (StringUtils.isEmptyOrNullStr(path)) {
            return;
        }

        // key and tag hold the same string, for example /cache/a.9.png with resourceId 7 gives
        // /cache/a.9.png_7. key indexes bubbleCache; tag marks the view.
        final String key = path + "_" + resourceId;
        final String tag = path + "_" + resourceId;
        NinePatchDrawable ninePatchDrawable = null;

        SoftReference<NinePatchDrawable> entry = bubbleCache.get(key);
        // Without square the cache is never consulted, so the file is always decoded.
        if (square && entry != null) {
            ninePatchDrawable = entry.get();
        }
        if (ninePatchDrawable == null) {
            if (bubble != null) {
                // The tag is set before decoding starts, so onNext can tell whether a newer call
                // has claimed this view in the meantime.
                bubble.setTag(R.id.resourceOfNinePatchDrawable, tag);
            }
            RxUtils.io(asLifecycle(context == null ? bubble.getContext() : context), new RxUtils.RxSimpleTask() {
                @NonNull
                @Override
                public Object doSth(Object... params) {
                    Bitmap image = null;
                    try {
                        image = BitmapFactory.decodeFile(path);
                    } catch (OutOfMemoryError e) {
                        // decoding failed, handled as a missing image below
                    } catch (Exception e) {
                        // decoding failed, handled as a missing image below
                    }
                    if (image == null) {
                        // The empty string from getDefault is ignored by onNext because it is not
                        // a NinePatchDrawable, so on failure the view keeps its current
                        // background.
                        return getDefault();
                    }
                    NinePatchDrawable d = NinePatchChunk.create9PatchDrawable(context == null ? bubble.getContext() : context,
                            image, FileUtils.getFileName(path));

                    if (square) {
                        bubbleCache.put(key, new SoftReference<>(d));
                        // The map is trimmed once after each insert that pushes it past 50, so at
                        // 51 entries MapUtils.removeFirst drops one and the size returns to 50.
                        if (bubbleCache.size() > 50) {
                            MapUtils.removeFirst(bubbleCache);
                        }
                    }
                    return d == null ? getDefault() : d;
                }

                @Override
                public void onNext(@NonNull Object o) {
                    super.onNext(o);
                    if (o instanceof NinePatchDrawable) {
                        // Applies the drawable only while the view's tag still matches this
                        // request; a later call for another path or resourceId has replaced the
                        // tag and wins.
                        if (bubble != null && tag.equals(bubble.getTag(R.id.resourceOfNinePatchDrawable))) {
                            bubble.setBackground((NinePatchDrawable) o);
                        }
                    }
                }

                @Override
                public Object getDefault() {
                    return "";
                }
            });
        } else {
            if (bubble != null) {
                bubble.setTag(R.id.resourceOfNinePatchDrawable, tag);
                // newDrawable gives this view its own instance built from the cached drawable's
                // constant state, so the cached instance itself is never attached to a view.
                bubble.setBackground(ninePatchDrawable.getConstantState().newDrawable());
            }
        }
    }

    // the context itself when it provides a lifecycle, else null
    private static com.trello.rxlifecycle2.LifecycleProvider asLifecycle(Context context) {
        if (context != null && context instanceof com.trello.rxlifecycle2.LifecycleProvider) {
            return (com.trello.rxlifecycle2.LifecycleProvider) context;
        }
        return null;
    }

    /**
     * Buckets 0, 1 and 2 pick the 720, 1080 and 1440 variants; any other value gets the 1080 file.
     */
    private static String getWhiteBackgroundName(Context context) {
        int densityBucket = getScreenDensityBucket(context);
        switch (densityBucket) {
            case 0:
                return "chatroom_bg_dialog_user_720.9.png";
            case 1:
                return "chatroom_bg_dialog_user_1080.9.png";
            case 2:
                return "chatroom_bg_dialog_user_1440.9.png";
            case 3:
            default:
                return "chatroom_bg_dialog_user_1080.9.png";
        }
    }

    private static String getWhiteBottomBackgroundName(Context context){
        int densityBucket = getScreenDensityBucket(context);
        switch (densityBucket) {
            case 0:
                return "chatroom_bg_dialog_user_bottom_720.9.png";
            case 1:
                return "chatroom_bg_dialog_user_bottom_1080.9.png";
            case 2:
                return "chatroom_bg_dialog_user_bottom_1440.9.png";
            case 3:
            default:
                return "chatroom_bg_dialog_user_bottom_1080.9.png";
        }
    }

    /**
     * Returns null for a null resource, and the 2x path when there is no context to measure. A
     * 720-wide screen yields getOneX(), 1080 yields getTwoX(), and 1440 or more yields
     * getThreeX().
     */
    public static String selectResourcePath(Context context, AndroidResource resource) {
        if (resource == null) {
            return null;
        }
        if (context == null) {
            return resource.getTwoX();
        }
        int densityBucket = getScreenDensityBucket(context);
        switch (densityBucket) {
            case 0:
                return resource.getOneX();
            case 1:
                return resource.getTwoX();
            case 2:
                return resource.getThreeX();
            case 3:
            default:
                return resource.getTwoX();
        }
    }
    /**
     * Buckets by screen width from DeviceUtils: below 1080 is 0, 1080 to 1439 is 1, and 1440 and
     * above is 2.
     */
    private static int getScreenDensityBucket(Context context) {
        int screenWidth = DeviceUtils.getScreenWidth(context);
        if (screenWidth < 1080) {
            return 0;
        } else if (screenWidth >= 1080 && screenWidth < 1440) {
                return 1;
        } else if (screenWidth >= 1440) {
            return 2;
        } else {
            return 1;
        }
    }
}
