/*
 * Pairs a view that shows country codes with a presenter that loads them. CountryCodePresenter
 * calls showCountryCodes once the bundled list is parsed.
 */
package com.evmebex.android.relogins.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.relogins.entity.CountryCode;

import java.util.ArrayList;

public interface CountryCodeContract {
    interface View2 extends MvpView {
        void showCountryCodes(ArrayList<CountryCode> list);
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadCountryCodes();
    }
}
