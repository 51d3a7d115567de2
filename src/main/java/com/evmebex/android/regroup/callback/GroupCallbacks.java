/*
 * Declares the callback that RegroupManager.loadDetail relays a notice request's result to.
 */
package com.evmebex.android.regroup.callback;

import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;

/**
 * Callbacks that screens hand to RegroupManager for group requests.
 */
public class GroupCallbacks {

    /**
     * Result of a group notice (announcement) request.
     */
    public interface GroupNoticeObserver {
        /**
         * tag receives the error code that RegroupManager passes through.
         */
        void onFailure(int tag, String message);

        void onComplete();

        void onSuccess(DBGroupNoticeBean beans);
    }
}
