package com.evmebex.apng.config;

/**
 * Fields are read once per queued play by the play thread. repeatCount is multiplied by the file's
 * own play count (a file count of 0 counts as 1). Playback loops forever when repeatCount is
 * UNSET, whatever the file count. For example, repeatCount 2 with a file count of 3 plays 6
 * times.
 */
public class AnimationConfig {
    public static int UNSET = -1;
    public String source;
    public int repeatCount = 1;//一共播放的次数
    public boolean keepLastFrame = false;//False为播放完不保留最后一帧 Ture为保留最后一帧
    public boolean autoPlay = true;
    public int loopCount;
    public int scaleType = 1;
    public int playSpeed = 1;
    public Object tag;
    public float scale = -1;
    public int offset = 0;
    public String label = "";
}
