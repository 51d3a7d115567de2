/*
 * Contract for adding and removing listener objects from a registry.
 */
package com.evmebex.chatroom.manager;

/**
 * 事件注册方法接口
 */
public interface EventRegistry {
	
	public void register(Object listener);
	
	public void unregister(Object listener) throws IllegalArgumentException;
	
	
}
