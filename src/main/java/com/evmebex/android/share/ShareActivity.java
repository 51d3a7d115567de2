/*
 * Shows a bottom share sheet, or shares straight to one platform when the incoming ShareEntity
 * names a platform that ShareUrlParser accepts. onCreate reads the entity from the intent and
 * styles the window by that same check. It then either calls dispatchPlatform with the entity's
 * platform or builds the sheet in initViews. Each sheet entry notifies the static ShareCallback
 * and either calls dispatchPlatform with a numeric code or runs its own action. Weibo results come
 * back through onNewIntent and QQ or Qzone results through onActivityResult. Each reported outcome
 * shows a toast and finishes. The static listener and instance are shared across launches and
 * cleared in onDestroy.
 */
package com.evmebex.android.share;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.events.FilterClassEvent;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.share.adapter.ShareItemAdapter;
import com.evmebex.base.config.UserStore;
import com.evmebex.dialog.LoadingDialog;
import com.evmebex.share.R;
import com.evmebex.share.entity.ShareEntity;
import com.evmebex.share.link.ShareUrlParser;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareActivity extends BasicActivity {
  /**
   * Static so a caller can set it before starting the activity. onDestroy nulls it, so it must be
   * set again for every share.
   */
  private static ShareCallback shareListener;
  /**
   * Set at the start of onCreate and nulled in onDestroy, so getInstance returns null when no
   * share screen is alive.
   */
  private static ShareActivity instance;
  private FrameLayout rootLayout;
  private LinearLayout shareLayout;
  private RecyclerView recyclerView;
  private LinearLayout extRow, reportButton, blockButton;
  private TextView blockText, cancelButton;
  private ShareItemAdapter itemAdapter;
  private ShareEntity shareEntity;
  /**
   * Passed to ShareHelper for posted work. onDestroy removes all its callbacks so nothing runs
   * after the activity is gone.
   */
  private Handler handler = new Handler();
  private String sinaScope;
  /**
   * Created on the first QQ or Qzone dispatch and reused by both. onActivityResult forwards
   * Tencent results only once it exists.
   */
  private QqShareListener qqListener;
  /**
   * Non-null only after installSinaSdk has run. onNewIntent and onBackPressed use it as the sign
   * that a Weibo share was started.
   */
  private WbShareHandler weiboHandler;
  private LoadingDialog loadingDialog;

  public static void setShareListener(ShareCallback var){
    shareListener = var;
  }

  /**
   * Returns 0 when no entity was passed, so the platform check in onCreate still gets a value
   * before the null entity is handled.
   */
  private int currentPlatform(){
    if(shareEntity==null){
      return 0;
    }
    return shareEntity.getPlatform();
  }

  public static ShareActivity getInstance() {
    return instance;
  }

  public void setupImmersiveMode() {
    ImmersiveModeUtils.immersiveAboveAPI23(this,
        ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
  }

  public boolean isImmersiveEnabled() {
    return true;
  }

  /**
   * 0 means no content view is set, which is the direct-share path; otherwise the share sheet
   * layout is used.
   */
  public int resolveLayoutRes() {
    boolean isValidPlatform = ShareUrlParser.isValidPlatform(currentPlatform());
    return isValidPlatform ? 0 : R.layout.activity_share;
  }

  /**
   * The Weibo client hands its result back as a new intent to this activity. Intents that arrive
   * before any Weibo share are ignored.
   */
  @Override
  protected void onNewIntent(Intent intent){
    super.onNewIntent(intent);
    if(weiboHandler!=null){
      weiboHandler.doResultIntent(intent,new WeiboShareCallback());
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    instance = this;
    readShareEntity(getIntent());
    boolean isValidPlatform = ShareUrlParser.isValidPlatform(currentPlatform());
    if (!isValidPlatform) {
      // Title bar and fullscreen are changed only on the sheet path, and only when the entity asks
      // not to show a title.
      if (shareEntity != null && !shareEntity.isShowTitle()) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
      setupTransparentStatusBar();
      // A fully transparent window background lets the sheet sit over the previous screen.
      getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
    if (isImmersiveEnabled()) {
      setupImmersiveMode();
    }
    int layoutId = resolveLayoutRes();
    if (layoutId != 0) {
      setContentView(layoutId);
    }
    super.onCreate(savedInstanceState);
    // A missing or unreadable extra closes the activity before any view or platform work happens.
    if (shareEntity == null) {
      finish();
      return;
    }
    if(isValidPlatform){
      dispatchPlatform(currentPlatform());
    }else {
      initViews();
    }
    // Runs on both paths. The result is ignored by the subscriber below.
    this.requestStoragePermission();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Does nothing below API 19.
   */
  public void setupTransparentStatusBar() {
    if (Build.VERSION.SDK_INT < 19) return;
    applyTranslucentFlags();
  }

  @TargetApi(19)
  private void applyTranslucentFlags() {
    // On Lollipop and above, the window draws the bar backgrounds itself with a transparent status
    // bar and a translucent navigation bar. On API 19 and 20 only the translucent status flag is
    // set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    } else {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  private void readShareEntity(Intent intent) {
    // shareEntity is left null when the extra is absent; onCreate checks for that.
    shareEntity = intent.getParcelableExtra("share_lyg_entity");
  }

  /**
   * 分享平台
   */
  private void dispatchPlatform(int selectedPlatform) {
    // Stores the chosen code on the entity as its type string, for example 4 becomes "4", before
    // any platform work. A code not covered by the cases below only changes the type.
    if (null == shareEntity) return;
    shareEntity.setType(ValueOf.toString(selectedPlatform));

    switch (selectedPlatform) {
      case 1:
      case 2:
        // The loading dialog stays until a result callback or another path calls finish, which
        // dismisses it.
        showLoading();
        ShareHelper.shareToWeChat(this, handler, shareEntity, selectedPlatform, shareListener);
        EventBus.getDefault().post(new FilterClassEvent(false));
        break;
      case 3:
        shareToSina();
        EventBus.getDefault().post(new FilterClassEvent(false));
        break;
      case 4:
        // One listener serves both QQ and Qzone, so onActivityResult can route either result to
        // it.
        if (qqListener == null) {
          qqListener = new QqShareListener();
        }
        showLoading();
        ShareHelper.shareToQq(this,handler,shareEntity,qqListener);
        EventBus.getDefault().post(new FilterClassEvent(false));
        break;
      case 5:
        if (qqListener == null) {
          qqListener = new QqShareListener();
        }
        showLoading();
        ShareHelper.shareToQzone(this, handler, shareEntity, qqListener);
        EventBus.getDefault().post(new FilterClassEvent(false));
        break;
      case 6:
        // The in-app friend share shows no loading and closes the sheet at once. As the last case
        // it needs no break.
        ShareHelper.shareToFriend(this, shareEntity,shareListener);
        finish();
    }
  }

  /**
   * Shorthand for a loading dialog the user can cancel.
   */
  public void showLoading() {
    showLoadingDialog(true);
  }

  /**
   * Posts to the UI thread, so it is safe to call from SDK callbacks. Any existing dialog is
   * dismissed first, so at most one is referenced. canceled controls both outside-tap and back-key
   * cancelling. Exceptions, such as a window already gone, are printed and swallowed.
   */
  public void showLoadingDialog(final boolean canceled) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          if (ShareActivity.this.loadingDialog != null) {
            ShareActivity.this.loadingDialog.dismiss();
            ShareActivity.this.loadingDialog = null;
          }
          ShareActivity.this.loadingDialog = new LoadingDialog(ShareActivity.this);
          ShareActivity.this.loadingDialog.setOutsideCancel(canceled);
          ShareActivity.this.loadingDialog.setCancelable(canceled);
          ShareActivity.this.loadingDialog.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Runs on the calling thread. It clears the reference even when dismiss throws, so later calls
   * skip the broken dialog.
   */
  public void dismissLoadingDialog() {
    try {
      if (loadingDialog != null) {
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    } catch (Exception e) {
      loadingDialog = null;
      LogUtils.e(e.getMessage());
    }

  }

  /**
   * Runs only on the sheet path. Report, block and cancel clicks go to onClick through this
   * activity as listener.
   */
  private void initViews() {
    rootLayout = (FrameLayout) findViewById(R.id.share_rootview);
    shareLayout = (LinearLayout) findViewById(R.id.share_layout);
    recyclerView = (RecyclerView) findViewById(R.id.share_recycler);
    extRow = (LinearLayout) findViewById(R.id.ext_row);
    reportButton = (LinearLayout) findViewById(R.id.report);
    blockButton = (LinearLayout) findViewById(R.id.block);
    blockText = (TextView) findViewById(R.id.block_text);
    cancelButton = (TextView) findViewById(R.id.cancel);
    reportButton.setOnClickListener(this);
    blockButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    // The report/block row is shown only for the user-homepage share type when the entity allows
    // it. The block label picks one of two strings by the current block state.
    if (shareEntity != null && "用户主页".equals(shareEntity.getShareType()) && shareEntity.isHasReportBlock()) {
      extRow.setVisibility(View.VISIBLE);
      String text = ResUtil.getString(shareEntity.isInBlock() ? R.string.a_2252 : R.string.a_0298);
      blockText.setText(text);
    }
    final List<ShareItem> items = buildShareItems();
    WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    final int padding = ResUtil.getDimens(this, R.dimen.lyg_padding_1);
    // Every item gets a right gap of 36×padding. The first item also gets a left gap of
    // 24×padding, and the last item's right gap becomes 24×padding. Example with padding 2: 72
    // between items, 48 at each edge. With a single item, only the first branch matches, so its
    // right gap stays 72.
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.right = padding * 36;
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.left = padding * 24;
        } else if (parent.getChildAdapterPosition(view) == items.size() - 1) {
          outRect.right = padding * 24;
        }
      }
    });

    itemAdapter = new ShareItemAdapter(items);
    itemAdapter.bindToRecyclerView(recyclerView);
    // Giving the sheet a click listener makes it take the touches inside it. That way only touches
    // outside the sheet reach the root's touch listener.
    shareLayout.setOnClickListener(this);
    // The root finishes on the first touch event it receives, including the down event, so any tap
    // outside the sheet closes it.
    rootLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
          finish();
          return true;
      }
    });
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    if (R.id.report == v.getId()) {
      setResult(1111);
      finish();
    } else if (R.id.block == v.getId()) {
      setResult(2222);
      finish();
    } else if (R.id.cancel == v.getId()) {
      setResult(0);
      finish();
    }
  }

  /**
   * shareFlag rises only when an item is added, so flags run from 0 in display order. Example:
   * logged out, no custom entry, not a file type, with a share URL gives WeChat friend 0, moments
   * 1, QQ 2, Qzone 3, Weibo 4, copy link 5.
   */
  private List<ShareItem> buildShareItems() {
    List<ShareItem> data = new ArrayList<>();
    int shareFlag = 0;
    // The in-app friend entry needs a logged-in user and a click type other than 19 or 21.
    if (UserStore.isLoggedIn() && shareEntity.getClick_type() != 19 && shareEntity.getClick_type() != 21) {
      data.add(createShareItem(shareFlag++, BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(), R.drawable.icon_share_evmebex), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.share_friend), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(shareListener==null){
          }else {
            shareListener.shareClick();
          }
          dispatchPlatform(6);
        }
      }));
    }
    // The custom entry appears only when logo, title and URL are all non-empty. Its tap calls
    // ShareHelper.reportShare and does not finish the activity here.
    if (!StringUtils.isEmpty(shareEntity.getCustomLogo()) && !StringUtils.isEmpty(shareEntity.getCustomTitle()) && !StringUtils.isEmpty(shareEntity.getCustomUrl())) {
      View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(shareListener==null){

            }else {
              shareListener.shareClick();
            }
          showLoading();
          ShareHelper.reportShare(ShareActivity.this, shareEntity);
        }
      };
      // Uses the logo-string overload, so this item has no bitmap.
      data.add(createShareItem(shareFlag++, shareEntity.getCustomLogo(), shareEntity.getCustomTitle(), listener));
    }
    data.add(createShareItem(shareFlag++, BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(), R.drawable.ssdk_oks_classic_wechat),
        ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0266),//微信好友
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if(shareListener==null){
              }else {
                shareListener.shareClick();
              }
              dispatchPlatform(2);
          }
        }));
    data.add(createShareItem(shareFlag++, BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(), R.drawable.ssdk_oks_classic_wechatmoments),
        ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1102),//朋友圈
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if(shareListener==null){
              }else {
                shareListener.shareClick();
              }
              dispatchPlatform(1);
          }
        }));
    data.add(createShareItem(shareFlag++, BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(), R.drawable.ssdk_oks_classic_qq),
        ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1119),//QQ好友
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if(shareListener==null){
              }else {
                shareListener.shareClick();
              }
              dispatchPlatform(4);
          }
        }));
    data.add(createShareItem(shareFlag++, BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(), R.drawable.ssdk_oks_classic_qzone),
        ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1101),//QQ空间
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if(shareListener==null){

              }else {
                shareListener.shareClick();
              }
              dispatchPlatform(5);
          }
        }));
    data.add(createShareItem(shareFlag++, BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(), R.drawable.ssdk_oks_classic_sinaweibo),
        ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1099),//微博
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if(shareListener==null){

              }else {
                shareListener.shareClick();
              }
              dispatchPlatform(3);
          }
        }));

    // File-type shares get a save-picture entry unless the click type is 19. Other shares get a
    // copy-link entry only when the share URL is non-empty.
    if (ShareHelper.isFileShareType(shareEntity.getClick_type())) {
      if (shareEntity.getClick_type() != 19) {
        data.add(createShareItem(shareFlag++, BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(), R.drawable.logo_save_pic),
            ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1960), new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  if(shareListener==null){

                  }else {
                    shareListener.shareClick();
                  }
                showLoading();
                ShareHelper.saveSharePic(ShareActivity.this, shareEntity);
                finish();
              }
            }));
      }
    } else {
      if (!StringUtils.isEmptyOrNullStr(shareEntity.getShare_url())) {
        data.add(createShareItem(shareFlag++, BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(), R.drawable.logo_copy),
            ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0556), new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  if(shareListener==null){

                  }else {
                    shareListener.shareClick();
                  }
                ShareHelper.copyShareLink(ShareActivity.this, shareEntity);
                finish();
              }
            }));
      }
    }
    return data;
  }

  /**
   * Bitmap variant: logo stays null. The string variant below leaves bitmap null instead.
   */
  public ShareItem createShareItem(int flag, Bitmap bitmap, String title, View.OnClickListener onClickListener) {
    ShareItem shareItem = new ShareItem();
    shareItem.title = title;
    shareItem.bitmap = bitmap;
    shareItem.flag = flag;
    shareItem.onClickListener = onClickListener;
    return shareItem;
  }

  public ShareItem createShareItem(int flag, String logo, String title, View.OnClickListener onClickListener) {
    ShareItem shareItem = new ShareItem();
    shareItem.title = title;
    shareItem.logo = logo;
    shareItem.flag = flag;
    shareItem.onClickListener = onClickListener;
    return shareItem;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only these request codes, and only once a QQ listener exists, are handed to the Tencent SDK.
    // Other results get only the base handling.
    if (qqListener != null && (requestCode == 10103 || requestCode == 10104 || requestCode == 11101 || requestCode == 10102)) {
      Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }
  }

  /**
   * The SDK is installed and a new handler created on each Weibo share. The result then arrives
   * through onNewIntent.
   */
  private void shareToSina() {
    showLoading();
    installSinaSdk();
    ShareHelper.shareToWeibo(this, shareEntity, weiboHandler);
  }

  private void installSinaSdk() {
    WbSdk.install(this, new AuthInfo(this, AppMaster.getInstance().getSinaAppKey(), AppMaster.getInstance().getSinaRedirectUrl(), sinaScope));
    weiboHandler = new WbShareHandler(this);
    weiboHandler.registerApp(); // 将应用注册到微博客户端
    // The 0xff prefix makes the progress color fully opaque.
    weiboHandler.setProgressColor(0xff33b5e5);
  }

  @Override
  public void onBackPressed() {
    // The cancel toast is shown only if a Weibo share was started.
    super.onBackPressed();
    if (weiboHandler != null) {
      ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1072);//分享取消
    }
  }

  @Override
  public void finish() {
    dismissLoadingDialog();
    super.finish();
    overridePendingTransition(R.anim.push_no_anim, R.anim.push_bottom_out);
  }

  @Override
  protected void onDestroy() {
    // Clearing the statics stops them from holding this activity or a stale listener into the next
    // launch.
    super.onDestroy();
    handler.removeCallbacksAndMessages(null);
    ShareHelper.releaseWeChatApi();
    shareListener = null;
    weiboHandler = null;
    qqListener = null;
    instance = null;
  }

  private void requestStoragePermission() {
    RxPermissions rxPermissions = new RxPermissions(this);
    // Asks for each permission in turn. The consumer ignores every answer, so sharing goes on
    // whether or not access is granted.
    rxPermissions.requestEach(
        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(new Consumer<Permission>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull Permission permission) throws Exception {
          }
        });

  }

  /**
   * Turns Weibo SDK outcomes into a toast and a finish. Only success reports back to the listener.
   */
  class WeiboShareCallback implements WbShareCallback {
    @Override
    public void onWbShareSuccess() {
      ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_0382);//分享成功
      String var ="";
      // Prefers the Weibo-specific JS parameter and falls back to the generic one. The listener is
      // called only when the chosen value is non-empty and a listener is set.
      if(StringUtils.isEmptyOrNullStr(shareEntity.getJsParam_sina())){
        var = shareEntity.getJsParam();
      }else {
        var = shareEntity.getJsParam_sina();
      }
        if(!StringUtils.isEmpty(var)&&shareListener!=null){
          shareListener.onShareCallback(var,shareEntity);
        }
      finish();
    }

    @Override
    public void onWbShareCancel() {
      ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1072);//分享取消
      finish();
    }

    @Override
    public void onWbShareFail() {
      ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1075);//分享失败
      finish();
    }
  }

  /**
   * Handles results for both QQ and Qzone.
   */
  class QqShareListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
      ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_0382);//分享成功
      String var ="";
      // The platform comes from the entity, not from the code given to dispatchPlatform. Any value
      // other than 4 or 5 leaves var empty, so the listener is not called.
      int platform = currentPlatform();
      if(platform== 4){
        if(StringUtils.isEmptyOrNullStr(shareEntity.getJsParam_qq())){
          var = shareEntity.getJsParam();
        }else {
          var = shareEntity.getJsParam_qq();
        }
      }else if(platform==5){
        if(StringUtils.isEmptyOrNullStr(shareEntity.getJsParam_qzone())){
          var = shareEntity.getJsParam();
        }else {
          var = shareEntity.getJsParam_qzone();
        }
      }
        if(!StringUtils.isEmpty(var)&&shareListener!=null){
          shareListener.onShareCallback(var,shareEntity);
        }
      finish();
    }

    @Override
    public void onError(UiError e) {
      ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1075);//分享失败
      finish();
    }

    @Override
    public void onCancel() {
      ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1072);//分享取消
      finish();
    }
  }
}
