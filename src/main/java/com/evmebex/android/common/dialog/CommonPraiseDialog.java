/*
 * Shows a styled dialog with an optional title, an emoji-rendered message and a single button. The
 * constructor creates a PraiseContent holder, and onCreate inflates the layout, hands the found
 * views to that holder and calls bind to fill or hide each view.
 */
package com.evmebex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.widgets.emoji.SmileUtils;

public class CommonPraiseDialog extends Dialog {

	/**
	 * Created in the constructor, so onCreate always has a holder to receive the looked-up views.
	 */
	private PraiseContent content = null;

	public CommonPraiseDialog(Context context) {
		super(context, R.style.common_dialog);
		content = new PraiseContent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_praise_dialog);
		
		content.titleView 			= (TextView) findViewById(R.id.dialog_name);
		content.messageView 		= (TextView) findViewById(R.id.dialog_num);
		content.buttonView 		= (TextView) findViewById(R.id.dialog_button);
		// Binding must follow the view lookups above, because bind skips any view that is still
		// null.
		content.bind();
	}

	private class PraiseContent {
		public String title = "";
		public String message = "";
		public String buttonText = "";
		public boolean cancelOnTouchOutside = false;
		public android.view.View.OnClickListener buttonListener = null;

		private TextView titleView = null;
		private TextView messageView = null;
		private TextView buttonView = null;
		private RelativeLayout containerLayout = null;
		private boolean cancelable = false;

		/**
		 * The title shows only when it is non-null and non-empty, and the message passes through
		 * SmileUtils so emoji codes become image spans. The button stays hidden unless both its
		 * text and its listener are set.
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
			if (buttonView != null) {
				if (null == buttonText || "".equalsIgnoreCase(buttonText)
						|| buttonListener == null) {
					buttonView.setVisibility(View.GONE);
				} else {
					buttonView.setText(buttonText);
					buttonView.setOnClickListener(buttonListener);
				}
			}
			// One flag drives both touch-outside and back-key cancelling, and the default false
			// blocks both.
			CommonPraiseDialog.this.setCanceledOnTouchOutside(cancelable);
			CommonPraiseDialog.this.setCancelable(cancelable);
		}
	}

	public static class Builder {

		private CommonDialogParams params = null;

		/**
		 * Wraps the Context in a fresh parameter set whose strings start empty, listener null and
		 * flags false.
		 */
		public Builder(Context context) {
			params = new CommonDialogParams(context);
		}

		private static class CommonDialogParams {
			public String title = "";
			public String message = "";
			public String buttonText = "";
			public android.view.View.OnClickListener buttonListener = null;
			public boolean cancelable = false;
			public Context context = null;
			public boolean canceledOnTouchOutside = false;

			public CommonDialogParams(Context context) {
				this.context = context;
			}
		}
	}

}
