/*
 * Maps numeric error codes to constants and back: negative codes for session failures, 10000 for a
 * device binding error.
 */
package com.evmebex.im.sdk.constant;

public enum ErrorCode {
	
	/**
	 * 认证失败
	 */
	AuthFailed(-1),
	
	/**
	 * 冲突
	 */
	Conflict(-2),
	
	/**
	 * 服务器繁忙
	 */
	ServerBusy(-3),
	
	/**
	 * 在其它地方登录
	 */
	KickOff(-4),

    /**
     * Device bind error
     */
    DeviceBindError(10000)
	;
	
	public static ErrorCode fromCode(int code) {
		switch (code) {
		case -1:
			return AuthFailed;
		case -2:
			return Conflict;
		case -3:
			return ServerBusy;
		case -4:
			return KickOff;
            
        case 10000:
            return DeviceBindError;
            
		}
		
		// The switch has no default, so unmatched codes fall through to this null, and callers
		// must handle null.
		return null;
	}
	
	private int code;
	
	ErrorCode(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
}
