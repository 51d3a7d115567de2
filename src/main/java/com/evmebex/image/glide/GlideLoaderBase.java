/*
 * Empty abstract type, accepted as the loader argument of ImageRequest2.intoWithListener.
 */
package com.evmebex.image.glide;

public abstract class GlideLoaderBase {
}
