/*
 * Dialog that shows a titled block of rule text with a close icon. The caller sets the title,
 * content and touch-outside behavior through chained setters before the first show. onCreate
 * inflates the layout and copies the texts into their views. show applies the touch-outside
 * setting after the dialog is displayed.
 */
package com.evmebex.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.chatroom.R;

public class WeeklyRulerDialog extends Dialog {

    private String title;

    private String content;

    private TextView contentText;

    private TextView titleText;

    private ImageView closeButton;

    private boolean cancelOnTouchOutside = true;

    public WeeklyRulerDialog(Context context) {
        super(context,R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_weekly_ruler);
        initViews();
    }

    private void initViews() {

        contentText = findViewById(R.id.tv_content);
        titleText = findViewById(R.id.tv_title);
        closeButton = findViewById(R.id.iv_close_dialog);
        closeButton.setOnClickListener(v -> onCloseClick(v));

        // Empty or null strings are skipped, so the layout's default text stays in place. The
        // texts are copied only during onCreate, so setters called after the first show have no
        // visible effect.
        if(!TextUtils.isEmpty(title)) titleText.setText(title);
        if(!TextUtils.isEmpty(content)) contentText.setText(content);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public WeeklyRulerDialog setCloseOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
        return this;
    }

    public WeeklyRulerDialog setTitleText(String text) {
        this.title = text;
        return this;
    }

    public WeeklyRulerDialog setContentText(String content) {
        this.content = content;
        return this;
    }

    /**
     * The touch-outside flag is applied on every show, after super.show, so a value changed
     * between shows still takes effect.
     */
    @Override
    public void show() {
        super.show();
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
