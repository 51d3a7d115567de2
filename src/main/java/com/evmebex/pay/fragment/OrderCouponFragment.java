/*
 * Shows the price breakdown, gift and game account part of a pay screen, and keeps a price request
 * in step with the order choices made elsewhere. Order changes arrive through onOrderChanged or
 * onRegionSelected, which fill the shared requestBean and ask the presenter for a price. The
 * presenter answers through showPlayPrice or showError, and an EventRefresh on the bus resends the
 * last request. Each displayed price triggers loadGifts, which parses cached gifts and picks one
 * in selectGift before posting updateGiftView. The chosen game account comes either from
 * preferences when a game is selected or from an account picker result, and refreshAccountView
 * pushes it to the pay host.
 */
package com.evmebex.pay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.replay.bean.RankPriceBean;
import com.evmebex.android.replay.bean.RequestBean;
import com.evmebex.android.replay.bean.gameaccount.GameAccount;
import com.evmebex.android.replay.entity.DirectionalGamesEntity;
import com.evmebex.android.replay.entity.IdNameBean;
import com.evmebex.android.replay.entity.PlayGift4Pay;
import com.evmebex.android.replay.entity.PlayPriceBean;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.prefs.AppPreferences;
import com.evmebex.core.ModuleRouter;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.pay.R;
import com.evmebex.pay.activity.NewPayActivity;
import com.evmebex.pay.contract.PlayPriceContract;
import com.evmebex.pay.events.EventRefresh;
import com.evmebex.pay.c.PickerListener;
import com.evmebex.pay.presenter.PlayPricePresenter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCouponFragment extends BasePayFragment implements PlayPriceContract.View2, PickerListener, OrderInfo2Fragment.RegionListener, OrderInfoFragment.OrderListener {

    /**
     * Last price returned by the presenter, kept so onViewCreated can redraw it when the view is
     * rebuilt and so selectGift can compare gift prices with its unitPrice.
     */
    private PlayPriceBean priceBean;

    private TextView priceView;
    private TextView oldPriceView;
    private TextView couponDelView;
    private TextView chargeView;

    private SimpleDraweeView giftImage;
    private ImageView giftGoView;
    private TextView giftNameView;
    private TextView giftPriceView;
    private View accountLayout;
    private TextView accountView;

    /**
     * Receives each successful price and loading-state changes; when it is null those
     * notifications are skipped.
     */
    private PriceListener listener;

    /**
     * Callback for the hosting screen: onPriceSelected carries each new price from showPlayPrice,
     * while onLoadingChanged gets false when a request is sent or fails and true when a price
     * arrives.
     */
    public interface PriceListener {
        void onPriceSelected(PlayPriceBean bean);

        void onLoadingChanged(boolean loading);
    }

    public void setListener(PriceListener listener) {
        this.listener = listener;
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The request methods below cast the base presenter field to PlayPriceContract.Presenter, so
     * an override must return that type.
     */
    public PlayPriceContract.Presenter newPresenter() {
        return new PlayPricePresenter();
    }

    @Override
    public String getFragmentTag() {
        return this.getClass().getName();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_order_coupon;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        priceView = view.findViewById(R.id.price);
        oldPriceView = view.findViewById(R.id.price_old);
        couponDelView = view.findViewById(R.id.coupon_del);
        chargeView = view.findViewById(R.id.tvCharge);
        giftGoView = view.findViewById(R.id.ivGiftGo);
        giftImage = view.findViewById(R.id.ivGift);
        giftNameView = view.findViewById(R.id.tvGiftName);
        giftPriceView = view.findViewById(R.id.tvGiftPrice);

        giftGoView.setOnClickListener(this::onGiftClick);
        chargeView.setOnClickListener(this::onChargeClick);
        accountLayout = view.findViewById(R.id.layoutAccount);
        accountView = view.findViewById(R.id.tvAccount);
        accountLayout.setOnClickListener(this::onAccountClick);
        // For pay types 1 and 2 the host may pass a ready RankPriceBean under ext_price_bean,
        // which is shown without a fetch.
        if (payHost != null) {
            int payType = payHost.getPayType();
            if (payType == 2 || payType == 1) {
                HashMap<String, Object> ip = payHost.getExtras();
                if (ip.containsKey("ext_price_bean")) {
                    RankPriceBean rankPriceBean = (RankPriceBean) ip.get("ext_price_bean");
                    updatePriceView(rankPriceBean);
                }
            }
        }

        // A price fetched before the view was rebuilt is redrawn; since this runs after the
        // RankPriceBean branch, it replaces that display when both exist.
        if (priceBean != null) {
            updatePriceView(priceBean);
        }
    }

    @Override
    public void onGameSelected(DirectionalGamesEntity bean) {
        if (bean != null) {
            // Saved account JSON is keyed by the user id followed by the game id, so each user
            // keeps one account per game; it is parsed with the callback on the UI thread and
            // handed to setGameAccount.
            String simpleInfo = AppPreferences.getString("key_game_account" + UserStore.getHxUserId() + bean.getGame_id());
            GSON.create(this).callbackInUI().data(simpleInfo).get(GameAccount.class, this::setGameAccount);
        }
    }

    /**
     * Currently chosen account, set by onGameSelected or by the picker result in onActivityResult
     * and read by the host through getGameAccount.
     */
    private GameAccount gameAccount;

    private void setGameAccount(GameAccount bean) {
        gameAccount = bean;
        refreshAccountView();
    }

    private void onGiftClick(View view) {
        // If the pay activity is on top it is closed first, so it is not left underneath the
        // subscription screen opened next.
        if (AppManager.getAppManager().currentActivity() instanceof NewPayActivity) {
            AppManager.getAppManager().currentActivity().finish();
        }
        ModuleRouter.getInstance().getSubscriptionActions().openSubscription(getContext(), 0L, 0L, 2, "充值");
    }

    private void onChargeClick(View view) {
        if (AppManager.getAppManager().currentActivity() instanceof NewPayActivity) {
            AppManager.getAppManager().currentActivity().finish();
        }
        ModuleRouter.getInstance().getSubscriptionActions().openSubscription(getContext(), 0L, 0L, 2, "充值");
    }

    private void onAccountClick(View view) {
        // The host is told before the picker opens; the picker gets the host's game list, or null
        // with no host, and request code 100 is what onActivityResult checks for.
        if (payHost != null) {
            payHost.onSelectGameAccount();
        }
        List gameTypes = null;
        if (payHost != null) {
            gameTypes = payHost.getGames();
        }
        IntentManager.get().target(getActivity(), "TARGET_GAME_ACCOUNT")
                .put("gameTypes", gameTypes)
                .startActivityForResult(getActivity(), 100);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than its view's, so EventRefresh can
        // still arrive after onDestroyView; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showPlayPrice(PlayPriceBean p) {
        // A successful answer clears both request flags and stores the price for later redraws and
        // gift matching before redrawing and telling the listener.
        requestPending = false;
        priceError = false;
        priceBean = p;
        updatePriceView(priceBean);
        if (listener != null) {
            listener.onPriceSelected(priceBean);
            listener.onLoadingChanged(true);
        }
    }

    @Override
    public void showError(int errorType, String msg) {
        // A failure keeps the previous priceBean on screen and only shows the message.
        requestPending = false;
        priceError = true;
        ToastUtil.s(msg);
        if (listener != null) {
            listener.onLoadingChanged(false);
        }
    }

    /**
     * Delivered on the main thread; resends whatever requestBean holds now, which repeats the last
     * order or region query, or sends a RequestBean no selection has filled yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefresh event) {
        if (presenter != null) {
            ((PlayPriceContract.Presenter) presenter).loadPlayPrice(requestBean);
            requestPending = true;
            priceError = false;
        }
    }

    /**
     * One request object reused for every price query; onOrderChanged and onRegionSelected
     * overwrite its four fields in place before each load.
     */
    private final RequestBean requestBean = new RequestBean();
    /**
     * True while a price request is outstanding; it starts true and is cleared by either presenter
     * answer.
     */
    private boolean requestPending = true;
    /**
     * Set only when the most recent answer was an error.
     */
    private boolean priceError = false;

    @Override
    public void onOrderChanged(DirectionalGamesEntity game, IdNameBean region, int hours) {
        // Both a game and a region are needed to price an order; without either nothing is
        // requested and the listener is not told.
        if (game == null || region == null) {
            return;
        }
        if (payHost != null) {
            requestBean.godId = payHost.getRegionIndex();
        } else {
            requestBean.godId = -1;
        }
        requestBean.gameId = game.getGame_id();
        requestBean.regionId2 = region.getId();
        requestBean.hours = hours;
        // The request is sent, and the flags and listener touched, only when a presenter exists.
        if (presenter != null) {
            ((PlayPriceContract.Presenter) presenter).loadPlayPrice(requestBean);
            requestPending = true;
            priceError = false;
            if (listener != null) {
                listener.onLoadingChanged(false);
            }
        }
    }

    private PlayGift4Pay selectedGift;

    public PlayGift4Pay getSelectedGift() {
        return selectedGift;
    }

    /**
     * Called by OrderInfo2Fragment with ids it has already resolved, so unlike onOrderChanged it
     * takes godId, gameId and hours directly; a null region is ignored.
     */
    @Override
    public void onRegionSelected(IdNameBean region, int godId, int gameId, int hours) {
        if (region == null) {
            return;
        }
        requestBean.regionId2 = region.getId();
        requestBean.godId = godId;
        requestBean.gameId = gameId;
        requestBean.hours = hours;
        if (presenter != null) {
            ((PlayPriceContract.Presenter) presenter).loadPlayPrice(requestBean);
            requestPending = true;
            if (listener != null) {
                listener.onLoadingChanged(false);
            }
        }
    }

    /**
     * Gifts are read from the Gifts4Pay preference as a JSON list and passed to selectGift; unlike
     * onGameSelected no callbackInUI is requested, and selectGift posts its view work through
     * UIHandler.
     */
    private void loadGifts() {
        String raw = AppPreferences.getString("Gifts4Pay");

        GSON.create().data(raw).get(new TypeToken<List<PlayGift4Pay>>() {
                                    }.getType()
                , this::selectGift);
    }

    /**
     * Scans the list from last to first, so when several gifts match, the one nearest the front
     * wins; the loop stops early only once both a price match and a type 2 gift are found.
     * Example: [A type 2 price 5, B type 2 price 10] with unitPrice 10 stops at B and picks B;
     * with unitPrice 7, A replaces B as the type 2 choice and A is picked.
     */
    private void selectGift(List<PlayGift4Pay> beans) {
        PlayGift4Pay direct = null;
        PlayGift4Pay coupon = null;
        PlayGift4Pay bean;
        // Prefer the gift priced like the unit price, else fall back to the type 2 gift
        for (int index = beans.size() - 1; index >= 0; index--) {
            bean = beans.get(index);
            // Null entries in the cached list are skipped.
            if (bean == null) {
                continue;
            }
            if (bean.getType() == 2) {
                coupon = bean;
            }
            if (bean.getPrice() == priceBean.unitPrice) {
                direct = bean;
            }
            if (direct != null && coupon != null) {
                break;
            }
        }
        if (direct != null) {
            selectedGift = direct;
        } else {
            selectedGift = coupon;
        }
        // Posted to the UI handler so the gift views are updated there, whichever thread delivered
        // the parsed list.
        UIHandler.get().post(this::updateGiftView);
    }

    private void updateGiftView() {
        if (selectedGift != null) {
            ImageRequestBuilder2.create().url(selectedGift.getImg()).into(giftImage);
            giftNameView.setText(StringUtils.isEmptyOrNullStr(selectedGift.getName()) ? "" : selectedGift.getName());
            // A type 2 gift shows the current unit price instead of its own, matching selectGift's
            // use of type 2 as the choice for any price.
            giftPriceView.setText(ValueOf.toString(selectedGift.getType() != 2 ? selectedGift.getPrice() : priceBean.unitPrice));
        }
    }

    /**
     * Draws a fetched price in order: main price, discount line and old price, then balance, and
     * finally reloads gifts so the gift shown matches the new unit price; gifts are reloaded even
     * when there is no price or no view yet.
     */
    private void updatePriceView(PlayPriceBean priceBean1) {
        if (priceBean1 == null || priceView == null) {
            // With no view only the gift reload happens; with a view but no price, zero is shown.
            if (priceView != null) {
                priceView.setText(getString(R.string.a_2477, "0.00"));
            }
            loadGifts();
            return;
        }

        String unitPrice = priceBean1.price;
        priceView.setText(getString(R.string.s_0104, unitPrice));
        oldPriceView.setVisibility(View.VISIBLE);
        // This description check sets the discount views first, but the discountActivity check
        // below always runs and rewrites the same views, so its outcome is what is seen. Example:
        // a description with discountActivity 0 ends with the plain label and the old price
        // hidden.
        if (!TextUtils.isEmpty(priceBean1.discountActivityDesc)) {
            couponDelView.setVisibility(View.VISIBLE);
            couponDelView.setText(getString(R.string.s_0104, ValueOf.toString(priceBean1.glDiscount)));
            couponDelView.setTextColor(ResUtil.getColor(R.color.color_ff6767));
            couponDelView.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);

            String oldPrice = getString(R.string.s_0104, ValueOf.toString(priceBean1.glOriginPrice));
            oldPriceView.setText(oldPrice);
            oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            couponDelView.setText(R.string.s_0039);
            couponDelView.setTextColor(ResUtil.getColor(R.color.color_b8bdc6));
            couponDelView.getPaint().setFlags(0);
            oldPriceView.setVisibility(View.INVISIBLE);
        }

        // The discount is shown only when both discountActivity and originPrice are positive; then
        // the discount amount is bold red and the original price struck through.
        if (priceBean1.discountActivity > 0 && priceBean1.originPrice > 0) {
            couponDelView.setVisibility(View.VISIBLE);

            String couponPrice = getString(R.string.s_0104, ValueOf.toString(priceBean1.glDiscount));
            couponDelView.setText(couponPrice);
            couponDelView.setTextColor(ResUtil.getColor(R.color.color_ff6767));
            couponDelView.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);

            String oldPrice = getString(R.string.s_0104, ValueOf.toString(priceBean1.glOriginPrice));
            oldPriceView.setText(oldPrice);
            oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            couponDelView.setText(R.string.s_0039);
            couponDelView.setTextColor(ResUtil.getColor(R.color.color_b8bdc6));
            couponDelView.getPaint().setFlags(0);
            oldPriceView.setVisibility(View.INVISIBLE);
        }

        if (chargeView != null) {
            chargeView.setText(priceBean1.glBalance);
        }
        loadGifts();
    }

    public GameAccount getGameAccount() {
        return gameAccount;
    }

    /**
     * Draws a host-supplied RankPriceBean, whose amounts pass through MoneyUtils.feeToYuan and use
     * other string resources than the PlayPriceBean version; unlike that version it sets no
     * balance and does not reload gifts.
     */
    private void updatePriceView(RankPriceBean priceBean1) {
        if (priceBean1 == null || priceView == null) {
            if (priceView != null) {
                priceView.setText(getString(R.string.a_2477, "0.00"));
            }
            return;
        }

        String unitPrice = MoneyUtils.feeToYuan(priceBean1.getPrice());
        priceView.setText(getString(R.string.a_2477, unitPrice));
        oldPriceView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(priceBean1.getDiscount_activity_desc())) {
            couponDelView.setVisibility(View.VISIBLE);

            String couponPrice = getString(R.string.s_0040, MoneyUtils.feeToYuan(priceBean1.getDiscount()));
            couponDelView.setText(couponPrice);
            couponDelView.setTextColor(ResUtil.getColor(R.color.color_ff6767));
            couponDelView.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);

            String oldPrice = getString(R.string.a_2477, MoneyUtils.feeToYuan(priceBean1.getOrigin_price()));
            oldPriceView.setText(oldPrice);
            oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            couponDelView.setText(R.string.s_0039);
            couponDelView.setTextColor(ResUtil.getColor(R.color.color_b8bdc6));
            couponDelView.getPaint().setFlags(0);
            oldPriceView.setVisibility(View.INVISIBLE);
        }

        // As in the other version, this later check decides the final state of the discount and
        // old price views.
        if (priceBean1.getDiscount_activity() > 0 && priceBean1.getOrigin_price() > 0) {
            couponDelView.setVisibility(View.VISIBLE);

            String couponPrice = getString(R.string.s_0040, MoneyUtils.feeToYuan(priceBean1.getDiscount()));
            couponDelView.setText(couponPrice);
            couponDelView.setTextColor(ResUtil.getColor(R.color.color_ff6767));
            couponDelView.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);

            String oldPrice = getString(R.string.a_2477, MoneyUtils.feeToYuan(priceBean1.getOrigin_price()));
            oldPriceView.setText(oldPrice);
            oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            couponDelView.setText(R.string.s_0039);
            couponDelView.setTextColor(ResUtil.getColor(R.color.color_b8bdc6));
            couponDelView.getPaint().setFlags(0);
            oldPriceView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the account picker started with request code 100 are handled; a cancel
        // or a result without a gameAccount extra leaves the current account unchanged.
        if (data == null || requestCode != 100) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (resultCode == Activity.RESULT_OK && bundle != null && bundle.containsKey("gameAccount")) {
            gameAccount = (GameAccount) bundle.getParcelable("gameAccount");
            refreshAccountView();
        }
    }

    /**
     * Shows the account name, or empty text for no account, and forwards the account, null
     * included, to the host when there is one.
     */
    private void refreshAccountView() {
        if (accountView != null) {
            accountView.setText(gameAccount == null || gameAccount.getAccount() == null ? "" : gameAccount.getAccount());
        }
        if (payHost != null) {
            payHost.onAccountSelected(gameAccount);
        }
    }

    @Override
    public void onItemSelected(IdNameBean bean) {

    }
}
