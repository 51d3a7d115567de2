/*
 * Debug screen that dumps local data into one scrolling text view: the tag-list button lists every
 * stored tag record, one per line, the profile button shows the current user's stored info, and
 * the log button clears the view. onCreate must run first so dataView is bound before any click
 * handler writes to it. The environment button is hidden here but still wired to open
 * SwitchEnvironmentActivity.
 */
package com.evmebex.android.main.secret;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.helper.UserInfoSync;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.UserInfoBean;

import java.util.List;

public class SecretActivity extends Activity implements View.OnClickListener {
    private TextView dataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret);
        findViewById(R.id.iv_title_left).setOnClickListener(this);
        findViewById(R.id.iv_title_left).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_taglist).setOnClickListener(this);
        findViewById(R.id.btn_mine).setOnClickListener(this);
        findViewById(R.id.change_btn).setVisibility(View.GONE);
        findViewById(R.id.btn_rolelist).setOnClickListener(this);
        findViewById(R.id.btn_log).setOnClickListener(this);
        findViewById(R.id.change_btn).setOnClickListener(this);
        dataView = (TextView) findViewById(R.id.txt_show_data);
        // Lets the text view scroll by itself, so dumps longer than the screen can be read without
        // a ScrollView.
        dataView.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_taglist:
                // Cleared first, so if the load returns null the view stays empty instead of
                // showing the previous dump.
                dataView.setText("");
                List<TagWithState> tagWithStateList = DaoFactory.getTagDao().loadAll();
                if (tagWithStateList == null)
                    return;
                StringBuilder builder = new StringBuilder();
                for (int i = 0, size = tagWithStateList.size(); i < size; i++) {
                    TagWithState tagWithState = tagWithStateList.get(i);
                    // Each record's toString becomes one line; for three stored tags the view
                    // shows three lines, each ended by a newline.
                    builder.append(tagWithState.toString() + "\n");
                }
                dataView.setText(builder.toString());
                break;
            case R.id.btn_mine:
                dataView.setText("");
                // Looks up the profile for the id held in UserStore and prints it with its
                // toString.
                UserInfoBean userInfoBean = UserInfoSync.getUserInfo(UserStore.getHxUserId());
                dataView.setText(userInfoBean.toString());
                break;
            case R.id.btn_log:
                dataView.setText("");
                break;
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.change_btn:
                startActivity(new Intent(this, SwitchEnvironmentActivity.class));
                break;
        }
    }
}
