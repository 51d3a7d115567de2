/*
 * Gives the app one shared entry point for showing images, backed by Glide and by Universal Image
 * Loader, which init configures. Glide is reached both directly through GlideHelper and through
 * ImageLoaderManager with ImageLoaderOptions. init must run first: it stores the Context that the
 * blur and disk-cache methods use, and it sets up both ImageLoaderManager and Universal Image
 * Loader. Avatar, group and room loads first turn ids into a path with ImageHelper's path methods,
 * then hand it to a load variant; the variants differ in placeholder handling, sizing, caching and
 * cropping. Static helpers read and rewrite an "@..." size suffix such as "@1_800w_600h" on image
 * urls, and the methods at the end forward to these under other names.
 */
package com.evmebex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.GaussBlurUtils;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.env.AppPaths;
import com.evmebex.image.callback.BitmapLoadCallback;
import com.evmebex.image.glide.GlideLoaderContract;
import com.evmebex.image.glide.transformation.CircleBorderTransformation;
import com.evmebex.image.module.GlideHelper;
import com.evmebex.image.module.GlideRequest;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Lazily created singleton, so every caller shares one instance and the context stored by init.
 */
@Deprecated
public class ImageLoader3 extends ImageHelper {

    /**
     * Holds the instance so it is built only when get first reads INSTANCE; the JVM runs class
     * initialization once, so no locking is needed.
     */
    private static class InstanceHolder{
        private static final ImageLoader3  INSTANCE = new ImageLoader3();
    }

    public static final ImageLoader3 get(){
        return  InstanceHolder.INSTANCE;
    }

    public static ImageLoader3 getInstance() {
        return get();
    }

    /** Remote images go through UrlModel, so their requests carry the screen headers. */
    public boolean needsUrlModel(String url) {
        return isHttpUrl(url);
    }

    /**
     * Null until init runs; loadWithBlur passes it to GaussBlurUtils and clearDiskCache passes it
     * to Glide, so both need init first.
     */
    private Context context;

    /**
     * Call once before loading: the manager is initialized before Universal Image Loader, whose
     * ImageLoader singleton is configured only here.
     */
    public void init(Context context) {
        this.context = context;
        ImageLoaderManager.getInstance().init(context);

        // Universal Image Loader settings: three worker threads below normal priority, and LIFO so
        // the most recently queued image is served first. Only one size per image is kept in
        // memory, memory-cached images are limited to 480x800, and downloads use a 5000 ms connect
        // and 30000 ms read timeout. The disk cache lives under AppPaths.getRootPath() plus
        // "/cache/imageloader/"; 50 * 1024 * 1024 is 52,428,800 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheExtraOptions(480, 800).memoryCacheSizePercentage(60)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                // 50 Mb
                .diskCache(
                        new UnlimitedDiskCache(new File(AppPaths.getRootPath() +
                                "/cache/imageloader/"))).diskCacheFileCount(100)
                .denyCacheImageMultipleSizesInMemory()
                .imageDownloader(new BaseImageDownloader(context, 5000, 30000)) // connectTimeout
                // (5
                // s),
                // readTimeout
                // (30
                // s)
                // 超时时间
                .memoryCacheExtraOptions(480, 800)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        ImageLoader.getInstance().init(config);
        // Turns off Universal Image Loader's own log output.
        L.writeLogs(false);
    }

    /**
     * Returns the context stored by init, or null before init has run.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Only forwards; how the file is fetched and when callback fires is decided by
     * ImageLoaderManager.loadWithListener.
     */
    public void downloadFile(Context context, String url, GlideLoaderContract.DownloadCallback callback) {
        ImageLoaderManager.getInstance().loadWithListener(context, url, callback);
    }

    /**
     * Delivers the decoded image to callback instead of a view: success goes to onBitmapLoaded,
     * and failure goes to onDrawableLoaded with the error drawable, which may be null. A null
     * callback is allowed, and the result is then dropped.
     */
    public void loadBitmap(final String url, final BitmapLoadCallback callback) {
        ImageLoaderOptions options = new ImageLoaderOptions.OptionsBuilder(url)
                .setCenterCrop(true)
                .setTarget(new SimpleTarget() {

                    @Override
                    public void onResourceReady(@NonNull Object bitmap, @Nullable Transition transition) {
                        // Casts the resource, so this target relies on the manager decoding a
                        // Bitmap for a request built from a url alone.
                        deliverBitmap((Bitmap) bitmap, transition);
                    }

                    // Plain helper of the anonymous target, not a SimpleTarget override; it
                    // receives the already cast Bitmap.
                    public void deliverBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (null != callback) {
                            callback.onBitmapLoaded(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (null != callback) {
                            callback.onDrawableLoaded(errorDrawable);
                        }
                    }
                })
                .build();

        ImageLoaderManager.getInstance().load(options);
    }

    public void loadGroupImage(ImageView imageView, String groupId,
                               String imagePath, int loadingImg, int errorImg) {
        // getGroupImagePath from ImageHelper turns the group id and image path into the address
        // that is loaded.
        String path = getGroupImagePath(groupId, imagePath);
        loadImageChecked(path, imageView, loadingImg, errorImg);
    }

    public void loadUserImage(ImageView imageView, String imagePath,
                              String userId) {
        // The logged-in user's id from UserStore is passed along, and the default avatar picked
        // from userId serves as both loading and error image.
        String path = getUserImage(userId, UserStore.getHxUserId(), imagePath);
        int def_avatarId = getDefaultSmallAvatar(userId);
        loadImageChecked(path, imageView, def_avatarId, def_avatarId);
    }

    public void loadAvatar(ImageView imageView, String imagePath, String userId) {
        String path;
        // When StringUtils reports imagePath empty or null, the path is built from userId with an
        // empty image name; otherwise imagePath is used as given.
        if (StringUtils.isEmptyOrNullStr(imagePath)) {
            path = getUserImage(userId, UserStore.getHxUserId(), "");
        } else {
            path = imagePath;
        }
        // The default avatar comes from userId, as in loadUserImage. It is set directly first so
        // the view never shows a stale image while the request starts.
        int def_avatarId = getDefaultSmallAvatar(userId);
        imageView.setImageResource(def_avatarId);
        // loadWithDefault shows the default as a thumbnail request and as the error image, so a
        // failed or empty path ends on the same default.
        loadWithDefault(path, imageView, def_avatarId, def_avatarId);
    }

    /**
     * Same as loadAvatar, except that an empty imagePath falls back to imageFile, not an empty
     * name, when the user's path is built.
     */
    public void loadAvatarWithFile(ImageView imageView, String imagePath, String userId, String imageFile) {
        String path;
        if (StringUtils.isEmptyOrNullStr(imagePath)) {
            path = getUserImage(userId, UserStore.getHxUserId(), imageFile);
        } else {
            path = imagePath;
        }
        int def_avatarId = getDefaultSmallAvatar(userId);
        imageView.setImageResource(def_avatarId);
        loadWithDefault(path, imageView, def_avatarId, def_avatarId);
    }

    public void loadRoomAvatar(ImageView imageView, String roomId,
                               String imagePath) {
        String path = getRoomImagePath(roomId, imagePath);
        // Rooms use one fixed drawable for loading and error, not a default chosen per user.
        int defaultResId = R.drawable.unlogin_avatar;
        loadImageChecked(path, imageView, defaultResId, defaultResId);
    }

    public void loadUserFile(ImageView imageView, String userId,
                             String dirPath, String fileName) {
        // dirPath takes the slot that the other user loaders fill with the logged-in user id, and
        // the request goes through preloadImage, not a direct load.
        String path = getUserImage(userId, dirPath, fileName);
        int def_avatarId = getDefaultSmallAvatar(userId);
        preloadImage(path, imageView, def_avatarId, def_avatarId);
    }

    /**
     * Shows the image in target and a blurred copy in blurView. Only loadingImg is set on the
     * builder; errorImg and blurErrorImg are applied by the target itself on failure or on a null
     * bitmap. The blur reads the context field, so init must have run.
     */
    public void loadWithBlur(String url, ImageView target, ImageView blurView,
                             int loadingImg, int errorImg, int radius, int blurErrorImg) {
        ImageLoaderOptions options =
                new ImageLoaderOptions.OptionsBuilder(target, url)
                        .setPlaceholderResId(loadingImg)
                        .setCenterCrop(true)
                        .setTarget(new SimpleTarget() {
                            @Override
                            public void onResourceReady(@NonNull Object bitmap, @Nullable Transition transition) {
                                deliverBitmap((Bitmap) bitmap, transition);
                            }

                            public void deliverBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (null != resource) {
                                    target.setImageBitmap(resource);
                                    // GaussBlurUtils blurs with radius and fills blurView, while
                                    // target keeps the unblurred bitmap.
                                    GaussBlurUtils.blur(context, resource, blurView, radius);
                                } else {
                                    target.setImageResource(errorImg);
                                    blurView.setImageResource(blurErrorImg);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                target.setImageResource(errorImg);
                                blurView.setImageResource(blurErrorImg);
                            }
                        })
                        .build();
        ImageLoaderManager.getInstance().load(options);
    }

    /**
     * Identical to display; several of the forwarding methods below route through it.
     */
    public void loadImage(final String url, ImageView target, int loadingImg, int errorImg) {
        loadImageChecked(url, target, loadingImg, errorImg);
    }

    /** Width written in the url's size suffix (e.g. "@640w_480h"), 0 when it has none. */
    public int getImageWidth(String url) {
        return parseImageSize(url)[0];
    }

    /**
     * Loads the image at the given width, its height kept in the proportion of the url's size
     * suffix; without a width or a size suffix the image loads at its own size.
     */
    public void loadImageByWidth(String url, ImageView target, int placeholder, int width) {
        // Height follows the suffix's ratio using integer division: width 320 on "a.jpg@640w_480h"
        // gives 320 * 480 / 640 = 240, so the request is 320x240. Without a positive width or
        // suffix size, the full-size load runs with placeholder also used as the error image.
        int[] size = parseImageSize(url);
        if (width <= 0 || size[0] <= 0 || size[1] <= 0) {
            loadImage(url, target, placeholder, placeholder);
            return;
        }
        loadSizedImage(url, target, placeholder, placeholder, width, width * size[1] / size[0]);
    }

    public void display(String url, ImageView target, int loadingImg, int errorImg) {
        loadImageChecked(url, target, loadingImg, errorImg);
    }

    /**
     * 根据情况选择加载大像素图片或小像素尺寸的图片
     */
    public void loadImageOrSized(final String url, ImageView target, int loadingImg, int errorImg, boolean originalPic) {
        // When originalPic is false, the image is loaded at a fixed 50x50 size rather than at full
        // size.
        if (!originalPic) {
            // Goes through loadSized with the memory cache left on.
            loadSizedImage(url, target, loadingImg, errorImg,
                    50, 50);
        } else {
            loadImageChecked(url, target, loadingImg, errorImg);
        }
    }

    /**
     * 加载正方形缩略图
     */
    public void loadThumbnail(String url, ImageView imageView, int widthSize) {
        // Square request of widthSize by widthSize, with empty_photo shown while loading and on
        // error.
        loadSizedImage(url, imageView, R.drawable.empty_photo, R.drawable.empty_photo, widthSize, widthSize);
    }

    /**
     * Returns quietly when imageView is null. An empty url sets errorImg at once but does not
     * return, so the Glide request below still runs and takes over the view. The application
     * context from AppMaster ties the request to the app's lifecycle rather than a screen's, and
     * DiskCacheStrategy.ALL keeps both fetched data and decoded results on disk.
     */
    public void loadImageChecked(final String url, ImageView imageView, int loadingImg, int errorImg){
        if (null == imageView) {
            return;
        }

        if(StringUtils.isEmptyOrNullStr(url)){
            imageView.setImageResource(errorImg);
        }
        GlideHelper.with(AppMaster.getInstance().getAppContext()).load(url)
                .placeholder(loadingImg)
                .error(errorImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * The bare load: no placeholder or error drawable is set, only full disk caching, and a null
     * imageView is ignored.
     */
    public void loadOriginal(String url, ImageView imageView) {
        if (null == imageView) {
            return;
        }
        GlideHelper.with(AppMaster.getInstance().getAppContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * The placeholder argument is applied only as the error image; no drawable is set for the
     * loading phase.
     */
    public void loadWithPlaceholder(String url, ImageView imageView, @DrawableRes int placeholder) {
        if (null == imageView) {
            return;
        }
        GlideHelper.with(AppMaster.getInstance().getAppContext())
                .load(url)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * An empty url sets errorImg first, but the request still runs. Decoding prefers ARGB_8888,
     * and isCircle adds CircleBorderTransformation. No disk cache strategy is set, so Glide's
     * default applies here, unlike in loadImageChecked.
     */
    public void loadWithOptions(String url, ImageView imageView, boolean isCircle, int loadingImg, int errorImg) {
        if (null == imageView) {
            return;
        }
        if(StringUtils.isEmptyOrNullStr(url)){
            imageView.setImageResource(errorImg);
        }
        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        if (isCircle) {
            options.transform(new CircleBorderTransformation());
        }
        GlideHelper.with(AppMaster.getInstance().getAppContext())
                .load(url)
                .apply(options)
                .placeholder(loadingImg)
                .error(errorImg)
                .into(imageView);
    }

    /**
     * Hands the options to ImageLoaderManager.preload with cross-fade off; what preload does with
     * imageView is up to the manager.
     */
    public void preloadImage(final String url, ImageView imageView, int loadingImg, int errorImg) {
        ImageLoaderOptions options =
                new ImageLoaderOptions.OptionsBuilder(imageView, url)
                        .setPlaceholderResId(loadingImg)
                        .setErrorResId(errorImg)
                        .setCrossFade(false)
                        .build();
        ImageLoaderManager.getInstance().preload(options);
    }

    /**
     * loadingImg is loaded as its own Glide request for the drawable id and attached as thumbnail,
     * so it shows until the main image arrives, and errorImg covers failure. As in
     * loadImageChecked, an empty url sets errorImg and the request still runs.
     */
    public void loadWithDefault(String url, ImageView imageView, int loadingImg, int errorImg) {
        if(null == imageView){
            return;
        }
        if(StringUtils.isEmptyOrNullStr(url)){
            imageView.setImageResource(errorImg);
        }
        // Boxing the id makes Glide take it as a drawable resource model.
        GlideRequest<Drawable> builder = GlideHelper.with(AppMaster.getInstance().getAppContext()).load(Integer.valueOf(loadingImg));

        GlideHelper.with(AppMaster.getInstance().getAppContext()).load(url)
                .error(errorImg)
                .thumbnail(builder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void loadSizedImage(final String url, ImageView target, int loadingImg, int errorImg, int width, int height) {

        // forbiddenCache false keeps the memory cache in use.
        loadSized(url, target, false, loadingImg, errorImg, width, height);

    }

    /**
     * forbiddenCache true makes the manager skip the memory cache. The request asks for the DATA
     * disk strategy at the given width and height, and the placeholder and error ids go into the
     * options for the manager to apply.
     */
    public void loadSized(String url, ImageView target, boolean forbiddenCache, int loadingImg, int errorImg, int width, int height) {
        ImageLoaderOptions options =
                new ImageLoaderOptions.OptionsBuilder(target, url)
                        .setSkipMemoryCache(forbiddenCache)
                        .setPlaceholderResId(loadingImg)
                        .setErrorResId(errorImg)
                        .setDiskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.DATA)
                        .setSize(width, height)
                        .build();
        ImageLoaderManager.getInstance().load(options);
    }

    public void loadWithProgress(String url, ImageView target, int loadingImg, int errorImg, int width, int height,
                                 TextView progressText, ProgressBar progressBar) {
        // Same options as loadSized without the cache settings;
        // ImageLoaderManager.loadWithProgress is given progressText and progressBar to update.
        ImageLoaderOptions options =
                new ImageLoaderOptions.OptionsBuilder(target, url)
                        .setPlaceholderResId(loadingImg)
                        .setErrorResId(errorImg)
                        .setSize(width, height)
                        .build();
        ImageLoaderManager.getInstance().loadWithProgress(options, progressText, progressBar);
    }

    /**
     * The forbiddenCache argument is what turns circle cropping on; no memory-cache option is set
     * here. Cross-fade is off, and the DATA disk strategy is requested.
     */
    public void loadSizedCircle(String url, ImageView target, boolean forbiddenCache, int loadingImg, int errorImg, int width, int height) {
        ImageLoaderOptions options =
                new ImageLoaderOptions.OptionsBuilder(target, url)
                        .setCircleCrop(forbiddenCache)
                        .setPlaceholderResId(loadingImg)
                        .setErrorResId(errorImg)
                        .setCrossFade(false)
                        .setSize(width, height)
                        .setDiskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.DATA)
                        .build();
        ImageLoaderManager.getInstance().load(options);
    }

    /**
     * Builds options from the File itself, with disk caching set to NONE so the local image is not
     * copied into the disk cache, and with cross-fade off.
     */
    public void loadLocalFile(File file, ImageView target, int loadingImg, int errorImg) {
        ImageLoaderOptions options =
                new ImageLoaderOptions.OptionsBuilder(target, file)
                        .setPlaceholderResId(loadingImg)
                        .setCrossFade(false)
                        .setErrorResId(errorImg)
                        .setDiskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.NONE)
                        .build();
        ImageLoaderManager.getInstance().load(options);
    }

    public void loadFileOrUrl(File file, String url, boolean useUrl, ImageView target, String signature, int loadingImg, int errorImg) {
        // Picks url when useUrl is true or file is null, and file otherwise: useUrl false with a
        // file given loads the file, while useUrl false with a null file loads url.
        Object paramObj = useUrl || null == file ? url : file;
        // The MD5 of signature becomes the request signature, so the same model with a new
        // signature string is fetched again, while an unchanged one reuses the cache. target is
        // not checked for null here.
        GlideHelper.with(AppMaster.getInstance().getAppContext()).load(paramObj)
                .signature(new ObjectKey(MD5Util.getMD5String(signature)))
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(loadingImg)
                .error(errorImg)
                .into(target);
    }


    /**
     * Rewrites the size segments after the last "@" to fit maxWidth and maxHeight, keeping the
     * aspect ratio and every other segment. Example: "a.jpg@1_800w_600h" with 400 and 400 parses
     * to 800x600 at indexes 1 and 2; width is not below height, so scale is 400 / 800 = 0.5,
     * giving "a.jpg@1_400w_300h". Any case it cannot handle returns originalUrl unchanged.
     */
    public static String resizeImageUrl(String originalUrl, int maxWidth, int maxHeight) {

        // Both static size helpers lock ImageLoader3.class, so calls from different threads run
        // one at a time; the nested parseImageSize call re-enters the same lock.
        synchronized (ImageLoader3.class) {

            if (StringUtils.isEmpty(originalUrl) || maxWidth <= 0 || maxHeight <= 0) {
                return originalUrl;
            }
            // Only the last "@" starts the suffix; an earlier "@" stays in urlHead.
            int parmsStartIndex = originalUrl.lastIndexOf("@");
            //无后缀的图片，无需处理
            if (parmsStartIndex == -1) {
                return originalUrl;
            }

            String urlHead = originalUrl.substring(0, parmsStartIndex);

            String urlParams = originalUrl.substring(parmsStartIndex + 1, originalUrl.length());

            if (StringUtils.isEmpty(urlParams)) {
                return originalUrl;
            }

            String[] params = urlParams.split("_");
            if (null == params) {
                return originalUrl;
            }

            int origWidth = 0;
            int origHeight = 0;
            int origHeightIndex = -1;
            int origWidthIndex = -1;

            int[] origSize = parseImageSize(originalUrl);
            if (origSize.length == 4) {
                origWidth = origSize[0];
                origHeight = origSize[1];
                origWidthIndex = origSize[2];
                origHeightIndex = origSize[3];
            }

            // Both sizes must be positive, and both size segments must come after the first one.
            // For "a.jpg@800w_600h" the width index is 0, so the url is returned as is, because
            // index 0 is always copied back unchanged.
            if (origHeight <= 0 || origWidth <= 0
                    || maxHeight <= 0 || maxWidth <= 0
                    || origHeightIndex <= 0 || origWidthIndex <= 0) {
                return originalUrl;
            }

            float scale;


            //宽度优先  按照图片原有宽高比进行缩放
            if (origWidth >= origHeight) {
                scale = (float) maxWidth / (float) origWidth;
            } else {
                scale = (float) maxHeight / (float) origHeight;
            }

            if (scale <= 0) {
                scale = 1;
            }

            //按宽高比例去缩放缩略图
            int resizeWidth = (int) ((float) origWidth * scale);
            int resizeHeight = (int) ((float) origHeight * scale);

            // A thin image can truncate to 0: 1000x1 with maxWidth 100 gives height 0.1, cast to
            // 0, and the url is then left alone.
            if (resizeHeight <= 0 || resizeWidth <= 0) {
                return originalUrl;
            }

            // Rebuilds the suffix from params in order; empty segments from a doubled "_" are
            // dropped, so "a@1__800w_600h" comes back without the empty slot.
            for (int i = 0; i < params.length; i++) {
                if (StringUtils.isEmpty(params[i])) {
                    continue;
                }
                if (i == 0) {
                    urlHead += "@" + (params[0]);
                } else if (i == origHeightIndex) {
                    urlHead += "_" + (resizeHeight) + "h";
                } else if (i == origWidthIndex) {
                    urlHead += "_" + (resizeWidth) + "w";
                } else {
                    urlHead += "_" + (params[i]);
                }
            }
            return urlHead;
        }
    }

    /**
     * Returns [width, height, widthIndex, heightIndex] read from the "_"-separated segments after
     * the last "@"; "a.jpg@640w_480h" gives [640, 480, 0, 1]. A segment ending in "h" gives the
     * height and one ending in "w" gives the width; if either repeats, the later one wins.
     */
    public static int[] parseImageSize(String url) {

        synchronized (ImageLoader3.class) {
            // Early returns give all zeros, so both indexes read 0 there, while a parsed suffix
            // with no size segment leaves them at -1. Callers should check that the sizes are
            // positive before trusting an index, as resizeImageUrl does.
            int[] result = new int[4];
            if (StringUtils.isEmpty(url)) {
                return result;
            }
            int parmsStartIndex = url.lastIndexOf("@");
            //无后缀的图片，无需处理
            if (parmsStartIndex == -1) {
                return result;
            }

            String urlParams = url.substring(parmsStartIndex + 1, url.length());

            if (StringUtils.isEmpty(urlParams)) {
                return result;
            }

            String[] params = urlParams.split("_");
            if (null == params) {
                return result;
            }
            int srcWidth = 0;
            int srcHeight = 0;
            int origWidthIndex = -1;
            int origHeightIndex = -1;

            //判断是否有图片尺寸
            for (int i = 0; i < params.length; i++) {
                if (StringUtils.isEmpty(params[i])) {
                    continue;
                }
                // A segment such as "abcw" throws NumberFormatException and is skipped, keeping
                // any earlier value; a bare "w" leaves temp empty and is skipped too. "-5w" parses
                // to -5, which callers treat as no size.
                try {
                    if (params[i].endsWith("h")) {
                        String temp = params[i].substring(0, params[i].length() - 1);
                        if (!StringUtils.isEmpty(temp)) {
                            srcHeight = Integer.parseInt(temp);
                            origHeightIndex = i;
                        }
                    } else if (params[i].endsWith("w")) {
                        String temp = params[i].substring(0, params[i].length() - 1);
                        if (!StringUtils.isEmpty(temp)) {
                            srcWidth = Integer.parseInt(temp);
                            origWidthIndex = i;
                        }
                    }
                } catch (Exception e) {
                    // not a numeric size segment, skip it
                }
            }

            result[0] = srcWidth;
            result[1] = srcHeight;
            result[2] = origWidthIndex;
            result[3] = origHeightIndex;

            return result;
        }
    }

    /**
     * Blocks the caller until Glide delivers a bitmap for a 140x140 target, so it must not run on
     * the main thread, where Glide's get() refuses to wait. Returns null for an empty url, and a
     * failed load surfaces as ExecutionException.
     */
    public static Bitmap loadBitmapSync(Context context, String url)
            throws InterruptedException, ExecutionException {
        if (StringUtils.isEmptyOrNullStr(url)) return null;
        return GlideHelper.with(context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).submit(140, 140).get();
    }

    /**
     * Drops everything from the last "@": "a.jpg@1_400w" becomes "a.jpg", and empty or suffix-free
     * urls come back unchanged.
     */
    public static String stripSizeSuffix(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        int index = url.lastIndexOf("@");
        if (index == -1) {
            return url;
        }
        return url.substring(0, index);
    }

    /**
     * pause, resume and release only forward to ImageLoaderManager; onActivityPause and
     * onActivityResume below reach them too.
     */
    public void pause(Context context) {
        ImageLoaderManager.getInstance().pause(context);
    }

    public void resume(Context context) {
        ImageLoaderManager.getInstance().resume(context);
    }

    public void release() {
        ImageLoaderManager.getInstance().release();
    }

    // Callers name these loads in another form; each one forwards to the load above that does it.

    public void onActivityResume(Context context) {
        resume(context);
    }

    public void onActivityPause(Context context) {
        pause(context);
    }

    /** Empties the image disk caches; touches files, so call it off the main thread. */
    public void clearDiskCache() {
        // Needs init to have set context; Glide's disk cache is cleared before Universal Image
        // Loader's.
        com.bumptech.glide.Glide.get(context).clearDiskCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    public String getAvatarUrl(String userId, String loginUserId, String encodeCuttedImgUrl) {
        return getUserImage(userId, loginUserId, encodeCuttedImgUrl);
    }

    public String getUserAvatarUrl(String userId, String loginUserId, String encodeCuttedImgUrl) {
        return getUserImage(userId, loginUserId, encodeCuttedImgUrl);
    }

    /** Avatar of a user who is not the logged-in one (strangers, public accounts). */
    public String getPublicAvatarUrl(String userId, String cuttedImgUrl) {
        return getUserFilePath(userId, cuttedImgUrl);
    }

    /**
     * With two arguments this resolves a group path through getGroupImagePath, unlike the
     * three-argument getAvatarUrl above, which resolves a user image.
     */
    public String getAvatarUrl(String groupId, String cuttedImgUrl) {
        return getGroupImagePath(groupId, cuttedImgUrl);
    }

    public String getGroupAvatarUrl(String groupId, String cuttedImgUrl) {
        return getGroupImagePath(groupId, cuttedImgUrl);
    }

    public String getImageUrl(String groupId, String cuttedImgUrl) {
        return getGroupImagePath(groupId, cuttedImgUrl);
    }

    public String roomAvatarUrl(String roomId, String roomImgUrl) {
        return getRoomImagePath(roomId, roomImgUrl);
    }

    public String getThumbnailUrl(String url, int maxWidth, int maxHeight) {
        return resizeImageUrl(url, maxWidth, maxHeight);
    }

    public int getDefaultAvatar(String userId) {
        return getDefaultSmallAvatar(userId);
    }

    public int getDefaultAvatarId(String userId) {
        return getDefaultSmallAvatar(userId);
    }

    public int getDefaultAvatarRes(String userId) {
        return getDefaultSmallAvatar(userId);
    }

    public void loadAvatar(ImageView imageView, String imagePath, String userId, String imageFile) {
        loadAvatarWithFile(imageView, imagePath, userId, imageFile);
    }

    /**
     * The avatar stored for userId, with updateTime as its cache tag and the given placeholders.
     */
    public void loadAvatar(ImageView imageView, String userId, String updateTime, int loadingImg, int errorImg) {
        // updateTime goes into the third argument of getUserImage, the slot other avatar loaders
        // fill with an image path or file name, and the result loads through loadImageChecked with
        // the given placeholders.
        loadImage(getUserImage(userId, UserStore.getHxUserId(), updateTime), imageView, loadingImg, errorImg);
    }

    public void loadUserAvatar(ImageView imageView, String userId, String loginUserId, String fileName) {
        // loginUserId lands in loadUserFile's dirPath, so the request runs through preloadImage.
        loadUserFile(imageView, userId, loginUserId, fileName);
    }

    /**
     * The user's avatar; imagePath when given, else the one stored for userId.
     */
    public void displayAvatar(ImageView imageView, String userId, String imagePath) {
        // The arguments are reordered: this method takes userId before imagePath, while loadAvatar
        // takes imagePath first.
        loadAvatar(imageView, imagePath, userId);
    }

    public void displayAvatar(ImageView imageView, String userId, String loginUserId, String fileName) {
        loadUserFile(imageView, userId, loginUserId, fileName);
    }

    public void displayAvatar(String url, ImageView target, int loadingImg, int errorImg) {
        loadImageChecked(url, target, loadingImg, errorImg);
    }

    public void loadGroupAvatar(ImageView imageView, String groupId, String imagePath, int loadingImg, int errorImg) {
        loadGroupImage(imageView, groupId, imagePath, loadingImg, errorImg);
    }

    public void displayImage(String url, ImageView target, int loadingImg, int errorImg) {
        display(url, target, loadingImg, errorImg);
    }

    public void displayImage(String url, ImageView target, int widthSize) {
        // Unlike the four-argument displayImage, an int alone means a square thumbnail of that
        // size with empty_photo as placeholder.
        loadThumbnail(url, target, widthSize);
    }

    public void display(String url, ImageView target, int widthSize) {
        loadThumbnail(url, target, widthSize);
    }

    public void displayImage(File file, ImageView target, int loadingImg, int errorImg) {
        loadLocalFile(file, target, loadingImg, errorImg);
    }

    public void displayImage(String url, ImageView target, boolean forbiddenCache, int loadingImg, int errorImg, int width, int height) {
        loadSized(url, target, forbiddenCache, loadingImg, errorImg, width, height);
    }

    /**
     * displayImage with a File and url, displayCachedImage and loadGift are the same call: the
     * file or url chosen by loadFileOrUrl, keyed by the MD5 of signature.
     */
    public void displayImage(File file, String url, boolean useUrl, ImageView target, String signature, int loadingImg, int errorImg) {
        loadFileOrUrl(file, url, useUrl, target, signature, loadingImg, errorImg);
    }

    public void displayCachedImage(File file, String url, boolean useUrl, ImageView target, String signature, int loadingImg, int errorImg) {
        loadFileOrUrl(file, url, useUrl, target, signature, loadingImg, errorImg);
    }

    public void loadGift(File file, String url, boolean useUrl, ImageView target, String signature, int loadingImg, int errorImg) {
        loadFileOrUrl(file, url, useUrl, target, signature, loadingImg, errorImg);
    }

    public void displayImageWithFallback(String url, ImageView target, int loadingImg, int errorImg) {
        // Uses loadWithDefault, so loadingImg shows as a thumbnail request rather than as a
        // placeholder.
        loadWithDefault(url, target, loadingImg, errorImg);
    }

    public void displayImageWithProgress(String url, ImageView target, int loadingImg, int errorImg, int width, int height,
                                         TextView progressText, ProgressBar progressBar) {
        loadWithProgress(url, target, loadingImg, errorImg, width, height, progressText, progressBar);
    }

    public void loadIcon(String url, ImageView target, int loadingImg, int errorImg) {
        loadImage(url, target, loadingImg, errorImg);
    }

    public void load(String url, ImageView target) {
        // With no ids this is loadOriginal. In the overloads below, plain ids go to
        // loadImageChecked, a trailing boolean picks full size or 50x50, and a leading boolean
        // picks circle cropping.
        loadOriginal(url, target);
    }

    public void load(String url, ImageView target, int loadingImg, int errorImg) {
        loadImage(url, target, loadingImg, errorImg);
    }

    public void load(String url, ImageView target, int loadingImg, int errorImg, boolean originalPic) {
        loadImageOrSized(url, target, loadingImg, errorImg, originalPic);
    }

    public void load(String url, ImageView target, boolean isCircle, int loadingImg, int errorImg) {
        loadWithOptions(url, target, isCircle, loadingImg, errorImg);
    }

    /**
     * Both names forward to downloadFile and so to ImageLoaderManager.loadWithListener.
     */
    public void downloadFileAsync(Context context, String url, GlideLoaderContract.DownloadCallback callback) {
        downloadFile(context, url, callback);
    }

    public void downloadImage(Context context, String url, GlideLoaderContract.DownloadCallback callback) {
        downloadFile(context, url, callback);
    }
}
