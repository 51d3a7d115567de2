/*
 * Shows a full-window dialog that lists text rows built from a static item list, with a cancel
 * label. The Builder stores the context and a fresh empty list in static fields; the constructor
 * and onCreate read them, and dismiss clears them. Rows are inflated in list order, and each is
 * styled from its item's text, color, size and click listener.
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
import java.util.List;

/**
 * list 屏中弹框
 */
public class CommonMiddleListDialog extends Dialog {
    /**
     * Static, so every instance and the Builder share one list; it is null after any dismiss until
     * a new Builder is made.
     */
    private static List<MiddleListItem> items;
    private TextView cancelView;
    private CancelCallback cancelListener;
    private LinearLayout contentLayout;
    public static Context context;

    /**
     * Passes the static context, set by the Builder, to Dialog, which reads the theme from its
     * context.
     */
    protected CommonMiddleListDialog() {
        super(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Zero padding and MATCH_PARENT in both directions stretch the dialog over the whole
        // window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.listDialogWindowAnim);
        window.setAttributes(wl);

        setContentView(R.layout.common_set_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        findViewById(R.id.menu_base_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cancelView = (TextView) findViewById(R.id.mTv_Cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; the dialog closes either way.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        contentLayout = (LinearLayout) findViewById(R.id.menu_content);

        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                View view = View.inflate(context, R.layout.common_set_dialog_item, null);
                TextView btn = (TextView) view
                        .findViewById(R.id.mTv_set);
                btn.setText(items.get(i).getText());
                btn.setTextColor(items.get(i).textColor);
                btn.setPadding(20, 0, 20, 0);
                btn.setGravity(Gravity.CENTER);
                // A textSize of 0 keeps the layout's size; other values are in sp.
                if (items.get(i).textSize != 0) {
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(i).textSize);
                }
                // The listener is attached to the text view found inside the row, not to the
                // inflated row itself.
                btn.setOnClickListener(items.get(i).getClickListener());
                contentLayout.addView(view);
            }
        }
    }


    public static class Builder {
        /**
         * Creating a Builder resets the shared context and list for the next dialog.
         */
        public Builder(Context context) {
            CommonMiddleListDialog.context = context;
            items = new ArrayList<MiddleListItem>();
        }
    }

    @Override
    public void dismiss() {
        // Clearing after super.dismiss drops the static reference to the context.
        super.dismiss();
        items = null;
        context = null;
    }

    public interface CancelCallback {
        void onCancel();
    }

    /**
     * Read by onCreate once per row; a textSize of 0 keeps the layout default.
     */
    public static class MiddleListItem {
        private int textColor;
        private int textSize;
        private String text;
        private View.OnClickListener clickListener;

        public String getText() {
            return text;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }
    }
}
