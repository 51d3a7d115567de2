/*
 * Supplies a RefreshAction whose dismiss has no effect.
 */
package com.evmebex.android.common;

import com.evmebex.core.RefreshAction;

public class NoOpHandler extends RefreshAction {

    @Override
    public void dismiss() {

    }
}
