/*
 * Adds a tap-to-clear icon to an EditText and can restrict typed characters to a password set. The
 * right compound drawable acts as the clear icon. Focus and text-change callbacks, both registered
 * on this view by init, show it only while the field is focused and non-empty. A tap on it empties
 * the text and then calls an optional OnAddClickListener. onCreateInputConnection clears the
 * no-enter-action flag, so the keyboard's enter key shows an action button.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.evmebex.android.lib.utils.ResUtil;

import java.util.Locale;

public class ClearEditText extends AppCompatEditText implements
        TextWatcher, View.OnFocusChangeListener
{

    /**
     * Optional callback run after a tap on the clear icon has emptied the text; while null,
     * clearing happens with no callback.
     */
    private OnAddClickListener onAddClick;

    public void setOnAddClick(OnAddClickListener l) {
        this.onAddClick = l;
    }

    /**
     * init registers this view as its own OnFocusChangeListener, so a caller's
     * setOnFocusChangeListener would replace the icon logic; a listener stored here is instead
     * called from onFocusChange after the icon state is updated.
     */
    public void setCusOnFocusChangeListener(OnFocusChangeListener l) {
        this.focusChangeListener = l;
    }

    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean hasFoucs;
    private OnFocusChangeListener focusChangeListener;

    public ClearEditText(Context context)
    {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Runs from the three-argument constructor, which the other two chain to, so every instance
     * gets the icon and both listeners.
     */
    private void init()
    {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3)
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null)
        {
            mClearDrawable = ResUtil.getDrawable(getContext(), R.drawable.icon_delete);
        }
        // The bounds are 5 px larger than the intrinsic size in each direction;
        // setCompoundDrawables draws at these bounds, and onTouchEvent uses their height for the
        // hit area, e.g. a 40x40 icon becomes 45x45.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth() + 5, mClearDrawable.getIntrinsicHeight() + 5);
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
                // The right slot is non-null only while the icon is shown, because
                // setClearIconVisible swaps it with null, so taps are ignored while it is hidden.
                if (getCompoundDrawables()[2] != null)
                {
                    int eventX = (int) event.getX();
                    int eventY = (int) event.getY();
                    // 这里得到你想要执行事件的图片（本例选用右边作为触发方式）
                    // getWidth():得到控件的宽度
                    // getTotalPadding()：整个控件的内边距
                    // getPaddingRight()：控件的内容部分到右边留下的距离
                    /*
                     * 图片区域可点击位置
                     *  getWidth() - getTotalPaddingRight()表示从最左边到图片的左边缘的距离
                     *  getWidth() - getPaddingRight()表示从最左边到图片的右边缘的距离
                     */
                    boolean isInnerWidth = (eventX > (getWidth() - getTotalPaddingRight()))
                            && (eventX < (getWidth() - getPaddingRight()));
                    //右侧图片的高度
                    int clearHeight = getCompoundDrawables()[2].getBounds().height();
                    //计算自身高度，得到图片垂直居中时的顶部位置
                    int selfHeight = getHeight();
                    // The vertical hit band is centred on the view: for a height of 100 and an
                    // icon height of 45, top = (100 - 45) / 2 = 27, so Y must lie strictly between
                    // 27 and 72.
                    selfHeight = selfHeight - clearHeight;
                    selfHeight = selfHeight / 2;
                    boolean isInnerHeight = (eventY > selfHeight)
                            && (eventY < (selfHeight + clearHeight));
                    if (isInnerWidth && isInnerHeight)
                    {
                        // Emptying the text fires onTextChanged, which hides the icon while
                        // focused, before the callback runs.
                        setText("");

                        if (onAddClick != null) {
                            onAddClick.onAddClick();
                        }

                    }
                }
                break;
            default:
                break;
        }
        // The event always reaches the superclass as well, so a tap on the icon still gets normal
        // cursor and focus handling.
        return super.onTouchEvent(event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // If the superclass creates no connection, null is returned and outAttrs is left as the
        // superclass set it.
        if (null == connection) {
            return null;
        }

        //清除IME_FLAG_NO_ENTER_ACTION，让键盘回车键显示动作按钮
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        this.hasFoucs = hasFocus;
        if (hasFocus)
        {
            // On gaining focus the icon follows the current text; on losing focus it is hidden
            // whatever the text.
            setClearIconVisible(getText().length() > 0);
        } else
        {
            setClearIconVisible(false);
            invalidate();
        }

        if (focusChangeListener != null) {
            // The custom listener runs after the icon update and gets the same view and flag.
            focusChangeListener.onFocusChange(v, hasFocus);
        }

    }

    public void setClearIconVisible(boolean visible)
    {
        // Only the right slot changes; the left, top and bottom drawables are read back and kept.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /************************
     * ******TextWatcher****
     ************************/
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // hasFoucs is set by onFocusChange, so text changed while unfocused, such as by setText
        // from code, does not show the icon.
        if (hasFoucs)
        {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }


    /**
     * 输入密码限制
     */
    public void setPasswordLimit(boolean isAll) {
        // Replaces any current key listener with one that accepts only characters from the
        // password_digits_limit string resource and reports a text input type with the password
        // variation.
        setKeyListener(new DigitsKeyListener(Locale.getDefault()) {
            @Override
            protected char[] getAcceptedChars() {

                return getPasswordLimitDigits().toCharArray();
            }

            @Override
            public int getInputType() {
                // Reports a text class with a password variation to the keyboard.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
    }

    /**
     * The resource is read on each call, so the allowed set follows the current Resources
     * configuration.
     */
    private String getPasswordLimitDigits() {

        String result = getResources().getString(R.string.password_digits_limit);

        return result;
    }


    /**
     * 文本清空后再添加新的
     */
    public interface OnAddClickListener {
        /**
         * Called after a tap on the clear icon has emptied the text.
         */
        void onAddClick();
    }


}
