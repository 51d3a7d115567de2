/*
 * Gender picker that saves the choice immediately. The starting code arrives in the "set_gender"
 * extra. Tapping an option sets a code and submits it through UserProfilePresenter under field id
 * "3". The presenter's showUserInfo callback then returns that code in "return_gender" with
 * RESULT_OK and closes the screen. A failure reaches showResult, which only shows a generic error
 * text. Every click body is wrapped so the analytics aspect's onViewClickAOP runs afterwards, even
 * when the body throws.
 */
package com.evmebex.android.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
public class SetGenderActivity extends BaseMvpActivity implements  View.OnClickListener, UserInfoContract.UserInfoView{

	/**
	 * Created on the first click, and only its gender is filled in before it is sent to the
	 * presenter.
	 */
	private UserInfoBean userInfo = null;
	/**
	 * Gender codes set in onClick: 1 for male, 2 for female, 3 for unknown.
	 */
	private int gender;
	private View maleLayout, femaleLayout, genderLayout;
	private View unknownLayout;

	@Override
	public MvpPresenter createPresenter() {
		return createGenderPresenter();
	}

	public UserInfoContract.UserInfoPresenter createGenderPresenter() {
		return new UserProfilePresenter();
	}

	@Override
	public boolean isImmersiveEnabled() {
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_set_gender;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Without extras the screen closes at once, and the return skips the view lookups and
		// listener setup.
		if(bundle == null){
			finish();
			return;
		}
		// getInt gives 0 when the key is absent, and 0 stays the value until an option is tapped.
		gender = bundle.getInt("set_gender");

		femaleLayout = this.findViewById(R.id.set_female_layout);
		maleLayout = this.findViewById(R.id.set_male_layout);
		unknownLayout = this.findViewById(R.id.set_unknown_layout);
		genderLayout = this.findViewById(R.id.set_gender_layout);
		femaleLayout.setOnClickListener(this);
		maleLayout.setOnClickListener(this);
		unknownLayout.setOnClickListener(this);
		// The outer layout also uses this listener; its case in onClick calls finish().
		genderLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	// Join point for the click-tracking aspect
	private static JoinPoint.StaticPart onClickStaticPart = null;

	@Override
	public void onClick(View v) {
		try {
			// The join point is built from onClickStaticPart, which the static initializer sets
			// before any click can occur.
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
			try {
				if(userInfo == null){
					userInfo = new UserInfoBean();
				}
				switch(v.getId()) {
					case R.id.set_female_layout:
						gender = 2;
						break;
					case R.id.set_male_layout:
						gender = 1;
						break;
					case R.id.set_unknown_layout:
						gender = 3;
						break;
					case R.id.set_gender_layout:
						finish();
						break;
				}
				// The presenter reports back through showUserInfo on success or showResult
				// otherwise; the result Intent is only built in showUserInfo.
				userInfo.setGender(gender);
				((UserInfoContract.UserInfoPresenter) getPresenter()).setUserInfoField("3", userInfo);
			} finally {
				// Running this in finally means the analytics hook sees every click, including
				// ones whose body throws.
				ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
			}
		} catch (Throwable thrown) {
			// rethrow lets any Throwable, checked or not, leave onClick, even though onClick
			// declares none.
			throw rethrow(thrown);
		}
	}

	@Override
	public void showResult(int resultCode) {
		// resultCode is ignored, and every failure shows the same string resource.
		showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0066));
	}

	@Override
	public void showList(List<String> list) {

	}

	@Override
	public void onBackPressed() {
		// Back sets RESULT_CANCELED with no data Intent.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showUserInfo(UserInfoBean userInfo, String fieldID) {
		Intent intent = new Intent();
		// The caller gets this activity's gender field, not a value from the returned bean.
		intent.putExtra("return_gender", gender);
		setResult(RESULT_OK, intent);
		finish();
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
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
		// RuntimeException return type only allows the "throw rethrow(...)" call form.
		throw (T) thrown;
	}

	static {
		// The static block runs on class initialization, so the join-point static part exists
		// before any onClick.
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("SetGenderActivity.java", SetGenderActivity.class);
		// Describes onClick (public, one View parameter, void) as a method-execution join point;
		// the final number is passed as given.
		onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.evmebex.android.common.SetGenderActivity", "android.view.View", "v", "", "void"), 84);
	}
}
