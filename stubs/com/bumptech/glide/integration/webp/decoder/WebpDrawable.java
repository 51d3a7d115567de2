// Stand-in for GlideWebpDecoder's WebpDrawable (animated webp for Glide 4.8; the support-library
// builds of that integration are not served by any reachable registry). Only the type the image
// requests check for and the members they call; no webp decoder is registered in this build, so
// Glide never hands one out.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Abstract here, unlike GlideWebpDecoder's concrete WebpDrawable, which plays the frames.
 */
public abstract class WebpDrawable extends Drawable implements Animatable {

    /** How often the animation plays; 0 or below loops forever. */
    public abstract void setLoopCount(int loopCount);
}
