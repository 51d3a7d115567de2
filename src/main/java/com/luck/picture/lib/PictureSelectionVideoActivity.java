/*
 * Shows the device's videos in a grid, with a drop-down list of folders for switching between
 * them. onCreate makes the window fullscreen, registers with RxBus and restores any saved
 * selection. It then builds the views and adapters and asks for read-storage permission last. Once
 * permission is granted, handler message 0 shows a wait dialog and the loader runs. Its callback
 * binds the first folder's items and sends message 1 to close the dialog. Picking a folder in the
 * popup rebinds the grid. Cancel and back both close the screen with an exit animation chosen by
 * config.camera.
 */
package com.luck.picture.lib;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.luck.picture.lib.adapter.PictureFolderVideoAdapter;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.widget.FolderVideoPopWindow;
import com.luck.picture.lib.widget.PictureHeaderAndFooterWrapper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：视频选择页面
 */
public class PictureSelectionVideoActivity extends PictureBaseActivity implements View.OnClickListener,
        PictureFolderVideoAdapter.OnItemClickListener
        , PictureImageGridAdapter.OnPhotoSelectChangedListener
        , FolderVideoPopWindow.OnVideoFolderMenu {
    private RecyclerView picture_video_recycler;
    private PictureImageGridAdapter adapter;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMediaFolder> foldersList = new ArrayList<>();
    private FolderVideoPopWindow videoPopWindow;
    private RxPermissions rxPermissions;
    private TextView btv_album, btv_cancel, tv_empty;
    private LocalMediaLoader mediaLoader;
    private RelativeLayout rl_bottom;
    private PictureHeaderAndFooterWrapper<PictureImageGridAdapter> mWrapperAdapter;
    /**
     * Message 0 shows the wait dialog and 1 dismisses it; any other code is ignored. The
     * permission callback sends 0 and the load callback sends 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showPleaseDialog();
                    break;
                case 1:
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView, so the layout is laid out fullscreen from
        // the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        setContentView(R.layout.picture_selection_video);
        // Set before any LocalMediaLoader is built, so the loader created in loadAllVideo receives
        // config with this flag on.
        config.isAllVideoTitle = true;
        // The selection is restored before initData, whose bindSelectImages call hands it to the
        // adapter.
        if (savedInstanceState != null) {
            selectionMedias = PictureSelector.obtainSelectorList(savedInstanceState);
        }
        initViews();
        initData();
        // Runs after initViews and initData because the load callback uses btv_album, tv_empty and
        // the adapter.
        checkPermission();
    }

    /**
     * 获取所有视频
     */
    private void checkPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // On denial only a toast appears; nothing is loaded and no dialog was
                        // opened.
                        if (aBoolean) {// 全部允许
                            mHandler.sendEmptyMessage(0);
                            loadAllVideo();
                        } else {
                            showToast(getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载全部视频
     */
    private void loadAllVideo() {
        mediaLoader = new LocalMediaLoader(this, config);
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                // With no folders, images keeps its current contents, but the adapter is still
                // rebound and the dialog still dismissed below.
                if (folders.size() > 0) {
                    foldersList = folders;
                    if (foldersList == null) {
                        foldersList = new ArrayList<>();
                    }
                    // The first folder is marked checked and its name shown on the album button.
                    LocalMediaFolder folder = folders.get(0);
                    folder.setChecked(true);
                    btv_album.setText(folder.getName());
                    List<LocalMedia> localImg = folder.getImages();

                    if (images == null) {
                        images = new ArrayList<>();
                    }
                    // The list is replaced only when the new one is at least as long. For example,
                    // with 12 items shown and 10 loaded, the 12 stay and the popup is not rebound.
                    if (localImg.size() >= images.size()) {
                        images = localImg;
                        if (videoPopWindow != null) {
                            videoPopWindow.bindFolder(folders);
                        }
                    }
                }
                if (adapter != null) {
                    adapter.bindImagesData(images, mWrapperAdapter);
                    // The empty-state text shows only when the bound list has zero items.
                    tv_empty.setVisibility(images.size() > 0
                            ? View.INVISIBLE : View.VISIBLE);
                }
                mHandler.sendEmptyMessage(1);
            }
        });
    }


    private void initViews() {
        btv_cancel = (TextView) findViewById(R.id.btv_cancel);
        btv_album = (TextView) findViewById(R.id.btv_album);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        picture_video_recycler = (RecyclerView) findViewById(R.id.picture_video_recycler);
        btv_album.setOnClickListener(this);
        btv_cancel.setOnClickListener(this);
    }

    private void initData() {
        videoPopWindow = new FolderVideoPopWindow(this, this);
        videoPopWindow.setOnItemClickListener(this);
        picture_video_recycler.setHasFixedSize(true);
        // The same config.imageSpanCount feeds the decoration and the layout manager, so the
        // spacing columns match the grid. The 6dp gap is converted to pixels for the current
        // screen.
        picture_video_recycler.addItemDecoration(new GridSpacingItemDecoration(config.imageSpanCount,
                DeviceUtils.dip2px(this, 6), false, true));
        picture_video_recycler.setLayoutManager(new GridLayoutManager(this, config.imageSpanCount));
        ((SimpleItemAnimator) picture_video_recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new PictureImageGridAdapter(mContext, config);
        // The RecyclerView gets the wrapper, not the grid adapter, and every bindImagesData call
        // passes the same wrapper along.
        mWrapperAdapter = new PictureHeaderAndFooterWrapper<>(adapter);
        adapter.setOnPhotoSelectChangedListener(this);
        adapter.bindSelectImages(selectionMedias);
        adapter.bindImagesData(images, mWrapperAdapter);
        picture_video_recycler.setAdapter(mWrapperAdapter);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved with PictureSelector so that obtainSelectorList in onCreate can read it back after
        // recreation.
        if (adapter != null)
            PictureSelector.saveSelectorList(outState, adapter.getSelectedImages());
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btv_album) {
            // Toggles the folder popup. It opens below the bottom bar only when at least one item
            // is loaded.
            if (videoPopWindow.isShowing()) {
                videoPopWindow.dismiss();
            } else {
                if (images != null && images.size() > 0) {
                    videoPopWindow.showAsDropDown(rl_bottom);
                }
            }

        } else if (id == R.id.btv_cancel) {
            closeVideoActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, closeVideoActivity applies the same exit animation as
        // the cancel button.
        super.onBackPressed();
        closeVideoActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration done in onCreate.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            // A null token removes every pending message, so no dialog show or dismiss runs after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onItemClick(int position, String folderName, List<LocalMedia> images) {
        adapter.bindImagesData(images, mWrapperAdapter);
        btv_album.setText(folderName);
    }

    @Override
    public void onTakePhoto() {

    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {


    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {

    }

    @Override
    public void onShowPop() {
        // setBounds is needed because setCompoundDrawables draws the drawable at its own bounds,
        // which are empty until set.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.picture_video_lower);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btv_album.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onDismissPop() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.picture_video_upper);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btv_album.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * The enter animation is 0. The exit uses fade_out when config.camera is set and
     * picture_up_out otherwise.
     */
    protected void closeVideoActivity() {
        finish();
        if (config.camera) {
            overridePendingTransition(0, R.anim.fade_out);
        } else {
            overridePendingTransition(0, R.anim.picture_up_out);
        }
    }
}
