/*
 * Hosts the React Native screen inside a ReactNativeFragment and relays Android events to
 * JavaScript through the call-native module held by RNApplication. onCreate installs the fragment
 * and registers a broadcast receiver for moment-collect cancellations. That receiver and an
 * EventBus handler both send a cancel_collect_feed payload to JS. Activity results and permission
 * results are passed to the fragment, which is held only weakly, and camera or microphone results
 * are also reported to JS. Resume sends a view-appear event and a finishing pause or stop sends a
 * view-disappear event, and every send is skipped while the module is null.
 */
package com.evmebex.reactnative.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactInstanceManager;
import com.evmebex.android.events.EventMomentCollectList;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.env.AppSwitches;
import com.evmebex.core.ModuleRouter;
import com.evmebex.reactnative.R;
import com.evmebex.reactnative.RNApplication;
import com.evmebex.reactnative.base.BaseReactActivity;
import com.evmebex.reactnative.base.ReactNativeFragment;
import com.evmebex.reactnative.bean.PermissBean;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LYGRNActivity extends BaseReactActivity {

    public static final String TAG = LYGRNActivity.class.getSimpleName();
    /**
     * Held weakly, so every use checks both the reference and get() for null.
     */
    private WeakReference<ReactNativeFragment> fragmentRef;
    private View rootView;

    @Override
    protected String getMainComponentName() {
        // The component name is the simple class name, LYGRNActivity.
        return TAG;
    }

    public View getRootView() {
        return this.rootView;
    }

    @Override
    public void applyImmersiveStatusBar() {
        // 6.0以上手机,设置沉浸式statusBar
        ImmersiveModeUtils.immersiveAboveAPI23(
                this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                AppSwitches.isVoiceChatEnabled());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_react);
        this.rootView = findViewById(R.id.rootLayout);
        // The test button sends a fixed session item through ModuleRouter; it needs no activity
        // state, so a static method reference is enough.
        findViewById(R.id.btnTest).setOnClickListener(LYGRNActivity::onTestClick);
        collectReceiver = new MomentCollectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evmebex.reactnative.activity.MomentCollect");
        // The action string must match the check in MomentCollectReceiver.onReceive.
        filter.setPriority(1000);
        this.registerReceiver(collectReceiver, filter);
        // Intent extras become the fragment's arguments unchanged, including when they are null.
        addReactFragment(getIntent().getExtras());
    }

    /**
     * 模拟发起单聊
     */
    private static void onTestClick(View view) {
        ModuleRouter.getInstance().getSessionActions().addItem("{\"userId\":\"2000827\"}");
    }

    private void addReactFragment(Bundle args) {
        ReactNativeFragment fragment = new ReactNativeFragment();
        this.fragmentRef = new WeakReference<>(fragment);
        fragment.setArguments(args);
        // commitAllowingStateLoss does not throw if state was already saved, but the transaction
        // may then be lost on restore.
        this.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMomentCollectList bean) {
        if (bean != null) {
            //更新JS上面数据
            if (RNApplication.getInstance().getCallNativePackage().callNativeModule != null) {
                String mStrJson = buildCancelCollectJson(bean.getFeedId());
                RNApplication.getInstance().getCallNativePackage().callNativeModule
                        .nativeCallRn("cancel_collect_feed", mStrJson);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is dropped when the fragment was never added or has been collected.
        if (fragmentRef == null || fragmentRef.get() == null) return;
        fragmentRef.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean useReactNative() {
        return false;
    }

    protected boolean rnStatusScope() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This early return also skips the JS permission events below when the fragment is gone.
        if (fragmentRef == null || fragmentRef.get() == null) return;
        fragmentRef.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != permissions && RNApplication.getInstance().getCallNativePackage().callNativeModule != null) {
            // One bean is reused across iterations, and it is serialized immediately, so each
            // event carries that iteration's values.
            PermissBean permissBean = new PermissBean();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                permissBean.setPermission(permission);
                permissBean.setResults(grantResults[i]);
                // Only CAMERA and RECORD_AUDIO are reported, and both send the same permission
                // event name.
                if (permission.equals(Manifest.permission.CAMERA)) {
                    RNApplication.getInstance().getCallNativePackage().callNativeModule.nativeCallRn("permission", JSON.toJSONString(permissBean));
                } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                    RNApplication.getInstance().getCallNativePackage().callNativeModule.nativeCallRn("permission", JSON.toJSONString(permissBean));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Same posted warm-up as in RNApplication; the hasStartedCreatingInitialContext check
        // makes it do nothing once creation has begun.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ReactInstanceManager reactInstanceManager = RNApplication.getInstance().getReactNativeHost().getReactInstanceManager();
                if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
                    reactInstanceManager.createReactContextInBackground();
                }
            }
        });

        super.onResume();
        //更新Rn的调用
        if (RNApplication.getInstance().getCallNativePackage().callNativeModule != null) {
            RNApplication.getInstance().getCallNativePackage().callNativeModule
                    .nativeCallRn("kLYRNEventViewDidAppear", "");
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only while finishing, so moving to the background does not report a disappearance;
        // onPause and onStop both make this check.
        if (isFinishing()) {
            notifyViewDisappeared();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            notifyViewDisappeared();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver was registered in onCreate, so it is unregistered here, before the super
        // call.
        if (collectReceiver != null) {
            unregisterReceiver(collectReceiver);
        }
        super.onDestroy();
    }

    private void notifyViewDisappeared() {
        //更新Rn的调用
        if (RNApplication.getInstance().getCallNativePackage().callNativeModule != null) {
            RNApplication.getInstance().getCallNativePackage().callNativeModule
                    .nativeCallRn("kLYRNEventViewDidDisappear", "");
        }
        if (fragmentRef == null || fragmentRef.get() == null) return;
        // Calls the fragment's onDestroyView directly, after JS has been notified.
        fragmentRef.get().onDestroyView();
    }

    private static String buildCancelCollectJson(Object feedId) {
        // The ordered JSONObject keeps insertion order, so feedId 42 gives
        // {"feedId":"42","cancel":true}, and a null feedId becomes the string "null".
        JSONObject json = new JSONObject(true);
        json.put("feedId", String.valueOf(feedId));
        json.put("cancel", true);
        return json.toJSONString();
    }

    private MomentCollectReceiver collectReceiver;

    /**
     * Non-static inner class; it handles only the MomentCollect action and reads feedId as a
     * string extra.
     */
    class MomentCollectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("com.evmebex.reactnative.activity.MomentCollect".equals(intent.getAction())) {
                String feedId = intent.getStringExtra("feedId");
                if (RNApplication.getInstance().getCallNativePackage().callNativeModule != null) {
                    String mStrJson = buildCancelCollectJson(feedId);
                    RNApplication.getInstance().getCallNativePackage().callNativeModule
                            .nativeCallRn("cancel_collect_feed", mStrJson);
                }
            }
        }
    }
}
