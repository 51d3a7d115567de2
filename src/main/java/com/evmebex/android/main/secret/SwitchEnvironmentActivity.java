/*
 * Screen for pointing the app at another backend. It shows the default H5 and app server addresses
 * and mirrors what the user types into preview labels. On confirmation it turns the typed name
 * into full URLs, stores them in preferences and pushes them into the application object. initData
 * binds the inputs and watchers that onClick and saveServerAddresses later read.
 */
package com.evmebex.android.main.secret;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.widgets.TitleBarWhite;

public class SwitchEnvironmentActivity extends BaseActivity implements View.OnClickListener {

    private TextView confirmButton;
    private EditText serverInput;
    private EditText h5ServerInput;
    private TextView currentH5Server;
    private TextView currentAppServer;
    private TextView changeAppServer;
    private TextView changeH5Server;

    /**
     * Kept in a field so the anonymous button listeners built inside the dialog builder can
     * dismiss the dialog they belong to.
     */
    private CommonDialog dialog;
    @Override
    public void setImmersiveStatusBar() {
            ImmersiveModeUtils.immersiveAboveAPI23(this,
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                    false);
    }

    @Override
    protected void initViews() {
        titleBar= (TitleBarWhite) findViewById(R.id.title_container);
        super.setTitleBar(titleBar);
        setTitleText(getString(R.string.switch_environment_title));
    }

    @Override
    protected void initData() {

        serverInput= (EditText) findViewById(R.id.input_server);
        h5ServerInput= (EditText) findViewById(R.id.input_server_h5);
        // The H5 input is hidden, so only serverInput can be edited, and its text alone feeds both
        // addresses at confirmation.
        h5ServerInput.setVisibility(View.GONE);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);

        currentH5Server= (TextView) findViewById(R.id.curr_h5_server);
        currentAppServer= (TextView) findViewById(R.id.curr_app_server);
        changeH5Server= (TextView) findViewById(R.id.change_h5_server);
        changeAppServer= (TextView) findViewById(R.id.change_app_server);

        // These labels show fixed default addresses, not the values stored in preferences.
        currentH5Server.setText("https://dh5v2.server.example");
        currentAppServer.setText("https://dappv2.server.example");

        serverInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text is copied to the preview, so clearing the field leaves the
                // last typed value on screen instead of blanking it.
                if(s!=null && !StringUtils.isEmpty(s.toString()))
                    changeAppServer.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        h5ServerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the app-server watcher: empty text keeps the previous preview.
                if(s!=null && !StringUtils.isEmpty(s.toString()))
                    changeH5Server.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_environment;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.confirm_btn:
              // An absent or empty entry only shows a toast; nothing is saved and no dialog opens.
              if(serverInput.getText()==null ||  StringUtils.isEmpty(serverInput.getText().toString())){
                  ToastUtil.showToast(this, getResources().getString(R.string.switch_environment_input_empty));
              }else {
                  dialog=new CommonDialog.Builder(this)
                          .setTitle(getResources().getString(R.string.switch_environment_dialog_title))
                          .setNegativeButton(getResources().getString(R.string.switch_environment_cancel), new View.OnClickListener() {
                              @Override
                              public void onClick(View view) {
                                  dialog.dismiss();
                              }
                          })
                          .setPositiveButton(getResources().getString(R.string.switch_environment_confirm), new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  dialog.dismiss();
                                  // The same serverInput text is passed as both the H5 name and
                                  // the app name, so both URLs are rebuilt from one entry.
                                  saveServerAddresses(serverInput.getText().toString(),serverInput.getText().toString());
                              }
                          })
                          .show()
                  ;

              }
                break;
        }
    }

    // Builds full server addresses from the entered branch name, stores them and applies them.
    private void saveServerAddresses(String h5Addr,String appAddr) {
        // Each address is rebuilt only when its name is non-empty, so an empty argument leaves
        // that server's stored value as it was.
        if (!StringUtils.isEmpty(h5Addr)) {
            // The -8 and +8 cancel, so substring starts at the default host's first dot. With a
            // name of test, the URL is the scheme, then test, then everything from that dot
            // onward, so the typed name replaces the first label of the host.
            String h5Url = "https://"+h5Addr+"https://dh5v2.server.example".substring("https://dh5v2.server.example".indexOf(".")-8+8);
            PreferenceStore.putString(this, "h5_server_address", h5Url);
            MyApplication.getInstance().setH5ServiceAddr(h5Url);
        }
        if (!StringUtils.isEmpty(appAddr)) {
            String appUrl = "https://"+appAddr+"https://dappv2.server.example".substring("https://dappv2.server.example".indexOf(".")-8+8);
            PreferenceStore.putString(this, "server_address", appUrl);
            // The built app URL is handed to the application object, as the H5 URL was above, so
            // the running process holds the new value as well as the stored preference.
            MyApplication.getInstance().setSessionId(appUrl);
        }
        // Stored even when the name is empty; this is the raw typed name, not a built URL.
        PreferenceStore.putString(this, "X-Branch", h5Addr);
        Toast.makeText(this, getResources().getString(R.string.switch_environment_saved),Toast.LENGTH_LONG).show();
        // Closes the screen once the values are saved and the toast is queued.
        finish();
    }

}
