/*
 * Two-option gender picker that returns its choice to the caller. The title and starting code come
 * from the "set_title" and "set_sex" extras. Tapping female or male moves the check mark and sets
 * the code. The right title-bar text confirms with "return_sex" and RESULT_OK, and the left back
 * icon cancels with RESULT_CANCELED. showResult shows only a generic error text. As in
 * SetGenderActivity, the analytics aspect hook runs after every click body.
 */
package com.evmebex.android.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.contract.UserInfoContract;
import com.evmebex.android.me.presenter.UserProfilePresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.greendao.model.UserInfoBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

/**
 * 设置性别
 *
 */
public class SetSexActivity extends BaseMvpActivity implements View.OnClickListener, UserInfoContract.UserInfoView{
	private ImageView maleChoose, femaleChoose;
	private View maleLayout, femaleLayout;
	private int gender;
	private TextView titleView;

	@Override
	public MvpPresenter createPresenter() {
		return createSexPresenter();
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews runs before the extras check, so titleView is set before setText below and the
		// title bar is wired even when the screen then finishes.
		initViews();
		Bundle bundle = getIntent().getExtras();
		if(bundle == null){
			finish();
			return;
		}
		String title = bundle.getString("set_title");
		titleView.setText(title);
		// A missing key yields 0.
		gender = bundle.getInt("set_sex"); // 2 表示女性， 1 表示男性
		femaleChoose = findViewById(R.id.female_choose_imageview);
		maleChoose = findViewById(R.id.male_choose_imageview);
		femaleLayout = this.findViewById(R.id.sex_female_layout);
		maleLayout = this.findViewById(R.id.sex_male_layout);
		femaleLayout.setOnClickListener(this);
		maleLayout.setOnClickListener(this);
		// Any value other than 1 shows the female mark. For example, set_sex absent gives gender
		// 0, so the female mark is shown, but confirming without a tap returns 0, not 2.
		if (gender == 1) {
			femaleChoose.setVisibility(View.INVISIBLE);
			maleChoose.setVisibility(View.VISIBLE);
		} else{
			femaleChoose.setVisibility(View.VISIBLE);
			maleChoose.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The back icon and the right text both use this activity as listener and are handled by the
	 * iv_title_left and txt_title_right cases in onClick.
	 */
	protected void initViews(){
		titleView = (TextView)findViewById(R.id.txt_title);
		ImageView ivLeft = ((ImageView) findViewById(R.id.iv_title_left));
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setImageResource(R.drawable.back);
		ivLeft.setOnClickListener(this);
		TextView rightView = (TextView)findViewById(R.id.txt_title_right);
		// The right-hand title text comes from a string resource and acts as the confirm button.
		rightView.setText(getString(R.string.a_0161));
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(this);
	}

	public UserInfoContract.UserInfoPresenter createSexPresenter() {
		return new UserProfilePresenter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// Join point for the click-tracking aspect
	private static JoinPoint.StaticPart onClickStaticPart = null;

	@Override
	public void onClick(View v) {
		try {
			// The join point comes from onClickStaticPart, which the static initializer sets.
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
			try {
				switch (v.getId()) {
					case R.id.sex_female_layout:
						gender = 2;
						// The two marks are always swapped together, so only one shows after a
						// tap.
						femaleChoose.setVisibility(View.VISIBLE);
						maleChoose.setVisibility(View.INVISIBLE);
						break;
					case R.id.sex_male_layout:
						gender = 1;
						maleChoose.setVisibility(View.VISIBLE);
						femaleChoose.setVisibility(View.INVISIBLE);
						break;
					case R.id.txt_title_right:
						Intent intent = new Intent();
						// This returns whatever gender holds: the last tapped code, or the
						// starting extra if nothing was tapped.
						intent.putExtra("return_sex", gender);
						setResult(RESULT_OK, intent);
						finish();
						break;
					case R.id.iv_title_left:
						// The back icon cancels the same way, with no data Intent.
						setResult(RESULT_CANCELED);
						finish();
						break;
					default:
						break;
				}
			} finally {
				// In finally, the analytics hook runs even when the click body throws.
				ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
			}
		} catch (Throwable thrown) {
			// rethrow lets any Throwable leave onClick, which declares no checked exceptions.
			throw rethrow(thrown);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void showResult(int constantCode) {
		// The code is ignored, and the same error string is shown for any failure.
		showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0066));
	}

	@Override
	public void showList(List<String> list) {

	}

	@Override
	public void showUserInfo(UserInfoBean mUserInfoBean, String fieldID) {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void showLoadingView() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setsex;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is erased at runtime, so the original throwable is rethrown unchanged; the declared
		// return type only enables the "throw rethrow(...)" form.
		throw (T) thrown;
	}

	static {
		// This runs once on class initialization, before any click is handled.
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("SetSexActivity.java", SetSexActivity.class);
		// Builds the method-execution signature of onClick for the aspect; the trailing number is
		// passed as given.
		onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.evmebex.android.common.SetSexActivity", "android.view.View", "v", "", "void"), 117);
	}
}
