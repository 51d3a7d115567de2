/*
 * Mutable model for one share-sheet entry. flag stays -1 until createShareItem sets its position.
 */
package com.evmebex.android.share;

import android.graphics.Bitmap;
import android.view.View;

public class ShareItem {
  public String title;
  public String logo;
  public Bitmap bitmap;
  public int flag = -1;
  public View.OnClickListener onClickListener;
}
