/*
 * Shows short and long toast messages, always built on the application context from AppMaster; the
 * Context arguments are never read. The s and l methods create a fresh toast per call and keep no
 * reference to it: s posts the work to UIHandler, while l runs it on the caller's thread. The show
 * and showToast methods track the one current toast in mToast, cancel it before showing the next,
 * and replace any message whose lowercased text contains "exception", "java" or "json" with the
 * string resource a_0005. The Activity variants inflate toast_custom_view once and reuse its image
 * and text views across calls through static fields.
 */
package com.evmebex.android.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.lib.R;
import com.evmebex.android.lib.app.AppMaster;

/**
 * 提示使用的工具类
 */
public class ToastUtil {
    /**
     * 应用提示
     */
    private static Toast mToast = null;
    /**
     * Resources and package name of the app context, filled together on the first custom-view
     * toast and kept for every later call.
     */
    private static Resources mRes;
    private static String mPackageName;
    /**
     * Inflated custom layout shared by every custom-view toast; once set it is never re-inflated,
     * so its child views keep text, visibility, text size and background from earlier calls until
     * a later call overwrites them.
     */
    private static View toastView;
    private static ImageView toastImage;
    private static TextView toastText;
    private static TextView toastInfo;

    /**
     * Posting through UIHandler lets any thread call this; the id is resolved only when the posted
     * task runs.
     */
    public static void s(Context context, @StringRes int resId) {
        UIHandler.get().post(() ->
                Toast.makeText(AppMaster.getInstance().getAppContext(), resId, Toast.LENGTH_SHORT).show());
    }

    public static void s(String msg) {
        // Empty or null messages are dropped before anything is posted.
        if (StringUtils.isEmptyOrNullStr(msg)) return;
        UIHandler.get().post(() -> Toast.makeText(AppMaster.getInstance().getAppContext(), msg, Toast.LENGTH_SHORT).show());
    }


    public static void s(@StringRes int resId) {
        UIHandler.get().post(() ->
                Toast.makeText(AppMaster.getInstance().getAppContext(), resId, Toast.LENGTH_SHORT).show());
    }

    public static void s(Context context, String msg) {
        if (StringUtils.isEmptyOrNullStr(msg)) return;
        UIHandler.get().post(() -> Toast.makeText(AppMaster.getInstance().getAppContext(), msg, Toast.LENGTH_SHORT).show());
    }


    /**
     * Unlike s, the long variants call Toast.makeText directly, so they must be called on a thread
     * with a Looper, normally the main thread.
     */
    public static void l(Context context, @StringRes int resId) {
        Toast.makeText(AppMaster.getInstance().getAppContext(), resId, Toast.LENGTH_LONG).show();
    }

    public static void l(@StringRes int resId) {
        Toast.makeText(AppMaster.getInstance().getAppContext(), resId, Toast.LENGTH_LONG).show();
    }

    public static void l(Context context, String msg) {
        if (StringUtils.isEmptyOrNullStr(msg)) return;
        Toast.makeText(AppMaster.getInstance().getAppContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void l(String msg) {
        if (StringUtils.isEmptyOrNullStr(msg)) return;
        Toast.makeText(AppMaster.getInstance().getAppContext(), msg, Toast.LENGTH_LONG).show();
    }


    @Deprecated
    public static synchronized void show(Context context, int resID) {
        // The id is resolved through ResUtil and the text goes to showToast(Context, String), so
        // the same cancel-and-filter steps apply; empty text shows nothing.
        String msg = ResUtil.getString(resID);
        if (!StringUtils.isEmpty(msg)) {
            showToast(AppMaster.getInstance().getAppContext(), msg);
        }
    }

    /** The same as show(Context, int), under the name most callers use. */
    public static void showToast(Context context, int resID) {
        show(context, resID);
    }

    //建议使用这个方法
    public static synchronized void show(int resID) {
        // Reads the text straight from the application context, so an unknown id throws
        // Resources.NotFoundException rather than being skipped.
        String msg = AppMaster.getInstance().getAppContext().getString(resID);
        if (!StringUtils.isEmpty(msg)) {
            showToast(AppMaster.getInstance().getAppContext(), msg);
        }
    }

    public static synchronized void showToast(String msg) {
        // Cancelling first keeps at most one tracked toast; a null message still cancels the
        // current toast and shows nothing.
        cancel();
        if (msg != null) {
            String tempStr = msg.toLowerCase();
            // Matching is on the lowercased text, so for example "JSONException: bad token" or
            // even "javascript disabled" shows a_0005 instead of the message.
            if (tempStr.indexOf("exception") != -1 || tempStr.indexOf("java") != -1 || tempStr.indexOf("json") != -1) {
                mToast = Toast.makeText(AppMaster.getInstance().getAppContext(), ResUtil.getString(R.string.a_0005), Toast.LENGTH_SHORT);
            } else {
                mToast = Toast.makeText(AppMaster.getInstance().getAppContext(), msg, Toast.LENGTH_SHORT);
            }
            mToast.show();
        }
    }


    @Deprecated
    public static synchronized void showToast(Context context, String msg) {
        // Same steps as showToast(String); the Context is ignored.
        cancel();
        if (msg != null) {
            String tempStr = msg.toLowerCase();
            if (tempStr.indexOf("exception") != -1 || tempStr.indexOf("java") != -1 || tempStr.indexOf("json") != -1) {
                mToast = Toast.makeText(AppMaster.getInstance().getAppContext(), ResUtil.getString(R.string.a_0005), Toast.LENGTH_SHORT);
            } else {
                mToast = Toast.makeText(AppMaster.getInstance().getAppContext(), msg, Toast.LENGTH_SHORT);
            }
            mToast.show();
        }
    }

    /**
     * showToast from any thread: the toast is posted to the UI thread.
     */
    public static void postToast(String msg) {
        UIHandler.get().post(() -> showToast(msg));
    }

    public static synchronized void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
        // The reference is cleared even when no toast was set, so after this call mToast is null
        // until the next show.
        mToast = null;
    }

    /**
     * 自定义视图的提示
     *
     * @param activity
     * @param imgResourceId
     * @param toastMsg
     */
    public static synchronized void show(Activity activity,
                                         final int imgResourceId, final String toastMsg) {
        if (activity == null)
            return;
        final Activity finalActivity = activity;
        // The old toast is cancelled on the calling thread, while the new one is only built later,
        // when the runnable runs on the UI thread.
        if (null != mToast) {
            mToast.cancel();
            mToast = null;
        }
        // A null message stops here, after the previous toast has already been cancelled.
        if (null == finalActivity || null == toastMsg)
            return;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The toast is created with empty text only to get an instance whose view is
                // replaced by toastView below.
                mToast = Toast.makeText(AppMaster.getInstance().getAppContext(), "", Toast.LENGTH_SHORT);
                if (null == mRes) {
                    mRes = AppMaster.getInstance().getAppContext().getResources();
                    mPackageName = AppMaster.getInstance().getAppContext()
                            .getPackageName();
                }
                if (null == toastView) {
                    LayoutInflater inflater = LayoutInflater.from(AppMaster
                            .getInstance().getAppContext());
                    // Ids are resolved by name through getIdentifier in the app's own package
                    // rather than through the R class.
                    toastView = inflater.inflate(mRes.getIdentifier(
                            "toast_custom_view", "layout", mPackageName), null);
                    toastImage = (ImageView) toastView
                            .findViewById(mRes.getIdentifier("toast_img", "id",
                                    mPackageName));
                    toastText = (TextView) toastView
                            .findViewById(mRes.getIdentifier("toast_txt", "id",
                                    mPackageName));
                    toastInfo = (TextView) toastView.findViewById(mRes.getIdentifier("toast_info", "id", mPackageName));
                    // These lookups through ResourcesId replace the views found just above, so the
                    // cached fields end up pointing into this second inflated layout.
                    Context ctx = AppMaster.getInstance().getAppContext();
                    LayoutInflater inflater1 = LayoutInflater.from(ctx);
                    toastView = inflater1.inflate(ResourcesId.getResourcesId(ctx, "layout", "toast_custom_view"), null);
                    toastImage = (ImageView) toastView.findViewById(ResourcesId.getResourcesId(ctx, "id", "toast_img"));
                    toastText = (TextView) toastView.findViewById(ResourcesId.getResourcesId(ctx, "id", "toast_txt"));
                    toastInfo = (TextView) toastView.findViewById(ResourcesId.getResourcesId(ctx, "id", "toast_info"));
                }
                String tempStr = toastMsg.toLowerCase();

                if (null != toastText) {
                    if (tempStr.indexOf("exception") != -1
                            || tempStr.indexOf("java") != -1
                            || tempStr.indexOf("json") != -1) {
                        toastText.setText(ResUtil.getString(R.string.a_0005));
                    } else {
                        toastText.setText(toastMsg);
                    }
                    if (null != toastInfo) {
                        // This variant has no info line, so the shared info view is hidden; the
                        // six-argument show makes it visible again.
                        toastInfo.setVisibility(View.GONE);
                    }
                    // The toast is shown only when both the text and image views were found;
                    // otherwise mToast stays set but is never shown.
                    if (null != toastImage) {
                        // The icon is applied as the image view's background, not as its source
                        // drawable.
                        toastImage.setBackgroundResource(imgResourceId);
                        mToast.setView(toastView);
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                        mToast.show();
                    }
                }
            }
        });
    }

    /**
     * 自定义视图的提示
     *
     * @param activity
     * @param imgResourceId
     * @param toastMsg
     * @param toastinfoStr
     */
    public static synchronized void show(Activity activity,
                                         final int imgResourceId, final String toastMsg,
                                         final String toastinfoStr) {
        if (activity == null)
            return;
        // Passing zero for both sizes leaves the text sizes unchanged, which on the shared views
        // may be a size set by an earlier call.
        show(activity, imgResourceId, toastMsg, 0, toastinfoStr, 0);
    }

    /**
     * 自定义视图的提示
     *
     * @param activity
     * @param imgResourceId
     * @param toastMsg
     */
    public static synchronized void show(final Activity activity,
                                         final int imgResourceId, final String toastMsg,
                                         final int toastSize, final String toastinfoStr,
                                         final int infoSize) {
        // Returns early for a finishing or destroyed activity, before any existing toast is
        // cancelled.
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        if (null != mToast) {
            mToast.cancel();
            mToast = null;
        }
        if (null != toastImage) {
            // The static field is copied into a local so the posted task clears the icon on the
            // image cached at this moment, before the new one is set.
            final ImageView cachedImage = toastImage;
            activity.runOnUiThread(() -> cachedImage.setBackgroundResource(0));
        }
        if (null == activity.getApplication() || null == toastMsg)
            return;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mToast = Toast.makeText(AppMaster.getInstance().getAppContext(), "", Toast.LENGTH_SHORT);
                if (null == mRes) {
                    mRes = AppMaster.getInstance().getAppContext().getResources();
                    mPackageName = AppMaster.getInstance().getAppContext().getPackageName();
                }

                if (null == toastView) {
                    Context ctx = AppMaster.getInstance().getAppContext();

                    LayoutInflater inflater = LayoutInflater.from(ctx);
                    toastView = inflater.inflate(ResourcesId.getResourcesId(ctx, "layout", "toast_custom_view"), null);
                    toastImage = (ImageView) toastView.findViewById(ResourcesId.getResourcesId(ctx, "id", "toast_img"));
                    toastText = (TextView) toastView.findViewById(ResourcesId.getResourcesId(ctx, "id", "toast_txt"));
                    toastInfo = (TextView) toastView.findViewById(ResourcesId.getResourcesId(ctx, "id", "toast_info"));
                }
                String tempStr = toastMsg.toLowerCase();

                if (null != toastText) {
                    if (tempStr.indexOf("exception") != -1
                            || tempStr.indexOf("java") != -1
                            || tempStr.indexOf("json") != -1) {
                        toastText.setText(ResUtil.getString(R.string.a_0005));
                    } else {
                        toastText.setText(toastMsg);
                        // A size above zero is applied in sp and stays on the shared text view for
                        // later calls, including ones that pass zero; it is not applied when the
                        // message is replaced with a_0005.
                        if (toastSize > 0)
                            toastText.setTextSize(TypedValue.COMPLEX_UNIT_SP, toastSize);
                    }
                    if (null != toastInfo) {
                        toastInfo.setVisibility(View.VISIBLE);
                        toastInfo.setText(toastinfoStr);
                        if (infoSize > 0)
                            toastInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, infoSize);
                        // Here the toast needs the info view as well as the text and image views;
                        // if any of them is missing, nothing is shown.
                        if (null != toastImage) {
                            toastImage.setBackgroundResource(imgResourceId);
                            mToast.setView(toastView);
                            mToast.setGravity(Gravity.CENTER, 0, 0);
                            mToast.show();
                        }
                    }
                }
            }
        });
    }

    public ToastUtil() {
    }
}
