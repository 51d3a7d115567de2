// Stand-in for MPAndroidChart's Easing: the easing curves a chart animation can use (not served by any reachable registry).
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        /**
         * Only two of the library's many easing options exist in this stub.
         */
        Linear, EaseInOutQuad;

        public float getInterpolation(float input) {
            if (this == Linear) return input;
            float t = input * 2f;
            if (t < 1f) return 0.5f * t * t;
            t -= 1f;
            return -0.5f * (t * (t - 2f) - 1f);
        }
    }
}
