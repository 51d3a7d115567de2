/*
 * A base presenter that holds its view through a WeakReference. getMvpView returns null after
 * detachView or once the view has been collected, so callers must check it before use.
 * getLifecycleProvider and getContext both derive their results from that view by type checks.
 */
package com.evmebex.android.lib.mvp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly, so a presenter never keeps a closed screen alive. Subclasses implement
 * their contract's MvpPresenter; the methods here serve it.
 */
public class MvpBasePresenter<V extends MvpView> {

    private WeakReference<V> viewRef;

    public void attachView(MvpView view) {
        // The cast to V is unchecked, so a view of the wrong type fails only where getMvpView's
        // result is used as V.
        viewRef = new WeakReference<V>((V) view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Empty, so nothing is cancelled unless a subclass overrides it.
     */
    public void cancelRequestOnDestroy() {
    }

    /**
     * The attached view, or null after detachView or once the view is gone.
     */
    public V getMvpView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        // The reference is read afresh on each call, so a later getMvpView may still return null.
        // Keep the view that getMvpView returned instead of calling it again.
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * The view's lifecycle for binding requests to it, or null when the view has none.
     */
    public LifecycleProvider getLifecycleProvider() {
        V view = getMvpView();
        return view instanceof LifecycleProvider ? (LifecycleProvider) view : null;
    }

    /**
     * The context of the attached view (an activity, a fragment's host or a view's context), or
     * null when there is none.
     */
    public Context getContext() {
        V view = getMvpView();
        // Checked in order. An activity is itself a Context, a support Fragment gives its host's
        // context (null when detached), and a View gives its own context.
        if (view instanceof Context) {
            return (Context) view;
        }
        if (view instanceof Fragment) {
            return ((Fragment) view).getContext();
        }
        if (view instanceof View) {
            return ((View) view).getContext();
        }
        return null;
    }
}
