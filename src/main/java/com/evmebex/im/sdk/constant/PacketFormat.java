/*
 * Maps the packet format code, plain or GZip compressed, to a constant and back.
 */
package com.evmebex.im.sdk.constant;

/**
 * 格式
 */
public enum PacketFormat {
	
	/**
	 * 明文
	 */
	Plain(0x00),
	
	/**
	 * GZip压缩
	 */
	GZip(0x01),
	;

	public static PacketFormat fromValue(int value) {
		switch (value) {
		case 0x00:
			return Plain;
		case 0x01:
			return GZip;

		// Any code other than 0x00 or 0x01 gives null.
		default:
			return null;
		}
	}
	
	private int value;
	
	PacketFormat(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
}
