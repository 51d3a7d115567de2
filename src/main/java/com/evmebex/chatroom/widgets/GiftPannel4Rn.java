/*
 * Hosts a gift panel inside a React Native screen and shows the animations for gifts the current
 * user sends. A caller attaches it to a parent, then opens it with a scope, region and target id.
 * If the batch-number list has not been loaded yet, a sync request fills it first and then opens
 * the panel again. Panel send events go through sendGift, which picks the short-video endpoint
 * when scope is 1 and the other endpoint otherwise. The shared fields targetId, scope, giftRegion
 * and receiverId link each request to its response filtering. Each outcome is reported through an
 * "esportsSendGiftFinish" session event.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomSyncData;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.PlayVideoGiftModel;
import com.evmebex.chatroom.api.PurseModel;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.dialog.ChatRoomMoneyFirstChargeDialog;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.entity.PlayVideoGiftBean;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroomres.R;
import com.evmebex.core.ModuleRouter;
import com.evmebex.events.TopToastEvent;
import com.evmebex.reactnative.base.BaseReactActivity;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftPannel4Rn extends RelativeLayout {


    /**
     * Inflated child that holds the gift grid; all panel callbacks are wired onto it each time the
     * panel opens.
     */
    private ChatRoomGiftLayout giftPanelView;

    /**
     * Batch-count options from the sync request; while null or empty, opening the panel fetches
     * them instead of showing it.
     */
    private List<BatchGift> sendGiftNumList;
    private ChatRoomGiftNumPopup giftNumPopup;
    private String targetId;
    private String shortVideoSid;
    /**
     * Stored before any early return in showGiftKeyboard(int, int), so the reopen after the sync
     * request reuses the caller's values.
     */
    private int scope;
    private int giftRegion;
    /**
     * Set just before each send request; sendGiftSuccess drops any response bean whose receiver id
     * differs from the id set last.
     */
    private long receiverId;

    private PlayVideoSmallGiftView smallGiftView;
    private PlayVideoBigGiftView bigGiftView;
    private ChatRoomMoneyFirstChargeDialog moneyFirstChargeDialog;

    /**
     * Passes its arguments unchanged to showGiftKeyboard.
     */
    public void showGiftKeyboardESports(int scope, int giftRegion, String targetId) {
        showGiftKeyboard(scope,giftRegion,targetId);
    }

    /**
     * shortVideoSid is reset to "0" on every call and is sent as the sid of short-video gifts. An
     * empty or null target stores nothing else and opens no panel.
     */
    public void showGiftKeyboard(int scope, int giftRegion, String targetId) {
        this.targetId = targetId;
        this.shortVideoSid = "0";
        if (StringUtils.isEmptyOrNullStr(targetId)) return;
        showGiftKeyboard(scope, giftRegion);
    }

    /**
     * Null-safe counterpart of attach: it marks the small-gift view hidden before removing the
     * panel from the parent.
     */
    public static void detach(ViewGroup parent, GiftPannel4Rn panelView){
        if(parent == null || panelView == null) return;
        if(panelView.smallGiftView != null)panelView.smallGiftView.onHiddenChanged(true);
        parent.removeView(panelView);
    }

    /**
     * Builds the panel with the parent's context, adds it, then marks the small-gift view visible;
     * detach reverses this with true.
     */
    public static GiftPannel4Rn attach(ViewGroup parent){
        GiftPannel4Rn panelView = new GiftPannel4Rn(parent.getContext());
        parent.addView(panelView);
        panelView.smallGiftView.onHiddenChanged(false);
        return panelView;
    }


     private void showVideoSmallGift(ChatRoomReceiveGiftBean giftBean) {

          if (smallGiftView != null) {
              // The boolean from addSmallGiftBean is handed straight to showSmallGift.
              boolean bean = smallGiftView.addSmallGiftBean(giftBean);
              smallGiftView.showSmallGift(bean);
          }
          // Runs even when the small-gift view is absent, so the package list still reloads after
          // a successful send.
          refreshPackageData();
    }


     /**
      * Big animations are only requested by sendGiftSuccess, for gifts whose action list contains
      * 2.
      */
     private void showVideoBigGift(ChatRoomReceiveGiftBean giftBean) {

          if (bigGiftView != null) {
              bigGiftView.showBigGift(giftBean);
          }

    }


     private void sendGiftSuccess(int ctt, int st, ChatRoomReceiveGiftBean giftBean) {
          // Keeps only beans for the receiver of the latest request that the current user sent.
          if (giftBean == null || giftBean.getReceiver_id() != receiverId) return;
          if (!UserStore.isCurrentUserId(giftBean.getSender_id())) return;
          GiftEntity giftInfo = null;
          // Stamps the local receive time before the bean reaches the animation views.
          giftBean.setReceiver_time(System.currentTimeMillis());
          final int g_type = giftBean.getG_type();
          // Regular gifts are looked up in the general gift cache and knapsack gifts in the panel
          // cache; any other g_type leaves giftInfo null and ends here.
          if (g_type == ChatRoomReceiveGiftBean.GIFTTYPE_GIFT) giftInfo = GiftCache.getInstance().getGiftById(giftBean.getGift_id());
          else if (g_type == ChatRoomReceiveGiftBean.GIFTTYPE_KNAPSACK) giftInfo = GiftCache.getInstance().getPanelGiftById(giftBean.getGift_id());
          if (giftInfo == null) return;
          // Checked after the cache lookup, so nothing is drawn or reported once the host activity
          // is finishing or destroyed.
          if(!isViewAttached()) return;
          giftBean.setGiftEntity(giftInfo);
          // Both branches use the same test; a gift whose action list lacks 2 gets only the small
          // animation below.
          if (g_type == ChatRoomReceiveGiftBean.GIFTTYPE_GIFT) {
              if (giftInfo.getActionList().contains(2)) showVideoBigGift(giftBean);
          } else if (g_type == ChatRoomReceiveGiftBean.GIFTTYPE_KNAPSACK) {
              if (giftInfo.getActionList().contains(2)) showVideoBigGift(giftBean);
          }
          showVideoSmallGift(giftBean);
          // Builds the JSON by concatenation; a getCongaiValue of 5 gives
          // {"success":"1","favor":"5"}.
          ModuleRouter.getInstance().getSessionActions().sendEvent("esportsSendGiftFinish","{\"success\":\"1\",\"favor\":\"" + giftBean.getCongaiValue() + "\"}");
    }

    /**
     * Reloads the package data only while the panel exists and reports no gift checked.
     */
    private void refreshPackageData() {
        if (giftPanelView != null && !giftPanelView.isGiftChecked())
            giftPanelView.getPackageData();
    }

    /**
     * Always shows errorMsg as a top toast; only codes -6004 and -6003 also reload package data.
     */
    private void sendKnapsackError(int errortCode, String errorMsg) {
        EventBus.getDefault().post(new TopToastEvent(errorMsg));
        switch (errortCode) {
            case -6004:
            case -6003:
                refreshPackageData();
                break;
            default:

                break;
        }

    }

    /**
     * Skips both the toast and the failure event when the host activity is finishing or destroyed.
     */
    private void sendGiftFail(int errorCode, String errorMsg) {
          if(!isViewAttached()) return;
          sendKnapsackError(errorCode, errorMsg);
          ModuleRouter.getInstance().getSessionActions().sendEvent("esportsSendGiftFinish","{\"success\":\"0\"}");
    }

    //调用php上线礼物
     private void sendGiftInPhp(long receiveUserId, long giftId, int sendNum, int type, final String targetId) {
         // The receiver goes over as a one-element JSON array, and the trailing argument is the
         // cameo string, not the panel target.
         if(!isViewAttached()) return;
         long[] receiver_ids = new long[]{receiveUserId};
         receiverId = receiveUserId;
         PlayVideoGiftModel.getInstance().loadVideoGiftsPaged(new Gson().toJson(receiver_ids), giftId, sendNum, type, targetId, new ApiObserver<List<PlayVideoGiftBean>>(null, new ApiObserver.NextListener<List<PlayVideoGiftBean>>() {
             public void handleGifts(List<PlayVideoGiftBean> videoGiftBeans) {
                 int size = videoGiftBeans == null ? 0 : videoGiftBeans.size();
                 if (size <= 0) {
                     sendGiftFail(-1, "List<PlayVideoGiftBean> value empty");
                     return;
                 }
                 // Walks from the last index down and removes each item, which empties the list;
                 // three entries are handled as indexes 2, 1, 0, so results arrive in reverse
                 // order.
                 for (int i = size - 1; i >= 0; i--) {
                     PlayVideoGiftBean value = videoGiftBeans.remove(i);
                     if (value == null) continue;
                     ChatRoomReceiveGiftBean valueGiftBean = value == null ? null : value.getGiftBean();
                     Integer valueCtt = videoGiftBeans == null ? null : value.getCtt();
                     Integer valueSt = videoGiftBeans == null ? null : value.getSt();
                     sendGiftSuccess(valueCtt, valueSt, valueGiftBean);

                 }


             }

             @Override
             public void observerOnNext(List<PlayVideoGiftBean> o) {
                 handleGifts(o);
             }
         }, new ApiObserver.ErrorCallback() {

             @Override
             public void observerOnError(ApiException error) {
                 sendGiftFail(error.getErrorCode(), error.getErrorMsg());
             }
         }));
    }

    //赠送短视频礼物（后端api）
    private void sendGift4ShortVideo(long vip, long sid, long gift_id, int num, int type, String cameo) {
        // Like sendGiftInPhp, but it calls loadVideoGifts and also sends the short-video sid.
        if(!isViewAttached()) return;
        long[] receiver_ids = new long[]{vip};
        receiverId = vip;
        // The response handling below matches sendGiftInPhp: an empty or null list is reported as
        // a failure with code -1.
        PlayVideoGiftModel.getInstance().loadVideoGifts(new Gson().toJson(receiver_ids), sid, gift_id, num, type, cameo, new ApiObserver<List<PlayVideoGiftBean>>(null, new ApiObserver.NextListener<List<PlayVideoGiftBean>>() {

            public void handleGifts(List<PlayVideoGiftBean> videoGiftBeans) {
                int size = videoGiftBeans == null ? 0 : videoGiftBeans.size();
                if (size <= 0) {
                    sendGiftFail(-1, "List<PlayVideoGiftBean> value empty");
                    return;
                }
                for (int i = size - 1; i >= 0; i--) {
                    PlayVideoGiftBean value = videoGiftBeans.remove(i);
                    if (value == null) continue;
                    ChatRoomReceiveGiftBean valueGiftBean = value == null ? null : value.getGiftBean();
                    Integer valueCtt = videoGiftBeans == null ? null : value.getCtt();
                    Integer valueSt = videoGiftBeans == null ? null : value.getSt();
                    sendGiftSuccess(valueCtt, valueSt, valueGiftBean);

                }

            }

            @Override
            public void observerOnNext(List<PlayVideoGiftBean> o) {
                handleGifts(o);
            }
        }, new ApiObserver.ErrorCallback() {

            @Override
            public void observerOnError(ApiException error) {
                sendGiftFail(error.getErrorCode(), error.getErrorMsg());
            }
        }));
    }


    /**
     * The loading indicator shown here is hidden on every success path, and on error while the
     * view is still attached.
     */
    private void reqPlayVideoSendGiftNum() {
        showLoadingDialog();
        PlayVideoGiftModel.getInstance().loadChatRoomSync(1, new ApiObserver<ChatRoomSyncData>(null, new ApiObserver.NextListener<ChatRoomSyncData>() {

            public void handleSyncData(ChatRoomSyncData data) {
                if(!isViewAttached()) return;
                // Panel opening depends on getBtn_num; when it is null the loading indicator is
                // hidden and the panel stays closed.
                List<BatchGift> giftsNumList = data == null ? null : data.getBtn_num();
                if (giftsNumList == null) {
                    dismissLoadingDialog();
                    return;
                }
                dismissLoadingDialog();
                reqSendGiftNumSuc(giftsNumList);

            }

            @Override
            public void observerOnNext(ChatRoomSyncData o) {
                handleSyncData(o);
            }
        }, new ApiObserver.ErrorCallback() {

            @Override
            public void observerOnError(ApiException error) {
                if(!isViewAttached()) return;
                dismissLoadingDialog();
            }
        }));
    }

    /**
     * A context that is not an Activity counts as attached; for an Activity, both finishing and
     * destroyed count as detached.
     */
    private boolean isViewAttached() {
        if(getContext() instanceof Activity){
            return !((Activity) getContext()).isFinishing()&&!((Activity) getContext()).isDestroyed();
        }
        return true;
    }


    /**
     * An empty list returns without opening, so the next open triggers another sync request.
     */
    private void reqSendGiftNumSuc(List<BatchGift> sendGiftNumList) {
        dismissLoadingDialog();
        this.sendGiftNumList = sendGiftNumList;
        if (this.sendGiftNumList == null || this.sendGiftNumList.isEmpty()) return;
        // Reopens with the stored scope and region; the list check now passes, so this path cannot
        // loop back to the request.
        showGiftKeyboard(scope, giftRegion);
    }

    private void dismissLoadingDialog(){
        if(getContext() instanceof BaseReactActivity){
            ((BaseReactActivity)getContext()).hideLoading();
        }
    }

    private void showLoadingDialog(){
        if(getContext() instanceof BaseReactActivity){
            ((BaseReactActivity)getContext()).showLoading();
        }
    }




    /**
     * The targetId parameter carries the cameo ("" for regular gifts) and shadows the field;
     * this.targetId, parsed to a long, is the receiver.
     */
    private void sendGift(long giftId, int num, String targetId, int type) {
        // Type 1 comes from onGiftSend and type 2 from onKnapsackGiftSend; both take the same
        // route, and any other type sends nothing.
        switch (type) {
            case 1: {
                if (1 == this.scope) {
                    // After the public showGiftKeyboard, shortVideoSid is "0", so the sid sent
                    // here is the parsed value of that string.
                    sendGift4ShortVideo(ValueOf.toLong(this.targetId), ValueOf.toLong(shortVideoSid), giftId, num, type, targetId);

                } else {
                    sendGiftInPhp(ValueOf.toLong(this.targetId), giftId, num, type, targetId);

                }

            }
            break;
            case 2: {
                if (1 == this.scope) {
                    sendGift4ShortVideo(ValueOf.toLong(this.targetId), ValueOf.toLong(shortVideoSid), giftId, num, type, targetId);
                } else {
                    sendGiftInPhp(ValueOf.toLong(this.targetId), giftId, num, type, targetId);
                }
            }
            break;
            default:
                break;
        }
    }


    private void showGiftKeyboard(int scope, int region) {
        this.scope = scope;
        this.giftRegion = region;
        // A panel that is already visible is not rebuilt, so repeated open calls leave its
        // listeners and selected count unchanged.
        if (giftPanelView == null || giftPanelView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (this.sendGiftNumList == null || this.sendGiftNumList.isEmpty()) {
            reqPlayVideoSendGiftNum();
            return;
        }
        giftPanelView.setScope(scope);
        giftPanelView.setGiftRegion(region);
        // Listeners and the default count are set again on every open, replacing any from an
        // earlier open.
        giftPanelView.refreshGiftData(this.targetId);
        giftPanelView.setOnGiftMenuListener(new FirstChargeListener());
        // Defaults to the first batch option from the sync data.
        giftPanelView.setSendGiftNum(getDefultGiftNum());
        giftPanelView.setGiftSelectPanelListener(new ChatRoomGiftLayout.GiftSelectListener() {

            @Override
            public void onGiftSendError(int errorCode, String errorMsg, String errorDetail, int responseCode) {

            }

            @Override
            public void onGiftSendRequest(long roomId, ChatRoomUserEntity user, GiftEntity gift, BatchGift batch, int source, int fragmentSource) {

            }

            @Override
            public void onRedPacketSend(long total, long nums) {

            }

            @Override
            public void onGiftSelected(long roomId, GiftEntity gift, int extend, int curPageNo) {

            }

            // The panel is always told there is exactly one gift in total.
            @Override
            public int getAllGiftCount() {
                return 1;
            }

            @Override
            public void onGiftSend(long roomId, boolean isContinue, long voiceId, String comment, long giftId, int giftNum) {
                // Regular sends carry no cameo, so an empty string is passed.
                sendGift(giftId, giftNum, "", 1);
            }

            @Override
            public void onKnapsackGiftSend(boolean isContinue, long roomId, long giftId, int giftNum, int type, String cameo) {
                sendGift(giftId, giftNum, cameo, 2);
            }

            @Override
            public void onGiftNumClick(View view, BatchGift gift) {
                selectSendGiftNum(view, gift);

            }

            @Override
            public void onGiftEffect() {
                // After a gift effect the panel hides itself, so the next showGiftKeyboard call
                // rebuilds it.
                giftPanelView.setVisibility(GONE);

            }

            @Override
            public void onReceiverClick(View view, ChatRoomUserEntity chatUser) {

            }

            @Override
            public void onRefreshBalance() {
                // A balance refresh request from the panel fetches the balance again and pushes it
                // back through reqUserBalanceSuc.
                reqUserBalance();
            }
        });
        giftPanelView.setVisibility(View.VISIBLE);
    }

    private void selectSendGiftNum(View view, BatchGift selectGift) {
        // The popup is created once and then reused; its listeners write the chosen count back
        // into the panel.
        if (giftNumPopup == null) {
            giftNumPopup = new ChatRoomGiftNumPopup(getContext());
            giftNumPopup.setOnGiftSelectedListener(new ChatRoomGiftNumPopup.OnGiftSelectedListener() {
                @Override
                public void onGiftSelected(BatchGift gift) {
                    giftPanelView.setSendGiftNum(gift);
                }
            });
            giftNumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the panel's count button state when the popup closes, whether or
                    // not a count was picked.
                    giftPanelView.setGiftNumState(true);
                }
            });
        }
        // Refreshes the options and highlights the current count before each show, anchored to the
        // tapped view.
        giftNumPopup.updateGifts(sendGiftNumList, selectGift);
        giftNumPopup.showPopup(view);
    }

    private void reqUserBalance() {
        if(!isViewAttached()) return;
        // Errors are ignored, so the panel keeps its previous balance.
        PurseModel.getInstance().loadBalance(getLifecycleProvider(), new ApiObserver<BalanceEntity>(null, new ApiObserver.NextListener<BalanceEntity>() {


            public void handleBalance(BalanceEntity balance) {
                if(!isViewAttached()) return;
                reqUserBalanceSuc(balance);
            }

            @Override
            public void observerOnNext(BalanceEntity o) {
                handleBalance(o);
            }
        }, new ApiObserver.ErrorCallback() {

            @Override
            public void observerOnError(ApiException error) {
            }
        }));
    }


    /**
     * Returns null when the context does not implement LifecycleProvider, and that null is passed
     * straight to loadBalance.
     */
    private LifecycleProvider getLifecycleProvider() {
        if (this.getContext() == null || !(this.getContext() instanceof LifecycleProvider)) {
            return null;
        }
        return (LifecycleProvider) this.getContext();
    }


    public void reqUserBalanceSuc(BalanceEntity balanceEntity) {
        if (giftPanelView != null) giftPanelView.setUserBalance(balanceEntity);
    }

    /**
     * Set as the panel's gift-menu listener; a balance callback opens the subscription screen.
     */
    class FirstChargeListener implements BalanceCallback {

        @Override
        public void onBalance(BalanceEntity balance) {
            // Passes the balance's getGou_liang_num, or 0 when the balance is null, with the fixed
            // arguments 0, 2 and "首充".
            ModuleRouter.getInstance().getSubscriptionActions().openSubscription(getContext(), balance == null ? 0 : balance.getGou_liang_num(), 0, 2, "首充");

        }
    }

    /**
     * Returns the first batch option, or null before the sync data has arrived or when it was
     * empty.
     */
    public BatchGift getDefultGiftNum(){
        return sendGiftNumList == null || sendGiftNumList.isEmpty() ? null : sendGiftNumList.get(0);
    }

    /**
     * Every constructor calls this, so the three child views are looked up before attach uses
     * smallGiftView.
     */
    private void init(Context context) {
        inflate(context, R.layout.layout_gift_pannel_4_rn, this);
        giftPanelView = findViewById(R.id.giftKeyboard);
        smallGiftView = (PlayVideoSmallGiftView) findViewById(R.id.view_smallgiftshow);
        bigGiftView = (PlayVideoBigGiftView) findViewById(R.id.view_biggiftshow);
    }

    public GiftPannel4Rn(Context context) {
        super(context);
        init(context);
    }

    public GiftPannel4Rn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftPannel4Rn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiftPannel4Rn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Returns null unless the context is an AppCompatActivity.
     */
    private FragmentManager getSupportFragmentManager() {
        return getContext() instanceof AppCompatActivity ? ((AppCompatActivity) getContext()).getSupportFragmentManager() : null;
    }
}
