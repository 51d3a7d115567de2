/*
 * Consumes a group-sync response. When the payload is flagged as modified, each element of its
 * items array is parsed into a DBGroupBean, and the batch is stored through GroupDbHelper. A
 * refresh event is then posted on the default EventBus and GroupListUtil is updated. Afterwards,
 * ids from MyApplication's getTempFilePaths list are looked up in the database and each group
 * found gets a SELF_GROUP tag. Any exception in this work is logged and swallowed, so onNext never
 * becomes onError. Stream failures are mapped to codes for the callback, and completion calls
 * onFinish.
 */
package com.evmebex.android.regroup.observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.helper.GroupListUtil;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.events.group.EventRefGroupCard;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.greendao.adapter.GroupBeanAdapter;
import com.evmebex.greendao.dao2.GroupDbHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupsSyncObserver implements Observer<Object> {
    private GroupsSyncCallback callback;

    private Disposable disposable;

    @Override
    public void onSubscribe(final Disposable d) {
        this.disposable = d;
    }

    // Stores changed groups locally, then tags each of the user's own groups.
    @Override
    public void onNext(final Object object) {
        // A null item ends processing at once, with no save, event or tagging.
        if (object == null) return;
        try {
            // The item is round-tripped through fastjson text so fields can be read by key
            // whatever concrete type the stream emits.
            final String json = JSON.toJSONString(object);
            final JSONObject jsonObject = JSON.parseObject(json);
            // getBoolean yields a Boolean. If is_modified is absent, unboxing throws and the catch
            // below only logs it, so nothing is saved.
            final boolean isModified = jsonObject.getBoolean("is_modified");
            if (isModified) {
                final JSONArray jsonArray = jsonObject.getJSONArray("items");
                if (jsonArray != null) {
                    // A non-object element makes the cast below throw. That abandons the whole
                    // batch, because saving happens only after the loop.
                    final Iterator iterator = jsonArray.iterator();
                    final List<DBGroupBean> tempResults = new ArrayList<>();
                    while (iterator.hasNext()) {
                        final JSONObject jsonObj = (JSONObject) iterator.next();
                        // A fresh Gson with GroupBeanAdapter is built for each element, so
                        // DBGroupBean is read through that adapter rather than by field
                        // reflection.
                        final GsonBuilder gsonbuilder = new GsonBuilder();
                        gsonbuilder.registerTypeAdapter(DBGroupBean.class, new GroupBeanAdapter());
                        final DBGroupBean groupBean = gsonbuilder.create()
                                .fromJson(jsonObj.toString(), new TypeToken<DBGroupBean>() {
                                }.getType());
                        if (groupBean != null) {
                            tempResults.add(groupBean);
                        }
                    }
                    // An items array that is empty or parses only to nulls skips the save, the
                    // event and the list update, but the tagging loop below still runs.
                    if (!tempResults.isEmpty()) {
                        // Saving before the tagging loop lets getGroup find groups that arrived in
                        // this same response.
                        GroupDbHelper.saveGroups(tempResults);
                        EventBus.getDefault().post(new EventRefGroupCard());
                        GroupListUtil.updateGroups(tempResults);
                    }
                    final ArrayList<String> tempGroupIds = MyApplication.getInstance().getTempFilePaths();
                    GroupDbHelper.removeDuplicates(tempGroupIds);
                    if (tempGroupIds != null && !tempGroupIds.isEmpty()) {
                        // Empty ids and ids with no stored group are skipped without error.
                        for (final String bgid : tempGroupIds) {
                            if (!StringUtils.isEmpty(bgid)) {
                                final DBGroupBean groupBean = GroupDbHelper.getGroup(bgid);
                                if (groupBean != null) {
                                    TagHelper.addGroupTag(groupBean, TagType.SELF_GROUP);
                                }
                            }
                        }
                    }
                }
            }
        } catch (final Exception e) {
            // Only the message is logged. The stream keeps running, and onComplete still follows
            // if the source completes.
            LogUtils.e(e.getMessage());
        }
    }


    @Override
    public void onError(final Throwable e) {
        // The failure is logged before it is mapped. The codes match the document's other
        // observers: -10001 for timeouts, -10002 for connection failures, the server's code for
        // ApiException, and -11000 otherwise.
        LogUtils.e("GroupsObserver error:", e.getMessage());
        if (e instanceof NullPointerException) {
            // A null pointer failure is reported to the callback as onSuccess(null), not as an
            // error.
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (e instanceof SocketTimeoutException) {
            final String msg = AppMaster.getInstance().getAppContext().getString(R.string.a_0977);
            if (callback != null) {
                callback.onError(-1_0001, msg);
            }
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            final String msg = AppMaster.getInstance().getAppContext().getString(R.string.a_1439);
            if (callback != null) {
                callback.onError(-1_0002, msg);
            }
        } else if (e instanceof ApiException) {
            final ApiException ex = (ApiException) e;
            if (callback != null) {
                callback.onError(ex.getErrorCode(), ex.getMessage());
            }
        } else {
            if (callback != null) callback.onError(-1_1000, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) callback.onFinish();
    }

    public void cancel() {
        // Guards against a Disposable that has not arrived yet and against disposing twice.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    public interface GroupsSyncCallback {
        void onFinish();

        void onError(final int code, final String msg);

        void onSuccess(final Object object);
    }
}
