/*
 * Measures the system navigation bar from the difference between the display's full size and the
 * size left to the app.
 */
package com.evmebex.reactnative.media;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenInfo {

    /**
     * 导航栏大小: 屏幕真实尺寸与应用可用尺寸之差 (x 为右侧, y 为底部)
     */
    public static Point getNavigationBarSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point appSize = new Point();
        Point realSize = new Point();
        display.getSize(appSize);
        display.getRealSize(realSize);
        // A narrower app area means the bar is on the side, as in landscape: real 2340x1080 and
        // app 2214x1080 give (126, 1080).
        if (appSize.x < realSize.x) {
            return new Point(realSize.x - appSize.x, appSize.y);
        }
        if (appSize.y < realSize.y) {
            // Otherwise a shorter app area means a bottom bar: real 1080x2340, app 1080x2214 give
            // (1080, 126).
            return new Point(appSize.x, realSize.y - appSize.y);
        }
        // No difference in either direction, so no visible bar: (0, 0).
        return new Point();
    }
}
