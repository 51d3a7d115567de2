/*
 * Collects a room password as a code, typed through PassWordCodeView, and hands it back through
 * the callback passed to newInstance. Once a code of more than three characters is complete, the
 * text is encrypted with the user's Hx id before being passed on. Cancelling hides the keyboard
 * and either closes ChatRoomActivity or restores the popup in a parent ChatRoomHomeFragment,
 * depending on the isActivity argument. The owner reacts to the result by calling
 * showWrongPassword, clearInput or hideKeyboard.
 */
package com.evmebex.chatroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.EncryptUtils;
import com.evmebex.android.lib.utils.KeyboardUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.PassWordCodeView;

public class ChatRoomPasswordFragment extends BaseMvpFragment {
    public static final String FRAGMENT_TAG = "ChatRoomPasswordFragment";
    private PassWordCodeView passwordView;
    private TextView tipText;
    private ImageView cancelButton;
    private RelativeLayout rootLayout;
    /**
     * True when hosted by ChatRoomActivity, false when shown inside ChatRoomHomeFragment; it picks
     * the cancel path.
     */
    private boolean isActivity;
    private Callback<String> resultCallback;
    public static ChatRoomPasswordFragment newInstance(boolean isActivity, Callback<String> resultCallback) {
        ChatRoomPasswordFragment fragment = new ChatRoomPasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean("isActivity", isActivity);
        fragment.setArguments(args);
        // The callback lives only in the field, not in the arguments Bundle, so a fragment the
        // system recreates from its arguments has it null; inputComplete checks for that.
        fragment.resultCallback = resultCallback;
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments being set, which newInstance always does.
        isActivity = getArguments().getBoolean("isActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the manager's notice each time the screen resumes.
        ChatRoomManager.getInstance().setNotice("");
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_chatroom_updata_psd;
    }


    @Override
    protected void initWidgets() {
        passwordView = findViewById(R.id.vc_updataPsd);
        tipText = findViewById(R.id.tv_show);
        cancelButton = findViewById(R.id.iv_cancel);
        rootLayout = findViewById(R.id.rel_All);
        passwordView.setInputCompleteListener(new PassWordCodeView.PassWordInputListener() {
            @Override
            public void inputComplete() {
                String inputPsd = passwordView.getInputContent();
                // For example, 1234 has length 4, so it is encrypted and sent on, while a
                // three-character input is dropped without any feedback.
                if (inputPsd != null && inputPsd.length() > 3){
                    if (resultCallback != null) {
                        resultCallback.call(
                            EncryptUtils.encrypt(ValueOf.toString(inputPsd), UserStore.getHxUserId()));
                    }
                }
            }

            @Override
            public void deleteContent() {

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(passwordView);
                // Inside ChatRoomActivity, the password view is hidden and the activity finished;
                // under any other activity nothing happens.
                if (isActivity){
                    FragmentActivity activity = getActivity();
                    if (activity instanceof ChatRoomActivity){
                        ((ChatRoomActivity)activity).showPasswordFragment(false);
                        activity.finish();
                    }
                }else {
                    //关闭当前输入密码界面
                    Fragment parent = getParentFragment();
                    if (parent instanceof ChatRoomHomeFragment){
                        ((ChatRoomHomeFragment)parent).setPopupVisible(true);
                        // Inside the home fragment, the popup is shown again and the main bottom
                        // navigation is told to show, undoing what hid them.
                        BroadcastCenter.getInstance().action("ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW").intent(new Intent().putExtra("isShow", true)).broadcast();
                    }
                }
            }
        });
        // Setting a click listener makes the root clickable, so taps on it are consumed and do not
        // reach views underneath.
        rootLayout.setOnClickListener(ChatRoomPasswordFragment::onRootClick);
        // The keyboard is raised after 500 ms, and only if the fragment is visible by then, so it
        // does not pop up over a screen already left.
        passwordView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible()){
                    EditText editText = passwordView.getEditText();
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    KeyboardUtils.showKeyboard(editText);
                }
            }
        },500);
    }
    private static void onRootClick(View v) {
    }

    public void showWrongPassword() {
        tipText.setVisibility(View.VISIBLE);
        // Shows the tip text and plays the jitter animation on the code view; the input itself is
        // left as typed.
        Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fragment_chat_room_psd_jitter);
        passwordView.startAnimation(shakeAnim);
    }

    public void clearInput(){
        // The null check lets this be called before initWidgets has found the view.
        if (passwordView != null){
            passwordView.clearInputContent();
        }
    }

    public void hideKeyboard(){
        KeyboardUtils.hideKeyboard(passwordView);
    }
}
