/*
 * Returns the left and top offsets for drawing a bitmap scaled by scale onto a canvas, with the
 * drawn size capped at the canvas size and the bitmap centred horizontally. gravity 1, 2 and 3
 * align its top, centre or bottom; when point is -1 they align to the canvas edges or middle,
 * otherwise to a line at point times the canvas height. Any other gravity leaves both offsets 0.
 */
package com.evmebex.apng.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Computes the left/top offset for drawing a scaled bitmap on a canvas.
 */
public class BitmapPositionHelper {

    public static float[] computeOffset(Canvas canvas, Bitmap bitmap, int gravity, float scale,float point) {
        float width = canvas.getWidth();
        float height = canvas.getHeight();
        float drawWidthInDelta = bitmap.getWidth() * scale;
        float drawHeightInDelta = bitmap.getHeight() * scale;
        // Capping keeps the drawn size within the canvas, so width minus the drawn width is never
        // negative and halving it centres the bitmap; a 500-pixel-wide bitmap at scale 2 on a
        // 1080-wide canvas gives left 40.
        if (drawWidthInDelta > width) {
            drawWidthInDelta = width;
        }
        if (drawHeightInDelta > height) {
            drawHeightInDelta = height;
        }

        float top = 0;
        float left = 0;

        if(point==-1){
            if (gravity==1 ) {
                // top
                left = (width - drawWidthInDelta);
                if (left > 0) {
                    left /= 2;
                } else {
                    left = (drawWidthInDelta - width) / 2;
                }
                top = 0;
            } else if (gravity==2)  {
                // vertically centered
                left = (width - drawWidthInDelta);
                float drawHeightInDelta1 = height - drawHeightInDelta;
                if (drawHeightInDelta1 > 0) {
                    top = drawHeightInDelta1 / 2;
                } else {
                    top = (drawHeightInDelta - height) / 2;
                }
                if (left > 0) {
                    left /= 2;
                } else {
                    left = (drawWidthInDelta - width) / 2;
                }
            } else if(gravity ==3){
                // bottom
                left = (width - drawWidthInDelta);
                float drawHeightInDelta1 = height - drawHeightInDelta;
                if (drawHeightInDelta1 > 0) {
                    // The bitmap's bottom meets the canvas bottom: a 300-pixel drawn height on a
                    // 1920-high canvas gives top 1620.
                    top = drawHeightInDelta1;
                } else {
                    top =  drawHeightInDelta - height;
                }
                if (left > 0) {
                    left /= 2;
                } else {
                    left = (drawWidthInDelta - width) / 2;
                }
            }
            return new float[]{left,top};
        }

        // point is a fraction of the canvas height used as the vertical anchor
        if (gravity==1) {
            // top at anchor
            left = (width - drawWidthInDelta);
            if (left > 0) {
                left /= 2;
            } else {
                left = (drawWidthInDelta - width) / 2;
            }
            // With point 0.25 on a 1920-high canvas the anchor line is at 480 and the top edge
            // sits on it.
            float drawHeightInDelta1 = height * point;
            top = drawHeightInDelta1;
        } else if (gravity==2) {
            // centered on anchor
            left = (width - drawWidthInDelta);
            float drawHeightInDelta1 = height * point;
            // The drawn height is split around the anchor: 480 - 300 / 2 gives top 330; the result
            // goes negative when the anchor is closer to the top than half the drawn height.
            top = drawHeightInDelta1 - drawHeightInDelta/2;
            if (left > 0) {
                left /= 2;
            } else {
                left = (drawWidthInDelta - width) / 2;
            }
        }else if(gravity ==3){
            // bottom at anchor
            left = (width - drawWidthInDelta);
            float drawHeightInDelta1 = height * point;
            // The bottom edge sits on the anchor: 480 - 300 gives top 180.
            top = drawHeightInDelta1 - drawHeightInDelta;
            if (left > 0) {
                left /= 2;
            } else {
                left = (drawWidthInDelta - width) / 2;
            }
        }

        return new float[]{left,top};
    }

}
