package com.evmebex.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.widgets.TitleBarWhite;

/**
 * 私密设置: the privacy entries of the settings screen; the blacklist opens from here.
 */
public class PrivateSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar((TitleBarWhite) findViewById(R.id.title_container));
        setTitleText(getString(R.string.start_private_title));
        findViewById(R.id.private_blacklist).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.private_blacklist) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.evmebex.android.friends.BlackListActivity");
            startActivity(intent);
            return;
        }
        super.onClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_activity_private_setting;
    }
}
