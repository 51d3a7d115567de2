/*
 * Contract for one banner page: createView builds the page view, and updateView fills it for a
 * real data position.
 */
package com.evmebex.widgets.banner;

import android.content.Context;
import android.view.View;

/**
 * One page of a ConvenientBanner: creates its view once and fills it for each data item.
 */
public interface BannerHolder<T> {

    View createView(Context context);

    void updateView(Context context, int position, T data);
}
