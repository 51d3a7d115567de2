/*
 * Wraps the Tencent X5 web view to show app H5 pages: init sets page settings, the web client, an
 * extended user agent and a JS bridge, and loadUrl sends each page with the headers from
 * getHeader. Taps on links never navigate directly, because shouldOverrideUrlLoading hands every
 * URL to filterUrl. filterUrl asks the listener first, then UrlRouter, then switches on the URL's
 * action code to share, preview photos, save a photo or load the page. The progress bar, news
 * entity and type come from setProgressbar; the progress bar is moved forward by page and resource
 * events and hidden when loading finishes or fails. Share results come back through
 * onShareCallback, which runs the returned script in the page.
 */
package com.evmebex.webview.widgets.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.DeviceInfo;
import com.evmebex.core.ModuleRouter;
import com.evmebex.core.ShareActions;
import com.evmebex.env.AppPaths;
import com.evmebex.image.ImageLoader3;
import android.media.MediaScannerConnection;
import com.evmebex.image.glide.GlideLoaderContract;
import com.evmebex.img.preview.PreviewBuilder;
import com.evmebex.android.net.UrlRouter;
import com.evmebex.share.entity.ShareEntity;
import com.evmebex.share.link.ShareUrlParser;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.webview.entity.BrowsePhotoEntity;
import com.evmebex.webview.entity.SavePhotoEntity;
import com.evmebex.webview.entity.V2NewsDetailEntity;
import com.evmebex.webview.utils.PhotoUrlParser;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommonWebView extends VideoEnabledWebView implements ShareCallback{
	
	private static final String TAG = "CommonWebView";
	
	private Context mContext;
	
	private ProgressBar mProgressbar;
	private ShareEntity mShareEntity;
	private V2NewsDetailEntity mV2NewsDetailEntity;

	/**
	 * Filled by init with the engine's default user agent and DeviceInfo's agent appended directly
	 * after it.
	 */
	private String userAgent = "";
	
	private WebClientListener mWebClientListener;
	/**
	 * H5接口名称
	 */
	protected static final String BRIDGE_NAME = "evmebex";

	/**
	 * Zero means no override; any other value is written into each shared entity as its click type
	 * by showShare.
	 */
	private int mType = 0;

	/**
	 * Public flag that the JS bridge's pay listener keeps in sync; nothing in this class reads it.
	 */
	public boolean isBackPay;

	public CommonWebView(Context context) {
		super(context);

		init(context);

	}
	
	public CommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
		
	}

	/**
	 * Any argument may be null: a null bar turns off progress updates, and a null entity or empty
	 * image list makes photo-browse links do nothing.
	 */
	public void setProgressbar(V2NewsDetailEntity v2NewsAdDetail, ProgressBar bar, int type){
		mType = type;
		mV2NewsDetailEntity = v2NewsAdDetail;
		mProgressbar = bar;
	}

	/**
	 * 以GET方式加载网页
	 *
	 * @param header    未使用，请求头取自 getHeader()
	 * @param url       网页url
	 */
	public void loadUrl(Map<String, String> header, String url) {
		// Null or empty URLs are dropped, and the header argument is ignored. A path that is not a
		// full URL, such as "/news/1", gets the H5 service address put in front of it.
		if (url != null && !"".equalsIgnoreCase(url)) {
			//如果没有域名，就添加域名
			if(!StringUtils.isUrlLegal(url)){
				url = AppMaster.getInstance().getH5ServiceAddr() + url;
			}
			LogUtils.d("web loadUrl:" + url);
			loadUrl(url, getHeader());
		}
	}

	protected Map<String, String> getHeader(){
		// A new map is built on each call, so later changes to the country, branch or network type
		// are used on the next load.
		Map<String, String> header = new HashMap<>();
		String auth_country = AppMaster.getInstance().getCountryZipCode();
		// A missing country code is sent as an empty header rather than left out.
		auth_country =  StringUtils.isEmptyOrNullStr(auth_country) ? "" : auth_country;
		header.put("Auth-Country", auth_country);
		header.put("X-Branch", PreferenceStore.getString(getContext(), "X-Branch", "working"));
		header.put("X-Env", AppMaster.getInstance().getEnvironmentName());
		header.put("Auth-TimeZone", AppMaster.getInstance().getTimeZone());
		header.put("DPR", String.valueOf(DeviceUtils.getScreenDensity(getContext())));
		header.put("Viewport-Width", String.valueOf(DeviceUtils.getScreenWidth(getContext())));
		header.put("Save-Data", DeviceUtils.getNetworkTypeImage(getContext()));
		return header;
	}

	/**
	 * Called from both constructors, so every instance gets the same settings, client, user agent
	 * and bridge.
	 */
	private void init(Context context){
		mContext = context;
		clearHistory();
		setBackgroundColor(Color.argb(255, 255, 255, 255));
		WebSettings mWebSettings = getSettings();
		mWebSettings.setDefaultTextEncodingName("utf-8");
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setLoadsImagesAutomatically(true);
		mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setAppCacheEnabled(false);
		mWebSettings.setTextZoom(100);
		if (Build.VERSION.SDK_INT >= 21) {
			// From API 21 on, HTTP resources are blocked inside HTTPS pages.
			mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebSettings.setMediaPlaybackRequiresUserGesture(false);
		}

		setHapticFeedbackEnabled(false);
		setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
		setWebViewClient(new WebViewClient() {

					public void onLoadResource(WebView view, String url) {
			            setProgressBar();
			            super.onLoadResource(view, url);
					}

                    // Always returns true, so the engine never follows a link itself; filterUrl
                    // decides, and its default branch loads the URL again with the app headers.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
						filterUrl(view, url);
						return true;
                    }

                    
                    public void onPageStarted(WebView view, String url,
                            Bitmap favicon) {
						// The bar is moved forward before the listener is told the page started.
						setProgressBar();
                        super.onPageStarted(view, url, favicon);
						if(mWebClientListener != null){
							mWebClientListener.onPageStarted(view, url, favicon);
						}
                    }

                    // Completion sets the bar to 100 and hides it; the listener gets no URL.
                    public void onPageFinished(WebView view, String url) {
						if (mProgressbar != null) {
							mProgressbar.setProgress(100);
							mProgressbar.setVisibility(View.GONE);
						}
                        super.onPageFinished(view, url);
						if(mWebClientListener != null){
							mWebClientListener.onPageFinished();
						}
                    }

                    
                    // Legacy error callback: besides hiding the bar, it hides this whole view
                    // before telling the listener.
                    public void onReceivedError(WebView view, int errorCode,
                            String description, String failingUrl) {
						if (mProgressbar != null) {
							mProgressbar.setProgress(100);
							mProgressbar.setVisibility(View.GONE);
						}
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        setVisibility(View.GONE);
						if(mWebClientListener != null){
							mWebClientListener.onReceivedError(view, errorCode, description, failingUrl);
						}
                    }

					// The newer error and HTTP error callbacks only delegate, so they neither hide
					// the view nor reach the listener.
					@Override
					public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
						super.onReceivedError(webView, webResourceRequest, webResourceError);
					}

					@Override
					public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
						super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
					}

					// Each intercepted string request moves the bar forward, then asks the
					// subclass hook; a null from the hook falls back to normal loading.
					@Override
					public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
						setProgressBar();
						WebResourceResponse webResourceResponse = getWebResourceResponseWhenDnsIntercept(webView, s);
						return webResourceResponse == null ? super.shouldInterceptRequest(webView, s) : webResourceResponse;
					}

					// The request-object overload skips both the progress step and the
					// local-resource hook.
					@Override
					public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
						return super.shouldInterceptRequest(webView, webResourceRequest);
					}

					// Every certificate error cancels the load, so pages with bad certificates
					// never show.
					@Override
					public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
						//证书验证失败，不加载
						handler.cancel();
					}

				});
		String _userAgent = mWebSettings.getUserAgentString();
		StringBuilder userAgent = new StringBuilder();
		if (!StringUtils.isEmpty(_userAgent)) {
			userAgent.append(_userAgent);
		}
		userAgent.append(DeviceInfo.getUserAgent());
		this.userAgent = userAgent.toString();
		mWebSettings.setUserAgentString(this.userAgent);

		// The bridge's pay listener is the only place that changes isBackPay.
		com.evmebex.webview.widgets.webview.JsBridge _jsBridge = new com.evmebex.webview.widgets.webview.JsBridge();
		_jsBridge.setPayListener(new com.evmebex.webview.widgets.webview.JsBridge.BackPayListener(){
			@Override
			public void onPayingChanged(boolean isBackPay) {
				CommonWebView.this.isBackPay = isBackPay;
			}
		});
		addJavascriptObject(_jsBridge, "");
	}
	
	
	public void showShare(ShareEntity entity){
		showShare(entity, null);
	}
	
	/**
	 * A null entity is ignored. A non-empty shareType replaces the entity's own, and an entity
	 * with no type of its own gets "内容".
	 */
	public void showShare(ShareEntity entity, String shareType){
		if(entity == null){
			 return;
		}
		if(mType != 0){
			entity.setClick_type(mType);
		}
		if(StringUtils.isEmptyOrNullStr(shareType)){
			if(StringUtils.isEmpty(entity.getShareType())){
				entity.setShareType("内容");
			}
		}else{
			entity.setShareType(shareType);
		}
		ShareHelper.launchShareActivity(getContext(), entity, this);
	}

	/**
	 * Required by ShareCallback; clicks need no handling here.
	 */
	@Override
	public void shareClick() {

	}

	@Override
	public void onShareCallback(final String script, final ShareEntity entity) {
		if(!StringUtils.isEmpty(script)){
			
			Handler handler = getHandler();
			if (handler == null) {
				return;
			}
	
			handler.post(new Runnable() {
	
	
				public void run() {
					loadUrl("javascript:" + script);

				}
			});
		}
	}
	
	/**
	 * Only a visible bar moves. For example, 0 becomes 10, 50 becomes 60, 90 becomes 92 and 96
	 * becomes 98; 98 and above are left for onPageFinished to set to 100.
	 */
	private void setProgressBar(){
		if(mProgressbar != null && mProgressbar.getVisibility() == View.VISIBLE){
			int progress=mProgressbar.getProgress();
			if(progress <= 10){
				mProgressbar.setProgress(10);
			}else if(progress > 10 && progress < 90){
				mProgressbar.setProgress(progress + 10);
			}else if(progress >= 90 && progress < 98){
				mProgressbar.setProgress(progress + 2);
			}
		}
	}
	
	
	/**
	 * Returning true from shouldOverrideUrl makes filterUrl stop before any routing of its own.
	 */
	public interface WebClientListener {
		public boolean shouldOverrideUrl(WebView view, String url);
		public void onPageStarted(WebView view, String url, Bitmap favicon);
		public void onPageFinished();
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl);
	}

	/**
	 * Handlers are tried in order: the listener, then UrlRouter.dispatch, then the action-code
	 * switch; the first one that takes the URL ends the call.
	 */
	public void filterUrl(WebView webView, String url){
		if(mWebClientListener != null){
			if(mWebClientListener.shouldOverrideUrl(webView, url)){
				return;
			}
		}

		if (UrlRouter.dispatch(getContext(), url, null)) {
			return;
		}

		// Code 4 is consumed without action, and unknown codes fall to the default branch, which
		// loads the URL with headers.
		int code = UrlRouter.getUrlActionCode(url);
		switch (code) {
			case 4:
				break;
			case 2:
				// The parsed entity is kept in mShareEntity before showShare, which returns early
				// if parsing gave null.
				mShareEntity = ShareUrlParser.parseShareUrl(url);
				showShare(mShareEntity);
				break;
			case 18:
				BrowsePhotoEntity browsePhotoEntity = PhotoUrlParser.parseBrowsePhotos(url);
				// Preview needs a parse result of 1 and a non-empty image list. The cast needs
				// this view to have been built with an Activity context.
				if (browsePhotoEntity != null && browsePhotoEntity.getSuccess() == 1){//成功
					if(mV2NewsDetailEntity != null && mV2NewsDetailEntity.getImages() != null && mV2NewsDetailEntity.getImages().size() > 0){
						PreviewBuilder.from((Activity)mContext)
								.setImagePaths(mV2NewsDetailEntity.getImages(), browsePhotoEntity.getCurrentIdx())
								.setMode(1)
								.start();
					}

				}
				break;
			case 45: {
				startLoginJump(getContext());
				break;
			}
			case 34:
				SavePhotoEntity savePhotoEntity = PhotoUrlParser.parseSavePhoto(url);
				if(savePhotoEntity != null){
					// The download uses the application context, so it does not hold on to this
					// view's context.
					ImageLoader3.getInstance().downloadImage(AppMaster.getInstance().getAppContext(), savePhotoEntity.getImageUrl(), new GlideLoaderContract.DownloadCallback() {
						@Override
						public void onSuccess(File img) {
							if(img != null && img.exists()){
								// The file name is the MD5 of the image URL plus ".png", so saving
								// the same URL twice finds the existing file. In that case it
								// skips the move but still scans and reports success.
								String cachePath = AppPaths.getSaveImageDir(getContext()) + MD5Util.getMD5String(savePhotoEntity.getImageUrl()) + ".png";
								File file = new File(cachePath);
								if(!file.exists()){
									// Rename fails across storage volumes; the photo is then copied, and the page is told of a failed copy.
									if(!img.renameTo(file) && !FileUtils.copyFile(img.getPath(), cachePath)){
										loadUrl("javascript:" + savePhotoEntity.getErrorCallback());
										return;
									}
									// After a rename the source is already gone; after a copy,
									// this removes the downloaded file.
									img.delete();
								}
								// Scanning makes the saved file show up in the device's media
								// store.
								MediaScannerConnection.scanFile(getContext(), new String[]{cachePath}, null, null);
							}
							// A null or missing downloaded file also reaches the success callback,
							// with nothing saved.
							loadUrl("javascript:" + savePhotoEntity.getJsCallback());
						}

						@Override
						public void onError() {
							loadUrl("javascript:" + savePhotoEntity.getErrorCallback());
						}
					});
				}
				break;
			default:
				loadUrl(url, getHeader());
				break;
		}
	}

	/**
	 * Does nothing when the user is logged in or no ShareActions is registered; otherwise it asks
	 * ShareActions to cancel sharing.
	 */
	protected void startLoginJump(Context mContext) {
		if (!UserStore.isLoggedIn()) {
			ShareActions actions = ModuleRouter.getInstance().getShareActions();
			if (actions != null) {
				actions.cancelShareTo(mContext);
			}
			
		}
		
		
	}
	
	
	@Override
	public void destroy() {
		// The engine is torn down first, then the share helper's API handle is released.
		super.destroy();
		ShareHelper.releaseWeChatApi();
	}
	
	
	/**
	 * Only one listener is held, and setting null turns off every listener callback and the
	 * override check in filterUrl.
	 */
	public void setWebClientListener(
			WebClientListener webClientListener) {
		mWebClientListener = webClientListener;
	}

	/**
	 * 需要进行本地资源替换时重写它，返回 null 表示不拦截。
	 */
	public WebResourceResponse getWebResourceResponseWhenDnsIntercept(WebView view, String s){return null;}

}
