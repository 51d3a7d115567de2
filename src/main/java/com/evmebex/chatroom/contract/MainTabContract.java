/*
 * Pairs a View that receives tab data with a Presenter that loads a page for a tag and route name,
 * or for a route name alone.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.chatroom.entity.MainTabChatRoomData;

public interface MainTabContract {


    interface View extends MvpView {

        /**
         * The index tells the View which tab the data belongs to.
         */
        void showTabData(int index, MainTabChatRoomData bean);
    }

    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {

        /**
         * loadTabData below takes no tagId, only page and route name.
         */
        void loadMainTabData(int tagId, int page, String routeName);

        void loadTabData(int page,String routeName);
    }

}
