/*
 * Maps payload type codes to Binary or JSON and back.
 */
package com.evmebex.im.sdk.constant;

/**
 * 负载类型
 */
public enum PayloadType {
	
	/**
	 * 二进制
	 */
	Binary(0x01),

	/**
	 * JSON
	 */
	JSON(0x02),
	;

	public static PayloadType fromValue(int value) {
		switch (value) {
		case 0x01:
			return Binary;
		case 0x02:
			return JSON;
		// Any unrecognised code is treated as JSON, so fromValue never returns null.
		default:
            return JSON;
		}
	}
	
	private int value;
	
	PayloadType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
}
