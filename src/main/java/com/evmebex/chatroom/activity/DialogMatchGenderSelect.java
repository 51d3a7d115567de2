/*
 * Dialog that lets the user pick a gender for chat room matching. initWidgets reads the room id
 * and user from the arguments and wires the close, man and woman buttons. A tap swaps the button
 * images and sends the new gender to the profile repository. On success the returned gender is
 * written into the cached user and saved when that user is the current one. When the view is
 * created, the presenter requests the room's notice using the room id. onStart centres the window
 * and sets its animation.
 */
package com.evmebex.chatroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpDialogFragment;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.contract.ChatRoomNoticeContract;
import com.evmebex.chatroom.entity.Notice;
import com.evmebex.chatroom.presenter.ChatRoomNoticePresenter;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.profile.model.UserEditResult;
import com.evmebex.profile.repository.ProfileRepository;

public class DialogMatchGenderSelect extends BaseMvpDialogFragment implements ChatRoomNoticeContract.View2 {
    private TextView titleText;
    private ImageButton closeButton;

    private ImageButton manButton;
    private ImageButton womanButton;

    /**
     * User from the arguments. After a successful change its gender is updated in place and saved
     * to UserStore.
     */
    private UserInfoBean userInfo;

    /**
     * Room id kept as a string and converted to a long for the notice request.
     */
    private String chatRoomId;

    @Override
    public MvpPresenter createPresenter() {
        return lazyLoad();
    }

    /**
     * One listener serves both buttons. The woman button selects female, and any other view
     * selects male. The images switch at once, before the server replies, and are not reverted on
     * error.
     */
    class GenderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ibWoman) {
                womanButton.setImageResource(R.drawable.chatroom_icon_girl_enabled);
                manButton.setImageResource(R.drawable.chatroom_icon_boy_disabled);
                updateGender(false);
            } else {
                manButton.setImageResource(R.drawable.chatroom_icon_boy_enabled);
                womanButton.setImageResource(R.drawable.chatroom_icon_girl_disabled);
                updateGender(true);
            }
        }

    }

    private void updateGender(boolean isman) {
        // The server codes are 1 for male and 2 for female, matching the gender values read
        // elsewhere.
        // No view is given, so the reply still reaches the stored user after the dialog has closed.
        ProfileRepository.getInstance().updateSex(isman ? 1 : 2, new ApiObserver<UserEditResult>(null, result -> {
            onGenderUpdated(result);
        }, error -> {
            onError(error);
        }));
    }

    private void onGenderUpdated(UserEditResult result) {
        // A reply without user info changes nothing locally.
        if (result == null || result.userInfo == null) {
            return;
        }
        // Only the current user's stored profile is overwritten, and it takes the gender the
        // server returned, not the one that was tapped.
        if (userInfo != null && UserStore.isCurrentUser(userInfo.getUser_id())) {
            userInfo.setGender(result.userInfo.getGender());
            UserStore.setUserInfo(userInfo);
        }
    }

    private void onError(ApiException ex) {
        // Errors without a message are dropped silently; the others are shown as a toast.
        if (ex != null && !StringUtils.isEmptyOrNullStr(ex.getErrorMsg())) {
            showError(ex.getErrorMsg());
        }
    }

    /**
     * The room id and the user travel in the arguments so they are restored with the fragment;
     * initWidgets reads them back.
     */
    public static DialogMatchGenderSelect newInstance(String chatRoomId, UserInfoBean userInfo) {
        DialogMatchGenderSelect fragment = new DialogMatchGenderSelect();
        Bundle bundle = new Bundle();
        bundle.putString("chatRoomId", chatRoomId);
        bundle.putParcelable("userInfo", userInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public String getFragmentTag() {
        return "DialogMatchGenderSelect";
    }

    public ChatRoomNoticeContract.Presenter lazyLoad() {
        return new ChatRoomNoticePresenter();
    }

    @Override
    public int getResourceId() {
        return R.layout.dialog_fragment_jy_gender_select;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        titleText = (TextView) findViewById(R.id.tvTitle);
        closeButton = (ImageButton) findViewById(R.id.ibClose);
        closeButton.setOnClickListener(this::onCloseClick);

        manButton = (ImageButton) findViewById(R.id.ibMan);
        womanButton = (ImageButton) findViewById(R.id.ibWoman);

        GenderClickListener genderClickListener = new GenderClickListener();
        manButton.setOnClickListener(genderClickListener);
        womanButton.setOnClickListener(genderClickListener);

        // Without arguments, userInfo and chatRoomId stay null. A gender change is then still sent
        // to the server but not stored locally.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userInfo = bundle.getParcelable("userInfo");
            chatRoomId = bundle.getString("chatRoomId");
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void showNotice(Notice notice) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // After the base setup, the presenter loads the room's notice using chatRoomId converted
        // to a long.
        super.onViewCreated(view, savedInstanceState);
        ((ChatRoomNoticeContract.Presenter) presenter).loadNotice(ValueOf.toLong(chatRoomId));
    }

    @Override
    public void onLazyLoad() {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String err) {
        ToastUtil.s(getContext(), err);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed and the window background made transparent before the content
        // view is created, so only the layout's own shape shows.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart, when the dialog's window exists.
        adjustWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Centres the dialog and sets its window animation; does nothing when there is no dialog.
     */
    private void adjustWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }
}
