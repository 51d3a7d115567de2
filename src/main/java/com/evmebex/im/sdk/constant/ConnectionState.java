/*
 * Enumerates the states a session's connection can be in.
 */
package com.evmebex.im.sdk.constant;

public enum ConnectionState {
	
	/**
	 * 正常状态
	 */
	Normal,
	
	/**
	 * 终止重连，需要用户处理
	 */
	Stoped,
	
	/**
	 * Session正在销毁，内存数据准备释放，存储只有关闭操作可用
	 */
	Destroyed,
	
	/**
	 * Session已关闭，内存数据已释放，所有操作均不可用
	 */
	Closed,
	;
}
