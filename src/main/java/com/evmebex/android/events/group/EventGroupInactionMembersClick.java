/*
 * Event carrying one UserInfoBean exactly as given to the constructor; the reference is stored,
 * not a copy.
 */
package com.evmebex.android.events.group;

import com.evmebex.greendao.model.UserInfoBean;

/**
 * A member in the inactive members list was tapped; carries that member.
 */
public class EventGroupInactionMembersClick {

	private UserInfoBean userInfo;

	public EventGroupInactionMembersClick(UserInfoBean userInfo) {
		this.userInfo = userInfo;
	}

	public UserInfoBean getUserInfo() {
		return userInfo;
	}
}
