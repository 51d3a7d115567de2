// Stand-in for SVGAPlayer's SVGAVideoSpriteFrameEntity: one sprite's state in one frame (not served by any reachable
// registry).
package com.opensource.svgaplayer.entities;

import android.graphics.Matrix;

import com.opensource.svgaplayer.utils.SVGARect;

public class SVGAVideoSpriteFrameEntity {
    private final double alpha;
    private final SVGARect layout;
    private final Matrix transform;

    public SVGAVideoSpriteFrameEntity(double alpha, SVGARect layout, Matrix transform) {
        this.alpha = alpha;
        this.layout = layout;
        this.transform = transform;
    }

    /** 0 (hidden) .. 1. */
    public double getAlpha() {
        return alpha;
    }

    public SVGARect getLayout() {
        return layout;
    }

    public Matrix getTransform() {
        return transform;
    }
}
