/*
 * Checked exception with no extra fields; both constructors only pass an optional message on to
 * Exception.
 */
package com.evmebex.im.sdk.exception;

/**
 * 试着向已经关闭的会话写数据时抛出的异常
 */
public class WriteToClosedSessionException extends Exception {

	private static final long serialVersionUID = 593845541355086010L;

	public WriteToClosedSessionException() {
		super();
	}
	
	public WriteToClosedSessionException(String message) {
		super(message);
	}
}
