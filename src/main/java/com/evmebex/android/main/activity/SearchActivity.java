/*
 * Runs a keyword search screen that shows stored search words until a query is run, then switches
 * the same RecyclerView over to results. A query from the Enter key, the search button, the
 * empty-state text, a tapped history word or the launch intent goes through performSearch.
 * performSearch gathers local user and group matches, stores the word under a per-user history key
 * and sends the remote request through the presenter. showResults and showError are the view
 * callbacks for that request, and showResults puts the local matches ahead of the remote items.
 * searchType is read once in onCreate and picks the history key, hint and tip text, and whether
 * groups are searched.
 */
package com.evmebex.android.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.helper.LocalSearchManager;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.search.adapter.SearchAllResultDataAdapter;
import com.evmebex.android.search.adapter.SearchHistoryDataAdapter;
import com.evmebex.android.search.entity.History;
import com.evmebex.android.search.entity.SearchLocalUserResultModel;
import com.evmebex.android.search.mvp.SearchContract;
import com.evmebex.android.search.presenter.SearchResultPresenter;
import com.evmebex.base.config.UserStore;
import com.evmebex.core.ModuleRouter;
import com.evmebex.greendao.dao.HistoryManager;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.widgets.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SearchActivity extends BaseMvpActivity implements SearchContract.View2, SearchHistoryDataAdapter.OnItemClickListener {

    private Unbinder unbinder;

    /**
     * 0 selects the all-types search, which sets the history key, hint and tip and adds group
     * matches; any other value selects the friend variant, though updateResultVisibility tests for
     * 1 specifically.
     */
    private int searchType = 0;

    @BindView(R.id.query_btn)
    TextView queryBtn;
    @BindView(R.id.query_edit)
    EditText queryEdit;
    @BindView(R.id.txt_search_tip)
    TextView txtSearchTip;
    @BindView(R.id.search_clear)
    ImageButton searchClear;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.img_content_tip)
    ImageView imgContentTip;
    @BindView(R.id.empty_text)
    TextView mEmptyText;

    private SearchAllResultDataAdapter resultAdapter;
    private SearchHistoryDataAdapter historyAdapter;
    /**
     * In-memory history list. It is replaced wholesale when the stored words finish loading, and
     * showResults puts a new query at index 0 if it is not already present.
     */
    private ArrayList<String> historyWords;

    /**
     * Query of the most recent performSearch call that passed the empty check; showResults adds it
     * to the history list.
     */
    private String lastQuery;
    private HistoryManager historyManager;

    /**
     * Storage key for history words, built from the search kind and the current user id, so each
     * user and each kind keeps a separate list.
     */
    private String historyKey;
    /**
     * List last handed to resultAdapter: the list passed into showResults, with the local-match
     * block inserted at the front.
     */
    private List<Object> resultItems;
    /**
     * Local user matches for lastQuery, plus groups converted to UserInfoBean entries when
     * searchType is 0; rebuilt on every search.
     */
    private List<UserInfoBean> localUsers;
    private View overlayView;
    private boolean resultShown;
    /**
     * True when the current search came from tapping a history word; it is passed to the presenter
     * and forwarded to SearchWithTypeActivity.
     */
    private boolean historyWordUsed;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public MvpPresenter createPresenter() {
        return createSearchPresenter();
    }

    public SearchContract.Presenter createSearchPresenter() {
        return new SearchResultPresenter();
    }

    @Override
    public void initData() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initSearchViews, which touches them.
        unbinder = ButterKnife.bind(this);
        Intent i = getIntent();
        if (i != null) {
            // A missing extra falls back to 0, the all-types search.
            searchType = i.getIntExtra("search_type", 0);
        }

        initData();
        initSearchViews();
    }

    /**
     * setupQueryListeners and initAdapters must run before handleIntentExtras. Putting the launch
     * keyword into queryEdit fires the TextWatcher, which uses historyAdapter and historyWords.
     */
    private void initSearchViews() {
        String searchUserId = UserStore.getHxUserId();
        // For user id u1 and searchType 0 the key is search_all_history_record followed by u1; any
        // other type uses the friend prefix instead.
        historyKey = 0 == searchType ? "search_all_history_record" + searchUserId : "search_friend_history_record" + searchUserId;
        String edtHint = 0 == searchType ? getString(R.string.a_0492) : getString(R.string.a_0272);
        String tipResId = 0 == searchType ? getString(R.string.a_1554) : getString(R.string.a_0262);
        txtSearchTip.setText(tipResId);
        queryEdit.setHint(edtHint);
        setupQueryListeners();
        initAdapters();
        handleIntentExtras();
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    /**
     * Shows the message as a toast and turns the empty-state text into a prompt whose wording
     * depends on connectivity; tapping that text runs the search again through onViewClicked.
     */
    @Override
    public void showError(String message) {
        ToastUtil.showToast(message);
        boolean networkConnected = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
        // The field is null after unbind, so an error that arrives after onDestroy skips the view
        // updates.
        if (mEmptyText != null) {
            imgContentTip.setVisibility(View.GONE);
            txtSearchTip.setVisibility(View.GONE);
            showEmptyDrawable(R.drawable.icon_network_fail);
            mEmptyText.setVisibility(View.VISIBLE);
            mEmptyText.setText(networkConnected ? getString(R.string.a_0245) : getString(R.string.a_2373));
        }
        if (isAlived()) {
            dismissLoadingDialog();
        }
    }

    /**
     * Inserts one SearchLocalUserResultModel holding all local matches at index 0 of the given
     * list, modifying it in place. For example, 3 remote items and 2 local users give 4 rows, the
     * first being the local block. An empty combined list shows the no-data text instead.
     */
    @Override
    public void showResults(List<Object> result) {
        if (result == null) {
            result = new ArrayList<>();
        }

        // History is updated only in memory here; the stored copy was already written in
        // performSearch.
        if (!StringUtils.isEmpty(lastQuery) && !historyWords.contains(lastQuery)) {
            historyWords.add(0, lastQuery);
        }
        resultItems = result;
        if (localUsers != null && localUsers.size() > 0) {
            SearchLocalUserResultModel feed = new SearchLocalUserResultModel();
            feed.setLocalList(localUsers);
            feed.setTitle(getString(R.string.a_0390));
            resultItems.add(0, feed);
        }
        if (resultItems.size() == 0) {
            showEmptyDrawable(R.drawable.icon_data_null);
            mEmptyText.setVisibility(View.VISIBLE);
            mEmptyText.setText(getString(R.string.a_0549));
        } else {
            mEmptyText.setVisibility(View.GONE);
        }
        recycler.setVisibility(View.VISIBLE);
        imgContentTip.setVisibility(View.GONE);
        txtSearchTip.setVisibility(View.GONE);
        resultAdapter.setItems(resultItems);
        recycler.setAdapter(resultAdapter);
    }

    private void initAdapters() {
        // historyWords starts empty so the TextWatcher can read its size before the stored words
        // arrive.
        historyWords = new ArrayList<>();
        historyManager = new HistoryManager(getActivity());
        loadHistoryWords();

        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.addItemDecoration(new RecycleViewDivider(
                getActivity(), 0, DeviceUtils.dip2px(getContext(), 0), ContextCompat.getColor(getActivity(), R.color.transparent)));
        recycler.setLayoutManager(layoutManager);

        // The history adapter is shown first; the watcher and showResults later switch the
        // recycler between the two adapters.
        historyAdapter = new SearchHistoryDataAdapter(getActivity());
        recycler.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(this);

        // Tapping a result category opens SearchWithTypeActivity; TITLE, TYPE and SEARCH_INFO are
        // the extra keys it reads back.
        resultAdapter = new SearchAllResultDataAdapter(getActivity(), (title, type, info) -> {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            intent.setClass(SearchActivity.this, SearchWithTypeActivity.class);
            b.putString("TITLE", title);
            b.putInt("TYPE", type);
            b.putString("SEARCH_INFO", info);
            b.putBoolean("isHistoryWordUsed", historyWordUsed);
            intent.putExtras(b);
            startActivity(intent);
        });
        resultAdapter.setSearchType(searchType);
    }


    /**
     * doSth returns the stored words for historyKey from historyManager, and onNext casts the
     * object back to a list and hands it to onWordsLoaded.
     */
    private void loadHistoryWords() {
        RxUtils.io(this, new RxUtils.RxSimpleTask() {

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object obj) {
                onWordsLoaded((ArrayList<String>) obj);
            }

            @Override
            public Object doSth(Object[] objects) {
                return loadWords(objects);
            }

            public ArrayList<String> loadWords(Object... args) {
                return historyManager.getAllValues(historyKey);
            }

            public void onWordsLoaded(ArrayList<String> data) {
                super.onNext(data);
                // Replaces the list reference, so words added to the earlier list before this
                // point are dropped from memory.
                historyWords = data;
                updateResultVisibility();
                historyAdapter.setData(historyWords);
                historyAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * search_keyword prefills and selects the query. Only when search_show_result is also true
     * does the search run at once, with the soft keyboard kept hidden.
     */
    private void handleIntentExtras() {
        String query = getIntent().getStringExtra("search_keyword");
        boolean showResult = getIntent().getBooleanExtra("search_show_result", false);
        if (!StringUtils.isEmpty(query)) {
            queryEdit.setText(query);
            queryEdit.selectAll();
            if (showResult) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                performSearch(query);
            }
        }
    }

    private void setupQueryListeners() {
        queryEdit.requestFocus();
        queryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit brings back the history list and hides the empty text, so results
                // vanish as soon as the user types.
                searchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                historyAdapter.setData(historyWords);
                recycler.setAdapter(historyAdapter);
                mEmptyText.setVisibility(View.GONE);
                // With empty text, the list shows only when there are history words; otherwise the
                // tip text takes its place.
                if (s.length() == 0) {
                    if (historyWords.size() > 0) {
                        recycler.setVisibility(View.VISIBLE);
                        imgContentTip.setVisibility(View.GONE);
                        txtSearchTip.setVisibility(View.GONE);
                    } else {
                        recycler.setVisibility(View.GONE);
                        imgContentTip.setVisibility(View.INVISIBLE);
                        txtSearchTip.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is detached while clearing, because setText would otherwise call
                // this watcher again from inside itself.
                if (s == null || s.length() == 0) {
                    queryEdit.removeTextChangedListener(this);
                    clearQueryText();
                    queryEdit.addTextChangedListener(this);
                }
                if (overlayView != null && !resultShown) {
                    overlayView.setVisibility(View.GONE);
                }
            }
        });
        queryEdit.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            // Only ACTION_UP of Enter searches, so one key press runs one search; returning false
            // lets the key event go on to default handling.
            if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
                performSearch(queryEdit.getText().toString().trim());
            }
            return false;
        });
    }

    @OnClick({R.id.query_btn, R.id.search_clear, R.id.iv_cancel, R.id.empty_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both search triggers reset historyWordUsed so a typed query is not reported as a
            // history pick.
            case R.id.query_btn:
                String keyword = queryEdit.getText().toString().trim();
                historyWordUsed = false;
                performSearch(keyword);
                break;
            case R.id.empty_text:
                historyWordUsed = false;
                performSearch(queryEdit.getText().toString().trim());
                break;
            case R.id.search_clear:
                clearQueryText();
                break;
            case R.id.iv_cancel:
                finish();
                break;
        }
    }

    private void clearQueryText() {
        queryEdit.setText("");
    }

    @Override
    public void onItemClick(int position, View view) {
        // Adapter positions map as follows: 0 is skipped, 1 to count-2 are stored words, and
        // count-1 clears all. With 5 items, positions 1 to 3 rerun a word and position 4 wipes the
        // history.
        if (position > 0 && position < historyAdapter.getItemCount() - 1) {
            String query = historyAdapter.getItem(position);
            if (!StringUtils.isEmpty(query)) {
                queryEdit.setText(query);
                queryEdit.setSelection(query.length());
                historyWordUsed = true;
                performSearch(query);
            }
        } else if (position == historyAdapter.getItemCount() - 1) {
            // the last item clears the search history
            if (historyWords != null) {
                historyWords.clear();
                historyAdapter.setData(historyWords);
                // Deletes the stored words for this user and kind, not only the in-memory list.
                historyManager.deleteByKey(historyKey);
                updateResultVisibility();
            }
            txtSearchTip.setVisibility(View.VISIBLE);
            imgContentTip.setVisibility(View.INVISIBLE);
            mEmptyText.setVisibility(View.GONE);
        }
    }

    private void performSearch(String query) {
        // Callers pass a trimmed, non-null string; an empty one only shows a toast.
        if (query.length() < 1) {
            ToastUtil.showToast(getResources().getString(R.string.a_0397));
            return;
        }

        lastQuery = query;
        localUsers = LocalSearchManager.getInstance(this).searchUsers(query);
        // A null from the local search becomes an empty list so addGroupUsers can append to it.
        if (localUsers == null) {
            localUsers = new ArrayList<>();
        }
        if (searchType == 0) {
            addGroupUsers(query);
        }
        // The word is stored before the remote request, so it stays in history even if that
        // request fails.
        History history = new History(query, historyKey);
        historyManager.saveHistory(history);
        ((SearchContract.Presenter) presenter).search(searchType, UserStore.getHxUserId(), query, UserStore.getHxUserToken(), historyWordUsed, false);
        // The fragment launcher is optional; when none is registered the search still runs.
        if (ModuleRouter.getInstance().getFragmentLauncher() != null) {
            ModuleRouter.getInstance().getFragmentLauncher().showFragment("6", query, getSupportFragmentManager());
        }
    }

    /**
     * Each group match is wrapped as a UserInfoBean with type 101 and the group id in the user id
     * slot, so it can be listed together with local users.
     */
    private void addGroupUsers(String query) {
        ArrayList<DBGroupBean> list = LocalSearchManager.getInstance(this).searchGroups(query);
        if (list != null && list.size() > 0) {
            for (DBGroupBean dbGroupBean : list) {
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setType(101);
                userInfoBean.setUser_id(dbGroupBean.getGroup_id());
                userInfoBean.setName_hl(dbGroupBean.getTitle());
                userInfoBean.setGouhao(dbGroupBean.getGouhao());
                userInfoBean.setDesc(dbGroupBean.getDesc());
                localUsers.add(userInfoBean);
            }
        }
    }

    /**
     * The recycler shows when there are history words or results; for example, zero words and zero
     * results hide it. The image tip is GONE when words exist or searchType is 1, and INVISIBLE
     * otherwise, so it keeps its space.
     */
    private void updateResultVisibility() {
        if (historyWords == null) {
            historyWords = new ArrayList<>();
        }

        if (resultItems == null) {
            resultItems = new ArrayList<>();
        }

        int size = historyWords.size();

        boolean shouldShow = size > 0 || resultItems.size() > 0;

        if (recycler != null) {
            recycler.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }

        if (imgContentTip != null) {
            imgContentTip.setVisibility((historyWords.size()) > 0 || searchType == 1 ? View.GONE : View.INVISIBLE);
        }
    }

    private void showEmptyDrawable(int drawableId) {
        // setCompoundDrawables needs explicit bounds, so they are set to the drawable's minimum
        // size before it is placed above the text.
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmptyText.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, which is why some callbacks check them for null.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }


}
