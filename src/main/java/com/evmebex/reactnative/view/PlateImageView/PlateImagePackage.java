/*
 * React Native package that adds no native modules and one view manager, which backs the
 * JavaScript PlateImageView component with a Fresco SimpleDraweeView and loads the image given by
 * its src prop.
 */
package com.evmebex.reactnative.view.PlateImageView;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Collections;
import java.util.List;

/**
 * Registers the PlateImageView component: a plate (badge) image shown from a url.
 */
public class PlateImagePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The manager list is built once per package registration; each PlateImageView on screen
        // gets its own view from createViewInstance.
        return Collections.<ViewManager>singletonList(new PlateImageManager());
    }

    public static class PlateImageManager extends SimpleViewManager<SimpleDraweeView> {

        @Override
        public String getName() {
            // The name JavaScript passes to requireNativeComponent; it must match exactly.
            return "PlateImageView";
        }

        @Override
        protected SimpleDraweeView createViewInstance(ThemedReactContext reactContext) {
            // SimpleDraweeView needs Fresco initialized before any instance is made.
            return new SimpleDraweeView(reactContext);
        }

        @ReactProp(name = "src")
        public void setSrc(SimpleDraweeView view, String src) {
            // A null src clears the image; any other string is parsed as given, with no check that
            // it is a valid url.
            view.setImageURI(src == null ? null : Uri.parse(src));
        }
    }
}
