/*
 * Field-free class; instances differ from each other in type only.
 */
package com.evmebex.android.events;

/**
 * Event - Profile页面需要绑定游戏
 */
public class EventProfileNeedBindGame {
    public EventProfileNeedBindGame() {
    }
}
