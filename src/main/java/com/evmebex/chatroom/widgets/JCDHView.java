/*
 * Shows a large chat-room entrance banner for one user. The layout is inflated into this
 * RelativeLayout and kept hidden; enterAnim then fills in the name, VIP and nobility icons, avatar
 * and optional avatar frame from a ChatRoomIntoOutBean, and hands the banner views to a
 * JcdhAnimationHelper to play the effect. The helper's start and end events are relayed to
 * whichever AnimationCallback was last registered through addJCDHAnimListener. Every constructor
 * runs initView, so the child view fields are set before any other method runs; destory releases
 * the animation view and clears those fields, after which enterAnim can no longer be used.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.apng.apngimageview.ApngDrawable;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.enteranim.EntranceAnimCallback;
import com.evmebex.chatroom.listener.AnimationCallback;
import com.evmebex.chatroom.listener.JcdhAnimationHelper;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.vip.decor.VipResourceRenderer;

public class JCDHView extends RelativeLayout implements EntranceAnimCallback {
    protected View layoutUserEnterStyleBig;
    protected View layoutTitleOfLayoutUserEnterStyleBig;
    protected TextView tvNameOfLayoutUserEnterStyleBig;
    protected ImageView ivVipOfLayoutUserEnterStyleBig;
    protected ImageView ivNobilityOfLayoutUserEnterStyleBig;
    protected ApngImageView ivAnimOfLayoutUserEnterStyleBig;
    protected SimpleDraweeView civAvatarOfLayoutUserEnterStyleBig;
    protected ImageView ivVipCircleOfLayoutUserEnterStyleBig;

    /**
     * Holds a single external listener. A later addJCDHAnimListener call replaces the earlier one,
     * and null leaves start and end events unreported.
     */
    private AnimationCallback jcdhAnimListener;
    public void addJCDHAnimListener(AnimationCallback jcdhAnimListener) {
        this.jcdhAnimListener = jcdhAnimListener;
    }

    /**
     * Created once in initView and reused for every entrance played by this view.
     */
    private JcdhAnimationHelper chatRoomJCDHAnimManager;

    public JCDHView(Context context) {
        super(context);
        initView();
    }

    public JCDHView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JCDHView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public JCDHView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * With attachToRoot true, inflate adds the layout as children of this view and returns this
     * view itself, not the layout's root. So layoutUserEnterStyleBig refers to this JCDHView.
     */
    public void inflateLayout() {
        layoutUserEnterStyleBig = LayoutInflater.from(getContext()).inflate(R.layout.chatroom_viewstub_user_enter_style2, this,true);
    }

    public void initView() {
        inflateLayout();
        layoutTitleOfLayoutUserEnterStyleBig = findViewById(R.id.layoutTitleOfLayoutUserEnterStyleBig);
        tvNameOfLayoutUserEnterStyleBig = (TextView) findViewById(R.id.tvNameOfLayoutUserEnterStyleBig);
        ivVipOfLayoutUserEnterStyleBig = (ImageView) findViewById(R.id.ivVipOfLayoutUserEnterStyleBig);
        ivNobilityOfLayoutUserEnterStyleBig = (ImageView) findViewById(R.id.ivNobilityOfLayoutUserEnterStyleBig);
        ivAnimOfLayoutUserEnterStyleBig = (ApngImageView) findViewById(R.id.ivAnimOfLayoutUserEnterStyleBig);
        // Gives the animation view an ApngDrawable sized 375 by 400 dp, converted to pixels for
        // this device, before any effect is played.
        ivAnimOfLayoutUserEnterStyleBig.setImageDrawable(new ApngDrawable(DeviceUtils.dip2px(getContext(),375),DeviceUtils.dip2px(getContext(),400),getContext()));
        civAvatarOfLayoutUserEnterStyleBig = (SimpleDraweeView) findViewById(R.id.civAvatarOfLayoutUserEnterStyleBig);
        ivVipCircleOfLayoutUserEnterStyleBig = (ImageView)findViewById(R.id.ivVipCircleOfLayoutUserEnterStyleBig);
        // Because layoutUserEnterStyleBig is this view, the whole banner starts hidden until the
        // helper receives it in playJcdhEffect.
        layoutUserEnterStyleBig.setVisibility(View.GONE);
        chatRoomJCDHAnimManager = new JcdhAnimationHelper();
        // The helper's listener is wired once here and reads jcdhAnimListener only when an event
        // fires. A listener added after construction therefore still receives events.
        chatRoomJCDHAnimManager.setListener(new AnimationCallback() {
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
     * Ignores stackSize. When this view has layout params and its bottom margin is still 0, sets
     * the margin to one fifth of the screen height; for example, a 2000 px screen gives 400 px. A
     * nonzero margin, whether from XML or an earlier call, is kept. The cast requires
     * RelativeLayout params from the parent.
     */
    @Override
    public void attach(int stackSize) {
        if(getLayoutParams()==null){
            return;
        }
        if(((LayoutParams)getLayoutParams()).bottomMargin==0){
            ((LayoutParams)getLayoutParams()).bottomMargin = DeviceUtils.getScreenHeight(getContext())/5;
        }
    }

    /**
     * Nothing is shown when the bean or its decorate info is null. Each badge is shown only for a
     * nonzero resource id and hidden otherwise, so values from a previous entrance do not linger
     * on these reused views.
     */
    @Override
    public void enterAnim(ChatRoomIntoOutBean bean) {
        if(bean==null||bean.getDecorateInfo()==null){
            return;
        }
        attach(0);
        tvNameOfLayoutUserEnterStyleBig.setText(bean.getUsername());
        if(bean.getDecorateInfo()!=null&&bean.getDecorateInfo().getVipIconId()!=0){
            ivVipOfLayoutUserEnterStyleBig.setVisibility(VISIBLE);
            VipResourceRenderer.showResourceSimple(ivVipOfLayoutUserEnterStyleBig,bean.getDecorateInfo().getVipIconId(), ValueOf.toString(bean.getUserId()));
        }else{
            ivVipOfLayoutUserEnterStyleBig.setVisibility(GONE);
        }

        if(bean.getDecorateInfo()!=null&&bean.getDecorateInfo().getNobilityIconId()!=0){
            ivNobilityOfLayoutUserEnterStyleBig.setVisibility(VISIBLE);
            VipResourceRenderer.showResourceSimple(ivNobilityOfLayoutUserEnterStyleBig,bean.getDecorateInfo().getNobilityIconId(), ValueOf.toString(bean.getUserId()));
        }else{
            ivNobilityOfLayoutUserEnterStyleBig.setVisibility(GONE);
        }
        ImageRequestBuilder2.create().url(bean.getAvatar()).userId(bean.getUserId()).into(civAvatarOfLayoutUserEnterStyleBig);

        // With an avatar frame, the avatar is pushed 8 dp down inside it; without one, its top
        // margin goes back to 0. The avatar's parent must be a RelativeLayout for this cast.
        if(bean.getDecorateInfo()!=null&&bean.getDecorateInfo().getAvatarFrameId()!=0){
            ivVipCircleOfLayoutUserEnterStyleBig.setVisibility(VISIBLE);
            ((LayoutParams)civAvatarOfLayoutUserEnterStyleBig.getLayoutParams()).topMargin = DensityUtil.dip2px(8.0F);
            VipResourceRenderer.showResourceSimple(ivVipCircleOfLayoutUserEnterStyleBig,bean.getDecorateInfo().getAvatarFrameId(), ValueOf.toString(bean.getUserId()));
        }else{
            ivVipCircleOfLayoutUserEnterStyleBig.setVisibility(GONE);
            ((LayoutParams)civAvatarOfLayoutUserEnterStyleBig.getLayoutParams()).topMargin = 0;
        }
        // Passes the effect data, the banner, its title row and the animation view to the helper,
        // along with the constant 700L.
        chatRoomJCDHAnimManager.playJcdhEffect(bean.getJinChangTeXiao(), layoutUserEnterStyleBig, layoutTitleOfLayoutUserEnterStyleBig,ivAnimOfLayoutUserEnterStyleBig, 700L);
    }

    @Override
    public void palyEnd() {

    }


    /**
     * Releases the animation view through the helper first, while its reference is still set, then
     * drops every child reference.
     */
    public void destory() {
        chatRoomJCDHAnimManager.release(ivAnimOfLayoutUserEnterStyleBig);
        layoutUserEnterStyleBig = null;
        layoutTitleOfLayoutUserEnterStyleBig = null;
        tvNameOfLayoutUserEnterStyleBig=null;
        ivVipOfLayoutUserEnterStyleBig=null;
        ivNobilityOfLayoutUserEnterStyleBig=null;
        ivAnimOfLayoutUserEnterStyleBig=null;
        civAvatarOfLayoutUserEnterStyleBig=null;
        ivVipCircleOfLayoutUserEnterStyleBig=null;
    }

}
