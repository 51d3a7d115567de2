/*
 * Provides this app's React Native native modules and no view managers. Each createNativeModules
 * call builds a fresh LYGRNCallNativeImp, exposes it through the public callNativeModule field,
 * and registers an RNSensorsAnalyticsModule next to it.
 */
package com.evmebex.reactnative.event;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LYGRNCallNativePackage implements ReactPackage {

    public LYGRNCallNativeImp callNativeModule;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {

        List<NativeModule> modules = new ArrayList<>();
        // The field is overwritten on every call, so it holds the module built for the most recent
        // context.
        callNativeModule = new LYGRNCallNativeImp(reactContext);
        modules.add(callNativeModule);

        modules.add(new RNSensorsAnalyticsModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
