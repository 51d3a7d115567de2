/*
 * Lets the user pick a game, a region and a quantity for an order, and reports each change. On
 * first view creation it asks DirectionalGamesPresenter for the game list. showDirectionalGames
 * then picks a default game and region, or a preset game from the host, and fills the views. Later
 * picks arrive through onGameSelected and onItemSelected, and the quantity buttons move orderNum
 * between 1 and 23. After each change the OrderListener, if set, receives the current game, region
 * and quantity. After loading, the host is also given the game list and the initial selection.
 */
package com.evmebex.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.replay.bean.DirectionalGamesBean;
import com.evmebex.android.replay.entity.DirectionalGamesEntity;
import com.evmebex.android.replay.entity.IdNameBean;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.entity.RegionBean;
import com.evmebex.core.ModuleRouter;
import com.evmebex.pay.R;
import com.evmebex.pay.c.PickerListener;
import com.evmebex.pay.contract.DirectionalGamesContract;
import com.evmebex.pay.presenter.DirectionalGamesPresenter;

import java.util.List;

public class OrderInfoFragment extends BasePayFragment implements DirectionalGamesContract.View2, PickerListener {
    private TextView serviceTypeText;
    private TextView serviceRegionText;
    private TextView serviceNumUnitText;
    private TextView orderNumText;
    private ImageView orderNumDelView;
    private ImageView orderNumAddView;
    private View serviceTypeRow;
    private View serviceRegionRow;
    /**
     * Holds the list from the last accepted response. It stays null until showDirectionalGames
     * accepts one, so the game row does nothing before then.
     */
    private List<DirectionalGamesEntity> games;
    private DirectionalGamesEntity selectedGame;
    /**
     * Null when the selected game has no entry in its first region1 group; the region text then
     * shows the s_0093 placeholder.
     */
    private IdNameBean selectedRegion;
    /**
     * Kept between 1 and 23 by the add and remove buttons. It is not reset when the game or region
     * changes.
     */
    private int orderNum = 1;
    private OrderListener listener;

    @Override
    public MvpPresenter createPresenter() {
        return createOrderPresenter();
    }

    /**
     * 设置订单监听器
     */
    public void setOrderListener(OrderListener listener) {
        this.listener = listener;
    }

    /**
     * 获取当前选中的游戏
     */
    public DirectionalGamesEntity getSelectedGame() {
        return selectedGame;
    }

    /**
     * 获取当前选中的区服
     */
    public IdNameBean getSelectedRegion() {
        return selectedRegion;
    }

    /**
     * 获取当前订单数量
     */
    public int getOrderNum() {
        return orderNum;
    }

    /**
     * Used by createPresenter; the cast in onViewCreated expects the returned object to implement
     * DirectionalGamesContract.Presenter.
     */
    public DirectionalGamesPresenter createOrderPresenter() {
        return new DirectionalGamesPresenter();
    }

    @Override
    public String getFragmentTag() {
        return getClass().getName();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_order_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // 初始化视图引用
        serviceTypeRow = view.findViewById(R.id.service_type_row);
        serviceTypeText = view.findViewById(R.id.service_type);
        serviceRegionRow = view.findViewById(R.id.service_region_row);
        serviceRegionText = view.findViewById(R.id.service_region);
        serviceNumUnitText = view.findViewById(R.id.service_num_unit);
        orderNumText = view.findViewById(R.id.order_num);
        orderNumDelView = view.findViewById(R.id.order_num_del);
        orderNumAddView = view.findViewById(R.id.order_num_add);
        
        // 设置Click事件
        serviceTypeRow.setOnClickListener(this);
        serviceRegionRow.setOnClickListener(this);
        orderNumDelView.setOnClickListener(this);
        orderNumAddView.setOnClickListener(this);
        
        // 更新UI显示
        updateServiceTexts();
        updateOrderNumViews();
        updateUnitText();
        
        // 进入页面请求数据
        if (enabled) {
            if (presenter != null && payHost != null) {
                ((DirectionalGamesContract.Presenter) presenter).loadDirectionalGames(payHost.getRegionIndex());
            }
            enabled = false;
        }
    }

    @Override
    public void showDirectionalGames(DirectionalGamesBean bean) {

        // A null response, or a first game with no usable first region, ends the screen with the
        // same toast. The defaults below depend on that entry.
        if (bean == null) {
            ToastUtil.s(getString(R.string.a_2131));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        games = bean.getGames();
        
        if (games == null || games.isEmpty() ||
                games.get(0).getRegion1() == null || games.get(0).getRegion1().isEmpty() ||
                games.get(0).getRegion1().get(0) == null || games.get(0).getRegion1().get(0).getRegion2() == null || games.get(0).getRegion1().get(0).getRegion2().isEmpty()
        ) {
            ToastUtil.s(getString(R.string.a_2131));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        // 默认选中第一个游戏和区服
        selectedGame = games.get(0);
        List<RegionBean> region1 = selectedGame.getRegion1();
        if (region1 != null && region1.size() > 0) {
            List<IdNameBean> bean2 = region1.get(0).getRegion2();
            if (bean2 != null && bean2.size() > 0) {
                selectedRegion = bean2.get(0);
            }
        }
        
        // 检查是否有预设游戏
        if (payHost != null) {
            int presetGameId = payHost.getPresetGameId();
            if (presetGameId > 0) {
                for (DirectionalGamesEntity entity : games) {
                    if (entity.getGame_id() == presetGameId) {
                        selectedGame = entity;
                        List<RegionBean> region = selectedGame.getRegion1();
                        if (region != null && region.size() > 0) {
                            List<IdNameBean> bean2 = region.get(0).getRegion2();
                            if (bean2 != null && bean2.size() > 0) {
                                selectedRegion = bean2.get(0);
                            } else {
                                selectedRegion = null;
                            }
                        } else {
                            selectedRegion = null;
                        }
                        break;
                    }
                }
            }
        }
        
        // 更新UI显示
        updateServiceTexts();
        updateOrderNumViews();
        updateUnitText();

        // The listener is told first. The host then receives the full list and the final game and
        // region.
        if (listener != null) {
            listener.onOrderChanged(selectedGame, selectedRegion, orderNum);
        }
        // 同步数据到宿主
        if (payHost != null && games != null) {
            payHost.setGames(games);
        }
        if (payHost != null) {
            payHost.onGameAndItemSelected(selectedGame, selectedRegion);
        }
    }

    @Override
    public void showError(int code, String errorMessage) {
        // The activity is finished before the server message is toasted; with no activity attached
        // only the toast runs.
        if (this.getActivity() != null) {
            this.getActivity().finish();
        }
        ToastUtil.s(errorMessage);
    }


    @Override
    public void onClick(View v) {
        // The base class sees every click, including the ones the 400 ms guard below drops.
        super.onClick(v); // 先交给基类处理点击事件
        
        // Any click within 400 ms of the previous one is ignored for all four controls, so a quick
        // double tap on add raises the count by one.
        if (DoubleClickCheck.isFastDoubleClick(400L)) {
            return;
        }

        int id = v.getId();
        // Does nothing until the game list has loaded.
        if (id == R.id.service_type_row) {
            // 选游戏
            if (payHost != null && games != null) {
                payHost.showGames(games);
            }
        } else if (id == R.id.service_region_row) {
            // 选区服
            if (payHost != null && selectedGame != null
                    && selectedGame.getRegion1() != null && !selectedGame.getRegion1().isEmpty()) {
                // Only the first region1 group of the selected game is handed to the picker. Nothing
                // is shown if that game's region1 list is null or empty.
                payHost.showRegions(selectedGame.getRegion1().subList(0, 1));
            }
        } else if (id == R.id.order_num_del) {
            // Stops at 1: pressing remove at 1 changes nothing and sends no notification.
            if (orderNum > 1) {
                orderNum--;
                updateOrderNumViews();
                if (listener != null) {
                    listener.onOrderChanged(selectedGame, selectedRegion, orderNum);
                }
            }
        } else if (id == R.id.order_num_add) {
            // Stops at 23: from 22 one press gives 23, after which add is ignored and shows its
            // alternate icon.
            if (orderNum < 23) {
                orderNum++;
                updateOrderNumViews();
                if (listener != null) {
                    listener.onOrderChanged(selectedGame, selectedRegion, orderNum);
                }
            }
        }
    }
    
    /**
     * 更新服务类型和区服显示
     */
    private void updateServiceTexts() {
        // With no game selected, the type text is left unchanged.
        if (serviceTypeText != null && selectedGame != null) {
            serviceTypeText.setText(selectedGame.getService_name());
        }
        if (serviceRegionText != null) {
            if (selectedRegion != null) {
                serviceRegionText.setText(selectedRegion.getName());
            } else {
                serviceRegionText.setText(R.string.s_0093);
            }
        }
    }
    
    /**
     * 更新订单数量显示
     */
    private void updateOrderNumViews() {
        // At each bound, the button that can no longer act switches to its _2 icon. Values 2 to 22
        // show both normal icons.
        orderNumText.setText(String.valueOf(orderNum));
        if (orderNum == 1) {
            orderNumDelView.setImageResource(R.drawable.icon_order_num_del_2);
            orderNumAddView.setImageResource(R.drawable.icon_order_num_add);
        } else if (orderNum == 23) {
            orderNumDelView.setImageResource(R.drawable.icon_order_num_del);
            orderNumAddView.setImageResource(R.drawable.icon_order_num_add_2);
        } else {
            orderNumDelView.setImageResource(R.drawable.icon_order_num_del);
            orderNumAddView.setImageResource(R.drawable.icon_order_num_add);
        }
    }
    
    /**
     * 更新单位文本
     */
    private void updateUnitText() {
        if (selectedGame != null && serviceNumUnitText != null) {
            // The unit comes from the rank-game record with the same game id. When there is none,
            // the previous unit text stays, even if it belongs to a game chosen earlier.
            RankGamesEntity gameRanksBean = ModuleRouter.getInstance().getGameOrderActions().getRankGame(selectedGame.getGame_id());
            if (gameRanksBean != null) {
                String unit = gameRanksBean.getUnit();
                serviceNumUnitText.setText(getString(R.string.a_2400, unit));
            }
        }
    }

    @Override
    public void onGameSelected(DirectionalGamesEntity game) {
        // 处理游戏选择
        selectedGame = game;
        if (serviceTypeText != null) {
            serviceTypeText.setText(game.getService_name());
        }
        
        // 更新区服选择
        selectedRegion = null;
        List<RegionBean> region1 = game.getRegion1();
        if (region1 != null && region1.size() > 0) {
            List<IdNameBean> bean2 = region1.get(0).getRegion2();
            if (bean2 != null && bean2.size() > 0) {
                selectedRegion = bean2.get(0);
            }
        }
        // 更新UI显示
        updateServiceTexts();
        updateUnitText();
        // The quantity carries over across game changes; this call only redraws it.
        updateOrderNumViews();
        if (listener != null) {
            listener.onOrderChanged(selectedGame, selectedRegion, orderNum);
        }
    }

    @Override
    public void onItemSelected(IdNameBean region2) {
        // 处理区服选择
        selectedRegion = region2;
        updateServiceTexts();
        updateUnitText();
        updateOrderNumViews();
        
        if (listener != null) {
            listener.onOrderChanged(selectedGame, selectedRegion, orderNum);
        }
    }

    /**
     * 订单监听器接口
     */
    public interface OrderListener {
        /**
         * game is null if the quantity changes before the list loads; region may be null; num is 1
         * to 23.
         */
        void onOrderChanged(DirectionalGamesEntity game, IdNameBean region, int num);
    }
}
