/*
 * Shows the service part of an order, an avatar and name row, the region and the amount, and
 * reports the chosen region to a RegionListener. For pay type 128 the first view creation loads
 * game info for the game_id extra, takes the first sub-region of the first region as default and
 * tells the listener; later picks arrive through onItemSelected. For other pay types the rows are
 * filled from text extras and nothing is loaded. updateServiceInfo is the one redraw path for both
 * cases.
 */
package com.evmebex.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.entity.DirectionalGamesEntity;
import com.evmebex.android.replay.entity.IdNameBean;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.core.ModuleRouter;
import com.evmebex.image.ImageLoader;
import com.evmebex.pay.R;
import com.evmebex.pay.contract.GamesInfoContract;
import com.evmebex.pay.c.PickerListener;
import com.evmebex.pay.presenter.GamesInfoPayPresenter;

import java.util.HashMap;
import java.util.Map;

public class OrderInfo2Fragment extends BasePayFragment implements GamesInfoContract.View2, PickerListener {

    /**
     * Receives region choices; set only through setRegionListener and may be null.
     */
    private RegionListener listener;
    private View masterRow;
    private TextView nameView;
    private ImageView logoView;

    private View serviceRegionRow;
    private TextView serviceRegionView;
    private ImageView serviceRegionArrow;

    private TextView serviceNumUnitView;
    private TextView serviceNumView;

    public interface RegionListener {
        void onRegionSelected(IdNameBean region, int godId, int gameId, int hours);
    }

    public void setRegionListener(RegionListener listener) {
        this.listener = listener;
    }

    /**
     * Region currently chosen, either the default from showGamesInfo or a picker choice;
     * updateServiceInfo shows its name over any ext_region text.
     */
    private IdNameBean region;

    public IdNameBean getRegion() {
        return region;
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public GamesInfoPayPresenter newPresenter() {
        return new GamesInfoPayPresenter();
    }

    @Override
    public String getFragmentTag() {
        return this.getClass().getName();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_order_info_2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        masterRow = view.findViewById(R.id.master_row);
        nameView = view.findViewById(R.id.name);
        logoView = view.findViewById(R.id.logo);

        serviceRegionRow = view.findViewById(R.id.service_region_row);
        serviceRegionView = view.findViewById(R.id.service_region);
        serviceRegionArrow = view.findViewById(R.id.service_region_arrow);
        serviceNumUnitView = view.findViewById(R.id.service_num_unit);
        serviceNumView = view.findViewById(R.id.service_num);

        serviceRegionRow.setOnClickListener(this);

        // enabled is cleared after the first pass, so games info is loaded once and later view
        // creations only redraw from stored state.
        if (enabled) {
            if (presenter != null && payHost != null) {
                if (payHost.getPayType() == 128) {
                    // gameId is read from the extras only here, so it stays 0 for other pay types
                    // and until this load runs.
                    gameId = ValueOf.toInt(payHost.getExtras().get("game_id"));
                    ((GamesInfoContract.Presenter) presenter).loadGamesInfo(gameId);
                } else {
                    updateServiceInfo();
                }
            }
            enabled = false;
        } else {
            updateServiceInfo();
        }
    }

    /**
     * gameId, godId and hours are read once and then resent with each region choice.
     */
    private GamesInfoPayBean gamesInfo;
    private int gameId;
    private int godId;
    private int hours;

    @Override
    public void showGamesInfo(GamesInfoPayBean gamesInfo) {
        this.gamesInfo = gamesInfo;
        // Without at least one sub-region under the first region there is nothing to order, so the
        // hosting activity is closed.
        if (this.gamesInfo == null
                || this.gamesInfo.getRegion1() == null
                || this.gamesInfo.getRegion1().isEmpty()
                || this.gamesInfo.getRegion1().get(0) == null
                || this.gamesInfo.getRegion1().get(0).getRegion2() == null
                || this.gamesInfo.getRegion1().get(0).getRegion2().isEmpty()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        // The listener is told after the redraw because updateServiceInfo is what reads godId and
        // hours from the extras for this call.
        region = this.gamesInfo.getRegion1().get(0).getRegion2().get(0);
        updateServiceInfo();
        if (listener != null) {
            listener.onRegionSelected(region, godId, gameId, hours);
        }
    }

    /**
     * A failed load closes the activity, as an empty result does.
     */
    @Override
    public void showLoadFailed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The picker opens only for pay type 128 once games info has arrived, and is given only
        // the first region, the one the default came from.
        if (v.getId() == R.id.service_region_row && payHost != null && payHost.getPayType() == 128 && gamesInfo != null) {
            payHost.showRegions(gamesInfo.getRegion1().subList(0, 1));
        }
    }

    @Override
    public void onGameSelected(DirectionalGamesEntity bean) {

    }

    private void updateServiceInfo() {
        // Without a presenter and host nothing is drawn, including the region text at the end.
        if (presenter == null || payHost == null) {
            return;
        }
        if (payHost.getPayType() == 128) {
            Map ip = payHost.getExtras();
            // For type 128 god_id and hours are read as Integer extras; godId also serves as the
            // avatar key.
            godId = (Integer) ip.get("god_id");
            String godName = (String) ip.get("god_name");
            hours = (Integer) ip.get("hours");
            masterRow.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayAvatar(logoView, String.valueOf(godId), null);
            nameView.setText(godName);
            RankGamesEntity rankGame = ModuleRouter.getInstance().getGameOrderActions().getRankGame(gameId);
            String unit = rankGame == null ? null : rankGame.getUnit();
            // With no rank game or no unit a default unit string is used; for example hours 3 with
            // unit U shows 3U.
            if (StringUtils.isEmptyOrNullStr(unit)) {
                unit = getString(R.string.s_0046);
            }
            serviceNumUnitView.setText(getString(R.string.s_0074) + unit);
            serviceNumView.setText(hours + unit);
        } else {
            masterRow.setVisibility(View.GONE);
            serviceRegionArrow.setVisibility(View.GONE);

            HashMap<String, Object> ip = payHost.getExtras();
            // For other pay types each row keeps its layout text unless the matching extra is
            // present.
            if (ip.containsKey("ext_region")) {
                String ext_region = (String) ip.get("ext_region");
                serviceRegionView.setText(ext_region);
            }
            if (ip.containsKey("ext_info")) {
                String ext_info = (String) ip.get("ext_info");
                serviceNumView.setText(ext_info);
            }
            if (ip.containsKey("ext_info_key")) {
                String ext_info_key = (String) ip.get("ext_info_key");
                serviceNumUnitView.setText(ext_info_key);
            }
        }
        // Applied last so a chosen region overrides any ext_region text.
        if (serviceRegionView != null && region != null) {
            serviceRegionView.setText(region.getName());
        }
    }

    /**
     * Stores a picked region and redraws; the listener is told only for pay type 128, with the
     * stored godId, gameId and hours.
     */
    @Override
    public void onItemSelected(IdNameBean region) {
        this.region = region;
        updateServiceInfo();
        if (listener != null && payHost.getPayType() == 128) {
            listener.onRegionSelected(region, godId, gameId, hours);
        }
    }
}
