/*
 * Converts amounts between fen and yuan as text, using BigDecimal so no binary rounding creeps in.
 */
package com.evmebex.android.lib.utils;

import java.math.BigDecimal;

/**
 * Amounts in fen (cents) and yuan.
 */
public class MoneyUtils {

    /**
     * Fen as yuan text without trailing zeros, e.g. 1250 gives "12.5".
     */
    public static String feeToYuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    public static String feeToYuan(String fen) {
        return feeToYuan(ValueOf.toLong(fen));
    }

    /**
     * Yuan text as whole fen text, e.g. "12.5" gives "1250"; text that is no number gives "0".
     */
    public static String changeY2F(String yuan) {
        try {
            // The trimmed text is shifted two places and rounded half up, so "12.345" gives 1234.5
            // and then "1235"; null text fails and also gives "0".
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }
}
