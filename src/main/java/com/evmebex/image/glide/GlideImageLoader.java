/*
 * Loads images through Glide from options objects. load, preload and loadWithProgress each build a
 * RequestBuilder and hand it to applyThumbnailAndTarget, which adds a thumbnail and starts the
 * load into the target. To build it, the request manager comes from the target view's context or
 * the init context, loadSource picks the source and buildRequestOptions supplies the settings.
 * downloadFile fetches the original-size file with a blocking call, and downloadFileAsync runs it
 * on an I/O thread and reports on the main thread. init must run first, since the stored context
 * backs non-Activity requests and release.
 */
package com.evmebex.image.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.image.ImageLoader3;
import com.evmebex.image.ImageLoaderOptions;
import com.evmebex.image.R;
import com.evmebex.image.gif.ProgressModelLoader;
import com.evmebex.image.glide.transformation.CircleBorderTransformation;
import com.evmebex.image.module.StaticUrlSource;
import com.evmebex.image.module.UrlModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.ExecutionException;

@Deprecated
public class GlideImageLoader implements GlideLoaderContract {
    /**
     * Context stored by init. It stands in whenever a request has no target view, for every
     * non-Activity context passed to getRequestManager, and for the disk-cache clear in release.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void load(final ImageLoaderOptions options) {
        // buildRequest returns null when no request manager can be had, for example for a
        // finishing Activity; the load is then dropped without any notice.
        RequestBuilder builder = buildRequest(options);
        if (builder != null) {
            applyThumbnailAndTarget(true, builder, options);
        }
    }

    @Override
    public void preload(final ImageLoaderOptions options) {
        RequestBuilder builder = buildRequest(options);
        if (builder != null) {
            applyThumbnailAndTarget(false, builder, options);
        }
    }


    @Override
    public void loadWithProgress(final ImageLoaderOptions options, final TextView textView, final ProgressBar progressBar) {
        final Context context = resolveContext(options);
        RequestBuilder builder = null;
        // Only sources that need a UrlModel get the ProgressModelLoader, which reports to a
        // ProgressHandler driving textView and progressBar; other sources load with no progress
        // updates, and the listener below still hides both views at the end.
        if (ImageLoader3.getInstance().needsUrlModel(options.getImageUrl())) {
            builder = buildRequestWithModel(options, new ProgressModelLoader(new ProgressHandler(context, textView, progressBar)));
        } else {
            builder = buildRequest(options);
        }
        if (builder != null) {
            // Both callbacks hide the progress views, and a failure also shows a toast. Returning
            // false leaves Glide's own handling in place, so the error drawable or the resource
            // still reaches the target.
            builder.listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                    ToastUtil.show(context, R.string.a_0954);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
            applyThumbnailAndTarget(true, builder, options);
        }

    }

    private void applyThumbnailAndTarget(boolean load, RequestBuilder builder, final ImageLoaderOptions options) {

        // A non-zero ratio wins over a thumbnail URL: 0.25 decodes the same source at a quarter of
        // the target size first, while with ratio 0 a separate request for the URL is loaded as
        // the thumbnail.
        if (options.getThumbnail() != null) {
            if (options.getThumbnail().getRatio() != 0) {
                builder.thumbnail(options.getThumbnail().getRatio());
            } else if (options.getThumbnail().getUrl() != null) {
                builder.thumbnail(getRequestManager(resolveContext(options)).load(options.getThumbnail().getUrl()));
            }
        }
        // An explicit Target wins over the target view. The view is cast to ImageView, so any
        // other view type throws ClassCastException; with neither set, into is never called and
        // nothing loads.
        if (options.getTarget() != null) {
            builder.into(options.getTarget());
        } else {
            View targetView = options.getTargetView();
            if (targetView != null) {
                builder.into(((ImageView) targetView));
            }
        }
    }


    public File downloadFile(final Context context, final String url) {
        Object dataModel = url;
        // Target.get blocks until the download ends, so on the main thread this only shows a toast
        // and returns null; downloadFileAsync calls it from an I/O thread instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtil.s(ImageLoader3.getInstance().getContext(), "you should call getBimap in thread!");
        } else {
            if (ImageLoader3.getInstance().needsUrlModel(url)) {
                dataModel = new UrlModel(url);
            }
            // SIZE_ORIGINAL on both sides keeps the source's own size. The model is the bare URL
            // string unless needsUrlModel asks for a UrlModel wrapper.
            FutureTarget<File> target = getRequestManager(context).download(dataModel).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            try {
                // Interruption and load failure are only printed; both fall through to the null
                // return.
                return target.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    public void downloadFileAsync(final Context context, final String url, final DownloadCallback callback) {
        // The work runs on the I/O scheduler, so the main-thread guard in downloadFile does not
        // trip, and results arrive on the main thread. A null file becomes an error that reaches
        // callback.onError; the onComplete sent after it is dropped by the emitter, which ignores
        // events after a terminal one.
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                File file = downloadFile(context, url);
                if (file != null) {
                    e.onNext(file);
                } else {
                    e.onError(new Throwable("file is empty"));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File file) {
                        deliverFile(file);
                    }

                    private void deliverFile(File file) {
                        if (callback != null) {
                            callback.onSuccess(file);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * For an Activity, a manager is returned only while it is not finishing, else null. Any other
     * context is ignored in favour of the init context. Exceptions from Glide.with are printed and
     * also yield null.
     */
    public RequestManager getRequestManager(Context context) {
        RequestManager manager = null;
        try {
            if ((context instanceof Activity)) {
                if (!((Activity) context).isFinishing()) {
                    manager = Glide.with(context);
                }
                return manager;
            } else {
                return Glide.with(this.context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same finishing-Activity check as getRequestManager, but a non-Activity context is passed to
     * Glide.get as given rather than swapped for the init context.
     */
    public Glide getGlide(Context context) {
        if ((context instanceof Activity)) {
            if (!((Activity) context).isFinishing()) {
                return Glide.get(context);
            }
        } else {
            return Glide.get(context);
        }
        return null;
    }

    /**
     * Preferring the view's context ties the request to the lifecycle of the Activity or context
     * that owns the view.
     */
    private Context resolveContext(ImageLoaderOptions options) {
        View view = options.getTargetView();
        if (view != null) {
            return view.getContext();
        } else {
            return this.context;
        }
    }


    public RequestBuilder buildRequest(ImageLoaderOptions options) {
        RequestManager manager = getRequestManager(resolveContext(options));
        if (manager != null) {
            RequestOptions requestOptions = buildRequestOptions(options);
            RequestBuilder builder;
            // The decode type follows the flags as written: onlyBitmap or centerCrop selects
            // asBitmap, and otherwise asDrawable is used.
            builder = (options.isOnlyBitmap() || options.isCenterCrop()) ?
                    manager.asBitmap() : manager.asDrawable();
            // The source is set before the options are applied; both act on the same builder,
            // which is returned for listener and target setup.
            loadSource(builder, options);
            builder.apply(requestOptions);
            return builder;
        }
        return null;
    }

    public RequestBuilder buildRequestWithModel(ImageLoaderOptions options, ModelLoader modelLoader) {
        RequestManager manager = getRequestManager(resolveContext(options));
        if (manager != null) {
            RequestOptions requestOptions = buildRequestOptions(options);
            RequestBuilder builder;
            builder = (options.isOnlyBitmap() || options.isCenterCrop()) ?
                    manager.asBitmap() : manager.asDrawable();
            loadSourceWithModel(builder, options, modelLoader);
            builder.apply(requestOptions);
            return builder;
        }
        return null;
    }


    /**
     * Source precedence: a non-empty URL first (StaticUrlSource when preloading and UrlModel
     * otherwise if needsUrlModel, else the plain string), then a cache file that exists, then raw
     * bytes, and last the priority value as the model. For example, an empty URL, a cache file not
     * on disk and null bytes fall through to getPriority.
     */
    public RequestBuilder loadSource(RequestBuilder builder, ImageLoaderOptions options) {
        if (!TextUtils.isEmpty(options.getImageUrl())) {
            if (ImageLoader3.getInstance().needsUrlModel(options.getImageUrl())) {
                if (options.isPreload()) {
                    return builder.load(new StaticUrlSource(options.getImageUrl()));
                } else {
                    return builder.load(new UrlModel(options.getImageUrl()));
                }
            } else {
                return builder.load(options.getImageUrl());
            }
        } else if (options.getCacheFile() != null && options.getCacheFile().exists()) {
            return builder.load(options.getCacheFile());
        } else if (options.getImageBytes() != null) {
            return builder.load(options.getImageBytes());
        } else {
            return builder.load(options.getPriority());
        }
    }

    /**
     * Follows the same URL and cache-file precedence as loadSource, but image bytes are not
     * considered, so without a URL or an existing file it falls straight to getPriority.
     */
    public RequestBuilder loadSourceWithModel(RequestBuilder builder, ImageLoaderOptions options, ModelLoader modelLoader) {
        builder.load(modelLoader);
        if (!TextUtils.isEmpty(options.getImageUrl())) {
            if (ImageLoader3.getInstance().needsUrlModel(options.getImageUrl())) {
                if (options.isPreload()) {
                    return builder.load(new StaticUrlSource(options.getImageUrl()));
                } else {
                    return builder.load(new UrlModel(options.getImageUrl()));
                }
            } else {
                return builder.load(options.getImageUrl());
            }
        } else if (options.getCacheFile() != null && options.getCacheFile().exists()) {
            return builder.load(options.getCacheFile());
        } else {
            return builder.load(options.getPriority());
        }
    }


    private RequestOptions buildRequestOptions(ImageLoaderOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.skipMemoryCache(options.isOnlyRetrieveFromCache());
        // Each dimension passes through resolveSize, so a size of 300 by 0 overrides to 300 wide
        // and the original height.
        if (options.getSize() != null) {
            View view = options.getTargetView();
            int w = resolveSize(options.getSize().getWidth(), view);
            int h = resolveSize(options.getSize().getHeight(), view);
            Log.i("tag ", "load params " + options.getSize().getWidth() + "  : " + options.getSize().getHeight());
            requestOptions.override(w, h);
        }
        if (options.getPlaceholderResId() > 0) {
            requestOptions.placeholder(options.getPlaceholderResId());
        }

        // Glide keeps one placeholder, so a drawable set here replaces a resource id set above;
        // the error pair below works the same way.
        if (options.getPlaceholderDrawable() != null) {
            requestOptions.placeholder(options.getPlaceholderDrawable());
        }

        if (options.getErrorResId() > 0) {
            requestOptions.error(options.getErrorResId());
        }

        if (options.getErrorDrawable() != null) {
            requestOptions.error(options.getErrorDrawable());
        }

        if (options.isSkipMemoryCache()) {
            requestOptions.fitCenter();
        }

        if (options.getDecodeFormat() != null) {
            requestOptions.format(options.getDecodeFormat());
        }

        // Circle cropping uses CircleBorderTransformation built with its no-argument constructor
        // rather than Glide's CircleCrop.
        if (options.isCircleCrop()) {
            requestOptions.transform(new CircleBorderTransformation());
        }

        // A null strategy, like any value not matched below, gets AUTOMATIC; the other four map
        // one to one onto Glide's strategies.
        ImageLoaderOptions.DiskCacheStrategy strategy = options.getDiskCacheStrategy();
        if (strategy == null) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        } else {
            switch (strategy) {
                case All:
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    break;
                case NONE:
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                    break;
                case DATA:
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                    break;
                case RESOURCE:
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    break;
                default:
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    break;
            }
        }


        return requestOptions;
    }


    @Override
    public void pauseRequests(Context context) {
        RequestManager requestManager = getRequestManager(context);
        // Pausing and resuming act on whatever manager getRequestManager resolves, so a
        // non-Activity context controls the init context's requests; with no manager nothing
        // happens.
        if (requestManager != null) {
            requestManager.pauseRequests();
        }
    }

    @Override
    public void resumeRequests(Context context) {
        RequestManager requestManager = getRequestManager(context);
        if (requestManager != null) {
            requestManager.resumeRequests();
        }
    }

    @Override
    public void release() {
        // Glide's clearDiskCache must not run on the main thread, so from there the clear moves to
        // a new thread; other threads clear directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getGlide(context).clearDiskCache();
                }
            }) {
            }.start();

        } else {
            getGlide(context).clearDiskCache();
        }
    }

    private int resolveSize(int size, View targetView) {
        //未指定尺寸时按原图尺寸加载
        if (size <= 0) {
            return Target.SIZE_ORIGINAL;
        }
        return size;
    }

}
