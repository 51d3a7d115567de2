package com.evmebex.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.reactnative.event.LYGRNCallNativeImp;
import com.evmebex.reactnative.media.LocalVideoLoader;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Job 33, React Native joined to its host: JS can't run on the JVM, so the test does what React
 * Native's instance manager does with the host's package (creates its native modules on a React
 * context of the app) and calls the module as a JS screen would: hiding and showing the main
 * screen's bottom navigation reaches MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeModuleTest {

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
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
        for (NativeModule m : RNApplication.getInstance().getCallNativePackage()
                .createNativeModules(new ReactApplicationContext(main.getApplication()))) {
            if ("LYRNOpenNativeModule".equals(m.getName())) module = (LYGRNCallNativeImp) m;
        }
        assertNotNull("the host's package has no call-native module", module);

        View nav = main.findViewById(R.id.bottomNavigation);
        module.mainBottomNavigationShow(false);
        ProgramHost.idle(200);
        assertEquals(View.GONE, nav.getVisibility());
        module.mainBottomNavigationShow(true);
        ProgramHost.idle(200);
        assertEquals(View.VISIBLE, nav.getVisibility());
    }

    @Test
    public void localVideoKeepsItsMinutes() {
        LocalMedia clip = new LocalMedia("/sdcard/DCIM/clip.mp4", 90_000, "video/mp4");
        assertEquals("90", LocalVideoLoader.getInstance().toVideoBeans(Collections.singletonList(clip)).get(0).getDuration());
    }
}
