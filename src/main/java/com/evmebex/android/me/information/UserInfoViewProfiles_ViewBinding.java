/*
 * Connects UserInfoViewProfiles to its inflated layout: the constructor finds each bound view by
 * id in source, stores it in the target's fields, and sends clicks on the fans and focus
 * containers to onViewClicked. unbind undoes this by nulling every field and both click listeners,
 * and can run only once.
 */
package com.evmebex.android.me.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class UserInfoViewProfiles_ViewBinding implements Unbinder {
  private UserInfoViewProfiles target;

  /**
   * The two clickable containers are kept here so unbind can detach their listeners after the
   * target's fields are cleared.
   */
  private View viewContainerFans;

  private View viewContainerFocus;

  @UiThread
  public UserInfoViewProfiles_ViewBinding(final UserInfoViewProfiles target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so the layout and the fields must stay in step.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    target.ivNobility = Utils.findRequiredViewAsType(source, R.id.ivNobility, "field 'ivNobility'", ImageView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.ivMedal, "field 'ivMedal'", ImageView.class);
    target.ivServiceStar = Utils.findRequiredViewAsType(source, R.id.ivServiceStar, "field 'ivServiceStar'", ImageView.class);
    target.containerLabel = Utils.findRequiredViewAsType(source, R.id.container_label, "field 'containerLabel'", LinearLayout.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvFansStr = Utils.findRequiredViewAsType(source, R.id.tv_fans_str, "field 'tvFansStr'", TextView.class);
    // One lookup serves both the field and the click listener, so the plain view is fetched first
    // and then cast.
    view = Utils.findRequiredView(source, R.id.container_fans, "field 'containerFans' and method 'onViewClicked'");
    target.containerFans = Utils.castView(view, R.id.container_fans, "field 'containerFans'", LinearLayout.class);
    viewContainerFans = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container_focus, "field 'containerFocus' and method 'onViewClicked'");
    target.containerFocus = Utils.castView(view, R.id.container_focus, "field 'containerFocus'", RelativeLayout.class);
    viewContainerFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoViewProfiles target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivVip = null;
    target.ivNobility = null;
    target.ivMedal = null;
    target.ivServiceStar = null;
    target.containerLabel = null;
    target.tvFansNum = null;
    target.tvFansStr = null;
    target.containerFans = null;
    target.tvFocus = null;
    target.tvId = null;
    target.containerFocus = null;

    // Removing the listeners stops clicks from reaching the detached target.
    viewContainerFans.setOnClickListener(null);
    viewContainerFans = null;
    viewContainerFocus.setOnClickListener(null);
    viewContainerFocus = null;
  }
}
