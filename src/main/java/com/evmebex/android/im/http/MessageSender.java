/*
 * Turns chat input (text, stickers, voice, pictures, shares, and personal, group and tag cards)
 * into IM payloads and sends them to one chat target, or stores them locally. Each public send
 * method runs an RxUtils.io task. Its doSth builds a Payload with a content type, a sub-type and a
 * JSON ext map from createAttributes, and its onNext hands the payload to sendMessage. sendMessage
 * either saves a picture or voice message locally and uploads its file, or sends it through
 * HttpExecutor. It reports saves, successes and failures to the shared MessageSenderListener.
 * recycle clears that listener and the adapter, so callbacks that arrive afterwards become no-ops.
 */
package com.evmebex.android.im.http;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.Tags;
import com.evmebex.android.helper.GroupAliasHelper;
import com.evmebex.android.helper.HighlightTextHelper;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.adapter.im.ChatMessageAdapter;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.FileType;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.vip.ChatBubble;
import com.evmebex.base.config.SessionState;
import com.evmebex.base.config.UserStore;
import com.evmebex.chat.constant.ChatConsts.ChatType;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage.Payload;
import com.evmebex.im.sdk.bean.FileMessageContent;
import com.evmebex.im.sdk.bean.ImageMessageContent;
import com.evmebex.im.sdk.bean.VoiceMessageContent;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.callback.IMTokenCallback;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.image.ImageLoader3;
import com.evmebex.image.bitmap.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance is bound to a single chat target and chat type for its whole life. Only groupTitle,
 * externalSend and adapter can be changed after construction, and each change affects only later
 * sends.
 */
public class MessageSender {
    private static final String TAG = MessageSender.class.getSimpleName();

    private Context context;
    private ChatType chatType;
    private MessageType messageType;
    private String chatTarget;
    /**
     * Passed to ObjectUploader for every upload. It may be null when the four-argument constructor
     * is used, and recycle sets it to null.
     */
    private ChatMessageAdapter adapter;
    /**
     * Every callback reads this field when it fires rather than when the send started, so a
     * listener removed by recycle stops receiving results even for sends already in flight.
     */
    private MessageSenderListener senderListener;
    /**
     * When non-null in a group chat, createGroupAttributes adds a push title prefixed with
     * "[groupTitle]". When null, group messages carry no em_apns_ext entry at all.
     */
    private String groupTitle;
    /**
     * When true, sendMessage registers each newly sent message (not resends) with
     * IMChatActivity.rememberMessageChat.
     */
    private boolean externalSend;

    /**
     * Delegates with a null adapter. Picture and voice uploads then get no adapter unless
     * setAdapter is called first.
     */
    public MessageSender(final Context context, final ChatType chatType, final String chatTarget, final MessageSenderListener senderListener) {
        this(context.getApplicationContext(), chatType, chatTarget, null, senderListener);
    }

    /**
     * Keeps the application context, not the caller's context, so a long-running send or upload
     * callback does not hold a reference to the caller.
     */
    public MessageSender(final Context context, final ChatType chatType, final String chatTarget, final ChatMessageAdapter adapter, final MessageSenderListener senderListener) {
        this.context = context.getApplicationContext();
        this.chatType = chatType;
        // ChatType.Group maps to MessageType.Group. Every other chat type is sent as
        // MessageType.Private.
        this.messageType = this.chatType == ChatType.Group ? MessageType.Group : MessageType.Private;
        this.chatTarget = chatTarget;
        this.adapter = adapter;
        this.senderListener = senderListener;
    }

    /**
     * 发送文本消息
     */
    public void sendText(final String content) {
        // The ext JSON is built inside doSth, and onNext wraps the raw text as content type 1,
        // sub-type "1". The text itself is also passed to createAttributes, where it becomes part
        // of the push title.
        RxUtils.io(null, new RxUtils.RxSimpleTask<String>() {
            @Override
            @NonNull
            public String doSth(Object... params) {
                Map<String, Object> map = createAttributes(content);
                return GSON.create().json(map);
            }

            @Override
            public void onNext(String ext) {
                // The ext string arrives from doSth already serialized, so onNext only assembles
                // the Payload before calling sendMessage.
                Payload payload = new Payload();
                payload.setContent(content);
                payload.setContentType(1);
                payload.setContentSonType(String.valueOf(1));
                payload.setExt(ext);
                sendMessage(payload);
                super.onNext(ext);
            }
        });
    }

    public void sendLocalText(final String msgType, final String content) {
        // Builds a type-1 text payload with the caller's sub-type. It saves the message through
        // saveMessageBeforeSend and never calls sendMessage, so nothing goes to the server.
        RxUtils.io(null, new RxUtils.RxSimpleTask<ChatContentMessage>() {
            @Override
            public ChatContentMessage doSth(Object... aobj) {
                Payload payload = new Payload();
                Map<String, Object> map = createAttributes(content);
                payload.setContent(content);
                payload.setContentType(1);
                payload.setContentSonType(msgType);
                payload.setExt(GSON.create().json(map));
                // This returns null when the save fails. In that case the method falls back to
                // getDefault instead of storing anything.
                ChatContentMessage message = HttpExecutor.getInstance().saveMessageBeforeSend(messageType, chatTarget, payload);
                if (message != null) {
                    // The message is marked SendSuccess even though it was never sent, so it shows
                    // as delivered in local storage.
                    message.setStatus(ChatContentMessage.ChatMessageStatus.SendSuccess);
                    MessageStore.saveContentMessage(message, false);
                    return message;
                }
                return getDefault();
            }

            @Override
            public ChatContentMessage getDefault() {
                return new ChatContentMessage();
            }

            @Override
            public void onNext(ChatContentMessage msg) {
                // onNext notifies only for a message that has content, and the save flag passed is
                // false, not resend.
                if (senderListener != null && msg.getContent() != null) {
                    senderListener.onMessageSaved(msg, false);
                }
            }
        });
    }

    public void sendAutomaticMSGText(final String msgType, final String displayText, final int convertType, final Payload p, final Map<String, Object> att){
        // Both att and p are optional inputs that this method fills in and changes in place.
        // Missing values are created fresh, and whatever is built ends up in sendMessage.
        RxUtils.io(null, new RxUtils.RxSimpleTask<Payload>() {
            @Override
            @NonNull
            public Payload doSth(Object... params) {
                Map<String, Object> map = att;
                if (null == map) {
                    map = createAttributes(displayText);
                }
                // msgType is a key in the ext map, not a content type. For example,
                // sendFailMsg("friends_tips", …, 308, …) stores the entry friends_tips → 308.
                map.put(msgType, convertType);
                Payload payload = p;
                if(null == payload){
                    payload = new Payload();
                }
                // With non-empty displayText, the raw text goes into hl_click and the content
                // becomes the parsed highlight text. With null or empty displayText, the content
                // already on p is kept, which sendTextToGroupWithStyle relies on.
                if (!StringUtils.isEmpty(displayText)) {
                    map.put("hl_click", displayText);
                    payload.setContent(HighlightTextHelper.parseHighlightText(context, displayText).toString());
                }
                String ext = GSON.create().json(map);
                // Whatever content type p carried, it is overwritten with text type 1, sub-type
                // "1".
                payload.setContentType(1);
                payload.setContentSonType(String.valueOf(1));
                payload.setExt(ext);
                return payload;
            }

            @Override
            public void onNext(Payload payload) {
                sendMessage(payload);
            }
        });
    }
    public void sendFailMsg(final String msgType, final String displayText, final int convertType, final Payload p, final Map<String, Object> att){
        // Builds the payload exactly as sendAutomaticMSGText does, but then saves it locally with
        // status SendSuccess instead of sending it. sendMessage's failure handler uses it for
        // error code -801.
        RxUtils.io(null, new RxUtils.RxSimpleTask<ChatContentMessage>() {
            @Override
            @NonNull
            public ChatContentMessage doSth(Object... params) {
                Map<String, Object> map = att;
                if (null == map) {
                    map = createAttributes(displayText);
                }
                map.put(msgType, convertType);
                Payload payload = p;
                if(null == payload){
                    payload = new Payload();
                }
                if (!StringUtils.isEmpty(displayText)) {
                    map.put("hl_click", displayText);
                    payload.setContent(HighlightTextHelper.parseHighlightText(context, displayText).toString());
                }
                String ext = GSON.create().json(map);
                payload.setContentType(1);
                payload.setContentSonType(String.valueOf(1));
                payload.setExt(ext);

                // The save result is used without a null check, and an exception in doSth
                // propagates to RxUtils.
                ChatContentMessage message = HttpExecutor.getInstance().saveMessageBeforeSend(messageType, chatTarget, payload);
                message.setStatus(ChatContentMessage.ChatMessageStatus.SendSuccess);
                MessageStore.saveContentMessage(message, false);
                return message;
            }

            @Override
            public void onNext(ChatContentMessage message) {
                // senderListener is cleared by recycle, so it may be null here.
                if (senderListener != null) {
                    senderListener.onMessageSaved(message, false);
                }
            }
        });
    }

    /**
     * 发送大表情
     */
    public void sendBigEmoji(final String emojiId) {
        // Content type 2 carries only the emoji id as its content. The ext push text comes from a
        // fixed string resource, not from the emoji.
        RxUtils.io(null, new RxUtils.RxSimpleTask<Payload>() {
            @Override
            @NonNull
            public Payload doSth(Object... params) {
                Payload payload = new Payload();
                // The resource string, not emojiId, becomes the notification text built by
                // createAttributes.
                Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0929));
                payload.setContent(emojiId);
                payload.setContentType(2);
                payload.setContentSonType(String.valueOf(2));
                payload.setExt(GSON.create().json(map));
                return payload;
            }

            @Override
            public void onNext(Payload payload) {
                sendMessage(payload);
            }
        });
    }

    /**
     * 发送语音
     */
    public void sendVoice(final String aacLocalFilePath, final String aacFileName, final String localFilePath, final String fileName, final String duration) {
        // The AAC file is required and the second local file is optional. The duration string is
        // parsed with IMUtil.parseLong and stored on the VoiceMessageContent.
        RxUtils.io(null, new RxUtils.RxSimpleTask<Payload>() {
            @Override
            @NonNull
            public Payload doSth(Object... params){
                final File vfile = new File(aacLocalFilePath);
                Payload payload = new Payload();

                // A missing or non-regular AAC file yields a bare Payload, and onNext then skips
                // sending because its content is empty.
                if (!vfile.exists() || !vfile.isFile()) {
                    return payload;
                }

                VoiceMessageContent content = new VoiceMessageContent();
                Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0119));

                content.setFileAACName(aacFileName);
                content.setLocalAACUrl(aacLocalFilePath);
                // localFilePath and fileName are recorded only when that file exists. Otherwise
                // only the AAC fields are set, and sendMessage's upload check looks only at the
                // AAC pair.
                if(!StringUtils.isEmptyOrNullStr(localFilePath)){
                    File localFile = new File(localFilePath);
                    if (localFile.exists() && localFile.isFile()) {
                        content.setFileName(fileName);
                        content.setLocalUrl(localFilePath);
                    }
                }
                content.setDuration(IMUtil.parseLong(duration));

                payload.setContent(content.toString());
                payload.setContentType(4);
                payload.setContentSonType(String.valueOf(4));
                payload.setExt(GSON.create().json(map));
                return payload;
            }

            @Override
            public void onNext(Payload payload) {
                // This check filters out the bare payload returned for a missing AAC file.
                if (!StringUtils.isEmpty(payload.getContent())) {
                    sendMessage(payload);
                }
            }
        });
    }

    /**
     * 发送图片
     */
    public void sendPicture(final String filename) {
        // Builds a type-3 payload from a file on disk. The file's width and height come from the
        // bitmap options, and its mime type comes from FileType.
        RxUtils.io(null, new RxUtils.RxSimpleTask<Payload>() {
            @Override
            @NonNull
            public Payload doSth(Object... params){
                File file = new File(filename);
                Payload payload = new Payload();

                if (!file.exists() || !file.isFile()) {
                    return payload;
                }

                // A file type FileType cannot detect defaults to "jpeg". So a file with an unknown
                // type is labeled jpeg, and its isGif entry is false.
                String originName = FileType.getFileType(filename);
                if (StringUtils.isEmpty(originName)) {
                    originName = "jpeg";
                }

                ImageMessageContent content = new ImageMessageContent();
                Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0120));
                // isGif is true only when the type is gif and
                // BitmapUtils.isFileSizeWithin(filename, 2) passes. A gif that fails the size
                // check is sent with isGif false.
                if (originName != null && "gif".equalsIgnoreCase(originName) && BitmapUtils.isFileSizeWithin(filename, 2)) {
                    map.put("isGif", true);
                } else {
                    map.put("isGif", false);
                }
                // Only outWidth and outHeight are read from these options, to record the image
                // size.
                BitmapFactory.Options options = BitmapUtils.readBitmapOptions(filename);
                content.setFileName(file.getName());
                content.setMimeType(originName);
                content.setLocalUrl(filename);
                content.setWidth(options.outWidth);
                content.setHeight(options.outHeight);

                payload.setContent(content.toString());
                payload.setContentType(3);
                payload.setContentSonType(String.valueOf(3));
                payload.setExt(GSON.create().json(map));
                return payload;
            }

            @Override
            public void onNext(Payload payload) {
                // A missing file returns a Payload with no content, and this check then keeps it
                // from being sent.
                if (!StringUtils.isEmpty(payload.getContent())) {
                    sendMessage(payload);
                }
            }
        });
    }

    /**
     * 发送复制的图片
     */
    public void pastePicture(final ImageMessageContent messageContent) {
        // Reuses an existing ImageMessageContent instead of reading a file. Whether sendMessage
        // uploads again depends on whether that content already has a remote URL.
        RxUtils.io(null, new RxUtils.RxSimpleTask<Payload>() {
            @Override
            @NonNull
            public Payload doSth(Object... params){
                Payload payload = new Payload();

                Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0120));
                // Here isGif depends only on the mime type, with no file size check as in
                // sendPicture.
                map.put("isGif", "gif".equalsIgnoreCase(messageContent.getMimeType()));

                payload.setContent(messageContent.toString());
                payload.setContentType(3);
                payload.setContentSonType(String.valueOf(3));
                payload.setExt(GSON.create().json(map));
                return payload;
            }

            @Override
            public void onNext(Payload payload) {
                sendMessage(payload);
            }
        });
    }

    /**
     * The share fields and clickType travel only in the ext map. The visible content is a fixed
     * resource string sent as content type 6.
     */
    public void sendShare(final String share_title, final String share_content, final String share_imageurl, final String share_ext, final int clickType) {
        RxUtils.io(null, new RxUtils.RxSimpleTask<Payload>() {
            @Override
            @NonNull
            public Payload doSth(Object... params){
                Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0038));
                map.put("share_title", share_title);
                map.put("share_content", share_content);
                map.put("share_imageurl", share_imageurl);
                map.put("share_ext", share_ext);
                map.put("click_type", clickType);

                String displayText = context.getResources().getString(R.string.a_0040);
                Payload payload = new Payload();
                payload.setContent(displayText);
                payload.setContentType(6);
                payload.setContentSonType(String.valueOf(6));
                payload.setExt(GSON.create().json(map));
                return payload;
            }

            @Override
            public void onNext(Payload payload) {
                sendMessage(payload);
            }
        });
    }

    /**
     * 发送个人名片
     */
    public synchronized void sendPersonalCard(final UserInfoBean userInfo) {
        // A null user is ignored before any task starts. The synchronized keyword guards only this
        // null check and the task scheduling, not the card building itself.
        if (userInfo == null) {
            return;
        }
        RxUtils.io(null, new RxUtils.RxSimpleTask<Payload>() {
            @Override
            @NonNull
            public Payload doSth(Object... aobj) {
                String content = context.getResources().getString(R.string.a_1032);
                Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0008));
                // Content type 5 is shared by all three card senders. card_type "1" here, "2" for
                // group cards and "3" for tag cards tells them apart in ext.
                map.put("personal_card_flag", "1");
                map.put("user_id", userInfo.getUser_id());
                map.put("user_avatar", userInfo.getAvatar());
                map.put("card_type", "1");
                map.put("p_c_location", userInfo.getPosition());
                map.put("p_c_location_privacy", userInfo.getPrivacy());
                map.put("p_c_gender", String.valueOf(userInfo.getGender()));
                map.put("p_c_game_star", String.valueOf(userInfo.getGame_star()));
                map.put("p_c_nick_name", userInfo.getUsername());
                map.put("p_c_gou_id", userInfo.getGouhao());
                map.put("p_c_game_icons", userInfo.getGame_icons());
                map.put("pTag", userInfo.getMark_pic());
                map.put("ut", userInfo.getUpdate_time());

                Payload payload = new Payload();
                payload.setContent(content);
                payload.setContentType(5);
                payload.setContentSonType(String.valueOf(5));
                payload.setExt(GSON.create().json(map));
                return payload;
            }

            @Override
            public void onNext(Payload payload) {
                sendMessage(payload);
            }
        });
    }

    /**
     * 发送组队名片,作为组队分享
     */
    public synchronized void sendGroupCard(final DBGroupBean groupInfo) {
        // Returns at once for a null group. The group id goes in the "user_id" key and the avatar
        // comes from ImageLoader3's group image path for that id and update time.
        if (groupInfo == null) {
            return;
        }
        RxUtils.io(null, new RxUtils.RxSimpleTask<Payload>() {
            @Override
            @NonNull
            public Payload doSth(Object... aobj) {
                String content = context.getResources().getString(R.string.a_1031);
                Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0006));
                map.put("card_type", "2");
                map.put("user_id", groupInfo.getGroup_id());
                map.put("user_avatar", ImageLoader3.getInstance().getGroupImagePath(groupInfo.getGroup_id(), groupInfo.getUpdate_time()));
                map.put("p_c_location", groupInfo.getDesc());
                map.put("p_c_nick_name", groupInfo.getTitle());
                map.put("game_id", groupInfo.getGame_id());
                map.put("ut", groupInfo.getUpdate_time());

                Payload payload = new Payload();
                payload.setContent(content);
                payload.setContentType(5);
                payload.setContentSonType(String.valueOf(5));
                payload.setExt(GSON.create().json(map));
                return payload;
            }

            @Override
            public void onNext(Payload payload) {
                sendMessage(payload);
            }
        });
    }

    /**
     * 发送标签名片,作为标签分享
     */
    public synchronized void sendTagCard(final Tags tagInfo) {
        // Returns at once for a null tag. It uses the same keys as the other cards, with card_type
        // "3", and includes only the tag's id, picture, gouhao, description and name.
        if (tagInfo == null) {
            return;
        }
        RxUtils.io(null, new RxUtils.RxSimpleTask<Payload>() {
            @Override
            @NonNull
            public Payload doSth(Object... aobj) {
                String content = context.getResources().getString(R.string.a_1033);
                Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0007));
                map.put("card_type", "3");
                map.put("user_id", tagInfo.getId());
                map.put("user_avatar", tagInfo.getPic());
                map.put("p_c_gou_id", tagInfo.getGouhao());
                map.put("p_c_location", tagInfo.getDescription());
                map.put("p_c_nick_name", tagInfo.getName());

                Payload payload = new Payload();
                payload.setContent(content);
                payload.setContentType(5);
                payload.setContentSonType(String.valueOf(5));
                payload.setExt(GSON.create().json(map));
                return payload;
            }

            @Override
            public void onNext(Payload payload) {
                sendMessage(payload);
            }
        });
    }

    /**
     * A first send. Resends and post-upload sends use the two-argument overload with the saved
     * message.
     */
    public ChatContentMessage sendMessage(Payload payload) {
        return sendMessage(payload, null);
    }

    /**
     * @param resendMsg
     *            resendMsg!=null is a resend message
     * */
    public ChatContentMessage sendMessage(Payload payload, ChatContentMessage resendMsg) {
        // Routes by content type. Type 3 (picture) and type 4 (voice) content that still lacks a
        // remote URL is saved locally and uploaded. The upload callback calls back into this
        // method with the saved message as resendMsg. Any other payload, or one whose remote URLs
        // are set, is sent through HttpExecutor with a callback that forwards results. Exceptions
        // are logged and the method returns whatever message was produced, possibly null.
        boolean isResend = false;
        ChatContentMessage message = null;

        if (resendMsg != null) {
            isResend = true;
        }

        try {
            boolean isUpldFile = false;
            int httpType = payload.getContentType();
            FileMessageContent fcontent = null;

            // Only types 3 and 4 are parsed into file content. For every other type fcontent stays
            // null, and the send goes straight out as a network send.
            switch (httpType) {
                case 3:
                    fcontent = GSON.create().data(payload.getContent()).getSync(ImageMessageContent.class);
                    isUpldFile = StringUtils.isEmpty(fcontent.getRemoteUrl());
                    break;

                case 4:
                    fcontent = GSON.create().data(payload.getContent()).getSync(VoiceMessageContent.class);

                    if (fcontent == null) {
                        break;
                    }

                    // Voice needs an upload if either pair (AAC or the second file) has a local
                    // path but no remote URL. For example, a local AAC file with no remote AAC URL
                    // sets isUpldFile even when the second pair is empty.
                    if(!StringUtils.isEmptyOrNullStr(((VoiceMessageContent)(fcontent)).getLocalAACUrl())
                            && StringUtils.isEmptyOrNullStr(((VoiceMessageContent)(fcontent)).getRemoteAACUrl())){
                        isUpldFile = true;
                    }
                    if(!StringUtils.isEmptyOrNullStr(((VoiceMessageContent)(fcontent)).getLocalUrl())
                            && StringUtils.isEmptyOrNullStr(((VoiceMessageContent)(fcontent)).getRemoteUrl())){
                        isUpldFile = true;
                    }
                    break;

                default:
                    break;
            }

            // An upload path goes through saveMessageBeforeSend. For a resend the existing message
            // is reused, so the retry does not create a second local row.
            if (isUpldFile) {
                if (resendMsg != null) {
                    message = HttpExecutor.getInstance().saveMessageBeforeSend(resendMsg);
                } else {
                    message = HttpExecutor.getInstance().saveMessageBeforeSend(messageType, chatTarget, payload);
                }
            } else {
                final boolean _resend = isResend;
                final int msgType = payload.getContentType();

                // _resend and msgType are captured as final copies because the callback may fire
                // after this method returns.
                IMTokenCallback<ChatContentMessage> im305Callback = new IMTokenCallback<ChatContentMessage>() {
                    @Override
                    public void onSuccess(ChatContentMessage msg) {
                        if (senderListener != null) {
                            senderListener.onSendSuccess(msg, _resend);
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String errorMsg) {
                        // The listener hears about every failure first. Code-specific handling
                        // follows, and a null code stops after that notice.
                        if (senderListener != null) {
                            senderListener.onSendFailure(errorMsg, _resend, msgType, payload.getContent());
                        }

                        if (code == null) {
                            return;
                        }

                        // Codes -1001 and -1002 only broadcast ACTION_TOKEN_FAIL, and the method
                        // returns without checking the other codes.
                        if (code == -1001 || code == -1002) {
                            BroadcastCenter.getInstance().action("ACTION_TOKEN_FAIL").broadcast();
                            return;
                        }
                        // Code -801 adds a locally stored "friends_tips" message with convertType
                        // 308 through sendFailMsg, and nothing is sent.
                        if(code == -801){
                            sendFailMsg("friends_tips",context.getResources().getString(R.string.a_1234),  308, null, null);
                            return;
                        }
                        // Code -1008 shows the server's errorMsg, sets the session nickname to "1"
                        // and broadcasts ACTION_CHECK_USER_BLACK. It is the last branch, so there
                        // is no return.
                        if(code == -1008){
                            Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();
                            SessionState.getInstance().setNickname("1");
                            BroadcastCenter.getInstance().action("ACTION_CHECK_USER_BLACK").broadcast();
                        }
                    }
                };

                // Non-null here only for picture or voice content whose upload is already done.
                // Its buildStringMessage output becomes the content that goes on the network.
                if (fcontent != null) {
                    payload.setContentForSend(fcontent.buildStringMessage());
                }

                if (resendMsg != null) {
                    message = HttpExecutor.getInstance().sendMessage(resendMsg, im305Callback);
                } else {
                    message = HttpExecutor.getInstance().sendMessage(messageType, chatTarget, payload, im305Callback);
                }
            }

            // The upload needs both a saved message and a pending file. If saveMessageBeforeSend
            // returned null, no upload starts.
            if (message != null && isUpldFile) {
                uploadFile(fcontent, message);
            }

            // a message sent brings its conversation's row first in the chats tab
            if (!isResend && message != null) TagHelper.touchTag(chatTarget);

            // Resends are excluded here, including the pass that follows an upload, so each
            // message is remembered only on its first pass.
            if (externalSend && !isResend && message != null) {
                IMChatActivity.rememberMessageChat(message.getId(), message.getConversationId());
            }

            // Fires for both paths and even when message is null. On the upload path this is the
            // first notice, and the post-upload pass reports again with isResend true.
            if (senderListener != null) {
                senderListener.onMessageSaved(message, isResend);
            }
        } catch (Exception e) {
            // Any exception, such as a parse failure of the content JSON, is logged. The method
            // then returns whatever message was assigned before it.
            Log.e(TAG, "", e);

        }
        return message;
    }

    /**
     * Returns silently when HttpExecutor has no HTTP factory, which leaves the message saved
     * locally but not uploaded. Otherwise the content's class picks image or voice upload, and
     * both callbacks resend with the original saved message.
     */
    private void uploadFile(final FileMessageContent fcontent, final ChatContentMessage message) {
        if (HttpExecutor.getInstance().getHttpFactory() == null) {
            return;
        }

        if (fcontent instanceof ImageMessageContent) {
            ObjectUploader.getInstance(context).uploadImage(new ObjectUploader.UploadCallback() {
                @Override
                public void callback(Payload payload, ChatContentMessage msg) {
                    // The outer saved message, not msg, is used as resendMsg, so the retry targets
                    // the same local row that was saved before the upload.
                    sendMessage(payload, message);
                }
            }, (ImageMessageContent) fcontent, message, adapter);

        } else if (fcontent instanceof VoiceMessageContent) {
            ObjectUploader.getInstance(context).uploadVoice(new ObjectUploader.UploadCallback() {
                @Override
                public void callback(Payload payload, ChatContentMessage msg) {
                    sendMessage(payload, message);
                }
            }, (VoiceMessageContent) fcontent, message, adapter);
        }
    }

    /**
     * Every payload's ext starts from this map: the sender's avatar, update time, gouhao and
     * marks, plus VIP, decoration and bubble data when a user info record is stored. The chat type
     * then adds either group or single attributes, with content feeding the push title.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> createAttributes(String content) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("avatar", UserStore.getUserAvatar());
        map.put("ut", UserStore.getUpdateTime());
        map.put("gouhao", UserStore.getUserGouhao());

        org.json.JSONArray userMarks = UserRelationHelper.getUserMarkArray();
        List<String> markList = IMUtil.jsonArrayToList(userMarks);
        map.put("marks", markList);
        UserInfoBean userInfo = UserStore.loadUserInfo();
        if (userInfo != null) {
            map.put("vip_level", userInfo.getVipLevel());
            map.put("vip_status", userInfo.getVipStatus());
            map.put("vip_icon", userInfo.getVipIcon());
            map.put("vip_frame", userInfo.getVipFrame());
            map.put("vip_plate_android", userInfo.getVipPlateBean());
            map.put("decorates", userInfo.getDecorateInfo());
            map.put("nobility", userInfo.getNobilityInfo());
            ChatBubble chatBubble = userInfo.getChatBubbleBean();
            // bubble_android is added only when a bubble exists. Receivers then see no key at all
            // rather than a null entry.
            if (null != chatBubble) {
                Map<String, Object> bubbleMap = new HashMap<>();
                bubbleMap.put("left", chatBubble.getLeftBackground());
                bubbleMap.put("right", chatBubble.getRightBackground());
                bubbleMap.put("room", chatBubble.getRoomBackground());
                map.put("bubble_android", bubbleMap);
            }
        }

        if (this.chatType == ChatType.Group) {
            createGroupAttributes(content, map);
        } else {
            createSingleAttributes(content, map);
        }
        return map;
    }

    /**
     * "username" is the group's display name from GroupAliasHelper. A push title is added only
     * when groupTitle was set through setGroupTitle.
     */
    private Map<String, Object> createGroupAttributes(String content, Map<String, Object> map) {
        String picPath = GroupAliasHelper.getGroupDisplayName(this.chatTarget);
        map.put("username", picPath);

        if (this.groupTitle != null) {
            picPath = "[" + this.groupTitle + "]" + UserStore.getUserName() + ":" + content;

            // Titles over 77 characters are cut to 77 and get "..." added. For example, an
            // 80-character title becomes 77 characters plus "...", which is 80 characters in
            // total.
            if (picPath.length() > 77) {
                picPath = picPath.substring(0, 77) + "...";
            }

            try {
                Map<String, String> apnsExt = new HashMap<String, String>(1);
                apnsExt.put("em_push_title", picPath);
                map.put("em_apns_ext", apnsExt);
            } catch (Throwable t) {
                Log.e(TAG, "", t);
            }
        }
        return map;
    }

    /**
     * For private chats the username is always the sender's own name, and em_apns_ext is always
     * added. The title "name:content" follows the same 77-character cut as in group chats.
     */
    private Map<String, Object> createSingleAttributes(String content, Map<String, Object> map) {
        map.put("username", UserStore.getUserName());

        String picPath = UserStore.getUserName() + ":" + content;
        if (picPath.length() > 77) {
            picPath = picPath.substring(0, 77) + "...";
        }

        try {
            Map<String, String> apnsExt = new HashMap<String, String>(1);
            apnsExt.put("em_push_title", picPath);
            map.put("em_apns_ext", apnsExt);
        } catch (Throwable t) {
            Log.e(TAG, "", t);
        }
        return map;
    }

    /**
     * Callbacks on a sent or saved message. onMessageSaved can receive null from sendMessage, and
     * onSendFailure receives the raw payload content as contentLastSegment.
     */
    public interface MessageSenderListener {
        void onSendSuccess(ChatContentMessage msg, boolean isResend);

        void onSendFailure(String errorMsg, boolean isResend, int msgType, String contentLastSegment);

        void onMessageSaved(ChatContentMessage msg, boolean isResend);
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    /**
     * Read only by createGroupAttributes, so a new title applies only to payloads built after this
     * call.
     */
    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public boolean isExternalSend() {
        return externalSend;
    }

    public void setExternalSend(boolean externalSend) {
        this.externalSend = externalSend;
    }

    public ChatMessageAdapter getAdapter() {
        return adapter;
    }

    /**
     * Used only by uploads started after this call. Uploads already running keep the adapter they
     * were given.
     */
    public void setAdapter(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Substitutes args into format placeholders "%1$s", "%2$s" and so on, in order, until the next
     * index is missing. It then sends a group_tips text through sendAutomaticMSGText whose content
     * is the parsed display_token. content is checked only for emptiness, and an empty content or
     * format returns without sending.
     */
    public void sendTextToGroupWithStyle(final Context pthis, final String content, String format, final ArrayList<String> args, final String display_token, final int convertType) {
        synchronized (this) {
            if (StringUtils.isEmpty(content))
                return;
            if (null == format || format.length() <= 0)
                return;

            String contentTemp = new String(format);
            String displayTextTemp = new String(format);
            int idx = 0;
            while (true) {
                idx++;
                // For example, with format "%1$s joined %2$s" and args ["A","B"], index 1 and
                // index 2 are replaced, which gives the display text "A joined B". At index 3
                // there is no placeholder, so the message is sent. A placeholder with no matching
                // arg is left as it is, and the loop moves on.
                if (contentTemp.indexOf("%" + idx + "$s") != -1) {
                    if (null != args && args.size() >= idx) {
                        contentTemp = contentTemp.replace("%" + idx + "$s", "<lyg-hl>" + args.get(idx - 1) + "</lyg-hl>");
                        displayTextTemp = displayTextTemp.replace("%" + idx + "$s", args.get(idx - 1));
                    }
                    continue;
                }

                // The display text only feeds the push title in the ext map. hl_click is set to
                // display_token, and the payload content is set here.
                Map<String, Object> map = createAttributes(displayTextTemp);
                map.put("hl_click", display_token);
                Payload payload = new Payload();
                payload.setContent(HighlightTextHelper.parseHighlightText(pthis, display_token).toString());
                payload.setContentType(1);
                payload.setContentSonType(String.valueOf(1));
                // displayText is passed as null, so sendAutomaticMSGText keeps this payload's
                // content and this map's hl_click, then adds "group_tips" with convertType.
                sendAutomaticMSGText("group_tips", null, convertType, payload, map);
                break;
            }
        }
    }

    /**
     * The adapter is cleared only when a listener was present. A sender built with a null listener
     * keeps its adapter.
     */
    public void recycle() {
        if (null != senderListener){
            senderListener = null;
            adapter = null;
        }
    }
}
