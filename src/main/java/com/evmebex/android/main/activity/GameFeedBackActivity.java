/*
 * A feedback form screen: the user types text of at least ten characters, adds up to four pictures
 * and an optional contact, and submits. Submitting first uploads any chosen pictures through
 * OssAsyncService, then sends the text, contact, JSON list of uploaded URLs and decoded source tag
 * through UserProfileModel. The other path, contacting support, fetches a fixed user's profile,
 * stores it as a stranger, writes a local incoming chat message and opens a single chat. UI
 * updates from callbacks go through feedbackHandler; the nested adapter renders the picture grid
 * from the shared selectedImages list, and picker and preview results come back through
 * onActivityResult.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.entity.SysConfigEntity;
import com.evmebex.android.main.model.MainModel;
import com.evmebex.android.main.sysconfig.SysConfigSubscriber;
import com.evmebex.android.me.model.UserInfoAndGameModel;
import com.evmebex.android.me.model.UserProfileModel;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.StrangerEntity;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.greendao.model.UserMarkInfoModel;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.constant.PayloadType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.image.ImageLoader3;
import com.evmebex.img.preview.PreviewBuilder;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.oss.oss.OssUploadManager;
import com.evmebex.widgets.ExpandGridView;
import com.evmebex.widgets.TitleBarWhite;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameFeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText contentEdit;
    private EditText contactEdit;
    private TextView sizeText;
    private ExpandGridView imageGrid;
    private ImageGridAdapter imageAdapter;
    private TextView imageCountText;
    private LinearLayout contactLayout;
    private CommonDialog dialog;
    /**
     * Local paths of the chosen pictures; the grid, the counter label, the picker limit and the
     * upload all read this same list.
     */
    private ArrayList<String> selectedImages;
    /**
     * Main-thread handler: codeTwo messages update the character counter and codeOne messages show
     * a toast; it is set to null in onDestroy, so senders check it first.
     */
    private Handler feedbackHandler;
    /**
     * codeOne and codeTwo are handler message kinds; codeFour and codeFive are the request codes
     * for the preview and picture picker screens.
     */
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private final int codeFour = 4;
    private final int codeFive = 5;
    private OssAsyncService ossService;
    private ApiObserver feedbackRequest;
    private ApiObserver customerChatRequest;//获取客服信息请求
    /**
     * Time in milliseconds of the last submit that passed the validity checks; used to ignore
     * repeat taps within four seconds.
     */
    private long lastSubmitTime = 0;
    /**
     * Only used in the counter label text, as the denominator after the current length.
     */
    private final int maxTextLength = 200;
    /**
     * Read by the text watcher to keep the submit text highlighted; only cleared here, in finish.
     */
    private boolean submitEnabled = false;
    /**
     * Raw value of the "feed_from" intent extra; it is URL-decoded only when feedback is sent.
     */
    private String fromSource = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A user who is not logged in is sent to login and this screen closes before the image
        // list and handler are created.
        if (!UserRelationHelper.isLoggedIn()) {
            UserRelationHelper.openLogin(this);
            finish();
            return;
        }

        fromSource = getIntent().getStringExtra("feed_from");

        selectedImages = new ArrayList<String>();

        initHandler();
    }

    private void initHandler() {
        feedbackHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg == null) {
                    return false;
                }

                // The counter text arrives as msg.obj, already a string of the current length, for
                // example "12" becomes "12/200".
                if (msg.what == codeTwo) {
                    if (msg.obj != null) {
                        sizeText.setText(msg.obj.toString() + "/" + maxTextLength);
                    }
                } else if (msg.what == codeOne) {
                    if (msg.obj != null) {
                        ToastUtil.showToast(GameFeedBackActivity.this, msg.obj.toString());
                    }
                } else if (msg.what == codeThree) {
                } else if (msg.what == codeFour) {
                }

                // Returning false leaves the message unmarked as handled.
                return false;
            }
        });
    }

    @Override
    protected void initViews() {
        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        super.setTitleBar(titleBar);
        // The right title text acts as the submit button; the left action only calls returnFalse.
        setTitleBarWithRight(getString(R.string.a_1348), getString(R.string.a_1049), () -> returnFalse(), v -> onSubmitClick(v));
    }

    private void onSubmitClick(View view) {
        submitFeedback();
    }

    @Override
    protected void initData() {
        contentEdit = (EditText) findViewById(R.id.feedback_edittext);
        sizeText = (TextView) findViewById(R.id.curr_max_size_text);
        // Counters start empty: 0 characters and 0 of 4 pictures.
        sizeText.setText("0/" + maxTextLength);
        imageGrid = (ExpandGridView) findViewById(R.id.feed_gridview);
        imageCountText = (TextView) findViewById(R.id.curr_max_image_text);
        imageCountText.setText("0/4");
        contactLayout = (LinearLayout) findViewById(R.id.lianxikefu);
        contactLayout.setOnClickListener(this);
        contactEdit = (EditText) findViewById(R.id.contactEdit);
        contentEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The submit text turns highlighted while there is text, or while submitEnabled is
                // set. The counter updates through feedbackHandler only in that branch.
                if ((s != null && !StringUtils.isEmpty(s.toString())) || submitEnabled) {
                    String content = s.toString();
                    titleBar.setRightTextColor(Color.parseColor("#00cca8"));
                    if (content != null && feedbackHandler != null) {
                        // The length is sent as a string so the handler can append "/200"; for
                        // example 15 typed characters show "15/200".
                        feedbackHandler.obtainMessage(codeTwo, "" + content.length()).sendToTarget();
                    }
                } else {
                    // With no text the submit text falls back to the unavailable color, but the
                    // counter is not reset through the handler in this branch.
                    titleBar.setRightTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.button_text_unavaiable));
                }
            }


            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // The adapter starts with no image list, so the grid shows only the add tile until a
        // picker or preview result arrives.
        imageAdapter = new ImageGridAdapter(GameFeedBackActivity.this, null);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // codeFour comes back from the preview screen and codeFive from the picture picker.
        switch (requestCode) {
            case codeFour:
                //preview select
                if (resultCode == RESULT_OK) {
                    // The preview screen returns the full remaining list under "multi_images",
                    // which replaces selectedImages rather than being merged.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // When the bundle is missing, the current list and counter stay as they
                        // were.
                        selectedImages = bundle.getStringArrayList("multi_images");
                    }
                    imageAdapter.setImages(selectedImages);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            imageAdapter.notifyDataSetChanged();
                            if (selectedImages != null) {
                                // For example, deleting one of three pictures in preview sets the
                                // label to "2/4".
                                imageCountText.setText(selectedImages.size() + "/4");
                            } else {
                                imageCountText.setText("0/4");
                            }
                        }
                    });
                }
                break;
            case codeFive:
                //picture select
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (null != result && !result.isEmpty()) {
                        for (LocalMedia media : result) {
                            // Picked items are appended to the existing list, using the compressed
                            // file path when the picker produced one.
                            selectedImages.add(media.isCompressed() ? media.getCompressPath() : media.getPath());
                        }
                    }
                    imageAdapter.setImages(selectedImages);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            imageAdapter.notifyDataSetChanged();
                            if (selectedImages != null) {
                                imageCountText.setText(selectedImages.size() + "/4");
                            } else {
                                imageCountText.setText("0/4");
                            }
                        }
                    });
                }
                break;
            default:
                // Any other request code rebuilds the views and a new adapter with no image list,
                // so the grid shows only the add tile until the next picker or preview result.
                initData();
                break;
        }
    }

    public void finish() {
        super.finish();
        // Clears the flag so the text watcher no longer forces the highlighted submit color.
        submitEnabled = false;
    }

    @Override
    protected void onDestroy() {
        if (feedbackHandler != null) {
            // Pending counter or toast messages are dropped so none run against a destroyed
            // screen.
            feedbackHandler.removeCallbacksAndMessages(null);
            feedbackHandler = null;
        }

        if (ossService != null) {
            // A running picture upload is cancelled so its callback cannot start a feedback
            // request after the screen is gone.
            ossService.cancle();
            ossService = null;
        }

        if (feedbackRequest != null) {
            feedbackRequest.dispose();
            feedbackRequest = null;
        }

        if (customerChatRequest != null) {
            customerChatRequest.dispose();
            customerChatRequest = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.txt_title_right:
                submitFeedback();
                break;
            case R.id.lianxikefu:
                openContactService();
                break;
        }
    }

    /**
     * Returns true when there is either some feedback text or at least one chosen picture, false
     * when both are empty.
     */
    private boolean requestPhonePermission() {
        String content = null;
        if (contentEdit.getText() != null) {
            content = contentEdit.getText().toString();
        }

        if (StringUtils.isEmpty(content) && (selectedImages == null || selectedImages.size() == 0)) {
            return false;
        }
        return true;
    }


    private void submitFeedback() {

        // Feedback under ten characters is rejected with a toast before any other check.
        if (contentEdit.getText().length() < 10) {
            ToastUtil.showToast(this, getString(R.string.a_1354));
            return;
        }

        if (!requestPhonePermission()) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Taps within 4000 ms of the last accepted one are ignored silently: a submit at 10000 ms
        // followed by one at 12000 ms gives 2000 < 4000, so the second does nothing.
        if ((currentTime - lastSubmitTime) < 4000) {
            return;
        }

        // The time is recorded before the network check, so an offline attempt also starts the
        // four-second window.
        lastSubmitTime = currentTime;

        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0210));
            return;
        }

        dismissLoading();
        // Any earlier upload still running is cancelled so only one upload can call sendFeedback.
        if (ossService != null) {
            ossService.cancle();
            ossService = null;
        }
        if (selectedImages != null && selectedImages.size() > 0) {
            ossService = new OssAsyncService(AppMaster.getInstance().getAppContext());
            ossService.setUploadManger(OssUploadManager.getOssUploadManager());
            // Uploads every chosen local path; the callback below receives the resulting URL list.
            ossService.setParams("evmebex-img", "feed", selectedImages);
            ossService.setCompletedCallback(new IOSSCompletedCallback() {

                @Override
                public void onSuccess(String url) {
                }

                @Override
                public void onSuccess(ArrayList<String> urls) {
                    JSONArray jsonArray = new JSONArray();
                    // With a null or empty URL list the image field is sent as the empty JSON
                    // array string "[]".
                    if (null != urls && urls.size() > 0) {
                        for (int i = 0, size = urls.size(); i < size; i++) {
                            jsonArray.add(urls.get(i));
                        }
                    }
                    sendFeedback(contentEdit.getText().toString(), contactEdit.getText().toString(), jsonArray.toJSONString(), fromSource);
                }

                @Override
                public void onFailure(String failReason, String eTag, String url) {
                    // A failed upload stops here and no feedback request is sent; the user can tap
                    // submit again after the four-second window.
                    dismissLoading();
                }
            });
            ossService.start();

        } else {
            // Without pictures the image field is an empty string instead of a JSON array.
            sendFeedback(contentEdit.getText().toString(), contactEdit.getText().toString(), "", fromSource);
        }

    }

    private void sendFeedback(String content, String phone, String img, String fromSource) {
        String encodeoutput = fromSource;
        try {
            // The source tag arrives URL-encoded; if UTF-8 is reported unsupported the raw value
            // is sent unchanged.
            encodeoutput = URLDecoder.decode(fromSource, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        if (feedbackRequest != null) {
            // An earlier feedback request still in flight is disposed so only the newest one can
            // report success or error.
            feedbackRequest.dispose();
            feedbackRequest = null;
        }
        feedbackRequest = new ApiObserver<>(null, new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object data) {
                if (feedbackHandler != null) {
                    // The success toast is posted through the handler before the screen closes.
                    feedbackHandler.obtainMessage(codeOne, getResources().getString(R.string.a_0307)).sendToTarget();
                }
                finish();

            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException error) {
                dismissLoading();
                ToastUtil.showToast(error.getErrorMsg());
            }
        });
        new UserProfileModel().sendFeedback(UserStore.getHxUserId(), UserStore.getHxUserToken(), content, phone, img, encodeoutput, feedbackRequest);
    }

    private void openContactService() {
        // With nothing entered the chat opens at once; otherwise a confirmation dialog appears
        // first, since the typed feedback is not sent by this path.
        if (contentEdit.getText().length() == 0 && contactEdit.getText().length() == 0 && (selectedImages == null || selectedImages.isEmpty())) {
            openCustomerChat();
        } else {
            dialog = new CommonDialog.Builder(this).setMessage(getResources().getString(R.string.a_1367)).setPositiveButton(getResources().getString(R.string.a_1366),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The dialog is dismissed before the chat request starts; the negative
                            // button only dismisses and keeps the form as it is.
                            openCustomerChat();
                        }
                    }).setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }).show();
        }
    }

    private void openCustomerChat() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getResources().getString(R.string.a_0210));
            return;
        }
        if (!isLoadingShowing()) {
            // A cancelable loading indicator covers the profile fetch; it is dismissed by the chat
            // paths below or when no profile comes back.
            showCancelableLoading();
        }
        if (customerChatRequest == null) {
            // The observer is created once and reused; on later taps the earlier subscription is
            // disposed before the same observer is passed to a new fetch.
            customerChatRequest = new ApiObserver<>(null, new ApiObserver.NextListener() {
                @Override
                public void observerOnNext(Object data) {
                    handleUserInfo((V2UserInfoAndGameInfoListModle) data);
                }

                /**
                 * 跳转或处理搜完用户的信息
                 */
                public void handleUserInfo(V2UserInfoAndGameInfoListModle mV2UserInfoAndGameInfoListModle) {
                    if (mV2UserInfoAndGameInfoListModle != null) {
                        UserInfoBean userInfoBean = mV2UserInfoAndGameInfoListModle.getUserinfo();
                        StrangerEntity strangerEntity = new StrangerEntity();
                        strangerEntity.setUserId(userInfoBean.getUser_id());
                        strangerEntity.setNickName(userInfoBean.getUsername());
                        strangerEntity.setUpdate_time(userInfoBean.getUpdate_time());
                        List<UserMarkInfoModel> infoModels = userInfoBean.getMark();
                        // The stranger is saved with an empty tag, then TagHelper assigns a tag to
                        // the stored entity before the chat opens.
                        strangerEntity.setTag("");
                        DaoFactory.getStrangerDao().insertStranger(strangerEntity);
                        TagHelper.addStrangerTag(strangerEntity);
                        openStrangerChat(strangerEntity, infoModels);
                    } else {
                        dismissLoading();
                    }
                }
            }, new ApiObserver.ErrorCallback() {
                @Override
                public void observerOnError(ApiException error) {
                    // Shows the server's error text, or a generic string when no error object is
                    // given.
                    ToastUtil.showToast(error != null ? error.getErrorMsg() : getString(R.string.a_0004));
                }
            });
        } else {
            customerChatRequest.dispose();
        }
        // Fetches the profile of one fixed user id with the current user's id and token; the
        // result reaches handleUserInfo above.
        UserInfoAndGameModel.getInstance().fetchUserGameInfo(this, UserStore.getHxUserId(), UserStore.getHxUserToken(), "1992031", customerChatRequest);
    }

    /**
     * 打开与客服的单聊页面<br/>
     */
    public void openStrangerChat(final StrangerEntity strangerEntity, final List<UserMarkInfoModel> markList) {
        // The application's device token becomes the text of the local message written before the
        // chat opens.
        String deviceToken = MyApplication.getInstance().getDeviceToken();
        if (StringUtils.isEmptyOrNullStr(deviceToken)) {
            // With no token yet, system config is fetched first; the chat still opens after that
            // even if the token is still empty, only the local message is skipped.
            MainModel.getInstance().fetchSysConfig(new SysConfigSubscriber() {
                @Override
                public void onNext(SysConfigEntity t) {
                    handleConfig(t);
                }

                @Override
                public void handleConfig(SysConfigEntity configEntity) {
                    // The parent handler runs first because the token is read again only after it
                    // returns.
                    super.handleConfig(configEntity);
                    if (!StringUtils.isEmptyOrNullStr(MyApplication.getInstance().getDeviceToken())) {
                        sendMarkMessage(strangerEntity, markList, MyApplication.getInstance().getDeviceToken());
                    }
                    SingleChatActivity.startChat(GameFeedBackActivity.this, strangerEntity.getUserId(), ChatConsts.ChatType.Stranger);
                    dismissLoading();
                }
            });
        } else {
            sendMarkMessage(strangerEntity, markList, deviceToken);
            SingleChatActivity.startChat(GameFeedBackActivity.this, strangerEntity.getUserId(), ChatConsts.ChatType.Stranger);
            dismissLoading();
        }
    }

    public void sendMarkMessage(final StrangerEntity entity, final List<UserMarkInfoModel> markList, final String content) {
        // Nothing is stored when the text is null or empty.
        if (StringUtils.isEmptyOrNullStr(content)) {
            return;
        }
        // The extension map carries the stranger's display data (name, marks, icons, update time)
        // in the message's ext JSON.
        Map<String, Object> extFields = new HashMap<>();
        extFields.put("gouhao", entity.getGouhao());
        extFields.put("game_icons", entity.getGame_icons());
        org.json.JSONArray markJsonArray = GameFeedBackActivity.marksToJsonArray(markList);
        // Marks go in as the list form of the "color::text" array built by marksToJsonArray.
        extFields.put("marks", IMUtil.jsonArrayToList(markJsonArray));
        extFields.put("username", entity.getNickName());
        extFields.put("ut", entity.getUpdate_time());

        String title = entity.getNickName() + ":" + content;
        // The push title is capped at 80 characters: a 90-character "name:text" keeps its first 77
        // characters plus "...".
        if (title.length() > 77) {
            title = title.substring(0, 77) + "...";
        }
        // Any failure while attaching the push title is swallowed so the message is still saved
        // without it.
        try {
            JSONObject apnsObj = new JSONObject();
            extFields.put("em_apns_ext", apnsObj.put("em_push_title", title));
        } catch (Throwable e) {
        }

        long timestamp = System.currentTimeMillis();
        // The message id is the MD5 of time, message type value, both user ids and the text, so
        // the same text sent in the same millisecond gives the same id.
        String messageUuid = MD5Util.getMD5String(timestamp + "-" + MessageType.Private.getValue() + ":" + UserStore.getHxUserId() + ":" + entity.getUserId() + "-" + content);
        ChatContentMessage chatContentMessage = new ChatContentMessage();
        chatContentMessage.setContent(content);
        chatContentMessage.setContentType(1);
        chatContentMessage.setStatus(ChatContentMessage.ChatMessageStatus.Unacked);
        // The message is stored as received from the stranger: the sender is the fetched user and
        // the receiver is the current user.
        chatContentMessage.setDirect(ChatContentMessage.ChatMessageDirect.Receive);
        chatContentMessage.setExt(JSON.toJSONString(extFields));
        chatContentMessage.setUuid(messageUuid);
        // Conversation ids take the form "type:currentUserId:otherUserId", matching the ids used
        // in the uuid.
        chatContentMessage.setConversationId(MessageType.Private.getValue() + ":" + UserStore.getHxUserId() + ":" + entity.getUserId());
        chatContentMessage.setMessageType(MessageType.Private);
        chatContentMessage.setPayloadType(PayloadType.JSON);
        // Both user ids must be numeric strings, otherwise Long parsing throws
        // NumberFormatException.
        chatContentMessage.setReceiverId(Long.parseLong(UserStore.getHxUserId()));
        chatContentMessage.setTimestamp(timestamp);
        chatContentMessage.setSenderId(Long.valueOf(entity.getUserId()));
        MessageStore.saveContentMessage(chatContentMessage, true);
    }

    /**
     * Turns each mark into "color::text"; null entries and marks with an empty color or empty text
     * are skipped, and a null or empty list gives an empty array. For example, color "#ff0000" and
     * text "VIP" give "#ff0000::VIP".
     */
    public static org.json.JSONArray marksToJsonArray(List<UserMarkInfoModel> marks) {
        org.json.JSONArray markJsonArray = new org.json.JSONArray();

        if (null != marks && marks.size() > 0) {
            for (int i = 0, size = marks.size(); i < size; i++) {
                UserMarkInfoModel markInfoModel = marks.get(i);
                if (markInfoModel != null) {
                    String color = marks.get(i).getColor();
                    String text = marks.get(i).getText();
                    if (!StringUtils.isEmpty(color) && !StringUtils.isEmpty(text)) {
                        markJsonArray.put(color + "::" + text);
                    }
                }
            }
        }
        return markJsonArray;
    }

    /**
     * Renders up to four picture cells plus one trailing add tile, which opens the picker; picture
     * cells open the preview.
     */
    private class ImageGridAdapter extends BaseAdapter {
        private GameFeedBackActivity activity;
        private ArrayList<String> images;

        public ImageGridAdapter(GameFeedBackActivity activity, ArrayList<String> imgList) {
            super();
            this.activity = activity;
            this.images = imgList;
        }

        public void setImages(ArrayList<String> imgList) {
            this.images = imgList;
        }

        /**
         * With fewer than four images one extra cell is the add tile: two images give 3 cells. At
         * four or more exactly four cells show and the add tile disappears; a null list shows only
         * the add tile.
         */
        public int getCount() {
            if (this.images != null) {
                if (this.images.size() >= 4) {
                    return 4;
                } else {
                    return this.images.size() + 1;
                }
            }
            return 1;
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end of the list return "", which getView treats as the add tile.
            if (this.images != null && position < this.images.size()) {
                return this.images.get(position);
            }
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();
            String imagePath = "";
            if (getItem(position) != null) {
                imagePath = getItem(position).toString();
            }
            // A new row is inflated for every call, so convertView is never reused and the holder
            // is only attached as a tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_round_angle_image, null);
            holder.imageView = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
            if (StringUtils.isEmpty(imagePath)) {
                holder.imageView.setImageResource(R.drawable.icon_add_image);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureSelector.create(GameFeedBackActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(4 - selectedImages.size())
                                .compress(true)
                                .compressMaxKB(100)
                                .selectionMode(2)
                                .forResult(codeFive);
                    }
                });
            } else {
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Preview opens on the tapped picture; its result returns under request
                        // code codeFour with the edited list.
                        PreviewBuilder.from(GameFeedBackActivity.this).setMode(0).setImagePaths(images, position).startForResult(codeFour);
                    }
                });
                // The number 120 is passed to the loader as the display size argument for the
                // thumbnail.
                ImageLoader3.getInstance().display(imagePath, holder.imageView, 120);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Callback for the left title action; it only returns false.
     */
    private static boolean returnFalse() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gamefeedback;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }
}
