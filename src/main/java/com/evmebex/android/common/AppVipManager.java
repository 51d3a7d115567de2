/*
 * Adapts a report action into navigation: reportUser passes its two arguments to
 * Navigator.openRnRoute as the route and title.
 */
package com.evmebex.android.common;

import android.content.Context;

import com.evmebex.core.ReportAction;
import com.evmebex.android.helper.Navigator;

public class AppVipManager extends ReportAction {

    Context context;

    public AppVipManager(Context context) {
        this.context = context;
    }

    @Override
    public void reportUser(String reportUserId, String vipInfo) {
        Navigator.openRnRoute(context, reportUserId, vipInfo);
    }
}
