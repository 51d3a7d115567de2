/*
 * Tab bar of up to four tabs, each a clickable row holding a title TextView and an indicator
 * ImageView, inflated from chatroom_layout_rank_tab. initView decides from getCount() which tabs,
 * indicators and side margins are shown; it runs from the constructor and again from setCount.
 * onPageChange marks one tab as selected by showing its indicator, bolding its title and applying
 * selectColor, while the others get unSelectColor. Clicks are mapped to positions 0 to 3, reported
 * to the TabClickListener and then shown through onPageChange.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;

public class ChatRoomBottomTabLayout extends LinearLayout implements View.OnClickListener {
    private LinearLayout llContainer;
    private ImageView ivTitleZero;
    private ImageView ivTitleOne;
    private TextView tvTitleZero;
    private TextView tvTitleOne;
    private LinearLayout ll_zero;
    private LinearLayout ll_one;
    /**
     * Number of tabs to show; initView reads it through getCount(), which subclasses may override.
     */
    private int count = 2;//当前
    private View leftMargin;
    private View rightMargin;
    private ImageView ivTitleTwo;
    private ImageView ivTitleThree;
    private TextView tvTitleTwo;
    private TextView tvTitleThree;
    private LinearLayout ll_two;
    private LinearLayout ll_three;
    /**
     * -1 as an ARGB int is opaque white, so titles are white until setSelectTitleColor supplies
     * other colours.
     */
    private int selectColor = -1;
    private int unSelectColor = -1;

    public ChatRoomBottomTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ChatRoomBottomTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout is attached to this view, so all tab views are found on it; initView
        // must come after these lookups because it uses the fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chatroom_layout_rank_tab, this, true);
        llContainer = view.findViewById(R.id.ll_container);
        ivTitleZero = view.findViewById(R.id.iv_title_zero);
        ivTitleOne = view.findViewById(R.id.iv_title_one);
        ivTitleTwo = view.findViewById(R.id.iv_title_two);
        ivTitleThree = view.findViewById(R.id.iv_title_three);

        tvTitleZero = view.findViewById(R.id.tv_title_zero);
        tvTitleOne = view.findViewById(R.id.tv_title_one);
        tvTitleTwo = view.findViewById(R.id.tv_title_two);
        tvTitleThree = view.findViewById(R.id.tv_title_three);

        ll_zero = view.findViewById(R.id.ll_zero);
        ll_one = view.findViewById(R.id.ll_one);
        ll_two = view.findViewById(R.id.ll_two);
        ll_three = view.findViewById(R.id.ll_three);

        leftMargin = view.findViewById(R.id.leftMargin);
        rightMargin = view.findViewById(R.id.rightMargin);

        ll_zero.setOnClickListener(this);
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_three.setOnClickListener(this);

        initView();
    }


    /**
     * Resets tab zero as the selected default, with a bold title and visible indicator, but leaves
     * text colours untouched.
     */
    private void initView() {

        /**
         * 默认视图
         */
        ivTitleZero.setVisibility(VISIBLE);
        ivTitleOne.setVisibility(INVISIBLE);

        tvTitleZero.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitleOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


        // Four tabs get the taller lyg_padding_58 container; every other count uses
        // lyg_padding_38.
        llContainer.getLayoutParams().height = getCount() == 4 ? ResUtil.getDimens(R.dimen.lyg_padding_58) : ResUtil.getDimens(R.dimen.lyg_padding_38);

        // One tab: the rows for tabs one to three are hidden and both side margins shown.
        if (getCount() == 1) {
            ll_one.setVisibility(GONE);
            ivTitleOne.setVisibility(GONE);

            ll_two.setVisibility(GONE);
            ivTitleTwo.setVisibility(GONE);
            tvTitleTwo.setVisibility(GONE);

            ll_three.setVisibility(GONE);
            ivTitleThree.setVisibility(GONE);
            tvTitleThree.setVisibility(GONE);

            leftMargin.setVisibility(VISIBLE);
            rightMargin.setVisibility(VISIBLE);
        } else if (getCount() == 4) {
            ll_two.setVisibility(VISIBLE);
            ivTitleTwo.setVisibility(View.GONE);

            tvTitleTwo.setVisibility(VISIBLE);
            tvTitleTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            ll_three.setVisibility(VISIBLE);
            ivTitleThree.setVisibility(GONE);

            tvTitleThree.setVisibility(VISIBLE);
            tvTitleThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


            leftMargin.getLayoutParams().width = DensityUtil.dip2px(10);
            rightMargin.getLayoutParams().width = DensityUtil.dip2px(10);
            leftMargin.setVisibility(VISIBLE);
            rightMargin.setVisibility(VISIBLE);
        } else if (getCount() < 3) {
            ll_two.setVisibility(GONE);
            ivTitleTwo.setVisibility(GONE);
            tvTitleTwo.setVisibility(GONE);

            ll_three.setVisibility(GONE);
            ivTitleThree.setVisibility(GONE);
            tvTitleThree.setVisibility(GONE);
            leftMargin.setVisibility(VISIBLE);
            rightMargin.setVisibility(VISIBLE);
        } else {
            ll_two.setVisibility(VISIBLE);
            ivTitleTwo.setVisibility(INVISIBLE);
            tvTitleTwo.setVisibility(VISIBLE);
            tvTitleTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            leftMargin.setVisibility(GONE);
            rightMargin.setVisibility(GONE);

            ll_three.setVisibility(GONE);
            ivTitleThree.setVisibility(GONE);
            tvTitleThree.setVisibility(GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * 页面切换
     *
     * @param position
     */
    public void onPageChange(int position) {
        // One indicator becomes VISIBLE and the rest INVISIBLE; one title turns bold in
        // selectColor and the others normal in unSelectColor. A position outside 0 to 3 changes
        // nothing.
        if (position == 0) {
            ivTitleZero.setVisibility(VISIBLE);
            ivTitleOne.setVisibility(INVISIBLE);
            ivTitleTwo.setVisibility(INVISIBLE);
            ivTitleThree.setVisibility(View.INVISIBLE);

            tvTitleZero.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvTitleOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitleTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitleThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tvTitleZero.setTextColor(selectColor);
            tvTitleOne.setTextColor(unSelectColor);
            tvTitleTwo.setTextColor(unSelectColor);
            tvTitleThree.setTextColor(unSelectColor);

        } else if (position == 1) {
            ivTitleZero.setVisibility(INVISIBLE);
            ivTitleOne.setVisibility(VISIBLE);
            ivTitleTwo.setVisibility(INVISIBLE);
            ivTitleThree.setVisibility(View.INVISIBLE);

            tvTitleZero.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitleOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvTitleTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitleThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


            tvTitleZero.setTextColor(unSelectColor);
            tvTitleOne.setTextColor(selectColor);
            tvTitleTwo.setTextColor(unSelectColor);
            tvTitleThree.setTextColor(unSelectColor);


        } else if (position == 2) {
            ivTitleZero.setVisibility(INVISIBLE);
            ivTitleOne.setVisibility(INVISIBLE);
            ivTitleTwo.setVisibility(VISIBLE);
            ivTitleThree.setVisibility(View.INVISIBLE);


            tvTitleZero.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitleOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitleThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitleTwo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tvTitleZero.setTextColor(unSelectColor);
            tvTitleOne.setTextColor(unSelectColor);
            tvTitleTwo.setTextColor(selectColor);
            tvTitleThree.setTextColor(unSelectColor);
        } else if (position == 3) {
            ivTitleZero.setVisibility(INVISIBLE);
            ivTitleOne.setVisibility(INVISIBLE);
            ivTitleTwo.setVisibility(INVISIBLE);
            ivTitleThree.setVisibility(View.VISIBLE);

            tvTitleZero.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitleOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitleTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitleThree.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tvTitleZero.setTextColor(unSelectColor);
            tvTitleOne.setTextColor(unSelectColor);
            tvTitleTwo.setTextColor(unSelectColor);
            tvTitleThree.setTextColor(selectColor);
        }
    }

    /**
     * Receives the position, 0 to 3, of the clicked tab.
     */
    public interface TabClickListener {
        void onTabClick(int position);
    }

    /**
     * Re-runs initView so visibility and container height follow the new count at once.
     */
    public void setCount(int count) {
        this.count = count;
        initView();
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Public and nullable; while it is null, clicks neither call back nor move the highlight.
     */
    public TabClickListener listener;

    public void setTabListener(TabClickListener listener) {
        this.listener = listener;
    }

    public void setZeroTitleText(CharSequence zeroTitleText) {
        tvTitleZero.setText(zeroTitleText);
    }

    public void setOneTitleText(CharSequence oneTitleText) {
        tvTitleOne.setText(oneTitleText);
    }

    public void setTwoTitleText(CharSequence twoTitleText) {
        tvTitleTwo.setText(twoTitleText);
    }

    public void setThreeTitleText(CharSequence threeTitleText) {
        tvTitleThree.setText(threeTitleText);
    }

    /**
     * Only stores the colours; they take effect on the next onPageChange.
     */
    public void setSelectTitleColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    @Override
    public void onClick(View v) {
        // The listener is called before onPageChange, so during onTabClick the old highlight is
        // still showing.
        int viewId = v.getId();
        if (viewId == R.id.ll_zero) {
            if (null != this.listener) {
                this.listener.onTabClick(0);
                onPageChange(0);
            }

        } else if (viewId == R.id.ll_one) {
            if (null != this.listener) {
                this.listener.onTabClick(1);
                onPageChange(1);
            }

        } else if (viewId == R.id.ll_two) {
            if (null != this.listener) {
                this.listener.onTabClick(2);
                onPageChange(2);
            }

        } else if (viewId == R.id.ll_three) {
            if (null != this.listener) {
                this.listener.onTabClick(3);
                onPageChange(3);
            }

        }


    }
}
