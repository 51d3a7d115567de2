/*
 * Runs paged "more" searches for a SearchResultContract.View2 and turns each response into typed
 * beans for the view. bindView creates one ApiObserver that routes success to handleResponse and
 * failure to handleError. search cancels that observer, stores the page number in loadingCount and
 * hands the same observer to SearchMoreModel for the new request. Both handlers lower loadingCount
 * by at most one and report it through a view method that depends on the outcome. Both do nothing
 * once the view is detached.
 */
package com.evmebex.android.search.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.search.entity.FeedInfoBean;
import com.evmebex.android.search.entity.GroupInfoBean;
import com.evmebex.android.search.entity.TagInfoBean;
import com.evmebex.android.search.model.SearchMoreModel;
import com.evmebex.android.search.mvp.SearchResultContract;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.model.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索
 */
public class SearchPresenter extends MvpBasePresenter implements SearchResultContract.Presenter {

    private final static String TAG = "a";

    private ApiObserver callback;
    /**
     * Set to the requested page by search; decrementLoading lowers it by one only while it is
     * above zero.
     */
    private int loadingCount;


    @Override
    public void attachView(MvpView view) {
        // The cast means any view other than SearchResultContract.View2 throws ClassCastException
        // here.
        bindView((SearchResultContract.View2) view);

    }

    public void bindView(SearchResultContract.View2 view) {
        super.attachView(view);
        // Built only after attaching because ApiObserver receives getMvpView(); search relies on
        // this field and passes null to the model if called before binding.
        callback = new ApiObserver<ResponseBody>(getMvpView(), responseBody -> this.handleResponse(responseBody), error -> this.handleError(error));
    }

    private void handleResponse(ResponseBody body) {
        if (!this.isViewAttached()) {
            return;
        }
        try {
            String strityResponse = body.string();
            // An empty array or object body counts as no more results: loadingCount drops by one
            // and the view gets the count, not items. For example, page 2 becomes 1 and
            // showMoreCount(1) is called.
            if (strityResponse == null || "[]".equalsIgnoreCase(strityResponse) || "{}".equalsIgnoreCase(strityResponse)) {
                this.decrementLoading();
                ((SearchResultContract.View2) getMvpView()).showMoreCount(loadingCount);
                return;
            }
            JSONObject resultObject = new JSONObject(strityResponse);
            List list = new ArrayList();
            JSONObject dataObject = resultObject.optJSONObject("data");
            // When data is absent nothing below runs, and showItems still receives the empty list.
            if (null != dataObject) {
                // One type code covers the whole page; a missing type reads as 0, matches no case,
                // and every item is skipped.
                int type = dataObject.optInt("type");
                JSONArray jsonArray = dataObject.optJSONArray("items");
                if (null != jsonArray) {
                    for (int i = 0, length = jsonArray.length(); i < length; ++i) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        if (null != object) {
                            // The type code picks which nested object is read and which bean class
                            // fastjson fills; an item under a type with no case adds nothing.
                            switch (type) {
                                case 10000000:
                                    JSONObject userObject = (JSONObject) object.opt("userinfo");
                                    UserInfoBean userInfoBeanItem = JSON.parseObject(userObject.toString(), UserInfoBean.class);
                                    list.add(userInfoBeanItem);
                                    break;
                                case 1000000:
                                    JSONObject groupObject = (JSONObject) object.opt("groupinfo");
                                    GroupInfoBean groupInfoItem = JSON.parseObject(groupObject.toString(), GroupInfoBean.class);
                                    list.add(groupInfoItem);
                                    break;
                                case 10000:
                                    JSONObject feedObject = (JSONObject) object.opt("feedinfo");
                                    FeedInfoBean feedInfoItem = JSON.parseObject(feedObject.toString(), FeedInfoBean.class);
                                    list.add(feedInfoItem);
                                    break;
                                case 100000:
                                    JSONObject topicObject = (JSONObject) object.opt("taginfo");
                                    TagInfoBean tagInfoItem = JSON.parseObject(topicObject.toString(), TagInfoBean.class);
                                    list.add(tagInfoItem);
                                    break;
                            }
                        }
                    }
                } else {
                    // Without an items array the count is lowered and reported, yet showItems
                    // still runs afterwards with the empty list.
                    this.decrementLoading();
                    ((SearchResultContract.View2) getMvpView()).showMoreCount(loadingCount);
                }
            }
            ((SearchResultContract.View2) getMvpView()).showItems(list);
        } catch (Exception e) {
            // Any parse failure, such as an element that is not a JSON object or a missing nested
            // object, is only logged, so the view gets neither items nor a count for this
            // response.
            e.printStackTrace();
        }
    }

    private void handleError(ApiException e) {
        if (!this.isViewAttached()) {
            return;
        }

        ((SearchResultContract.View2) getMvpView()).showError(e.getErrorMsg());

        // Each branch lowers loadingCount once after the message is shown; the code picks the
        // count method and whether a toast repeats the message, with -10002 the only case without
        // a toast. For example, page 3 with -10002 gives showTypeCount(2).
        if (e.getErrorCode() == -10001) {
            this.decrementLoading();
            ((SearchResultContract.View2) getMvpView()).showErrorCode(loadingCount);
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
        } else if (e.getErrorCode() == -10002) {
            this.decrementLoading();
            ((SearchResultContract.View2) getMvpView()).showTypeCount(loadingCount);
        } else {
            this.decrementLoading();
            ((SearchResultContract.View2) getMvpView()).showTotalCount(loadingCount);
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
        }
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (callback != null) {
            callback.cancel();
        }
    }

    private void decrementLoading() {
        if (loadingCount > 0) {
            loadingCount--;
        }
    }

    @Override
    public void search(String uid, String name, String token, int type, int page, boolean isHistoryWordUsed, boolean isRecommendWordUsed) {
        // The page number seeds loadingCount, which the handlers then lower by one for each empty
        // or failed response.
        loadingCount = page;
        // Every search shares this single callback, so it is cancelled before being handed to the
        // new request.
        if (null != callback) {
            callback.cancel();
        }
        SearchMoreModel.getInstance().searchMore(uid, name, token, type, page,isHistoryWordUsed, isRecommendWordUsed, callback);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Dropping the SearchMoreModel singleton makes the first search after attaching again use
        // a new instance.
        SearchMoreModel.reset();
    }
}
