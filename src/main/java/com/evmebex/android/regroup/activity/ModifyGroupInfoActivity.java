/*
 * Shows one group's info in ButterKnife-bound views. onCreate binds the views and then asks
 * GroupInfoPresenter for the "group_id" group on behalf of the signed-in user. showGroupInfo fills
 * the avatar, name, topic, description and the verify switch. onGroupInfoSaved ends the loading
 * state and repaints when a row comes back. onDestroy asks the presenter to cancel its requests
 * and releases the bindings.
 */
package com.evmebex.android.regroup.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupInfoContract;
import com.evmebex.android.regroup.presenter.GroupInfoPresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

/**
 * Group info screen for the group whose id arrives in the "group_id" extra: loads the group's
 * info through GroupInfoPresenter and shows it, and shows it again once an update is saved.
 */
public class ModifyGroupInfoActivity extends BaseMvpActivity implements GroupInfoContract.View {

    @BindView(R.id.group_avatar)
    CircleImageView mGroupAvatar;
    @BindView(R.id.group_avatar_layout)
    RelativeLayout mGroupAvatarLayout;
    @BindView(R.id.group_name)
    TextView mGroupName;
    @BindView(R.id.group_name_layout)
    RelativeLayout mGroupNameLayout;
    @BindView(R.id.tvManagerGroupTopicNotSet)
    TextView mTvManagerGroupTopicNotSet;
    @BindView(R.id.tvManagerGroupTopic)
    TextView mTvManagerGroupTopic;
    @BindView(R.id.rlManagerGroupTopic)
    RelativeLayout mRlManagerGroupTopic;
    @BindView(R.id.ivManagerGroupSubtopicMore)
    ImageView mIvManagerGroupSubtopicMore;
    @BindView(R.id.tvManagerGroupSubtopicNotSet)
    TextView mTvManagerGroupSubtopicNotSet;
    @BindView(R.id.tvManagerGroupSubtopic)
    TextView mTvManagerGroupSubtopic;
    @BindView(R.id.rlManagerGroupSubtopic)
    RelativeLayout mRlManagerGroupSubtopic;
    @BindView(R.id.txt_desc_tip)
    TextView mTxtDescTip;
    @BindView(R.id.group_desc)
    TextView mGroupDesc;
    @BindView(R.id.icon_more3)
    ImageView mIconMore3;
    @BindView(R.id.group_desc_layout)
    RelativeLayout mGroupDescLayout;
    @BindView(R.id.more_group_info_tip)
    TextView mMoreGroupInfoTip;
    @BindView(R.id.icon_more5)
    ImageView mIconMore5;
    @BindView(R.id.manage_group_member_layout)
    RelativeLayout mManageGroupMemberLayout;
    @BindView(R.id.rlManagerGroupInactiveMembers)
    RelativeLayout mRlManagerGroupInactiveMembers;
    @BindView(R.id.set_apply_verify)
    ImageView mSetApplyVerify;
    @BindView(R.id.set_apply_verify_layout)
    RelativeLayout mSetApplyVerifyLayout;
    @BindView(R.id.txt_location_tip)
    TextView mTxtLocationTip;
    @BindView(R.id.location_switch)
    ImageView mLocationSwitch;
    @BindView(R.id.group_location_layout)
    RelativeLayout mGroupLocationLayout;
    @BindView(R.id.group_info_check_tip)
    TextView mGroupInfoCheckTip;

    /**
     * Kept so onDestroy can release the ButterKnife bindings.
     */
    Unbinder unbinder;
    private String groupId;

    @Override
    public MvpPresenter createPresenter() {
        return new GroupInfoPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens before the request below, so the @BindView fields are set before any
        // presenter callback fills them.
        unbinder = ButterKnife.bind(this);
        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        titleBar.setTitle(getString(R.string.start_group_info_title));
        titleBar.setTitleLeftImageVisibility(View.VISIBLE);
        // The left arrow behaves like the system back key.
        titleBar.setLeftOnClickListener(view -> onBackPressed());

        // A missing extra gives a null id, which is passed to the presenter unchanged.
        groupId = getIntent().getStringExtra("group_id");
        ((GroupInfoContract.Presenter) presenter).requestGroupInfo(groupId, UserStore.getUserId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null-checked before its requests are cancelled, and the bindings are
        // released afterwards.
        if (presenter != null) {
            presenter.cancelRequestOnDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showGroupInfo(DBGroupInfoBean groupInfoBean) {
        // The avatar is looked up by group id together with update_time, with default_avatar given
        // for both fallback images.
        ImageLoader3.getInstance().loadGroupAvatar(mGroupAvatar, groupInfoBean.getGroup_id(),
                groupInfoBean.getUpdate_time(), R.drawable.default_avatar, R.drawable.default_avatar);
        mGroupName.setText(groupInfoBean.getTitle());
        // The group's game is its topic; without one the "not set" text shows instead.
        boolean hasTopic = !TextUtils.isEmpty(groupInfoBean.getGame_name());
        mTvManagerGroupTopic.setText(groupInfoBean.getGame_name());
        mTvManagerGroupTopic.setVisibility(hasTopic ? View.VISIBLE : View.GONE);
        mTvManagerGroupTopicNotSet.setVisibility(hasTopic ? View.GONE : View.VISIBLE);
        mGroupDesc.setText(groupInfoBean.getDesc());
        // Only verify == 1 selects the switch, so 0 or any other value shows it off.
        mSetApplyVerify.setSelected(groupInfoBean.getVerify() == 1);
    }

    @Override
    public void onGroupInfoSaved(DBGroupInfoBean groupInfoBean) {
        dismissLoading();
        // A null result keeps the info already shown.
        if (groupInfoBean != null) {
            showGroupInfo(groupInfoBean);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.w2_social_activity_modify_group_info;
    }

    @Override
    public boolean hasTitleBar() {
        // Tells the base activity that this layout has a title bar.
        return true;
    }
}
