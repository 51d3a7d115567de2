/*
 * Shows up to three overlapping circular avatars, each with its own border width and color read
 * from XML attributes. The constructor inflates the layout, collects the three CircleImageViews
 * into a list in order, reads the styled attributes, and then has initView apply the borders.
 * setHeadImage later fills or hides one avatar by its index in that list.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.image.glide.LygImage;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/***
 * 聊天室重叠头像
 */
public class ChatRoomOverlapHead extends RelativeLayout {

    private CircleImageView circleImageView1,circleImageView2,circleImageView3;
    /**
     * Indexes 0, 1 and 2 map to circleimageview_1, _2 and _3, and setHeadImage relies on this
     * order.
     */
    private List<CircleImageView> imageViewList = new ArrayList<>();

    /**
     * Pixel values read from the border_width attributes, or 0 when an attribute is absent.
     */
    private int borderWidthHead1,borderWidthHead2,borderWidthHead3;
    /**
     * Gray only until the constructor reads the attributes, where each unset color falls back to
     * its own resource color instead.
     */
    private int borderWidthColor1 = Color.GRAY,borderWidthColor2 = Color.GRAY,borderWidthColor3 = Color.GRAY;

    public ChatRoomOverlapHead(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomOverlapHead(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated children sit directly under this RelativeLayout
        // and the lookups below search this view.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.chatroom_layout_overlap_head, this, true);

        circleImageView1 = (CircleImageView) v.findViewById(R.id.circleimageview_1);
        circleImageView2 = (CircleImageView) v.findViewById(R.id.circleimageview_2);
        circleImageView3 = (CircleImageView) v.findViewById(R.id.circleimageview_3);

        imageViewList.add(circleImageView1);
        imageViewList.add(circleImageView2);
        imageViewList.add(circleImageView3);

        LogUtils.d("MainTab","iv_tab_chatroom_empty ChatRoomOverlapHead");


        //获得这个控件对应的属性。
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChatRoomOverlapHead);

            if(a!=null) {
                //获得属性值
                borderWidthHead1 = (int)a.getDimension(R.styleable.ChatRoomOverlapHead_border_width_head_1, 0);
                borderWidthHead2 = (int)a.getDimension(R.styleable.ChatRoomOverlapHead_border_width_head_2, 0);
                borderWidthHead3 = (int)a.getDimension(R.styleable.ChatRoomOverlapHead_border_width_head_3, 0);


                borderWidthColor1 = a.getColor(R.styleable.ChatRoomOverlapHead_border_color_head_1, ResUtil.getColor(R.color.color_f9c85d));
                borderWidthColor2 = a.getColor(R.styleable.ChatRoomOverlapHead_border_color_head_2, ResUtil.getColor(R.color.color_cfd9f1));
                borderWidthColor3 = a.getColor(R.styleable.ChatRoomOverlapHead_border_color_head_3, ResUtil.getColor(R.color.color_fdc38f));


                //回收
                a.recycle();
            }
            // Runs after the attributes are read so that the borders use the XML values rather
            // than the field defaults.
            initView();
    }

    private void initView(){

        if(circleImageView1!=null) {
            // The stored pixel width is divided by screen density before it is passed on, as shown
            // in px2dip.
            circleImageView1.setBorderWidth(px2dip(getContext(),borderWidthHead1));
            circleImageView1.setBorderColor(borderWidthColor1);
        }
        if(circleImageView2!=null) {
            circleImageView2.setBorderWidth(px2dip(getContext(),borderWidthHead2));
            circleImageView2.setBorderColor(borderWidthColor2);
        }
        if(circleImageView3!=null) {
            circleImageView3.setBorderWidth(px2dip(getContext(),borderWidthHead3));
            circleImageView3.setBorderColor(borderWidthColor3);
        }
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest whole number: 45 px at density 2
        // gives 22.5 + 0.5 = 23.
        return (int) (pxValue / scale + 0.5f);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * position indexes imageViewList, so only 0 to 2 are valid, and any other value makes get
     * throw IndexOutOfBoundsException. An empty or null URL makes the avatar GONE so it takes no
     * space. Otherwise the avatar is shown again and loaded center-cropped with a placeholder.
     */
    public void setHeadImage(int position,String imageUrl){
        if(imageViewList!=null && imageViewList.size()>0){
            CircleImageView circleImageView = imageViewList.get(position);
            if(TextUtils.isEmpty(imageUrl)){
                circleImageView.setVisibility(View.GONE);
            }else{
                circleImageView.setVisibility(View.VISIBLE);
                LygImage.loadUrl(imageUrl).getProvider().scaleType(ImageView.ScaleType.CENTER_CROP).placeholder(R.drawable.icon_default_smallavatar1).build().into(circleImageView);
            }
        }
    }
}
