/*
 * Looks up a nobility title by id in NobilityTitleCache through an RxUtils task and hands it to a
 * callback. loadTitle itself always returns null, so results arrive only through the callback.
 */
package com.evmebex.android.net;

import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.vip.NobilityTitleBean;
import com.evmebex.storage.cache.NobilityTitleCache;

public class NobilityTitleLoader {

    public static NobilityTitleBean loadTitle(final long nobilityId, final Callback<NobilityTitleBean> callback) {

        // doSth runs the lookup and onNext passes its result to onTitleLoaded. The cast in onNext
        // relies on doSth or getDefault producing a NobilityTitleBean or null.
        RxUtils.newThread(null, new RxUtils.RxSimpleTask() {

                    @Override
                    public Object doSth(Object... params) {
                        return queryTitle(params);
                    }

                    @Override
                    public Object getDefault() {
                        return getDefaultTitle();
                    }

                    @Override
                    public void onNext(Object o) {
                        onTitleLoaded((NobilityTitleBean) o);
                    }

                    public NobilityTitleBean getDefaultTitle() {
                        return (NobilityTitleBean) super.getDefault();
                    }

                    public NobilityTitleBean queryTitle(Object... params) {
                        NobilityTitleBean bean = NobilityTitleCache.getInstance().getById(nobilityId);
                        if (bean != null) {
                            return bean;
                        }

                        // A cache miss yields an empty bean rather than null, so the callback
                        // still fires.
                        return new NobilityTitleBean();
                    }

                    public void onTitleLoaded(final NobilityTitleBean bean) {
                        // A null result, which getDefault may produce, skips the callback.
                        if (bean != null) {
                            callback.call(bean);
                        }
                    }
                });

        return null;
    }
}
