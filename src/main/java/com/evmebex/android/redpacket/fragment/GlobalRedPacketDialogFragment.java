/*
 * Dialog for a global red packet. It shows the sender when the position is "6" and plays the
 * coloured animation shortly after appearing. A tap both requests the packet from the server and
 * plays the opening animation. The two may finish in either order: onDetailLoaded and
 * onOpenAnimationFinished each set their flag and call tryOpenDetails. tryOpenDetails opens the
 * details screen and dismisses only when both flags are set and a detail was received. Arguments
 * arrive through the Bundle built by newInstance.
 */
package com.evmebex.android.redpacket.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.api.RedPacketModel;
import com.evmebex.android.redpacket.bean.GlobalRedPackageDetail;
import com.evmebex.android.redpacket.bean.GlobalRedPackageShow;
import com.evmebex.android.redpacket.navigation.RedPacketNavigator;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.image.ImageHelper;
import com.evmebex.image.ImageLoader3;

public class GlobalRedPacketDialogFragment extends BaseRedPacketDialogFragment {

    private String position, relationId;
    private SimpleDraweeView openAnimView;
    private ApngImageView colouredView;
    private ImageView closeButton, avatarView;
    private TextView usernameView;
    private GlobalRedPackageDetail detail;
    private GlobalRedPackageShow showInfo;

    private ApiObserver detailCallback;

    /**
     * The Bundle keys must match those read in onViewCreated. showInfo is stored with
     * putParcelable, so GlobalRedPackageShow must be Parcelable.
     */
    public static GlobalRedPacketDialogFragment newInstance(String pos, String sourceId, GlobalRedPackageShow showInfo) {
        GlobalRedPacketDialogFragment fragment = new GlobalRedPacketDialogFragment();
        Bundle args = new Bundle();
        args.putString("position", pos);
        args.putString("relationId", sourceId);
        args.putParcelable("show", showInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Without arguments, position, relationId and showInfo stay null, and the sender block
        // below is skipped.
        if (args != null) {
            position = args.getString("position");
            relationId = args.getString("relationId");
            showInfo = args.getParcelable("show");
        }

        openAnimView = view.findViewById(R.id.iv_open_anim);
        avatarView = view.findViewById(R.id.iv_user_avatar);
        usernameView = view.findViewById(R.id.tv_username);
        closeButton = view.findViewById(R.id.iv_close);
        colouredView = view.findViewById(R.id.iv_coloured);

        // Name and avatar are filled only for position "6", and only when both the header url and
        // the nickname are non-empty; otherwise the layout's defaults remain.
        if ("6".equals(position)) {
            if (showInfo != null && !StringUtils.isEmpty(showInfo.getHeaderURL()) && !StringUtils.isEmpty(showInfo.getNickName())) {
                usernameView.setText(showInfo.getNickName());
                // The default big avatar serves both as the placeholder and as the error image.
                int defaultResId = ImageHelper.getInstance().getDefaultBigAvatar("0");
                ImageLoader3.getInstance().displayAvatar(showInfo.getHeaderURL(), avatarView, defaultResId, defaultResId);
            }
        }

        initObservers();

        openAnimView.setImageResource(R.drawable.icon_red_packet_open);
        openAnimView.setOnClickListener(this::onOpenClick);
        closeButton.setOnClickListener(this::onCloseClick);
        // The coloured animation starts 300 ms after view creation, posted through the coloured
        // view.
        colouredView.postDelayed(this::showColouredAnimation, 300);
    }

    private void onOpenClick(View view) {
        requestDetail();
        showOpenWebp(openAnimView);
        // The view stays unclickable until onOpenAnimationFinished re-enables it, so a second tap
        // cannot start another request and animation in parallel.
        openAnimView.setClickable(false);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void showColouredAnimation() {
        // Puts back the static opening image before the celebration animation plays.
        openAnimView.setImageResource(R.drawable.icon_red_packet_open);
        playColouredAnimation(colouredView, 1);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (closeButton != null) closeButton = null;
        // Resets the opening view to its static icon and stops the APNG as the fragment is
        // destroyed.
        if (openAnimView != null) showOpenedIcon((ImageView)openAnimView);
        if (colouredView != null) stopAnimation(colouredView);
    }

    private void initObservers() {
        // Sends a success to onDetailLoaded and an error to onDetailError.
        detailCallback = new ApiObserver<GlobalRedPackageDetail>(null, result -> onDetailLoaded(result), error -> onDetailError(error));
    }

    private void onDetailLoaded(GlobalRedPackageDetail result) {
        detail = result;
        requestDone = true;
        tryOpenDetails();
    }

    /**
     * requestDone is set but detail stays null, so tryOpenDetails never navigates; the dialog
     * stays open after the toast.
     */
    private void onDetailError(ApiException e) {
        requestDone = true;
        if (e != null) ToastUtil.s(e.getErrorMsg());
    }

    private void requestDetail() {
        if (detailCallback != null) {
            // Disposes any earlier subscription held by the observer before the same observer is
            // passed again.
            detailCallback.dispose();
        }
        // The fragment itself is passed as the LifecycleProvider argument.
        RedPacketModel.getInstance().receiveGlobalRedPacket(this, position, relationId, detailCallback);
    }

    @Override
    public void onOpenAnimationFinished(SimpleDraweeView opening) {
        // Runs after the WebP both succeeds and fails, so animationDone is set once the opening
        // animation is over either way.
        if (opening != null) showOpenedIcon((ImageView) opening);
        openAnimView.setClickable(true);
        animationDone = true;
        tryOpenDetails();
    }

    @Override
    public int getResourceId() {
        return R.layout.dialog_fragment_global_red_packet;
    }

    @Override
    public String getFragmentTag() {
        return "GlobalRedPacketDialog";
    }

    @Override
    void tryOpenDetails() {
        // Example: if the reply arrives first, requestDone is true but animationDone is false, so
        // nothing happens. The later animation callback then finds both true and navigates.
        if (requestDone && animationDone && detail != null) {
            if (getActivity() != null) {
                RedPacketNavigator.openGlobalRedPacketDetails(getActivity(), detail);
            }
            // Dismisses even when no activity is attached, so the dialog does not stay open after
            // a detail has been received.
            dismiss();
        }
    }
}
