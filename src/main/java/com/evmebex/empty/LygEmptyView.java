/*
 * A RelativeLayout that shows an empty-state panel (image, message and refresh button) and hides
 * an optional header view while the panel is up. It inflates its layout into itself and starts
 * hidden. The visibility setters then show or hide the inner panel and the header in opposite
 * states and pick a message based on network connectivity. setSucNoData shows the panel and
 * replaces that message with a no-data text and icon. Clicks on the refresh button, or on the
 * panel when the button is not visible, go to the one listener set by setOnCusClickListener.
 */
package com.evmebex.empty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.common.R;

public class LygEmptyView extends RelativeLayout {
    protected Context mContext;

    protected LayoutInflater mInflater;

    /**
     * Receives both refresh-button clicks and panel clicks. While it is null, clicks do nothing.
     */
    private View.OnClickListener listener;

    private LinearLayout emptyLayout;
    private ImageView imageView;
    private TextView textView;
    private TextView refreshBtn;
    /**
     * Optional view that is hidden while the panel shows and made visible again when the panel
     * hides.
     */
    private View headView;

    public void setOnCusClickListener(View.OnClickListener listener){
        this.listener=listener;
    }

    public LygEmptyView(@NonNull Context context) {
        this(context,null);
    }

    public LygEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LygEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * The layout inflated into this view. It must contain the four ids looked up in initView, and
     * the panel must get RelativeLayout params for the casts below to hold.
     */
    public int getLayoutId() {
        return R.layout.view_empty_game_area;
    }
    private void initView(Context context) {
        mContext=context;
        mInflater= LayoutInflater.from(mContext);
        View view=inflate(mContext, getLayoutId(), this);
        emptyLayout=view.findViewById(R.id.game_empty_layout);
        imageView=view.findViewById(R.id.game_empty_image);
        textView=view.findViewById(R.id.game_empty_text);
        refreshBtn=view.findViewById(R.id.refresh_btn);

        // Both the panel and this view start hidden, so nothing shows until a caller makes it
        // visible.
        emptyLayout.setVisibility(GONE);

        RelativeLayout.LayoutParams layoutParams=(LayoutParams) emptyLayout.getLayoutParams();
        // Centres the panel within this view when it is smaller than this view.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyLayout.setLayoutParams(layoutParams);

        // Goes through the override below, which also hides the panel. headView is still null
        // here, so it is untouched.
        setVisibility(GONE);

        refreshBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onClick(view);
                }
            }
        });

        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the refresh button is visible, only the button triggers the listener.
                // Otherwise a tap anywhere on the panel does, with the panel passed as the clicked
                // view.
                if(listener != null && refreshBtn.getVisibility() != VISIBLE){
                    listener.onClick(view);
                }
            }
        });


    }

    public void setHeadView(View v){
        headView=v;
    }

    /**
     * Works like setVisibility, but when showing it also sizes the panel to fill the screen below
     * view once view has been laid out. When hiding, view is ignored.
     */
    public void setVisibility(int visibility, View view) {
        // Calls the base method so the override's panel toggling does not also run.
        super.setVisibility(visibility);
        if(visibility == View.VISIBLE){
            setEmptyLayoutH(view);
            setEmptyShow(false);
        }else {
            setEmptyHide();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == View.VISIBLE){
            setEmptyShow(false);
        }else {
            setEmptyHide();
        }
    }

    private void setEmptyLayoutH(final View view){
        if(view==null) return;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the size is set once per call and not on every later
                // layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams=(LayoutParams) emptyLayout.getLayoutParams();
                int headH=view.getHeight();
                // A height of 0 means the view has not been laid out yet, so the measured height
                // is used instead.
                if(headH == 0) {
                    headH=view.getMeasuredHeight();
                }
                // Panel height is the screen height minus the header height. For example, a 1920
                // px screen and a 320 px header give 1600 px.
                layoutParams.height=DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext()) - headH;
                emptyLayout.setLayoutParams(layoutParams);
            }
        });
    }


    /**
     * Every caller here passes false, so the message is always replaced: one string when a network
     * connection is reported, another when not.
     */
    private void setEmptyShow(boolean isRefresh) {
        if(emptyLayout != null) {
            emptyLayout.setVisibility(VISIBLE);
        }
        if(headView != null) {
            headView.setVisibility(GONE);
        }

        if(!isRefresh) {
            if(DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                setEmptyText(ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_0245));
            }
            else {
                setEmptyText(ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_2373));
            }
        }
    }

    private void setEmptyHide() {
        if(emptyLayout != null) {
            emptyLayout.setVisibility(GONE);
        }
        if(headView != null) {
            headView.setVisibility(VISIBLE);
        }
    }

    /**
     * 成功获取数据为空
     */
    public void setSucNoData() {
        // The order matters here. setVisibility writes the network message first, and
        // setTextAndImage then overwrites it with the no-data text and icon.
        setVisibility(View.VISIBLE);
        setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_0823),ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.icon_data_null));
    }

    /**
     * 成功获取数据为空
     */
    public void setSucNoData(View view) {
        // Same as setSucNoData(), except that it also sizes the panel below view as
        // setVisibility(int, View) does.
        setVisibility(View.VISIBLE,view);
        setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_0823),ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.icon_data_null));
    }


    public void setTextAndImage(String str, Drawable img) {
        setEmptyImage(img);
        setEmptyText(str);
    }

    public void setEmptyText(String str){
        if(textView != null) {
            textView.setText(str);
        }
    }

    public void setEmptyImage(Drawable img){
        if(imageView != null) {
            imageView.setImageDrawable(img);
        }
    }


    public LinearLayout getEmptyLayout() {
        return emptyLayout;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getRefreshBtn() {
        return refreshBtn;
    }

    /**
     * Shows or hides the refresh button and sets the message's bottom padding: the 15 dimension
     * when state is VISIBLE, and the 40 dimension for INVISIBLE or GONE. Left, top and right
     * padding become 0.
     */
    public void setRefreshBtn(int state) {
        if(refreshBtn != null) {
            int padding40=ResUtil.getDimens(mContext,R.dimen.lyg_padding_40);
            if(state == View.VISIBLE) {
                padding40=ResUtil.getDimens(mContext,R.dimen.lyg_padding_15);
            }
            textView.setPadding(0, 0, 0, padding40);
            refreshBtn.setVisibility(state);
        }
    }


    /**
     * color is a resource id passed to setBackgroundResource, not an ARGB value.
     */
    public void setBackground(int color){
        if(emptyLayout != null) {
            emptyLayout.setBackgroundResource(color);
        }
    }
}
