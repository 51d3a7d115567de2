/*
 * Shows a profile summary block (gender/age tag, constellation, location, signature and an
 * optional chat room card) from a V2UserInfoAndGameInfoListModle. The constructor inflates the
 * layout, binds the views through ButterKnife, then runs initView. Because no data is stored yet
 * at that point, the block starts hidden. Each later onUserInfoDataLoadSuccessOrChangeEvent stores
 * the model in mUserInfoData and reruns initView, which rebuilds every child's text and visibility
 * from that field. The chat room card's click handler also reads that field at click time.
 */
package com.evmebex.android.me.information;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.greendao.model.ChatRoomBean;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.net.LinkNavigator;
import com.evmebex.android.net.ListenerHolder;

/**
 * Receives profile data through UserInfoDataListener and keeps only the most recent model.
 */
public class UserInfoViewDescribeData extends FrameLayout implements UserInfoDataListener {
    @BindView(R.id.mTv_sex)
     TextView mMTvSex;
    @BindView(R.id.mTv_loction)
     TextView mMTvLoction;
    @BindView(R.id.mTv_constellation)
     TextView mMTvConstellation;
    @BindView(R.id.mLin_Loction)
     LinearLayout mMLinLoction;
    @BindView(R.id.mTv_ignature)
     TextView mMTvIgnature;
    @BindView(R.id.container_chatroom)
    ConstraintLayout containerChatroom;
    @BindView(R.id.iv_chatroom)
    SimpleDraweeView ivChatroom;
    @BindView(R.id.tv_chatroom_name)
    TextView tvChatroomName;
    @BindView(R.id.tv_chatroom_go)
    TextView tvChatroomGo;
    private Context mContext;

    /**
     * Null until the first data event. initView and the chat room click handler both read it.
     */
    private V2UserInfoAndGameInfoListModle mUserInfoData;

    public UserInfoViewDescribeData(@NonNull Context context) {
        this(context, null);
    }

    public UserInfoViewDescribeData(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoViewDescribeData(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_user_describe, this, true);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Only the gender/age branch and the chat room card have more than two outcomes. Every other
     * row simply becomes VISIBLE with text, or GONE when its value is empty.
     */
    private void initView(){
        if( mUserInfoData != null && mUserInfoData.getUserinfo()!= null){
            setVisibility(VISIBLE);
            int sex = mUserInfoData.getUserinfo().getGender();

            String age = mUserInfoData.getUserinfo().getUser_age();

            // Gender code 3 shows only the age text. With code 3 and an empty age, none of the
            // first three branches match, so the else hides the tag.
            if(sex == 3 && !TextUtils.isEmpty(age)){
                //设置年龄
                mMTvSex.setCompoundDrawables(null,null,null,null);
                mMTvSex.setVisibility(VISIBLE);
                if(!StringUtils.isEmptyOrNullStr(age)){
                    // An age string equal to "0岁" is shown as blank text rather than hiding the
                    // tag.
                    mMTvSex.setText(age.equals("0岁")?"":age);
                }
            } else if(sex == 1){
                //设置性别为男
                Drawable drawableLeft = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.icon_user_male);
                // setCompoundDrawables uses the drawable's current bounds, so they are set to the
                // intrinsic size first. Without bounds the icon would draw with no size.
                drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());

                mMTvSex.setCompoundDrawables(drawableLeft,null,null,null);
                mMTvSex.setVisibility(VISIBLE);
                // When the age is empty, no text or padding is set here, so the TextView keeps
                // whatever text it already had.
                if(!TextUtils.isEmpty(age)){//有年龄
                    // For "0岁" the padding is 0, so the icon has no gap after it when there is no
                    // visible text.
                    mMTvSex.setCompoundDrawablePadding(age.equals("0岁")? 0: ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_4));
                    mMTvSex.setText(age.equals("0岁")?"":age);
                }

            } else if(sex == 2){
                //设置性别为女
                Drawable drawableLeft = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.icon_user_female);
                drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());

                mMTvSex.setCompoundDrawables(drawableLeft,null,null,null);
                mMTvSex.setVisibility(VISIBLE);
                if(!TextUtils.isEmpty(age)){//有年龄
                    mMTvSex.setCompoundDrawablePadding(age.equals("0岁")? 0:ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_4));
                    mMTvSex.setText(age.equals("0岁")?"":age);
                }
            }else {
                mMTvSex.setVisibility(GONE);
            }

            String constellation = mUserInfoData.getUserinfo().getStar_birth();
            //设置星座
            if(!TextUtils.isEmpty(constellation)){
                mMTvConstellation.setVisibility(VISIBLE);
                mMTvConstellation.setText(constellation);
            }else {
                mMTvConstellation.setVisibility(GONE);
            }

            //定位
            String loction = mUserInfoData.getUserinfo().getPosition();

            // A position equal to the app's placeholder string is treated the same as no position,
            // and the row is hidden.
            if(!TextUtils.isEmpty(loction)&&!loction.equals(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.position_placeholder))){
                mMTvLoction.setText(loction);
                mMTvLoction.setVisibility(VISIBLE);
            } else{
                mMTvLoction.setVisibility(GONE);
            }

            //个性签名
            String signature = mUserInfoData.getUserinfo().getSignature();
            if(!TextUtils.isEmpty(signature)){
                mMTvIgnature.setText(signature);
                mMTvIgnature.setVisibility(VISIBLE);
            }else {
                mMTvIgnature.setVisibility(GONE);
            }
            // A roomId of 0 counts as no chat room, just like a missing guestBean or chatRoomBean.
            if (mUserInfoData.guestBean != null && mUserInfoData.guestBean.chatRoomBean != null  && mUserInfoData.guestBean.chatRoomBean.roomId != 0) {
                ChatRoomBean chatRoomBean = mUserInfoData.guestBean.chatRoomBean;

                containerChatroom.setVisibility(VISIBLE);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#14FF93B2"));
                // The 6dp radius is converted to pixels because GradientDrawable takes pixel
                // values.
                gradientDrawable.setCornerRadius(DensityUtil.dip2px(6));
                containerChatroom.setBackground(gradientDrawable);

                ImageRequestBuilder2.create().setUrl(chatRoomBean.avatar).setFadeIn().setProgressive()
                        .setPlaceholder(R.drawable.default_avatar)
                        .setFadeIn().into(ivChatroom);

                tvChatroomName.setText(chatRoomBean.title);
                // The lambda captures this pass's chatRoomBean for the room id. The tracking
                // values come from mUserInfoData as it stands when the click happens.
                containerChatroom.setOnClickListener(v -> {
                    if (mUserInfoData.getUserinfo() != null) {
                        new EventTracker()
                                .event("HomeButtonClick")
                                .addParam("PersonalStatus1", LinkNavigator.getInstance().isInWhiteList(mUserInfoData.getUserinfo().getUser_id()) ? "职业选手" : "普通用户")
                                .addParam("ButtonName1", "跟随")
                                .addParam("PageStatus1", mUserInfoData.getUserinfo().getUser_id().equals(UserStore.getHxUserId()) ? "主态" : "客态")
                                .send();
                    }
                    // This dispatch runs even when the user info is null and no tracking event was
                    // sent.
                    ListenerHolder.dispatch(getContext(),chatRoomBean.roomId, "其他");
                });

            } else {
                containerChatroom.setVisibility(GONE);
            }

        }else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onUserInfoDataLoadSuccessOrChangeEvent(boolean isLocalData, boolean changeUserInfo, V2UserInfoAndGameInfoListModle mUserInfoData) {
        this.mUserInfoData = mUserInfoData;
        // The hide condition needs gender code 3, an empty age, signature, position and star
        // birth, and a null company list. Any one of these values being present skips it.
        if(mUserInfoData != null && mUserInfoData.getUserinfo() != null
                && ( mUserInfoData.getUserinfo().getGender() == 3)
                && (TextUtils.isEmpty(mUserInfoData.getUserinfo().getUser_age())
                && TextUtils.isEmpty(mUserInfoData.getUserinfo().getSignature())
                && TextUtils.isEmpty(mUserInfoData.getUserinfo().getPosition())
                && TextUtils.isEmpty(mUserInfoData.getUserinfo().getStar_birth())
                && mUserInfoData.getUserinfo().getCompany_arr() == null)){
            setVisibility(GONE);
        }

        // initView reads the field rather than the parameter, so the assignment above must come
        // first.
        initView();
    }
}
