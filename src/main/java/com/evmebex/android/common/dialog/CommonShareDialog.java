/*
 * Shows a share dialog with a title, an emoji-rendered message, an icon, an optional comment input
 * and up to two buttons, and lets the caller read back the typed comment. Callers chain Builder
 * setters into a CommonDialogParams. create() then builds the dialog, copies those params into its
 * ShareContent and shows it. Showing triggers onCreate, which inflates the layout, hands the found
 * views to ShareContent and calls bind to fill or hide each view.
 */
package com.evmebex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.emoji.SmileUtils;

public class CommonShareDialog extends Dialog {

	private ShareContent content = null;

	/**
	 * Protected, so outside this package only Builder.create or a subclass constructs it. The
	 * holder exists before any params are applied to it.
	 */
	protected CommonShareDialog(Context context) {
		super(context, R.style.common_dialog);
		content = new ShareContent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_share_dialog);

		content.titleView = (TextView) findViewById(R.id.dialog_title);
		content.messageView = (TextView) findViewById(R.id.share_content);
		content.iconView = (ImageView) findViewById(R.id.share_icon);
		content.leftButton = (TextView) findViewById(R.id.dialog_left_button);
		content.rightButton = (TextView) findViewById(R.id.dialog_right_button);
		content.commentInput = (EditText) findViewById(R.id.comment_message);
		content.buttonLayout = (RelativeLayout) findViewById(R.id.dialog_two_button);
		content.bind();
	}

	/**
	 * Returns the input's current text, or an empty string when the holder, the input view or its
	 * text is null.
	 */
	public String getComment(){
		if(content != null){
			return content.getCommentText();
		}else{
			return "";
		}
	}

	private class ShareContent {
		public String title = "";
		public String message = "";
		public String imageUrl = "";
		public int imageRes = 0;
		public String leftButtonText = "";
		public String rightButtonText = "";
		public boolean showInput = false;
		public View.OnClickListener leftListener = null;
		public View.OnClickListener rightListener = null;

		private TextView titleView = null;
		private TextView messageView = null;
		private ImageView iconView = null;
		private TextView leftButton = null;
		private TextView rightButton = null;
		private EditText commentInput = null;
		private RelativeLayout buttonLayout = null;
		private boolean cancelable = false;

		private String getCommentText() {
			if(commentInput!=null && commentInput.getText()!=null){
				return commentInput.getText().toString();
			}else{
				return "";
			}

		}

		/**
		 * The title shows only when non-null and non-empty. The message goes through SmileUtils so
		 * emoji codes render as image spans.
		 */
		private void bind() {
			if (titleView != null) {
				if (null == title || "".equalsIgnoreCase(title)) {
					titleView.setVisibility(View.GONE);
				} else {
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(title);
				}
			}
			if (messageView != null) {
				if (StringUtils.isEmpty(message)) {
					messageView.setVisibility(View.GONE);
				} else {
					messageView.setVisibility(View.VISIBLE);
					Spannable span = SmileUtils.getSmiledText(
							getContext(), message);
					messageView.setText(span, TextView.BufferType.SPANNABLE);
				}
			}
			// A URL is loaded with imageRes as both fallback drawables, or the default share logo
			// when imageRes is 0. With no URL, the no-image drawable is shown and imageRes is
			// ignored.
			if(iconView != null){
				if(!StringUtils.isEmpty(imageUrl)){
					if(imageRes == 0){
						ImageLoader3.getInstance().displayImage(imageUrl, iconView,
								R.drawable.icon_default_share_logo, R.drawable.icon_default_share_logo);
					}else{
						ImageLoader3.getInstance().displayImage(imageUrl, iconView, imageRes, imageRes);
					}

				}else{
					iconView.setImageResource(R.drawable.img_noimg_chat_share);
				}
			}

			// The button row is always shown, and each button is hidden unless both its text and
			// listener are set.
			buttonLayout.setVisibility(View.VISIBLE);
			if (leftButton != null) {
				if (null == leftButtonText || "".equalsIgnoreCase(leftButtonText)
						|| leftListener == null) {
					leftButton.setVisibility(View.GONE);
				} else {
					leftButton.setText(leftButtonText);
					leftButton.setOnClickListener(leftListener);
				}
			}
			if (rightButton != null) {
				if (null == rightButtonText || "".equalsIgnoreCase(rightButtonText)
						|| rightListener == null) {
					rightButton.setVisibility(View.GONE);
				} else {
					rightButton.setText(rightButtonText);
					rightButton.setOnClickListener(rightListener);
				}
			}
			// The comment input appears only after setShowInput(true), since showInput starts
			// false.
			if(commentInput != null){
				if(showInput){
					commentInput.setVisibility(View.VISIBLE);
				}else{
					commentInput.setVisibility(View.GONE);
				}
			}
			// One flag drives both touch-outside and back-key cancelling.
			CommonShareDialog.this.setCanceledOnTouchOutside(cancelable);
			CommonShareDialog.this.setCancelable(cancelable);
		}
	}

	public static class Builder {

		private CommonDialogParams params = null;

		public Builder(Context context) {
			params = new CommonDialogParams(context);
		}

		public Builder setTitle(String title) {
			params.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			params.message = message;
			return this;
		}

		/**
		 * The resource serves only as a fallback while the URL loads and is not used when the URL
		 * is empty.
		 */
		public Builder setImage(String imageUrl, int imageRes) {
			params.imageUrl = imageUrl;
			params.imageRes = imageRes;
			return this;
		}

		public Builder setLeftButton(String leftButtonText,
				View.OnClickListener leftButtonListener) {
			params.leftButtonText = leftButtonText;
			params.leftListener = leftButtonListener;
			return this;
		}

		public Builder setRightButton(String rightButtonText,
				View.OnClickListener rightButtonListener) {
			params.rightButtonText = rightButtonText;
			params.rightListener = rightButtonListener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			params.cancelable = cancelable;
			return this;
		}
		public Builder setShowInput(boolean showInput) {
			params.showInput = showInput;
			return this;
		}
		/**
		 * Builds the dialog, copies the params into its content and shows it before returning, so
		 * the caller receives a visible dialog. The copy must come first, because show runs
		 * onCreate, which binds the content as it stands.
		 */
		public CommonShareDialog create() {

			CommonShareDialog dialog = new CommonShareDialog(
					params.context);
			
			params.apply(dialog.content);

			dialog.show();

			return dialog;
		}

		private static class CommonDialogParams {
			public String title = "";
			public String message = "";
			public String imageUrl = "";
			public int imageRes = 0;
			public String leftButtonText = "";
			public String rightButtonText = "";
			public View.OnClickListener leftListener = null;
			public View.OnClickListener rightListener = null;
			public boolean showInput = false;
			public Context context = null;
			public boolean cancelable = false;

			public CommonDialogParams(Context context) {
				this.context = context;
			}

			/**
			 * Copies every setting except context, which create() has already used to construct
			 * the dialog. Setter calls made after this copy do not reach a dialog that is already
			 * built.
			 */
			public void apply(ShareContent target) {
				target.title = title;
				target.message = message;
				target.leftButtonText = leftButtonText;
				target.rightButtonText = rightButtonText;
				target.leftListener = leftListener;
				target.rightListener = rightListener;
				target.imageUrl = imageUrl;
				target.imageRes = imageRes;
				target.showInput = showInput;
				target.cancelable = cancelable;
			}
		}
	}

}
