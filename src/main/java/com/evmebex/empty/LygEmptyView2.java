/*
 * A RelativeLayout empty-state panel without a header view that reports refresh-button and panel
 * clicks as two separate callbacks of OnEmptyClickListener. It inflates its own layout into itself
 * and starts hidden. The visibility setters show or hide the inner panel and, when showing, set a
 * message chosen by network connectivity. setSucNoData shows the panel and then overwrites that
 * message with a no-data text and icon. The two-argument setVisibility also sizes the panel to the
 * screen height below a given view.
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

public class LygEmptyView2 extends RelativeLayout {
    protected Context mContext;

    protected LayoutInflater mInflater;

    /**
     * Null until set, and both callbacks are skipped while it is null.
     */
    private OnEmptyClickListener listener;

    private LinearLayout emptyLayout;
    private ImageView imageView;
    private TextView textView;
    private TextView refreshBtn;

    public void setOnCusClickListener(OnEmptyClickListener listener){
        this.listener=listener;
    }

    public LygEmptyView2(@NonNull Context context) {
        this(context,null);
    }

    public LygEmptyView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LygEmptyView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Must contain the four ids used in initView, and the panel must get RelativeLayout params for
     * the casts below.
     */
    public int getLayoutId() {
        return R.layout.view_empty_game_area_2;
    }
    private void initView(Context context) {
        mContext=context;
        mInflater= LayoutInflater.from(mContext);
        View view=inflate(mContext, getLayoutId(), this);
        emptyLayout=view.findViewById(R.id.game_empty_layout);
        imageView=view.findViewById(R.id.game_empty_image);
        textView=view.findViewById(R.id.game_empty_text);
        refreshBtn=view.findViewById(R.id.refresh_btn);

        // The panel and this view both start hidden.
        emptyLayout.setVisibility(GONE);

        RelativeLayout.LayoutParams layoutParams=(LayoutParams) emptyLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyLayout.setLayoutParams(layoutParams);

        // Runs the override below, which also hides the panel.
        setVisibility(GONE);

        refreshBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onRefreshClick();
                }
            }
        });

        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike LygEmptyView, the panel reports clicks whether or not the refresh button
                // is visible. A tap on the button itself goes only to onRefreshClick, since the
                // button handles that click.
                if(listener != null){
                    listener.onEmptyLayoutClick();
                }
            }
        });


    }


    /**
     * When showing, also schedules the panel height to become the screen height minus view's
     * laid-out height. When hiding, view is ignored.
     */
    public void setVisibility(int visibility, View view) {
        // Base method, so the override's panel toggling is not run a second time.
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
        // Showing resets the message to the network-based text, so custom text must be set
        // afterwards.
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
                // One-shot: the listener is removed on its first callback, so later layouts do not
                // resize the panel again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams=(LayoutParams) emptyLayout.getLayoutParams();
                int headH=view.getHeight();
                // Falls back to the measured height while the view has no laid-out height yet.
                if(headH == 0) {
                    headH=view.getMeasuredHeight();
                }
                // For example, a 2340 px screen minus a 340 px view leaves 2000 px for the panel.
                layoutParams.height=DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext()) - headH;
                emptyLayout.setLayoutParams(layoutParams);
            }
        });
    }


    /**
     * Every caller passes false, so the message is always set: one string when a connection is
     * reported, another when not.
     */
    private void setEmptyShow(boolean isRefresh) {
        if(emptyLayout != null) {
            emptyLayout.setVisibility(VISIBLE);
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
    }

    /**
     * 成功获取数据为空
     */
    public void setSucNoData() {
        // Must run before setTextAndImage, or the network message would replace the no-data text.
        setVisibility(View.VISIBLE);
        setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_0823),ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.icon_data_null));
    }

    /**
     * 成功获取数据为空
     */
    public void setSucNoData(View view) {
        // Same as above, plus the panel sizing relative to view.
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
     * Only toggles the button, unlike LygEmptyView, which also adjusts the message padding.
     */
    public void setRefreshBtn(int state) {
        if(refreshBtn != null) {
            refreshBtn.setVisibility(state);
        }
    }


    /**
     * Takes a resource id for setBackgroundResource, not a color value.
     */
    public void setBackground(int color){
        if(emptyLayout != null) {
            emptyLayout.setBackgroundResource(color);
        }
    }

    /**
     * onRefreshClick is called for the refresh button, and onEmptyLayoutClick for taps on the rest
     * of the panel.
     */
    public interface OnEmptyClickListener{
        void onRefreshClick();
        void onEmptyLayoutClick();
    }
}
