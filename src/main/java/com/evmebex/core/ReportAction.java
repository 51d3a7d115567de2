/*
 * Abstract hook taking a user ID and a reason string.
 */
package com.evmebex.core;

/**
 * 举报用户
 */
public abstract class ReportAction {

    public ReportAction() {
    }

    public abstract void reportUser(String userId, String reason);
}
