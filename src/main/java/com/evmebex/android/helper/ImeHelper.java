/*
 * Shows or hides the soft keyboard for a given view through the system input method service, and
 * returns version values: one read from a private preferences file, with an empty string when
 * nothing is stored, and two fixed constants.
 */
package com.evmebex.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmebex.android.net.SystemUtils;

public class ImeHelper extends SystemUtils{

    public static void showKeyboard(View view) {
        // Focus is requested first so that the forced show targets this view as the input
        // receiver.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭输入法
     *
     * @param view
     */
    public static void hideKeyboard(final View view) {
        final InputMethodManager imm =  (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is skipped when the input method is not active; the view's application window
        // token picks the window whose keyboard is hidden.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),0);
        }
    }

    public static String getStoredRnVersion(Context context) {
        final SharedPreferences settings = context.getSharedPreferences("React_Native_Auto_Updater_Shared_Preferences", Context.MODE_PRIVATE);
        return settings.getString("React_Native_Auto_Updater_Stored_Version", "");
    }

    public static String getLatestRnVersion() {
        return "1.1.0";
    }

    public static int getRnBuildNumber() {
        return 8;
    }
}
