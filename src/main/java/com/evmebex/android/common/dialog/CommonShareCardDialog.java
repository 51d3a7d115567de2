/*
 * Shows a share-card dialog with a name, an avatar, info text, a card-type heading and up to two
 * buttons. The constructor ties the content holder to this dialog. onCreate inflates the layout,
 * stores each looked-up view in the holder and then calls bind, which reads the holder's fields to
 * choose text, images, colors and visibility. The cardType number selects the heading, and type 2
 * also sets the name color and location icon.
 */
package com.evmebex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.emoji.SmileUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class CommonShareCardDialog extends Dialog {
	/**
	 * Created with the dialog; the constructor links it back to this dialog before onCreate.
	 */
	private ShareCardContent content = new ShareCardContent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.common_share_card_dialog);
		
		content.dialogTitleView 		= (TextView) findViewById(R.id.dialog_title);
		content.titleView 		= (TextView) findViewById(R.id.card_title);
		content.descView 		= (TextView) findViewById(R.id.txt_desc);
		content.nameView 			= (TextView) findViewById(R.id.card_name);
		content.avatarView 		= (CircleImageView) findViewById(R.id.card_avatar);
		content.locationView = (ImageView) findViewById(R.id.iv_user_location);
		content.userTagView = (ImageView) findViewById(R.id.card_user_tag_dialog);
		content.leftButton 		= (TextView) findViewById(R.id.dialog_left_button);
		content.rightButton 	= (TextView) findViewById(R.id.dialog_right_button);
		content.buttonLayout 	= (RelativeLayout) findViewById(R.id.dialog_two_button);
		content.abilityLayout	= (RelativeLayout) findViewById(R.id.game_ability_layout);
		
		// Every view must be assigned before bind, since bind fills or hides views according to
		// whether they were found.
		content.bind();
	}

	protected CommonShareCardDialog() {
		// Passes the application Context to Dialog; a subclass must arrange a usable window
		// before the dialog is shown.
		super(AppMaster.getInstance().getAppContext());
		content.dialog = this;
	}
	
	private class ShareCardContent {
		public String title;
		public int cardType;
		public String name;
		public String avatarUrl;
		public int avatarRes;
		public String info;
		public String leftButtonText;
		public String rightButtonText;
		public int gender;
		public View.OnClickListener leftListener;
		public View.OnClickListener rightListener;
		public Context context;
		public TextView titleView;
		public TextView descView;
		public ImageView userTagView;
		public ImageView locationView;
		public RelativeLayout abilityLayout;
		CommonShareCardDialog dialog;

		private TextView dialogTitleView;
		private TextView nameView;
		private CircleImageView avatarView;
		private TextView leftButton;
		private TextView rightButton;
		private RelativeLayout buttonLayout;
		private boolean cancelable;

		private void bind(){
            if(dialogTitleView != null) {
                if (null == title || "".equalsIgnoreCase(title)) {
                    dialogTitleView.setVisibility(View.GONE);
                } else {
                    dialogTitleView.setVisibility(View.VISIBLE);
                    // String.format puts the title into the format resource's placeholder.
                    String forwardTitle = dialog.getContext().getResources().getString(R.string.a_0077);
                    String fullTitle = String.format(forwardTitle, title);
                    dialogTitleView.setText(fullTitle);
                }
            }
			if (titleView != null) {
				// Card types 2, 3 and 4 each take a fixed heading string through the holder's
				// context field, and any other value, including the default 0, hides the heading.
				// For example, cardType 3 shows R.string.a_0820.
				if(cardType == 2){
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(context.getString(R.string.a_0215));
				}
				else if(cardType == 3){
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(context.getString(R.string.a_0820));
				}
				else if(cardType == 4){
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(context.getString(R.string.a_0821));
				}else{
					titleView.setVisibility(View.GONE);
					
				}
			}
			if (nameView != null) {
				if (StringUtils.isEmpty(name)) {
					// An empty or null name keeps the view visible and shows a fallback string
					// resource instead.
					nameView.setVisibility(View.VISIBLE);
					nameView.setText(dialog.getContext().getResources().getString(R.string.a_0127));
				} else {
					nameView.setVisibility(View.VISIBLE);
					// SmileUtils turns emoji codes in the name into image spans, which is why the
					// buffer type is SPANNABLE.
					Spannable span = SmileUtils.getSmiledText(dialog.getContext(), name);
					nameView.setText(span, TextView.BufferType.SPANNABLE);
				}
			}
			if (avatarView != null) {
				// With a URL, ImageLoader3 loads it and gets avatarRes for both drawable
				// arguments, or the default share image when avatarRes is 0.
				if (!StringUtils.isEmpty(avatarUrl)) {
					if(avatarRes == 0){
						ImageLoader3.getInstance().displayImage(avatarUrl, avatarView, R.drawable.img_default_chat_share, R.drawable.img_default_chat_share);
					}else{
						ImageLoader3.getInstance().displayImage(avatarUrl, avatarView, avatarRes, avatarRes);
					}
				} else {
					// Without a URL, a nonzero avatarRes is drawn directly only if the context
					// field is set. Otherwise the default share image is used.
					if(avatarRes == 0 || context == null){
						avatarView.setImageResource(R.drawable.img_default_chat_share);
					}else{
						Drawable drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),
								avatarRes);
						avatarView.setImageDrawable(drawable);
					}
				}
			}
			
			// For card type 2 the name color follows gender. A value of 2 selects
			// comment_name_f_color, and any other value, such as the default 0, selects
			// comment_name_m_color.
			if(cardType == 2){
				if(gender == 2){
					nameView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),
							R.color.comment_name_f_color));
				}else{
					nameView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),
							R.color.comment_name_m_color));
				}
			}
			
			if (locationView != null) {
				// The location icon appears only for type 2 cards that have info text, so it
				// accompanies the info line that descView shows below.
				if(cardType == 2 && !(StringUtils.isEmpty(info))){
					locationView.setVisibility(View.VISIBLE);
				}else{
					locationView.setVisibility(View.GONE);
				}
				
			}	
			if (descView != null) {
				if (StringUtils.isEmpty(info)) {
					descView.setVisibility(View.GONE);
				} else {
					descView.setVisibility(View.VISIBLE);
					descView.setText(info);
				}
			}
			// The button row is always made visible, and each button inside it is then hidden
			// unless both its text and its listener are set.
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
			// One flag controls both touch-outside and back-key cancelling, and false blocks both.
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setCancelable(cancelable);
		}
	}
	
	public static class Builder {

		private CommonDialogParams params = null;

		public Builder(Context context) {
			// Starts a parameter set whose numbers are 0, strings empty and listeners and avatar
			// list null.
			params = new CommonDialogParams(context);
		}

		private static class CommonDialogParams {
			public int cardType = 0;
			public String title = "";
			public String name = "";
			public List<String> avatarUrls = null;
			public String avatarUrl = "";
			public int avatarRes = 0;
			public int gender = 0;
			public String info = "";
			public int level = 0;
			public String leftButtonText = "";
			public String rightButtonText = "";
			public View.OnClickListener leftListener = null;
			public View.OnClickListener rightListener = null;
			public Context context = null;
			public boolean cancelable = false;
			
			public CommonDialogParams(Context context) {
				this.context = context;
			}
		}
	}
}
