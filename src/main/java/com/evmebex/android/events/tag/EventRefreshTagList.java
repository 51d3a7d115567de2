/*
 * Empty class; the constructor body contains no statements.
 */
package com.evmebex.android.events.tag;

/**
 * 
 *  刷新列表
 */
public class EventRefreshTagList {

	public EventRefreshTagList(){
		
	}
	
	
}
