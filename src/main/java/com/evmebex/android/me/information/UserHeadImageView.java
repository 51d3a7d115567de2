/*
 * Shows a user's avatars as a swipeable banner whose height equals the screen width, above a
 * background image of the same height. Each user-info event through
 * onUserInfoDataLoadSuccessOrChangeEvent stores the model, and notifyBannerView then rebuilds the
 * banner pages from the avatar list plus the main avatar. Tapping a page opens a preview of the
 * whole list at that position. Page selection is reported to an optional PageChangeClick listener,
 * which treats the first page apart from the rest.
 */
package com.evmebex.android.me.information;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.adapter.BannerImageHolder;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.image.ImageLoader3;
import com.evmebex.img.preview.PreviewBuilder;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.evmebex.widgets.banner.OnItemClickListener;
import com.evmebex.widgets.banner.PageHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class UserHeadImageView extends FrameLayout implements UserInfoDataListener {

    private Context mContext;
    ConvenientBanner mUserBannals;
    ImageView mMImageBg;
    private V2UserInfoAndGameInfoListModle mUserInfoData;
    /**
     * Becomes true once the page-change listener is registered, and stays true for the view's
     * lifetime even though notifyBannerView runs on every data event.
     */
    private boolean mPageListenerAdded;

    /**
     * Receives banner page changes: position 0 goes to onFirstPageSelected and any other position
     * to onOtherPageSelected.
     */
    public static interface PageChangeClick {
        void onFirstPageSelected();

        void onOtherPageSelected();
    }

    private PageChangeClick mOnPageChangeClick;

    public void setOnPageChangeClick(PageChangeClick pageChangeClick) {
        mOnPageChangeClick = pageChangeClick;
    }

    public UserHeadImageView(@NonNull Context context) {
        this(context, null);
    }

    public UserHeadImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeadImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and gives both the background image and the banner the
     * parent's width and a height equal to the screen width. On a 1080-pixel-wide screen each one
     * is 1080 pixels tall.
     */
    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_user_heads, this, true);
        mUserBannals = (ConvenientBanner) view.findViewById(R.id.user_bannals);
        mMImageBg = (ImageView) view.findViewById(R.id.mImage_bg);
        RelativeLayout.LayoutParams mIageBgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mIageBgLayoutParams.height = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
        mMImageBg.setLayoutParams(mIageBgLayoutParams);

        RelativeLayout.LayoutParams mIageBLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mIageBLayoutParams.height = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
        mUserBannals.setLayoutParams(mIageBLayoutParams);
    }

    /**
     * Builds the banner from mUserInfoData, which must already be set; without a user-info object
     * the banner is left unchanged. The pages are the user's avatars, falling back to the stored
     * list when that is empty and the user is the current account, plus one main-avatar entry.
     */
    private void notifyBannerView() {

        if (mUserInfoData.getUserinfo() == null) {
            return;
        }

        final UserInfoBean userInfo = mUserInfoData.getUserinfo();
        List<String> list = userInfo.getAvatars();

        //若是获取不到，则从单例获取
        if ((list == null || list.isEmpty()) && userInfo.getUser_id().equals(UserStore.getHxUserId())) {
            list = UserStore.getUserAvatars();
        }
        if (list == null)
            list = new ArrayList<>();

        // The main avatar is the user's own URL, or, when that is blank, a URL that ImageLoader3
        // builds from the user id, the current account id and the update time.
        final String s = userInfo.getAvatar();
        String avatar = "-1";
        if (StringUtils.isEmptyOrNullStr(s))
            avatar = ImageLoader3.getInstance().getAvatarUrl(userInfo.getUser_id(), UserStore.getHxUserId(), userInfo.getUpdate_time());
        else
            avatar = s;

        // With a non-empty account status, the raw avatar field is appended at the end. Otherwise
        // the resolved avatar goes first, and "-1" is appended only when it is empty. For avatars
        // [a, b], main avatar c and no status, the pages become [c, a, b].
        if (!TextUtils.isEmpty(mUserInfoData.getAccount_status())) {
            list.add(userInfo.getAvatar());
        } else if (avatar != null && !TextUtils.isEmpty(avatar)) {
            list.add(0, avatar);
        } else {
            list.add("-1");
        }
        if (list.isEmpty()) return;
        final List<String> avatarList = list;
        mUserBannals.setPages(new PageHolderCreator() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder(userInfo.getUser_id());
            }
        }, avatarList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // mContext must be an Activity. The tapped index is passed so the preview
                        // opens on the same image.
                        PreviewBuilder.from((Activity) mContext)
                                .setImagePaths((ArrayList<String>) avatarList, position)
                                .setMode(1).setUserId(userInfo.getUser_id())
                                .setType(avatarList.size() != 0 ? 0 : 1)
                                .start();

                    }
                });
        // A single page neither loops, swipes by hand nor shows indicator dots; two or more pages
        // enable all three.
        mUserBannals.setCanLoop((list.size() > 1));
        mUserBannals.setManualPageable(list.size() > 1);
        mUserBannals.setPointViewVisible(list.size() > 1);

        // The page listener is added only once, so repeated loads do not stack callbacks.
        if (!mPageListenerAdded) {
        mPageListenerAdded = true;
        mUserBannals.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mOnPageChangeClick != null) {
                    if (position == 0)
                        mOnPageChangeClick.onFirstPageSelected();
                    else
                        mOnPageChangeClick.onOtherPageSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        }
    }

    @Override
    public void onUserInfoDataLoadSuccessOrChangeEvent(boolean dataLoadSuccess, boolean isChangeEvent, V2UserInfoAndGameInfoListModle mUserInfoData) {
        this.mUserInfoData = mUserInfoData;
        notifyBannerView();
    }
}
