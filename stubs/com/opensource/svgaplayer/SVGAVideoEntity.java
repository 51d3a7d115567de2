// Stand-in for SVGAPlayer's SVGAVideoEntity: an animation's size, frame rate, frame count and sprites (not served by any
// reachable registry).
package com.opensource.svgaplayer;

import com.opensource.svgaplayer.entities.SVGAVideoSpriteEntity;
import com.opensource.svgaplayer.utils.SVGARect;

import java.util.List;

public class SVGAVideoEntity {
    private final SVGARect videoSize;
    private final int FPS;
    private final int frames;
    private final List<SVGAVideoSpriteEntity> sprites;

    public SVGAVideoEntity(SVGARect videoSize, int fps, int frames, List<SVGAVideoSpriteEntity> sprites) {
        this.videoSize = videoSize;
        this.FPS = fps;
        this.frames = frames;
        this.sprites = sprites;
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return frames;
    }

    public List<SVGAVideoSpriteEntity> getSprites() {
        return sprites;
    }
}
