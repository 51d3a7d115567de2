/*
 * Names WiFi and mobile network kinds and groups each under a generation category such as 2G, 3G
 * or 4G.
 */
package com.evmebex.im.sdk.constant;

public enum NetworkType {

    WiFi("WiFi"),
    GPRS("2G"),
    EDGE("2G"),
    UMTS("3G"),
    CDMA("2G"),
    EVDO_0("3G"),
    EVDO_A("3G"),
    CDMA_1xRTT("2G"),
    HSDPA("3G"),
    HSUPA("3G"),
    HSPA("3G"),
    IDEN("2G"),
    EVDO_B("3G"),
    LTE("4G"),
    EHRPD("3G"),
    HSPAP("3G"),

    Unknown("Unknown"),
    ;

    private String category;

    NetworkType(String category) {
        this.category = category;
    }

    public String getCategory() {
        return this.category;
    }

    /**
     * Appends the category to the constant name, so for example LTE prints as LTE(4G).
     */
    @Override
    public String toString() {
        return super.toString() + "(" + getCategory() + ")";
    }
}
