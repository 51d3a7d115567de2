/*
 * Chat input bar on top of BaseEmoticonsKeyBoard that switches between a text field and a
 * RecordingView voice button. It also opens two function panels under the bar: key -1 for
 * emoticons and key -2 for the more panel. onClick drives the switching, and the soft-keyboard
 * callbacks share the isShowKeyBoard flag with it to decide whether a closing keyboard resets the
 * panels or only resizes the open one. The send and multimedia buttons swap depending on whether
 * the trimmed text is empty.
 */
package com.evmebex.android.widgets.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.voicerecord.view.RecordingView;
import com.evmebex.widgets.keyboard.BaseEmoticonsKeyBoard;
import com.evmebex.android.lib.utils.KeyboardUtils;

public class SimpleEmoticonsKeyBoard extends BaseEmoticonsKeyBoard {

    protected RecordingView mBtnVoice;
    public MoreClickListener moreBtnClickListener;
    public static final int EMOJI_LAYOUT_HEIGHT = 220;
    /**
     * Set by OnSoftPop and cleared by OnSoftClose and by the panel buttons in onClick, so that
     * OnSoftClose can tell a keyboard that was open on its own from one closed while a panel
     * opens.
     */
    private boolean isShowKeyBoard;

    public RecordingView getBtnVoice(){

        return mBtnVoice;
    }

    @Override
    protected void initView(View v) {

        super.initView(v);

        // Runs after super.initView so the base class sets up its views first; mBtnKeyboardLeft is
        // then taken from this layout's btn_keyboard_left.
        this.mBtnVoice = findViewById(R.id.btn_voice);

        this.mBtnKeyboardLeft = findViewById(R.id.btn_keyboard_left);
    }

    public ImageView getmBtnKeyboardLeft(){

        return mBtnKeyboardLeft;
    }


    public SimpleEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateKeyboardBar() {
        // Attaches the bar layout directly to this view, unlike inflateFunc, whose null root
        // leaves the panel view detached for the base class to place.
        return mInflater.inflate(R.layout.view_keyboard_userdef, this);
    }

    @Override
    protected View inflateFunc() {
        return mInflater.inflate(R.layout.view_func_emoticon_userdef, null);
    }

    @Override
    public void reset() {
        KeyboardUtils.closeSoftKeyboard(this.getContext());
        this.mLyKvml.hideAllFuncView();
        btnKeyboardRight0.setImageResource(R.drawable.chatbar_face);
    }

    @Override
    public void onFuncChange(int key) {
        if (-1 == key) {
            btnKeyboardRight0.setImageResource(R.drawable.chatbar_face_selected);

        } else {
            btnKeyboardRight0.setImageResource(R.drawable.chatbar_face);
        }
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        isShowKeyBoard = true ;
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        if (isShowKeyBoard) {
            // If the keyboard had popped and any function key other than Integer.MIN_VALUE is
            // current, the panels are hidden and the method returns before the resize below.
            if (mLyKvml.getCurrentFuncKey() != Integer.MIN_VALUE) {
                reset();
                isShowKeyBoard = false;
                return;
            }
        }
        // Otherwise the open panel is sized: the more panel gets -2 instead of a pixel count, and
        // the emoticon panel gets 220 dp converted to pixels for the device.
        if (mLyKvml.getCurrentFuncKey() == -2) {
            setFuncViewHeight(-2);
        } else if (mLyKvml.getCurrentFuncKey() == -1) {
            setFuncViewHeight(KeyboardUtils.dpToPx(getContext(), EMOJI_LAYOUT_HEIGHT));
        }
        isShowKeyBoard = false;
    }

    @Override
    protected void showText() {

        mEtChat.setVisibility(VISIBLE);

        btnKeyboardRight0.setVisibility(VISIBLE);

        mBtnVoice.setVisibility(GONE);
    }

    protected void showVoice() {

        mEtChat.setVisibility(GONE);

        btnKeyboardRight0.setVisibility(GONE);

        mBtnVoice.setVisibility(VISIBLE);

        // Hides the soft keyboard and any open panel, so no panel stays open under the voice
        // button.
        reset();
    }

    protected void checkVoice() {

        // isShown also requires every ancestor to be visible, so a hidden bar gets the voice icon.
        if (mBtnVoice.isShown()) {

            mBtnKeyboardLeft0.setImageResource(R.drawable.type_select_keyboard);

        } else {

            mBtnKeyboardLeft0.setImageResource(R.drawable.type_select_voice);

        }
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();

        if (i == R.id.btn_keyboard_left0) {

            if (mEtChat.isShown()) {

                mBtnKeyboardLeft0.setImageResource(R.drawable.type_select_keyboard);
                mBtnSend.setVisibility(GONE);
                mBtnMultimedia.setVisibility(VISIBLE);
                showVoice();
            } else {

                showText();

                mBtnKeyboardLeft0.setImageResource(R.drawable.type_select_voice);

                // Trimming makes whitespace-only text count as empty: for "  " the send button is
                // hidden and the multimedia button shown.
                boolean sendEnable = !TextUtils.isEmpty(mEtChat.getText().toString().trim());
                mBtnSend.setVisibility(sendEnable ? VISIBLE : GONE);
                mBtnMultimedia.setVisibility(sendEnable ? GONE : VISIBLE);

                KeyboardUtils.openSoftKeyboard(mEtChat);
            }

        } else if (i == R.id.btn_keyboard_right0) {
            toggleFuncView(-1);
            setFuncViewHeight(KeyboardUtils.dpToPx(getContext(), EMOJI_LAYOUT_HEIGHT));
            checkedEditTextDrawable();
            showKeyBoardAnim();
            // Cleared so that if opening the panel closes the soft keyboard, OnSoftClose skips its
            // reset branch and leaves the new panel open.
            isShowKeyBoard = false;
        } else if (i == R.id.btn_keyboard_right1) {
            toggleFuncView(-2);
            setFuncViewHeight(-2);
            showKeyBoardAnim();
            if (moreBtnClickListener != null) {
                moreBtnClickListener.onMoreClick();
            }
            isShowKeyBoard = false;
        }
    }

    private void showKeyBoardAnim() {
        if (mLyKvml != null) {
            Animation keyboardAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_keyboard_in);
            // setAnimation only attaches the animation to the panel; it plays when the panel is
            // next drawn rather than being started here.
            mLyKvml.setAnimation(keyboardAnim);
        }
    }

    public void setMoreBtnClickListener(MoreClickListener listener){
        moreBtnClickListener = listener;
    }


    private void checkedEditTextDrawable(){

        String s = mEtChat.getText().toString().trim();

        // Same trimmed-text rule as the left-button branch of onClick, applied when the emoticon
        // panel opens.
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
            mBtnSend.setVisibility(VISIBLE);
            mBtnMultimedia.setVisibility(GONE);
        } else {
            mBtnSend.setVisibility(GONE);
            mBtnMultimedia.setVisibility(VISIBLE);
        }

    }

    public interface MoreClickListener {

        void onMoreClick();
    }

}
