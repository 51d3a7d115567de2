/*
 * Wraps the Sensors Analytics SDK. The static init configures the shared SDK instance with the
 * receive URL from AppMaster, enables automatic tracking, registers properties sent with every
 * event and records the install; the other calls use the instance it creates. An instance is a
 * builder: set an event name, add properties, then track sends them. Static login and logout
 * switch the SDK user and rewrite the isLogin super property.
 */
package com.evmebex.analytics;

import android.content.Context;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.base.config.UserStore;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    private String eventName;
    /**
     * Accumulates across calls and is never cleared, so tracking the same instance again resends
     * every earlier property; adding an existing key overwrites it.
     */
    private JSONObject properties = new JSONObject();

    public static void init(Context context) {
        SensorsDataAPI.sharedInstance(
                context, // 传入Context
                AppMaster.getInstance().getSensorsAddr(), // 数据接收 URL
                SensorsDataAPI.DebugMode.DEBUG_OFF);

        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
        SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();

        // Registered as super properties, which the SDK adds to every later event; isLogin here is
        // the state at init time until login or logout overwrites it.
        JSONObject properties = new JSONObject();
        try {
            properties.put("platform", "AndroidApp");
            properties.put("isLogin", UserStore.isLoggedIn());
            properties.put("apiVersion", AppMaster.getInstance().getVersionName());
            properties.put("newAppName", "1003");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        try {
            JSONObject installProperties = new JSONObject();
            installProperties.put("DownloadChannel", AppMaster.getInstance().getChannel());
            // The channel goes with the install event; any failure here, not only JSON errors, is
            // printed and ignored.
            SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall", installProperties);//激活
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EventTracker setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public EventTracker addProperty(String key, Object object) {
        try {
            // JSONObject.put throws for a null key or a non-finite number, which is printed and
            // dropped; a null value removes the key instead of storing it.
            properties.put(key, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void track() {
        final SensorsDataAPI sensorsAPI = SensorsDataAPI.sharedInstance();
        if (sensorsAPI != null) {
            sensorsAPI.track(eventName, properties);
        }
    }


    // The callers name the same three steps in several ways: each name below is the step above.

    public EventTracker event(String eventName) {
        return setEventName(eventName);
    }

    public EventTracker setEvent(String eventName) {
        return setEventName(eventName);
    }

    public EventTracker eventName(String eventName) {
        return setEventName(eventName);
    }

    public EventTracker start(String eventName) {
        return setEventName(eventName);
    }

    /**
     * Only sets the event name despite its name; the no-argument track() is the one that sends.
     */
    public EventTracker track(String eventName) {
        return setEventName(eventName);
    }

    public EventTracker put(String key, Object object) {
        return addProperty(key, object);
    }

    public EventTracker addParam(String key, Object object) {
        return addProperty(key, object);
    }

    public EventTracker param(String key, Object object) {
        return addProperty(key, object);
    }

    public EventTracker property(String key, Object object) {
        return addProperty(key, object);
    }

    public void send() {
        track();
    }

    public void commit() {
        track();
    }

    public void report() {
        track();
    }

    public static void setUserId(String userId) {
        login(userId);
    }

    public static void onLogout() {
        logout();
    }

    public static void login(String userId) {
        final SensorsDataAPI sensorsAPI = SensorsDataAPI.sharedInstance();
        if (sensorsAPI == null) {
            return;
        }
        // The SDK login comes first, then isLogin is set to true so events after it carry the new
        // state.
        sensorsAPI.login(userId);
        JSONObject properties = new JSONObject();
        try {
            properties.put("isLogin", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sensorsAPI.registerSuperProperties(properties);
    }

    public static void logout() {
        final SensorsDataAPI sensorsAPI = SensorsDataAPI.sharedInstance();
        if (sensorsAPI == null) {
            return;
        }
        // Mirrors login: the SDK logout runs first, then isLogin is set to false.
        sensorsAPI.logout();
        JSONObject properties = new JSONObject();
        try {
            properties.put("isLogin", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sensorsAPI.registerSuperProperties(properties);
    }
}
