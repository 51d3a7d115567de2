/*
 * Bottom-sheet dialog that lists seat applications under four tabs. initView binds
 * ChatRoomBottomTabLayout to a pager whose adapter is built from the "chatRoomId" argument, keeps
 * tab and pager selection in sync in both directions, and fills every tab title with a count of 0.
 * The string for each tab is picked by room template through the four get*TitleRes switches, and
 * the update methods re-format those strings with new counts. onStart sizes the window to full
 * width and 60% of the screen height at the bottom, and onStop tells a ChatRoomFragment parent to
 * follow the current room.
 */
package com.evmebex.chatroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomMikeFragmentAdapter;
import com.evmebex.chatroom.fragment.chatroom.ChatRoomFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.ChatRoomBottomTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class BottomApplyListDialogFragment extends DialogFragment {

    private RelativeLayout container;
    private ChatRoomBottomTabLayout tabLayout;
    private SuperViewPager viewPager;
    private ChatRoomMikeFragmentAdapter adapter;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set up, so it
        // happens before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the drawable chosen in initView show as the sheet's
        // background.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        rootView = inflater.inflate(R.layout.dialog_fragment_apply_mike, container);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onStop() {
        // Runs on every stop, including when the dialog is dismissed, so the parent room fragment
        // is notified each time.
        if (getParentFragment() != null && getParentFragment() instanceof ChatRoomFragment) {
            ((ChatRoomFragment) getParentFragment()).followCurrentRoom();
        }
        super.onStop();
    }

    /**
     * First-tab title by template: template 3 gets chat_room_apply_seat_default, which other
     * templates use for the later tabs, and any template not listed gets
     * chat_room_apply_seat_default_first.
     */
    private int getZeroTitleRes() {
        switch (ChatRoomManager.getInstance().getRoomTemplate()) {
            case 3:
                return R.string.chat_room_apply_seat_default;
            case 9: {
                return R.string.chat_room_groomsman_apply;
            }
            case 4: {
                return R.string.chat_room_apply_seat_4_radio_0;
            }
            case 2: {
                return R.string.chat_room_apply_seat_4_girl;
            }
            default: {
                return R.string.chat_room_apply_seat_default_first;
            }
        }
    }

    /**
     * For templates 3 and 2 this returns the same string as tabs two and three; only templates 9
     * and 4 differ among those tabs.
     */
    private int getOneTitleRes() {
        switch (ChatRoomManager.getInstance().getRoomTemplate()) {
            case 9: {
                return R.string.chat_room_bridesmaid_apply;
            }
            case 4: {
                return R.string.chat_room_apply_seat_4_radio_1;
            }
            case 3: {
                return R.string.chat_room_apply_seat_4_god;
            }
            case 2: {
                return R.string.chat_room_apply_seat_4_boy;
            }
            default: {
                return R.string.chat_room_apply_seat_default;
            }
        }
    }

    private int getTwoTitleRes() {
        switch (ChatRoomManager.getInstance().getRoomTemplate()) {
            case 9: {
                return R.string.chat_room_emcee_apply;
            }
            case 4: {
                return R.string.chat_room_apply_seat_4_radio_2;
            }
            case 3: {
                return R.string.chat_room_apply_seat_4_god;
            }
            case 2: {
                return R.string.chat_room_apply_seat_4_boy;
            }
            default: {
                return R.string.chat_room_apply_seat_default;
            }
        }
    }

    /**
     * Template 4 reuses the second tab's radio_2 string here, so its last two tabs share a title.
     */
    private int getThreeTitleRes() {
        switch (ChatRoomManager.getInstance().getRoomTemplate()) {
            case 9: {
                return R.string.chat_room_singer_apply;
            }
            case 4: {
                return R.string.chat_room_apply_seat_4_radio_2;
            }
            case 3: {
                return R.string.chat_room_apply_seat_4_god;
            }
            case 2: {
                return R.string.chat_room_apply_seat_4_boy;
            }
            default: {
                return R.string.chat_room_apply_seat_default;
            }
        }
    }

    /**
     * Each single-tab update resets that tab's count to 0.
     */
    public void updateTwoTitle() {
        tabLayout.setTwoTitleText(ResUtil.getString(getContext(), getTwoTitleRes(), ValueOf.toString(0)));
    }

    public void updateOneTitle() {
        tabLayout.setOneTitleText(ResUtil.getString(getContext(), getOneTitleRes(), ValueOf.toString(0)));
    }

    public void updateZeroTitle() {
        tabLayout.setZeroTitleText(ResUtil.getString(getContext(), getZeroTitleRes(), ValueOf.toString(0)));
    }

    public void updateThreeTitle() {
        tabLayout.setThreeTitleText(ResUtil.getString(getContext(), getThreeTitleRes(), ValueOf.toString(0)));
    }


    private void initView(View view) {

        container = view.findViewById(R.id.rl_container);
        tabLayout = view.findViewById(R.id.chatroomRankTab);
        viewPager = view.findViewById(R.id.chatroom_rank_view_pager);
        // Each title string is formatted with a count, and the dialog opens with 0 in every tab
        // until updateTitles supplies real numbers.
        tabLayout.setZeroTitleText(ResUtil.getString(getContext(), getZeroTitleRes(), ValueOf.toString(0)));
        tabLayout.setOneTitleText(ResUtil.getString(getContext(), getOneTitleRes(), ValueOf.toString(0)));
        tabLayout.setTwoTitleText(ResUtil.getString(getContext(), getTwoTitleRes(), ValueOf.toString(0)));
        tabLayout.setThreeTitleText(ResUtil.getString(getContext(), getThreeTitleRes(), ValueOf.toString(0)));

        // Template 9 gets its own popup background, and every other template gets the common one.
        int finalRoomTemplate = ChatRoomManager.getInstance().getRoomTemplate();
        if(finalRoomTemplate == 9){
            container.setBackgroundResource(R.drawable.chatroom_pop_cp_bg);
        }else{
            container.setBackgroundResource(R.drawable.chatroom_pop_bg);
        }

        // Arguments must be set before the dialog is shown, and a missing key yields room id 0.
        long chatRoomId = getArguments().getLong("chatRoomId");

        adapter = new ChatRoomMikeFragmentAdapter(getChildFragmentManager(), chatRoomId);
        viewPager.setAdapter(adapter);
        // The tab layout is told how many tabs to draw from the adapter's page count.
        tabLayout.setCount(adapter.getCount());
        // Tab taps drive the pager; the page listener below drives the tab highlight back the
        // other way.
        tabLayout.setTabListener(position -> BottomApplyListDialogFragment.this.selectPage(position));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes between pages.
                tabLayout.onPageChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void selectPage(int scroller) {
        viewPager.setCurrentItem(scroller);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog, so its window exists and the size set
        // here is applied each time the dialog starts.
        adjustWindowLayout();

    }

    public void updateTitles(int zeroCount, int oneCount) {
        // The two-count form sends 0 for the remaining tabs.
        updateTitles(zeroCount, oneCount, 0);
    }

    /**
     * Tab three also shows twoCount: updateTitles(3, 5, 2) puts 2 on both the third and fourth
     * tabs.
     */
    public void updateTitles(int zeroCount, int oneCount, int twoCount) {
        // The tab layout is null until onCreateView has run, so calls made before then are
        // ignored.
        if (tabLayout != null) {
            tabLayout.setZeroTitleText(ResUtil.getString(getZeroTitleRes(), ValueOf.toString(zeroCount)));
            tabLayout.setOneTitleText(ResUtil.getString(getOneTitleRes(), ValueOf.toString(oneCount)));
            tabLayout.setTwoTitleText(ResUtil.getString(getTwoTitleRes(), ValueOf.toString(twoCount)));
            tabLayout.setThreeTitleText(ResUtil.getString(getThreeTitleRes(), ValueOf.toString(twoCount)));
        }
    }

    public void updateTitles(int zeroCount, int oneCount, int twoCount, int threeCount) {
        if (tabLayout != null) {
            tabLayout.setZeroTitleText(ResUtil.getString(getZeroTitleRes(), ValueOf.toString(zeroCount)));
            tabLayout.setOneTitleText(ResUtil.getString(getOneTitleRes(), ValueOf.toString(oneCount)));
            tabLayout.setTwoTitleText(ResUtil.getString(getTwoTitleRes(), ValueOf.toString(twoCount)));
            tabLayout.setThreeTitleText(ResUtil.getString(getThreeTitleRes(), ValueOf.toString(threeCount)));
        }
    }

    private void adjustWindowLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full screen width and 60% of its height, truncated; a 2000-pixel-tall screen gives a
            // 1200-pixel sheet.
            window.setLayout(dm.widthPixels, (int) (dm.heightPixels * 0.6));
            // Anchors the sheet to the bottom edge, and the style sets its enter and exit
            // animation.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }
}
