/*
 * Chat room input bar built on BaseEmoticonsKeyBoard that switches between the soft keyboard, an
 * emoji panel (function key -1) and a more panel (key -2). OnSoftPop, OnSoftClose and onFuncChange
 * update isShowKeyBoard and isEmojiShowing, and forward heights and close events to an optional
 * KeyboardChangeListener. The left button's tag, "face" or "text", decides whether its click opens
 * the emoji panel or the soft keyboard. Speaker controls go through SpeakerHelper with roomId, so
 * setRoomId should come before speaker clicks. initView binds the speaker views and their
 * listeners.
 */
package com.evmebex.chatroom.widgets.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.chatroom.R;
import com.evmebex.vip.util.SpeakerHelper;
import com.evmebex.widgets.keyboard.BaseEmoticonsKeyBoard;
import com.evmebex.android.lib.utils.KeyboardUtils;

public class ChatRoomKeyBoard extends BaseEmoticonsKeyBoard {

    /**
     * Emoji panel height in dp. onClick converts it with dip2px, and OnSoftClose repeats the same
     * 220 as a literal.
     */
    public static final int EMOJI_LAYOUT_HEIGHT = 220;

    private ImageView speaker;
    private LinearLayout speakerRow;
    private TextView speakerNum;
    private TextView speakerUpgrade;
    private View keyboardBar;
    private String roomId;
    private View enmotionLayout;
    /**
     * Set true by OnSoftPop and cleared by panel button clicks and OnSoftClose. OnSoftClose resets
     * the whole bar only while it is set.
     */
    private boolean isShowKeyBoard;
    /**
     * Set by onFuncChange: true for key -1 and false for any other key. reset fires onPanelClosed
     * only while it is true.
     */
    private boolean isEmojiShowing;
    private ChatRoomKeyBoard.KeyboardChangeListener onKeyboardChangeListener;
    /**
     * Public and assigned directly by callers. It is called after the more panel opens.
     */
    public ChatRoomKeyBoard.MoreClickListener moreBtnClickListener;
    private boolean isSpeakerOn;

    public ChatRoomKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSpeakerOn() {
        return this.isSpeakerOn;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public ChatRoomKeyBoard.KeyboardChangeListener getOnKeyboardChangeListener() {
        return this.onKeyboardChangeListener;
    }

    public void setOnKeyboardChangeListener(ChatRoomKeyBoard.KeyboardChangeListener onKeyboardChangeListener) {
        this.onKeyboardChangeListener = onKeyboardChangeListener;
    }

    @Override
    protected View inflateKeyboardBar() {
        // Inflated with this as root, so the bar layout is attached to this view. inflateFunc
        // below passes null, which leaves the panel unattached.
        return this.mInflater.inflate(R.layout.chatroom_layout_keyboard_chatroom, this);
    }

    @Override
    protected View inflateFunc() {
        return this.mInflater.inflate(R.layout.chatroom_layout_keboard_emotion, null);
    }

    public void updateSpeaker() {
        if (this.speakerNum != null) {
            // Refreshes the remaining-count text, and is skipped until initView has bound
            // speakerNum.
            SpeakerHelper.showRemainingHorns(this.speakerNum);
        }

    }

    /**
     * Returns the bar to idle: it closes the soft keyboard, hides all panels, restores the face
     * icon and hides the bar. onPanelClosed fires only if the emoji panel was last reported open.
     */
    @Override
    public void reset() {
        KeyboardUtils.closeSoftKeyboard(this.getContext());
        this.mLyKvml.hideAllFuncView();
        this.mBtnKeyboardLeft0.setImageResource(R.drawable.chatbar_face);
        if (null != this.keyboardBar) {
            this.keyboardBar.setVisibility(View.GONE);
        }

        if (null != this.onKeyboardChangeListener && this.isEmojiShowing) {
            this.onKeyboardChangeListener.onPanelClosed();
        }

    }

    @Override
    public void onFuncChange(int key) {
        // Key -1 is the emoji panel. The listener gets EMOJI_LAYOUT_HEIGHT minus 40, that is 180
        // dp converted to pixels, and hears nothing for other keys.
        if (key != -1) {
            this.isEmojiShowing = false;
        } else {
            this.isEmojiShowing = true;
            if (this.onKeyboardChangeListener != null) {
                this.onKeyboardChangeListener.onFuncHeightChanged(DeviceUtils.dip2px(getContext(), EMOJI_LAYOUT_HEIGHT - 40));

                LogUtils.d("onFuncChange key:" + key);
            }
        }

    }

    /**
     * Forwards the keyboard height after super.OnSoftPop and marks the keyboard as shown. It then
     * shows the bar above its siblings and refreshes the speaker count.
     */
    @Override
    public void OnSoftPop(int height) {
        LogUtils.d("OnSoftPop height:" + height);
        super.OnSoftPop(height);
        if (this.onKeyboardChangeListener != null) {
            this.onKeyboardChangeListener.onSoftKeyboardHeight(height);
        }

        this.isShowKeyBoard = true;
        if (null != this.keyboardBar) {
            this.keyboardBar.setVisibility(View.VISIBLE);
            this.keyboardBar.bringToFront();
        }

        SpeakerHelper.showRemainingHorns(this.speakerNum);
    }

    @Override
    public void OnSoftClose() {
        LogUtils.d("OnSoftClose");
        // The listener hears onPanelClosed on every soft close, before the base class handles it.
        if (this.onKeyboardChangeListener != null) {
            this.onKeyboardChangeListener.onPanelClosed();
        }

        super.OnSoftClose();
        // If the keyboard had been up and the current key is not Integer.MIN_VALUE, the whole bar
        // is reset. Otherwise an open more panel (-2) or emoji panel (-1) gets its height
        // restored, the emoji panel to 220 dp. The flag is cleared on every path.
        if (this.isShowKeyBoard && this.mLyKvml.getCurrentFuncKey() != Integer.MIN_VALUE) {
            this.reset();
            this.isShowKeyBoard = false;
        } else if (this.mLyKvml.getCurrentFuncKey() == -2) {
            this.setFuncViewHeight(-2);
        } else if (this.mLyKvml.getCurrentFuncKey() == -1) {
            this.setFuncViewHeight(KeyboardUtils.dip2px(this.getContext(), 220.0F));
        }

        this.isShowKeyBoard = false;
    }

    protected void checkVoice() {
    }

    /**
     * Hides the text field and the right0 button, then resets the bar.
     */
    protected void showVoice() {
        this.mEtChat.setVisibility(View.GONE);
        this.btnKeyboardRight0.setVisibility(View.GONE);
        this.reset();
    }

    @Override
    protected void showText() {
    }

    @Override
    protected void initEditView() {
        this.mEtChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is restored on touch only when it is missing. Returning false lets the
                // EditText keep its normal touch handling, such as cursor placement.
                if (!ChatRoomKeyBoard.this.mEtChat.isFocused()) {
                    ChatRoomKeyBoard.this.mEtChat.setFocusable(true);
                    ChatRoomKeyBoard.this.mEtChat.setFocusableInTouchMode(true);
                }

                return false;
            }
        });
        this.mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled with the active background for any non-empty text. It is
                // disabled with the disabled background once the field is emptied, for example
                // after all text is deleted.
                if (!TextUtils.isEmpty(s.toString())) {
                    ChatRoomKeyBoard.this.mBtnSend.setEnabled(true);
                    ChatRoomKeyBoard.this.mBtnSend.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    ChatRoomKeyBoard.this.mBtnSend.setEnabled(false);
                    ChatRoomKeyBoard.this.mBtnSend.setBackgroundResource(R.drawable.btn_green_disabled);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // ctrl is always 0 here, so ctrl - 1 selects key -1 (emoji) and ctrl - 2 selects key -2
        // (more).
        int ctrl;
        if (v.getId() == R.id.btn_keyboard_left0) {
            ctrl = 0;
            // The tag records what the next click does. "face" opens the emoji panel and switches
            // the icon and tag to "text". "text" opens the soft keyboard and switches back to
            // "face".
            if ("face".equals(this.mBtnKeyboardLeft0.getTag())) {
                this.toggleFuncView(ctrl - 1);
                this.setFuncViewHeight(KeyboardUtils.dip2px(this.getContext(), EMOJI_LAYOUT_HEIGHT));
                this.showKeyBoardAnim();
                // Cleared so that a following OnSoftClose restores the panel height instead of
                // resetting the bar.
                this.isShowKeyBoard = false;
                this.mBtnKeyboardLeft0.setImageResource(R.drawable.type_select_keyboard);
                this.mBtnKeyboardLeft0.setTag("text");
            } else {
                KeyboardUtils.openSoftKeyboard(this.mEtChat);
                this.mBtnKeyboardLeft0.setImageResource(R.drawable.chatbar_face);
                this.mBtnKeyboardLeft0.setTag("face");
            }
        } else if (v.getId() == R.id.btn_keyboard_right0) {
            ctrl = 0;
            // The right0 button always opens the emoji panel and leaves the left button's tag
            // unchanged.
            this.toggleFuncView(ctrl - 1);
            this.setFuncViewHeight(KeyboardUtils.dip2px(this.getContext(), EMOJI_LAYOUT_HEIGHT));
            this.showKeyBoardAnim();
            this.isShowKeyBoard = false;
        } else if (v.getId() == R.id.btn_keyboard_right1) {
            ctrl = 0;
            // Opens the key -2 panel with the same height value -2 that OnSoftClose restores, then
            // notifies moreBtnClickListener if it is set.
            this.toggleFuncView(ctrl - 2);
            this.setFuncViewHeight(-2);
            this.showKeyBoardAnim();
            if (this.moreBtnClickListener != null) {
                this.moreBtnClickListener.onMoreClick();
            }

            this.isShowKeyBoard = false;
        } else if (v.getId() == R.id.speaker) {
            this.clickSpeaker();
        } else if (v.getId() == R.id.speaker_upgrade) {
            SpeakerHelper.launchPurchase(null, this.roomId, "");
        }

    }

    private void clickSpeaker() {
        // SpeakerHelper returns the new on/off state, which is stored for isSpeakerOn.
        this.isSpeakerOn = SpeakerHelper.updateSpeakerButton(this.speaker, this.speakerNum, this.speakerRow, this.mEtChat, this.isSpeakerOn, "", this.roomId, "");
    }

    private void showKeyBoardAnim() {
        // Attaches the anim_keyboard_in animation to the panel container, and is skipped while the
        // container is null.
        if (this.mLyKvml != null) {
            Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_keyboard_in);
            this.mLyKvml.setAnimation(anim);
        }

    }

    public void setKeyboardBarVisibility(int visibility) {
        if (null != this.keyboardBar) {
            // 0 is View.VISIBLE, and in that case the bar is also brought to the front as in
            // OnSoftPop. Any other value is passed through unchanged.
            if (visibility == 0) {
                this.keyboardBar.setVisibility(View.VISIBLE);
                this.keyboardBar.bringToFront();
            } else {
                this.keyboardBar.setVisibility(visibility);
            }
        }

    }

    public void setKeyboardBarBackgroundColor(int color) {
        if (null != this.keyboardBar) {
            this.keyboardBar.setBackgroundColor(color);
        }

    }

    public boolean isShowKeyBoard() {
        return this.isShowKeyBoard;
    }

    public boolean isEmojiShowing() {
        return this.isEmojiShowing;
    }

    @Override
    protected void initView(View view) {
        // Runs super.initView first. The left button is then tagged "face" so its first click
        // opens the emoji panel, and the speaker and upgrade views route their clicks into
        // onClick.
        super.initView(view);
        this.keyboardBar = this.findViewById(R.id.keyboardBar);
        this.mBtnKeyboardLeft0.setTag("face");
        this.mBtnKeyboardLeft0.setImageResource(R.drawable.chatbar_face);
        this.enmotionLayout = this.findViewById(R.id.enmotionLayout);
        this.speaker = (ImageView) view.findViewById(R.id.speaker);
        this.speakerRow = (LinearLayout) view.findViewById(R.id.speaker_row);
        this.speakerNum = (TextView) view.findViewById(R.id.speaker_num);
        this.speakerUpgrade = (TextView) view.findViewById(R.id.speaker_upgrade);
        this.speaker.setOnClickListener(this);
        this.speakerUpgrade.setOnClickListener(this);
    }

    public interface MoreClickListener {
        void onMoreClick();
    }

    /**
     * Receives close events and pixel heights: onSoftKeyboardHeight comes from OnSoftPop, and
     * onFuncHeightChanged comes from onFuncChange for the emoji panel.
     */
    public interface KeyboardChangeListener {
        void onPanelClosed();

        void onSoftKeyboardHeight(int height);

        void onFuncHeightChanged(int height);
    }
}
