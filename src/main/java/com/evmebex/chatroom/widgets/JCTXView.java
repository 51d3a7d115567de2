/*
 * Shows a simpler chat-room entrance banner whose layout varies with the effect style in a
 * ChatRoomIntoOutBean. enterAnim resets the badge views. Then, only for styles 1, 2, 3 and 5, it
 * sizes and positions the avatar, avatar frame, VIP icon, name and two spacer views, and hands the
 * banner to a JinChangAnimator along with the whole bean. The animator's start and end events are
 * forwarded to the listener registered with addJCDHAnimListener. The top margin comes only from
 * attach, which enterAnim does not call; destory releases the animator and clears the child view
 * fields.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.enteranim.EntranceAnimCallback;
import com.evmebex.chatroom.listener.AnimationCallback;
import com.evmebex.chatroom.listener.JinChangAnimator;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.image.ImageLoader;

public class JCTXView extends RelativeLayout implements EntranceAnimCallback {
    protected View layoutUserEnterStyleSimple;
    protected View layoutUserInfoOfLayoutUserEnterStyleSimple;
    protected View avatarPlaceOfLayoutUserEnterStyleSimple;
    protected SimpleDraweeView civAvatarOfLayoutUserEnterStyleSimple;
    protected ImageView ivVipCircleOfLayoutUserEnterStyleSimple;
    protected SimpleDraweeView ivAnimOfLayoutUserEnterStyleSimple;
    protected TextView tvNameOfLayoutUserEnterStyleSimple;
    protected ImageView ivVipOfLayoutUserEnterStyleSimple;
    protected View baseLineMiddleOfLayoutUserEnterStyleSimple;

    /**
     * Created once in initView and reused for every entrance played by this view.
     */
    private JinChangAnimator chatRoomJCTXAnimManager;
    /**
     * Holds a single external listener. A later addJCDHAnimListener call replaces it, and null
     * leaves events unreported.
     */
    private AnimationCallback jcdhAnimListener;
    public void addJCDHAnimListener(AnimationCallback jcdhAnimListener) {
        this.jcdhAnimListener = jcdhAnimListener;
    }

    public JCTXView(Context context) {
        super(context);
        initView();
    }

    public JCTXView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JCTXView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public JCTXView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * With attachToRoot true, inflate returns this view itself, so layoutUserEnterStyleSimple
     * refers to this JCTXView rather than the layout's root.
     */
    public void inflateLayout() {
        layoutUserEnterStyleSimple = LayoutInflater.from(getContext())
                .inflate(R.layout.chatroom_viewstub_user_enter_style0, this,true);
    }


    public void initView() {
        inflateLayout();
        layoutUserInfoOfLayoutUserEnterStyleSimple = findViewById(R.id.layoutUserInfoOfLayoutUserEnterStyleSimple);
        avatarPlaceOfLayoutUserEnterStyleSimple=findViewById(R.id.avatarPlaceOfLayoutUserEnterStyleSimple);
        civAvatarOfLayoutUserEnterStyleSimple = (SimpleDraweeView) findViewById(R.id.civAvatarOfLayoutUserEnterStyleSimple);
        ivVipCircleOfLayoutUserEnterStyleSimple = (ImageView) findViewById(R.id.ivVipCircleOfLayoutUserEnterStyleSimple);
        ivAnimOfLayoutUserEnterStyleSimple = (SimpleDraweeView)findViewById(R.id.ivAnimOfLayoutUserEnterStyleSimple);
        tvNameOfLayoutUserEnterStyleSimple = (TextView) findViewById(R.id.tvNameOfLayoutUserEnterStyleSimple);
        ivVipOfLayoutUserEnterStyleSimple = (ImageView) findViewById(R.id.ivVipOfLayoutUserEnterStyleSimple);
        baseLineMiddleOfLayoutUserEnterStyleSimple=findViewById(R.id.baseLineMiddleOfLayoutUserEnterStyleSimple);
        // Hides this whole view until the animator is handed the banner.
        layoutUserEnterStyleSimple.setVisibility(View.GONE);
        chatRoomJCTXAnimManager = new JinChangAnimator();
        // The callbacks read jcdhAnimListener when each event fires, so a listener added after
        // construction still receives them.
        chatRoomJCTXAnimManager.setListener(new AnimationCallback() {
            @Override
            public void onEffectStart() {
                if(jcdhAnimListener != null){
                    jcdhAnimListener.onEffectStart();
                }
            }

            @Override
            public void onEffectEnd() {
                if(jcdhAnimListener != null){
                    jcdhAnimListener.onEffectEnd();
                }
            }
        });
    }


    /**
     * Applies topMargin only when the current top margin is 0, so the first nonzero value, whether
     * from XML or an earlier call, stays. Nothing happens before this view has layout params. The
     * parent must give RelativeLayout params.
     */
    @Override
    public void attach(int topMargin) {
        if(getLayoutParams()==null){
            return;
        }
        if(((LayoutParams)getLayoutParams()).topMargin==0){
            ((LayoutParams)getLayoutParams()).topMargin = topMargin;
        }
    }

    /**
     * Returns without touching any view when the bean or its effect data is null.
     */
    @Override
    public void enterAnim(ChatRoomIntoOutBean bean) {
        if(bean==null||bean.getJinChangTeXiao()==null){
            return;
        }
        // Resets to a neutral state before branching: the frame and VIP icon are gone, and the
        // avatar placeholder is invisible but still takes space. For a style other than 1, 2, 3 or
        // 5, the method stops after this reset and plays nothing.
        ivVipCircleOfLayoutUserEnterStyleSimple.setVisibility(View.GONE);
        avatarPlaceOfLayoutUserEnterStyleSimple.setVisibility(View.INVISIBLE);
        ivVipOfLayoutUserEnterStyleSimple.setVisibility(View.GONE);
        // Clears the animation view's left margin for these four styles. The cast requires the
        // animation view's parent to be a FrameLayout.
        if(bean.getJinChangTeXiao().getStyle()==1||
                bean.getJinChangTeXiao().getStyle()==2||
                bean.getJinChangTeXiao().getStyle()==3||
                bean.getJinChangTeXiao().getStyle()==5){
            ((FrameLayout.LayoutParams)ivAnimOfLayoutUserEnterStyleSimple.getLayoutParams()).leftMargin=0;
            civAvatarOfLayoutUserEnterStyleSimple.setVisibility(View.VISIBLE);
            // Styles 2 and 3 show the avatar and its placeholder. Style 3 uses a 44 dp avatar
            // inside a 60 by 62 dp frame.
            if(bean.getJinChangTeXiao().getStyle()==2||
                    bean.getJinChangTeXiao().getStyle()==3){
                avatarPlaceOfLayoutUserEnterStyleSimple.setVisibility(View.VISIBLE);
                if(bean.getJinChangTeXiao().getStyle()==3){
                    civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams().width= DensityUtil.dp2px(44);
                    civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams().height= DensityUtil.dp2px(44);
                    ivVipCircleOfLayoutUserEnterStyleSimple.getLayoutParams().width= DensityUtil.dp2px(60);
                    ivVipCircleOfLayoutUserEnterStyleSimple.getLayoutParams().height= DensityUtil.dp2px(62);
                }else{
                    // style 2 uses a smaller avatar and frame
                    civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams().width= DensityUtil.dp2px(35);
                    civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams().height= DensityUtil.dp2px(35);
                    ivVipCircleOfLayoutUserEnterStyleSimple.getLayoutParams().width= DensityUtil.dp2px(47);
                    ivVipCircleOfLayoutUserEnterStyleSimple.getLayoutParams().height=DensityUtil.dp2px(49);
                }
                // The frame view is shown and loaded only when a frame URL string is present;
                // otherwise it stays gone.
                if(StringUtils.isEmptyOrNullStr(bean.getVipFrame())){
                    ivVipCircleOfLayoutUserEnterStyleSimple.setVisibility(View.GONE);
                }else{
                    ivVipCircleOfLayoutUserEnterStyleSimple.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance()
                            .load(bean.getVipFrame(), ivVipCircleOfLayoutUserEnterStyleSimple);
                }
                // Only styles 2 and 3 load the avatar image.
                ImageRequestBuilder2.create().url(bean.getAvatar()).userId(bean.getUserId()).into(civAvatarOfLayoutUserEnterStyleSimple);
            }else if(bean.getJinChangTeXiao().getStyle()==1||
                    bean.getJinChangTeXiao().getStyle()==5){
                // Styles 1 and 5 hide the avatar and remove the placeholder from layout. The frame
                // view stays visible with a transparent 1 px drawable at 60 by 62 dp, so it takes
                // up that area while showing nothing.
                civAvatarOfLayoutUserEnterStyleSimple.setVisibility(View.GONE);
                ivVipCircleOfLayoutUserEnterStyleSimple.setImageResource(R.drawable.trans_1px);
                ivVipCircleOfLayoutUserEnterStyleSimple.setVisibility(View.VISIBLE);
                ivVipCircleOfLayoutUserEnterStyleSimple.getLayoutParams().width= DensityUtil.dp2px(60);
                ivVipCircleOfLayoutUserEnterStyleSimple.getLayoutParams().height=DensityUtil.dp2px(62);
                avatarPlaceOfLayoutUserEnterStyleSimple.setVisibility(View.GONE);
            }
            // Without a VIP icon URL, the avatar's top margin is 0. With one, the icon is loaded
            // with ic_vip_default passed for both default drawables, and the avatar's top margin
            // becomes 0 for style 1, 9 dp for style 2, and 11 dp for styles 3 and 5.
            if(StringUtils.isEmptyOrNullStr(bean.getVipIcon())){
                ivVipOfLayoutUserEnterStyleSimple.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams)civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams()).topMargin=DensityUtil.dp2px(0);
            }else{
                ivVipOfLayoutUserEnterStyleSimple.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadWithDefault(bean.getVipIcon(), ivVipOfLayoutUserEnterStyleSimple, R.drawable.ic_vip_default, R.drawable.ic_vip_default);
                if(bean.getJinChangTeXiao().getStyle()==1){
                    ((RelativeLayout.LayoutParams)civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams()).topMargin=DensityUtil.dp2px(0);
                }else if(bean.getJinChangTeXiao().getStyle()==2){
                    ((RelativeLayout.LayoutParams)civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams()).topMargin=DensityUtil.dp2px(9);
                }else if(bean.getJinChangTeXiao().getStyle()==3||bean.getJinChangTeXiao().getStyle()==5){
                    ((RelativeLayout.LayoutParams)civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams()).topMargin=DensityUtil.dp2px(11);
                }
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. When
            // no color is given, the name keeps whatever color it already had.
            if(!StringUtils.isEmptyOrNullStr(bean.getJinChangTeXiao().getTextColor())){
                tvNameOfLayoutUserEnterStyleSimple.setTextColor(Color.parseColor(bean.getJinChangTeXiao().getTextColor()));
            }
            tvNameOfLayoutUserEnterStyleSimple.setText(bean.getUsername());
            // Per-style values: the name is limited to 7 ems, or 5 for style 5. The placeholder's
            // left margin is 60. The middle baseline's left margin is 0, or 60 for style 1 and 180
            // for style 5. These margins are raw pixels, not dp. For example, style 5 gives 5 ems,
            // 60 and 180, while style 2 gives 7 ems, 60 and 0.
            int style=bean.getJinChangTeXiao().getStyle();
            int maxEnms=7;
            int avatarPlaceMarginLeft=60;
            int baseLineMarginLeft=0;
            switch (style){
                case 1:
                    baseLineMarginLeft=60;
                    break;
                case 5:
                    maxEnms=5;
                    baseLineMarginLeft=180;
                    break;
            }
            tvNameOfLayoutUserEnterStyleSimple.setMaxEms(maxEnms);
            // style 1 keeps the avatar placeholder's current left margin
            if(style!=1){
                ((RelativeLayout.LayoutParams)avatarPlaceOfLayoutUserEnterStyleSimple.getLayoutParams()).leftMargin=avatarPlaceMarginLeft;
            }
            ((RelativeLayout.LayoutParams)baseLineMiddleOfLayoutUserEnterStyleSimple.getLayoutParams()).leftMargin=baseLineMarginLeft;
            // Passes the whole bean, the banner, its user-info row and the animation view to the
            // animator, along with the constant 300L.
            chatRoomJCTXAnimManager.playJinChangEffect(bean, layoutUserEnterStyleSimple, layoutUserInfoOfLayoutUserEnterStyleSimple, ivAnimOfLayoutUserEnterStyleSimple, 300L);
        }
    }
    @Override
    public void palyEnd() {

    }

    /**
     * Releases the animator and drops every child reference. enterAnim depends on these fields and
     * cannot be used afterwards.
     */
    public void destory() {
        chatRoomJCTXAnimManager.release();
        layoutUserEnterStyleSimple=null;
        layoutUserInfoOfLayoutUserEnterStyleSimple=null;
        avatarPlaceOfLayoutUserEnterStyleSimple=null;
        civAvatarOfLayoutUserEnterStyleSimple=null;
        ivVipCircleOfLayoutUserEnterStyleSimple=null;
        ivAnimOfLayoutUserEnterStyleSimple=null;
        ivVipOfLayoutUserEnterStyleSimple=null;
        baseLineMiddleOfLayoutUserEnterStyleSimple=null;
        tvNameOfLayoutUserEnterStyleSimple=null;
    }

}
