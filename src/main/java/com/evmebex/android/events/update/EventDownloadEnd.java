/*
 * Holds no data; only the class type distinguishes its instances.
 */
package com.evmebex.android.events.update;

/**
 * Event - 下载完毕
 */
public class EventDownloadEnd {
	public EventDownloadEnd() {
	}
}
