/*
 * Pairs a view that receives a mixed list of search result objects with a presenter bound to that
 * view through MvpPresenter. The presenter's search call takes the filters listed in its
 * parameters.
 */
package com.evmebex.android.search.mvp;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

public interface SearchContract {
    /**
     * view
     */
    interface View2 extends MvpView {
        void showResults(List<Object> results);
    }

    /**
     * presenter
     */
    interface Presenter extends MvpPresenter<View2> {
        void search(int object, String yard_id, String key_word, String province_id,boolean isVoice,boolean isOnline);
    }
}
