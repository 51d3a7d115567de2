/*
 * Butter Knife binding for ModifyGroupInfoActivity. The constructor looks up each of its 25 views
 * by id under source and assigns it to the matching field on the activity. Every lookup is
 * required, so a missing id or a view of another class throws at bind time, with the quoted field
 * name in the error. unbind() may run only once: it drops the target reference and nulls the same
 * 25 fields, so the binding no longer holds the activity and the activity no longer holds those
 * views.
 */
package com.evmebex.android.regroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;

public class ModifyGroupInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private ModifyGroupInfoActivity target;

    @UiThread
    public ModifyGroupInfoActivity_ViewBinding(ModifyGroupInfoActivity target, View source) {
        this.target = target;

        // The class given to each lookup must match the view in the layout. For example,
        // group_avatar must be a CircleImageView, and set_apply_verify and location_switch must be
        // ImageViews, not switch widgets.
        target.mGroupAvatar = Utils.findRequiredViewAsType(source, R.id.group_avatar, "field 'mGroupAvatar'", CircleImageView.class);
        target.mGroupAvatarLayout = Utils.findRequiredViewAsType(source, R.id.group_avatar_layout, "field 'mGroupAvatarLayout'", RelativeLayout.class);
        target.mGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'mGroupName'", TextView.class);
        target.mGroupNameLayout = Utils.findRequiredViewAsType(source, R.id.group_name_layout, "field 'mGroupNameLayout'", RelativeLayout.class);
        // The topic and subtopic rows each bind three views by id: a "NotSet" text, a value text
        // and an enclosing RelativeLayout. The subtopic row also has its own ImageView.
        target.mTvManagerGroupTopicNotSet = Utils.findRequiredViewAsType(source, R.id.tvManagerGroupTopicNotSet, "field 'mTvManagerGroupTopicNotSet'", TextView.class);
        target.mTvManagerGroupTopic = Utils.findRequiredViewAsType(source, R.id.tvManagerGroupTopic, "field 'mTvManagerGroupTopic'", TextView.class);
        target.mRlManagerGroupTopic = Utils.findRequiredViewAsType(source, R.id.rlManagerGroupTopic, "field 'mRlManagerGroupTopic'", RelativeLayout.class);
        target.mIvManagerGroupSubtopicMore = Utils.findRequiredViewAsType(source, R.id.ivManagerGroupSubtopicMore, "field 'mIvManagerGroupSubtopicMore'", ImageView.class);
        target.mTvManagerGroupSubtopicNotSet = Utils.findRequiredViewAsType(source, R.id.tvManagerGroupSubtopicNotSet, "field 'mTvManagerGroupSubtopicNotSet'", TextView.class);
        target.mTvManagerGroupSubtopic = Utils.findRequiredViewAsType(source, R.id.tvManagerGroupSubtopic, "field 'mTvManagerGroupSubtopic'", TextView.class);
        target.mRlManagerGroupSubtopic = Utils.findRequiredViewAsType(source, R.id.rlManagerGroupSubtopic, "field 'mRlManagerGroupSubtopic'", RelativeLayout.class);
        // The description, member management, apply verification and location rows each pair their
        // RelativeLayout with tip, text or icon views, all looked up the same way.
        target.mTxtDescTip = Utils.findRequiredViewAsType(source, R.id.txt_desc_tip, "field 'mTxtDescTip'", TextView.class);
        target.mGroupDesc = Utils.findRequiredViewAsType(source, R.id.group_desc, "field 'mGroupDesc'", TextView.class);
        target.mIconMore3 = Utils.findRequiredViewAsType(source, R.id.icon_more3, "field 'mIconMore3'", ImageView.class);
        target.mGroupDescLayout = Utils.findRequiredViewAsType(source, R.id.group_desc_layout, "field 'mGroupDescLayout'", RelativeLayout.class);
        target.mMoreGroupInfoTip = Utils.findRequiredViewAsType(source, R.id.more_group_info_tip, "field 'mMoreGroupInfoTip'", TextView.class);
        target.mIconMore5 = Utils.findRequiredViewAsType(source, R.id.icon_more5, "field 'mIconMore5'", ImageView.class);
        target.mManageGroupMemberLayout = Utils.findRequiredViewAsType(source, R.id.manage_group_member_layout, "field 'mManageGroupMemberLayout'", RelativeLayout.class);
        target.mRlManagerGroupInactiveMembers = Utils.findRequiredViewAsType(source, R.id.rlManagerGroupInactiveMembers, "field 'mRlManagerGroupInactiveMembers'", RelativeLayout.class);
        target.mSetApplyVerify = Utils.findRequiredViewAsType(source, R.id.set_apply_verify, "field 'mSetApplyVerify'", ImageView.class);
        target.mSetApplyVerifyLayout = Utils.findRequiredViewAsType(source, R.id.set_apply_verify_layout, "field 'mSetApplyVerifyLayout'", RelativeLayout.class);
        target.mTxtLocationTip = Utils.findRequiredViewAsType(source, R.id.txt_location_tip, "field 'mTxtLocationTip'", TextView.class);
        target.mLocationSwitch = Utils.findRequiredViewAsType(source, R.id.location_switch, "field 'mLocationSwitch'", ImageView.class);
        target.mGroupLocationLayout = Utils.findRequiredViewAsType(source, R.id.group_location_layout, "field 'mGroupLocationLayout'", RelativeLayout.class);
        target.mGroupInfoCheckTip = Utils.findRequiredViewAsType(source, R.id.group_info_check_tip, "field 'mGroupInfoCheckTip'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Takes a local copy and clears the field before nulling views, so a repeated call throws
        // instead of acting on a stale target.
        ModifyGroupInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The list of nulled fields must mirror the constructor's assignments; a field bound above
        // but missing here would keep its view after unbind.
        target.mGroupAvatar = null;
        target.mGroupAvatarLayout = null;
        target.mGroupName = null;
        target.mGroupNameLayout = null;
        target.mTvManagerGroupTopicNotSet = null;
        target.mTvManagerGroupTopic = null;
        target.mRlManagerGroupTopic = null;
        target.mIvManagerGroupSubtopicMore = null;
        target.mTvManagerGroupSubtopicNotSet = null;
        target.mTvManagerGroupSubtopic = null;
        target.mRlManagerGroupSubtopic = null;
        target.mTxtDescTip = null;
        target.mGroupDesc = null;
        target.mIconMore3 = null;
        target.mGroupDescLayout = null;
        target.mMoreGroupInfoTip = null;
        target.mIconMore5 = null;
        target.mManageGroupMemberLayout = null;
        target.mRlManagerGroupInactiveMembers = null;
        target.mSetApplyVerify = null;
        target.mSetApplyVerifyLayout = null;
        target.mTxtLocationTip = null;
        target.mLocationSwitch = null;
        target.mGroupLocationLayout = null;
        target.mGroupInfoCheckTip = null;
    }
}
