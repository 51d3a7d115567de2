/*
 * Forwards an action name and string body to the JavaScript side through the call-native module on
 * the application's package, and drops the call when the package or module is null.
 */
package com.evmebex.reactnative.media;

import com.evmebex.reactnative.RNApplication;
import com.evmebex.reactnative.event.LYGRNCallNativeImp;

public class RnBridge {

    /**
     * 呼叫react native
     */
    public static void callRn(String action, String body) {
        if(RNApplication.getInstance().getCallNativePackage() != null){
            LYGRNCallNativeImp callNativeImp = RNApplication.getInstance().getCallNativePackage().callNativeModule;
            if(callNativeImp != null){
                callNativeImp.nativeCallRn(action, body);
            }
        }
    }
}
