/*
 * Chooses which IM server the client connects to and tracks server failures. getServer seeds the
 * available pool on first use from the last persisted server and a bundled asset list, then makes
 * the first available entry current and persists it. serverOk and serverBroken report how the
 * current server behaved, and a repeated failure moves it to the broken pool so the next getServer
 * picks another. getServerRemote falls back to a temporary pool built from a host list delivered
 * to its token callback. All pools and currentServer are static and shared, and they change only
 * under the class monitor, the lock array, or both.
 */
package com.evmebex.im.sdk.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.bean.IMServer;
import com.evmebex.im.sdk.callback.IMTokenCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IM服务器工具
 */
public class IMServerUtils {
    public static final String TAG = IMServerUtils.class.getSimpleName();

    private static final String IM_SERVER_KEY = "ddt_im_server_ct";

    /**
     * These ports go to servers built from a remote host list, because that list carries host
     * names only.
     */
    private static final int DEFAULT_USER_PORT = 5222;
    private static final int DEFAULT_DEVICE_PORT = 5221;
    /**
     * Read through Integer.getInteger, so it is a JVM system property rather than a stored config
     * key.
     */
    public static final String SERVER_PORT_PROPERTY = "im.server.port";

    /** 当前IM服务 */
    private static IMServer currentServer;
    /** 可用服务集合 */
    private static Map<String, IMServer> serverMap = new LinkedHashMap<>();
    /** 失败服务集合 */
    private static Map<String, IMServer> brokenMap = new LinkedHashMap<>();

    /** 临时可用服务集合 */
    private static Map<String, IMServer> tempServerMap = new LinkedHashMap<>();
    /** 临时失败服务集合 */
    private static Map<String, IMServer> tempBrokenMap = new LinkedHashMap<>();

    /** IM服务锁 */
    private static byte[] lock = new byte[0];

    /**
     * Receives the server that getServerRemote settles on.
     */
    public interface IMServerCallback {
        void callback(IMServer server);
    }

    /**
     * Does nothing when no server is current.
     */
    public synchronized static void serverOk() {
        if (currentServer != null) {
            currentServer.success();
        }
    }

    public synchronized static void serverBroken() {
        // While the device is offline, a failure is put down to the network, so the server's fail
        // count is left unchanged.
        if (currentServer != null && !IMUtil.isNetworkConnected()) return;

        if (currentServer != null) {
            currentServer.fail();

            // Eviction happens only once getFailCount() exceeds 1, so a single failure keeps the
            // server current.
            if (currentServer.getFailCount() > 1) {
                synchronized (lock) {
                    String host = currentServer.getUserHost();
                    String deviceHost = currentServer.getDeviceHost();
                    // Both the user-host and the device-host keys are moved to the broken set.
                    IMServer server = serverMap.remove(host);
                    if (server != null) {
                        brokenMap.put(host, server);
                    }
                    server = serverMap.remove(deviceHost);
                    if (server != null) {
                        brokenMap.put(deviceHost, server);
                    }

                    server = tempServerMap.remove(host);
                    if (server != null) {
                        tempBrokenMap.put(host, server);
                    }
                    server = tempServerMap.remove(deviceHost);
                    if (server != null) {
                        tempBrokenMap.put(deviceHost, server);
                    }

                    // Clearing currentServer makes the next getServer call pick again from the
                    // pools.
                    currentServer = null;
                }
            }
        }
    }

    /**
     * 获取当前可用服务
     */
    public synchronized static IMServer getServer() {
        // The pools are only consulted when no server is current; otherwise each call returns the
        // same server.
        if (currentServer == null) {
            synchronized (lock) {
                // Seeding runs only while both persistent pools are empty; after that, eviction
                // and reset just move entries between serverMap and brokenMap.
                if (serverMap.isEmpty() && brokenMap.isEmpty()) {
                    IMServer lastServer = getLastServer();
                    List<IMServer> assetServerList = getIMServersFromAssets();

                    // The persisted server is inserted before the asset servers, so insertion
                    // order makes it the first pick. An asset entry with the same host replaces
                    // the value but keeps that earlier position.
                    if (lastServer != null) {
                        serverMap.put(lastServer.getDeviceHost(), lastServer);
                        serverMap.put(lastServer.getUserHost(), lastServer);
                    }

                    if (assetServerList != null && !assetServerList.isEmpty()) {
                        for (IMServer server : assetServerList) {
                            serverMap.put(server.getDeviceHost(), server);
                            serverMap.put(server.getUserHost(), server);
                        }
                    }
                }

                boolean isDelay = false;
                // When every temporary server has failed, reset returns all broken servers to
                // serverMap and the next pick is flagged as a delayed connect.
                if (tempServerMap.isEmpty() && !tempBrokenMap.isEmpty()) {
                    reset();
                    isDelay = true;
                }

                // 只保存来自可用服务集合的服务，临时服务不保存
                boolean fromServerMap = false;
                // Example: after seeding with servers A then B, A is returned. Two reported
                // failures of A move it to brokenMap, and the next call returns B.
                if (!serverMap.isEmpty()) {
                    currentServer = serverMap.values().iterator().next();
                    currentServer.setConnectDelayed(isDelay);
                    fromServerMap = true;
                } else if (!tempServerMap.isEmpty()) {
                    currentServer = tempServerMap.values().iterator().next();
                } else {
                    currentServer = null;
                }

                // Only a server taken from serverMap is persisted; otherwise an empty string is
                // stored. A temporary server is therefore never reloaded by getLastServer, which
                // parses this text back as JSON.
                String serverStr = fromServerMap ? currentServer.toString() : "";
                IMConfigToolkit.putString(IMConfigKey.IM_SERVER_KEY, serverStr);
            }
        }

        return currentServer;
    }

    /**
     * 从平台获取IM服务
     */
    public static void getServerRemote(final IMServerCallback callback) {
        // With a null callback, nothing is looked up or requested.
        if (callback == null) return;

        // A server already available from the local pools is delivered at once, without the token
        // callback.
        IMServer server = getServer();
        if (server != null) {
            callback.callback(server);
        } else {
            new IMTokenCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> servers) {
                    // A null or empty host list is handled through onFailure.
                    if (servers != null && !servers.isEmpty()) {
                        // getServer is asked again first; the temporary pool is rebuilt only if it
                        // still returns null.
                        IMServer server = IMServerUtils.getServer();
                        if (server != null) {
                            callback.callback(server);
                        } else {
                            synchronized (lock) {
                                // The new list replaces the temporary pools wholesale. Each host
                                // serves as both user and device host with the default ports, and
                                // a duplicate host collapses into one key.
                                tempServerMap.clear();
                                tempBrokenMap.clear();
                                for (String host : servers) {
                                    IMServer item = new IMServer();
                                    item.setUserHost(host);
                                    item.setDeviceHost(host);
                                    item.setUserPort(DEFAULT_USER_PORT);
                                    item.setDevicePort(DEFAULT_DEVICE_PORT);
                                    tempServerMap.put(item.getUserHost(), item);
                                    tempServerMap.put(item.getDeviceHost(), item);
                                }
                            }

                            // With tempServerMap filled and serverMap still empty, getServer
                            // returns the first listed host and does not persist it.
                            server = IMServerUtils.getServer();
                            callback.callback(server);
                        }
                    } else {
                        onFailure(-1, "Server list is empty.");
                    }
                }

                @Override
                public void onFailure(Integer errorCode, String errorMessage) {
                    // reset must run while lock is held; getServer already holds it when it calls
                    // reset.
                    synchronized (lock) {
                        IMServerUtils.reset();
                    }

                    IMServer server = IMServerUtils.getServer();
                    // Any server chosen after a failed fetch is flagged for a delayed connect.
                    server.setConnectDelayed(true);
                    callback.callback(server);
                }
            };
        }
    }

    /**
     * 重置参数
     */
    private static void reset() {
        // The caller must hold lock. Every broken server returns to serverMap with its fail count
        // cleared, after any entries already there.
        tempServerMap.clear();
        tempBrokenMap.clear();

        serverMap.putAll(brokenMap);

        brokenMap.clear();

        for (IMServer item : serverMap.values()) {
            item.resetFailCount();
        }
    }

    private static IMServer getLastServer() {
        // Returns null when nothing is stored or the text does not parse; parse errors are logged,
        // not thrown.
        String serverStr = IMConfigToolkit.getString(IMConfigKey.IM_SERVER_KEY);
        if (!StringUtils.isEmpty(serverStr)) {
            try{
                return new Gson().fromJson(serverStr,IMServer.class);

            }catch (Throwable ex) {
                Log.e(TAG, "Parse im server json from local fail, str=" + serverStr, ex);
            }
        }

        return null;
    }

    private static List<IMServer> getIMServersFromAssets() {
        // Never returns null: a read or parse error leaves the list empty.
        List<IMServer> list = new ArrayList<>();

        String serverStr = getAssetContent("im_server_addr_product.json");
        if (serverStr != null && !serverStr.isEmpty()) {
            try {

                Gson gson = new Gson();
                List<IMServer> items = gson.fromJson(serverStr, new TypeToken<List<IMServer>>(){}.getType());
                // The system property im.server.port, when set, replaces the user port of the listed servers.
                for (IMServer item : items) {
                    // Integer.getInteger returns the given default when the property is absent or
                    // not a number, so in that case each item keeps its own port.
                    item.setUserPort(Integer.getInteger(SERVER_PORT_PROPERTY, item.getUserPort()));
                }
                // Items are added only after the whole loop succeeds, so a failure midway yields
                // an empty list rather than a partial one.
                list.addAll(items);

            } catch (Throwable ex) {
                Log.e(TAG, "Parse im servers json fail, str=" + serverStr, ex);
            }
        }

        return list;
    }

    private static String getAssetContent(String path) {
        InputStream ims = null;
        String content = null;

        try {
            // Returns null when the asset cannot be opened or read.
            ims = AppMaster.getInstance().getAppContext().getAssets().open(path);
            int size = ims.available();

            byte[] buffer = new byte[size];
            ims.read(buffer);
            ims.close();

            content = new String(buffer, "UTF-8");
        } catch (Throwable ex) {
            Log.e(TAG, "Read asset fail, name=" + path, ex);
        }

        return content;
    }
}
