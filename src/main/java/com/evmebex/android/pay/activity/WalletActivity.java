/*
 * Hosts a wallet fragment inside a screen with a title bar, and adds a help button that opens a
 * wallet help page in a web view.
 */
package com.evmebex.android.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.pay.fragment.WalletContactFragment;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;
import com.evmebex.widgets.TitleBarWhite;

public class WalletActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be found before initTitleBar runs, because both of its branches use
        // it.
        titleBar = (TitleBarWhite) findViewById(R.id.yard_all_TB);
        this.addFragment(WalletContactFragment.newInstance());
        initTitleBar(true);
    }

    public void initTitleBar(boolean hasHelp){
        // true adds a help icon on the right that opens the help page by its relative path; false
        // shows only the plain wallet title with a left image.
        if (hasHelp) {
            titleBar.setTitleBarWithLeftAndRightImage(getString(R.string.wallet_help_title), ContextCompat.getDrawable(this, R.drawable.my_wallet_help), new TitleBarWhite.LeftClickListener() {
                @Override
                public boolean onLeftClick() {
                    return false;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WalletActivity.this, BaseGreenWebViewActivity.class);
                    intent.putExtra("webview_url", "/x/event/wallet.html");
                    startActivity(intent);
                }
            });
        }else{
            titleBar.setTitleBarWithLeftImage(getString(R.string.wallet_title));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.re_activity_wallet;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public int getFragmentContainerId() {
        // The fragment added in onCreate is placed in this container.
        return R.id.yard_all_FL;
    }

}
