/*
 * Shows the friend contact list. initViews builds a ListView with a clickable header row and a
 * side index bar, and onActivityCreated then calls loadFriends. loadFriends reads every stored
 * friend on an I/O thread, sorts them with compareByName and hands them to the adapter on the main
 * thread. The friends field is shared by the adapter, the side-bar scroll and item clicks. It
 * starts empty so those paths work before the first load finishes, and each finished load replaces
 * it with a new list. An EventRefreshFriendList event runs the load again.
 */
package com.evmebex.android.friends.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.friends.BlackListActivity;
import com.evmebex.android.friends.adapter.FriendsSectionAdapter;
import com.evmebex.android.friends.inter.IMemberInfo;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.friends.AddFriendActivity;
import com.evmebex.android.mvpbase.BaseMainFragment;
import com.evmebex.android.news.activity.PublicActivity;
import com.evmebex.android.rebindgames.widget.SideBar;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.android.replay.status.ReplayStatusHelper;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 好友联系人列表
 */
public class FriendFragment extends BaseMainFragment implements View.OnClickListener {
    /**
     * Used both as the fragment tag and as the "name" argument that newInstance stores.
     */
    public static final String TAG = FriendFragment.class.getSimpleName();

    private ListView friendListView;
    private FriendsSectionAdapter adapter;
    private SideBar sideBar;
    /**
     * Backing list for the adapter; list position p maps to index p - 1 because the header row
     * takes position 0. Each completed load replaces it rather than changing it.
     */
    private ArrayList<FriendsEntity> friends;

    public FriendFragment() {
    }

    /**
     * Factory that stores TAG under the "name" argument key; the empty public constructor is kept
     * so the framework can recreate the fragment.
     */
    public static FriendFragment newInstance() {
        FriendFragment fragment = new FriendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", TAG);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_friend;
    }

    @Override
    protected void initViews(View view) {
        friendListView = (ListView) view.findViewById(R.id.list_friend);
        sideBar = (SideBar) view.findViewById(R.id.sidebar);

        // The header row is inflated with no parent, so it is only laid out once it is added to
        // the list below.
        final LinearLayout index = (LinearLayout) View.inflate(AppMaster.getInstance().getAppContext(), R.layout.common_friend_item, null);
        index.findViewById(R.id.mTv_group).setOnClickListener(this);
        index.findViewById(R.id.tv_black).setOnClickListener(this);
        index.findViewById(R.id.iv_title_right).setOnClickListener(this);
        //代打标记
        final TextView black_line = (TextView) index.findViewById(R.id.black_line);
        // The marker line in the header is shown only when the master status is 1 or 3; any other
        // value hides it.
        int replayStatus = ReplayStatusHelper.getMasterStatus();
        boolean replaying = replayStatus == 1 || replayStatus == 3;
        black_line.setVisibility(replaying ? View.VISIBLE : View.GONE);

        // The header is added before setAdapter, which older ListView versions require, and it
        // becomes position 0 of the list.
        friendListView.addHeaderView(index);
        // Keeps a list left from an earlier view, otherwise starts empty so the adapter, scrolling
        // and click handling never see null.
        if (friends == null) {
            friends = new ArrayList<>();
        }
        adapter = new FriendsSectionAdapter(getActivity(), friendListView, friends);
        friendListView.setAdapter(adapter);

        // Side-bar letters scroll the list; item taps go to onItemClick with the raw list
        // position, header included.
        sideBar.setOnTouchingLetterChangedListener(letter -> onLetterChanged(letter));
        friendListView.setOnItemClickListener((parent, view1, position, id) -> onItemClick(parent, view1, position, id));
    }

    /**
     * 滚动到指定位置
     */
    private void onLetterChanged(String letter) {
        // Posted to the list's message queue, so the scroll runs after the current touch callback
        // returns.
        friendListView.post(() -> scrollToSection(letter));
    }

    /**
     * 滚动相关
     */
    private void scrollToSection(String letter) {
        // Does nothing while the list is empty, and only the first character of letter is used, so
        // letter must be non-empty. A position of -1 means no section starts with that letter: the
        // list takes focus but keeps its place.
        if (friends.size() > 0) {
            int position = adapter.getPositionForSection(letter.charAt(0));
            friendListView.requestFocusFromTouch();
            if (position != -1) {
                friendListView.setSelection(position);
            }
        }
    }

    /**
     * Maps a tapped row to a friend. Position 0 is the header, position 1 reads friends.get(0),
     * and position friends.size() reads the last entry; anything outside 1..size is ignored.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null == friends) return;
        // 位置0为列表头
        if (position > friends.size() || position <= 0) return;

        IMemberInfo info = friends.get(position - 1);
        if (null == info) return;
        // Friend entries open the user profile, public-account entries open PublicActivity, and
        // any other member type does nothing.
        if (info.getMemberType() == IMemberInfo.EMemberType.FRIEND) {
            UserRelationHelper.openUserInfo(getActivity(), info.getUser_id(), false);
        } else if (info.getMemberType() == IMemberInfo.EMemberType.PUBLIC) {
            startActivity(new Intent(getActivity(), PublicActivity.class));
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void initData(View view) {

    }

    /**
     * Starts the first load; updateFriends calls the adapter created in initViews, so initViews
     * must have run before a load delivers.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadFriends();
    }

    /**
     * 加载好友
     */
    private void loadFriends() {
        // Queries on an I/O thread and delivers exactly one list on the main thread; an empty
        // table still emits an empty list, which clears the shown list.
        Observable.create(new ObservableOnSubscribe<List<FriendsEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FriendsEntity>> emitter) throws Exception {
                List<FriendsEntity> dbData = new ArrayList<>();
                //add friends
                dbData.addAll(DaoFactory.getFriendsDao().loadAll());
                // Sorting runs in place on the background thread before emitting, and is skipped
                // when the list is empty.
                if (!dbData.isEmpty()) {
                    sortFriends(dbData);
                }
                emitter.onNext(dbData);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<FriendsEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<FriendsEntity> list) {
                updateFriends(list);
            }

            // Errors from the query or the sort are dropped here, so the list already shown stays
            // unchanged.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // Builds a fresh list on each delivery and passes it to the adapter, so onItemClick
            // indexes the same contents the adapter was given; a null or empty result leaves an
            // empty list.
            private void updateFriends(List<FriendsEntity> list) {
                friends = new ArrayList<>();
                if (null != list && !list.isEmpty()) friends.addAll(list);
                adapter.setData(friends);
            }
        });
    }

    /**
     * 排序好友，按照指定【名称】排序，直接修改原始数据
     */
    private void sortFriends(List<FriendsEntity> dbData) {
        // Reorders dbData itself; the caller then emits that same list object.
        Collections.sort(dbData, (lhs, rhs) -> compareByName(lhs, rhs));
    }

    /**
     * Compares entries case-insensitively by upper-casing name_cn, puts a whole name of "@" first
     * and "#" last, and sends null entries or empty names to the end, where they compare equal to
     * each other.
     */
    private static int compareByName(FriendsEntity lhs, FriendsEntity rhs) {
        // Null entries and entries with empty names compare equal to each other and sort after
        // all named entries.
        boolean lhsEmpty = null == lhs || StringUtils.isEmpty(lhs.getName_cn());
        boolean rhsEmpty = null == rhs || StringUtils.isEmpty(rhs.getName_cn());
        if (lhsEmpty || rhsEmpty) {
            return lhsEmpty == rhsEmpty ? 0 : (lhsEmpty ? 1 : -1);
        }

        // Example: "@" vs "Bob" gives -1, "#" vs "Bob" gives 1, "@" vs "#" gives -1 because the
        // "@" test runs first, and "bob" vs "Alice" compares "BOB" with "ALICE" and gives 1.
        String a = lhs.getName_cn().toUpperCase();
        String b = rhs.getName_cn().toUpperCase();
        if (a.equals(b)) {
            return 0;
        } else if ("@".equals(a) || "#".equals(b)) {
            return -1;
        } else if ("#".equals(a) || "@".equals(b)) {
            return 1;
        } else {
            // Any other pair of names falls back to String ordering by UTF-16 code unit, reduced
            // to -1, 0 or 1.
            if (a.compareTo(b) > 0) {
                return 1;
            } else if (a.compareTo(b) == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }


    //处理事件
    @Subscribe
    public void onEvent(EventRefreshFriendList event) {
        // Each refresh event starts a separate database load; the newest delivery decides what the
        // list shows.
        loadFriends();
    }

    @Override
    public void onClick(View v) {
        // Each header button opens one screen; the group list gets the current user's id under the
        // "user_id" extra, and any other view id is ignored.
        switch (v.getId()) {
            case R.id.iv_title_right:
                startActivity(new Intent(getActivity(), AddFriendActivity.class));
                break;
            case R.id.mTv_group:
                Intent groupListIntent = new Intent(getActivity(), GroupListActivity.class);
                groupListIntent.putExtra("user_id", UserStore.getHxUserId());
                startActivity(groupListIntent);
                break;
            case R.id.tv_black:
                Intent blackIntent = new Intent(getActivity(), BlackListActivity.class);
                startActivity(blackIntent);
                break;
        }
    }
}
