package com.evmebex.widgets.rich;

/**
 * Video details turned into JSON by RichVideoInfo.serializeDetail.
 */
public class VideoDetail {
}
