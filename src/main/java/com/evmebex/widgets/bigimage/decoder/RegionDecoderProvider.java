/*
 * Defines how a BitmapRegionDecoder is obtained; creating one may fail with IOException.
 */
package com.evmebex.widgets.bigimage.decoder;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface RegionDecoderProvider {
    BitmapRegionDecoder createRegionDecoder() throws IOException;
}
