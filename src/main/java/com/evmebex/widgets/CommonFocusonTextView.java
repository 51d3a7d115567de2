/*
 * Wraps an inflated layout and restyles its single name TextView according to a string type code.
 * setFocusonName maps each code to a background, a text colour and, for codes 1, 3 and 5, a left
 * icon. Any other code, including null, gets the default green background with white text. The
 * constructors must run init first, because it sets the TextView that setFocusonName uses.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.ResUtil;

public class CommonFocusonTextView extends LinearLayout {
    TextView mMFocusonName;

    /**
     * Type codes compared with equals in setFocusonName; codes 1 and 4 give the same background
     * and text colour as the default branch, and code 1 also adds an icon.
     */
    public static final String KEY_TYPE1 = "1";
    public static final String KEY_TYPE2 = "2";
    public static final String KEY_TYPE3 = "3";
    public static final String KEY_TYPE4 = "4";
    public static final String KEY_TYPE5 = "5";
    public static final String KEY_TYPE6 = "6";

    /**
     * This constructor calls init, so mMFocusonName is inflated as with the attribute constructor.
     */
    public CommonFocusonTextView(Context context) {
        super(context);
        init(context);
    }

    public CommonFocusonTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates view_common_focuson attached under this layout and keeps its mFocuson_Name TextView
     * for setFocusonName.
     */
    protected void init(Context context) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.view_common_focuson, this, true);
        mMFocusonName = convertView.findViewById(R.id.mFocuson_Name);
    }


    public void setFocusonName(String type, String name) {
        // The cast assumes the TextView's layout params are LinearLayout.LayoutParams; the same
        // object is set back before the text.
        LinearLayout.LayoutParams params = (LayoutParams) mMFocusonName.getLayoutParams();
        // Stays null for codes 2, 4 and 6 and the default branch, so the later
        // setCompoundDrawables removes an icon left by an earlier call; switching from code 1 to
        // code 2, for example, drops the add icon.
        Drawable drawable = null;
        if (KEY_TYPE1.equals(type)) {
            drawable = ResUtil.getDrawable(getContext(), R.drawable.icon_focuson_add);
            // setCompoundDrawables draws each drawable at its own bounds, which start empty, so
            // each icon is given its intrinsic size before use.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mMFocusonName.setBackgroundResource(R.drawable.btn_green_selector);
            mMFocusonName.setTextColor(ResUtil.getColor(getContext(), R.color.white));
        } else if (KEY_TYPE2.equals(type)) {
            mMFocusonName.setBackgroundResource(R.drawable.btn_no_focuson_green_selector);
            mMFocusonName.setTextColor(ResUtil.getColor(getContext(), R.color.color_999999));
        }else if(KEY_TYPE3.equals(type)){
            drawable = ResUtil.getDrawable(getContext(), R.drawable.icon_related_focuson);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mMFocusonName.setBackgroundResource(R.drawable.btn_no_focuson_green_selector);
            mMFocusonName.setTextColor(ResUtil.getColor(getContext(), R.color.lyg_font_color_30));
        }else if (KEY_TYPE4.equals(type)) {
            mMFocusonName.setBackgroundResource(R.drawable.btn_green_selector);
            mMFocusonName.setTextColor(ResUtil.getColor(getContext(), R.color.white));
        } else if (KEY_TYPE5.equals(type)) {
            drawable = ResUtil.getDrawable(getContext(), R.drawable.icon_fouson_add_green);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mMFocusonName.setBackgroundResource(R.drawable.btn_gray_userinfo_selector);
            mMFocusonName.setTextColor(ResUtil.getColor(getContext(), R.color.lyg_color_green_12));
        } else if (KEY_TYPE6.equals(type)) {
            mMFocusonName.setBackgroundResource(R.drawable.icon_about_ta);
            mMFocusonName.setTextColor(ResUtil.getColor(getContext(), R.color.white));
        } else {
            mMFocusonName.setBackgroundResource(R.drawable.btn_green_selector);
            mMFocusonName.setTextColor(ResUtil.getColor(getContext(), R.color.white));
        }
        // Only the left slot is given a drawable; top, right and bottom are set to null on every
        // call.
        mMFocusonName.setCompoundDrawables(drawable, null, null, null);
        mMFocusonName.setLayoutParams(params);
        mMFocusonName.setText(name);
    }
}
