/*
 * Butter Knife binding for SearchGroupMemberActivity: the constructor finds nine views by id under
 * source, namely the query button and ClearEditText, a divider, the members RecyclerView, the
 * load-fail image, hint and layout, and two RelativeLayouts, and assigns them to the activity's
 * fields. unbind() reverses this once by nulling them.
 */
package com.evmebex.android.regroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.ClearEditText;

public class SearchGroupMemberActivity_ViewBinding implements Unbinder {
    private SearchGroupMemberActivity target;

    @UiThread
    public SearchGroupMemberActivity_ViewBinding(SearchGroupMemberActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another class throws during
        // binding; divider_line, for example, must be a TextView.
        target.mQueryBtn = Utils.findRequiredViewAsType(source, R.id.query_btn, "field 'mQueryBtn'", TextView.class);
        target.mQueryEdit = Utils.findRequiredViewAsType(source, R.id.query_edit, "field 'mQueryEdit'", ClearEditText.class);
        target.mDividerLine = Utils.findRequiredViewAsType(source, R.id.divider_line, "field 'mDividerLine'", TextView.class);
        target.mMembersView = Utils.findRequiredViewAsType(source, R.id.members_view, "field 'mMembersView'", RecyclerView.class);
        target.mLoadFailImg = Utils.findRequiredViewAsType(source, R.id.load_fail_img, "field 'mLoadFailImg'", ImageView.class);
        target.mLoadFailHint = Utils.findRequiredViewAsType(source, R.id.load_fail_hint, "field 'mLoadFailHint'", TextView.class);
        target.mLoadFailLayout = Utils.findRequiredViewAsType(source, R.id.load_fail_layout, "field 'mLoadFailLayout'", RelativeLayout.class);
        target.mRelAll = Utils.findRequiredViewAsType(source, R.id.rel_all, "field 'mRelAll'", RelativeLayout.class);
        target.mCommonItem = Utils.findRequiredViewAsType(source, R.id.common_item, "field 'mCommonItem'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchGroupMemberActivity target = this.target;
        // A second call throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same nine fields the constructor set, in the same order.
        target.mQueryBtn = null;
        target.mQueryEdit = null;
        target.mDividerLine = null;
        target.mMembersView = null;
        target.mLoadFailImg = null;
        target.mLoadFailHint = null;
        target.mLoadFailLayout = null;
        target.mRelAll = null;
        target.mCommonItem = null;
    }
}
