/*
 * Builds a two-entry action list on a CommonListDialog Builder. Each entry dismisses the dialog
 * and then calls one of the two callbacks of a ManageActionListener. Both entries share one font
 * color, and the label of the second entry depends on isOther. The constructor ends by calling
 * show, so creating the dialog displays it at once.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.dialog.CommonListDialog;

public class UserInfoManageDialog extends CommonListDialog {

    public interface ManageActionListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }

    /**
     * Read only when an entry is clicked, not while the dialog is built, so it must be non-null by
     * the first click.
     */
    private ManageActionListener listener;

    public UserInfoManageDialog(Context context, String title, boolean isOther, ManageActionListener listener) {
        super(context);

        this.listener = listener;

        Builder builder = new Builder(context);
        String primaryText = getContext().getString(R.string.a_0297);
        View.OnClickListener primaryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed by the time the callback runs.
                dismiss();
                UserInfoManageDialog.this.listener.onPrimaryAction();
            }
        };
        builder.addItem(new ListItem(primaryText, primaryListener, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_15)));
        String secondaryText = isOther ? getContext().getString(R.string.a_2252) : getContext().getString(R.string.a_0298);
        View.OnClickListener secondaryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UserInfoManageDialog.this.listener.onSecondaryAction();
            }
        };
        builder.addItem(new ListItem(secondaryText, secondaryListener, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_15)));
        show();
    }
}
