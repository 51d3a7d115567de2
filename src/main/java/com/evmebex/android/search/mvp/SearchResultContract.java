/*
 * Pairs a result view with a presenter bound to it through MvpPresenter. The view receives result
 * items, counts and error codes. The presenter's search call takes a keyword, cities, a type, a
 * mode id, a row count and two flags.
 */
package com.evmebex.android.search.mvp;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

public interface SearchResultContract {
    /**
     * view
     */
    interface View2 extends MvpView {
        void showItems(List<Object> results);

        void showTotalCount(int count);

        void showMoreCount(int count);

        void showErrorCode(int code);

        void showTypeCount(int count);
    }

    /**
     * presenter
     */
    interface Presenter extends MvpPresenter<View2> {
        void search(String keyWord, String cities, String type, int modeId, int rows,boolean isVoice,boolean isOnline);
    }
}
