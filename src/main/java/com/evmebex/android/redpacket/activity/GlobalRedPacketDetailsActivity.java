/*
 * Shows the result of a global red packet, passed in through the "redPackage" intent extra as a
 * GlobalRedPackageDetail. initView sets up a red title bar whose back button closes the screen.
 * initData reads the extra, closes the screen at once if the extra is absent, binds the views and
 * calls showRedPacket. showRedPacket picks a gift-amount, gift-item or empty layout from the
 * string type, then fills in the sender's name and avatar. createPresenter returns null, so all
 * shown data comes from the intent.
 */
package com.evmebex.android.redpacket.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.bean.GlobalRedPackageDetail;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.empty.LygEmptyView;
import com.evmebex.image.ImageHelper;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

public class GlobalRedPacketDetailsActivity extends BaseMvpActivity {

    private CircleImageView giftAvatar;
    private TextView giftName;
    private CircleImageView userAvatar;
    private TextView userName;
    private TitleBarWhite redPacketTitleBar;
    private LygEmptyView emptyView;
    private GlobalRedPackageDetail redPackage;


    @Override
    public int getLayoutId() {
        return R.layout.activity_global_red_packet_details;
    }

    @Override
    public void setupImmersiveMode() {
        // Passes red_picket_bg, the same color that initView gives the title bar background, so
        // the bar and the immersive area match.
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ContextCompat.getColor(getContext(), R.color.red_picket_bg),
                ContextCompat.getColor(getContext(), R.color.color_231F32),
                false);
    }

    @Override
    protected void initView() {
        super.initView();
        redPacketTitleBar = findViewById(R.id.titleBar);
        redPacketTitleBar.setTitle(ResUtil.getString(R.string.global_red_packet_title));
        redPacketTitleBar.setTitleColor(ResUtil.getColor(R.color.white));
        redPacketTitleBar.setLeftImage(ResUtil.getDrawable(R.drawable.btn_title_white_back));
        redPacketTitleBar.setBackgroundColor(ResUtil.getColor(R.color.red_picket_bg));
        // The referenced handler only finishes the activity.
        redPacketTitleBar.setLeftOnClickListener(this::onAccountRemovedConfirmed);
    }

    private void onAccountRemovedConfirmed(View v) {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // The key must match the one used by whoever starts this screen. A missing extra gives
        // null.
        redPackage = getIntent().getParcelableExtra("redPackage");
        // Stopping here matters because showRedPacket dereferences redPackage with no check of its
        // own.
        if (redPackage == null) {
            this.finish();
            return;
        }

        // Views are bound only after the null check, so an early finish skips all binding and
        // rendering.
        giftAvatar = findViewById(R.id.iv_gift_avatar);
        giftName = findViewById(R.id.tv_gift_name);
        emptyView = findViewById(R.id.empty_view);
        userAvatar = findViewById(R.id.iv_user_avatar);
        userName = findViewById(R.id.tv_user_name);

        showRedPacket();
    }

    private void showRedPacket() {
        // "1" shows the value as amount text with a coin icon. "2" treats the value as a gift id.
        // "0" switches to an empty state that uses the value as its message. Any other string
        // leaves the gift views as the layout defines them.
        String type = redPackage.getType();
        if ("1".equals(type)){//1.金额,2礼物
            giftAvatar.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_red_package_coni_def));
            giftName.setText(redPackage.getValue());
        } else if ("2".equals(type)) {
            // The value string is parsed as a long gift id and looked up in the panel gift cache;
            // a gift missing from the cache comes back null.
            GiftEntity gift = GiftCache.getInstance().getPanelGiftById(ValueOf.toLong(redPackage.getValue()));
            if (gift != null) {
                String sl = gift.getSl();
                // The cached gift file is located by the gift's numeric id plus its sl string, and
                // icon_gift_default serves as both placeholder and error image.
                ImageLoader3.getInstance().displayImage(GiftCache.getInstance().getGiftFile(ValueOf.toInt(gift.getGid()),sl),giftAvatar, R.drawable.icon_gift_default, R.drawable.icon_gift_default);
                giftName.setText(gift.getName());
            } else {
                // For an unknown gift, the image is requested with id 0 and an empty sl, and the
                // name text is left unchanged.
                ImageLoader3.getInstance().displayImage(GiftCache.getInstance().getGiftFile(0L,""),giftAvatar, R.drawable.icon_gift_default, R.drawable.icon_gift_default);
            }
        } else if ("0".equals(type)) {
            // The success label and gift views are hidden, and the empty view takes their place.
            findViewById(R.id.tv_gift_succ).setVisibility(View.GONE);
            giftAvatar.setVisibility(View.GONE);
            giftName.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Color 0 is fully transparent, so the page background shows through the empty layout.
            emptyView.getEmptyLayout().setBackgroundColor(0);
            emptyView.setTextAndImage(redPackage.getValue(), ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null));
        }


        // The user row is filled only when both the header URL and the nickname are non-empty;
        // otherwise it keeps its layout defaults.
        if (!StringUtils.isEmpty(redPackage.getHeaderURL()) && !StringUtils.isEmpty(redPackage.getNickName())) {
            userName.setText(redPackage.getNickName());
            // The default big avatar for id "0" is used as both the loading placeholder and the
            // error image.
            int id = ImageHelper.getInstance().getDefaultBigAvatar("0");
            ImageLoader3.getInstance().displayAvatar(redPackage.getHeaderURL(), userAvatar,id,id);
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isAlived() {
        // The screen counts as alive until finish has been called.
        return !this.isFinishing();
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }
}
