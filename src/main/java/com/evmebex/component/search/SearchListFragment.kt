/*
 * Shows one label's paged search results in a RecyclerView and passes taps on results or section
 * headers to the host activity, if that activity implements SearchActionListener. newInstance puts
 * the label and query into the arguments. onAttach reads them back, and onViewCreated builds the
 * adapter, then the observer, then runs the first request; both are lateinit, so that order
 * matters. search(key) resets paging and bumps a generation counter. requestSearch turns the label
 * into an API type path, and fetchSearch parses the response with SearchResponseMapper, drops
 * answers from older generations and hands the rest to the observer. The observer adds the page to
 * the shared sections list and advances page.
 */
package com.evmebex.component.search

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.evmebex.android.lib.base.BasicFragment
import com.evmebex.android.lib.retrofit.ApiException
import com.evmebex.android.lib.utils.GSON
import com.evmebex.android.lib.utils.TimeManager
import com.evmebex.android.search.entity.GroupInfoBean
import com.evmebex.base.config.UserStore
import com.evmebex.base.net.service.ServiceHolder
import com.evmebex.base.net.ApiObserver
import com.evmebex.component.R
import com.evmebex.component.search.lyg.SearchActionListener
import com.evmebex.component.search.lyg.SearchListLygAdapter
import com.evmebex.image.glide.LygImage
import com.evmebex.widgets.loading.LoadingView
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject

class SearchListFragment : BasicFragment() {

    /**
     * Null only when there are no arguments. A value of 0 gets special paging: load-more is turned
     * off in initView and ended after the first page.
     */
    private var label: Long? = null
    private var searchStr: String? = null
    /**
     * Page index sent with the next request. It starts at 1, is reset to 1 by search and goes up
     * by one after each non-empty page. Value 1 means the result replaces the list and the full
     * loading view is shown.
     */
    private var page = 1

    /**
     * The adapter holds this same list instance, so it is changed in place (clear/addAll) and then
     * followed by notifyDataSetChanged.
     */
    private val sections = mutableListOf<SearchSection>()
    private lateinit var mAdapter: BaseSectionMultiItemQuickAdapter<SearchSection, BaseViewHolder>
    private lateinit var observer: ApiObserver<MutableList<SearchSection>>

    private var listener: SearchActionListener? = null
    private var attached: Boolean = false
    /**
     * Set when search runs before the observer exists. onViewCreated then runs the request once
     * the view is ready.
     */
    private var pendingSearch: Boolean = false
    /**
     * fetchSearch captures this value, and its filter drops any response whose captured value is
     * no longer current. Example: "a" is sent at generation 1, then search("ab") moves it to 2, so
     * a late "a" response is discarded.
     */
    private var searchGeneration = 0


    companion object {
        private const val intent_key_label = "intent_key_label"
        private const val intent_key_search_str = "intent_key_search_str"
        fun newInstance(label: Long, searchStr: String?): SearchListFragment =
            SearchListFragment().apply {
                arguments = Bundle().apply {
                    putLong(intent_key_label, label)
                    putString(intent_key_search_str, searchStr)
                }
            }
    }

    override fun getResourceId(): Int {
        return R.layout.search_list_fragment
    }

    override fun getFragmentTag(): String {
        return "SearchListFragment"
    }

    /**
     * The arguments are read here, before the view exists. A host context that does not implement
     * SearchActionListener leaves listener null, so clicks do nothing.
     */
    override fun onAttach(context: Context?) {
        attached = true
        label = arguments?.getLong(intent_key_label)
        searchStr = arguments?.getString(intent_key_search_str)
        if (context is SearchActionListener) {
            this.listener = context
        }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
        // Runs when a search was deferred, or when the query came in through newInstance.
        if (pendingSearch || !TextUtils.isEmpty(searchStr)) requestSearch()
    }

    @SuppressLint("InflateParams")
    private fun initView() {
        mAdapter = SearchListLygAdapter(sections)
        val headView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view_type_i, null)
        LygImage.loadResource(R.drawable.icon_data_null).into(headView.findViewById<ImageView>(R.id.iv_empty))
        headView.findViewById<TextView>(R.id.tv_empty_content).text = getString(R.string.no_relevant_content_was_found)
        headView.findViewById<TextView>(R.id.tv_empty_btn).visibility = View.GONE
        mAdapter.setEmptyView(headView)
        mAdapter.setPreLoadNumber(2)
        // A null label still enables load-more; only 0 turns it off.
        mAdapter.setEnableLoadMore(label == null || label != 0L)
        mAdapter.setLoadMoreView(LoadMoreFooter())
        // Load-more calls requestSearch, which sends the current page value that the last
        // successful result advanced.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            requestSearch()
        }, view?.findViewById<RecyclerView>(R.id.recyclerView))
        // A header tap forwards its data type only when its more flag is non-zero. An item tap
        // dispatches on data.type, and a missing nested object for that type aborts the tap
        // silently.
        mAdapter.setOnItemClickListener { _, _, position ->
            val section = sections[position] ?: return@setOnItemClickListener
            if (section.isHeader) {
                if (section.searchTitle?.getMore() != 0) listener?.notifyIdSelected(section.searchTitle?.getDataType() ?: 0L)
            } else {
                val data = section.t ?: return@setOnItemClickListener
                context?.let {
                    when (data.type) {
                        // Each branch reads the field that SearchResponseMapper filled for the
                        // same type value.
                        1000000L -> {
                            val groupInfo = data.group ?: return@setOnItemClickListener
                            listener?.notifyResultClicked(groupInfo.group_id, groupInfo.title)
                        }
                        10000000L -> listener?.notifyKeywordSelected(data.user?.user_id
                            ?: return@setOnItemClickListener)
                        10000000000L -> listener?.notifyKeywordCleared(data.user?.user_id
                            ?: return@setOnItemClickListener)
                        1000000000L -> listener?.notifyExtraChanged(data.game?.id
                            ?: return@setOnItemClickListener, data.game?.name ?: "")
                        100000000L -> {
                            val chatRoom = data.chatRoom ?: return@setOnItemClickListener
                            // Passes the room id, the template and the current server time, all as
                            // strings.
                            listener?.notifySearchSubmitted(chatRoom.roomId.toString()
                                , chatRoom.template!!, TimeManager.getInstance().serviceTime.toString())
                        }
                    }
                }
            }
        }
        view?.findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // Adds a 1-pixel gap under every row.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.set(0, 0, 0, 1)
                }
            })
            adapter = this@SearchListFragment.mAdapter
        }
    }

    private fun initObserver() {
        // The observer is only assigned when a context is available.
        val context = context ?: return
        observer = ApiObserver<MutableList<SearchSection>>(object : LoadingView(context) {
            // The request's loading view counts as alive until the fragment is detached.
            override fun isAlived(): Boolean {
                return !isDetached
            }

            override fun showLoading() {
                // The full-screen loading view appears only for the first page; later pages rely
                // on the load-more footer.
                if (page == 1) super.showLoading()
            }

        }, object : ApiObserver.NextListener<MutableList<SearchSection>> {
            override fun observerOnNext(result: MutableList<SearchSection>?) {
                if (result != null && result.isNotEmpty()) {
                    // The first page replaces the old list; later pages append to it.
                    if (page == 1) {
                        sections.clear()
                    }
                    sections.addAll(result)
                    mAdapter.notifyDataSetChanged()
                    // Labels 0 and 1000000000 are treated as single-page, so load-more ends with
                    // the footer hidden (gone = true).
                    if (label == 0L) mAdapter.loadMoreEnd(true)
                    else if (label == 1000000000L) mAdapter.loadMoreEnd(true)
                    else mAdapter.loadMoreComplete()
                    page += 1
                } else {
                    // An empty page after earlier results shows the end footer. With no results at
                    // all, nothing changes and the empty view stays.
                    if (sections.isNotEmpty()) mAdapter.loadMoreEnd(false)
                }
            }
        }, object : ApiObserver.ErrorCallback {
            override fun observerOnError(e: ApiException?) {
                // The load-more failure state is set on any error.
                mAdapter.loadMoreFail()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun search(key: String?) {
        // Only a changed query triggers work. With searchStr "abc", key "abc" is ignored while
        // "ABC" resets. A null searchStr always counts as changed.
        if (this.searchStr?.let { key.equals(it) } != true) {
            this.sections.clear()
            this.page = 1
            this.searchGeneration += 1
            // Rebinds the adapter to the now-empty list so old rows and load-more state are
            // cleared before new results arrive.
            if (this::mAdapter.isInitialized) this.mAdapter.setNewData(sections)
            this.searchStr = key
            // Before the view is created there is no adapter or observer to use, so the search is
            // deferred to onViewCreated via pendingSearch.
            if (attached && this::observer.isInitialized) {
                requestSearch()
                pendingSearch = false
            } else {
                pendingSearch = true
            }
        }
    }

    private var forceRefresh = false

    private fun requestSearch() {
        // the label is also the result type id; it selects the API type path
        val cls = when (label) {
            0L -> "newAll"
            1000000L -> "group"
            10000000L -> "modegame"
            100000000L -> "chatroom"
            1000000000L -> "playGame"
            10000000000L -> "playGods"
            else -> "all"
        }
        // forceRefresh is sent as the no-cache flag, and the cache flag is always false here.
        fetchSearch(this, cls, page, UserStore.getUserId(), searchStr, UserStore.getHxUserToken(), forceRefresh, false, observer)
    }

    fun fetchSearch(provider: LifecycleProvider<*>, type: String, pageIndex: Int, userId: String, keywords: String?, token: String, noCache: Boolean, useCache: Boolean, observer: ApiObserver<MutableList<SearchSection>>) {
        // A null or empty keyword sends no request at all.
        keywords?.takeIf { it.isNotEmpty() }?.let {
            val generation = searchGeneration
            ServiceHolder.getInstance().getRetrofitService(SearchApi::class.java)
                .search(type, pageIndex, userId, it, token, noCache, useCache)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(SearchResponseMapper(type))
                .filter { _ -> generation == searchGeneration }
                .subscribe(observer)
        }
    }

    /**
     * Turns a raw response body into section rows. typePath is the same type string that was sent
     * in the request.
     */
    private class SearchResponseMapper(val typePath: String?) : Function<ResponseBody, ObservableSource<MutableList<SearchSection>>> {
        override fun apply(responseBody: ResponseBody): ObservableSource<MutableList<SearchSection>> {
            return parseSearchResponse(responseBody)
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun parseSearchResponse(responseBody: ResponseBody): Observable<MutableList<SearchSection>> {
            try {
                // A body of "[]" or "{}" (any case) skips parsing and falls through to the empty
                // list at the end.
                responseBody.string()?.takeIf { !"[]".equals(it, true) && !"{}".equals(it, true) }?.let {
                    val jsonObj = JSONObject(it)
                    // optInt returns 0 when errcode is missing, so such a body is parsed as a
                    // success.
                    val errcode = jsonObj.optInt("errcode")
                    if (errcode == 0) {
                        val data = mutableListOf<SearchSection>()
                        // start map
                        jsonObj.optJSONArray("data")?.takeIf { jsonArray -> jsonArray.length() != 0 }?.let { jsonArray ->
                            for (index in 0..(jsonArray.length() - 1)) {
                                val sectionObj = jsonArray.get(index) as JSONObject? ?: continue
                                val type = sectionObj.optLong("type")
                                // Only the "newAll" path adds a header section for each group
                                // ahead of that group's items.
                                if ("newAll" == typePath) {
                                    val headTitle = sectionObj.optString("title")
                                    val more = sectionObj.optInt("more")
                                    val moreTitle = sectionObj.optString("more_title")
                                    val content = sectionObj.optString("content")
                                    data.add(SearchSection(headTitle, more, moreTitle, content, type))
                                }
                                sectionObj.optJSONArray("items")?.takeIf { jsonArray -> jsonArray.length() != 0 }?.let {
                                    for (j in 0..(it.length() - 1)) {
                                        // Each item gets its group's type, which the click handler
                                        // later dispatches on.
                                        val sd = SearchData()
                                        sd.type = type
                                        // A null entry stops the rest of this group's items, not
                                        // just that one entry.
                                        val searchDataJson = it.get(j) as JSONObject? ?: break
                                        // Reads the nested object stored as a string under a
                                        // type-specific key and returns the adapter's item view
                                        // type. For example, type 1000000 reads "groupinfo" into
                                        // group and yields 5, and unknown types yield 4 with no
                                        // nested data.
                                        val resultType = when (type) {
                                            100000000L -> {
                                                sd.chatRoom = GSON.create().data(searchDataJson.optString("chatroom")).getSync(SearchData.ChatRoomData::class.java)
                                                2
                                            }
                                            1000000000L -> {
                                                sd.game = GSON.create().data(searchDataJson.optString("playgame")).getSync(SearchData.GameData::class.java)
                                                3
                                            }
                                            1000000L -> {
                                                sd.group = GSON.create().data(searchDataJson.optString("groupinfo")).getSync(GroupInfoBean::class.java)
                                                5
                                            }
                                            10000000000L -> {
                                                sd.user = GSON.create().data(searchDataJson.optString("godinfo")).getSync(SearchData.SearchUserEntity::class.java)
                                                1
                                            }
                                            10000000L -> {
                                                sd.user = GSON.create().data(searchDataJson.optString("userinfo")).getSync(SearchData.SearchUserEntity::class.java)
                                                4
                                            }
                                            else -> {
                                                4
                                            }
                                        }
                                        data.add(SearchSection(sd, resultType))
                                    }
                                }
                            }
                            // Returned as soon as the data array is non-empty, even if every group
                            // produced no rows.
                            return Observable.just(data)
                        }
                        // end map
                        return Observable.just(mutableListOf())
                    } else {
                        return Observable.just(mutableListOf())
                    }
                }
            } catch (e: Exception) {
                // Any parsing exception gives an empty list instead of an error, so the observer
                // treats it as an empty page, not a load failure.
                e.printStackTrace()
            }
            return Observable.just(mutableListOf())
        }
    }


    /**
     * The fail view id matches the end view id, so a failed load-more shows the same layout as the
     * end of the list.
     */
    private class LoadMoreFooter : LoadMoreView() {
        override fun getLayoutId(): Int {
            return R.layout.item_common_load_more
        }

        override fun getLoadingViewId(): Int {
            return R.id.load_more_layout
        }

        override fun getLoadEndViewId(): Int {
            return R.id.load_more_end_layout
        }

        override fun getLoadFailViewId(): Int {
            return R.id.load_more_end_layout
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
