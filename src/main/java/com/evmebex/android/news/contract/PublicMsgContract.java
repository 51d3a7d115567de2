/*
 * Pairs an empty view interface with a presenter interface for public-account messages: marking
 * one account's messages as read and loading them one page at a time.
 */
package com.evmebex.android.news.contract;

import com.evmebex.android.core.parse.entity.base.PublicMsgEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

public interface PublicMsgContract {

  interface PublicMsgView extends MvpView{

  }

  interface PublicMsgPresenter extends MvpPresenter<PublicMsgView>{

    void markAsRead(String pubid);

    List<PublicMsgEntity> loadPublicMessages(String pubid, int page, int pageSize);

  }
}
