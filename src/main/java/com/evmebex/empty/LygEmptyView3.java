/*
 * A RelativeLayout empty-state panel with an image, a message and an extra author text whose taps
 * are reported through OnAuthorClickListener. It inflates its layout into itself and centres the
 * panel. Unlike the other empty views, it does not start hidden and never changes visibility or
 * picks a message itself. Callers set the text, image and background through the setters and the
 * exposed child views.
 */
package com.evmebex.empty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.common.R;

public class LygEmptyView3 extends RelativeLayout {
    protected Context mContext;

    protected LayoutInflater mInflater;

    /**
     * Only the author text reports to this listener, and taps are ignored while it is null.
     */
    private OnAuthorClickListener listener;

    private LinearLayout emptyLayout;
    private ImageView imageView;
    private TextView textView;
    private TextView tvAuthor;
    private TextView refreshBtn;

    public void setOnCusClickListener(OnAuthorClickListener listener){
        this.listener=listener;
    }

    public LygEmptyView3(@NonNull Context context) {
        this(context,null);
    }

    public LygEmptyView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LygEmptyView3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Must contain the five ids used in initView, and the panel must get RelativeLayout params for
     * the cast below.
     */
    public int getLayoutId() {
        return R.layout.view_empty_game_area_3;
    }
    private void initView(Context context) {
        mContext=context;
        mInflater= LayoutInflater.from(mContext);
        View view=inflate(mContext, getLayoutId(), this);
        emptyLayout=view.findViewById(R.id.game_empty_layout);
        tvAuthor=view.findViewById(R.id.tv_author);
        imageView=view.findViewById(R.id.game_empty_image);
        textView=view.findViewById(R.id.game_empty_text);
        refreshBtn=view.findViewById(R.id.refresh_btn);
        // Centres the panel in this view and leaves visibility as the layout declares it.
        RelativeLayout.LayoutParams layoutParams=(LayoutParams) emptyLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyLayout.setLayoutParams(layoutParams);
        // Only tvAuthor gets a click handler in this class. The panel and the refresh button get
        // none here.
        tvAuthor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onAuthorClick();
                }
            }
        });
    }

    /**
     * Sets the image first, then the text. Each setter skips a child view that was not found.
     */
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
     * Returns the author text view, which is the one wired to onAuthorClick.
     */
    public TextView getBotton() {
        return tvAuthor;
    }

    /**
     * Takes a resource id for setBackgroundResource, not a color value.
     */
    public void setBackground(int color){
        if(emptyLayout != null) {
            emptyLayout.setBackgroundResource(color);
        }
    }

    public interface OnAuthorClickListener{
        void onAuthorClick();
    }
}
