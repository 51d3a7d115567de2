/*
 * Plays one full-screen animated gift at a time inside a frame whose content is inflated once
 * during construction. showBigGift resolves the gift's animation file through GiftCache and hands
 * it to ApngViewHelper to play on the inner image view. Any missing bean, source or file leads to
 * the same reset, which hides this view and the recharge layout and stops the image view. destroy
 * runs that reset, strips drawable callbacks and children, and clears rootView, the field that
 * initGiftAnimView checks before building.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.loader.ApngViewHelper;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroomres.R;

import java.io.File;

public class PlayVideoBigGiftView extends FrameLayout {

    private Context mContext;
    private View rootView;
    private int screenWidth;
    private FrameLayout giveRechargeLayout;
    private ApngImageView svgaImageView;

    public PlayVideoBigGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PlayVideoBigGiftView(Context context) {
        this(context, null);
    }

    public PlayVideoBigGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        this.mContext = context;
        initGiftAnimView();
    }

    /**
     * Builds the view tree only once: the rootView check stops a repeated call from inflating a
     * second copy.
     */
    private void initGiftAnimView() {
        if (rootView != null) {
            return;
        }
        removeAllViews();
        screenWidth = DeviceUtils.getScreenWidth(mContext);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Inflated with attachToRoot false so it can be added below with explicit match-parent
        // params.
        rootView = mInflater.inflate(R.layout.view_big_gift_show, this, false);
        giveRechargeLayout = rootView.findViewById(R.id.give_recharge_layout);
        svgaImageView = rootView.findViewById(R.id.show_big_gift_view);

        // The animation area is the full screen width and 8/5 of that tall, pinned to the bottom
        // center; a 1080 px wide screen gives 1080 by 1728 (1080*8/5).
        LayoutParams pp =new LayoutParams(screenWidth, screenWidth*8/5);
        pp.gravity= Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        svgaImageView.setLayoutParams(pp);

        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Lets children draw outside their own bounds instead of being clipped to them.
        setClipChildren(false);
    }

    /////////////////  ****************************************   大礼物动画显示   ****************************************   /////////////////

    public void showBigGift(ChatRoomReceiveGiftBean giftBean) {
        showBigGiftAnim(giftBean);
    }

    private void showBigGiftAnim(ChatRoomReceiveGiftBean giftBean) {
        // A null bean, or a gift with no source path, ends the show at once and hides the view.
        GiftEntity giftEntity = giftBean == null ? null : giftBean.getGiftEntity();
        if (giftEntity == null || StringUtils.isEmptyOrNullStr(giftEntity.getSrc())) {
            bigShowFinish();
            return;
        }

        File giftImg = null;
        // GIFTTYPE_GIFT uses the folder-based cache lookup; every other type uses the flat lookup
        // by gid and source.
        if (giftBean.getG_type() == ChatRoomReceiveGiftBean.GIFTTYPE_GIFT) {
            giftImg = GiftCache.getInstance().getGiftFileInFolder(giftEntity.getGid(),giftEntity.getSrc());
        } else {
            giftImg = GiftCache.getInstance().getGiftFile(giftEntity.getGid(), giftEntity.getSrc());
        }

        if (svgaImageView != null && giftImg != null && !StringUtils.isEmptyOrNullStr(giftImg.getPath())) {
            // Hands this frame, the image view and the file source to the helper; the trailing
            // callback is empty.
            ApngViewHelper.playWithVisibility(
                    PlayVideoBigGiftView.this,
                    svgaImageView,
                    SourceWapper.file(giftImg.getPath()),
                    ignored -> {
                    });
        } else {
            bigShowFinish();
        }
    }

    private void bigShowFinish() {
        releaseResetMemory();
    }

    private void cancelGiftAnim(){
        if(svgaImageView ==null){
            return ;
        }
        svgaImageView.stop();
    }

    /////////////////  ****************************************   退出页面时重置   ****************************************   /////////////////
    public void destroy() {
        // The animation is stopped and hidden before its drawables are detached and the children
        // removed; clearing rootView resets the initGiftAnimView guard.
        giftDestroy();
        unbindDrawables(this);
        rootView = null;
    }

    private void giftDestroy() {
        releaseResetMemory();
    }

    /**
     * Shared by the failure paths and destroy: hides this whole view and the recharge layout, then
     * stops the animation view if it was built.
     */
    private void releaseResetMemory() {
        setVisibility(GONE);
        if(giveRechargeLayout!=null){
           giveRechargeLayout.setVisibility(GONE);
        }
        cancelGiftAnim();
    }

    /**
     * Walks the tree depth first, detaching the callback of each background and image drawable,
     * then removing the children of each group.
     */
    private void unbindDrawables(View view) {
        if (view == null) return;
        if (view.getBackground() != null) {
            Drawable background = view.getBackground();
            if (background != null) {
                background.setCallback(null);
            }
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException,
        // so its children are left as they are.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup viewGroup = (ViewGroup) view;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                unbindDrawables(viewGroup.getChildAt(i));
            }

            viewGroup.removeAllViews();
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }
}
