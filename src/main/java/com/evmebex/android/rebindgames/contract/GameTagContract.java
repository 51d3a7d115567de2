/*
 * Declares the game-tag MVP contract: a TagPresenter asked to load tags with an int length, and a
 * TagView that receives the resulting tag list.
 */
package com.evmebex.android.rebindgames.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.rebindgames.entity.BindGameTag;

import java.util.ArrayList;

public interface GameTagContract {

    interface TagPresenter extends MvpPresenter<TagView>{
        void loadTags(int length);

    }

    interface TagView extends MvpView{
        void showTags(ArrayList<BindGameTag> tags);
    }
}
