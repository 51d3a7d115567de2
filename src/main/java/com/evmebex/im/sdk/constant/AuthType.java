/*
 * Maps numeric authentication type codes to enum constants and back through getValue and
 * fromValue.
 */
package com.evmebex.im.sdk.constant;

/**
 * 认证类型
 */
public enum AuthType {
	
	/**
	 * Hash值认证
	 */
	Hash(1),

	/**
	 * Cookie认证
	 */
	Cookie(2),


	/**
	 * 设备认证
	 */
	Device(3),
	;

	public static AuthType fromValue(int value) {
		switch (value) {
		case 1:
			return Hash;
		case 2:
			return Cookie;
		case 3:
			return Device;
		default:
			break;
		}

		// Codes other than 1, 2 and 3 give null rather than an exception, so callers must check
		// the result.
		return null;
	}

	private int value;

	AuthType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
