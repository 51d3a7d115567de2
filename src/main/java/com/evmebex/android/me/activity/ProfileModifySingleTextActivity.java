/*
 * Lets the user edit one text value, a nickname or a signature, and returns it to the calling
 * screen as the "return_text" result extra. initView reads the current text, the maximum length,
 * the hint and the back-tip flag from the launching intent, then fills the editor. Typing and
 * toast requests go through a main-thread Handler that updates the "n/max" counter or shows a
 * message. The title-bar back button and the system back key leave silently or ask whether to
 * save, and saving runs submitResult, which checks the text and finishes with RESULT_OK.
 */
package com.evmebex.android.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.contract.UserInfoContract;
import com.evmebex.android.me.presenter.UserProfilePresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.widgets.TitleBarWhite;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户基本信息设置页面
 */

public class ProfileModifySingleTextActivity extends
		BaseMvpActivity implements
		UserInfoContract.UserInfoView {

	private EditText inputView;
	private TextView countView;
	private TitleBarWhite titleBar;
	
	private String originalText;
	/**
	 * Read from the "type" extra and defaulting to 0; it picks the validation in submitResult and
	 * which field is returned.
	 */
	private int type;
	private final int TYPE_USERNAME = 1;//昵称
	private final int TYPE_SIGNATURE = 2;//签名
	
	/** 最大长度限定 */
	private final int DEFAULT_MAX_LENGTH = 10;
	/**
	 * Taken from the "max_len" extra in initView; a missing extra (-1) falls back to
	 * DEFAULT_MAX_LENGTH. It caps the editor and is the denominator of the counter.
	 */
	private int maxLength = 10;
	

	private String title;
	// 用于返回结果的对象
	private UserInfoBean userInfo;

	private Handler handler = null;
	private CommonDialog dialog;
	/**
	 * From the "back_tip" extra; when false, leaving never asks and always cancels.
	 */
	private boolean showBackTip;
	@Override
	public int getLayoutId() {
		return R.layout.activity_modify_user_name;
	}

	@Override
	public boolean shouldShowTitle() {
		return true;
	}

	@Override
	public MvpPresenter createPresenter() {
		return newPresenter();
	}

	/**
	 * Message 1 shows obj as a toast and message 2 writes obj plus "/" plus maxLength into the
	 * counter; a message with a null obj is ignored.
	 */
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg == null)
					return;
				switch (msg.what) {
				case 1:
					if (msg.obj == null) {
						break;
					}
					ToastUtil.showToast(msg.obj.toString());
					break;
				case 2:
					if (msg.obj == null) {
						break;
					}
					countView.setText(msg.obj.toString() + "/" + maxLength);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView and the text watcher send messages through handler, so it is built first, ahead
		// of the base class's onCreate.
		initHandler();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		inputView = (EditText) findViewById(R.id.setinfo_editor);
		addInputFilter(inputView);
		countView = (TextView) findViewById(R.id.curr_textsize_and_max_size);
		Intent intent = getIntent();
		Bundle infos = intent.getExtras();
		// Without extras there is no title, text or limit to work with, so the screen closes at
		// once.
		if (infos == null) {
			finish();
			return;

		}

		title = infos.getString("set_title");
		titleBar = (TitleBarWhite) findViewById(R.id.title_container);
		titleBar.setHeaderTitle(title);
		titleBar.setRightText(ResUtil.getString(AppMaster.getInstance()
				.getAppContext(), R.string.a_0173));
		titleBar.setLeftImageVisiable(true);
		titleBar.setUpLeftImage(new TitleBarWhite.LeftClickListener() {

			@Override
			public boolean onLeftClick() {
				handleExit();
				return false;
			}
		});
		titleBar.setRightTextOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitResult();
			}
		});
		type=intent.getIntExtra("type", 0);
		originalText = infos
				.getString("curr_text");
		maxLength =infos.getInt("max_len", -1);
		if(maxLength==-1){
			maxLength=DEFAULT_MAX_LENGTH;
		}
		showBackTip=infos.getBoolean("back_tip", false);
		countView.setText("0/" + maxLength);
		// Applied before the starting text is set, so the editor can never hold more than
		// maxLength characters.
		inputView.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(maxLength)});
		// With no current text, the caller's "curr_hint" is shown, or a default hint string when
		// that is also null or empty.
		if (originalText == null || "".equalsIgnoreCase(originalText)) {
			String hint = infos.getString("curr_hint");
			if (hint == null || "".equalsIgnoreCase(hint)) {
				inputView.setHint(getResources().getString(R.string.a_0959));
			} else {
				inputView.setHint(hint);
			}
		} else {
			// Longer text is cut to the limit; for example, with maxLength 10 a 14-character value
			// shows its first 10 characters and the counter reads "10/10".
			if(originalText.length()<=maxLength){
				inputView.setText(originalText);
				inputView.setSelection(originalText.length());
				handler.obtainMessage(2, "" + originalText.length())
						.sendToTarget();
			}else{
				inputView.setText(originalText.substring(0,maxLength));
				inputView.setSelection(maxLength);
				handler.obtainMessage(2, "" + maxLength)
				.sendToTarget();
			}
			
		}

		// Each change posts the new length, so the counter follows every edit, including the
		// starting text set above.
		inputView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s != null) {
					handler.obtainMessage(2, "" + s.length()).sendToTarget();
				} else {
					handler.obtainMessage(2, "" + 0).sendToTarget();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	public UserInfoContract.UserInfoPresenter newPresenter() {
		return new UserProfilePresenter();
	}
	
	// 过滤含有特殊字符的输入
	public void addInputFilter(EditText editText){
        InputFilter filter=new InputFilter() {
            
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern p=Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\"\"\"]");
                Matcher m=p.matcher(source.toString());
                if(m.find()){
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// Clears queued counter and toast messages so none reaches views after the activity is
			// gone.
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 处理退出.
	 */
	public void handleExit() {
		// Leaves without asking when the tip is off, the editor is empty, or the text still equals
		// originalText; otherwise it shows a save-or-discard dialog.
		if (!showBackTip) {
			this.setResult(RESULT_CANCELED);
			finish();
			return;
		}
		if (inputView.getEditableText() == null
				|| StringUtils.isEmpty(inputView.getEditableText().toString())) {
			this.setResult(RESULT_CANCELED);
			finish();
			return;
		}
		if (inputView.getEditableText().toString().equals(originalText)) {
			this.setResult(RESULT_CANCELED);
			finish();
			return;
		}

		// Any earlier dialog is cancelled first, so at most one confirmation is open at a time.
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
		dialog = new CommonDialog.Builder(this)
				.setTitle(getResources().getString(R.string.a_0813)
						+ (StringUtils.isEmpty(title) ? getResources()
								.getString(R.string.a_0961) : title))
				.setMessage(getResources().getString(R.string.a_0963))
				.setPositiveButton(getResources().getString(R.string.a_0089),
						new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
								// Saving goes through the same checks as the title-bar save
								// button; if they fail, the screen stays open with a toast.
								submitResult();
							}
						})
				.setNegativeButton(getResources().getString(R.string.a_0160),
						new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
								setResult(RESULT_CANCELED);
								finish();

							}

						}).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 处理并提交结果
	 */
	private void submitResult() {

		Editable txt = inputView.getEditableText();
		// A null editable is reported with the same message as an empty value.
		if (txt == null) {
			handler.obtainMessage(
					1,
					getResources().getString(
							R.string.a_0960))
					.sendToTarget();
			return;
		}
		 String text = txt.toString();
		 // Only a signature may be saved empty; any other type rejects text that is empty or
		 // whitespace-only, so "   " is refused as a nickname.
		 if(type!=TYPE_SIGNATURE){
			 if ("".equalsIgnoreCase(text) || "".equalsIgnoreCase(text.trim())) {
				 handler.obtainMessage(
				 1,
				 getResources().getString(
				 R.string.a_0960))
				 .sendToTarget();
				 return;
			 }
		 }


		if (getIntent() != null) {

			if (type == TYPE_SIGNATURE) {
				if (userInfo == null) {
					userInfo = new UserInfoBean();
				}
				userInfo.setSignature(text);

			} else if(type == TYPE_USERNAME){
				if (userInfo == null) {
					userInfo = new UserInfoBean();
				}
				userInfo.setUsername(text);
			}

			// Type 1 returns the username and type 2 the signature; any other type still finishes
			// with RESULT_OK but has no "return_text" extra.
			Intent intent = new Intent();

			switch (type) {
			case 1:
				intent.putExtra("return_text", userInfo.getUsername());
				break;
			case 2:
				intent.putExtra("return_text", userInfo.getSignature());
				break;
			default:
				break;
			}
			setResult(RESULT_OK, intent);
			finish();
		}

	}


	@Override
	public void showLoadingView() {

	}

	@Override
	public void onBackPressed() {
		// Follows the same rules as handleExit, so the system back key and the title-bar back
		// button behave alike.
		if (!showBackTip) {
			this.setResult(RESULT_CANCELED);
			finish();
			return;
		}
		if (inputView.getEditableText() == null
				|| StringUtils.isEmpty(inputView.getEditableText().toString())) {
			this.setResult(RESULT_CANCELED);
			finish();
			return;
		}
		if (inputView.getEditableText().toString().equals(originalText)) {
			this.setResult(RESULT_CANCELED);
			finish();
			return;
		}

		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
		dialog = new CommonDialog.Builder(this)
				.setTitle(getResources().getString(R.string.a_0813)
						+ (StringUtils.isEmpty(title) ? getResources()
								.getString(R.string.a_0961) : title))
				.setMessage(getResources().getString(R.string.a_0963))
				.setPositiveButton(getResources().getString(R.string.a_0089),
						new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
								submitResult();
							}
						})
				.setNegativeButton(getResources().getString(R.string.a_0160),
						new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
								setResult(RESULT_CANCELED);
								finish();

							}

						}).show();
	}

	@Override
	public void showUserInfo(UserInfoBean result,String modifyType) {

		// The reply comes from the locally edited userInfo, not from result; if nothing was saved
		// yet, the screen finishes with no result set.
		if (userInfo != null) {
			Intent intent = new Intent();

			switch (type) {
			case 1:
				intent.putExtra("return_text", userInfo.getUsername());

				break;
			case 2:
				intent.putExtra("return_text", userInfo.getSignature());
				break;
			default:
				break;
			}
			setResult(RESULT_OK, intent);
		}
		finish();

	}

	@Override
	public void showResult(int result) {
		// Every result code leads to the same generic error message.
		showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0066));
	}

	@Override
	public void showList(List<String> list) {

	}

	@Override
	public void hideLoading() {

	}

}
