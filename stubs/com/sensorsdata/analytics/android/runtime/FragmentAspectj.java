// Stand-in for the SensorsAnalytics AspectJ plugin's FragmentAspectj (not served by any reachable registry): what
// the woven fragment code calls; it hands the fragment to the served SDK's auto-track helper.
package com.sensorsdata.analytics.android.runtime;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public class FragmentAspectj {
    private static final FragmentAspectj INSTANCE = new FragmentAspectj();

    public static FragmentAspectj aspectOf() {
        return INSTANCE;
    }

    /** Runs the fragment's onCreateView, then tells the SDK about the created view. */
    public Object fragmentOnCreateViewMethod(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = joinPoint.proceed();
        Object[] args = joinPoint.getArgs();
        if (result instanceof View) {
            Bundle savedInstanceState = args != null && args.length > 2 && args[2] instanceof Bundle ? (Bundle) args[2] : null;
            SensorsDataAutoTrackHelper.onFragmentViewCreated(joinPoint.getTarget(), (View) result, savedInstanceState);
        }
        return result;
    }

    public void onResumeMethod(JoinPoint joinPoint) {
        SensorsDataAutoTrackHelper.trackFragmentResume(joinPoint.getTarget());
    }
}
