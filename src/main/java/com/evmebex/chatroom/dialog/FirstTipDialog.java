/*
 * Tip overlay fragment that shows one remote image across the whole screen and closes when the
 * image is tapped. The caller sets the image address with setImageUrl before showing the dialog.
 * onViewCreated then loads that address into the view. On each onStart the window is resized to
 * the full screen width and height reported by DeviceUtils. show commits through its own
 * transaction with commitAllowingStateLoss.
 */
package com.evmebex.chatroom.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.chatroom.R;
import com.evmebex.image.ImageLoader;

public class FirstTipDialog extends DialogFragment {

    private ImageView imageView;

    private String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.layout_first_tip,container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageView = view.findViewById(R.id.iv_first);
        // The image is the only close control. A tap anywhere on it dismisses the tip.
        imageView.setOnClickListener(v -> onCloseClick(v));
        ImageLoader.getInstance().loadImage(getImageUrl(), imageView, 0, 0);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The resize runs on every start, so the full-screen size is applied again whenever the dialog
     * becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        fitWindowToScreen();
    }

    private void fitWindowToScreen() {
        Dialog dialog = getDialog();
        // getDialog can be null when the fragment is not being shown as a dialog, and this check
        // skips the resize in that case.
        if (null != dialog) {
            Window window = dialog.getWindow();
            int newW =  DeviceUtils.getScreenWidth(getActivity());
            int newH =  DeviceUtils.getScreenHeight(getActivity());
            window.setLayout(newW,newH);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
