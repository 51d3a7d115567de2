/*
 * Fills the ShareActions hooks with account actions. shareDefault logs out through the application
 * singleton, shareTo opens the VIP centre, cancelShare refreshes the current user with a null
 * argument, shareWithText opens the user-info screen for an id, and cancelShareTo opens the login
 * page. Each method hands off to one helper and keeps no state.
 */
package com.evmebex.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmebex.android.helper.Navigator;
import com.evmebex.android.helper.UserInfoSync;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.me.information.ReUserInfoActivity;
import com.evmebex.core.ShareActions;

public class AccountActions extends ShareActions {
    @Override
    public void shareDefault() {
        MyApplication.getInstance().logout();
    }

    @Override
    public void shareTo(Context context) {
        Navigator.openVipCenter(context);
    }

    @Override
    public void cancelShare() {
        UserInfoSync.refreshCurrentUser(null);
    }

    @Override
    public void shareWithText(Context context, String userId) {
        Intent intent = new Intent(context, ReUserInfoActivity.class);
        // A context that is not an Activity has no task of its own, so starting an activity from
        // it needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    public void cancelShareTo(Context context) {
        UserRelationHelper.openLoginPage(context);
    }
}
