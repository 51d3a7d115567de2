/*
 * Full-window promotional dialog that shows a downloaded image with apply and close buttons.
 * onCreateView strips the title and makes the window background transparent. onViewCreated then
 * picks an image address from PreferenceStore by screen size class and loads it. The buttons
 * become visible only after a bitmap arrives. Apply hands the stored BalanceEntity to the
 * BalanceCallback, if both were set, and then dismisses. show adds the fragment through its own
 * transaction.
 */
package com.evmebex.chatroom.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroomres.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.callback.BitmapLoadCallback;
import com.evmebex.animation.PreferenceStore;

public class ChatRoomMoneyFirstChargeDialog extends DialogFragment {

    private ImageView firstImage;

    private ImageView closeButton;

    private TextView applyButton;

    /**
     * Public and also settable through setChargeListener; when null, apply only dismisses.
     */
    public BalanceCallback chargeListener;

    /**
     * Given back unchanged to chargeListener on apply; when null, the callback is skipped.
     */
    private BalanceEntity balanceEntity;

    public void setBalanceEntity(BalanceEntity balanceEntity) {
        this.balanceEntity = balanceEntity;
    }

    public void setChargeListener(BalanceCallback chargeListener) {
        this.chargeListener = chargeListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.dialog_fragment_firstcharge,container);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        firstImage = view.findViewById(R.id.iv_first);
        closeButton = view.findViewById(R.id.iv_close);
        applyButton = view.findViewById(R.id.tv_apply);

        String moneyImageUrl;
        // The screen size class chooses the preference key. Class 1 reads the "1080" key, class 2
        // the "1920" key, and any other value falls back to the "720" key. A missing key yields an
        // empty string, which is what gets passed to the loader.
        switch (DeviceUtils.getScreenSize(getContext())) {

            case 1:
                moneyImageUrl = PreferenceStore.getString(getContext(),"android_alert_1080","");
                break;
            case 2:
                moneyImageUrl = PreferenceStore.getString(getContext(),"android_alert_1920","");
                break;
            default:
                moneyImageUrl = PreferenceStore.getString(getContext(),"android_alert_720","");
                break;
        }
        ImageLoader.getInstance().loadBitmap(moneyImageUrl, new BitmapLoadCallback() {
            // The buttons stay hidden until this method receives a real bitmap, so the user cannot
            // act on a dialog whose artwork is still blank.
            @Override
            public void onBitmapLoaded(@NonNull Bitmap resource) {
                firstImage.setImageBitmap(resource);
                applyButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            }

            // INVISIBLE rather than GONE keeps the buttons' space reserved, so the layout does not
            // shift if a bitmap arrives later.
            @Override
            public void onDrawableLoaded(@Nullable Drawable resource) {
                applyButton.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
            }
        });

        closeButton.setOnClickListener(v -> onCloseClick(v));
        applyButton.setOnClickListener(v -> onApplyClick(v));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onApplyClick(View view) {
        if (chargeListener != null && balanceEntity != null)
            chargeListener.onBalance(balanceEntity);
        dismiss();
    }

    /**
     * Commits with commitAllowingStateLoss, so showing the dialog after the host has saved its
     * state does not throw. The cost is that the transaction can be lost if the state is later
     * restored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
