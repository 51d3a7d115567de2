/*
 * Builds native modules from the program's own React Native packages on a ReactApplicationContext
 * of the app, and calls their methods directly from Java, with the main screen open under
 * Robolectric. One test finds the call-native module by its registered name and toggles the main
 * screen's bottom navigation. One checks how LocalVideoLoader turns a clip's duration into a
 * string. One opens the image picker twice, delivers a cancelled result, and records which Promise
 * methods were called.
 */
package com.evmebex.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.reactnative.event.LYGRNCallNativeImp;
import com.evmebex.reactnative.media.LocalVideoLoader;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.luck.picture.lib.entity.LocalMedia;
import com.velrezo.lyg.imagepicker.ImagePickerPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * React Native joined to its host: JS can't run on the JVM, so the test does what React
 * Native's instance manager does with the host's package (creates its native modules on a React
 * context of the app) and calls the module as a JS screen would: hiding and showing the main
 * screen's bottom navigation reaches MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeModuleTest {

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        // A fresh host per test, stopped in tearDown.
        host = ProgramHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void moduleCallReachesMainScreen() throws Exception {
        MainActivity main = host.openMain();
        LYGRNCallNativeImp module = null;
        // The module is looked up by its registered name, not its position in the list. It stays
        // null if no module has that name, which the assertion reports.
        for (NativeModule m : RNApplication.getInstance().getCallNativePackage()
                .createNativeModules(new ReactApplicationContext(main.getApplication()))) {
            if ("LYRNOpenNativeModule".equals(m.getName())) module = (LYGRNCallNativeImp) m;
        }
        assertNotNull("the host's package has no call-native module", module);

        View nav = main.findViewById(R.id.bottomNavigation);
        module.mainBottomNavigationShow(false);
        // Idling the main looper lets any work the call posted run before visibility is read.
        ProgramHost.idle(200);
        assertEquals(View.GONE, nav.getVisibility());
        module.mainBottomNavigationShow(true);
        ProgramHost.idle(200);
        assertEquals(View.VISIBLE, nav.getVisibility());
    }

    @Test
    public void localVideoKeepsItsMinutes() {
        // The duration argument is 90_000, and the bean reports "90": the value divided by 1000.
        LocalMedia clip = new LocalMedia("/sdcard/DCIM/clip.mp4", 90_000, "video/mp4");
        assertEquals("90", LocalVideoLoader.getInstance().toVideoBeans(Collections.singletonList(clip)).get(0).getDuration());
    }

    @Test
    public void pickerSettlesItsPromiseWhenNothingIsPicked() throws Exception {
        MainActivity main = host.openMain();
        ReactApplicationContext context = new ReactApplicationContext(main.getApplication());
        // Makes main the context's current activity before the picker is created and used.
        context.onHostResume(main);
        // The picker is taken as the package's first module.
        NativeModule picker = new ImagePickerPackage().createNativeModules(context).get(0);
        List<String> settled = new ArrayList<>();
        // A Promise proxy that records the name of every method called on it and does nothing
        // else.
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class[]{Promise.class},
                (proxy, method, args) -> {
                    settled.add(method.getName());
                    return null;
                });
        // openPicker is found by reflection because the test holds only the NativeModule type.
        Method open = picker.getClass().getMethod("openPicker", ReadableMap.class, Promise.class);
        open.setAccessible(true);
        // Two opens follow, the second asking for images only, and then one cancelled result.
        open.invoke(picker, new JavaOnlyMap(), promise);
        open.invoke(picker, JavaOnlyMap.of("mediaType", "image"), promise);
        ((ActivityEventListener) picker).onActivityResult(main, 188, Activity.RESULT_CANCELED, null);
        // Exactly two rejects and no resolve: each open settled its promise, and none settled it
        // twice.
        assertEquals(Arrays.asList("reject", "reject"), settled);
    }
}
