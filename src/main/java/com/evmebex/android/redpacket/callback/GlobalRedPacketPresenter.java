/*
 * Opens the global dialog. showFragment asks RedPacketModel.checkLuck for the user and target, and
 * the success callback passes the result to showDialog. showDialog shows
 * GlobalRedPacketDialogFragment only when the result is non-null, have is true and a
 * FragmentManager is present. onError has an empty body, so a failed check shows nothing.
 */
package com.evmebex.android.redpacket.callback;

import android.support.v4.app.FragmentManager;

import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.redpacket.api.RedPacketModel;
import com.evmebex.android.redpacket.bean.GlobalRedPackageShow;
import com.evmebex.android.redpacket.fragment.GlobalRedPacketDialogFragment;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.core.FragmentLauncher;

/**
 * Description:全局红包操作
 */

public class GlobalRedPacketPresenter extends FragmentLauncher {
    @Override
    public void showFragment(String userId, String f_target, FragmentManager manager) {
        // manager, userId and f_target are captured by the lambda and used after the call returns.
        RedPacketModel.getInstance().checkLuck(userId, f_target, new ApiObserver<>(null, t -> GlobalRedPacketPresenter.showDialog(manager, userId, f_target, t), e -> onError(e)));
    }

    private static void onError(ApiException e) {
    }

    private static void showDialog(FragmentManager manager, String userId, String f_target, GlobalRedPackageShow t) {
        // No dialog unless the result exists, reports have, and a manager is there to show it.
        if (t == null || !t.isHave() || manager == null) {
            return;
        }
        GlobalRedPacketDialogFragment globalRedPacketDialogFragment = GlobalRedPacketDialogFragment.newInstance(userId, f_target, t);
        // The tag is fixed, so this same string finds the fragment later.
        globalRedPacketDialogFragment.show(manager, "globalRedPacketDialogFragment");
    }
}
