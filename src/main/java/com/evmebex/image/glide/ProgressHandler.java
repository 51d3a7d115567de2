/*
 * Shows load progress on a text view and progress bar from messages. A message with what 1 makes
 * both visible and writes a percentage; what 2 hides them and clears the text view's tag. The
 * Context is held weakly, and once it has been collected every message is ignored; other what
 * values do nothing.
 */
package com.evmebex.image.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ProgressHandler extends Handler {

    private final WeakReference<Context> contextRef;
    private TextView textView;
    private ProgressBar progressBar;

    public ProgressHandler(Context context, TextView textView, ProgressBar progressBar) {
        // Bound to the main looper, so messages sent from any loading thread update the views on
        // the main thread.
        super(Looper.getMainLooper());
        contextRef = new WeakReference<>(context);
        this.textView = textView;
        this.progressBar = progressBar;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Context activity = contextRef.get();
        if (activity != null) {
            switch (msg.what) {
                // arg1 is bytes read and arg2 is the total; for example, 512 of 2048 gives 25%. An
                // arg2 of 0 or less shows 0%.
                case 1://更新进度
                    textView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    int progress = msg.arg2 > 0 ? (int) (msg.arg1 * 100L / msg.arg2) : 0;
                    textView.setText(progress + "%");
                    break;
                case 2://更新完成
                    textView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    textView.setTag(null);
                    break;
            }
        }
    }
}
