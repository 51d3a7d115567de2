/*
 * Checked exception type with an optional message; it adds no state beyond Exception.
 */
package com.evmebex.im.sdk.exception;

public class IMSessionDisableException extends Exception {

	private static final long serialVersionUID = 5623208405446399031L;

	public IMSessionDisableException() {
		super();
	}

	public IMSessionDisableException(String message) {
		super(message);
	}
}
