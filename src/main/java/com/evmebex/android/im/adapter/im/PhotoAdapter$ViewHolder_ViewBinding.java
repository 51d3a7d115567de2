/*
 * Binds the four view fields of a PhotoAdapter.ViewHolder to views found by id under a source
 * view, and nulls them again on unbind. The binding keeps a reference to its target until the
 * first unbind call.
 */
package com.evmebex.android.im.adapter.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.ScaleImageView;

public class PhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PhotoAdapter.ViewHolder target;

    @UiThread
    public PhotoAdapter$ViewHolder_ViewBinding(PhotoAdapter.ViewHolder target, View source) {
        this.target = target;

        // Utils.findRequiredView and findRequiredViewAsType throw if the id is absent from the
        // source layout, so a layout missing any of these four ids fails here, when the holder is
        // created.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_choose_item_img, "field 'imageView'", ScaleImageView.class);
        target.lySelectedNum = Utils.findRequiredView(source, R.id.rl_selected_number, "field 'lySelectedNum'");
        target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_number, "field 'tvSelectedNum'", TextView.class);
        target.gifIcon = Utils.findRequiredView(source, R.id.gif_icon, "field 'gifIcon'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoAdapter.ViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind takes the else branch and
        // throws.
        if (target != null) {
            this.target = null;

            target.imageView = null;
            target.lySelectedNum = null;
            target.tvSelectedNum = null;
            target.gifIcon = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
