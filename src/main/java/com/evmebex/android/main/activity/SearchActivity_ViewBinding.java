/*
 * Binds SearchActivity's views and click handlers. The constructor looks up each required view by
 * id in source, casts it to the field's type and stores it on the target. It wires query_btn,
 * search_clear, empty_text and iv_cancel to target.onViewClicked through debouncing listeners.
 * unbind reverses all of this and may run only once.
 */
package com.evmebex.android.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The click views are kept so unbind can detach their listeners.
   */
  private View queryBtnView;

  private View searchClearView;

  private View emptyTextView;

  private View cancelView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the description names the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.query_btn, "field 'queryBtn' and method 'onViewClicked'");
    target.queryBtn = Utils.castView(view, R.id.query_btn, "field 'queryBtn'", TextView.class);
    queryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.queryEdit = Utils.findRequiredViewAsType(source, R.id.query_edit, "field 'queryEdit'", EditText.class);
    target.txtSearchTip = Utils.findRequiredViewAsType(source, R.id.txt_search_tip, "field 'txtSearchTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
    target.searchClear = Utils.castView(view, R.id.search_clear, "field 'searchClear'", ImageButton.class);
    searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.imgContentTip = Utils.findRequiredViewAsType(source, R.id.img_content_tip, "field 'imgContentTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.empty_text, "field 'mEmptyText' and method 'onViewClicked'");
    target.mEmptyText = Utils.castView(view, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    emptyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // iv_cancel has no field on the target; only its click listener is kept.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled first, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.queryBtn = null;
    target.queryEdit = null;
    target.txtSearchTip = null;
    target.searchClear = null;
    target.recycler = null;
    target.imgContentTip = null;
    target.mEmptyText = null;

    // Removing the listeners stops the views from holding references to the activity.
    queryBtnView.setOnClickListener(null);
    queryBtnView = null;
    searchClearView.setOnClickListener(null);
    searchClearView = null;
    emptyTextView.setOnClickListener(null);
    emptyTextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
