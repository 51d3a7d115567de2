// Stand-in for SVGAPlayer's SVGAVideoSpriteEntity: one sprite (its image key) and its state per frame (not served by any
// reachable registry).
package com.opensource.svgaplayer.entities;

import java.util.List;

public class SVGAVideoSpriteEntity {
    private final String imageKey;
    private final List<SVGAVideoSpriteFrameEntity> frames;

    public SVGAVideoSpriteEntity(String imageKey, List<SVGAVideoSpriteFrameEntity> frames) {
        this.imageKey = imageKey;
        this.frames = frames;
    }

    public String getImageKey() {
        return imageKey;
    }

    public List<SVGAVideoSpriteFrameEntity> getFrames() {
        return frames;
    }
}
