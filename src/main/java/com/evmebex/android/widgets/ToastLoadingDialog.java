/*
 * A loading dialog that shows an optional message and an animated progress image, starting the
 * frame animation on show and stopping it on dismiss.
 */
package com.evmebex.android.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;

/**
 * 加载请求对话框
 */
public class ToastLoadingDialog extends Dialog {

	private ImageView progressImage;
	private TextView loadingTip;
	private AnimationDrawable animation;
	private String message;
	private boolean canceledOnTouchOutside = true;
	/**
	 * 0 means no custom image, so show falls back to the progress_bar_ani animation.
	 */
	private int imageResId = 0;
	private boolean animating = false;

	public ToastLoadingDialog(Context context) {
		super(context, R.style.common_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.toast_loading);

		progressImage = (ImageView) findViewById(R.id.progress_image);
		loadingTip = (TextView) findViewById(R.id.loading_tip);

	}

	@Override
	public void show() {
		// super.show() comes first because Dialog runs onCreate during its first show; before that
		// the views are null and the checks below skip them.
		super.show();
		// 如果没有传入信息，显示默认信息
		if (null != loadingTip && !StringUtils.isEmpty(message)) {
			loadingTip.setText(message);
		}
		if (progressImage != null) {
			if (imageResId > 0) {
				progressImage.setImageResource(imageResId);
				// A custom image is animated only when animating is set, and its drawable must
				// then be an AnimationDrawable or the cast throws.
				if (animating) {
					animation = (AnimationDrawable) progressImage.getDrawable();
					if (animation != null) {
						animation.start();
					}
				}

			} else {
				progressImage.setImageResource(R.drawable.progress_bar_ani);
				animation = (AnimationDrawable) progressImage.getDrawable();
				if (animation != null) {
					animation.start();
				}

			}

		}
		this.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	@Override
	public void dismiss() {
		// Stopping and dropping the animation before dismissing lets the next show start a fresh
		// one.
		if (animation != null) {
			if (animation.isRunning()) {
				animation.stop();
			}
			animation = null;
		}
		super.dismiss();
	}

}
