/*
 * Adds no behaviour; its private constructor prevents separate instances.
 */
package com.evmebex.image;

/**
 * ImageLoader3 under the name the room, pay and share screens import; ImageLoader.getInstance()
 * is ImageLoader3's one instance.
 */
public class ImageLoader extends ImageLoader3 {

    private ImageLoader() {
    }
}
