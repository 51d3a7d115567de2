package com.evmebex.android.relogins.activity;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.relogins.fragment.ForgetPassWordFragment;
import com.evmebex.android.relogins.fragment.RePassWordFragment;
import com.evmebex.base.config.UserStore;

/**
 * 重置、设置、修改密码: mFrom_where 7 resets a forgotten password (the phone is verified by code
 * first), 8 sets and 9 changes the signed-in user's password.
 */
public class UpdataPassWordActivity extends BaseFragmentActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_and_login;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.fl_login_container;
    }

    @Override
    protected void initViews() {
        int form = getIntent().getIntExtra("mFrom_where", 7);
        if (form == 7) {
            addFragment(ForgetPassWordFragment.newInstance(form));
        } else {
            addFragment(RePassWordFragment.newInstance(form, null, UserStore.getUniquePhone()));
        }
    }
}
