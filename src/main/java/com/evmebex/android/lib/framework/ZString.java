/*
 * Wraps a StringBuilder for chained concatenation. p appends any object by its string form, so a
 * null appends "null".
 */
package com.evmebex.android.lib.framework;

/**
 * Chained string building: ZString.get().p(a).p(b).string().
 */
public class ZString {

    private final StringBuilder builder = new StringBuilder();

    public static ZString get() {
        return new ZString();
    }

    public ZString p(Object value) {
        builder.append(value);
        return this;
    }

    public String string() {
        return builder.toString();
    }
}
