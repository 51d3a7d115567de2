/*
 * A one-method factory interface whose implementations return a holder on each call.
 */
package com.evmebex.widgets.banner;

/**
 * Makes a new BannerHolder for each page of a ConvenientBanner.
 */
public interface PageHolderCreator {

    BannerHolder createHolder();
}
