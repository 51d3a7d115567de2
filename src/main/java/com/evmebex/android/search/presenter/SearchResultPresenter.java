/*
 * Runs the combined or user-only search for a SearchContract.View2 and turns the response into
 * result models. bindView creates a single ApiObserver routing to handleResponse and handleError;
 * search cancels it and passes it to SearchModel, choosing the endpoint by type. A response with
 * errcode 0 yields a list, possibly empty, through showResults. Empty bodies, a non-zero errcode
 * and request failures give showResults(null), the last two with an error message as well. Both
 * handlers return early when the view is detached.
 */
package com.evmebex.android.search.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.search.entity.SearchDynamicResultModel;
import com.evmebex.android.search.entity.SearchGroupResultModel;
import com.evmebex.android.search.entity.SearchNewsResultModel;
import com.evmebex.android.search.entity.SearchUserResultModel;
import com.evmebex.android.search.model.SearchModel;
import com.evmebex.android.search.mvp.SearchContract;
import com.evmebex.base.net.ApiObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全部搜索
 */
public class SearchResultPresenter extends MvpBasePresenter implements SearchContract.Presenter {

    private final static String TAG = "b";

    private ApiObserver<ResponseBody> callback;

    @Override
    public void attachView(MvpView view) {
        // The cast requires a SearchContract.View2; any other view throws ClassCastException.
        bindView((SearchContract.View2) view);

    }

    public void bindView(SearchContract.View2 view) {
        super.attachView(view);
        // The observer takes the attached view, so it can only be built here; search before
        // binding passes null to the model.
        callback = new ApiObserver<>(getMvpView(), responseBody -> this.handleResponse(responseBody), error -> this.handleError(error));
    }

    private void handleResponse(ResponseBody body) {
        if (!isViewAttached()) {
            return;
        }
        try {
            String strityResponse = body.string();
            // An empty array or object body is reported as null results, not an empty list, and
            // with no error message.
            if (strityResponse == null || "[]".equalsIgnoreCase(strityResponse) || "{}".equalsIgnoreCase(strityResponse)) {
                ((SearchContract.View2) getMvpView()).showResults(null);
                return;
            }
            JSONObject resultObject = new JSONObject(strityResponse);
            // optInt yields 0 when errcode is absent, so a body without it is handled as a
            // success.
            int errorCode = resultObject.optInt("errcode");
            String errorMessage = resultObject.optString("errmsg");
            // A non-zero errcode shows errmsg first and then clears the results with null.
            if (errorCode == 0) {
                List list = new ArrayList();
                JSONArray jsonArray = resultObject.optJSONArray("data");
                // When data is missing or empty, the else branch still calls showResults with the
                // empty, non-null list.
                if (null != jsonArray && jsonArray.length() != 0) {
                    for (int i = 0, length = jsonArray.length(); i < length; ++i) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        if (null != object) {
                            // Each item carries its own type here, and the whole item object, not
                            // a nested one, is parsed into the model class; unmatched types are
                            // skipped.
                            int type = object.optInt("type");
                            switch (type) {
                                case 10000000:
                                    SearchUserResultModel userItem = JSON.parseObject(object.toString(), SearchUserResultModel.class);
                                    list.add(userItem);
                                    break;
                                case 1000000:
                                    SearchGroupResultModel groupItem = JSON.parseObject(object.toString(), SearchGroupResultModel.class);
                                    list.add(groupItem);
                                    break;
                                case 10000:
                                    SearchDynamicResultModel dynamicItem = JSON.parseObject(object.toString(), SearchDynamicResultModel.class);
                                    list.add(dynamicItem);
                                    break;
                                case 100000:
                                    SearchNewsResultModel newsItem = JSON.parseObject(object.toString(), SearchNewsResultModel.class);
                                    list.add(newsItem);
                                    break;

                            }
                        }
                    }
                    ((SearchContract.View2) getMvpView()).showResults(list);
                } else {
                    ((SearchContract.View2) getMvpView()).showResults(list);
                }

            } else {
                ((SearchContract.View2) getMvpView()).showError(errorMessage);
                ((SearchContract.View2) getMvpView()).showResults(null);
            }
        } catch (Exception e) {
            // Parse failures are only logged, leaving the view with no showResults call for this
            // response.
            e.printStackTrace();
        }
    }

    /**
     * Clears the results with null before showing the message carried by the ApiException.
     */
    private void handleError(ApiException e) {
        if (!isViewAttached()) {
            return;
        }
        ((SearchContract.View2) getMvpView()).showResults(null);
        ((SearchContract.View2) getMvpView()).showError(e.getErrorMsg());
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (callback != null) {
            callback.cancel();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Resetting SearchModel lets the next attach start from a new instance.
        SearchModel.reset();
    }

    @Override
    public void search(int type, String uid, String name, String token,boolean isHistoryWordUsed, boolean isRecommendWordUsed) {
        // The callback is cancelled whatever the type, so a type other than 0 or 1 cancels it and
        // sends no new request.
        if (null != callback) {
            callback.cancel();
        }
        switch (type) {
            // Type 0 asks for all results with the history and recommend flags; type 1 searches
            // users only and drops those two flags.
            case 0:
                SearchModel.getInstance().searchAll(getLifecycleProvider(), uid, name, token,isHistoryWordUsed, isRecommendWordUsed, callback);
                break;
            case 1:
                SearchModel.getInstance().searchUser(getLifecycleProvider(), uid, name, token, callback);
                break;
            default:
                break;
        }
    }
}
