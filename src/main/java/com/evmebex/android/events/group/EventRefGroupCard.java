/*
 * No fields or methods; the constructor body is empty.
 */
package com.evmebex.android.events.group;

/**
 *通知刷新群的卡片
 */
public class EventRefGroupCard {
	
	public EventRefGroupCard(){}
}
