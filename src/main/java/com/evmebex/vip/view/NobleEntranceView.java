/*
 * Entry view with a count badge: every constructor reaches the three-argument one, which inflates
 * the layout and finds the count text, and setNobleNum decides when the badge shows.
 */
package com.evmebex.vip.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.vip.R;

public class NobleEntranceView extends RelativeLayout {

    private TextView mTvNum;

    public NobleEntranceView(Context context) {
        this(context, null);
    }

    public NobleEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NobleEntranceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_noble_entrance, this, true);
        mTvNum = (TextView) findViewById(R.id.tv_nobleNum);
    }

    public void setNobleNum(String num) {
        // Null, empty and "0" all hide the badge with GONE; any other string, e.g. "12", is shown
        // as given, without parsing.
        if (TextUtils.isEmpty(num)) {
            mTvNum.setVisibility(GONE);
        } else {
            if (num.equals("0")) {
                mTvNum.setVisibility(GONE);
            } else {
                mTvNum.setVisibility(VISIBLE);
                mTvNum.setText(num);
            }
        }
    }

}
