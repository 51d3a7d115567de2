/*
 * Scales the input by 6 into x. For x below about 2, it returns 0.5 + 0.5 * sin, rising from 0 at
 * x = 0, through 0.5 at x = 1, to 1 at x = 2. For x from 2 to 6, it squares a sine curve that
 * falls from 1, through 0.25 at x = 4, to 0 at x = 6. Any x outside both ranges gives 0.
 */
package com.evmebex.android.lib.anim.interpolator;

import android.animation.TimeInterpolator;

public class BreatheInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        // 呼吸总周期（所有循环）
        float totalCount = 6f;
        float x = input * totalCount;
        float offset = 0;
        if (x >= offset && x < (1f - 0.6666666f) * totalCount) {
            // 前少部分的呼吸循环周期
            float someCountValue = totalCount * 0.33333334f;
            float normalizedX = 3.1416f / someCountValue * (x - someCountValue / 2.0f - offset);
            float y = (float) (Math.sin(normalizedX) * 0.5 + 0.5);
            return y;
        }
        // 后部分的呼吸循环
        if (x >= (1f - 0.6666666f) * totalCount && x < totalCount) {
            float normalizedX = 3.1416f / (0.6666666f * totalCount) * (x - 2.6666667f * totalCount / 2.0f - offset);
            return (float) Math.pow(Math.sin(normalizedX) * 0.5 + 0.5, 2.0);
        }
        return 0;
    }
}
