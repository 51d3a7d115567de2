/*
 * Native module that lets JavaScript send analytics events to the Sensors Data SDK under the
 * module name RNSensorsAnalyticsModule.
 */
package com.evmebex.reactnative.event;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 神策埋点: react native 端的事件交给 SensorsDataAPI 上报
 */
public class RNSensorsAnalyticsModule extends ReactContextBaseJavaModule {

    public RNSensorsAnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // The key JavaScript uses in NativeModules to reach this module.
        return "RNSensorsAnalyticsModule";
    }

    @ReactMethod
    public void track(String eventName, ReadableMap properties) {
        // The map from JavaScript becomes a HashMap, nested maps and arrays included, then a
        // JSONObject for the SDK; absent properties send the event with null.
        SensorsDataAPI.sharedInstance().track(eventName, properties == null ? null : new JSONObject(properties.toHashMap()));
    }
}
