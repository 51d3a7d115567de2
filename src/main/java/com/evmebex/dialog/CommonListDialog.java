/*
 * Shows a full-window list dialog whose rows come from a static item list that the Builder fills.
 * The Builder stores the context and a fresh list in static fields, addItem appends to that list,
 * and create builds and shows the dialog. Showing runs onCreate, which reads both statics to
 * inflate one row per non-null item. dismiss clears both statics, so each dialog needs a new
 * Builder, and every instance reads the same shared list.
 */
package com.evmebex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * list dialog
 * <p>
 * new CommonListDialog.Builder(this).
 * addItem(new CommonListDialog.ListItem("拍照", takeListener)).
 * addItem(new CommonListDialog.ListItem("手机相册", pickListener)).
 * create();
 */
public class CommonListDialog extends Dialog {
    /**
     * Shared by every instance and by the Builder; it is null after any dismiss until a new
     * Builder is made.
     */
    private static List<ListItem> items;
    /**
     * Read only in onCreate; when true, the cancel label is drawn bold.
     */
    private boolean boldCancel = false;
    private TextView cancelButton;
    private CancelListener cancelListener;
    private LinearLayout contentLayout;
    /**
     * Set by the Builder and read by create, by row inflation and by the white color lookup;
     * cleared on dismiss.
     */
    public static Context context;

    protected CommonListDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT in both directions stretches the dialog over the
        // whole window; setAttributes writes the size back so it takes effect.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.listDialogWindowAnim);
        window.setAttributes(wl);

        setContentView(R.layout.common_list_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        findViewById(R.id.menu_base_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cancelButton = (TextView) findViewById(R.id.menu_cancel);

        if (boldCancel) {
            cancelButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the dialog is dismissed either way.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        contentLayout = (LinearLayout) findViewById(R.id.menu_content);

        // Rows keep list order, and null entries are skipped but still use up an index: if item 0
        // is null, the item at index 1 gets the white background and no row gets the rounded top.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ListItem item = items.get(i);
                if (item != null) {
                    View view;
                    // A caller-supplied view is used as is; otherwise a text row is inflated and
                    // styled from the item's text, color and optional size.
                    if (item.view != null){
                        view = item.view;
                    }else {
                        view = View.inflate(context, R.layout.common_list_dialog_item, null);
                        TextView btn = (TextView) view
                                .findViewById(R.id.menu_button);
                        btn.setText(item.getText());
                        btn.setTextColor(item.textColor);
                        btn.setPadding(20, 0, 20, 0);
                        btn.setGravity(Gravity.CENTER);
                        // A size of 0 keeps the layout's text size; other values are in sp, so 16
                        // gives 16sp.
                        if (item.textSize != 0) {
                            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                        }
                    }
                    // This replaces any click listener already set on a supplied view; an item
                    // built with only text, color and size passes a null listener.
                    view.setOnClickListener(item.getClickListener());
                    // The first row hides its divider, if the row has one, and takes the
                    // rounded-top background; every later row gets a plain white background.
                    if (i == 0) {
                        View line = view.findViewById(R.id.menu_line);
                        if (line != null) line.setVisibility(View.GONE);
                        view.setBackgroundResource(R.drawable.dialog_top_radius_bg);
                    } else {
                        int statusColor = ResUtil.getColor(context, R.color.white);
                        view.setBackgroundColor(statusColor);
                    }
                    // The callback receives the view the item was built with, the item itself and
                    // its index in the list.
                    if(item.itemInitListener != null) {
                        item.itemInitListener.onItemInit(item.view, item, i);
                    }
                    contentLayout.addView(view);
                }
            }
        }
    }
    /**
     * Each constructor call replaces the shared list and context, discarding items added through
     * an earlier Builder.
     */
    public static class Builder {
        public Builder(Context context) {
            CommonListDialog.context = context;
            items = new ArrayList<ListItem>();
        }

        public CommonListDialog.Builder addItem(CommonListDialog.ListItem item) {
            items.add(item);
            return this;
        }

        /**
         * Returns null and shows nothing when the context is null or is a finishing Activity;
         * otherwise it shows the dialog at once, which runs onCreate to build the rows.
         */
        public CommonListDialog create() {
            if (CommonListDialog.context != null) {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return null;
                }
                CommonListDialog dialog = new CommonListDialog(context);
                dialog.show();
                return dialog;
            } else {
                return null;
            }
        }
    }

    /**
     * Clearing the statics after super.dismiss drops the static reference to the context and
     * leaves the shared state empty for the next Builder.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        items = null;
        context = null;
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Either wraps a ready view with an init callback, or describes a text row with a color, a
     * size in sp (0 keeps the layout default) and a click listener.
     */
    public static class ListItem {
        private ItemInitListener itemInitListener;
        private View view;
        private int textColor = Color.parseColor("#209E89");
        private int textSize = 0;
        private String text;
        private View.OnClickListener clickListener;

        public ListItem(View v, ItemInitListener itemInitListener) {
            this.view = v;
            this.itemInitListener = itemInitListener;
        }

        /**
         * @param textColor @ColorInt
         */
        public ListItem(String text, int textColor, int textSize) {
            this.text = text;
            this.textColor = textColor;
            this.textSize = textSize;
        }

        public ListItem(String text, View.OnClickListener clickListener) {
            this.text = text;
            this.clickListener = clickListener;
        }

        public ListItem(String text, View.OnClickListener clickListener, int textColor) {
            this.text = text;
            this.clickListener = clickListener;
            this.textColor = textColor;
        }

        public ListItem(String text, View.OnClickListener clickListener, int textColor, int textSize) {
            this.text = text;
            this.clickListener = clickListener;
            this.textColor = textColor;
            this.textSize = textSize;
        }

        public String getText() {
            return text;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public View getView() {
            return view;
        }
    }

    public  interface ItemInitListener{
        void onItemInit(View view, ListItem item, int index);
    }
}
