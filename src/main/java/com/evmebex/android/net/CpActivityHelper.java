/*
 * Finds locally stored activity resource bundles under the app data directory and, when one is
 * configured, opens an activity page built from its config.json. checkAndOpenCpActivity reads the
 * saved resource URL from preferences and turns it into a bundle folder through getCpResDir and
 * getResNameFromUrl. It then parses the config with Gson in an RxUtils.io task and hands the
 * result to startCpActivity, which picks the target screen from the config's use type. The folder
 * name depends only on the last path segment of the URL, so URLs with the same final segment share
 * one folder.
 */
package com.evmebex.android.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.common.R;
import com.evmebex.cp.CPConfig;
import com.evmebex.env.AppPaths;
import com.evmebex.animation.PreferenceStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class CpActivityHelper {
    public static String getCpActivityDir() {
        return AppPaths.getDataDir(AppMaster.getInstance().getAppContext()) + "cp_activity_res" +
                File.separator;
    }

    public static String getCpResDir(String resUrl) {
        return getCpActivityDir() + "res_" + getResNameFromUrl(resUrl) + File.separator;
    }

    public static String getResNameFromUrl(String url) {
        if (StringUtils.isEmptyOrNullStr(url)) {
            return null;
        }
        int index = url.lastIndexOf("?");
        // The test is index > 0 rather than >= 0, so a '?' at position 0 is left in place; this
        // only affects strings that start with '?'.
        if (index > 0) {
            url = url.substring(0, index);
        }
        index = url.lastIndexOf("/");
        if (index == -1) {
            return null;
        }
        // Returns the text after the last slash, so a URL ending in '/' yields an empty name.
        return url.substring(index + 1);
    }

    public static String readFileToString(File f) throws IOException {
        StringBuilder s = new StringBuilder();
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(new FileInputStream(f), "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String lines;
            // readLine strips line breaks and they are not re-added, so a multi-line file comes
            // back as one joined line; JSON still parses because its whitespace is optional.
            while ((lines = br.readLine()) != null) {
                s.append(lines);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                isr.close();
            }
        }
        return s.toString();
    }

    public static void checkAndOpenCpActivity(final Context context){
        // Fast repeated taps are dropped before any preference or disk work starts.
        if (DoubleClickCheck.isFastDoubleClick()){
            return;
        }
        String cpActivityUrl = PreferenceStore.getString(AppMaster.getInstance().getAppContext(), "cp_activity_res_url", "");
        if (StringUtils.isEmptyOrNullStr(cpActivityUrl)){
            return;
        }
        final String resUrl = cpActivityUrl;
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object[] objects) {
                // The file is read and parsed off the main thread. If reading throws, the task
                // returns the base doSth result instead of a parsed config.
                String configFile = CpActivityHelper.getCpResDir(resUrl) + "config.json";
                try {
                    String json = readFileToString(new File(configFile));
                    CPConfig config = new Gson().fromJson(json, CPConfig.class);
                    return config;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return super.doSth(objects);
            }

            @Override
            public Object getDefault() {
                return new CPConfig();
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                CPConfig config = (CPConfig) o;
                // Nothing opens unless the config lists at least one banner. The bundle directory
                // is attached to the config before the config travels as an intent extra.
                if (config.getBanner() == null || config.getBanner().isEmpty()){
                    return;
                }
                config.setDir(CpActivityHelper.getCpResDir(resUrl));
                startCpActivity(context, config);
            }
        });
    }

    private static void startCpActivity(Context context, CPConfig config) {
        // Login is checked here, after the background load, so a logout during the read still
        // stops the launch. A null context also aborts the launch silently.
        if(!UserStore.isLoggedIn() || context==null) return;
        Intent intent = new Intent();
        // useType "1" opens CPActivity and "2" opens NewCPActivity. Any other value, including
        // null, opens nothing, because equals is called on the literal.
        if ("1".equals(config.getUseType())) {
            intent.setClassName(context, "com.evmebex.android.replay.activity.CPActivity");
        } else if ("2".equals(config.getUseType())) {
            intent.setClassName(context, "com.evmebex.android.replay.activity.NewCPActivity");
        } else {
            return;
        }
        intent.putExtra("cp_activity_res_key", config);
        // NEW_TASK lets startActivity succeed when the context is not an Activity, for example the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The bottom slide-in transition can only be applied when an Activity started the page.
        if (context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_no_anim);
        }
    }
}
