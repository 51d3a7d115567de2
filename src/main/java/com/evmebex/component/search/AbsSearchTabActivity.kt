/*
 * Builds a search screen whose query field switches between a list of recent queries and a tabbed
 * pager of result lists. onCreate inflates the layout, and initViews binds the views, then sets up
 * the tabs, the query field and the history list in that order. A query is submitted by pressing
 * Enter or tapping a history row. Submitting fills the field, shows the pager, asks the current
 * SearchListFragment to search, and puts the query first in a history of at most five entries.
 * That history is stored as JSON in preferences, keyed by user id. Selecting a tab reruns the last
 * query, and callbacks from result lists open other screens or switch tabs.
 */
package com.evmebex.component.search

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.evmebex.android.lib.base.BasicActivity
import com.evmebex.android.lib.utils.KeyboardUtils
import com.evmebex.android.lib.utils.ToastUtil
import com.evmebex.android.lib.utils.ValueOf
import com.evmebex.android.net.LinkNavigator
import com.evmebex.animation.PreferenceStore
import com.evmebex.base.adapter.AbsTabPageAdapter
import com.evmebex.base.config.UserStore
import com.evmebex.component.R
import com.evmebex.component.search.lyg.SearchActionListener
import com.evmebex.core.ModuleRouter
import com.evmebex.dialog.CommonDialog
import com.evmebex.empty.LygEmptyView2
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Abstract searching page with tab list.
 *
 */
abstract class AbsSearchTabActivity : BasicActivity(), SearchActionListener {

    protected var queryEdit: EditText? = null
    private var cancelIcon: ImageView? = null
    private var clearButton: View? = null
    private var queryButton: TextView? = null
    private var emptyView: LygEmptyView2? = null
    private var historyList: RecyclerView? = null
    private var searchContainer: ConstraintLayout? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    /**
     * Last submitted query; it is rerun on tab selection and handed to newly created tab
     * fragments.
     */
    private var currentQuery: String? = null
    private lateinit var historyAdapter: SearchHistoryAdapter
    private lateinit var pagerAdapter: SearchPagerAdapter
    /**
     * Set in onTabSelected from the tab title's value in tabDataItems.
     */
    private var selectedTabId = 0L
    /**
     * The map's insertion order is the tab order, and notifyIdSelected relies on it to turn an id
     * into a pager position.
     */
    private lateinit var tabDataItems: LinkedHashMap<String, Long>
    /**
     * Most recent first and unique, with at most five entries after submitQuery; it stays null
     * until initSearchHistory runs.
     */
    private var searchHistory: LinkedHashSet<String>? = null

    companion object {}

    abstract fun getTabItems(): LinkedHashMap<String, Long>?

    /**
     * 子类重写这个方法可以设置不同的 layout
     *
     * 子类 layout 里面，需要包含以下这些 Views：
     *
     * R.id.iv_cancel
     * R.id.search_clear
     * R.id.query_edit
     * R.id.query_btn
     * R.id.emptyView
     * R.id.rvSearchHistory
     * R.id.containerSearchTab
     * R.id.tabSearch
     * R.id.viewPager
     */
    @LayoutRes
    abstract fun getLayoutResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutResId = getLayoutResId()
        // A zero id skips inflation, so the views looked up in initViews must already be in the
        // content view.
        if (layoutResId != 0) {
            setContentView(layoutResId)
        }
        initViews()
    }

    open fun initViews() {
        cancelIcon = findViewById(R.id.iv_cancel)
        clearButton = findViewById(R.id.search_clear)
        queryEdit = findViewById(R.id.query_edit)
        queryButton = findViewById(R.id.query_btn)
        emptyView = findViewById(R.id.emptyView)
        historyList = findViewById(R.id.rvSearchHistory)
        searchContainer = findViewById(R.id.containerSearchTab)
        tabLayout = findViewById(R.id.tabSearch)
        viewPager = findViewById(R.id.viewPager) as ViewPager?
        initTabs()
        setupViews()
        initSearchHistory()
    }

    private fun setupViews() {
        cancelIcon?.visibility = View.GONE
        // Emptying the text fires onTextChanged with an empty string, which hides the clear button
        // and the results and shows the history list.
        clearButton?.setOnClickListener { queryEdit?.setText("") }
        // This button is relabelled as cancel and closes the activity; searching happens only
        // through Enter or the history list.
        queryButton?.let {
            it.text = it.resources.getText(R.string.cancel)
            it.setTextColor(ContextCompat.getColor(it.context, R.color.color_theme_primary))
            it.setOnClickListener { this@AbsSearchTabActivity.finish() }
        }
        queryEdit?.let {
            it.hint = getString(R.string.a_0492)
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence,
                                               start: Int,
                                               count: Int,
                                               after: Int) {
                }

                override fun onTextChanged(s: CharSequence,
                                           start: Int,
                                           before: Int,
                                           count: Int) {
                    clearButton?.visibility = if (s.isEmpty()) View.INVISIBLE else View.VISIBLE
                    // Only an emptied field swaps back to the history list, while typing leaves
                    // the results showing until the next submit.
                    if (s.isEmpty()) {
                        historyList?.visibility = View.VISIBLE
                        searchContainer?.visibility = View.GONE
                    }
                    emptyView?.visibility = View.GONE
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            it.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only the key-up half of an Enter press submits, so one press searches once
                    // rather than twice.
                    if (event.action == KeyEvent.ACTION_UP) {
                        submitQuery(queryEdit?.text.toString().trim())
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it.
                false
            }
        }
    }

    private fun initSearchHistory() {
        // Row 0 is ignored and the last row asks to clear everything; any other row maps to
        // history element index - 1, so tapping row 2 submits the second most recent query.
        historyAdapter = SearchHistoryAdapter({ index ->
            if (index == 0) return@SearchHistoryAdapter
            // the last item asks to clear the whole history
            if (index == historyAdapter.itemCount - 1) {
                CommonDialog.Builder(this@AbsSearchTabActivity)
                        .setContent(getString(R.string.search_history_del_confirm))
                        .setNegativeButton(getString(R.string.cancel), DismissCallback)
                        .setPositiveButton(getString(R.string.confirm), object : CommonDialog.ButtonCallback {
                            override fun onClick(dialog: MaterialDialog?, view: View?, type: DialogAction?) {
                                // The set is cleared in place and the same instance goes to the
                                // adapter; saving it stores an empty entry for this user.
                                searchHistory?.let {
                                    it.clear()
                                    historyAdapter.history = it
                                    // persist the cleared history
                                    saveSearchHistory(it)
                                }
                            }
                        })
                        .build()
                        .show()
                return@SearchHistoryAdapter
            }
            // An index past the end yields null, which submitQuery rejects with the empty-query
            // toast.
            submitQuery(searchHistory?.elementAtOrNull(index - 1))
        })
        historyList?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = historyAdapter
            it.itemAnimator = DefaultItemAnimator()
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }

        searchHistory = loadSearchHistory()
        // With no stored history, the list keeps whatever visibility the layout gives it.
        if (!searchHistory.isNullOrEmpty()) {
            historyList?.visibility = View.VISIBLE
            historyAdapter.history = searchHistory!!
        }
    }

    private fun initTabs() {
        searchContainer?.visibility = View.GONE
        // Fallback tabs for when a subclass returns null; each value is the id that createFragment
        // passes to SearchListFragment.
        tabDataItems = getTabItems() ?: linkedMapOf(
                getString(R.string.all) to 0L,
                getString(R.string.gods) to 10000000000L,
                getString(R.string.chatroom) to 100000000L,
                getString(R.string.play_game) to 1000000000L,
                getString(R.string.user) to 10000000L,
                getString(R.string.group) to 1000000L
        )
        selectedTabId = 0
        // The !! makes tabSearch and viewPager mandatory, and a layout without them throws here.
        pagerAdapter = SearchPagerAdapter(this@AbsSearchTabActivity, supportFragmentManager,
                tabLayout!!, viewPager!!)
        viewPager?.adapter = pagerAdapter
        tabLayout?.setupWithViewPager(viewPager)
        pagerAdapter.setTabTitles(tabDataItems.keys.toMutableList())
        // first() throws on an empty map, so getTabItems must return at least one tab or null.
        pagerAdapter.selectTabByTitle(tabDataItems.keys.first())
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                pagerAdapter.applySelectedStyle(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                pagerAdapter.applyUnselectedStyle(tab)
            }

            // The title must be a key in tabDataItems, or the !! lookup throws; the last query is
            // then rerun on whichever fragment is now current, if it is a SearchListFragment.
            override fun onTabSelected(tab: TabLayout.Tab) {
                pagerAdapter.applySelectedStyle(tab)
                val title = pagerAdapter.getTabTitle(tab)
                if (title != null) {
                    selectedTabId = tabDataItems[title]!!
                }
                val sl = pagerAdapter.currentFragment
                if (sl is SearchListFragment) {
                    sl.search(currentQuery)
                }
            }
        })
    }

    /*
     * 输入框回车 和 点击 搜索历史 会触发这个函数。
     */
    private fun submitQuery(query: String?) {
        // A null or empty query only shows a toast, leaving the views, the history and
        // currentQuery unchanged.
        if (TextUtils.isEmpty(query)) {
            ToastUtil.s(resources.getString(R.string.a_0397))
            return
        }

        // The text is non-empty here, so onTextChanged keeps the results visible and hides the
        // empty view.
        queryEdit?.setText(query ?: "")
        KeyboardUtils.hideKeyboard(queryEdit)
        historyList?.visibility = View.GONE
        searchContainer?.visibility = View.VISIBLE
        // post 到 UI 线程延时执行
        searchContainer?.post {
            val sl = pagerAdapter.currentFragment
            if (sl is SearchListFragment) {
                sl.search(query)
            }
        }

        currentQuery = query
        // Prepends the query and drops duplicates through the set, e.g. submitting f on
        // [a,b,c,d,e] removes e and gives [f,a,b,c,d]. Submitting b on the same history trims e
        // first, then the set collapses [b,a,b,c,d] to [b,a,c,d].
        currentQuery?.let { q ->
            val list = searchHistory?.toMutableList()
            // 最多只能容纳 5 个数
            list?.run {
                if (list.size == 5) {
                    list.remove(list.last())
                }
                add(0, q)
            }
            searchHistory = LinkedHashSet(list)
        }

        if (!searchHistory.isNullOrEmpty()) {
            historyAdapter.history = searchHistory!!
        }
        // store search history.
        saveSearchHistory(searchHistory)
    }

    /**
     * Preferences hold one JSON map from user id to query set; the result is the current user's
     * set, or a new empty set when nothing is stored or the user has no entry.
     */
    private fun loadSearchHistory(): LinkedHashSet<String> {
        // load HashMap<String,LinkedHashSet<String>>
        val historyJson = PreferenceStore.getString("sp_key_search_history", "")
        if (TextUtils.isEmpty(historyJson)) {
            return LinkedHashSet()
        }
        val type = SearchHistoryTypeToken().type
        val data = Gson().fromJson<Any?>(historyJson, type) as HashMap<String, LinkedHashSet<String>>
        for ((key, value) in data) {
            if (key == UserStore.getUserId())
                return value
        }
        return LinkedHashSet()
    }

    /**
     * Reads the whole stored map and replaces only the current user's entry, so other users'
     * histories are written back unchanged.
     */
    private fun saveSearchHistory(history: LinkedHashSet<String>?) {
        if (history == null) return
        // load history collection.
        val historyJson = PreferenceStore.getString("sp_key_search_history", "")
        val type = SearchHistoryStoreTypeToken().type
        // An empty stored string parses to null, which takes the branch that starts a fresh map.
        val data = Gson().fromJson<HashMap<String, LinkedHashSet<String>>?>(historyJson, type)
        if (data != null) {
            data[UserStore.getUserId()] = history
            PreferenceStore.putString("sp_key_search_history", Gson().toJson(data))
        } else {
            val newData = HashMap<String, LinkedHashSet<String>>()
            newData[UserStore.getUserId()] = history
            PreferenceStore.putString("sp_key_search_history", Gson().toJson(newData))
        }
    }

    /**
     * Opens the user action with chatRoomId converted to a Long and the fixed source label "搜索";
     * roomType and time are not forwarded.
     */
    override fun notifySearchSubmitted(chatRoomId: String, roomType: Int, time: String) {
        ModuleRouter.getInstance().userActions.open(this@AbsSearchTabActivity,
                ValueOf.toLong(chatRoomId),
                "搜索")
    }

    override fun notifyExtraChanged(playGameId: String, playGameName: String) {
        ModuleRouter.getInstance().auxActions.open(this@AbsSearchTabActivity,
                playGameId,
                playGameName)
    }

    override fun notifyKeywordSelected(userId: String) {
        LinkNavigator.getInstance().navigateToUser(this@AbsSearchTabActivity,
                userId,
                null)
    }

    /**
     * Navigates exactly as notifyKeywordSelected does.
     */
    override fun notifyKeywordCleared(userId: String) {
        LinkNavigator.getInstance().navigateToUser(this@AbsSearchTabActivity,
                userId,
                null)
    }

    /**
     * Finds the position of the first tab whose id equals the given id, and an unknown id falls
     * back to position 0. With the default tabs, 100000000L maps to position 2, and the pager
     * scrolls there smoothly.
     */
    override fun notifyIdSelected(id: Long) {
        var index = 0
        var position = 0
        for (value in tabDataItems.values) {
            if (value == id) {
                index = position
                break
            }
            position++
        }
        viewPager?.setCurrentItem(index, true)
    }

    override fun notifyResultClicked(groupId: String, groupTitle: String) {
        ModuleRouter.getInstance().auxActions.openExternal(this@AbsSearchTabActivity,
                groupId,
                groupTitle)
    }

    /**
     * Creates one SearchListFragment per tab title, seeded with that tab's id and the current
     * query; a title missing from tabDataItems throws at the !! lookup.
     */
    inner class SearchPagerAdapter(
            context: Context?,
            fragmentManager: FragmentManager,
            tabLayout: TabLayout,
            viewPager: ViewPager) : AbsTabPageAdapter(context, fragmentManager, tabLayout, viewPager) {
        override fun createFragment(title: String?): android.support.v4.app.Fragment {
            val selectedId = tabDataItems[title]!!
            return SearchListFragment.newInstance(selectedId, currentQuery)
        }
    }
}
