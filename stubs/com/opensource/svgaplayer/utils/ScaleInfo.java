// Stand-in for SVGAPlayer's ScaleInfo: fits the animation's size into a canvas the way an ImageView scale type does (not
// served by any reachable registry).
package com.opensource.svgaplayer.utils;

import android.widget.ImageView;

public class ScaleInfo {
    public float tranFx = 0f;
    public float tranFy = 0f;
    public float scaleFx = 1f;
    public float scaleFy = 1f;
    public float ratio = 1f;
    public boolean ratioX = false;

    public void performScaleType(int canvasWidth, int canvasHeight, float videoWidth, float videoHeight,
                                 ImageView.ScaleType scaleType) {
        tranFx = 0f;
        tranFy = 0f;
        scaleFx = 1f;
        scaleFy = 1f;
        ratio = 1f;
        ratioX = false;
        if (canvasWidth == 0f || canvasHeight == 0f || videoWidth == 0f || videoHeight == 0f) return;
        float wider = canvasWidth / canvasHeight;
        float videoRatio = videoWidth / videoHeight;
        float fitScale = Math.min(canvasWidth / videoWidth, canvasHeight / videoHeight);
        float fillScale = Math.max(canvasWidth / videoWidth, canvasHeight / videoHeight);
        switch (scaleType) {
            case CENTER:
                tranFx = (canvasWidth - videoWidth) / 2f;
                tranFy = (canvasHeight - videoHeight) / 2f;
                break;
            case CENTER_CROP:
                scaleFx = scaleFy = ratio = fillScale;
                // In this stub ratioX is true when the video is wider than the canvas, the case
                // where fillScale comes from the height; SVGAPlayer sets ratioX only when the crop
                // scale comes from the width.
                ratioX = videoRatio > wider;
                tranFx = (canvasWidth - videoWidth * fillScale) / 2f;
                tranFy = (canvasHeight - videoHeight * fillScale) / 2f;
                break;
            case CENTER_INSIDE:
                if (videoWidth < canvasWidth && videoHeight < canvasHeight) {
                    tranFx = (canvasWidth - videoWidth) / 2f;
                    tranFy = (canvasHeight - videoHeight) / 2f;
                    break;
                }
                // larger than the canvas: same as FIT_CENTER
            case FIT_CENTER:
                scaleFx = scaleFy = ratio = fitScale;
                ratioX = videoRatio > wider;
                tranFx = (canvasWidth - videoWidth * fitScale) / 2f;
                tranFy = (canvasHeight - videoHeight * fitScale) / 2f;
                break;
            case FIT_START:
                scaleFx = scaleFy = ratio = fitScale;
                ratioX = videoRatio > wider;
                break;
            case FIT_END:
                scaleFx = scaleFy = ratio = fitScale;
                ratioX = videoRatio > wider;
                tranFx = canvasWidth - videoWidth * fitScale;
                tranFy = canvasHeight - videoHeight * fitScale;
                break;
            case FIT_XY:
                scaleFx = canvasWidth / videoWidth;
                scaleFy = canvasHeight / videoHeight;
                ratio = Math.max(scaleFx, scaleFy);
                ratioX = scaleFx > scaleFy;
                break;
            default:
                scaleFx = scaleFy = ratio = fitScale;
                ratioX = videoRatio > wider;
        }
    }
}
