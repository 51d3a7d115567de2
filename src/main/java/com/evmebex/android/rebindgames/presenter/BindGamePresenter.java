/*
 * Loads the bind-game tag groups for the attached view and pushes them back to it. loadTags runs
 * the read through RxUtils.io, tied to the presenter's lifecycle provider, then hands the
 * resulting list to the view's showTags in onNext. Only type 6 reads anything; every other type
 * yields an empty list.
 */
package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.rebindgames.contract.GameTagContract;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.tags.TagLoader;

import java.util.ArrayList;

public class BindGamePresenter extends MvpBasePresenter implements GameTagContract.TagPresenter {

    @Override
    public void attachView(MvpView mvpView) {
        // Casts to GameTagContract.TagView, so attaching any other MvpView throws
        // ClassCastException.
        attachGameView((GameTagContract.TagView) mvpView);
    }

    public void attachGameView(GameTagContract.TagView tagView){
        super.attachView(tagView);
    }

    @Override
    public void cancelRequestOnDestroy() {

    }

    @Override
    public void loadTags(final int type) {
        // With no view attached, nothing is scheduled and showTags is never called.
        if(!isViewAttached()) return;
        RxUtils.io(getLifecycleProvider(), new RxUtils.RxSimpleTask<ArrayList<BindGameTag>>(){
            @Override
            public ArrayList<BindGameTag> doSth(Object... params) {
                return readTags(params);
            }

            @Override
            public ArrayList<BindGameTag> getDefault() {
                return emptyTags();
            }

            @Override
            public void onNext(ArrayList<BindGameTag> formatedEntities) {
                showTags(formatedEntities);
            }

            public ArrayList<BindGameTag> readTags(Object... params){
                ArrayList<BindGameTag> dataList = null;
                if(type == 6){//绑定游戏
                    // Uses the attached view's context to load the tag groups stored under this
                    // fixed name.
                    ArrayList<BindGameTag> tagArrayList = TagLoader.loadBindGameTags( ((GameTagContract.TagView) getMvpView()).getContext(), "choosegroupthemegamelist");
                    dataList = tagArrayList;
                }
                // A null from TagLoader, or any type other than 6, becomes a fresh empty list; for
                // example, loadTags(3) shows an empty list.
                return dataList == null ? emptyTags() :  dataList;
            }

            public void showTags(ArrayList<BindGameTag> gameTagList){
                ((GameTagContract.TagView) getMvpView()).showTags(gameTagList);
            }

            public ArrayList<BindGameTag> emptyTags(){
                return new ArrayList<>();
            }
        });
    }
}
