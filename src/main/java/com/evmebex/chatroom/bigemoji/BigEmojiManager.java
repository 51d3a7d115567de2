/*
 * Fetches the big-expression catalog and caches it in PreferenceStore under keys suffixed with
 * UserStore.getHxUserId(), so each user has separate entries. loadBigExpression runs a task
 * through RxUtils.io that reads the cached version and passes it to
 * BigExpressionModel.loadBigExpressions. On success, onExpressionLoaded writes the items, the
 * unlocked items and the new version back under the same user's keys.
 */
package com.evmebex.chatroom.bigemoji;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.chatroom.api.BigExpressionModel;
import com.evmebex.chatroom.entity.BigExpressionData;
import com.evmebex.animation.PreferenceStore;

import java.util.List;

public class BigEmojiManager {

    /**
     * Created lazily by getInstance; the second null check inside the class lock stops two threads
     * that both saw null from each creating an instance.
     */
    private static BigEmojiManager instance;

    public static BigEmojiManager getInstance() {
        if (instance == null) {
            synchronized (BigEmojiManager.class) {
                if (null == instance) {
                    instance = new BigEmojiManager();
                }
            }
        }
        return instance;
    }

    public void loadBigExpression() {
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @Override
            @NonNull
            public Object doSth(Object... objects) {
                // Reads the version stored by this user's last successful load, or an empty string
                // when none has been stored yet.
                String oldVersion = PreferenceStore.getString(AppMaster.getInstance().getAppContext (), "big_expression_version_" + UserStore.getHxUserId(), "");
                BigExpressionModel.getInstance().loadBigExpressions(oldVersion, new ApiCallback<>(null,
                        data -> onExpressionLoaded(data), e -> onExpressionLoadError(e)));
                return super.doSth(objects);
            }

            // Stores the items, the unlocked items and the version for the current user
            private void onExpressionLoaded(BigExpressionData response) {

                if (null != response) {
                    String ver = response.getV();
                    List list = response.getItems();
                    List myList = response.getMine();
                    // Each list is written only when it is non-empty, so an empty or missing list
                    // leaves the earlier cached JSON in place while the version below is still
                    // replaced.
                    if (null != list && list.size() > 0) {
                        PreferenceStore.putString(AppMaster.getInstance().getAppContext (), "expression_data_" + UserStore.getHxUserId(), new Gson().toJson(list));
                    }
                    if (null != myList && myList.size() > 0) {
                        PreferenceStore.putString(AppMaster.getInstance().getAppContext (), "expression_unlock_data_" + UserStore.getHxUserId(), new Gson().toJson(myList));
                    }

                    PreferenceStore.putString(AppMaster.getInstance().getAppContext (), "big_expression_version_" + UserStore.getHxUserId(), ver);
                }
            }

            private void onExpressionLoadError(ApiException e) {

            }
        });
    }

}
