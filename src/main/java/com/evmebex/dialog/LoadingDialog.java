/*
 * Shows a loading dialog whose animated image starts after the dialog's first layout pass and is
 * torn down on dismiss. onCreate binds the image view, show registers a one-time layout listener
 * that loads the looping animation from assets, and dismiss destroys the view before closing.
 */
package com.evmebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.apng.apngimageview.ApngLoadingImageView;
import com.evmebex.apng.loader.ApngBuilder;
import com.evmebex.common.R;

public class LoadingDialog extends Dialog {

    /**
     * Applied in show, so setOutsideCancel must be called before show to take effect.
     */
    private boolean outsideCancel = true;

    public LoadingDialog(Context context) {
        super(context, R.style.common_dialog);
    }
    private ApngLoadingImageView animView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_loading);
        animView = (ApngLoadingImageView) findViewById(R.id.sv_main);
    }

    public LoadingDialog setOutsideCancel(boolean outCancel){
        this.outsideCancel = outCancel;
        return this;
    }

    @Override
    public void show() {
        // super.show comes first because on the first show it runs onCreate, which sets animView.
        super.show();
        // Waiting for a layout pass gives the view its size before the image loads; the listener
        // removes itself, so the load runs once per show.
        animView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        animView.getViewTreeObserver().removeOnGlobalLayoutListener(
                                this);
                        ApngBuilder.create().setSource(SourceWapper.assets("huachuan_loading.png")).setInfiniteLoop().into(animView);
                    }
                });
        setCanceledOnTouchOutside(outsideCancel);
    }

    @Override
    public void dismiss() {
        // Any exception from destroying the view or dismissing is printed and swallowed, so
        // dismiss itself does not throw.
        try {
            if (animView != null) {
                animView.destory();
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
