/*
 * Loads the country code list from a bundled raw JSON resource and hands it to the attached view.
 * loadCountryCodes starts an RxUtils.io task whose doSth reads and parses the file. The task's
 * getDefault returns an empty list. onNext casts the result and passes it to showCountryCodes only
 * while a view is attached. No handle to the task is kept, so there is nothing to cancel on
 * destroy.
 */
package com.evmebex.android.relogins.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.relogins.contract.CountryCodeContract;
import com.evmebex.android.relogins.entity.CountryCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CountryCodePresenter extends MvpBasePresenter implements CountryCodeContract.Presenter {

    @Override
    public void attachView(MvpView view) {
        // The view must be a CountryCodeContract.View2; any other MvpView fails this cast.
        bindView((CountryCodeContract.View2) view);
    }

    @Override
    public void cancelRequestOnDestroy() {

    }

    public void bindView(CountryCodeContract.View2 view) {
        super.attachView(view);
    }

    public void readCountryCodes() {
        RxUtils.io(null, new RxUtils.RxSimpleTask() {

            @Override
            @NonNull
            public Object doSth(Object[] objects) {
                return parseRawCountryCodes(objects);
            }

            // reads the bundled country code JSON; null when reading fails
            @NonNull
            public List<CountryCode> parseRawCountryCodes(Object... o) {
                InputStream inRead = null;
                InputStreamReader inReader = null;
                try {
                    // Opens R.raw.data through the application context from AppMaster, so reading
                    // does not depend on the view.
                    inRead = AppMaster.getInstance().getAppContext().getResources().openRawResource(R.raw.data);
                    final String charset = "utf-8";
                    inReader = new InputStreamReader(inRead, charset);
                    BufferedReader bufferedReader = new BufferedReader(inReader);
                    StringBuffer stringBuffer = new StringBuffer("");
                    String str;
                    // readLine strips line ends, so each line is rejoined with "\n"; the extra
                    // newlines are plain JSON whitespace.
                    while ((str = bufferedReader.readLine()) != null) {
                        stringBuffer.append(str);
                        stringBuffer.append("\n");
                    }
                    // fastjson maps the whole text to CountryCode objects. A null result is turned
                    // into an empty list, so onNext still gets a list.
                    List<CountryCode> list = JSON.parseArray(stringBuffer.toString(), CountryCode.class);
                    return list == null ? emptyCountryCodes() : list;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Closing the reader also closes the stream beneath it. Both closes share one
                    // catch that only logs.
                    try {
                        if (inReader != null) {
                            inReader.close();
                        }
                        if (inRead != null) {
                            inRead.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public Object getDefault() {
                return emptyCountryCodes();
            }

            @Override
            public void onNext(Object obj) {
                // The cast assumes the task produced a List of CountryCode.
                handleCountryCodes((List<CountryCode>) obj);
            }

            public void handleCountryCodes(List<CountryCode> list) {
                // Nothing is shown once the view has gone. The list is cast to ArrayList because
                // showCountryCodes takes that type.
                if (getMvpView() != null) {
                    ((CountryCodeContract.View2) getMvpView()).showCountryCodes((ArrayList<CountryCode>) list);
                }
            }

            public List<CountryCode> emptyCountryCodes() {
                return new ArrayList<CountryCode>();
            }
        });
    }

    @Override
    public void loadCountryCodes() {
        readCountryCodes();
    }
}
