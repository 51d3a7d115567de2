/*
 * Binds each ApplyGameEntity to the service-type row layout. The game name goes into the name
 * view. The logo comes from the rank-game entry that the module router finds for the item's game
 * id. When that lookup fails, the logo shows a fixed placeholder drawable instead.
 */
package com.evmebex.pay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.replay.entity.ApplyGameEntity;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.core.ModuleRouter;
import com.evmebex.image.ImageLoader;
import com.evmebex.pay.R;

public class GameTypeAdapter extends BaseQuickAdapter<ApplyGameEntity, BaseViewHolder>{
    public GameTypeAdapter() {
        super(R.layout.layout_item_service_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyGameEntity item) {
        bindGameType(helper, item);
    }

    protected void bindGameType(BaseViewHolder helper, ApplyGameEntity item) {
        helper.setText(R.id.name, item.getGame_name());
        // A game id with no rank entry shows the placeholder icon instead.
        RankGamesEntity gamesEntity = ModuleRouter.getInstance().getGameOrderActions().getRankGame(item.getGame_id());
        if (gamesEntity == null) {
            ((ImageView) helper.getView(R.id.logo)).setImageResource(R.drawable.game_area_image_bg);
            return;
        }
        // This is only reached when a rank entry exists. The icon string is handed to the loader
        // unchanged, and the placeholder drawable fills both image arguments after the target
        // view.
        ImageLoader.getInstance().load(gamesEntity.getGame_icon(), (ImageView) helper.getView(R.id.logo),
                R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
    }
}
