/*
 * Holds one UserInfoBean, loaded from UserStore or blank when none is stored, and renders it into
 * four text rows. Clicking a row starts an editor with startActivityForResult, using an edit-type
 * constant as the request code. onActivityResult copies the returned value into the bean and
 * passes it to the presenter with the same code; the avatar instead goes through saveUserInfo with
 * the picked file path. Each showUserInfo call replaces the bean with the one passed in and sets
 * RESULT_OK for the caller.
 */
package com.evmebex.android.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.SetSexActivity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.me.contract.UserInfoContract;
import com.evmebex.android.me.presenter.UserProfilePresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.model.UserInfoBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Edit one's own profile: each row opens its editor (name and signature in
 * ProfileModifySingleTextActivity, gender in SetSexActivity, area in ProvinceActivity, avatar in the
 * gallery), and what an editor returns is saved through UserProfilePresenter (the avatar uploaded first).
 */
public class ReProfileModifyActivity extends BaseMvpActivity implements UserInfoContract.UserInfoView, View.OnClickListener {

    /**
     * These serve as both edit types and request codes: they pick the editor's mode through the
     * "type" extra, tell onActivityResult which field came back, and go to updateUserInfo as a
     * number and as its string.
     */
    private static final int EDIT_NAME = 1;
    private static final int EDIT_SIGNATURE = 2;
    private static final int EDIT_GENDER = 3;
    private static final int EDIT_AREA = 4;
    private static final int EDIT_AVATAR = 5;

    /**
     * Edits are applied to this object first and then sent; showUserInfo later swaps in whatever
     * bean the presenter delivers.
     */
    private UserInfoBean userInfo;
    private TextView nameView;
    private TextView signatureView;
    private TextView genderView;
    private TextView areaView;

    @Override
    public MvpPresenter createPresenter() {
        return new UserProfilePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = UserStore.loadUserInfo();
        // Falls back to an empty bean so the getters used below and in onClick never run on null.
        if (userInfo == null) {
            userInfo = new UserInfoBean();
        }
        nameView = (TextView) findViewById(R.id.profile_modify_name);
        signatureView = (TextView) findViewById(R.id.profile_modify_signature);
        genderView = (TextView) findViewById(R.id.profile_modify_gender);
        areaView = (TextView) findViewById(R.id.profile_modify_area);
        nameView.setOnClickListener(this);
        signatureView.setOnClickListener(this);
        genderView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        findViewById(R.id.iv_avatar).setOnClickListener(this);
        showUserInfo(userInfo, null);
    }

    @Override
    public void onClick(View v) {
        if (v == nameView || v == signatureView) {
            // The constant becomes both the "type" extra and the request code, so the editor's
            // answer returns under the same number.
            int type = v == nameView ? EDIT_NAME : EDIT_SIGNATURE;
            Intent intent = new Intent(this, ProfileModifySingleTextActivity.class);
            intent.putExtra("type", type);
            // The editor receives the current value to prefill its field.
            intent.putExtra("curr_text", type == EDIT_NAME ? userInfo.getUsername() : userInfo.getSignature());
            startActivityForResult(intent, type);
        } else if (v == genderView) {
            Intent intent = new Intent(this, SetSexActivity.class);
            intent.putExtra("set_title", getString(R.string.me_fix_gender_title));
            intent.putExtra("set_sex", userInfo.getGender());
            startActivityForResult(intent, EDIT_GENDER);
        } else if (v == areaView) {
            startActivityForResult(new Intent(this, ProvinceActivity.class), EDIT_AREA);
        } else if (v.getId() == R.id.iv_avatar) {
            // Only the first picked item is used when the result comes back.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).selectionMode(1).forResult(EDIT_AVATAR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, or a result without data, leaves the bean untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Name, signature, gender and area break out of the switch to the shared update call; a
        // name edit, for example, becomes updateUserInfo(1, "1", userInfo).
        switch (requestCode) {
            case EDIT_NAME:
                userInfo.setUsername(data.getStringExtra("return_text"));
                break;
            case EDIT_SIGNATURE:
                userInfo.setSignature(data.getStringExtra("return_text"));
                break;
            case EDIT_GENDER:
                // A result without "return_sex" keeps the current gender as the default.
                userInfo.setGender(data.getIntExtra("return_sex", userInfo.getGender()));
                break;
            case EDIT_AREA:
                // The area editor's name is stored in the position field.
                userInfo.setPosition(data.getStringExtra("area_name"));
                break;
            // Returns early: the avatar is saved with its file path through saveUserInfo and skips
            // the shared updateUserInfo call; an empty selection sends nothing.
            case EDIT_AVATAR:
                List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
                if (!picked.isEmpty()) {
                    ((UserProfilePresenter) presenter).saveUserInfo(userInfo, picked.get(0).getPath());
                }
                return;
            // Any other request code is ignored.
            default:
                return;
        }
        ((UserProfilePresenter) presenter).updateUserInfo(requestCode, String.valueOf(requestCode), userInfo);
    }

    @Override
    public void showUserInfo(UserInfoBean bean, String mType) {
        // Replaces the held bean, so later editors prefill from what the presenter last delivered.
        userInfo = bean;
        nameView.setText(getString(R.string.social_profile_name, orBlank(bean.getUsername())));
        signatureView.setText(getString(R.string.social_profile_signature, orBlank(bean.getSignature())));
        // 1 is male, 2 female; any other value is unset
        String gender = bean.getGender() == 1 ? getString(R.string.a_0061) : bean.getGender() == 2 ? getString(R.string.a_0062) : "";
        genderView.setText(getString(R.string.social_profile_gender, gender));
        areaView.setText(getString(R.string.social_profile_area, orBlank(bean.getPosition())));
        // Sets RESULT_OK on every display, including the first one from onCreate, so the caller
        // sees OK even when nothing was edited.
        setResult(RESULT_OK);
    }

    private static String orBlank(String value) {
        // A null format argument would print as "null"; this shows an empty value instead.
        return value == null ? "" : value;
    }

    @Override
    public void showResult(int what) {
        dismissLoading();
    }

    @Override
    public void showList(List<String> list) {
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_re_profile_modify;
    }
}
