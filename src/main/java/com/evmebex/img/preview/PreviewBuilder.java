/*
 * Collects preview settings as extras on one Intent, then opens MPreviewActivity from the given
 * Activity. Each setter writes under a fixed key and returns the builder so calls can be chained;
 * the receiving screen must read the same keys. The Activity is held only through a WeakReference,
 * so start or startForResult must run while it is alive. Both launch methods use the app-wide
 * ImagePreviewUtils.isFastClick gate.
 */
package com.evmebex.img.preview;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.evmebex.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片预览 Builder
 */

public final class PreviewBuilder {

    private WeakReference<Activity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    private Intent intent;

    @Nullable
    Activity getActivity() {
        // Returns null once the Activity has been garbage-collected.
        return activityRef.get();
    }


    public PreviewBuilder(@NonNull Activity activity, @NonNull Fragment fragment) {
        this.activityRef = new WeakReference<>(activity);
        this.fragmentRef = new WeakReference<>(fragment);
        intent = new Intent();
    }

    public PreviewBuilder(Activity activity) {
        this(activity,null);
    }


    public static PreviewBuilder from(@NonNull Activity activity) {
        return new PreviewBuilder(activity);
    }



    /**
     * Writes under the same "imagePaths" key as setParcelableImagePaths, so whichever of the two
     * is called last replaces the other.
     */
    public PreviewBuilder setImagePaths(ArrayList<String> mImagePaths,int mPosition){

        intent.putStringArrayListExtra("imagePaths", mImagePaths);
        intent.putExtra("position",mPosition);

        return this;
    }

    /**
     * Writes PhotoImageItem parcelables under "imagePaths", the key setImagePaths also uses for
     * plain strings.
     */
    public PreviewBuilder setParcelableImagePaths(ArrayList<PhotoImageItem> mImagePaths, int mPosition){

        intent.putParcelableArrayListExtra("imagePaths", mImagePaths);
        intent.putExtra("position",mPosition);

        return this;

    }

    public PreviewBuilder setMode(int mode){

        intent.putExtra("mode",mode);

        return this;
    }


    public PreviewBuilder setUserId(String userId){

        intent.putExtra("userId",userId);

        return this;
    }

    public PreviewBuilder setMimeTypes(ArrayList<String> mMimeType){

        intent.putStringArrayListExtra("mimeType", mMimeType);

        return  this;
    }


    public PreviewBuilder setType(int type){

        intent.putExtra("type", type);

        return this;
    }



    /**
     * A HashMap is Serializable, so this goes through putExtra(String, Serializable).
     */
    public PreviewBuilder setCheckedMap(HashMap<String, PhotoImageItem> checkeMap){

        intent.putExtra("checkedMap", checkeMap);

        return this;
    }

    public PreviewBuilder setMaxImgNum(int maxImgNum){

        intent.putExtra("maxImgNum",maxImgNum);

        return this;
    }


    public void start(){

        // Nothing happens if the last accepted tap anywhere in the app was less than 800 ms ago.
        if(!ImagePreviewUtils.isFastClick()){
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(getActivity(), MPreviewActivity.class);
            //获取Activity对象
            Activity activity = getActivity();
            activity.startActivity(intent);
            // The new screen slides in with aa_in; 0 gives the outgoing screen no animation.
            activity.overridePendingTransition(R.anim.aa_in, 0);
        }

    }

    public void startForResult(int requestCode){
        if(!ImagePreviewUtils.isFastClick()){
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(getActivity(), MPreviewActivity.class);
            //获取Activity对象
            Activity activity = getActivity();
            // The result returns to this Activity's onActivityResult with requestCode.
            activity.startActivityForResult(intent, requestCode);

            getActivity().overridePendingTransition(R.anim.aa_in, 0);

        }

    }


}
