/*
 * Pairs a View with single-tag, tag-list, empty and loading callbacks with a Presenter that loads
 * tags and saves one.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.chatroom.entity.ChatRoomTag;

import java.util.List;

public interface ChatRoomTagContract {

    interface View extends MvpView {
        /**
         * Shows a tag as a String, while showTagList carries ChatRoomTag entities.
         */
        void showTag(String tag);

        void showTagList(List<ChatRoomTag> tagList);

        void showEmpty();

        void showLoading();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadTags();

        /**
         * Saves a tag by its string, and no room or user id is passed here.
         */
        void saveTag(String tag);
    }

}
