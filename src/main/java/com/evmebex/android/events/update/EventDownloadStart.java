/*
 * Field-free class consisting solely of an empty no-argument constructor.
 */
package com.evmebex.android.events.update;

/**
 * Event - 开始下载
 */
public class EventDownloadStart {
	public EventDownloadStart() {
	}
}
