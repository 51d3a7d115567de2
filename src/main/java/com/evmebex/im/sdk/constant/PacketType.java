/*
 * Maps packet type codes 0x01 through 0x08 to constants for delivery reports, message lists,
 * responses, heartbeats, authentication, system commands and reports.
 */
package com.evmebex.im.sdk.constant;

/**
 * 包类型
 */
public enum PacketType {
	
	
	/**
	 * 内容投递报告
	 */
	MessageDeliveryReport(0x01),
	
	/**
	 * 服务端内容消息列表
	 */
	ContentMessageList(0x02),
	
	/**
	 * 响应
	 */
	Response(0x03),
	
	/**
	 * 心跳请求
	 */
	HeartbeatReq(0x04),
	
	/**
	 * 心跳回应
	 */
	HeartbeatResp(0x05),
	
	/**
	 * 认证信息
	 */
	AuthRequest(0x06),
	
	/**
	 * 系统命令
	 */
	SysCMD(0x07),
	
	/**
	 * 系统上报
	 */
		SysReport(0x08)
	;

	public static PacketType fromValue(int value) {
		switch (value) {
		
		case 0x01:
			return MessageDeliveryReport;
		case 0x02:
			return ContentMessageList;
		case 0x03:
			return Response;
		case 0x04:
			return HeartbeatReq;
		case 0x05:
			return HeartbeatResp;
		case 0x06:
			return AuthRequest;
		case 0x07:
			return SysCMD;
		case 0x08:
				return SysReport;

		// Unknown codes give null, unlike MessageType, which falls back to Unknown, so callers
		// must check before using the result.
		default:
			return null;
		}
	}
	
	private int value;
	
	PacketType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
}
