/*
 * Shows a progress bar with a matching percentage label, both inflated from a layout, and
 * setProgress updates the two together. The label changes at once. On Android N and later the bar
 * moves with animation after a short delay.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;

public class InfoProgressView extends LinearLayout {

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * On API 24 and later the bar update is posted 400 ms later with animation; earlier versions
     * set it at once without animation. Each call posts its own runnable, so rapid calls are
     * applied in the order they were posted.
     */
    public void setProgress(int progress, boolean animate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.postDelayed(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void run() {
                    // Here progress is the int parameter, which shadows the TextView field of the
                    // same name.
                    progressBar.setProgress(progress, animate);
                }
            }, 400L);
        } else {
            progressBar.setProgress(progress);
        }
        // Writes the number followed by a percent sign, so 45 becomes "45%".
        this.progress.setText(String.format("%d%%", progress));
    }

    @BindView(R.id.view_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress)
    TextView progress;

    public InfoProgressView(@NonNull Context context) {
        this(context, null);
    }

    public InfoProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.me_info_progress, this);
        // Fills progressBar and progress from the inflated layout; setProgress relies on these
        // fields being bound.
        ButterKnife.bind(this);
    }
}
