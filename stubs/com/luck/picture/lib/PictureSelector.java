// Stand-in for PictureSelector 2.x's PictureSelector: starts a pick for an Activity and reads the picked media from the result
// Intent (not served by any reachable registry).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    private static final String EXTRA_SELECT_LIST = "selectList";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    Activity getActivity() {
        return activity;
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null && data.getSerializableExtra(EXTRA_RESULT_SELECTION) instanceof List) {
            result = (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        }
        return result;
    }

    /** The chosen media kept in a saved instance state (empty if none). */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainSelectorList(Bundle bundle) {
        // A bundle without the list gives an empty list in this stub, while PictureSelector
        // returns the bundle's value as it is, which is null in that case.
        if (bundle != null && bundle.getSerializable(EXTRA_SELECT_LIST) instanceof List) {
            return (List<LocalMedia>) bundle.getSerializable(EXTRA_SELECT_LIST);
        }
        return new ArrayList<>();
    }

    public static void saveSelectorList(Bundle outState, List<LocalMedia> selectImages) {
        outState.putSerializable(EXTRA_SELECT_LIST, new ArrayList<>(selectImages));
    }
}
