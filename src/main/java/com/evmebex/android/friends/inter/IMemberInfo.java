package com.evmebex.android.friends.inter;

/**
 * Common view of a list member, used by the friend list to choose what opens on click.
 */
public interface IMemberInfo {
    enum EMemberType {
        FRIEND,//好友
        PUBLIC//公众号
    }

    /**
     * get member type
     */
    EMemberType getMemberType();

    String getUser_id();
    
    String getName_cn();
}
