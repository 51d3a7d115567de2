/*
 * Connects the fragment's view fields and click handling to the inflated layout, and later undoes
 * the connection. The constructor looks each id up in the source view and stores it in the
 * fragment's package-visible fields. For the three clickable views it wraps onViewClicked in a
 * DebouncingOnClickListener and keeps each view here, so unbind can remove the listeners. unbind
 * clears both the fragment's fields and its own, and may be called only once.
 */
package com.evmebex.android.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

public class SearchMoreAllWithTypeFragment_ViewBinding implements Unbinder {
    private SearchMoreAllWithTypeFragment target;
    /**
     * Kept only so that unbind can detach the listeners set in the constructor.
     */
    private View queryBtnView;
    private View searchClearView;
    private View emptyTextView;

    @UiThread
    public SearchMoreAllWithTypeFragment_ViewBinding(final SearchMoreAllWithTypeFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws when the id is absent from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.query_btn, "field 'queryBtn' and method 'onViewClicked'");
        target.queryBtn = Utils.castView(view, R.id.query_btn, "field 'queryBtn'", TextView.class);
        queryBtnView = view;
        // DebouncingOnClickListener drops a second click that arrives before its re-enable runs on
        // the main thread, so a fast double tap starts only one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
        target.searchClear = Utils.castView(view, R.id.search_clear, "field 'searchClear'", ImageButton.class);
        searchClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are bound without any click listener.
        target.queryEdit = Utils.findRequiredViewAsType(source, R.id.query_edit, "field 'queryEdit'", EditText.class);
        target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", EvmeBexRefreshLayout.class);
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.empty_text, "field 'mEmptyText' and method 'onViewClicked'");
        target.mEmptyText = Utils.castView(view, R.id.empty_text, "field 'mEmptyText'", TextView.class);
        emptyTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchMoreAllWithTypeFragment target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.queryBtn = null;
        target.searchClear = null;
        target.queryEdit = null;
        target.recyclerSearch = null;
        target.refreshLayout = null;
        target.ivCancel = null;
        target.mEmptyText = null;
        // Removing the listeners stops later clicks from reaching onViewClicked once the
        // fragment's fields are cleared.
        queryBtnView.setOnClickListener(null);
        queryBtnView = null;
        searchClearView.setOnClickListener(null);
        searchClearView = null;
        emptyTextView.setOnClickListener(null);
        emptyTextView = null;
    }
}
