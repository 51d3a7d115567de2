/*
 * Shows a two-button confirmation dialog for a room and keeps at most one open through a static
 * field. The positive button opens the subscription flow for the room through the module router
 * and then closes the dialog, while the negative button only closes it.
 */
package com.evmebex.chatroom.manager;

import android.content.Context;
import android.view.View;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroomres.R;
import com.evmebex.core.ModuleRouter;
import com.evmebex.dialog.CommonDialog;

public class RoomDialogHelper {
    /**
     * The dialog currently shown; show() dismisses any earlier one before building the next.
     */
    static CommonDialog dialog;

    public static void show(Context context, final long roomId) {
        dismissDialog();
        dialog = new CommonDialog.Builder(context)
                .setTitle(ResUtil.getString(context, R.string.a_1000020))
                .setContent(ResUtil.getString(context, R.string.a_1000021))
                .setPositiveButton(ResUtil.getString(context, R.string.a_1000022), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ModuleRouter.getInstance().getSubscriptionActions().openSubscription(context, roomId, 0l,
                                2,
                                ResUtil.getString(R.string.a_1000101));
                        // Closing after the subscription call also clears the static field.
                        dismissDialog();
                    }
                })
                .setNegativeButton(ResUtil.getString(context, R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                }).show();
    }

    /**
     * Clearing the field after dismiss means a later call skips a dialog that is already gone.
     */
    private static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
