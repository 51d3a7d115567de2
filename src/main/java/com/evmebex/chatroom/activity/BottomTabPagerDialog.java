/*
 * Base for bottom-sheet dialogs that pair a ChatRoomBottomTabLayout with a ViewPager. Subclasses
 * supply the titles and a page factory. onCreateView wires the adapter, the tab count and
 * listeners in both directions, so tab taps move the pager and swipes update the tabs. onStart
 * then sizes and positions the window.
 */
package com.evmebex.chatroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.widgets.ChatRoomBottomTabLayout;

/**
 * Bottom sheet of tabbed pages (the room's rank lists, the radio fan tiers), 60% of the screen
 * high, like the seat application sheet. The room id comes in the "chatRoomId" argument.
 */
public abstract class BottomTabPagerDialog extends DialogFragment {

    /**
     * Both are null until onCreateView, so subclass code that may run earlier must check them
     * first.
     */
    protected ChatRoomBottomTabLayout tabLayout;
    protected ViewPager viewPager;

    /** Titles of the tabs, one a page. */
    protected abstract CharSequence[] getTitles();

    /** The page at this position. */
    protected abstract Fragment createPage(int position, long chatRoomId);

    /**
     * Subclasses may swap the layout, but it must still contain the chatroomRankTab and
     * chatroom_rank_view_pager views.
     */
    protected int getLayoutRes() {
        return R.layout.roomcore_dialog_bottom_tabs;
    }

    protected long getChatRoomId() {
        // Missing arguments give room id 0.
        return getArguments() != null ? getArguments().getLong("chatRoomId") : 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(getLayoutRes(), container);
        tabLayout = view.findViewById(R.id.chatroomRankTab);
        viewPager = view.findViewById(R.id.chatroom_rank_view_pager);

        // The titles are read once, and both the pager count and the tab count come from this
        // array, so they always agree.
        final CharSequence[] titles = getTitles();
        final long chatRoomId = getChatRoomId();
        // Only the first four titles are passed to the tab layout.
        if (titles.length > 0) tabLayout.setZeroTitleText(titles[0]);
        if (titles.length > 1) tabLayout.setOneTitleText(titles[1]);
        if (titles.length > 2) tabLayout.setTwoTitleText(titles[2]);
        if (titles.length > 3) tabLayout.setThreeTitleText(titles[3]);
        // The child fragment manager makes the pages belong to this dialog. The state adapter can
        // destroy and rebuild pages, so createPage must return a new fragment on every call.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return createPage(position, chatRoomId);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        tabLayout.setCount(titles.length);
        // Tab taps drive the pager, and the page listener below drives the tabs back, keeping both
        // in step.
        tabLayout.setTabListener(position -> viewPager.setCurrentItem(position));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.onPageChange(position);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window can only be sized once the dialog exists, hence onStart. It gets full
            // width and 60% of the height; a 1920 px tall display gives 1152 px.
            window.setLayout(dm.widthPixels, (int) (dm.heightPixels * 0.6));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }

    /**
     * False before the dialog is created and after it is dismissed.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
