/*
 * A one-method callback that receives the index of a clicked page.
 */
package com.evmebex.widgets.banner;

/**
 * Click on a page of a ConvenientBanner; position is the index in the data list.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
