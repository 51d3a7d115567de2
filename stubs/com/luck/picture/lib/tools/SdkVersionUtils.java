// Stand-in for PictureSelector 2.x's SdkVersionUtils (not served by any reachable registry).
package com.luck.picture.lib.tools;

import android.os.Build;

public class SdkVersionUtils {
    /** True on Android 10 (Q) and later, where media is reached through content URIs. */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
