/*
 * Dialog fragment that hosts a WebView page, sized to nearly the full screen and centered.
 * newInstance stores the page address in the arguments. onViewCreated configures the WebView and
 * loads that address, adding an https scheme when it has none. onStart then sizes the window,
 * applies its gravity and sets its animation. The close icon dismisses with state loss allowed.
 */
package com.evmebex.chatroom.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmebex.android.lib.base.BasicDialogFragment;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.R;

public class MarriagePlayDialog extends BasicDialogFragment {

    private WebView webView;

    /**
     * Keeping the address in the arguments Bundle rather than a field lets it survive fragment
     * recreation, since setupWebView reads it back from getArguments.
     */
    public static MarriagePlayDialog newInstance(String url) {
        MarriagePlayDialog dialog = new MarriagePlayDialog();
        Bundle args = new Bundle();
        args.putString("url",url);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getResourceId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.marriage_play_bg);
        return inflater.inflate(R.layout.dialog_marriage_play,container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = view.findViewById(R.id.webView);
        View closeIV = view.findViewById(R.id.iv_close);
        closeIV.setOnClickListener(v -> onCloseClick(v));
        setupWebView();
    }

    /**
     * dismissAllowingStateLoss lets the close button work even after the host activity has saved
     * its state.
     */
    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        //启用js脚本
        webSettings.setJavaScriptEnabled(true);
        //启用webview缩放
        webSettings.setSupportZoom(true);
        //禁用webview放大缩小按钮
        webSettings.setBuiltInZoomControls(false);
        //启用图片
        webSettings.setLoadsImagesAutomatically(true);
        //启用在DOM中存储数据
        webSettings.setDomStorageEnabled(true);
        //启用在本地文件中数据访问
        webSettings.setAllowFileAccess(true);
        //禁用缓存
        webSettings.setAppCacheEnabled(false);
        //文本缩放比例
        webSettings.setTextZoom(100);
        //支持资源自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Default clients keep page navigation inside this WebView and give pages basic Chrome
        // handling such as JavaScript dialogs.
        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        WebViewClient webViewClient = new WebViewClient();
        webView.setWebViewClient(webViewClient);

        String url = getArguments().getString("url");
        // An empty or null address loads nothing, which leaves the WebView blank.
        if (!StringUtils.isEmptyOrNullStr(url)) {
            String tempUrl = url;
            if (!url.startsWith("https") && !url.startsWith("http://")) {
                tempUrl = "https://" + url;
            }
            webView.loadUrl(tempUrl);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        adjustWindow();
    }

    /**
     * The window width is the screen width minus the lyg_padding_8 dimension, and the height is
     * 85% of the screen height, truncated to an int. For example, a screen 2000 px tall gives a
     * dialog 1700 px tall.
     */
    private void adjustWindow() {
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            DisplayMetrics metrics = new DisplayMetrics();
            FragmentActivity activity = getActivity();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int w = metrics.widthPixels - ResUtil.getDimens(R.dimen.lyg_padding_8);
            int newH = (int) (metrics.heightPixels * 0.85);
            window.setLayout(w, newH);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }

    @Override
    public String getFragmentTag() {
        return "MarriagePlayDialog";
    }
}
