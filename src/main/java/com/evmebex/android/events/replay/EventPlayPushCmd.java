/*
 * Holds one public string field, ST, which the sole constructor assigns.
 */
package com.evmebex.android.events.replay;

/**
 * Event - 陪玩推送指令
 */
public class EventPlayPushCmd {
    public EventPlayPushCmd(String ST) {
        this.ST = ST;
    }

    public String ST;
}
