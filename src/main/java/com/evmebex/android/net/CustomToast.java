/*
 * Builds Android toasts that show a message beside an optional icon in an inflated custom layout.
 * Every public overload feeds into the CharSequence-and-Drawable makeToast. Some call it directly,
 * some first resolve a drawable resource through ResUtil, and some resolve a string resource
 * through the context. That final method inflates toasty_layout, picks a background, hides or
 * fills the icon, and styles the text with the class-wide typeface and size. It then swaps that
 * view into a toast created with empty text. The toast is returned unshown, so the caller must
 * call show() on it.
 */
package com.evmebex.android.net;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.common.R;

public class CustomToast {
    /**
     * Resolved once when the class loads, and used as the starting value of typeface.
     */
    private static final Typeface condensedTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);

    /**
     * Shared by every toast this class builds, and read at build time, so a change affects only
     * toasts built afterwards.
     */
    private static Typeface typeface = condensedTypeface;
    /**
     * Applied with COMPLEX_UNIT_SP, so the size shown follows the user's font scale.
     */
    private static int textSize = 13; // in SP

    private static boolean enabled = true;

    /**
     * Customizable Toast
     *
     * @param context      Context
     * @param icon         int
     * @param message      CharSequence
     * @param textColor    int
     * @return Toast
     */
    @CheckResult
    public static Toast makeToast(@NonNull final Context context, @DrawableRes int icon, @NonNull final CharSequence message, final int textColor) {
        // A duration of 0 equals Toast.LENGTH_SHORT; the icon is shown and the tinted background
        // is chosen by the overload this calls.
        return makeToast(context, icon, message, textColor, 0, true);
    }

    public static Toast makeToast(@NonNull final Context context, @DrawableRes int icon, @StringRes int message, final int textColor) {
        return makeToast(context, icon, message, textColor, 0, true);
    }

    /**
     * Passes the drawable straight through with withIcon true, so a null icon here throws
     * IllegalArgumentException.
     */
    public static Toast makeToast(@NonNull final Context context, Drawable icon, String message, final int textColor) {
        return makeToast(context, message, icon, textColor, 0, true, true);
    }

    /**
     * Customizable Toast
     *
     * @param context       Context
     * @param iconRes       int
     * @param message       CharSequence
     * @param textColor     int
     * @param duration      int
     * @param showIcon      boolean
     * @return Toast
     */
    @CheckResult
    public static Toast makeToast(@NonNull final Context context, @DrawableRes int iconRes, @NonNull final CharSequence message,
                                  final int textColor, final int duration, final boolean showIcon) {
        return makeToast(context, message, ResUtil.getDrawable(context, iconRes), textColor, duration, showIcon, true);
    }

    @CheckResult
    public static Toast makeToast(@NonNull final Context context, @DrawableRes int iconRes, @StringRes int message,
                                  final int textColor, final int duration, final boolean showIcon) {
        return makeToast(context, message, ResUtil.getDrawable(context, iconRes), textColor, duration, showIcon, true);
    }

    /**
     * Customizable Toast
     *
     * @param context        Context
     * @param message        int
     * @param icon           Drawable
     * @param textColor      int
     * @param duration       int
     * @param withIcon       boolean
     * @param shouldTint     boolean, chooses the toasty background instead of the plain frame
     * @return Toast
     */
    @CheckResult
    public static Toast makeToast(@NonNull final Context context, @StringRes int message, final Drawable icon,
                                  @ColorInt final int textColor, final int duration,
                                  final boolean withIcon, final boolean shouldTint) {
        // The string is looked up on the given context before the final overload runs its
        // null-context check.
        return makeToast(context, context.getString(message), icon, textColor, duration, withIcon, shouldTint);
    }


    @CheckResult
    public static Toast makeToast(@NonNull final Context context, @NonNull final CharSequence message, final Drawable icon,
                                  @ColorInt final int textColor, final int duration,
                                  final boolean withIcon, final boolean shouldTint) {
        // A null context is retried once with the application context from AppMaster, so the
        // layout can still be inflated.
        if (null == context) {
            return makeToast(AppMaster.getInstance().getAppContext(), message, icon, textColor, duration, withIcon, shouldTint);
        }
        // The text is empty because setView below replaces the default view; only the duration
        // from this call takes effect.
        final Toast currentToast = Toast.makeText(context, "", duration);
        final View toastLayout = LayoutInflater.from(context).inflate(R.layout.toasty_layout, null);
        final ImageView toastIcon = (ImageView) toastLayout.findViewById(R.id.toast_icon);
        final TextView toastTextView = (TextView) toastLayout.findViewById(R.id.toast_text);

        // True selects toasty_bg and false selects toast_frame; every shorter overload passes
        // true.
        if (shouldTint) {
            toastLayout.setBackgroundResource(R.drawable.toasty_bg);
        } else {
            toastLayout.setBackgroundResource(R.drawable.toast_frame);
        }

        if (withIcon) {
            // Checked only when an icon is requested; with withIcon false a null icon is accepted,
            // and GONE removes the image view from the layout.
            if (icon == null) {
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }
            toastIcon.setImageDrawable(icon);
        } else {
            toastIcon.setVisibility(View.GONE);
        }

        toastTextView.setText(message);
        toastTextView.setTextColor(textColor);
        toastTextView.setTypeface(typeface);
        toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        currentToast.setView(toastLayout);

        return currentToast;
    }
}
