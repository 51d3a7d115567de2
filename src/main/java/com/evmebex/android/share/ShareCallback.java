/*
 * ShareActivity calls shareClick on sheet taps and onShareCallback with a non-empty JS parameter
 * after a reported success.
 */
package com.evmebex.android.share;

import com.evmebex.share.entity.ShareEntity;

public interface ShareCallback {
  void shareClick();
  void onShareCallback(String callback,ShareEntity shareEntity);
}
