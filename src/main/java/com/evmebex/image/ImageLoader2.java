package com.evmebex.image;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 外部通过ImageLoaderManager初始化，再通过builder链式加载
 */
@Deprecated
public interface ImageLoader2 {

    /*
     * ［初始化三方ImageLoad框架］
     */
    void init(Context context);

    /**
     * 加载图片
     */
    void load(@NonNull ImageLoaderOptions options);

    /**
     * 预加载图片
     */
    void preload(@NonNull ImageLoaderOptions options);

    /**
     * 清理工作
     */
    void release();
}
