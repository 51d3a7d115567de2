/*
 * Checked exception declared by the APNG reader's constructor and by the parse and info methods.
 */
package com.evmebex.apng;

/**
 * The file is not a PNG, or a PNG without animation control.
 */
public class FormatNotSupportException extends Exception {
    public FormatNotSupportException(String message) {
        super(message);
    }
}
