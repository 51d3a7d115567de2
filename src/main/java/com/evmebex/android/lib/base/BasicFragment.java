/*
 * Inflates the fragment's content from the layout id that getResourceId returns, then calls
 * initWidgets once the view exists. Subclasses look up widgets through findViewById, which
 * searches rootView. The fragment itself serves as the RxLifecycle provider that requests bind to.
 * Clicks go to an empty onClick that subclasses override.
 */
package com.evmebex.android.lib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Root of the app's fragments: the view comes from getResourceId and is set up in initWidgets.
 */
public class BasicFragment extends RxFragment implements View.OnClickListener {

    protected View rootView;

    /**
     * The layout to inflate; 0 means the subclass makes its own view.
     */
    public int getResourceId() {
        return 0;
    }

    /**
     * The tag the fragment is shown under; null puts it on no back stack.
     */
    public String getFragmentTag() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = getResourceId();
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view. A layout of 0 yields null.
        rootView = layout == 0 ? null : inflater.inflate(layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reassigned so that rootView also covers a view made by a subclass's own onCreateView
        // before initWidgets reads it.
        rootView = view;
        initWidgets();
    }

    /**
     * Looks up and wires the views once the view exists.
     */
    protected void initWidgets() {
    }

    public <T extends View> T findViewById(int id) {
        // Uses getView when rootView is unset and returns null with no view. The unchecked cast to
        // T fails at the caller's assignment if the type does not match.
        View view = rootView != null ? rootView : getView();
        return view == null ? null : (T) view.findViewById(id);
    }

    /**
     * Added to its activity and not hidden.
     */
    public boolean isShowing() {
        // A hidden fragment stays added, so both checks are needed. isAdded is false before attach
        // and after removal.
        return isAdded() && !isHidden();
    }

    public LifecycleProvider getLifecycleProvider() {
        // Returns the fragment itself, since RxFragment is a LifecycleProvider. Requests bound to
        // it end with its lifecycle events.
        return this;
    }

    @Override
    public void onClick(View v) {
    }
}
