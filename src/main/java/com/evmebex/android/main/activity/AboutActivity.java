/*
 * Builds the about screen once, in onCreate: it titles the bar, reads this package's versionName
 * from PackageManager, and fills the version text with the app label and that name through a
 * format string.
 */
package com.evmebex.android.main.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.widgets.TitleBarWhite;

/**
 * 关于我们: shows the app's name and installed version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar((TitleBarWhite) findViewById(R.id.title_container));
        setTitleText(getString(R.string.start_about_title));
        // Starts empty so the format string still gets a value if the lookup throws.
        String versionName = "";
        try {
            // Flags 0 asks for no extra package details; only versionName is read from the result.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // our own package is always installed
        }
        ((TextView) findViewById(R.id.about_version)).setText(
                getString(R.string.start_about_version, getApplicationInfo().loadLabel(getPackageManager()), versionName));
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_activity_about;
    }
}
