/*
 * Converts arbitrary objects to strings and numbers through their toString text, returning a
 * default instead of throwing when the value is null or does not parse.
 */
package com.evmebex.android.lib.utils;

public class ValueOf {
    public static String toString(Object a) {
        // A null argument makes toString throw, which is caught, so null gives the empty string.
        String ret = "";
        try {
            ret = a.toString();
        } catch (Exception e) {
        }
        return ret;
    }

    public static double toDouble(Object value) {
        return toDouble(value, 0);
    }

    public static double toDouble(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        double a;
        try {
            String valueTemp = value.toString();
            // Double.valueOf accepts forms such as "1e3" and " 2.5 " with surrounding spaces;
            // anything else falls back to the default.
            a = Double.valueOf(valueTemp);
        } catch (Exception e) {
            a = defaultValue;
        }
        return a;
    }


    public static long toLong(Object value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        long ret = defaultValue;
        try {
            String v = value.toString();
            // Everything from the last dot on is cut off, so "12.9" gives 12 and "-3.7" gives -3,
            // while "1.2.3" leaves "1.2", which fails and gives the default.
            if (v.contains(".")) {
                int index = v.lastIndexOf(".");
                ret = Long.valueOf(v.substring(0, index));
            } else {
                ret = Long.valueOf(v);
            }
        } catch (Exception e) {
            // Parse failures are logged here, while toInt returns its default silently.
            LogUtils.showException(e);
        }
        return ret;
    }

    public static long toLong(Object value) {
        return toLong(value, 0);
    }


    public static float toFloat(Object value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        float ret = defaultValue;
        try {
            String v = value.toString();
            ret = Float.valueOf(v);
        } catch (Exception e) {
            LogUtils.showException(e);
        }
        return ret;
    }

    public static float toFloat(Object value) {
        return toFloat(value, 0);
    }


    public static int toInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        int ret = defaultValue;
        try {
            String v = value.toString();
            if (v.contains(".")) {
                int index = v.lastIndexOf(".");
                ret = Integer.valueOf(v.substring(0, index));
            } else {
                ret = Integer.valueOf(v);
            }
        } catch (Exception e) {
        }
        return ret;
    }

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    public static boolean toBoolean(Object value) {
        return toBoolean(value, false);
    }


    public static boolean toBoolean(Object value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        boolean ret = defaultValue;
        try {
            // Only the exact text "false" after trimming gives false; "FALSE", "0" or "no" all
            // give true.
            ret = !("false".equals(value.toString().trim().trim()));
        } catch (Exception e) {
            LogUtils.showException(e);
        }
        return ret;
    }

    public static <T> T to(Object value, T defaultValue) {
        if (value == null) {
            return defaultValue;
        }

        Class<?> c = defaultValue.getClass();
        if (c == Integer.class) {
            toInt(defaultValue);
        }
        return null;
    }

}
