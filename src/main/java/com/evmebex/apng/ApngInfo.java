/*
 * Holds the two acTL counts. Chunk.readInto fills the fields directly, and the getters expose them
 * read-only.
 */
package com.evmebex.apng;

/**
 * An APNG's animation control (acTL): how many frames it has and how often it plays (0: forever).
 */
public class ApngInfo {
    int numFrames;
    int numPlays;

    public int getNumFrames() {
        return numFrames;
    }

    public int getNumPlays() {
        return numPlays;
    }
}
