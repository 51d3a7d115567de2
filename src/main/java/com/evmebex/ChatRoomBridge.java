/*
 * Checks the overlay permission and shows a two-button permission dialog. The dialog is kept in a
 * static field so the click handlers can dismiss it. Confirming first asks the module router's
 * GameOrderActions, if there is one, to cancelOrder, then dismisses the dialog and reports true;
 * cancelling dismisses it and reports false. The shorter overloads pass a null callback, and the
 * shortest also supplies a default content string.
 */
package com.evmebex;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.common.R;
import com.evmebex.core.GameOrderActions;
import com.evmebex.core.ModuleRouter;
import com.evmebex.dialog.CommonDialog;

import io.reactivex.functions.Consumer;

public class ChatRoomBridge extends PermissionChecker {
    /**
     * Holds only the dialog shown last; each showPermissionDialog call overwrites it, and both
     * click handlers dismiss whatever it holds at click time.
     */
    private static CommonDialog dialog;

    /**
     * Below Android M the consumer gets true without any check. Any exception, from the check or
     * from the consumer itself, is swallowed, so the consumer may not be called at all.
     */
    public static void checkOverlayPermission(Context context, Consumer<Boolean> consumer) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                consumer.accept(false);
            } else {
                consumer.accept(true);
            }
        } catch (Exception e) {
        }
    }

    public static void showPermissionDialog(Context context, String content, Callback callback) {

        dialog = new CommonDialog.Builder(context)
                .setTitle(ResUtil.getString(R.string.a_1000088))
                .setContent(content)
                .setPositiveButton(ResUtil.getString(R.string.a_0563), view -> onConfirmClick(callback, view))
                .setNegativeButton(ResUtil.getString(R.string.a_2409), view -> onCancelClick(callback, view))
                .show();
    }

    private static void onConfirmClick(Callback callback, View view) {
        GameOrderActions action = ModuleRouter.getInstance().getGameOrderActions();
        if (action != null) {
            action.cancelOrder("http://img.example/fan/dist/newactivity/#/chatrecord");
        }
        if (dialog != null) dialog.dismiss();
        if (callback != null) callback.call(true);
    }

    private static void onCancelClick(Callback callback, View view) {
        if (dialog != null) dialog.dismiss();
        if (callback != null) callback.call(false);
    }

    public static void showPermissionDialog(Context context, String content) {

        showPermissionDialog(context, content, null);
    }

    public static void showDefaultPermissionDialog(Context context) {
        showPermissionDialog(context, ResUtil.getString(R.string.a_1000087));
    }

}
