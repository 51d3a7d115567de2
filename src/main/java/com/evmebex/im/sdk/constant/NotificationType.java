/*
 * Alert styles as bit flags, where VibrateSound's 0x03 is sound 0x01 combined with vibrate 0x02.
 */
package com.evmebex.im.sdk.constant;

/**
 * 通知提醒方式 (位标志: 声音 0x01, 震动 0x02)
 */
public enum NotificationType {

	/**
	 * 静音
	 */
	Silent(0x00),

	/**
	 * 仅声音
	 */
	SoundOnly(0x01),

	/**
	 * 仅震动
	 */
	VibrateOnly(0x02),

	/**
	 * 震动+声音
	 */
	VibrateSound(0x03),
	;

	private int value;

	NotificationType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
