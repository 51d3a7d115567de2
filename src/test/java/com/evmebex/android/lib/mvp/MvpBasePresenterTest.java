/*
 * Checks MvpBasePresenter's view bookkeeping in one pass: before attachView and after detachView
 * it reports no view, and while attached it returns the very instance it was given.
 */
package com.evmebex.android.lib.mvp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evmebex.android.lib.mvp.basemvps.MvpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A presenter reaches its screen only between attachView and detachView. */
@RunWith(RobolectricTestRunner.class)
public class MvpBasePresenterTest {

    @Test
    public void viewIsReachableOnlyWhileAttached() {
        MvpBasePresenter<Screen> presenter = new MvpBasePresenter<>();
        assertFalse(presenter.isViewAttached());
        assertNull(presenter.getMvpView());

        Screen screen = new Screen();
        presenter.attachView(screen);
        assertTrue(presenter.isViewAttached());
        assertSame(screen, presenter.getMvpView());
        // Screen supplies no lifecycle, and the provider stays null even while attached.
        assertNull(presenter.getLifecycleProvider());

        presenter.detachView();
        assertFalse(presenter.isViewAttached());
        assertNull(presenter.getMvpView());
    }

    /**
     * Every method is a no-op or a constant, with isAlived always true, so only the presenter's
     * own state is under test.
     */
    static class Screen implements MvpView {
        public Context getContext() { return null; }
        public void showLoading() { }
        public void dismissLoading() { }
        public void showError(String msg) { }
        public boolean isAlived() { return true; }
    }
}
