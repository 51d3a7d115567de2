/*
 * Shows one red packet's header details and its list of receivers. onCreate reads chatRoomId,
 * redPackageId, mold and type from the intent before calling super.onCreate, so the type checks in
 * setupImmersiveMode and initData see the intent value if the base class calls them during
 * onCreate. type selects the orange short-video theme or the red default for the title bar, the
 * immersive colors and the header image. initData builds the list with an inflated header, binds
 * the header views and asks RedPacketReceivePresenter for the receive list. The presenter answers
 * through showReceiveList, which renders the header from the nested RedPacketInfoBean and hands
 * the items to the adapter.
 */
package com.evmebex.android.redpacket.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.RedPacketInfoBean;
import com.evmebex.android.redpacket.adapter.RedPacketDetailsListAdapter;
import com.evmebex.android.redpacket.bean.RedPacketReceiveItemBean;
import com.evmebex.android.redpacket.bean.RedPacketReceiveNetBean;
import com.evmebex.android.redpacket.contract.RedPacketContract;
import com.evmebex.android.redpacket.presenter.RedPacketReceivePresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.image.ImageHelper;
import com.evmebex.image.glide.LygImage;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class RedPacketDetailsActivity extends BaseMvpActivity implements RedPacketContract.View2 {


    private TitleBarWhite redPacketTitleBar;
    private RecyclerView recyclerList;
    private RedPacketDetailsListAdapter adapter;
    private String chatRoomId;
    private String redPackageId;
    /**
     * Sent as the relevance_id argument of requestReceiveList.
     */
    private String mold;
    /**
     * Compared with RedPacketInfoBean's mold constants: 2 selects the short-video look and 1 the
     * chat-room counts. It defaults to 0 when the extra is missing, which gets the red theme and
     * no count text.
     */
    private int type;
    private CircleImageView userAvatar;
    private ImageView headerBg;
    private TextView tvUsername;
    private TextView tvTips;
    private TextView tvMyReceiveDogFood;
    private TextView tvMyReceiveDogFoodEnd;
    private TextView tvResult;
    private TextView tvReceivedNum;
    private TextView tvFood;
    private TextView tvUnit;

    @Override
    public void setupImmersiveMode() {
        // The short-video type gets orange bars; every other type uses the red packet color.
        if (type == RedPacketInfoBean.moldShortVideo) {
            ImmersiveModeUtils.immersiveAboveAPI23(this,
                    ContextCompat.getColor(getContext(), R.color.color_f7ac45),
                    ContextCompat.getColor(getContext(), R.color.color_231F32),
                    false);
        } else {
            ImmersiveModeUtils.immersiveAboveAPI23(this,
                    ContextCompat.getColor(getContext(), R.color.red_picket_bg),
                    ContextCompat.getColor(getContext(), R.color.color_231F32),
                    false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        redPacketTitleBar = findViewById(R.id.titleBar);
        redPacketTitleBar.setLeftImage(ResUtil.getDrawable(R.drawable.btn_title_white_back));
        // The title text and background follow the same type switch as the immersive colors, so
        // both bars change together.
        if (type == RedPacketInfoBean.moldShortVideo) {
            redPacketTitleBar.setTitle(ResUtil.getString(getApplication(), R.string.red_packet_title_rocket));
            redPacketTitleBar.setBackgroundColor(ResUtil.getColor(R.color.color_f7ac45));
        } else {
            redPacketTitleBar.setTitle(ResUtil.getString(getApplication(), R.string.red_packet_title));
            redPacketTitleBar.setBackgroundColor(ResUtil.getColor(R.color.red_picket_bg));
        }
        redPacketTitleBar.setTitleColor(ResUtil.getColor(R.color.white));
        redPacketTitleBar.setLeftOnClickListener(this::onConflictConfirmed);

        recyclerList = findViewById(R.id.recyclerList);
        adapter = new RedPacketDetailsListAdapter();
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerList.setLayoutManager(layoutManager);

        // This tells RecyclerView that content changes do not resize the list itself, so it can
        // skip a full relayout when the adapter updates.
        recyclerList.setHasFixedSize(true);

        // Stable ids, together with turning off change animations on the next line, keep updated
        // rows from cross-fading when data is reset.
        adapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerList.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                c.drawColor(0xFF0000);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent == null) return;
                int height = ResUtil.getDimens(getContext(), R.dimen.horizontalspit_view_height);
                // The count comes from the adapter, so it includes whatever the adapter reports,
                // such as the header row.
                int size = parent.getAdapter().getItemCount();
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = height;
                }
                if (parent.getChildAdapterPosition(view) == size - 1) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = height;
                }
            }
        });

        // The header is inflated with no parent and handed to the adapter. Its child views are
        // looked up next, and renderRedPacket writes into them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.red_packet_list_header, null);
        adapter.addHeaderView(view);
        // Despite its name, this call binds the header's views and sets the header background. It
        // must run before any response reaches renderRedPacket, which writes to those fields.
        onAccountRemovedConfirmed(view);
        // The adapter receives the same type so its rows can follow the header's theme.
        adapter.setDisplayType(type);
        recyclerList.setAdapter(adapter);
        // The request starts only after the adapter is attached, so showReceiveList always has an
        // adapter to fill.
        loadRedPacketDetail();
    }

    private void onConflictConfirmed(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate so type is already set for any setup the base
        // class performs there.
        chatRoomId = getIntent().getStringExtra("chatRoomId");
        redPackageId = getIntent().getStringExtra("redPackageId");
        mold = getIntent().getStringExtra("mold");
        type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);
    }


    /**
     * Binds the header's child views to fields and chooses the rocket or default header image by
     * type.
     */
    private void onAccountRemovedConfirmed(View view) {
        userAvatar = view.findViewById(R.id.iv_user_avatar);
        headerBg = view.findViewById(R.id.iv_header_bg);
        tvUsername = view.findViewById(R.id.tv_username);

        tvTips = view.findViewById(R.id.tv_red_packet_tips);
        tvMyReceiveDogFood = view.findViewById(R.id.tv_my_receive_dog_food);
        tvMyReceiveDogFoodEnd = view.findViewById(R.id.tv_my_receive_dog_food_end);
        tvResult = view.findViewById(R.id.tv_result);
        tvReceivedNum = view.findViewById(R.id.tv_received_num);
        tvFood = view.findViewById(R.id.tv_food);
        tvUnit = view.findViewById(R.id.tv_unit);

        if (type == RedPacketInfoBean.moldShortVideo) {
            headerBg.setImageResource(R.drawable.red_packet_header_rocket_bg);
        } else {
            headerBg.setImageResource(R.drawable.red_packet_header_bg);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_details;
    }

    /**
     * The presenter field holds the object returned by createPresenter, which here is a
     * RedPacketReceivePresenter, so the cast to RedPacketContract.Presenter holds.
     */
    private void loadRedPacketDetail() {
        ((RedPacketContract.Presenter) presenter).requestReceiveList(chatRoomId,mold,redPackageId);
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public RedPacketContract.Presenter newPresenter() {
        return new RedPacketReceivePresenter();
    }

    @Override
    public boolean isAlived() {
        return !this.isFinishing();
    }

    /**
     * A null packet leaves the whole header as it is.
     */
    private void renderRedPacket(RedPacketInfoBean redPackageBean) {
        if (redPackageBean == null) {
            return;
        }

        UserInfoBean user_info = redPackageBean.getUser_info();
        int id0;
        if (user_info != null) {
            // The default small avatar is chosen from the sender's user id and serves as both
            // placeholder and error image.
            id0 = ImageHelper.getInstance().getDefaultSmallAvatar(user_info.getUser_id());
            LygImage.loadUrl(user_info.getAvatar()).getBuilder().loadResource(id0).error(id0).build().into(userAvatar);
            tvUsername.setText(user_info.getUsername());
        }


        tvTips.setText(redPackageBean.getDesc());
        // Receive status 1 is the received case. For the short-video type it still shows
        // receive_result, in color_ff6767, rather than an amount. Other types show the amount
        // received with its suffix label.
        if (redPackageBean.getReceive_status() == 1) {

            if (type == RedPacketInfoBean.moldShortVideo) {//短片
                tvMyReceiveDogFood.setVisibility(View.GONE);
                tvMyReceiveDogFoodEnd.setVisibility(View.GONE);
                tvResult.setText(redPackageBean.getReceive_result());
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setTextColor(ResUtil.getColor(R.color.color_ff6767));
            } else {
                tvMyReceiveDogFood.setText(ValueOf.toString(redPackageBean.getReceive_dog_food()));
                tvResult.setVisibility(View.GONE);
                tvMyReceiveDogFood.setVisibility(View.VISIBLE);
                tvMyReceiveDogFoodEnd.setVisibility(View.VISIBLE);
            }

        } else {
            // When nothing was received, the amount views are hidden and receive_result explains
            // why.
            tvMyReceiveDogFood.setVisibility(View.GONE);
            tvMyReceiveDogFoodEnd.setVisibility(View.GONE);
            tvResult.setText(redPackageBean.getReceive_result());
            tvResult.setVisibility(View.VISIBLE);
        }


        // The packet's total dog food is shown for every type.
        tvFood.setText(ValueOf.toString(redPackageBean.getDog_food()));

        // The short-video type shows only the received count with a package unit. The chat-room
        // type shows "receive/number", so 4 of 20 becomes "4/20". Any other type leaves both texts
        // unchanged.
        if (type == RedPacketInfoBean.moldShortVideo) {
            tvReceivedNum.setText(ValueOf.toString(redPackageBean.getReceive()));
            tvUnit.setText(ResUtil.getString(R.string.red_packet_unit_package));
        } else if (type == RedPacketInfoBean.moldChatRoom) {
            tvReceivedNum.setText(redPackageBean.getReceive() + "/" + redPackageBean.getNumber());
            tvUnit.setText(ResUtil.getString(R.string.red_packet_unit_gl));
        }

    }


    @Override
    public void showReceiveList(RedPacketReceiveNetBean redPackageBean) {
        // A null response is ignored, so the screen stays blank rather than failing.
        if (redPackageBean != null) {
            RedPacketInfoBean red_package = redPackageBean.getRed_package();
            renderRedPacket(red_package);
            List<RedPacketReceiveItemBean> receive_list = redPackageBean.getReceive_list();
            // setNewData replaces the list contents rather than appending to them.
            adapter.setNewData(receive_list);
        }
    }

    @Override
    public void showReceiveError(RedPacketReceiveNetBean bean) {

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }
}
