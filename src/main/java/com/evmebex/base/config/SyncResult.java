/*
 * Gson fills the private fields through the SerializedName keys of the server answer; the class
 * has no setters. A key missing from the answer leaves its field at the Java default, so 0 seats,
 * false, 0 horns, title 0 and a null display text.
 */
package com.evmebex.base.config;

import com.google.gson.annotations.SerializedName;

/**
 * The room sync answer: the noble seat count (and its display text), whether the weekly star
 * seat shows, the user's horn count and the lowest title that may use the horn.
 */
public class SyncResult {

    @SerializedName("title_seat_num")
    private int titleSeatNum;
    @SerializedName("title_seat_display_num")
    private String titleSeatDisplayNum;
    @SerializedName("show_weekly_star")
    private boolean showWeeklyStar;
    @SerializedName("horn_num")
    private int hornNum;
    @SerializedName("use_horn_title_num")
    private long useHornTitleNum;

    public int getTitleSeatNum() {
        return titleSeatNum;
    }

    public String getTitleSeatDisplayNum() {
        return titleSeatDisplayNum;
    }

    public boolean isShowWeeklyStar() {
        return showWeeklyStar;
    }

    public int getHornNum() {
        return hornNum;
    }

    public long getUseHornTitleNum() {
        return useHornTitleNum;
    }
}
