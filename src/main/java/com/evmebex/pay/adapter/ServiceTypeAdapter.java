/*
 * Binds each DirectionalGamesEntity to the service-type row layout, showing the service name. The
 * logo is loaded from the icon of the rank game that the module router matches to the item's game
 * id.
 */
package com.evmebex.pay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.replay.entity.DirectionalGamesEntity;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.core.ModuleRouter;
import com.evmebex.image.ImageLoader;
import com.evmebex.pay.R;

public class ServiceTypeAdapter extends BaseQuickAdapter<DirectionalGamesEntity, BaseViewHolder>{
    public ServiceTypeAdapter() {
        super(R.layout.layout_item_service_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, DirectionalGamesEntity item) {
        bindServiceType(helper, item);
    }

    protected void bindServiceType(BaseViewHolder helper, DirectionalGamesEntity item) {
        helper.setText(R.id.name, item.getService_name());
        RankGamesEntity gamesEntity = ModuleRouter.getInstance().getGameOrderActions().getRankGame(item.getGame_id());
        // When no rank game matches, the logo view is left as it was.
        if (gamesEntity != null) {
            String game_icon = gamesEntity.getGame_icon();
            // TextUtils.isEmpty is true for null, so a null icon reaches the loader as an empty
            // string; the placeholder drawable fills both image arguments.
            ImageLoader.getInstance().load(TextUtils.isEmpty(game_icon) ? "" : game_icon, (ImageView) helper.getView(R.id.logo),
                    R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
        }
    }
}
