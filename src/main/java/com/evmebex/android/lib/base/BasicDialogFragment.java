/*
 * Inflates the dialog's content from the layout id that getResourceId returns. Once the view
 * exists, it calls initWidgets so subclasses can look up widgets through findViewById, which
 * searches rootView. rootView is assigned twice: first to the inflated layout, then to whatever
 * view the fragment finally received.
 */
package com.evmebex.android.lib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;

/**
 * Root of the app's dialog fragments: the view comes from getResourceId and is set up in
 * initWidgets.
 */
public class BasicDialogFragment extends RxDialogFragment {

    protected View rootView;

    /**
     * The layout to inflate; 0 means the subclass makes its own view.
     */
    public int getResourceId() {
        return 0;
    }

    public String getFragmentTag() {
        return null;
    }

    /**
     * Shows the dialog over the activity's fragments.
     */
    public void show(FragmentActivity activity, String tag) {
        if (activity != null) {
            show(activity.getSupportFragmentManager(), tag);
        }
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
        // Reassigned here so that rootView also holds a view a subclass built in its own
        // onCreateView before initWidgets reads it.
        rootView = view;
        initWidgets();
    }

    /**
     * Whether the dialog is on screen.
     */
    public boolean isShowing() {
        // getDialog is null before the dialog exists, and that case reads as not showing.
        return getDialog() != null && getDialog().isShowing();
    }

    protected void initWidgets() {
    }

    public <T extends View> T findViewById(int id) {
        // Falls back to getView when rootView is unset and returns null when there is no view. The
        // cast to T is unchecked, so a type mismatch fails at the caller's assignment.
        View view = rootView != null ? rootView : getView();
        return view == null ? null : (T) view.findViewById(id);
    }
}
