/*
 * Immutable wheel settings, made through a Builder that converts dp sizes to pixels with the
 * screen density and clamps them to the screen size. The package-private getters expose only the
 * pixel sizes, the enabled flag and the speed cap.
 */
package com.evmebex.chatroom.wheel;

import android.content.Context;

public class WheelConfig {
    private float widthDp;
    private float heightDp;
    private boolean enabled;
    private float maxSpeed;
    private double ratio;

    private int widthPx;
    private int heightPx;

    private WheelConfig(WheelConfig.Builder builder) {
        widthDp = builder.widthDp;
        heightDp = builder.heightDp;
        enabled = builder.enabled;
        maxSpeed = builder.maxSpeed;
        widthPx = builder.widthPx;
        heightPx = builder.heightPx;
        ratio = builder.ratio;
    }

    public static WheelConfig.Builder builder(Context context) {
        return new WheelConfig.Builder(context);
    }

    boolean isEnabled() {
        return enabled;
    }

    float getMaxSpeed() {
        return maxSpeed;
    }

    int getWidthPx() {
        return widthPx;
    }

    int getHeightPx() {
        return heightPx;
    }

    public static final class Builder {
        private Context context;
        private float widthDp;
        private float heightDp;
        private boolean enabled;
        private float maxSpeed;
        private double ratio;

        private int widthPx;
        private int heightPx;

        private Builder(Context context) {
            this.context = context;
        }

        public WheelConfig.Builder setWidth(float width) {
            this.widthDp = width;
            // Converts dp to px, rounds, then caps the result at the screen width. 120 dp at
            // density 3.0 gives 360 px, while 500 dp (1500 px) on a 1080 px screen becomes 1080.
            widthPx = Math.round(width * context.getResources().getDisplayMetrics().density);
            widthPx = Math.min(context.getResources().getDisplayMetrics().widthPixels, widthPx);
            return this;
        }

        public WheelConfig.Builder setHeight(float height) {
            this.heightDp = height;
            heightPx = Math.round(height * context.getResources().getDisplayMetrics().density);
            // Same conversion as setWidth, capped at the screen height instead.
            heightPx = Math.min(context.getResources().getDisplayMetrics().heightPixels, heightPx);
            return this;
        }

        public WheelConfig.Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public WheelConfig.Builder setMaxSpeed(float maxSpeed) {
            // Zero or negative values are ignored, which keeps the previous value (0 if it was
            // never set). Larger values are capped at 10.
            if (maxSpeed <= 0) {
                return this;
            }
            this.maxSpeed = Math.min(10f, maxSpeed);
            return this;
        }

        public WheelConfig build() {
            // A width of exactly 0 dp falls back to 120 dp, whether it was never set or set to 0
            // explicitly. A zero height falls back to 160 dp the same way, so both pixel sizes are
            // always filled in.
            if (Float.compare(widthDp, 0F) == 0) {
                setWidth(120);
            }
            if (Float.compare(heightDp, 0F) == 0) {
                setHeight(160);
            }
            return new WheelConfig(this);
        }
    }
}
