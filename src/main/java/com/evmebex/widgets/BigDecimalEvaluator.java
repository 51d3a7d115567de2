/*
 * Interpolates linearly between two BigDecimal values for an Android animator.
 */
package com.evmebex.widgets;

import android.animation.TypeEvaluator;

import java.math.BigDecimal;

class BigDecimalEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // 根据 fraction 来计算当前的数字
        BigDecimal startFloat = (BigDecimal) startValue;
        BigDecimal endFloat = (BigDecimal) endValue;
        // Computes start + (end - start) * fraction; start 10, end 20, fraction 0.25 gives 12.50.
        BigDecimal value = endFloat.subtract(startFloat).multiply(new BigDecimal(fraction + "")).add(startFloat);
        return value;
    }

}
