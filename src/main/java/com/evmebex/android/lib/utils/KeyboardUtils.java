/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager. The manager comes from
 * the view's context or, without a view, from the application context held by AppMaster.
 * openSoftKeyboard prepares an EditText and closeSoftKeyboard finds an activity's focused view,
 * then they call showKeyboard or hideKeyboard; hideSoftInput is another name for hideKeyboard, and
 * both dp helpers forward to DeviceUtils.dip2px.
 */
package com.evmebex.android.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;

import com.evmebex.android.lib.app.AppMaster;

public class KeyboardUtils {

    public static void showKeyboard(final View focusView) {
        InputMethodManager imm = null;
        if (focusView == null) {
            imm = (InputMethodManager) AppMaster.getInstance()
                    .getAppContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        } else {
            imm = (InputMethodManager) focusView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        // A null view ends here, so showing needs a real view; requestFocus comes first because
        // showSoftInput acts on the view that has focus.
        if (imm == null || focusView == null) return;
        focusView.requestFocus();
        imm.showSoftInput(focusView, 0);
    }

    public static void hideKeyboard(final View focusView) {
        InputMethodManager imm = null;
        if (focusView == null) {
            imm = (InputMethodManager) AppMaster.getInstance()
                    .getAppContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        } else {
            imm = (InputMethodManager) focusView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        if (imm == null || focusView == null) return;
        // The window token ties the request to the view's window; a null view does nothing.
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    public static void toggleSoftInput(final View focusView) {
        InputMethodManager imm = null;
        if (focusView == null) {
            imm = (InputMethodManager) AppMaster.getInstance()
                    .getAppContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        } else {
            imm = (InputMethodManager) focusView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        // Unlike show and hide, this still acts with a null view, since toggleSoftInput takes no
        // view and flips the keyboard for the focused window.
        if (imm == null) return;
        imm.toggleSoftInput(0, 0);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /**
     * Focuses the field at the end of its text and shows the keyboard for it.
     */
    public static void openSoftKeyboard(EditText editText) {
        if (editText == null) return;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Places the cursor after the last character before showing the keyboard.
        editText.setSelection(editText.getText().length());
        showKeyboard(editText);
    }

    /**
     * Hides the keyboard of whatever has focus in the activity the context belongs to.
     */
    public static void closeSoftKeyboard(Context context) {
        // A context that is not an Activity, or an activity with nothing focused, leaves the
        // keyboard as it is.
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            hideKeyboard(((Activity) context).getCurrentFocus());
        }
    }

    /**
     * Both conversions return the same value from DeviceUtils.dip2px.
     */
    public static int dip2px(Context context, float dp) {
        return DeviceUtils.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DeviceUtils.dip2px(context, dp);
    }
}
