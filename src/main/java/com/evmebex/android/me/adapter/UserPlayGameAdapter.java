/*
 * Binds UserPlayGameEntity items into list rows: an accept-count line, a highest-level label, the
 * game's icon and name, and a styled price. Icon, name and price unit come from a RankGamesDao
 * lookup by game id, not from the item itself. The constructor is protected and passes 0 as the
 * layout id, so instances are created through subclasses, and convert forwards each row to the
 * overridable bindItem.
 */
package com.evmebex.android.me.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.bean.UserPlayGameEntity;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.greendao.dao.RankGamesDao;
import com.evmebex.image.ImageLoader3;

public class UserPlayGameAdapter extends BaseQuickAdapter<UserPlayGameEntity, BaseViewHolder> {

    protected UserPlayGameAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserPlayGameEntity userPlayGameEntity) {
        bindItem(baseViewHolder, userPlayGameEntity);
    }

    protected void bindItem(BaseViewHolder holder, UserPlayGameEntity item) {
        TextView textView = (TextView) holder.getView(R.id.tv_accept_num);
        // A null or empty count and the string "0" both show the empty text; any other value is
        // put into the count format.
        if (!StringUtils.isEmptyOrNullStr(item.getAccept_num())) {
            if ("0".equals(item.getAccept_num())) {
                textView.setText(ResUtil.getString(R.string.accept_num_empty));
            } else {
                textView.setText(ResUtil.getString(R.string.accept_num_format, item.getAccept_num()));
            }

        } else {
            textView.setText(ResUtil.getString(R.string.accept_num_empty));
        }
        TextView mTvLabel = (TextView) holder.getView(R.id.tv_label);
        mTvLabel.setText(item.getHighest_level_desc());
        // The label is hidden when the level description is empty.
        mTvLabel.setVisibility(StringUtils.isEmptyOrNullStr(item.getHighest_level_desc()) ? View.GONE : View.VISIBLE);
        RankGamesDao rankGdao = RankGamesDao.getInstance();
        String unit = "";
        RankGamesEntity rankGentity = rankGdao.findByGameId(item.getGame_id());
        // When no cached game is found, unit stays empty and the icon and name are not set for
        // this row.
        if (rankGentity != null) {
            unit = TextUtils.isEmpty(rankGentity.getUnit()) ? "" : rankGentity.getUnit();
            String gameIcon = rankGentity.getGame_icon();
            ImageLoader3.getInstance().loadSizedImage(gameIcon, (ImageView) holder.getView(R.id.civ_image),
                    R.color.lyg_bg_color_10, R.color.lyg_bg_color_10, 80, 80);
            holder.setText(R.id.tv_game_name, rankGentity.getGame_name());
        }

        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        String priceNum = item.getPw_price();
        // The unit format is chosen only when the cached unit is non-empty; both formats receive
        // the price and the unit.
        String scoreName = ResUtil.getString(TextUtils.isEmpty(unit) ? R.string.price_format : R.string.price_unit_format, priceNum, unit);
        // Sizes the range from 0 to the price's length plus one with factor 1.3f; for price "25"
        // that range is 0 to 3. priceNum must be non-null, since its length is read.
        StringUtils.fontSmall(tvPrice, scoreName, 1.3f, 0, priceNum.length() + 1);
    }
}
