// Stand-in for PictureSelector 2.x's PictureBaseActivity: the base of the picker screens: the current settings, the chosen media,
// a "please wait" dialog and toasts (not served by any reachable registry).
package com.luck.picture.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureBaseActivity extends FragmentActivity {
    protected Context mContext;
    protected PictureSelectionConfig config;
    protected List<LocalMedia> selectionMedias = new ArrayList<>();
    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = PictureSelectionConfig.getInstance();
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    protected void showPleaseDialog() {
        if (isFinishing()) return;
        dismissDialog();
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(this));
        dialog.setCancelable(false);
        dialog.show();
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
