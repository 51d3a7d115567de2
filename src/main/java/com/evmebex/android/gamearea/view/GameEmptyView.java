/*
 * Shows an empty-state panel, an image plus text, and switches it against an optional header view:
 * showing the panel hides the header, and hiding the panel shows the header. getResourceId
 * supplies a layout, so the base constructor inflates it and calls initView(View), which finds the
 * panel and starts with everything hidden. Callers change state through the setVisibility
 * overloads or setSucNoData. The forms that take a view also size the panel to the screen height
 * left over by that view once it has been laid out.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;

public class GameEmptyView extends BaseGameAreaView {
    private LinearLayout emptyLayout;
    private ImageView imageView;
    private TextView textView;
    private View headView;

    public GameEmptyView(@NonNull Context context) {
        super(context);
    }

    public GameEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initView(View view) {
        // The cast needs the panel's parent in this layout to be a RelativeLayout.
        // CENTER_IN_PARENT keeps the panel centred at whatever height it gets later.
        // setVisibility(GONE) goes through the override below, but headView is still null at this
        // point, so only the panel is affected.
        emptyLayout = view.findViewById(R.id.game_empty_layout);
        imageView = view.findViewById(R.id.game_empty_image);
        textView = view.findViewById(R.id.game_empty_text);
        emptyLayout.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) emptyLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyLayout.setLayoutParams(layoutParams);
        setVisibility(GONE);
    }

    /**
     * Only stores the view; its visibility changes on the next setVisibility call, not here.
     */
    public void setHeadView(View headView) {
        this.headView = headView;
    }


    /**
     * Same as setVisibility(int), but when showing it also schedules the panel resize against
     * view.
     */
    public void setVisibility(int visibility, View view) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            setEmptyLayoutH(view);
            setEmptyShow(false);
        } else {
            setEmptyHide();
        }
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            setEmptyShow(false);
        } else {
            setEmptyHide();
        }
    }


    /**
     * 布局完成后，空布局高度设为屏幕高度减去该 view 的高度
     */
    private void setEmptyLayoutH(View view) {
        if (null == view) {
            return;
        }
        // The listener removes itself first, so it runs only once, after the next layout pass. For
        // example, a 1920-pixel screen and a 600-pixel view give a 1320-pixel panel. If the view's
        // height is 0, its measured height is used instead.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) emptyLayout.getLayoutParams();
                int w = view.getHeight();
                if (w == 0) {
                    w = view.getMeasuredHeight();
                }
                int sh = DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext());
                layoutParams.height = sh - w;
                emptyLayout.setLayoutParams(layoutParams);
            }
        });
    }


    private void setEmptyShow(boolean noso) {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(VISIBLE);
        }
        if (headView != null) {
            headView.setVisibility(View.GONE);
        }
        // When noso is false, which is what every call here passes, the text reports either a
        // connected network or no network.
        if (!noso) {
            setEmptyText(DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext()) ? ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.empty_connected_text) :
                    ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.empty_no_network_text));
        }
    }

    private void setEmptyHide() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (headView != null) {
            headView.setVisibility(View.VISIBLE);
        }
    }


    public void setSucNoData() {
        // setTextAndImage has to come after setVisibility: showing the panel writes the network
        // text, and the next call replaces it with the no-data text and icon.
        setVisibility(VISIBLE);
        setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.empty_no_data_text)
                , ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null));
    }

    public void setSucNoData(View view) {
        setVisibility(VISIBLE, view);
        setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.empty_no_data_text)
                , ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null));
    }

    /**
     * 设置空文本和图片
     */
    public void setTextAndImage(String text, Drawable drawable) {
        setEmptyImage(drawable);
        setEmptyText(text);
    }

    /**
     * These setters do nothing while the views are still unset, that is, before initView has found
     * them.
     */
    public void setEmptyText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setEmptyImage(Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }


    public LinearLayout getEmptyLayout() {
        return emptyLayout;
    }

    @Override
    protected int getResourceId() {
        // A positive id makes the base class inflate this layout and call initView(View) instead
        // of initView().
        return R.layout.view_empty_game_area;
    }
}
