/*
 * Checked exception with only the two plain constructors, with or without a message.
 */
package com.evmebex.im.sdk.exception;

public class NetworkDisableException extends Exception {

	private static final long serialVersionUID = 6979978662565357973L;

	public NetworkDisableException() {
		super();
	}

	public NetworkDisableException(String message) {
		super(message);
	}
}
