package com.evmebex.android.lib.app;

/**
 * Click callbacks for the subscribe, mute and special focus toggles.
 */
public interface SubscribedItemOnClick {
    /**
     * 订阅
     * @param isSubscribed 是否已订阅,false:未订阅;true:已订阅
     */
    void subscribedOnClick(final boolean isSubscribed);

    /**
     * 开关通知
     * @param isMute 是否禁用通知,false:开启通知;true:禁用通知
     */
    void muteOnClick(final boolean isMute);

    /**
     * 特别关注
     * @param isFOcus 是否特别关注,false:没有特别关注;true:特别关注
     */
    void focusonOnClick(final boolean isFOcus);
}
