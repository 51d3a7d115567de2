package com.evmebex.android.regroup.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.events.group.EventRefGroupInfo;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群资料: the stored info of a group the user is in (extras group_id, group_title, group_avatar).
 */
public class GroupInfoActivity extends BaseActivity {

    private String groupId;
    private TextView titleView;
    private TextView descView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar((TitleBarWhite) findViewById(R.id.title_container));
        setTitleText(getString(R.string.start_group_info_title));
        groupId = getIntent().getStringExtra("group_id");
        titleView = (TextView) findViewById(R.id.group_card_title);
        descView = (TextView) findViewById(R.id.group_card_desc);
        findViewById(R.id.group_card_join).setVisibility(View.GONE);
        titleView.setText(getIntent().getStringExtra("group_title"));
        ImageLoader3.getInstance().loadImageChecked(getIntent().getStringExtra("group_avatar"),
                (ImageView) findViewById(R.id.group_card_avatar), R.drawable.unlogin_avatar, R.drawable.unlogin_avatar);
        showInfo();
    }

    private void showInfo() {
        DBGroupInfoBean info = GroupDbHelper.getGroupInfo(groupId);
        if (info == null) {
            return;
        }
        titleView.setText(info.getTitle());
        descView.setText(info.getDesc() + "\n" + getString(R.string.start_group_info_members, info.getMember_num()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefGroupInfo event) {
        showInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_activity_group_card;
    }
}
