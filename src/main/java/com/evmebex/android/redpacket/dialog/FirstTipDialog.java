/*
 * Full-screen, title-less dialog that shows one image and closes when the image is tapped. The
 * caller sets the image url before showing. onViewCreated hands that url to ImageLoader3, onStart
 * stretches the window to the screen size, and show commits the fragment with state loss allowed.
 */
package com.evmebex.android.redpacket.dialog;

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
import com.evmebex.android.redpacket.R;
import com.evmebex.image.ImageLoader3;

public class FirstTipDialog extends DialogFragment {


    private ImageView tipImageView;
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
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout's image visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.layout_first_tip, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipImageView = view.findViewById(R.id.iv_first);
        tipImageView.setOnClickListener(this::onImageClick);
        // The url must be set before the view is created, or null is loaded.
        ImageLoader3.getInstance().displayImage(getImageUrl(), tipImageView, 0, 0);
    }

    private void onImageClick(View v) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window is sized again whenever the dialog comes back to the
        // foreground.
        adjustWindowSize();
    }

    private void adjustWindowSize() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width and height come from DeviceUtils for the current activity, so the dialog
            // covers the whole screen. Nothing is done while no dialog exists.
            dialog.getWindow().setLayout(
                    DeviceUtils.getScreenWidth(getActivity()),
                    DeviceUtils.getScreenHeight(getActivity())
            );
        }
    }

    /**
     * Uses commitAllowingStateLoss in place of the default show, so adding the dialog after the
     * activity has saved its state does not throw; the dialog may then be absent after a restore.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
