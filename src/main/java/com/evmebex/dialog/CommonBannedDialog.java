/*
 * Shows a full-screen menu dialog that lists BannedMenuItem entries as tappable rows above a
 * cancel button. The Builder stores the context and a new empty item list in static fields. The
 * protected constructor and onCreate then read those fields, so the constructor gets its context
 * from the last Builder made. dismiss() clears both statics, so each new showing needs a new
 * Builder. Tapping the background or the cancel button dismisses the dialog.
 */
package com.evmebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.common.R;

import java.util.ArrayList;

/**
 * 封号弹窗
 */
public class CommonBannedDialog extends Dialog {

    private LinearLayout menuContainer;
    private TextView cancelButton;
    /**
     * Static so the no-argument constructor can pass it to super(). Because the field is shared
     * across instances, a second Builder replaces the context and items set by the first.
     */
    private static Context context;
    private static ArrayList<BannedMenuItem> items;

    protected CommonBannedDialog() {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        // Zero decor padding, together with MATCH_PARENT width and height, lets the layout fill
        // the whole screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setWindowAnimations(R.style.listDialogWindowAnim); //设置动画
        dialogWindow.setAttributes(lp);
        this.setContentView(R.layout.common_banned_dialog);

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        // A full-screen window leaves no outside area to touch. Taps on the base content view
        // therefore dismiss the dialog directly.
        findViewById(R.id.menu_base_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonBannedDialog.this.dismiss();
            }
        });

        cancelButton = (TextView) findViewById(R.id.menu_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonBannedDialog.this.dismiss();
            }
        });

        menuContainer = (LinearLayout) findViewById(R.id.menu_content);
        // Rows are inflated in list order. A null or empty list leaves only the cancel button.
        if (null != items && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                View item = View.inflate(context, R.layout.common_list_dialog_item, null);
                // The first row hides its divider, so lines appear only between rows. With three
                // items, rows 2 and 3 each show a line above them.
                if (i == 0) {
                    item.findViewById(R.id.menu_line).setVisibility(View.GONE);
                }
                TextView menuButton = (TextView) item.findViewById(R.id.menu_button);
                menuButton.setText(items.get(i).getText());
                menuButton.setTextColor(items.get(i).textColor);
                // This padding is in raw pixels (20 px per side), while the text size below is in
                // sp.
                menuButton.setPadding(20, 0, 20, 0);
                menuButton.setGravity(Gravity.CENTER);
                // A textSize of 0 keeps the size set in the row layout.
                if (items.get(i).textSize != 0) {
                    menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(i).textSize);
                }
                menuButton.setOnClickListener(items.get(i).getListener());
                menuContainer.addView(item);
            }
        }
    }

    @Override
    public void dismiss() {
        // The statics are cleared after the window closes. A dialog constructed afterwards without
        // a new Builder gets a null context and no items.
        super.dismiss();
        items = null;
        context = null;
    }

    public static class Builder {
        public Builder(Context context) {
            CommonBannedDialog.context = context;
            items = new ArrayList<BannedMenuItem>();
        }
    }


    /**
     * Holds the text, listener, color and size for one menu row. onCreate reads the color and size
     * fields directly, without getters.
     */
    public static class BannedMenuItem {
        private String text;
        private View.OnClickListener listener;
        private int textColor;
        private int textSize;

        public String getText() {
            return text;
        }

        public View.OnClickListener getListener() {
            return listener;
        }
    }
}
