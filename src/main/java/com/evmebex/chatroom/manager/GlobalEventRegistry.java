/*
 * Holds one process-wide list of listener objects that callers add and remove; nothing here
 * invokes them.
 */
package com.evmebex.chatroom.manager;

import java.util.ArrayList;

/**
 * 全局事件注册器
 */
public class GlobalEventRegistry implements EventRegistry {
	
	private static volatile GlobalEventRegistry instance;
	public static GlobalEventRegistry getInstance() {
		if (null == instance) {
			synchronized (GlobalEventRegistry.class) {
				if (null == instance) {
					instance = new GlobalEventRegistry();
				}
			}
		}
		return instance;
	}
	
	private ArrayList<Object> listeners;
	
	private GlobalEventRegistry() {
		this.listeners = new ArrayList<Object>();
		
	}

	@Override
	public void register(Object listener) {
		// No duplicate check, so callers wanting a single entry unregister first.
		listeners.add(listener);
	}

	@Override
	public void unregister(Object listener)
			throws IllegalArgumentException {
		if (null == listener) return;
		
		if (listeners.contains(listener)) {
			// Removes only the first equal entry; a missing listener is skipped without throwing.
			listeners.remove(listener);
		}
	}
	
	/**
	 * 清空监听列表
	 */
	public void clearListeners() {
		listeners.clear();
		// The next getInstance() builds a fresh, empty registry.
		instance = null;
	}
	
}
