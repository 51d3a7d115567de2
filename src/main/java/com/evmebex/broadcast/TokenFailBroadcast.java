/*
 * Reacts to a token failure broadcast by logging the user out and closing every tracked activity
 * except the current one. It then shows a notice, opens the register-and-login target and finally
 * closes the current activity.
 */
package com.evmebex.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.common.R;

public class TokenFailBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        // With no tracked activity nothing happens. When the current screen's class name contains
        // RegisterAndLoginActivity, the method returns without logging out.
        if(currentActivity != null){
            String currentActivityName = currentActivity.getClass().getName();
            if(!StringUtils.isEmpty(currentActivityName) && currentActivityName.contains("RegisterAndLoginActivity")){
                return;
            }
            //logout
            AppMaster.getInstance().logout();

            // The current activity stays open here so the toast can use it as context. It is
            // finished last, after the login screen has been started.
            AppManager.getAppManager().finishActivitysExceptAssign(currentActivity.getClass());
            ToastUtil.showToast(currentActivity, currentActivity.getResources().getString(R.string.a_00002));
            IntentManager
                    .get()
                    .target(context, "TARGET_REGISTER_AND_LOGIN")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .startActivity(context);
            currentActivity.finish();
        }
    }
}
