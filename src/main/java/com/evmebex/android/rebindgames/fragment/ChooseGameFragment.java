/*
 * Shows game tags in a four-column grid and, when whereFrom is 6, returns the tapped game to the
 * calling activity as a result. onCreate reads whereFrom from the arguments. onViewCreated builds
 * the adapter with two callback handlers and asks the presenter to load the tags, and the
 * presenter hands them back through showTags. GameSelectHandler turns a tapped tag into a result
 * intent and finishes the activity. InputHandler rejects an empty typed name with a toast.
 */
package com.evmebex.android.rebindgames.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.android.rebindgames.contract.GameTagContract;
import com.evmebex.android.rebindgames.adapter.BindGameListAdapter;
import com.evmebex.android.rebindgames.adapter.SectionedSpanSizeLookup;
import com.evmebex.android.rebindgames.callback.StringCallback;
import com.evmebex.android.rebindgames.callback.TagInfoCallback;
import com.evmebex.android.rebindgames.presenter.BindGamePresenter;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;

import java.util.ArrayList;

public class ChooseGameFragment extends BaseMvpFragment<GameTagContract.TagView, GameTagContract.TagPresenter> implements GameTagContract.TagView {

    public static final String TAG = ChooseGameFragment.class.getSimpleName();

    @BindView(R.id.fragment_RV)
    RecyclerView fragmentRV;

    /**
     * Stays 0 when the fragment has no arguments; it is passed to both the adapter and the
     * presenter and decides what a tap on a game does.
     */
    private int whereFrom;

    private BindGameListAdapter adapter;
    /**
     * Set in onCreateView and released in onDestroyView, so the binding lives only as long as the
     * view.
     */
    Unbinder unbinder;

    @Override
    public GameTagContract.TagPresenter createPresenter() {
        return new BindGamePresenter();
    }

    /**
     * Packs both values under the keys "whereFrom" and "platform"; onCreate reads back only
     * "whereFrom".
     */
    public static ChooseGameFragment newInstance(int whereFrom, int selectedPosition) {
        ChooseGameFragment fragment = new ChooseGameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("whereFrom", whereFrom);
        bundle.putInt("platform", selectedPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            whereFrom = bundle.getInt("whereFrom");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.re_fragment_simple_recycler_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built here rather than in onCreate so that each new view gets a fresh adapter tied to
        // the RecyclerView just bound.
        adapter = new BindGameListAdapter(getContext(), whereFrom, new InputHandler(), new GameSelectHandler());
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, gridLayoutManager));
        fragmentRV.setLayoutManager(gridLayoutManager);
        fragmentRV.setAdapter(adapter);

        // Called last because the loaded tags arrive through showTags, which writes into the
        // adapter created above.
        presenter.loadTags(whereFrom);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title bar is set here because getHostActivity needs the host activity to be created.
        if (whereFrom == 6) {
            // Only whereFrom 6 sets this title here; for other values the host's title bar is left
            // as it is.
            getHostActivity().setTitleBarWithLeft(getResources().getString(R.string.a_0145), new BaseActivity.LeftClickListener() {
                @Override
                public boolean onLeftClick() {
                    return false;
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showLoading() {
        // Skipped when detached, since getActivity would then give no activity to host the dialog.
        if (this.isAdded())
            showLoadingDialog(getActivity());
    }

    @Override
    public void dismissLoading() {
        if (this.isAdded())
            hideLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public boolean isAlived() {
        // True only while the fragment is attached to an activity.
        return this.isAdded();

    }

    @Override
    public void showTags(ArrayList<BindGameTag> gameTags) {
        adapter.setTags(gameTags);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls fragmentRV so the destroyed view is not kept; it relies on onCreateView having set
        // unbinder first.
        unbinder.unbind();
    }

    /**
     * Only case 6 does anything; for any other whereFrom a tap is ignored.
     */
    private class GameSelectHandler implements TagInfoCallback {

        @Override
        public void onTagInfo(BindGameTagInfo tagInfo) {
            int whereFrom = ChooseGameFragment.this.whereFrom;
            switch (whereFrom) {
                case 6:
                    // A tag with an empty or null game id is ignored and the activity stays open.
                    if (!TextUtils.isEmpty(tagInfo.getGameId())){
                        Intent intent = new Intent();
                        intent.putExtra("gameInfo", tagInfo);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                    break;
            }
        }
    }

    private class InputHandler implements StringCallback {

        @Override
        public void onString(String platformGameName) {
            // An empty or null name shows the toast and returns at once.
            if (StringUtils.isEmpty(platformGameName)) {
                Toast.makeText(getContext(), getActivity().getResources().getString(R.string.a_1308), Toast.LENGTH_SHORT).show();
                return;
            }

        }
    }


}
