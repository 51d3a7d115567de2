/*
 * A compound LinearLayout for a voice-record row. It inflates view_record_widget into itself and
 * hands its recording view, seconds label and two icons to callers, plus helpers that restyle the
 * recording view and the container padding from resource ids.
 */
package com.evmebex.android.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.voicerecord.view.RecordingView;
import com.evmebex.widgets.EmptyViewHelper;

public class RecordViewShadow extends LinearLayout{
    private RecordingView recording_view;
    private TextView tv_second; //播放录音时间显示的text
    private ImageView iv_voice; //录音播放的image
    private ImageView iv_play; //放置播放状态下的播放图标
    private View view;
    public RecordViewShadow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecordViewShadow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
    private LinearLayout ll_container;
    private void initViews(Context context) {
        // With a root and attachToRoot set to true, inflate returns this layout itself, so view
        // and this are the same object.
        view = LayoutInflater.from(context).inflate(R.layout.view_record_widget, this, true);
        ll_container = (LinearLayout)view.findViewById(R.id.ll_container);
        tv_second = (TextView)view.findViewById(R.id.tv_second);
        iv_voice = (ImageView)view.findViewById(R.id.iv_voice);
        recording_view = (RecordingView)view.findViewById(R.id.recording_view);
        iv_play = (ImageView)view.findViewById(R.id.iv_play);
    }

    /**
     * Returns the RecordingView typed as a TextView, which compiles only because RecordingView is
     * a TextView subclass.
     */
    public TextView getTextView() {
        return recording_view;
    }

    public TextView getSecondTextView() {
        return tv_second;
    }

    public ImageView getIvVoice() {
        return iv_voice;
    }

    public ImageView getIvPlay() {
        return iv_play;
    }

    public void setDrawableLeft(int res){
        if(recording_view!=null){
            EmptyViewHelper.setCompoundDrawable(getContext(),recording_view,res,0);
        }
    }

    /**
     * heightRes is a dimension resource id; it is converted to whole pixels and written into the
     * recording view's existing layout params.
     */
    public void setTextViewHeight(int heightRes){
        if(recording_view!=null){
            int height = getContext().getResources().getDimensionPixelOffset(heightRes);
            ViewGroup.LayoutParams params = recording_view.getLayoutParams();
            params.height = height;
        }
    }

    /**
     * left and right are dimension resource ids, not pixels; top and bottom padding are reset to
     * 0, and a failed lookup is printed and leaves the padding unchanged.
     */
    public void setPaddingLeftAndRight(int left,int right){
        if(ll_container!=null){
            try{
                int paddingLeft = getContext().getResources().getDimensionPixelOffset(left);
                int paddingRight = getContext().getResources().getDimensionPixelOffset(right);
                ll_container.setPadding(paddingLeft, 0, paddingRight, 0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
