/*
 * Shows a small popup menu with a feedback item and an order item, centred just above a chosen
 * view. The constructor inflates the layout and measures it once with an unspecified size, and
 * showNearView uses those stored sizes to place the popup. Tapping either item passes the clicked
 * view's id to the listener and then closes the popup.
 */
package com.evmebex.android.news.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.R;

public class FeedbackPopupWindow extends PopupWindow implements View.OnClickListener,PopupWindow.OnDismissListener {

  private int contentWidth;

  private TextView feedbackView;

  private TextView orderView;

  private int contentHeight;

  private View contentView;

  private OnSelectorMenuListener listener;



  public FeedbackPopupWindow(Context context, OnSelectorMenuListener listener) {
    super(context);
    this.listener = listener;
    this.contentView = LayoutInflater.from(context).inflate(R.layout.public_feedback_item, null);
    setContentView(this.contentView);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // Measuring here, before the popup is shown, provides the contentWidth and contentHeight that
    // showNearView needs; without it both would be 0.
    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    contentWidth = contentView.getMeasuredWidth();
    contentHeight = contentView.getMeasuredHeight();
    setFocusable(true);
    setOutsideTouchable(true);
    setBackgroundDrawable(new ColorDrawable());
    setOnDismissListener(this);
    setAnimationStyle(R.style.Dialog_PlaySearchView_StyleAnim2);
    this.feedbackView = (TextView)this.contentView.findViewById(R.id.tv_feed_back);
    this.orderView =   (TextView) this.contentView.findViewById(R.id.tv_order);
    this.feedbackView.setOnClickListener(this);
    this.orderView.setOnClickListener(this);
  }

  public interface OnSelectorMenuListener{
    void onSelectorMenu(int id);
  }

  public void showNearView(View targetView ) {
    try {
      int[] location = new int[2];
      targetView.getLocationOnScreen(location);
      int x = location[0];
      int y = location[1];

      // centre the popup horizontally above the target view
      int offsetX = x + targetView.getWidth() / 2 - contentWidth / 2;
      // Puts the popup's top edge at the target's top minus the popup's height, so a target at
      // y=500 with a popup 120 high gives y=380.
      int offsetY = y - contentHeight;

      showAtLocation(targetView, Gravity.NO_GRAVITY, offsetX, offsetY);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Override
  public void onClick(View v) {
    // The id lets the listener tell R.id.tv_feed_back from R.id.tv_order, and the popup closes
    // even when there is no listener.
    if (listener != null) {
      listener.onSelectorMenu(v.getId());
    }
    this.dismiss();

  }

  @Override
  public void onDismiss() {

  }
}
