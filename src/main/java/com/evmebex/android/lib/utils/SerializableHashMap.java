/*
 * Holds a string map in a Serializable object; HashMap and String both serialize, so the object
 * can travel as an Intent extra, and the map stays null until it is set.
 */
package com.evmebex.android.lib.utils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries a map of parameters through an Intent.
 */
public class SerializableHashMap implements Serializable {

    private HashMap<String, String> map;

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}
