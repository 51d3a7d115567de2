// Stand-in for the SensorsAnalytics AspectJ plugin's ViewOnClickListenerAspectj (not served by any reachable
// registry): what the woven click handlers call; it hands the clicked view to the served SDK's auto-track helper.
package com.sensorsdata.analytics.android.runtime;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;

public class ViewOnClickListenerAspectj {
    private static final ViewOnClickListenerAspectj INSTANCE = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    /** After View.OnClickListener.onClick(View). */
    public void onViewClickAOP(JoinPoint joinPoint) {
        trackClickedView(joinPoint);
    }

    /** After a ButterKnife @OnClick method that takes the clicked view. */
    public void onButterknifeClickAOP(JoinPoint joinPoint) {
        trackClickedView(joinPoint);
    }

    private static void trackClickedView(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0 && args[0] instanceof View) {
            SensorsDataAutoTrackHelper.trackViewOnClick((View) args[0]);
        }
    }
}
