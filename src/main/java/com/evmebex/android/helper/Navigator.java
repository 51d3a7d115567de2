/*
 * Starts app screens from any Context: system messages, a detail screen, the two agreement pages,
 * arbitrary URLs in the in-app web view, and a route screen named by class string. Most methods
 * add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. openUrl first offers the URL to
 * SchemeUrlParser.dispatch and opens the web view only when that returns false.
 */
package com.evmebex.android.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.common.entity.ComProcolsEntity;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.remessages.activity.SysMessagesActivity;
import com.evmebex.android.replay.activity.DogDetailActivity;
import com.evmebex.env.AppSwitches;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;

public class Navigator {

    public static void openSysMessages(Context context) {
        Intent intent = new Intent(context, SysMessagesActivity.class);
        // Starting an activity from a non-Activity context without a new task throws, hence the
        // flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public static void openDogDetail(Context context) {
        // Only this method guards against a null context; the others throw on null.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, DogDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The two agreement openers add no new-task flag, so they need an Activity context. The URL
     * comes from AppSwitches at call time.
     */
    public static void openWebViewUrlG(Context context){
        Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
        intent.putExtra("webview_url",AppSwitches.getPrivacyAgreementUrl());
        context.startActivity(intent);
    }

    public static void openWebViewUrlF(Context context){
        Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
        intent.putExtra("webview_url",AppSwitches.getUserAgreementUrl());
        context.startActivity(intent);
    }

    /**
     * 打开url,webview还是scheme
     */
    public static void openUrl(Context context, String url) {
        // URLs rejected by isEmptyOrNullStr are ignored without any feedback.
        if (!StringUtils.isEmptyOrNullStr(url)) {
            if (SchemeUrlParser.dispatch(context, url, null)) {
                return;
            } else {
                Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
                intent.putExtra("webview_url",url);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * 进入VIP中心
     */
    public static void openVipCenter(Context context) {
        // Opens the route with a protocol JSON whose game and hero ids are both empty strings.
        openRnRoute(context, Navigator.buildProtocolJson("", ""), "SCENE_VIP_CENTER_DRESS");
    }

    /**
     * 跳转RN页面
     */
    public static void openRnRoute(Context context, String json, String routeName) {
        Intent intent = new Intent();
        // The target is named by a string, so the compiler does not check it. If it is absent at
        // run time, the catch below shows a toast instead of crashing.
        intent.setClassName(context, "com.evmebex.reactnative.activity.LYGRNActivity");
        Bundle bundle = new Bundle();
        bundle.putString("routeName", routeName);
        bundle.putString("json", json);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            // setFlags replaces rather than adds, which is harmless here since the intent has no
            // flags yet.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.s("not rn apk");
        }
    }

    /**
     * 封装JSON传GameId和HeroId
     */
    public static String buildProtocolJson(String gameId, String heroId) {
        ComProcolsEntity entity = new ComProcolsEntity();
        entity.setGameId(gameId);
        entity.setHeroId(heroId);
        return JSON.toJSONString(entity);
    }
}
