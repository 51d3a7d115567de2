/*
 * Maps numeric command codes to command kinds and back.
 */
package com.evmebex.im.sdk.constant;

/**
 * 命令种类
 *
 */
public enum CMDType {

	/**
	 * 其它
	 */
	Other(0x01),

	
	/**
	 * WEB登录
	 */
	WebClientLogin(0x02),


	/**
	 * WEB登出
	 */
	WebClientLogout(0x03),
	;

	public static CMDType fromValue(int value) {
		switch (value) {
		case 0x02:
			return WebClientLogin;
		case 0x03:
			return WebClientLogout;
		default:
			// Any unmatched code, including 0x01 itself, falls back to Other, so fromValue never
			// returns null.
			return Other;
		}
	}

	private int value;

	CMDType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
