/*
 * Static helpers for Xiaomi push: whether MIUI push applies, turning a push intent into SDK
 * messages, and mapping the app's notification setting onto a Xiaomi local notification type.
 */
package com.evmebex.im.mipush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.ContentMessageListBody;
import com.evmebex.im.sdk.constant.NotificationType;
import com.evmebex.im.sdk.util.NotificationToolkit;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

public class MiUtil {
    private static final String TAG = MiUtil.class.getSimpleName();

    public MiUtil() {
    }

    public static boolean isMIUIPushEnabled(Context context) {
        return MiPushClient.shouldUseMIUIPush(context);
    }

    /**
     * Returns null when the intent carries no message or when anything fails, such as a wrong
     * extra type or content that is not valid JSON for ContentMessageListBody; the failure is
     * logged with the raw content.
     */
    public static List<ContentMessage> getMiMessageFromIntent(Intent intent) {
        List<ContentMessage> messageList = null;

        String content = null;
        try {
            MiPushMessage pushMessage = (MiPushMessage) intent.getSerializableExtra("key_message");
            if (pushMessage != null) {
                content = pushMessage.getContent();

                ContentMessageListBody payloadListBody = JSON.parseObject(content, ContentMessageListBody.class);
                messageList = payloadListBody.getMessages();
            }
        } catch (Throwable e) {
            Log.e(TAG, "Message content=" + content, e);
        }

        return messageList;
    }


    /**
     * Lights are kept in every case: SoundOnly gives 5 (1|4), VibrateOnly gives 6 (2|4),
     * VibrateSound gives -1, and any other setting gives 4, lights only.
     */
    public static int calculateXiaoMiNotifyType(Context context) {
        NotificationType notificationType = NotificationToolkit.getNotificationType(context);
        // 取值为 Notification.DEFAULT_* 标志位的组合（1 声音, 2 振动, 4 灯光, -1 全部）
        switch (notificationType) {
            case SoundOnly:
                return 5;
            case VibrateOnly:
                return 6;
            case VibrateSound:
                return -1;
            default:
                return 4;
        }
    }
}
