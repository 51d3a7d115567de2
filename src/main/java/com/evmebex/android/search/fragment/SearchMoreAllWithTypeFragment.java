/*
 * Shows one type of search result as a paged list, with a query box for starting new searches. The
 * host must call setSearchParams before the view is built, because initSearchViews reads the word,
 * offset and type. The host must also supply arguments and be an activity that is both a
 * SearchWithTypeActivity and a BaseFragmentActivity. onViewCreated sends the first request; later
 * ones come from the Enter key, the query button, the empty-state text and load-more. The
 * presenter answers through showItems, showError and the loading hooks. These share pageNo,
 * isFirstPage and searchRequested to decide whether rows are replaced, appended or swapped for an
 * empty state.
 */
package com.evmebex.android.search.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.SearchWithTypeActivity;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.android.search.adapter.SearchMoreAllDataAdapter;
import com.evmebex.android.search.mvp.SearchResultContract;
import com.evmebex.android.search.presenter.SearchPresenter;
import com.evmebex.base.config.UserStore;
import com.evmebex.refresh.lib.api.RefreshHandle;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.widgets.RecycleViewDivider;
import com.evmebex.android.mvpbase.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchMoreAllWithTypeFragment extends BaseMvpFragment implements SearchResultContract.View2, OnLoadMoreListener {
    public static final String TAG = SearchMoreAllWithTypeFragment.class.getSimpleName();

    private Unbinder binding;
    @BindView(R.id.query_btn)
    TextView queryBtn;
    @BindView(R.id.search_clear)
    ImageButton searchClear;
    @BindView(R.id.query_edit)
    EditText queryEdit;
    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;
    @BindView(R.id.refreshLayout)
    EvmeBexRefreshLayout refreshLayout;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.empty_text)
    TextView mEmptyText;

    private SearchMoreAllDataAdapter adapter;
    /**
     * Backing list handed to the adapter; page 1 replaces its contents and later pages append to
     * it.
     */
    private List<Object> resultList;
    private String searchWord, searchType;
    /**
     * Sent unchanged with every request; only setSearchParams sets it, and onDestroy resets it to
     * 0.
     */
    private int offset = 0;
    /**
     * Page currently requested, starting at 1. onLoadMore raises it and a failed load-more lowers
     * it back.
     */
    private int pageNo = 1;
    /**
     * 是否正在使用历史搜索词
     */
    private boolean historyWordUsed;
    /**
     * True until a load-more starts, and true again after each startSearch. It chooses between the
     * loading dialog and the footer, and on error between the empty state and rolling back the
     * page.
     */
    private boolean isFirstPage = true;

    /**
     * 是否是搜索网络请求
     */
    private boolean searchRequested;

    public SearchResultContract.Presenter createModel() {
        return new SearchPresenter();
    }

    @Override
    public boolean isAlived() {
        return this.isAdded();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_all_search, container, false);
        binding = ButterKnife.bind(this, view);

        initSearchViews();
        return view;
    }

    private void initSearchViews() {
        ivCancel.setVisibility(View.GONE);
        queryEdit.setHint(this.getString(R.string.a_0499) + searchType);

        initQueryEdit();

        initRecyclerView();

        queryEdit.setText(searchWord);
        if (!TextUtils.isEmpty(searchWord)) {
            int length = searchWord.length();
            // The cursor goes to the end of the word but no further than 16: a 20-character word
            // leaves it at position 16, and a 5-character word leaves it at 5.
            int set = length > 16 ? 16 : length;
            queryEdit.setSelection(set);
        }
        ((SearchWithTypeActivity) this.getActivity()).prepareSearch();

        // Read here, before onViewCreated, so the first request already carries the flag;
        // getArguments must not be null at this point.
        historyWordUsed = this.getArguments().getBoolean("isHistoryWordUsed", false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First request, for page 1, using the word from setSearchParams rather than the edited
        // text.
        requestSearch(this.searchWord, pageNo);
    }

    private void initRecyclerView() {
        // Pull-to-refresh is off; only the load-more footer pages the list, through onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getHostActivity());

        recyclerSearch.setItemAnimator(new DefaultItemAnimator());
        // A divider of zero dp in a transparent color, so rows sit with no visible gap.
        recyclerSearch.addItemDecoration(new RecycleViewDivider(getHostActivity(), WrapContentLinearLayoutManager.HORIZONTAL, DeviceUtils.dip2px(getHostActivity(), 0), ContextCompat.getColor(getHostActivity(), R.color.transparent)));
        recyclerSearch.setLayoutManager(linearLayoutManager);

        resultList = new ArrayList<>();
        adapter = new SearchMoreAllDataAdapter(getHostActivity(), resultList);
        recyclerSearch.setAdapter(adapter);

    }

    private void startSearch(String word) {
        // A blank word shows a toast and returns before any paging state changes.
        if (StringUtils.isEmpty(word)) {
            ToastUtil.showToast(getActivity(), this.getResources().getString(R.string.a_0397));
            return;
        }
        ((SearchWithTypeActivity) this.getActivity()).prepareSearch();

        // Paging is reset before the request so that showItems clears old rows for page 1 and
        // showLoading shows the dialog. resetNoMoreData lets the footer load again after an
        // earlier empty page.
        pageNo = 1;
        isFirstPage = true;
        refreshLayout.resetNoMoreData();

        requestSearch(word.trim(), pageNo);
    }

    /**
     * Every request sends the stored user id and token, the current offset, the page and
     * historyWordUsed; results come back through showItems or showError.
     */
    private void requestSearch(String word, int page) {
        ((SearchResultContract.Presenter) presenter).search(UserStore.getHxUserId(), word, UserStore.getHxUserToken(), offset, page, historyWordUsed, false);
    }

    @Override
    public void showError(String errorMsg) {
        boolean networkConnected = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
        if (!isFirstPage) {
            // A failed load-more keeps the rows already shown and asks for the same page next time.
            pageNo -= 1;
            finishLoadMore();
        } else if (mEmptyText != null) {
            mEmptyText.setVisibility(View.VISIBLE);
            showEmptyIcon(R.drawable.icon_network_fail);
            mEmptyText.setText(networkConnected ? getString(R.string.a_0245) : getString(R.string.a_2373));

            if (adapter != null && this.resultList != null) {
                this.resultList.clear();
                adapter.setItems(this.resultList);
            }
        }
        ToastUtil.showToast(getActivity(), errorMsg);
    }

    @Override
    public void showLoading() {
        // Callbacks can arrive after the fragment is detached, when getActivity would return null.
        if (!isAdded()) {
            return;
        }
        // Only the first page gets the blocking dialog; a load-more relies on the footer instead.
        if (isFirstPage) {
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (!isAdded()) return;
        hideLoadingDialog();
    }

    private void clearQuery() {
        queryEdit.setText("");
    }

    private void initQueryEdit() {
        queryEdit.requestFocus();
        queryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // INVISIBLE keeps the clear button's space in the layout while the field is empty.
                searchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.length() == 0) {
                    // Detaching the watcher stops the setText in clearQuery from calling
                    // afterTextChanged again and looping.
                    queryEdit.removeTextChangedListener(this);
                    clearQuery();
                    queryEdit.addTextChangedListener(this);
                }
            }
        });

        queryEdit.setOnKeyListener((v, keyCode, event) -> {

            // Matching only ACTION_UP runs one search per key press instead of two; returning
            // false leaves the key event for other handlers.
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                searchRequested = true;
                startSearch(queryEdit.getText().toString().trim());
            }
            return false;
        });
    }

    @Override
    public MvpPresenter createPresenter() {
        return createModel();
    }

    @Override
    public void onDestroy() {
        // Clears the offset that setSearchParams stored, so a later request uses 0 unless
        // setSearchParams is called again.
        offset = 0;
        super.onDestroy();
    }

    /**
     * Must be called before onCreateView, since initSearchViews and the first request read these
     * values.
     */
    public void setSearchParams(String searchWord, int offset, String searchType) {
        this.searchWord = searchWord;
        this.offset = offset;
        this.searchType = searchType;
    }

    /**
     * Any host that is not a BaseFragmentActivity throws ClassCastException here.
     */
    public BaseFragmentActivity getHostActivity() {
        return (BaseFragmentActivity) this.getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound view fields are null; this is why finishLoadMore and showItems
        // check for null.
        binding.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showItems(List<Object> rltList) {
        // The footer is stopped first; if the views have already been unbound, the batch is then
        // dropped.
        this.finishLoadMore();
        if (refreshLayout == null || mEmptyText == null) {
            return;
        }
        // An empty batch marks the end of paging, so the footer stops offering more. For example,
        // page 3 returning no rows keeps pages 1 and 2 on screen.
        if (rltList.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mEmptyText.setVisibility(View.GONE);
        }

        if (this.resultList == null) {
            resultList = new ArrayList<>();
        }
        if (pageNo == 1) {
            this.resultList.clear();
        }

        this.resultList.addAll(rltList);
        // The empty message appears only for searches the user started; an automatic first request
        // that returns no rows leaves the empty text unchanged.
        if (searchRequested) {
            if (this.resultList.size() == 0) {
                showEmptyIcon(R.drawable.icon_data_null);
                mEmptyText.setVisibility(View.VISIBLE);
                mEmptyText.setText(this.getString(R.string.a_0549));
            }
        }
        adapter.setItems(this.resultList);

        // Cleared after each batch so that a later load-more never shows the empty state.
        searchRequested = false;
    }

    private void showEmptyIcon(int drawableId) {
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size
        // is applied by hand.
        Drawable image = ContextCompat.getDrawable(this.getContext(), drawableId);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        mEmptyText.setCompoundDrawables(null, image, null, null);
    }

    @Override
    public void showTotalCount(int totalCount) {
        onPageSelected(totalCount);
    }

    @Override
    public void showMoreCount(int moreCount) {
        onPageSelected(moreCount);
    }

    @Override
    public void showTypeCount(int typeCount) {
        onPageSelected(typeCount);
    }

    @Override
    public void showErrorCode(int errorCode) {
        onPageSelected(errorCode);
    }

    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @OnClick({R.id.query_btn, R.id.search_clear, R.id.empty_text})
    public void onViewClicked(View view) {
        // The query button and the empty text both run startSearch on the field's current text, so
        // tapping the empty text acts as a retry.
        switch (view.getId()) {
            case R.id.query_btn:
                searchRequested = true;
                startSearch(queryEdit.getText().toString().trim());
                break;
            case R.id.search_clear:
                clearQuery();
                break;
            case R.id.empty_text:
                searchRequested = true;
                startSearch(queryEdit.getText().toString().trim());
                break;
        }
    }

    private void onPageSelected(int position) {

    }

    @Override
    public void onLoadMore(RefreshHandle refreshLayout) {
        // Raises the page before the request; showError lowers it again if this page fails, so the
        // next attempt asks for the same page.
        pageNo += 1;
        isFirstPage = false;
        // Uses the text currently in the field, which may differ from the word of the last
        // completed search.
        requestSearch(queryEdit.getText().toString().trim(), pageNo);
    }
}
