/*
 * Holds a nested enum of four constants naming kinds of component in this package.
 */
package com.qiniu.pili.droid.shortvideo.g;

public class h {
    public enum PLSoType {
        PL_SO_TYPE_MM,
        PL_SO_TYPE_AMIX,
        PL_SO_TYPE_DECODER,
        PL_SO_TYPE_ENCODER
    }
}
