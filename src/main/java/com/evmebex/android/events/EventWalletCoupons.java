/*
 * Carries no data; its sole member is an empty constructor.
 */
package com.evmebex.android.events;

/**
 * 优惠券
 */
public class EventWalletCoupons {
    public EventWalletCoupons(){}
}
