/*
 * Vertically rotating list of comment notices built on ViewFlipper, with each row showing
 * emoji-rendered text and an avatar. init reads the styled attributes once to fix the interval,
 * animation duration, text size, color, line mode and gravity, and every row that start builds
 * later uses those values. Callers hand over a list through setNotices or startWithList. start
 * then rebuilds all children from it and begins flipping only when there is more than one. Each
 * row carries its list index as a tag, which getPosition and the click listener report back.
 */
package com.evmebex.android.widgets.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader3;
import com.evmebex.webview.entity.V2NewsCommentMarqueeEntity;
import com.evmebex.widgets.emoji.SmileUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public class MarqueeView extends ViewFlipper {

    private Context mContext;
    private ArrayList<V2NewsCommentMarqueeEntity> notices;
    /**
     * True only when the layout sets attribute index 0; otherwise the in and out animations keep
     * the durations from their XML.
     */
    private boolean isSetAnimDuration = false;
    private int interval = 2000;
    private int animDuration = 500;
    private int textSize = 14;
    private int textColor = 0xffffffff;
    private boolean singleLine = false;
    private int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

    private LayoutInflater mLayoutInflater;
    private static final int TEXT_GRAVITY_LEFT = 0;
    private static final int TEXT_GRAVITY_CENTER = 1;
    private static final int TEXT_GRAVITY_RIGHT = 2;
    private ItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        if (notices == null) {
            notices = new ArrayList<>();
        }
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        interval = typedArray.getInteger(2, interval);
        isSetAnimDuration = typedArray.hasValue(0);
        singleLine = typedArray.getBoolean(3, false);
        animDuration = typedArray.getInteger(0, animDuration);
        if (typedArray.hasValue(5)) {
            textSize = (int) typedArray.getDimension(5, textSize);
            // getDimension returns pixels, but TextView.setTextSize(float) reads its argument as
            // sp, so the value is converted back; the default of 14 is already sp, and the int
            // casts drop any fraction.
            textSize = DeviceUtils.px2sp(mContext, textSize);
        }

        textColor = typedArray.getColor(4, textColor);
        int textGravity = typedArray.getInt(1, TEXT_GRAVITY_LEFT);
        // Values 1 and 2 center or right-align the text; 0 and any other value keep the left,
        // vertically centered default.
        switch (textGravity) {
            case TEXT_GRAVITY_CENTER:
                gravity = Gravity.CENTER;
                break;
            case TEXT_GRAVITY_RIGHT:
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
        }
        typedArray.recycle();
        //设置循环播放间隔时间
        setFlipInterval(interval);

        //设置进入动画
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);

        //设置退出动画
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    /**
     * 开始轮播(手动设置数据)
     */
    public void startWithList(ArrayList<V2NewsCommentMarqueeEntity> data) {
        setNotices(data);
        start();
    }

    /**
     * 开始轮播
     */
    public boolean start() {
        if (notices == null || notices.size() == 0) {
            return false;
        }
        // Clears rows from an earlier call, so calling start again replaces them rather than
        // adding to them.
        removeAllViews();
        //循环添加公告
        for (int i = 0; i < notices.size(); i++) {
            final View noticeView = createNoticeViews(notices.get(i), i);
            // Copied to a final local so each click listener reports its own row's index; for
            // example, the third row reports 2.
            final int index = i;
            noticeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(index, noticeView);
                    }
                }
            });
            addView(noticeView);
        }
        // A single row is shown without flipping, since there is nothing to rotate to.
        if (notices.size() > 1) {
            startFlipping();
        }
        return true;
    }


    private View createNoticeViews(V2NewsCommentMarqueeEntity notice, int position) {
        // Inflated without a parent; addView in start attaches it.
        View view = mLayoutInflater.inflate(R.layout.row_news_comment_marquee_item, null);
        TextView tvText = (TextView) view.findViewById(R.id.comment_text);
        tvText.setGravity(gravity);
        // Empty or missing content leaves the text view with the layout's own text, and a null
        // entry also skips the avatar below.
        if(notice!=null&&!StringUtils.isEmpty(notice.getContent())){
            tvText.setText(SmileUtils.getSmiledText(mContext,notice.getContent()), TextView.BufferType.SPANNABLE);
        }
        tvText.setTextColor(textColor);
        tvText.setTextSize(textSize);
        tvText.setSingleLine(singleLine);
        tvText.setTag(position);
        // getPosition reads this root-view tag, unboxing the Integer, for whichever row is
        // currently shown.
        view.setTag(position);
        //头像
        CircleImageView ivAvatar=(CircleImageView)view.findViewById(R.id.avatar);
        if(notice !=null){
            int defaultImg= ImageLoader3.getInstance().getDefaultAvatar(notice.getUserid());
            ImageLoader3.getInstance().display(notice.getAvatar(),ivAvatar,defaultImg,defaultImg);
        }
        return view;
    }



    /**
     * 获取当前显示position
     */
    public int getPosition() {
        return (int) getCurrentView().getTag();
    }


    public ArrayList<V2NewsCommentMarqueeEntity> getNotices() {
        return notices;
    }

    public void setNotices(ArrayList<V2NewsCommentMarqueeEntity> notices) {
        // Stores the caller's list itself, so changes to it show up the next time start rebuilds
        // the rows.
        this.notices = notices;
    }

    public void setOnItemClickListener(
            ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }

}
