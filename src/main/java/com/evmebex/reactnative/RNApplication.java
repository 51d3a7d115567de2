/*
 * Application class that owns the single ReactNativeHost, decides where the JS bundle comes from
 * and which native packages are registered, and starts building the React context early. onCreate
 * stores the static instance that other classes use to reach the host and the shared call-native
 * package. The package is created once per application, and getPackages returns that same object,
 * so callers of getCallNativePackage get the instance the host registered.
 */
package com.evmebex.reactnative;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.beefe.picker.PickerViewPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.horcrux.svg.SvgPackage;
import com.evmebex.android.lib.utils.AppUtils;
import com.evmebex.reactnative.event.LYGRNCallNativePackage;
import com.evmebex.reactnative.base.ReactTagStack;
import com.evmebex.reactnative.media.RnBridge;
import com.evmebex.reactnative.view.PlateImageView.PlateImagePackage;
import com.microsoft.codepush.react.CodePush;
import com.reactlibrary.RNAliyunOssPackage;
import com.velrezo.lyg.imagepicker.ImagePickerPackage;
import com.rnfs.RNFSPackage;
import com.rnim.rn.audio.ReactNativeAudioPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.zmxv.RNSound.RNSoundPackage;

import dk.madslee.imageCapInsets.RCTImageCapInsetPackage;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.util.Arrays;
import java.util.List;

public class RNApplication extends MultiDexApplication implements ReactApplication {

    /**
     * Set in onCreate and null before it, so getInstance cannot be relied on any earlier.
     */
    private static RNApplication instance;

    /**
     * Kept in a field so that one instance is both registered with the host and returned by
     * getCallNativePackage.
     */
    private LYGRNCallNativePackage callNativePackage = new LYGRNCallNativePackage();

    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected String getJSBundleFile() {
            // CodePush resolves the bundle path for the asset name index.android.bundle.
            return CodePush.getJSBundleFile("index.android.bundle");
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // Developer support follows the app's debuggable flag.
            return AppUtils.isDebugable();
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Packages go to the host in this order; callNativePackage is the field instance, not
            // a fresh one.
            return Arrays.<ReactPackage>asList(new com.facebook.react.shell.MainReactPackage(),
                    callNativePackage,
                    new RNViewShotPackage(),
                    new LinearGradientPackage(),
                    new PickerViewPackage(),
                    new RCTImageCapInsetPackage(),
                    new RNSoundPackage(),
                    new ReactNativeAudioPackage(),
                    new ImagePickerPackage(),
                    new RNFetchBlobPackage(),
                    new SvgPackage(),
                    new RNGestureHandlerPackage(),
                    new RNFSPackage(),
                    new ReactVideoPackage(),
                    new RNAliyunOssPackage(),
                    new PlateImagePackage(),
                    new CodePush("YOUR_CODEPUSH_DEPLOYMENT_KEY", RNApplication.this.getApplicationContext(), false)
            );
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    /**
     * Once a React context is initialized, sends EventLoginLogout to JS through RnBridge; this
     * class never registers the listener.
     */
    private final ReactInstanceManager.ReactInstanceEventListener instanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {
        @Override
        public void onReactContextInitialized(ReactContext context) {
            RnBridge.callRn("EventLoginLogout", "2");
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The warm-up is posted to the main looper, so it runs after onCreate returns, when
        // instance is already set and SoLoader is initialized.
        warmUpReactContext();
        instance = this;
        ReactTagStack.getInstance();
        SoLoader.init(this, /* native exopackage */ false);
    }

    private void warmUpReactContext() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ReactInstanceManager reactInstanceManager = RNApplication.this.getReactNativeHost().getReactInstanceManager();
                // This guard means repeated warm-ups, here and in LYGRNActivity.onResume, never
                // start a second context creation.
                if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
                    reactInstanceManager.createReactContextInBackground();
                }
            }
        });
    }

    public static RNApplication getInstance() {
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public LYGRNCallNativePackage getCallNativePackage() {
        return callNativePackage;
    }
}
