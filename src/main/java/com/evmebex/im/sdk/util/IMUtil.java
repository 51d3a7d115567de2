/*
 * Static helpers used by the IM client for packet framing, device, network, process and service
 * checks, credential hashing, and building conversation ids and outgoing chat messages. The class
 * keeps no state of its own; several methods reach the app context through AppMaster or the config
 * store through IMConfigToolkit. Many methods swallow errors and fall back to null, false, 0 or an
 * empty result, so callers must treat those values as "unknown". buildPacketLength and
 * parsePacketLength are exact inverses over a 4-byte header. buildSendMessage takes its
 * conversation id ready-made rather than deriving it.
 */
package com.evmebex.im.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.Digest;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.im.sdk.IMPushManager;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.constant.NetworkType;
import com.evmebex.im.sdk.constant.PayloadType;
import com.evmebex.im.sdk.thirdpush.FcmPushBridge;
import com.evmebex.im.sdk.thirdpush.HWPushBridge;
import com.evmebex.im.sdk.thirdpush.MZPushBridge;
import com.evmebex.im.sdk.thirdpush.MiPushBridge;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;

/**
 * IM服务辅助类
 */
public class IMUtil {

    /**
     * Sets all three stored lifecycle flags back to false in the shared config store.
     */
    public static void reset() {
        IMConfigToolkit.putBoolean(IMConfigKey.Destroyed, false);
        IMConfigToolkit.putBoolean(IMConfigKey.Stopped, false);
        IMConfigToolkit.putBoolean(IMConfigKey.Connected, false);
    }

    /**
     * 组包长度
     */
    public static byte[] buildPacketLength(int len) {
        // Big-endian encoding. Multiplication binds tighter than >>>, and >>> tighter than &, so
        // each byte is (len >>> (3-i)*8) & 0xFF. Example: 300 gives {0, 0, 1, 44}, and -1 gives
        // four 0xFF bytes.
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; ++i) {
            bytes[i] = (byte) (len >>> (3 - i) * 8 & 0xFF);
        }
        return bytes;
    }

    /**
     * 解析包长度
     */
    public static int parsePacketLength(byte[] bytes) {
        // Reads only the first four bytes, which must exist. Each byte is masked to 0..255 before
        // shifting so its sign does not spread. Example: {0, 0, 1, 44} gives 256 + 44 = 300, and
        // four 0xFF bytes wrap back to -1 through int overflow.
        int len = 0;
        for (int i = 0; i < 4; i++) {
            len += (bytes[i] & 0x000000ff) << (3 - i) * 8;
        }

        return len;
    }

    /**
     * 网络是否可用
     * @return true: 可用 false: 不可用
     */
    public static boolean isNetworkConnected() {
        // Returns false on any exception, a missing ConnectivityManager or no active network.
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    AppMaster.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info =  cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * 获取网络类型
     */
    public static NetworkType getNetworkType() {
        // Stays null when there is no active network, when the type is neither Wi-Fi nor mobile,
        // or when an exception is thrown.
        NetworkType networkType = null;

        try {
            ConnectivityManager cm = (ConnectivityManager)
                    AppMaster.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info =  cm == null ? null : cm.getActiveNetworkInfo();

            if (info != null) {
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        networkType = NetworkType.WiFi;
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        // Each listed TelephonyManager subtype maps one to one onto a NetworkType
                        // value; unlisted subtypes map to Unknown.
                        int subtype = info.getSubtype();

                        switch (subtype) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                                networkType = NetworkType.GPRS;
                                break;
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                                networkType = NetworkType.EDGE;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                networkType = NetworkType.UMTS;
                                break;
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                                networkType = NetworkType.CDMA;
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                networkType = NetworkType.EVDO_0;
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                networkType = NetworkType.EVDO_A;
                                break;
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                networkType = NetworkType.CDMA_1xRTT;
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                                networkType = NetworkType.HSDPA;
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                                networkType = NetworkType.HSUPA;
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                                networkType = NetworkType.HSPA;
                                break;
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                networkType = NetworkType.IDEN;
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                networkType = NetworkType.EVDO_B;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                networkType = NetworkType.LTE;
                                break;
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                                networkType = NetworkType.EHRPD;
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                networkType = NetworkType.HSPAP;
                                break;
                            default:
                                networkType = NetworkType.Unknown;
                        }

                        break;
                    default:
                        networkType = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return networkType;
    }

    public static byte[] unGZip(byte[] data) {
        // Returns null if the input is not valid gzip or reading fails. Both streams are closed in
        // finally either way.
        byte[] unGZipData = null;
        GZIPInputStream gin = null;
        ByteArrayOutputStream outstream = null;
        try {
            gin = new GZIPInputStream(new ByteArrayInputStream(data));
            outstream = new ByteArrayOutputStream();
            byte[] tempBytes = new byte[1024];

            int read;
            // Output is copied in chunks of up to 1024 bytes until read returns -1 at the end of
            // the stream.
            while ((read = gin.read(tempBytes, 0, tempBytes.length)) != -1) {
                outstream.write(tempBytes, 0, read);
            }
            unGZipData = outstream.toByteArray();
            outstream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if(gin!=null)
                    gin.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if(outstream!=null)
                outstream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return unGZipData;
    }

    /**
     * 获取当前进程名称<br />
     *
     * @return 进程名称
     */
    public static String getProcessName(Context context) {
        // Finds the running-process entry whose pid matches this process. Returns null when the
        // list is empty or has no such entry.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null && !procInfos.isEmpty()) {
            int myPid = android.os.Process.myPid();

            for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
                if (procInfo.pid == myPid) {
                    return procInfo.processName;
                }
            }
        }

        return null;
    }

    /**
     * 主进程实例
     * @return true: 主进程实例 false: 非主进程实例
     */
    public static boolean isMainProcess() {
        String processName = getProcessName(AppMaster.getInstance().getAppContext());
        // An Android app's default process is named after its package, so a match means the main
        // process; a null name gives false.
        return processName != null && processName.equals(AppMaster.getInstance().getAppContext().getPackageName());
    }

    /**
     * 判断指定名称的进程是否运行<br />
     *
     * -- eg: IMUtils.isProcessRunning("com.evmebex.mobile:imservice");
     * @param processName 进程名称 eg: "com.evmebex.mobile:imservice"
     * @return true: 正在运行 false: 未运行
     */
    public static boolean isProcessRunning(String processName) {
        // Names are compared exactly, and equals is called on processName, so it must not be null.
        ActivityManager activityManager = (ActivityManager) AppMaster.getInstance().getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

        if (procInfos != null && !procInfos.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
                if (processName.equals(procInfo.processName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断指定名称的服务是否运行
     * @param className 服务全名称 eg: com.example.xxx.Service
     * @return true: 正在运行 false: 未运行
     */
    public static boolean isServiceRunning(String className) {
        ActivityManager activityManager = (ActivityManager) AppMaster.getInstance().getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Passing Integer.MAX_VALUE asks for every running service the system reports.
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (serviceInfos != null && !serviceInfos.isEmpty()) {
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
                // Compares the full class name of each service component; className must not be
                // null.
                if (className.equals(serviceInfo.service.getClassName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 获取配置信息<br />
     *
     * -- eg: IMUtils.getMetaValue(AppMaster.getInstance().getAppContext(), "UMENG_APPKEY");
     */
    public static String getMetaValue(Context context, String metaKey) {
        String metaValue = null;

        // Returns null for a null context or key, missing meta-data, or any lookup error.
        if (context != null && metaKey != null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = appInfo != null ? appInfo.metaData : null;

                if (bundle != null) {
                    Object value = bundle.get(metaKey);
                    if (value != null) {
                        if (value instanceof String) {
                            metaValue = (String) value;
                        } else {
                            // Non-string values are converted with toString; for example, an
                            // integer 123 becomes "123".
                            metaValue = value.toString();
                        }
                    }
                }
            } catch (Throwable ex) {

            }
        }

        return metaValue;
    }

    /**
     * byte数组转16进制
     */
    public static String bytesToHex(byte[] b) {
        // Produces lowercase hex with two characters per byte; an empty array gives an empty
        // string.
        StringBuilder sb = new StringBuilder();

        for (byte bt : b) {
            String hex = byteToHex(bt);
            sb.append(hex);
        }

        return sb.toString();
    }

    /**
     * byte转16进制
     */
    public static String byteToHex(byte bt) {
        // Masking with 0xFF turns a negative byte into 128..255 before conversion; for example, -1
        // gives ff.
        String str = Integer.toHexString(0 | bt & 0xFF);

        // Only values 0..15 give a single digit and need padding; for example, 10 gives a, then
        // 0a.
        if (bt >= 0x0 && bt <= 0xF) {
            str = "0" + str;
        }

        return str;
    }

    /**
     * 生成认证hash校验值
     *
     * @return 哈希值
     */
    public static String authHash(String uid, String token, String clientType) {
        // Builds LYG:<uid>:TOKEN:<token>:CT:<clientType>; StringBuilder appends a null argument as
        // the text null.
        StringBuilder sb = new StringBuilder()
                .append("LYG")
                .append(':')
                .append(uid)
                .append(':')
                .append("TOKEN")
                .append(':')
                .append(token)
                .append(':')
                .append("CT")
                .append(':')
                .append(clientType);

        // The SHA1 digest is uppercased, so any comparison must use the same case.
        return Digest.compute(sb.toString(), "SHA1").toUpperCase();
    }

    /**
     * 获取APP版本号
     */
    public static String getAppVersion() {
        // Stays "unknown" when there is no context or the package lookup throws.
        String version = "unknown";

        try {
            Context context = AppMaster.getInstance().getAppContext();
            if (context != null) {
                PackageInfo pkgInfo = context.getPackageManager()
                        .getPackageInfo(AppMaster.getInstance().getAppContext().getPackageName(), 0);
                if (pkgInfo != null) {
                    version = pkgInfo.versionName;
                }
            }
        } catch (Exception ex) {

        }

        return version;
    }

    /**
     * 获取系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备代码类型
     */
    public static int getDeviceCodeType() {
        // Push registrations are checked in a fixed priority: the first non-empty id among
        // MiPushBridge, HWPushBridge and MZPushBridge decides the code. A missing bridge counts as
        // empty, and reordering these checks changes the result.
        MiPushBridge miPushBridge = IMPushManager.getMiPushBridge();
        String miRegId = miPushBridge == null ? null : miPushBridge.getMiRegId() ;
        HWPushBridge hwPushBridge = IMPushManager.getHWPushBridge();
        String hwRegId = hwPushBridge == null ? null : hwPushBridge.getToken() ;
        MZPushBridge mzPushBridge = IMPushManager.getMZPushBridge();
        String mzRegId = mzPushBridge == null ? null : mzPushBridge.getToken();


        if (!StringUtils.isEmpty(miRegId)) {
            return 3;
        }else if (!StringUtils.isEmpty(hwRegId)) {
            return 5;
        }else if (!StringUtils.isEmpty(mzRegId)) {
            return 6;
        }


        // The FCM token matters only when none of the earlier bridges has an id: a non-empty token
        // gives 2, anything else gives 4.
        String token = null;
        FcmPushBridge fcmPushBridge = IMPushManager.getFcmPushBridge();
        if (fcmPushBridge != null) {
            token = fcmPushBridge.getToken();
        }
        return token != null && !token.isEmpty() ? 2 : 4;
    }

    public static int parseInt(String value) {
        // Returns 0 for null or unparseable input, so a real 0 and a failed parse look the same.
        int nValue = 0;
        try {
            nValue = Integer.parseInt(value);
        } catch (Exception ex) {
        }

        return nValue;
    }

    public static long parseLong(String value) {
        // Returns 0 for null or unparseable input, just like parseInt.
        long nValue = 0;
        try {
            nValue = Long.parseLong(value);
        } catch (Exception ex) {
        }

        return nValue;
    }

    /**
     * 根据消息类型拼接conversationId
     * 格式：messageTypeValue:targetId:uid，私聊时两个id按数值从小到大排列
     *
     * @param messageType 消息类型
     * @param uid         用户id
     * @param targetId    目标id
     */
    public static String createConversationId(MessageType messageType, String uid, String targetId) {
        // For these types the uid part is fixed at 0, so all users share one conversation id per
        // target.
        switch (messageType) {
            case Command:
            case RoomChat:
            case Group:
            case Public:
                uid = "0";
                break;

            case Private:
                // Orders the ids so both sides build the same id; after this step, uid holds the
                // numerically larger value. Example: uid 5 with target 9 swaps to value:5:9, and
                // uid 9 with target 5 keeps its order and also gives value:5:9. Equal ids swap
                // with no effect.
                if (!(ValueOf.toDouble(uid) - ValueOf.toDouble(targetId) > 0)) {
                    String t = targetId;
                    targetId = uid;
                    uid = t;
                }
                break;
            default:
                // Any other message type is rejected with IllegalArgumentException.
                throw new IllegalArgumentException("Unsupported messageType, messageType=" + messageType);
        }

        return messageType.getValue() + ":" + targetId + ":" + uid;
    }

    /**
     * 构造聊天消息
     *
     * @param messageType 消息类型
     * @param uid         用户Id
     * @param targetId    目标id
     * @param payload     有效数据内容
     */
    public static ChatContentMessage buildSendMessage(MessageType messageType, String uid, String targetId, String conversationId, ContentMessage.Payload payload) {
        ChatContentMessage message = new ChatContentMessage();

        message.setPayload(payload);
        message.setConversationId(conversationId);
        message.setSenderId(parseInt(uid));
        // Only private messages carry a receiver id; for every other type it is 0.
        message.setReceiverId(messageType == MessageType.Private ? parseInt(targetId) : 0);
        message.setDirect(ChatContentMessage.ChatMessageDirect.Send);
        message.setMessageType(messageType);
        message.setPayloadType(PayloadType.JSON);
        message.setStatus(ChatContentMessage.ChatMessageStatus.Sending);
        message.setTimestamp(System.currentTimeMillis());
        // Each call gets a fresh random id marked with the Local_ prefix.
        message.setUuid("Local_" + UUID.randomUUID().toString());

        return message;
    }

    public static boolean isSubclassOf(Class<?> clazz, Class<?> superClass) {
        // Walks the superclass chain only; implemented interfaces are not considered. Example:
        // Integer checked against Number matches one step up.
        if (clazz == superClass) {
            return true;
        }

        // Reaching Object ends the walk with false, unless superClass is Object itself, which the
        // check above already matched.
        if (clazz == Object.class) {
            return false;
        }

        return isSubclassOf(clazz.getSuperclass(), superClass);
    }

    public static List<String> jsonArrayToList(JSONArray array) {
        List<String> list = new ArrayList<>();

        // A null array gives an empty list. Elements whose getString throws are skipped, so the
        // result can be shorter than the array.
        int size = array == null ? 0 : array.length();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                try {
                    list.add(array.getString(i));
                } catch (Throwable ex) {}
            }
        }

        return list;
    }

    public static void startService(Context context, Intent serviceIntent) {
        // Below Android O, ContextCompat.startForegroundService falls back to a plain
        // startService.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, serviceIntent);

        } else {
            // not x86
            if (!AppMaster.getInstance().isX86()
                    && DeviceUtils.getCpuName() != null
                    && DeviceUtils.getCpuName().toLowerCase().contains("armv7")) {
                // On O and above, this branch runs only when the app is not x86 and the CPU name
                // contains armv7, ignoring case.
                LogUtils.d("Zhao","startService");
                context.startService(serviceIntent);
            } else {
                // Every other case on O and above, including a null CPU name, starts the service
                // as a foreground service.
                LogUtils.d("Zhao","startForegroundService");
                ContextCompat.startForegroundService(context, serviceIntent);
            }
        }
    }
}
