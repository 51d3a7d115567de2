/*
 * Shows the dialog for opening a received red packet: arguments are copied into fields, the header
 * is filled from the push bean's red_package, and the views are styled by type. Tapping the open
 * view starts the receive request and the opening animation at the same time. Each completion path
 * sets its flag (requestDone or animationDone) and calls tryOpenDetails. Only when both flags are
 * set and a successful response has stored receiveBean does it report the receive status to
 * RedPacketManager, open the details screen and dismiss. An error sets requestDone but leaves
 * receiveBean null, so details never open automatically after a failure.
 */
package com.evmebex.android.redpacket.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.RedPacketInfoBean;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.android.redpacket.api.RedPacketModel;
import com.evmebex.android.redpacket.bean.RedPacketReceiveNetBean;
import com.evmebex.android.redpacket.callback.RedPacketManager;
import com.evmebex.android.redpacket.navigation.RedPacketNavigator;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.imageview.CircleImageView;

public class RedPacketDialogFragment  extends BaseRedPacketDialogFragment {


    /**
     * Coloured background animation view; it is started after a delay in refreshOpenState and
     * stopped in onDestroy.
     */
    private ApngImageView colouredView;//背景彩色

    private SimpleDraweeView openAnimView;
    private ImageView closeView;
    private TextView detailsView;
    private String roomName;
    private String chatRoomId;
    private String mold;
    private String redPackageId;

    private RedPacketReceiveNetBean receiveBean;

    private RedPacketPushBean pushBean = null;

    /**
     * Defaults to 2 and is overwritten only when the arguments carry a push bean, so a missing
     * bean gets the type-2 styling and sends 2 to the details screen.
     */
    private int type = 2;
    private ApiObserver requestObserver;

    /**
     * Packs every value into the arguments Bundle so onViewCreated can rebuild the fields after
     * the fragment is recreated; the keys must match those read back there.
     */
    public static RedPacketDialogFragment newInstance(RedPacketPushBean redPacketBean, String chatRoomId, String mold, String redPackageId, String roomName) {
        RedPacketDialogFragment fragment = new RedPacketDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable("redPacketBean", redPacketBean);
        args.putString("redPackageId", redPackageId);
        args.putString("chatRoomId", chatRoomId);
        args.putString("mold", mold);
        args.putString("mRoomName", roomName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getResourceId() {
        return R.layout.dialog_fragment_red_packet;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowAnimation();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.mold = bundle.getString("mold");
            this.chatRoomId = bundle.getString("chatRoomId");
            this.redPackageId = bundle.getString("redPackageId");
            this.roomName = bundle.getString("mRoomName");
            this.pushBean = bundle.getParcelable("redPacketBean");
            if (this.pushBean != null) {
                this.type = this.pushBean.getType();
            }
        }
        CircleImageView userAvatar = view.findViewById(R.id.iv_user_avatar);//头像
        TextView title = view.findViewById(R.id.tv_username);
        TextView type_desc = view.findViewById(R.id.tv_tips);
        TextView desc = view.findViewById(R.id.tv_desc);
        RelativeLayout bg = view.findViewById(R.id.rl_container);
        openAnimView = view.findViewById(R.id.iv_open_anim);
        closeView = view.findViewById(R.id.iv_close);
        colouredView = view.findViewById(R.id.iv_coloured);
        detailsView = view.findViewById(R.id.tv_details_red_packet);
        // Without a push bean or red_package the header views keep their layout defaults; a
        // missing user_info falls back to empty strings for the name and avatar arguments.
        RedPacketInfoBean red_package = pushBean == null?null:pushBean.getRed_package();
        if(red_package != null){
            UserInfoBean user_info = red_package.getUser_info();
            title.setText(user_info == null?"": user_info.getUsername());
            desc.setText(red_package.getDesc());
            type_desc.setText(red_package.getType_desc());
            ImageLoader3.getInstance().loadAvatar(userAvatar ,user_info == null?"": user_info.getAvatar(), user_info == null?"": user_info.getUser_id(), user_info == null? "" : user_info.getUpdate_time());
        }
        // The observer must exist before any open tap, because requestReceive passes it straight
        // to the model.
        initRequestObserver();
        // Type 2 selects the _rocket drawables and the color_be7e17 / color_fff2af text colours;
        // every other value uses the plain drawables and color_ffee98.
        if(type == 2){
            bg.setBackground(ResUtil.getDrawable(R.drawable.open_red_packet_rocket_bg));
            openAnimView.setImageResource(R.drawable.icon_red_packet_open_rocket);
            title.setTextColor(ResUtil.getColor(R.color.color_be7e17));
            desc.setTextColor(ResUtil.getColor(R.color.color_be7e17));
            type_desc.setTextColor(ResUtil.getColor(R.color.color_be7e17));
            detailsView.setTextColor(ResUtil.getColor(R.color.color_fff2af));
            closeView.setImageResource(R.drawable.icon_close_red_rocket_packet);
        }else {
            bg.setBackground(ResUtil.getDrawable(R.drawable.open_red_packet_bg));
            openAnimView.setImageResource(R.drawable.icon_red_packet_open);
            title.setTextColor(ResUtil.getColor(R.color.color_ffee98));
            desc.setTextColor(ResUtil.getColor(R.color.color_ffee98));
            type_desc.setTextColor(ResUtil.getColor(R.color.color_ffee98));
            detailsView.setTextColor(ResUtil.getColor(R.color.color_ffee98));
            closeView.setImageResource(R.drawable.icon_close_red_packet);
        }

        openAnimView.setOnClickListener((v) -> onOpenClick(v));
        closeView.setOnClickListener((v) -> onCloseClick(v));
        detailsView.setOnClickListener((v) -> onDetailsClick(v));
        // Deferred 300 ms so the open icon reset and the coloured animation start after the view
        // has been laid out.
        colouredView.postDelayed(() -> refreshOpenState(), 300L);
    }


    private void onOpenClick(View ignoredView) {
        requestReceive();
        // 请求领取的同时播放开红包动画
        showOpenWebp(openAnimView);
        // Blocks repeat taps while the request and animation run; onOpenAnimationFinished makes
        // the view clickable again.
        openAnimView.setClickable(false);
    }
    private void onCloseClick(View ignoredView) {
        this.dismiss();
    }

    private void onDetailsClick(View ignoredView) {
        if (getActivity() != null) {
            RedPacketNavigator.openRedPacketDetails(getActivity(), redPackageId, chatRoomId, mold, type);
        }
    }

    /**
     * Resets the open button to the static icon for the current type, then starts the coloured
     * animation with the same type.
     */
    private void refreshOpenState() {
        if (type == 2){
            openAnimView.setImageResource(R.drawable.icon_red_packet_open_rocket);
        }else {
            openAnimView.setImageResource(R.drawable.icon_red_packet_open);
        }

        playColouredAnimation(colouredView, type);
    }

    @Override
    public String getFragmentTag() {
        return "RedPacketDialog";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the close view and, when present, restores the opened icon and stops the coloured
        // animation, so no animation keeps running on the destroyed view.
        if(closeView != null){
            closeView = null;
        }
        if(openAnimView != null){
            showOpenedIcon(openAnimView);
        }
        if(colouredView != null ){
            stopAnimation(colouredView);
        }
    }


    private void initRequestObserver() {
        requestObserver = new ApiObserver<RedPacketReceiveNetBean>(null, bean -> onReceiveSuccess(bean),error -> onReceiveError(error));
    }


    /**
     * Stores the response before calling tryOpenDetails, because that method bails out while
     * receiveBean is null.
     */
    private void onReceiveSuccess(RedPacketReceiveNetBean data) {
        receiveBean = data;
        requestDone = true;
        tryOpenDetails();
    }

    /**
     * Puts back the non-rocket open icon whatever the type, marks the request as done so the flags
     * stay consistent, and shows the server message as a toast.
     */
    private void onReceiveError(ApiException error) {
        if (openAnimView != null) {
            openAnimView.setImageResource(R.drawable.icon_red_packet_open);
        }
        requestDone = true;
        if (error != null) {
            ToastUtil.s(error.getErrorMsg());
        }
    }

    /**
     * Calls dispose on the shared observer, then hands that same instance to receiveRedPacket
     * together with the room arguments.
     */
    private void requestReceive() {
        if (requestObserver != null) {
            requestObserver.dispose();
        }
        RedPacketModel.getInstance().receiveRedPacket(this, chatRoomId, mold, redPackageId, roomName, requestObserver);
    }


    @Override
    public void onOpenAnimationFinished(SimpleDraweeView gifImageView) {
        if (gifImageView != null) {
            showOpenedIcon(gifImageView);
        }
        openAnimView.setClickable(true);
        animationDone = true;
        tryOpenDetails();
    }

    @Override
    protected void tryOpenDetails() {
        // Acts only after both the request and the animation are finished, whichever ends last; an
        // error response leaves receiveBean null and stops here.
        if (!requestDone || !animationDone || receiveBean == null) {
            return;
        }
        // Defaults to 0 when the response has no red_package, so consume always receives a status.
        int status = 0;
        if(receiveBean.getRed_package() != null){
            status = receiveBean.getRed_package().getReceive_status();
        }
        RedPacketManager.getInstance().consume(status);
        if (getActivity() != null) {
            RedPacketNavigator.openRedPacketDetails(getActivity(), redPackageId, chatRoomId, mold, type);
        }
        dismiss();
    }

}
