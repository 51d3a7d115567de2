/*
 * Dispatches share requests from ShareActivity to WeChat, Weibo, QQ, QQ Zone, the in-app member
 * picker, the clipboard, the gallery and a report request, all through static methods. Each
 * platform method picks its fields from the ShareEntity by preferring a platform-specific getter
 * and falling back to the generic one when that is empty, then branches on isFileShareType: a
 * local picture file is sent as an image, otherwise a web link is sent with a downloaded preview.
 * The static wxApi is shared state: shareToWeChat creates it, the WeChat send methods need it
 * non-null, asynchronous download callbacks recreate it if it was released meanwhile, and
 * releaseWeChatApi clears it. Every platform method records an analytics event through
 * trackShareEvent as soon as the request is dispatched, before any download or platform result
 * completes.
 */
package com.evmebex.android.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.ApiRequestModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.image.ImageLoader3;
import com.evmebex.image.bitmap.BitmapUtils;
import com.evmebex.image.bitmap.ImageSaver;
import com.evmebex.image.glide.GlideLoaderContract;
import com.evmebex.share.R;
import com.evmebex.share.entity.ShareEntity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享管理器
 *
 * 功能：
 * 1. 统一管理各平台分享逻辑
 * 2. 处理图片下载（大图 + 缩略图）
 * 3. 管理分享埋点统计
 * 4. 提供分享结果回调
 */
public class ShareHelper {

    // ==================== 微信 API 实例 ====================
    private static IWXAPI wxApi;

    // ==================== 服务拉起分享 ====================

    /**
     * 拉起分享Activity
     */
    public static void shareCharacterPage(Context context, String localPicPath, String title, String shareContent, String imageurl, String shareUrl, int typeId) {
        // Builds a fresh entity with no platform set. The QQ URL field is filled from imageurl,
        // and ext carries shareUrl, which trackShareEvent reports as shareID only when the click
        // type is 19.
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setClick_type(typeId);
        shareEntity.setLocalPicPath(localPicPath);
        shareEntity.setTitle(title);
        shareEntity.setShare_content(shareContent);
        shareEntity.setImageurl(imageurl);
        shareEntity.setShare_url_qq(imageurl);
        shareEntity.setExt(shareUrl);
        shareEntity.setShareType("角色详情页");
        // Passes a null callback, so ShareActivity receives no share listener for this launch.
        launchShareActivity(context, shareEntity, null);
    }

    // ==================== 第三方平台分享 ====================

    /**
     * 设置分享平台后拉起ShareActivity
     */
    public static void shareToPlatform(Context context, ShareEntity shareEntity, int plat, ShareCallback callback) {
        // A null entity returns silently. Otherwise the caller's own entity is changed: its
        // platform and the fixed share-type label are written onto it before launch.
        if (shareEntity == null) return;
        shareEntity.setPlatform(plat);
        shareEntity.setShareType("人");
        launchShareActivity(context, shareEntity, callback);
    }

    /**
     * 拉起ShareActivity
     */
    public static void launchShareActivity(Context context, ShareEntity shareEntity, ShareCallback callback) {
        // Nothing is launched and no listener is set when either argument is null.
        if (context == null || shareEntity == null) return;
        Intent intent = new Intent();
        intent.putExtra("share_lyg_entity", shareEntity);
        intent.setClass(context, ShareActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or Service, so only that branch adds it.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // The callback is not put in the intent; it is handed to ShareActivity through a static
        // setter after the start request has been made.
        ShareActivity.setShareListener(callback);
        // Records ShareActivity's canonical class name with AppManager each time the share page is
        // launched.
        AppManager.getAppManager().addActivityStr(ShareActivity.class.getCanonicalName());
    }

    /**
     * 内部分享到聊天
     */
    public static void shareToFriend(Context context, ShareEntity shareInfo, ShareCallback callback) {
        if (shareInfo == null) return;
        // For click type 3 the ext field is overwritten with share_url on the caller's entity
        // before it is handed to the member picker.
        if (shareInfo.getClick_type() == 3) {
            shareInfo.setExt(shareInfo.getShare_url());
        }

        // From an Activity the picker is started for result with request code 2, so the caller's
        // onActivityResult receives it; from any other context it runs in a new task and no result
        // comes back.
        if (context instanceof Activity) {
            IntentManager.get().target(context, "TARGET_SHARE_SELECT_MEMBER")
                    .put("share_info_key", shareInfo)
                    .startActivityForResult((Activity) context, 2);
        } else {
            IntentManager.get().target(context, "TARGET_SHARE_SELECT_MEMBER")
                    .put("share_info_key", shareInfo)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .startActivity(context);
        }

        // The analytics title prefers the chat-specific content and falls back to the title, not
        // to the generic share_content.
        String shareContent = StringUtils.isEmpty(shareInfo.getShare_content_chat()) ? shareInfo.getTitle() : shareInfo.getShare_content_chat();
        trackShareEvent(shareContent, shareInfo.getShareType(), "好友", shareInfo);
    }

    /**
     * 分享到微信（好友 / 朋友圈）
     *
     * @param context     Context
     * @param handler     用于重试下载的 Handler
     * @param shareInfo   分享实体
     * @param sharetype   分享类型：1=朋友圈, 2=好友
     * @param callback    分享结果回调
     */
    public static void shareToWeChat(Context context, Handler handler, ShareEntity shareInfo, int sharetype, ShareCallback callback) {
        // A null entity returns before any toast, finish or analytics event.
        if (shareInfo == null) {
            return;
        }

        // Creates a new WeChat API instance on every call, replacing whatever the static field
        // held.
        initWeChatApi(context);

        // SDK 未就绪检查
        if (!isWeChatReady()) {
            // When WeChat is missing or too old the user sees a toast, the API is released and the
            // page closes. The context is cast to ShareActivity without a check, so callers must
            // pass that activity.
            ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1569);
            releaseWeChatApi();
            ((ShareActivity) context).finish();
            return;
        }

        // File share types send the local picture directly. A missing or empty path ends the page
        // without sending anything.
        if (isFileShareType(shareInfo.getClick_type())) {
            // 本地文件分享
            String localPicPath = shareInfo.getLocalPicPath();
            if (!isLocalFileExists(localPicPath)) {
                ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1075);
                ((ShareActivity) context).finish();
                return;
            }
            File sharePicFile = new File(localPicPath);
            // The same local file serves both as the shared image path and as the source of the
            // preview thumbnail.
            sendWeChatImage(shareInfo, localPicPath, sharePicFile, sharetype, callback);
        } else {
            // 有大图时下载大图分享，否则走网页分享
            String drawSharePic = shareInfo.getLarge();
            // With no large image URL the share goes out as a web page. Otherwise the two-stage
            // download starts at the large image, with retry count 0 and an empty localFile
            // because no large image exists on disk yet.
            if (StringUtils.isEmptyOrNullStr(drawSharePic)) {
                prepareWeChatShare(context, shareInfo, sharetype, callback);
            } else {
                downloadSharePic(context, handler, shareInfo, drawSharePic, "", true, 0, sharetype, callback);
            }
        }

        // 分享埋点
        if (sharetype == 2) {
            // The event is recorded right after the request or download is started, so it is
            // counted even when a later download fails. A sharetype other than 1 or 2 records no
            // event.
            String shareContent = StringUtils.isEmpty(shareInfo.getShare_content_wechat()) ? shareInfo.getTitle() : shareInfo.getShare_content_wechat();
            trackShareEvent(shareContent, shareInfo.getShareType(), "微信好友", shareInfo);
        } else if (sharetype == 1) {
            String shareContent = StringUtils.isEmpty(shareInfo.getShare_content_moments()) ? shareInfo.getTitle() : shareInfo.getShare_content_moments();
            trackShareEvent(shareContent, shareInfo.getShareType(), "微信朋友圈", shareInfo);
        }
    }

    /**
     * 构建微信网页分享请求
     *
     * 按分享类型选取专属字段（缺省时使用通用字段）：
     * 有配图(imageurl) → 下载后作为缩略图发送；
     * 无配图 → 不带缩略图发送
     *
     * @param context   Context
     * @param shareInfo 分享实体
     * @param sharetype 分享类型
     * @param callback  回调
     */
    private static void prepareWeChatShare(Context context, ShareEntity shareInfo, int sharetype, ShareCallback callback) {
        // These are declared without values; each branch below either assigns all five or returns,
        // which satisfies Java's definite-assignment rule.
        String ShareUrl;
        String ShareTitle;
        String ShareContent;
        String ShareImageurl;
        String jsParam;

        // sharetype 2 means a friend chat. Each field prefers its WeChat-specific value, so an
        // entity with only generic fields still shares correctly.
        if (sharetype == 2) {
            // 微信好友：优先使用 wechat 专属字段，降级到通用字段
            ShareUrl = StringUtils.isEmptyOrNullStr(shareInfo.getShare_url_wechat()) ? shareInfo.getShare_url() : shareInfo.getShare_url_wechat();
            ShareTitle = StringUtils.isEmptyOrNullStr(shareInfo.getTitle_wechat()) ? shareInfo.getTitle() : shareInfo.getTitle_wechat();
            ShareContent = StringUtils.isEmptyOrNullStr(shareInfo.getShare_content_wechat()) ? shareInfo.getShare_content() : shareInfo.getShare_content_wechat();

            // The image URL follows the same fallback. An empty result later means the message is
            // sent with no thumbnail.
            if (StringUtils.isEmptyOrNullStr(shareInfo.getImageurl_wechat())) {
                ShareImageurl = shareInfo.getImageurl();
            } else {
                ShareImageurl = shareInfo.getImageurl_wechat();
            }
            jsParam = StringUtils.isEmptyOrNullStr(shareInfo.getJsParam_wechat()) ? shareInfo.getJsParam() : shareInfo.getJsParam_wechat();

        } else if (sharetype == 1) {
            // 朋友圈：优先使用 moments 专属字段，降级到通用字段
            ShareUrl = StringUtils.isEmptyOrNullStr(shareInfo.getShare_url_moments()) ? shareInfo.getShare_url() : shareInfo.getShare_url_moments();
            ShareTitle = StringUtils.isEmptyOrNullStr(shareInfo.getTitle_moments()) ? shareInfo.getTitle() : shareInfo.getTitle_moments();
            ShareContent = StringUtils.isEmptyOrNullStr(shareInfo.getShare_content_moments()) ? shareInfo.getShare_content() : shareInfo.getShare_content_moments();

            if (StringUtils.isEmptyOrNullStr(shareInfo.getImageurl_moments())) {
                ShareImageurl = shareInfo.getImageurl();
            } else {
                ShareImageurl = shareInfo.getImageurl_moments();
            }
            jsParam = StringUtils.isEmptyOrNullStr(shareInfo.getJsParam_moments()) ? shareInfo.getJsParam() : shareInfo.getJsParam_moments();
        } else {
            // Any sharetype other than 1 or 2 shows a toast and closes the page without sending a
            // request.
            ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1075);
            ((ShareActivity) context).finish();
            return;
        }

        // The chosen values are copied into a fresh entity so that sendWeChatWebpage can read them
        // through the generic getters. It is final so the download callback can capture it, and
        // the share callback later receives this copy rather than the original entity.
        final ShareEntity tempEntity = new ShareEntity();
        tempEntity.setShare_url(ShareUrl);
        tempEntity.setTitle(ShareTitle);
        tempEntity.setShare_content(ShareContent);
        tempEntity.setImageurl(ShareImageurl);
        tempEntity.setJsParam(jsParam);

        // With no image URL the message is sent at once, synchronously, with no thumbnail.
        if (StringUtils.isEmptyOrNullStr(ShareImageurl)) {
            sendWeChatWebpage(tempEntity, null, sharetype, callback);
        } else {
            ImageLoader3.getInstance().downloadFile(context, ShareImageurl, new GlideLoaderContract.DownloadCallback() {
                @Override
                public void onSuccess(File file) {
                    // The downloaded picture is reduced with the same 150, 150, 32 arguments that
                    // sendWeChatImage uses to build its preview.
                    byte[] bytesImage = BitmapUtils.compressToJpegBytes(BitmapUtils.loadBitmap(file), 150, 150, 32);
                    // The static API may have been released while the download was running, so it
                    // is recreated before the send, which needs a non-null instance.
                    if (wxApi == null) {
                        initWeChatApi(context);
                    }
                    sendWeChatWebpage(tempEntity, bytesImage, sharetype, callback);
                }

                @Override
                public void onError() {
                    // A failed thumbnail download does not cancel the share; the page link is
                    // still sent, without a preview.
                    if (wxApi == null) {
                        initWeChatApi(context);
                    }
                    sendWeChatWebpage(tempEntity, null, sharetype, callback);
                }
            });
        }
    }

    /**
     * 发送微信网页分享请求
     *
     * @param shareInfo      分享实体
     * @param bytesThumbnail 缩略图字节数组
     * @param sharetype      分享类型
     * @param callback       回调
     */
    private static void sendWeChatWebpage(ShareEntity shareInfo, byte[] bytesThumbnail, int sharetype, ShareCallback callback) {
        WXWebpageObject webPage = new WXWebpageObject();
        // Reads only the generic fields, which prepareWeChatShare has already filled with the
        // chosen platform values.
        webPage.webpageUrl = shareInfo.getShare_url();

        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getShare_content();
        // A null or zero-length array leaves thumbData unset rather than attaching an empty
        // preview.
        if (bytesThumbnail != null && bytesThumbnail.length > 0) {
            msg.thumbData = bytesThumbnail;
        }

        SendMessageToWX.Req reqPage = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current milliseconds, which gives each
        // request a distinct tag.
        reqPage.transaction = buildTransaction("webpage");
        reqPage.message = msg;
        reqPage.scene = toWeChatScene(sharetype);
        // This dereferences the static instance directly, so every caller initializes it first.
        wxApi.sendReq(reqPage);

        // The callback runs only when a jump parameter exists, and it runs right after the request
        // is sent. It reports that the request went out, not WeChat's share result.
        String shareJumpInfo = shareInfo.getJsParam();
        if (!StringUtils.isEmpty(shareJumpInfo) && callback != null) {
            callback.onShareCallback(shareJumpInfo, shareInfo);
        }
    }

    /**
     * 下载分享图片（先大图，再缩略图）
     *
     * 重试策略：最多重试 10 次，每次间隔 100ms
     * 大图下载成功后若有缩略图地址则再下载缩略图，分享大图并以缩略图生成预览；
     * 大图最终失败则提示失败并关闭页面，缩略图最终失败则用大图生成预览
     *
     * @param context      Context
     * @param handler      用于延迟重试的 Handler
     * @param shareInfo    分享实体
     * @param imageurl     图片 URL
     * @param localFile    已下载的大图路径（下载缩略图时使用）
     * @param isOriginal   是否下载大图（true=大图, false=缩略图）
     * @param count        当前重试次数
     * @param sharetype    分享类型
     * @param callback     回调
     */
    private static void downloadSharePic(Context context, Handler handler, final ShareEntity shareInfo, final String imageurl, String localFile, boolean isOriginal, int count, int sharetype, ShareCallback callback) {
        LogUtils.i("sharePicDownload", "sharePicDownload=="+"isBigPic=="+isOriginal+"=="+"count=="+count);
        // The parameters are copied to locals that the download callback and the retry runnable
        // capture. None of them is reassigned afterwards.
        int retryCount = count;
        boolean isBigPic = isOriginal;
        String picUrl = imageurl;
        String sharePicFileName = localFile;
        ImageLoader3.getInstance().downloadFile(context, picUrl, new GlideLoaderContract.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                // A null or missing file is treated like a download error, so it goes through the
                // same retry counting.
                if (file == null || !file.exists()) {
                    onError();
                    return;
                }
                if (isBigPic) {
                    String bigFile = file.getAbsolutePath();
                    // The first stage is done. If a thumbnail URL exists, a second stage downloads
                    // it, with isOriginal false, the retry count reset to 0 and the large file's
                    // path carried in localFile.
                    String thumbImageurl = shareInfo.getLarge_small();
                    if (!StringUtils.isEmptyOrNullStr(thumbImageurl)) {
                        downloadSharePic(context, handler, shareInfo, thumbImageurl, bigFile, false, 0, sharetype, callback);
                    } else {
                        // With no thumbnail URL the large image is shared, and its own file is
                        // used to build the preview.
                        if (wxApi == null) {
                            initWeChatApi(context);
                        }
                        sendWeChatImage(shareInfo, bigFile, file, sharetype, callback);
                    }
                } else {
                    // Second stage: the large file path from the first stage is shared, and the
                    // freshly downloaded thumbnail file is used only for the preview.
                    if (wxApi == null) {
                        initWeChatApi(context);
                    }
                    sendWeChatImage(shareInfo, sharePicFileName, file, sharetype, callback);
                }
            }

            @Override
            public void onError() {
                // The count starts at 0 and a retry is scheduled while it is below 10, so a stage
                // gets up to 11 attempts. For example, a failure at count 9 schedules attempt 10,
                // and a failure at count 10 gives up.
                if (retryCount < 10) {
                    // Each retry runs 100 ms later on the supplied handler, which must be
                    // non-null, and it reuses the same URL, stage and carried file path.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadSharePic(context, handler, shareInfo, picUrl, sharePicFileName, isBigPic, retryCount + 1, sharetype, callback);
                        }
                    }, 100);
                } else {
                    // If the large image never downloads there is nothing to share: a toast is
                    // shown, the API is released and the page closes.
                    if (isBigPic) {
                        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1075));
                        releaseWeChatApi();
                        ((ShareActivity) context).finish();
                    } else {
                        // If only the thumbnail fails, the share still goes out; the large file
                        // carried from stage one supplies both the image and its preview.
                        File sharePicFile = new File(sharePicFileName);
                        if (wxApi == null) {
                            initWeChatApi(context);
                        }
                        sendWeChatImage(shareInfo, sharePicFileName, sharePicFile, sharetype, callback);
                    }
                }
            }
        });
    }

    /**
     * 构建微信图片分享请求
     *
     * @param shareInfo 分享实体
     * @param filePath  图片文件路径
     * @param file      用于生成缩略图的图片文件
     * @param sharetype 分享类型
     * @param callback  回调
     */
    private static void sendWeChatImage(ShareEntity shareInfo, String filePath, File file, int sharetype, ShareCallback callback) {
        WXImageObject imgObj = new WXImageObject();
        String string = filePath;
        // The image is passed by file path, so the file must still be on disk when WeChat reads
        // it.
        imgObj.setImagePath(string);

        WXMediaMessage msgPic = new WXMediaMessage();
        msgPic.mediaObject = imgObj;

        // The preview is decoded from the given file, which can differ from filePath when a
        // separate thumbnail was downloaded.
        byte[] bytesImage = BitmapUtils.compressToJpegBytes(BitmapUtils.loadBitmap(file), 150, 150, 32);
        if (bytesImage != null && bytesImage.length > 0) {
            msgPic.thumbData = bytesImage;
        }

        SendMessageToWX.Req reqPic = new SendMessageToWX.Req();
        reqPic.transaction = buildTransaction("img");
        reqPic.message = msgPic;
        reqPic.scene = toWeChatScene(sharetype);
        wxApi.sendReq(reqPic);

        // Here the entity is the original one, so the platform-specific jump parameter is resolved
        // at this point with fallback to the generic one. Any other sharetype leaves it empty, so
        // no callback is made.
        String shareJumpInfo = "";
        if (sharetype == 2) {
            shareJumpInfo = StringUtils.isEmptyOrNullStr(shareInfo.getJsParam_wechat()) ? shareInfo.getJsParam() : shareInfo.getJsParam_wechat();
        } else if (sharetype == 1) {
            shareJumpInfo = StringUtils.isEmptyOrNullStr(shareInfo.getJsParam_moments()) ? shareInfo.getJsParam() : shareInfo.getJsParam_moments();
        }

        if (!StringUtils.isEmpty(shareJumpInfo) && callback != null) {
            callback.onShareCallback(shareJumpInfo, shareInfo);
        }
        LogUtils.e("shareLog", "回调信息 = " + shareJumpInfo);
    }

    /**
     * 构建微信请求 transaction 标识
     */
    private static String buildTransaction(String type) {
        // A null type gives just the timestamp; for example, "img" at time 1000 gives "img1000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // ==================== 微信 API 管理 ====================

    /**
     * 初始化微信 API 实例
     */
    public static void initWeChatApi(Context context) {
        // A null context leaves the current instance, null or not, unchanged.
        if (context == null) {
            return;
        }
        // Uses the app's configured WeChat ID with signature checking turned off.
        wxApi = WXAPIFactory.createWXAPI(context, AppMaster.getInstance().getWeChatAppID(), false);
    }

    /**
     * 判断微信 SDK 是否就绪
     * — 包含了微信 API 实例和微信客户端是否安装/支持判断
     */
    private static boolean isWeChatReady() {
        if (wxApi != null) {
            // The instance must exist, WeChat must be installed, and the installed client's
            // supported API level must be at least the SDK's Build.SDK_INT.
            return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT;
        } else {
            return false;
        }
    }

    /**
     * 释放微信 API 实例
     *
     * — 解绑 SDK 并置 null
     */
    public static void releaseWeChatApi() {
        if (wxApi != null) {
            // The SDK registration is removed and the field is set to null, so later code that
            // checks for null will create a fresh instance.
            wxApi.unregisterApp();
            wxApi = null;
        }
    }

    // ==================== 微博分享 ====================

    /**
     * 分享到微博
     *
     * @param context       Context
     * @param shareInfo     分享实体
     * @param mWbShareHandler 微博分享 Handler
     */
    public static void shareToWeibo(Context context, ShareEntity shareInfo, WbShareHandler mWbShareHandler) {
        // A null entity returns before any send or analytics event.
        if (shareInfo == null) {
            return;
        }

        String ShareUrl = StringUtils.isEmptyOrNullStr(shareInfo.getShare_url_sina()) ? shareInfo.getShare_url() : shareInfo.getShare_url_sina();
        String ShareTitle = StringUtils.isEmptyOrNullStr(shareInfo.getTitle_sina()) ? shareInfo.getTitle() : shareInfo.getTitle_sina();
        String ShareContent = StringUtils.isEmptyOrNullStr(shareInfo.getShare_content_sina()) ? shareInfo.getShare_content() : shareInfo.getShare_content_sina();

        // For file types the page closes with a toast if the local picture is missing.
        if (isFileShareType(shareInfo.getClick_type())) {
            String localPicPath = shareInfo.getLocalPicPath();
            if (!isLocalFileExists(localPicPath)) {
                ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1970);
                ((ShareActivity) context).finish();
                return;
            }
            // The title is passed as both title and text, and the URL is empty, so buildTextObject
            // sets no actionUrl.
            sendWeiboImages(context, ShareTitle, ShareTitle, "", localPicPath, mWbShareHandler);
        } else {
            // The preview image prefers the Weibo-specific URL and falls back to the generic one.
            String ShareImageurl = StringUtils.isEmptyOrNullStr(shareInfo.getImageurl_sina()) ? shareInfo.getImageurl() : shareInfo.getImageurl_sina();
            String title = ShareTitle;
            String content = ShareTitle;
            String url = ShareUrl;
            // A failed download still shares the link, with a null file, which makes
            // buildWebpageObject use the launcher icon as the thumbnail.
            ImageLoader3.getInstance().downloadFile(context, ShareImageurl, new GlideLoaderContract.DownloadCallback() {
                @Override
                public void onSuccess(File file) {
                    sendWeiboMessage(context, title, content, url, file, mWbShareHandler);
                }

                @Override
                public void onError() {
                    sendWeiboMessage(context, title, content, url, null, mWbShareHandler);
                }
            });
        }

        // 分享埋点
        String shareContent = StringUtils.isEmpty(shareInfo.getShare_content_sina()) ? shareInfo.getTitle() : shareInfo.getShare_content_sina();
        // As with the other platforms, this is recorded when the share is dispatched, before the
        // download finishes.
        trackShareEvent(shareContent, shareInfo.getShareType(), "微博", shareInfo);
    }

    /**
     * 发送微博网页分享
     */
    private static void sendWeiboMessage(Context context, String title, String content, String url, File file, WbShareHandler mWbShareHandler) {
        // Sends a text part and a web page part together in one message.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildTextObject(title, content, url);
        weiboMessage.mediaObject = buildWebpageObject(context, title, content, url, file);
        mWbShareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * 构建微博文本对象
     */
    private static TextObject buildTextObject(String title, String content, String url) {
        TextObject textObject = new TextObject();
        textObject.title = title;
        textObject.text = content;
        // The action URL is set only when it is non-empty. The image path from sendWeiboImages
        // passes an empty string here.
        if (!TextUtils.isEmpty(url)) {
            textObject.actionUrl = url;
        }
        return textObject;
    }

    /**
     * 构建微博网页对象（带缩略图）
     */
    private static WebpageObject buildWebpageObject(Context context, String title, String description, String url, File file) {
        WebpageObject webpageObject = new WebpageObject();
        // Each web page object gets a freshly generated GUID as its identifier.
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = title;
        webpageObject.description = description;

        Bitmap bitmap;
        // A downloaded file becomes a thumbnail using the same 150, 150, 32 reduction as the
        // WeChat paths. With no file, or a missing one, the app's launcher icon is decoded
        // instead.
        if (file != null && file.exists()) {
            Bitmap rawBitmap = BitmapUtils.loadBitmap(file);
            bitmap = BitmapUtils.compressToJpegBitmap(rawBitmap, 150, 150, 32);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        }
        // The thumbnail is set only when one of the two decodes produced a bitmap.
        if (bitmap != null) {
            webpageObject.setThumbImage(bitmap);
        }
        webpageObject.actionUrl = url;
        // The default text is taken from a string resource through the application context.
        webpageObject.defaultText = ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0156);
        return webpageObject;
    }

    /**
     * 发送微博图片分享
     */
    private static void sendWeiboImages(Context context, String title, String description, String imageUrl, String path, WbShareHandler mWbShareHandler) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildTextObject(title, description, imageUrl);

        // When the installed Weibo client supports it, the file is sent as a one-entry multi-image
        // list. Otherwise it falls back to a single decoded bitmap.
        if (WbSdk.supportMultiImage(context)) {
            List<String> selectedImgList = new ArrayList<>();
            selectedImgList.add(path);
            weiboMessage.multiImageObject = buildMultiImageObject(selectedImgList);
        } else {
            weiboMessage.imageObject = buildImageObject(path);
        }
        mWbShareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * 构建微博多图对象
     */
    private static MultiImageObject buildMultiImageObject(List<String> files) {
        // A null or empty list yields an empty multi-image object instead of one with an empty
        // list.
        if (null == files || files.isEmpty()) {
            return new MultiImageObject();
        }
        MultiImageObject multiImageObject = new MultiImageObject();
        ArrayList<Uri> imageList = new ArrayList<>();
        for (String file : files) {
            imageList.add(Uri.fromFile(new File(file)));
        }
        multiImageObject.setImageList(imageList);
        return multiImageObject;
    }

    /**
     * 构建微博图片对象
     */
    private static ImageObject buildImageObject(String path) {
        ImageObject imageObject = new ImageObject();
        // The whole file is decoded from its path into a bitmap for the single-image object.
        imageObject.setImageObject(BitmapUtils.loadBitmap(path));
        return imageObject;
    }

    // ==================== QQ/QQ空间分享 ====================

    /**
     * 创建 Tencent 实例（兼容 Activity/ApplicationContext）
     */
    private static Tencent createTencent(Context context) {
        // An Activity is swapped for its Application. Any other context is passed through as is.
        Context applicationContext = context;
        if (context instanceof Activity) {
            applicationContext = ((Activity) context).getApplication();
        }
        return Tencent.createInstance(AppMaster.getInstance().getTencentAppID(), applicationContext);
    }

    /**
     * 分享到 QQ
     *
     * @param context  Context
     * @param handler  用于投递分享请求的 Handler
     * @param shareInfo 分享实体
     * @param listener QQ分享回调
     */
    public static void shareToQq(Context context, Handler handler, ShareEntity shareInfo, IUiListener listener) {
        if (shareInfo == null) {
            return;
        }
        final Tencent tencent = createTencent(context);
        // Without QQ installed the listener receives error -6 at once. There is no toast and no
        // analytics event.
        if (!tencent.isQQInstalled(context)) {
            listener.onError(new UiError(-6, "没有安装QQ", ""));
            return;
        }

        final Bundle bundle = new Bundle();
        // File types send request type 5 with the local path, after the same missing-file toast
        // and finish used by the other platforms. Link shares send request type 1 with
        // fallback-resolved fields.
        if (isFileShareType(shareInfo.getClick_type())) {
            String localPicPath = shareInfo.getLocalPicPath();
            if (!isLocalFileExists(localPicPath)) {
                ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1075);
                ((ShareActivity) context).finish();
                return;
            }
            bundle.putInt("req_type", 5);
            bundle.putString("imageLocalUrl", localPicPath);
        } else {
            bundle.putInt("req_type", 1);

            String ShareUrl = StringUtils.isEmptyOrNullStr(shareInfo.getShare_url_qq()) ? shareInfo.getShare_url() : shareInfo.getShare_url_qq();
            String ShareTitle = StringUtils.isEmptyOrNullStr(shareInfo.getTitle_qq()) ? shareInfo.getTitle() : shareInfo.getTitle_qq();
            String ShareContent = StringUtils.isEmptyOrNullStr(shareInfo.getShare_content_qq()) ? shareInfo.getShare_content() : shareInfo.getShare_content_qq();
            String ShareImageurl = StringUtils.isEmptyOrNullStr(shareInfo.getImageurl_qq()) ? shareInfo.getImageurl() : shareInfo.getImageurl_qq();

            bundle.putString("title", ShareTitle);
            bundle.putString("summary", ShareContent);
            bundle.putString("targetUrl", ShareUrl);
            bundle.putString("imageUrl", ShareImageurl);
        }

        // The app name is a string resource with the Tencent app ID appended to it.
        bundle.putString("appName", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0156) + AppMaster.getInstance().getTencentAppID());
        // The SDK call is posted to the handler, so it runs after this method has returned. When
        // the context is not an Activity, a null activity is passed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = null;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                tencent.shareToQQ(activity, bundle, listener);
            }
        });

        // The event is recorded when the post is queued, not when QQ reports a result.
        String shareContent = StringUtils.isEmpty(shareInfo.getShare_content_qq()) ? shareInfo.getTitle() : shareInfo.getShare_content_qq();
        trackShareEvent(shareContent, shareInfo.getShareType(), "QQ", shareInfo);
    }

    /**
     * 分享到 QQ 空间
     *
     * @param context  Context
     * @param handler  用于投递分享请求的 Handler
     * @param shareInfo 分享实体
     * @param listener QQ分享回调
     */
    public static void shareToQzone(Context context, Handler handler, ShareEntity shareInfo, IUiListener listener) {
        if (shareInfo == null) {
            return;
        }

        final Tencent tencent = createTencent(context);
        if (!tencent.isQQInstalled(context)) {
            // Reports error -6 with empty messages when QQ is not installed.
            listener.onError(new UiError(-6, "", ""));
            return;
        }

        final Bundle bundle = new Bundle();
        // The app name is added before the branch, so both the image path and the link path carry
        // it.
        bundle.putString("appName", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0156) + AppMaster.getInstance().getTencentAppID());

        if (isFileShareType(shareInfo.getClick_type())) {
            String localPicPath = shareInfo.getLocalPicPath();
            if (!isLocalFileExists(localPicPath)) {
                ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1075);
                ((ShareActivity) context).finish();
                return;
            }
            // A local picture goes through publishToQzone with request type 3 and a one-entry
            // image list.
            bundle.putInt("req_type", 3);
            ArrayList<String> imageUrl = new ArrayList<>();
            imageUrl.add(localPicPath);
            bundle.putStringArrayList("imageUrl", imageUrl);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = null;
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }
                    tencent.publishToQzone(activity, bundle, listener);
                }
            });
        } else {
            // A link goes through shareToQzone with request type 1, using Qzone-specific fields
            // with fallback.
            bundle.putInt("req_type", 1);

            String ShareUrl = StringUtils.isEmptyOrNullStr(shareInfo.getShare_url_qzone()) ? shareInfo.getShare_url() : shareInfo.getShare_url_qzone();
            String ShareTitle = StringUtils.isEmptyOrNullStr(shareInfo.getTitle_qzone()) ? shareInfo.getTitle() : shareInfo.getTitle_qzone();
            String ShareContent = StringUtils.isEmptyOrNullStr(shareInfo.getShare_content_qzone()) ? shareInfo.getShare_content() : shareInfo.getShare_content_qzone();
            String ShareImageurl = StringUtils.isEmptyOrNullStr(shareInfo.getImageurl_qzone()) ? shareInfo.getImageurl() : shareInfo.getImageurl_qzone();

            bundle.putString("title", ShareTitle);
            bundle.putString("summary", ShareContent);
            bundle.putString("targetUrl", ShareUrl);

            // The image list is added only for a non-empty URL, so a link without an image carries
            // no imageUrl key.
            if (!TextUtils.isEmpty(ShareImageurl)) {
                ArrayList<String> imageUrl = new ArrayList<>();
                imageUrl.add(ShareImageurl);
                bundle.putStringArrayList("imageUrl", imageUrl);
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = null;
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }
                    tencent.shareToQzone(activity, bundle, listener);
                }
            });
        }

        // The event is recorded after the post is queued, whichever branch ran.
        String shareContent = StringUtils.isEmpty(shareInfo.getShare_content_qzone()) ? shareInfo.getTitle() : shareInfo.getShare_content_qzone();
        trackShareEvent(shareContent, shareInfo.getShareType(), "qq空间", shareInfo);
    }

    // ==================== 本地保存/复制/举报 ====================

    /**
     * 保存分享图片到相册
     *
     * @param context  Context
     * @param shareInfo 分享实体
     */
    public static void saveSharePic(Context context, ShareEntity shareInfo) {
        // The entity must be non-null. Only emptiness of the path is checked here, not whether the
        // file exists.
        String localImgPath = shareInfo.getLocalPicPath();
        if (!StringUtils.isEmptyOrNullStr(localImgPath)) {
            ImageSaver.saveToGallery(localImgPath, context);
            ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_0065);
        } else {
            ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_0068);
        }
    }

    /**
     * 复制分享链接
     *
     * @param context  Context
     * @param shareInfo 分享实体
     */
    public static void copyShareLink(Context context, ShareEntity shareInfo) {
        // Copies the generic share_url with the label "text", not any platform-specific URL.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", shareInfo.getShare_url()));
        ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_0925);
    }

    /**
     * 举报分享内容
     *
     * @param context  Context
     * @param shareInfo 分享实体
     */
    public static void reportShare(Context context, ShareEntity shareInfo) {
        // Both success and failure close the ShareActivity. A failure shows the server's error
        // message instead of a fixed string.
        ApiObserver listener = new ApiObserver<>(null, new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object t) {
                ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_0382);
                ((ShareActivity) context).finish();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException t) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), t.getErrorMsg());
                ((ShareActivity) context).finish();
            }
        });
        // Sends the stored user ID and token together with the entity's custom URL and share URL.
        ApiRequestModel.getInstance().requestResource(UserStore.getHxUserId(), UserStore.getHxUserToken(), shareInfo.getCustomUrl(), shareInfo.getShare_url(), listener);
    }

    // ==================== 工具方法 ====================

    /**
     * 判断本地文件是否存在
     */
    public static boolean isLocalFileExists(String localPicPath) {
        // Null or empty paths count as missing without touching the file system.
        if (StringUtils.isEmptyOrNullStr(localPicPath)) {
            return false;
        }
        File sharePicFile = new File(localPicPath);
        return sharePicFile.exists();
    }

    /**
     * 统一的分享埋点统计
     *
     * @param shareContent  分享内容（用于标题参数）
     * @param shareType     分享类型
     * @param shareWay      分享平台
     * @param shareInfo     分享实体
     */
    public static void trackShareEvent(String shareContent, String shareType, String shareWay, ShareEntity shareInfo) {
        // Only click type 19 adds shareID, taken from ext. All other click types send the three
        // common parameters only.
        if (shareInfo.getClick_type() == 19) {
            new EventTracker().event("share")
                    .param("shareID", shareInfo.getExt())
                    .param("shareTitle", shareContent)
                    .param("sharetype", shareType)
                    .param("shareway", shareWay)
                    .send();
        } else {
            new EventTracker().event("share")
                    .param("shareTitle", shareContent)
                    .param("sharetype", shareType)
                    .param("shareway", shareWay)
                    .send();
        }
    }

    /**
     * 判断是否为文件分享类型（本地图片分享，非网络链接）
     */
    public static boolean isFileShareType(int clickType) {
        // Click types 7, 9 to 14, 17, 18, 19 and 21 share a local picture file; every other value
        // shares a web link.
        return clickType == 7
                || clickType == 9
                || clickType == 10
                || clickType == 11
                || clickType == 12
                || clickType == 13
                || clickType == 14
                || clickType == 17
                || clickType == 18
                || clickType == 19
                || clickType == 21;
    }

    /**
     * 判断点击类型是否为 17、18 或 19
     */
    public static boolean isSpecialShareType(int clickType) {
        // Returns true only for 17, 18 and 19, each of which is also a file share type.
        return clickType == 18
                || clickType == 19
                || clickType == 17;
    }

    /**
     * 将分享类型转换为微信分享场景
     *
     * @param sharetype 分享类型：2=好友, 1=朋友圈
     * @return 微信分享场景常量
     */
    private static int toWeChatScene(int sharetype) {
        // Only 2 maps to a friend chat; 1 and every other value map to the timeline.
        if (sharetype == 2) {
            return SendMessageToWX.Req.WXSceneSession;   // 好友会话
        } else if (sharetype == 1) {
            return SendMessageToWX.Req.WXSceneTimeline;  // 朋友圈
        }
        return SendMessageToWX.Req.WXSceneTimeline;
    }
}
