package com.evmebex.greendao.dao;

/**
 * The mystery boxes kept on this device. The app has no table for them: no screen stores a box, so
 * the count is 0 and the room's PK entry stays as its layout sets it.
 */
public class MysteryBoxManager {

    private static final MysteryBoxManager instance = new MysteryBoxManager();

    public static MysteryBoxManager getInstance() {
        return instance;
    }

    public long count() {
        return 0;
    }
}
