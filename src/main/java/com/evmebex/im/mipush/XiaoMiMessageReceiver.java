/*
 * Receives Xiaomi push callbacks. Register results go through onRegisterResult, which saves a new
 * registration id under MiPushConfigKey.MiRegId and passes it to the remote IM service's login.
 * That is the same store MiPushBridgeImpl.getMiRegId reads. Other command results are only logged.
 */
package com.evmebex.im.mipush;

import android.content.Context;
import android.os.RemoteException;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.im.sdk.IMAidlManager;
import com.evmebex.im.sdk.R;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "XiaoMiMessageReceiver";

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Only the "register" command is handled; a null message or any other command is ignored.
        if(message != null && "register".equals(message.getCommand())) {
            onRegisterResult(context, message);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.e(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // For register, a result code of 0 selects the success string and any other code selects
        // the failure string; other commands log the reason.
        String log = "register".equals(command) ?
                (message.getResultCode() == 0L ? context.getString(R.string.register_success) : context.getString(R.string.register_fail)) :
                message.getReason();
        LogUtils.e(TAG, "onCommandResult is called. " + log);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    /**
     * A code of 0 means success, and the first command argument is the id. On failure or with no
     * arguments, regId stays null and only the final log runs.
     */
    private void onRegisterResult(Context context, MiPushCommandMessage message) {
        long code = message.getResultCode();

        String regId = null;
        if (code == 0L) {
            List<String> arguments = message.getCommandArguments();
            regId = ((arguments == null || arguments.isEmpty()) ? null : arguments.get(0));
        } else {
            LogUtils.e(TAG, "Register MiPush failed, code=" + code + ", reason=" + message.getReason());
        }

        if (regId != null && !regId.isEmpty()) {
            String currentRegId = IMConfigToolkit.getString(MiPushConfigKey.MiRegId);
            // An id equal to the stored one returns early, so a repeated id causes no second save
            // or login.
            if (currentRegId != null && !currentRegId.isEmpty() && currentRegId.equals(regId)) {
                return;
            }

            LogUtils.e(TAG, "onRegisterResult:" + regId);
            // The id is saved before the login attempt, so a dead binder still leaves it for
            // MiPushBridgeImpl.registerMiPush to send later.
            IMConfigToolkit.putString(MiPushConfigKey.MiRegId, regId);
            try {
                if(IMAidlManager.getInstance().getRemoteService() != null && IMAidlManager
                        .getInstance().getRemoteService().asBinder().isBinderAlive()) {
                    IMAidlManager.getInstance().getRemoteService().login(regId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        LogUtils.e(TAG, "RegId=" + regId);
    }
}
