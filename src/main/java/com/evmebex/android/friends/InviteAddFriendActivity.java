/*
 * Sends a friend request, with an optional message, to the user whose id comes in the
 * invite_user_id extra. The title bar's right button runs submitInvite, which checks the network,
 * falls back to a default greeting built from the user's name, and calls sendInvite. sendInvite
 * keeps one pending request and shows a cancelable loading dialog. Its two observers dismiss that
 * dialog and report either success, which closes the screen, or failure, which leaves it open. An
 * EventInvitePassed event also shows a toast and closes the screen.
 */
package com.evmebex.android.friends;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.friends.model.FriendModel;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.Subscribe;

public class InviteAddFriendActivity extends BaseActivity implements View.OnClickListener {
	
	private ApiObserver request;
	/**
	 * Id of the user being invited; an empty value makes onCreate close the activity.
	 */
	private String inviteUserId = "";

	@Override
	public void setImmersiveStatusBar() {
		ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate is called, so the field is already set during any base-class
		// setup in that call.
		inviteUserId = getIntent().getStringExtra("invite_user_id");
		super.onCreate(savedInstanceState);
		// A missing or empty id shows an error toast and closes the screen, because no request
		// could be addressed.
		if (StringUtils.isEmpty(inviteUserId)) {
			ToastUtil.showToast(getResources().getString(R.string.a_0076));
			finish();
			return;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(request != null){
			request.dispose();
		}
		ToastUtil.cancel();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void initViews() {
		titleBar = (TitleBarWhite) findViewById(R.id.title_container);
		super.setTitleBar(titleBar);
		// The right-hand title button is the send action; it runs submitInvite through
		// onSubmitClick.
		setTitleBarWithRight(getString(R.string.a_0279), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0158), null, (v)->{onSubmitClick(v);});
	}

	private void onSubmitClick(View v) {
		submitInvite();
	}

	/**
	 * 输入为空时使用默认的邀请语
	 */
	private void submitInvite() {
		// With no connection the method returns at once, so nothing is sent and no loading dialog
		// appears.
		if(! MyApplication.getInstance().checkNetworkConnected()){
			return;
		}
		String remark = inputText.getText().toString();
		if (StringUtils.isEmpty(remark)) {
			// Same text as the hint set in initData, so an untouched field sends the greeting the
			// user saw as the hint.
			remark = String.format(getResources().getString(R.string.a_0281), UserStore.getUserName());
		}
		sendInvite(inviteUserId, remark);
	}
	
	private EditText inputText;
	private TextView countLabel;
	@Override
	protected void initData() {
		inputText = (EditText) findViewById(R.id.txt_input);
		countLabel = (TextView) findViewById(R.id.lbl_input_count);		
		String hint = String.format(getResources().getString(R.string.a_0281), UserStore.getUserName());
		inputText.setHint(hint);
		inputText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length against 20; five typed characters, for example, display
				// 5/20.
				countLabel.setText(s.length() + "/20");
			}
		});
	}

	/**
	 * 添加好友回调类
	 */
	private class InviteAddFriendResultObserver implements ApiObserver.NextListener<Object> {

		@Override
		public void observerOnNext(Object data) {
			dismissLoading();
			ToastUtil.show(InviteAddFriendActivity.this, R.drawable.icon_release_success, getString(R.string.a_0074));
			// The screen closes only on success.
			finish();
		}
	}

	/**
	 * 错误通用回调处理类
	 */
	private class InviteAddFriendErrorObserver implements ApiObserver.ErrorCallback {

		@Override
		public void observerOnError(ApiException error) {
			dismissLoading();
			// The server's message is used when it is present; otherwise the generic failure
			// string is shown, and the screen stays open for another try.
			if (error != null && !StringUtils.isEmpty(error.getErrorMsg())) {
				ToastUtil.show(InviteAddFriendActivity.this, R.drawable.icon_release_failed, error.getErrorMsg());
			} else {
				ToastUtil.show(InviteAddFriendActivity.this, R.drawable.icon_release_failed, getString(R.string.a_0073));
			}
		}
	}
	
	/**
	 * 加入好友
	 * @param userid
	 * @param inviteMsg
	 */
	public void sendInvite(String userid, String inviteMsg) {
		// Disposing the previous observer means only the latest request's callbacks dismiss the
		// loading dialog and report the outcome.
		if (request != null) {
			request.dispose();
		}
		showCancelableLoading();
		request = new ApiObserver<Object>(null, new InviteAddFriendResultObserver(), new InviteAddFriendErrorObserver());
		FriendModel.getInstance().addFriend(UserStore.getHxUserId(),UserStore.getHxUserToken(), userid, inviteMsg, request);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * Shows a toast and closes the screen whenever this event arrives, whether or not a request is
	 * still pending.
	 */
	@Subscribe
	public void onEventMainThread(EventInvitePassed event) {
		ToastUtil.showToast(getResources().getString(R.string.a_0075));
		finish();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_invite_add_friend;
	}

	@Override
	public boolean isImmersiveEnabled() {
		return true;
	}

}
