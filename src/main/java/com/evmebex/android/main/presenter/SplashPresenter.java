/*
 * Keeps the local splash images in step with the server and starts the main-screen data loads.
 * bindView builds a no-op observer and a splash observer. loadSplashConfig reuses the splash
 * observer for each fetch. A non-empty config list replaces the local files and the stored list. A
 * null or empty list clears both. Request errors are ignored. loadMainData starts a system-config
 * fetch with a fresh SysConfigSubscriber each time, and refreshMainData asks GiftUpdateManager to
 * update gifts.
 */
package com.evmebex.android.main.presenter;

import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.helper.SplashDownloader;
import com.evmebex.android.helper.SplashManager;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.main.contract.MainContract;
import com.evmebex.android.main.model.MainModel;
import com.evmebex.android.main.sysconfig.SysConfigSubscriber;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.download.GiftUpdateManager;

import java.util.ArrayList;

public class SplashPresenter extends MvpBasePresenter implements MainContract.MainPresenter {
    public final static String TAG = "c";

    /**
     * Both callbacks of this observer are empty, so any result or error it receives is discarded.
     */
    private ApiObserver<Object> noopSubscriber;
    private ApiObserver<ArrayList<V2SplashConfigEntity>> splashSubscriber;

    @Override
    public void attachView(final MvpView mvpView) {
        bindView((MainContract.MainView) mvpView);
    }

    public void bindView(MainContract.MainView mvpView) {
        super.attachView(mvpView);
        noopSubscriber = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object data) {
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
            }
        });
        // The splash observer's error callback is also empty, so a failed fetch leaves the stored
        // list and files as they were.
        splashSubscriber = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<ArrayList<V2SplashConfigEntity>>() {
            @Override
            public void observerOnNext(ArrayList<V2SplashConfigEntity> data) {
                //设置开屏闪图数据
                handleSplashConfig(data);
            }

            //处理启动闪图
            private void handleSplashConfig(ArrayList<V2SplashConfigEntity> data){
                // A null list and an empty list both take the clearing branch.
                if(data!=null&&!data.isEmpty()) {
                    ArrayList<String> urls = new ArrayList<>();
                    // Collects one pic URL per entry, in list order. For example, a two-entry
                    // config yields a two-item URL list. That list goes first to cleanSplashFiles,
                    // then, with the entries, to downloadSplashFiles, and only then is the list
                    // saved.
                    for (int i = 0, j = data.size(); i < j; i++) {
                        urls.add(data.get(i).getPic());
                    }
                    //清理原文件
                    SplashDownloader.cleanSplashFiles(AppMaster.getInstance().getAppContext(), urls);
                    //下载新文件
                    SplashDownloader.downloadSplashFiles(AppMaster.getInstance().getAppContext(), urls, data);
                    //持久化闪图数据
                    SplashManager.saveSplashList(data);
                }else{
                    //先清除开屏闪图数据
                    SplashManager.clearSplashList();
                    // The stored list is cleared first, then files are cleaned with a null URL
                    // list rather than an empty one.
                    SplashDownloader.cleanSplashFiles(AppMaster.getInstance().getAppContext(), null);
                }

            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy(){
        if(noopSubscriber!=null){
            noopSubscriber.cancel();
        }
    }

    //按宽高拉取开屏闪图配置
    @Override
    public void loadSplashConfig(int w, int h){
        // The observer is cancelled before it is handed to the model again for this fetch.
        if(splashSubscriber!=null){
            splashSubscriber.cancel();
        }
        // Width and height are passed as ints. The Retrofit call itself takes them as strings.
        MainModel.getInstance().fetchSplashConfig(w,h,splashSubscriber);
    }

    //主页加载数据
    @Override
    public void loadMainData(){
        // Each call creates a new subscriber that no field keeps, so cancelRequestOnDestroy does
        // not reach it.
        MainModel.getInstance().fetchSysConfig(new SysConfigSubscriber());
    }

    /**
     * Casts the view to MainView to get a context, then calls updateGifts with false as its second
     * argument.
     */
    @Override
    public void refreshMainData() {
        // 刷新礼物
        GiftUpdateManager.getInstance().updateGifts(((MainContract.MainView)getMvpView()).getContext(), false);
    }
}
