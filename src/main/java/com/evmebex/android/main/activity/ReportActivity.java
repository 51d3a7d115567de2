/*
 * Collects a report made of a text of at least ten characters and one picked image. On submit it
 * uploads the image through OssAsyncService, then sends the text, target id, type and returned
 * image URL through UserProfileModel. The target id and type come from intent extras, and all UI
 * feedback (toasts, the image preview, the "n/140" counter) is posted to reportHandler, which
 * exists only when both are set. Submit runs from requestPhonePermission to the upload callback,
 * then sendReport and requestReport, and ends in ReportSuccessObserver or ReportErrorObserver.
 * onDestroy clears pending handler messages and cancels the upload and the request.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.model.UserProfileModel;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.base.config.UserStore;
import com.evmebex.image.bitmap.BitmapUtils;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.oss.oss.OssUploadManager;
import com.evmebex.widgets.TitleBarWhite;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message "what" codes for reportHandler: 1 shows obj as a toast, 2 loads imagePath into the
     * preview, 3 sets the character counter from obj.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private EditText reportEditText;
    private Handler reportHandler;
    private TextView currTextIndex;
    private ImageView reportImage;
    /**
     * Empty until filled from the REPORT_ID extra; while null or empty, onCreate skips creating
     * reportHandler.
     */
    private String reportId = "";
    /**
     * -1 means no REPORT_TYPE extra; like an empty id, it leaves reportHandler null.
     */
    private int reportType = -1;
    private OssAsyncService ossService;
    /**
     * Holds the current report call so a new submit or onDestroy can cancel it.
     */
    private ApiObserver reportRequest;
    /**
     * When true, a successful report hands REPORT_ID and REPORT_USER back to the caller through
     * setResult.
     */
    private boolean groupManageReport = false;
    private V2GroupMemberInfo reportUser;

    /**
     * Path of the picked image, the compressed copy when the picker compressed it; both the
     * preview and the upload read it.
     */
    private String imagePath;
    /**
     * Set true only in onActivityResult after a non-empty path arrives; isInputValid needs it as
     * well as an existing file.
     */
    private boolean hasImage=false;

    @Override
    public void setImmersiveStatusBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),false);
    }

    private void initHandler() {
        // Built in onCreate on the main thread, so this callback runs there; upload and network
        // callbacks post here to touch views.
        reportHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message == null) return false;
                switch (message.what) {
                    case typeOne:
                        if (message.obj != null) {
                            ToastUtil.showToast(message.obj.toString());
                        }
                        break;
                    case typeTwo:
                        if (reportImage != null) {
                            try {
                                reportImage.setImageBitmap(
                                        BitmapUtils.loadRotatedBitmap(imagePath));
                            } catch (Exception e) {
                            }
                        }
                        break;
                    case typeThree:
                        if (message.obj != null) {
                            // For example, obj "23" shows "23/140".
                            currTextIndex.setText(message.obj.toString() + "/140");
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are already set when the base class
        // setup runs.
        Bundle bundles = getIntent().getExtras();
        if (bundles != null) {
            reportType = bundles.getInt("REPORT_TYPE", -1);
            reportId = bundles.getString("REPORT_ID", "");
            reportUser = bundles.getParcelable("REPORT_USER");
            reportUser = bundles.getParcelable("REPORT_USER");
            groupManageReport = bundles.getBoolean("GROUP_MANAGE_REPORT", false);
        }
        super.onCreate(savedInstanceState);
        // With no id or no type the handler is never created. Every reportHandler use checks for null,
        // so toasts, the image preview and the counter then do nothing without crashing.
        if (reportId == null || "".equalsIgnoreCase(reportId)) {
            return;
        }
        if (reportType == -1) {
            return;
        }
        initHandler();
    }

    @Override
    protected void onDestroy() {
        hasImage=false;
        if (reportHandler != null) {
            // Dropping all pending messages keeps queued toasts or previews from touching views
            // after destroy; the null lets later callbacks skip posting.
            reportHandler.removeCallbacksAndMessages(null);
            reportHandler = null;
        }
        if (ossService != null) {
            // Stopping the upload keeps its callback from going on to sendReport after the screen
            // is gone.
            ossService.cancle();
            ossService = null;
        }
        if (reportRequest != null) {
            reportRequest.cancel();
            reportRequest = null;
        }
        super.onDestroy();
    }


    @Override
    protected void initViews() {
        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        super.setTitleBar(titleBar);
        // The right title-bar button submits through onSubmitClick, the same path as the
        // txt_title_right click in onClick.
        setTitleBarWithRight(getString(R.string.a_0302), getString(R.string.a_1049), null, v -> onSubmitClick(v));
    }

    private void onSubmitClick(View v) {
        requestPhonePermission();
    }

    @Override
    protected void initData() {
        reportImage = (ImageView) findViewById(R.id.report_image);
        // Tapping the image opens the gallery picker in onClick.
        reportImage.setOnClickListener(this);
        currTextIndex = (TextView) findViewById(R.id.curr_text_index);
        reportEditText = (EditText) findViewById(R.id.report_edittext);
        reportEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String text = s.toString();
                    if (text != null) {
                        if (reportHandler != null) {
                            // Each edit posts the new length as a string, and reportHandler turns it
                            // into the counter text.
                            reportHandler.obtainMessage(typeThree, "" + text.length()).sendToTarget();
                        }
                    }
                }
            }
        });
    }

    // Uploads the selected image; the report is sent once the upload succeeds
    private void requestPhonePermission(){
        // Without a network connection the toast is shown directly and no upload is started.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getResources().getString(R.string.a_0210));
            return;
        }
        ossService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        ossService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String url) {
                // Only a non-empty URL leads on to sendReport; input is checked there, after the
                // upload, not before it starts.
                if (!StringUtils.isEmpty(url)){
                    sendReport(url);
                }
            }

            @Override
            public void onFailure(String fileName, String error, String fileSize) {
                // If input is invalid, isInputValid has already posted its own toast and this
                // failure toast is skipped.
                if (!isInputValid())return;
                dismissLoading();
                if (reportHandler != null) {
                    reportHandler.obtainMessage(typeOne, getResources().getString(R.string.a_0073)).sendToTarget();
                }
            }

            @Override
            public void onSuccess(ArrayList<String> urls) {

            }
        });
        ossService.setUploadManger(OssUploadManager.getOssUploadManager());
        // imagePath is passed exactly as picked; checks on it run only in isInputValid once the
        // upload reports back.
        ossService.setParams("evmebex-img", "setting", imagePath);
        ossService.start();
    }

    private void sendReport(String url){
        if (!isInputValid()) return;
        String text = reportEditText.getText().toString();
        // Loading is dismissed before the request starts; both observers call dismissLoading again
        // when it ends.
        dismissLoading();
        requestReport(text, reportId, reportType,url);
    }

    /**
     * Checks run in order and stop at the first failure, posting only that toast. For example,
     * "abc" with an image fails the length check and shows a_0304.
     */
    private boolean isInputValid() {
        if (reportEditText == null) return false;
        CharSequence charSequence = reportEditText.getText();
        if (charSequence == null || charSequence.length() == 0) {
            if (reportHandler != null) {
                reportHandler.obtainMessage(typeOne, getResources().getString(R.string.a_0374)).sendToTarget();
            }
            return false;
        }
        String text = charSequence.toString();
        // Ten characters pass: "0123456789" has length 10, which is not below 10.
        if (text == null || text.equalsIgnoreCase("") || text.length() < 10) {
            if (reportHandler != null) {
                reportHandler.obtainMessage(typeOne, getResources().getString(R.string.a_0304)).sendToTarget();
            }
            return false;
        }
        if (TextUtils.isEmpty(imagePath)) {
            if (reportHandler != null) {
                reportHandler.obtainMessage(typeOne, getResources().getString(R.string.a_0375)).sendToTarget();
            }
            return false;
        }
        File file = new File(imagePath);
        // A path that was set but whose file no longer exists, or hasImage still false, gets the
        // same toast as no path.
        if(!hasImage||!file.exists()){
            if (reportHandler != null) {
                reportHandler.obtainMessage(typeOne, getResources().getString(R.string.a_0375)).sendToTarget();
            }
            return false;
        }
        return true;
    }

    /**
     * Cancels any earlier observer before replacing it, so reportRequest always holds the latest
     * call.
     */
    public synchronized void requestReport(String info, String id, int type,String url) {
        if (reportRequest != null) {
            reportRequest.cancel();
        }
        reportRequest = new ApiObserver<Object>(null,new ReportSuccessObserver(),new ReportErrorObserver());
        // Sends the stored Hx user id and token along with the text, target id, type and image
        // URL; the observer routes the result to the two inner classes.
        new UserProfileModel().reportContent(UserStore.getHxUserId(), UserStore.getHxUserToken(), info, id, type,url, reportRequest);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_left) {
            finish();
        } else if (id == R.id.report_image) {
            // Single selection with request code 1, which onActivityResult matches;
            // compressMaxKB(100) sets the picker's compression size.
            PictureSelector.create(ReportActivity.this).openGallery(PictureMimeType.ofImage()).compress(true)
                    .isCamera(true).compressMaxKB(100).isGif(true).selectionMode(1)
                    .forResult(1);
        } else if (id == R.id.txt_title_right) {
            // Same submit path as the title-bar button.
            requestPhonePermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (medias != null && !medias.isEmpty()) {
                // Only the first returned item is used.
                imagePath = medias.get(0).isCompressed() ? medias.get(0).getCompressPath() :
                        medias.get(0).getPath();
            }
            // If the picker returned no items, imagePath keeps its earlier value, so an earlier
            // pick still counts and the preview reloads it.
            if (!StringUtils.isEmpty(imagePath)) {
                hasImage=true;
                if (reportHandler != null) {
                    reportHandler.obtainMessage(typeTwo).sendToTarget();
                }
            } else {
                if (reportHandler != null) {
                    reportHandler.obtainMessage(typeOne, getResources().getString(R.string.a_0044)).sendToTarget();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    private class ReportSuccessObserver implements ApiObserver.NextListener<Object>{
        @Override
        public void observerOnNext(Object o) {
            // Shows the success toast, hands the id and user back in group-management mode, and
            // then finishes in every case.
            dismissLoading();
            if (reportHandler != null) {
                reportHandler.obtainMessage(typeOne, getResources().getString(R.string.a_0373)).sendToTarget();
            }
            if (groupManageReport && !StringUtils.isEmpty(reportId)) {
                Intent intent = new Intent();
                intent.putExtra("REPORT_ID", reportId);
                // The user is added only when the REPORT_USER extra held one.
                if (null != reportUser) {
                    intent.putExtra("REPORT_USER", reportUser);
                }
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    private class ReportErrorObserver implements ApiObserver.ErrorCallback{
        @Override
        public void observerOnError(ApiException error) {
            dismissLoading();
            // Shows the server's error message; the activity stays open so the report can be sent
            // again.
            ToastUtil.showToast(error.getErrorMsg());
        }
    }

}
