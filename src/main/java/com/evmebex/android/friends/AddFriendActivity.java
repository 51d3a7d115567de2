/*
 * Screen with one id field and a submit button. On submit the trimmed id is checked, passed to
 * InviteAddFriendActivity under "invite_user_id", and this screen closes.
 */
package com.evmebex.android.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;

/**
 * Add a friend by user id: the id is handed to InviteAddFriendActivity, which sends the invitation.
 */
public class AddFriendActivity extends BaseActivity {

	private EditText idInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		idInput = (EditText) findViewById(R.id.add_friend_id);
		// The activity is its own click listener; onClick below tells this button apart by its
		// view id.
		findViewById(R.id.add_friend_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add_friend_submit) {
			// The id is trimmed, so input made only of spaces counts as empty and shows the a_0076
			// toast while the screen stays open.
			String userId = idInput.getText().toString().trim();
			if (StringUtils.isEmpty(userId)) {
				ToastUtil.showToast(getResources().getString(R.string.a_0076));
				return;
			}
			Intent intent = new Intent(this, InviteAddFriendActivity.class);
			intent.putExtra("invite_user_id", userId);
			startActivity(intent);
			// Finishing here means that going back from the invite screen skips this one.
			finish();
			return;
		}
		// Every other click goes to BaseActivity's handling.
		super.onClick(v);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_friend;
	}
}
