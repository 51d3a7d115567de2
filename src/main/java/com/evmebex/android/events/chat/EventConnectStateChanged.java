/*
 * Immutable event holding two connectivity flags, both fixed at construction.
 */
package com.evmebex.android.events.chat;

/**
 * Connectivity changed (NetworkStateReceiver): whether Wi-Fi and mobile data are available.
 */
public class EventConnectStateChanged {

    /**
     * Both flags false means neither Wi-Fi nor mobile data is available; both can be true at once.
     */
    private final boolean wifiAvailable;
    private final boolean mobileAvailable;

    public EventConnectStateChanged(boolean wifiAvailable, boolean mobileAvailable) {
        this.wifiAvailable = wifiAvailable;
        this.mobileAvailable = mobileAvailable;
    }

    public boolean isWifiAvailable() {
        return wifiAvailable;
    }

    public boolean isMobileAvailable() {
        return mobileAvailable;
    }
}
