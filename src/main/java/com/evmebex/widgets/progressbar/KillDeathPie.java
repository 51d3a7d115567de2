/*
 * Compound FrameLayout that inflates its own layout into itself and then fills the package-private
 * fields circleProgressBar and tvValue through KillDeathPie_ViewBinding. It adds no logic beyond
 * that wiring.
 */
package com.evmebex.widgets.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmebex.widgets.R;

/**
 * The kill/death ring of a game account's stats: a CircleProgressBar with the value in its middle.
 */
public class KillDeathPie extends FrameLayout {

    CircleProgressBar circleProgressBar;
    TextView tvValue;

    public KillDeathPie(Context context) {
        this(context, null);
    }

    public KillDeathPie(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_kill_death_pie, this, true);
        // Runs after inflate, so the inflated children are already attached when the binding looks
        // them up.
        new KillDeathPie_ViewBinding(this, this);
    }
}
