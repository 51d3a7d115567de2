/*
 * Shows a bottom-sheet page for buying or renewing one of three radio fan privilege tiers for the
 * room's first speaker, with the tier chosen by the "type" argument. initWidgets reads the tier,
 * fills the fixed tier text and icons, and binds the pay button; onLazyLoad asks the presenter for
 * the room's privilege list, and showFansPrivilege picks the matching entry and fills the button
 * label, remaining-days text and price. A pay click sends that entry's level through ChatRoomApi.
 * On success it shows a toast, downloads an image from the returned string and reloads the list;
 * on error code 1110 it closes the parent dialog and opens a subscription screen. The shared
 * fansPrivilege field links the two halves: pay clicks do nothing until a loaded list has yielded
 * an entry.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.ChatRoomRank4RadioFansActivity;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.FansPrivilegeContract;
import com.evmebex.chatroom.download.GiftDownloader;
import com.evmebex.chatroom.download.GiftSyncDefaultSubscriber;
import com.evmebex.chatroom.entity.FansPrivilege4Radio;
import com.evmebex.chatroom.entity.FansPrivilege4RadioList;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.FansPrivilegePresenter;
import com.evmebex.core.ModuleRouter;

import java.util.ArrayList;

public class ChatRoomBottomDialogRadioPayFragment extends BaseMvpFragment implements FansPrivilegeContract.View2 {


    public static final String TAG = "ChatRoomBottomDialogRadioPayFragment";
    private View btnBottom;
    private TextView titleView, descView;
    private ImageView badgeIcon, seatIcon0;
    private TextView seatDescView0, seatDescView1;
    private TextView doneView, priceView, dayView;

    /**
     * Tier index from the arguments: 1 and 2 pick the second and third tiers, while 0, a missing
     * argument or any other value falls back to the first tier.
     */
    private int type;
    /**
     * Entry picked from the most recent privilege list. It stays null until showFansPrivilege
     * finds a match, and while it is null onPayClick returns without calling the API.
     */
    FansPrivilege4Radio fansPrivilege;

    @Override
    public void showLoading() {
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Maps the tier to a list index: type 1 reads index 1, type 2 reads index 2, and every other
     * type reads index 0. It returns null for a null or empty list, or when the list is too short.
     * For example, type 2 with a two-entry list gives null instead of throwing
     * IndexOutOfBoundsException.
     */
    private FansPrivilege4Radio pickPrivilege(FansPrivilege4RadioList model, int type) {
        if (model == null) return null;
        ArrayList<FansPrivilege4Radio> privileges = model.getPrivileges();
        if (privileges == null || privileges.isEmpty()) {
            return null;
        }

        switch (type) {
            case 1: {
                // 不能直接get(1)
                if (privileges.size() >= 2) {
                    return privileges.get(1);
                }
                break;
            }
            case 2: {
                // 不能直接get(2)
                if (privileges.size() >= 3) {
                    return privileges.get(2);
                }
                break;
            }
            default:
                return privileges.get(0);
        }
        return null;
    }

    @Override
    public void showFansPrivilege(FansPrivilege4RadioList fansPrivilege) {
        // The field is assigned before the null check, so a list with no matching entry clears any
        // earlier pick and turns pay clicks off again. The views keep whatever they showed before.
        this.fansPrivilege = pickPrivilege(fansPrivilege, type);
        if (this.fansPrivilege == null) return;

        if (doneView != null) {
            // Status 1 shows the renew label; any other status shows the plain pay label.
            doneView.setText(this.fansPrivilege.getStatus() == 1 ? R.string.chat_room_radio_pay_renew : R.string.chat_room_radio_pay);
        }

        String remainDesc = this.fansPrivilege.getRemainDesc();
        if (!StringUtils.isEmptyOrNullStr(remainDesc)) {
            // Strips both ASCII and full-width parentheses, so "(30 days)" becomes "30 days".
            remainDesc = remainDesc.replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("（", "").replaceAll("）", "");
        }

        if (dayView != null) {
            // The emptiness test runs on the stripped text, so a description that is only "()"
            // also hides the day view.
            if (StringUtils.isEmptyOrNullStr(remainDesc)) {
                dayView.setVisibility(View.GONE);
            } else {
                dayView.setVisibility(View.VISIBLE);
                dayView.setText(remainDesc);
            }
        }

        if (priceView != null) {
            priceView.setText(this.fansPrivilege.getPriceDesc());
        }
    }

    /**
     * The tier travels in the arguments under "type" so that initWidgets can read it back after
     * the fragment is recreated.
     */
    public static ChatRoomBottomDialogRadioPayFragment newInstance(int type) {
        ChatRoomBottomDialogRadioPayFragment fragment = new ChatRoomBottomDialogRadioPayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isAlived() {
        // Async callbacks check this so that results arriving after the fragment is detached touch
        // no views.
        return isAdded();
    }

    public FansPrivilegeContract.Presenter newPresenter() {
        return new FansPrivilegePresenter();
    }

    /**
     * Closes the hosting sheet only when the parent fragment is a DialogFragment; otherwise it
     * does nothing.
     */
    private void dismissParentDialog() {
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof DialogFragment) {
            ((DialogFragment) parent).dismiss();
        }
    }

    private void downloadImage(String url) {
        if (StringUtils.isEmptyOrNullStr(url)) return;
        // The cache path is built from the URL with a fixed tag and -1. The download starts only
        // when no file exists at that path, so repeated purchases returning the same URL reuse the
        // cached file.
        String file = GiftSyncDefaultSubscriber.getCachePath(-1, url, "buy_fans_success_4_radio");
        if (!StringUtils.isEmptyOrNullStr(url) && !FileUtils.isFileExists(file)) {
            GiftDownloader.getInstance().download(file, url);
        }
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", 0);
        }
        // With no first speaker the sheet closes before any view is bound. This leaves the view
        // fields null, which is why showFansPrivilege and onBuySuccess check them for null.
        ChatRoomUserEntity speaker = ChatRoomManager.getInstance().getFirstSpeaker();
        if (speaker == null) {
            dismissParentDialog();
            return;
        }

        btnBottom = findViewById(R.id.btnBottom);
        // The lambda captures the speaker found at setup, so every purchase targets that user even
        // if the first speaker changes later.
        btnBottom.setOnClickListener(v -> onPayClick(speaker, v));

        titleView = (TextView) findViewById(R.id.tvTitle);
        descView = (TextView) findViewById(R.id.tvDesc);
        seatIcon0 = (ImageView) findViewById(R.id.iv0);
        seatDescView0 = (TextView) findViewById(R.id.tvSeatDesc0);
        badgeIcon = (ImageView) findViewById(R.id.iv1);
        seatDescView1 = (TextView) findViewById(R.id.tvSeatDesc1);
        doneView = (TextView) findViewById(R.id.tvDone);
        priceView = (TextView) findViewById(R.id.tvPrice);
        dayView = (TextView) findViewById(R.id.tvDay);

        String nickName = speaker != null ? speaker.getNickname() : "";
        descView.setText(ResUtil.getString(R.string.chat_room_radio_fan_to, nickName));

        // The branches mirror pickPrivilege: type 1 uses the middle resources, type 2 the low
        // ones, and everything else the high ones, so the static text matches the list entry
        // shown.
        switch (type) {
            case 1: {
                titleView.setText(R.string.chat_room_radio_fan_privilege_1);
                seatIcon0.setImageResource(R.drawable.chatroom_ic_radio_seats_of_fans_middle);
                seatDescView0.setText(R.string.chat_room_radio_fan_seat_1);
                badgeIcon.setImageResource(R.drawable.chatroom_ic_radio_fans_middle);
                seatDescView1.setText(R.string.chat_room_radio_fan_badge_1);
                break;
            }
            case 2: {
                titleView.setText(R.string.chat_room_radio_fan_privilege_2);
                seatIcon0.setImageResource(R.drawable.chatroom_ic_radio_seats_of_fans_low);
                seatDescView0.setText(R.string.chat_room_radio_fan_seat_2);
                badgeIcon.setImageResource(R.drawable.chatroom_ic_radio_fans_low);
                seatDescView1.setText(R.string.chat_room_radio_fan_badge_2);
                break;
            }
            default:
                titleView.setText(R.string.chat_room_radio_fan_privilege_0);
                seatIcon0.setImageResource(R.drawable.chatroom_ic_radio_seats_of_fans_high);
                seatDescView0.setText(R.string.chat_room_radio_fan_seat_0);
                badgeIcon.setImageResource(R.drawable.chatroom_ic_radio_fans_high);
                seatDescView1.setText(R.string.chat_room_radio_fan_badge_0);
                break;

        }
    }

    /**
     * Does nothing when the fragment has no activity or no privilege has been loaded. The level
     * sent comes from the loaded entry, not from type.
     */
    private void onPayClick(ChatRoomUserEntity speaker, View v) {
        if (getActivity() != null) {
            if (fansPrivilege == null) {
                return;
            }
            final int level = fansPrivilege.getLevel();

            // The source label passed to the API depends on whether the foreground activity is
            // ChatRoomRank4RadioFansActivity. The success result is cast to String and handed on
            // to onBuySuccess.
            ChatRoomApi.getInstance().getFansPrivilegeInfo(this, ChatRoomManager.getInstance().getRoomId(),
                    ValueOf.toLong(speaker.getId()),
                    level,
                    (AppManager.getAppManager().currentActivity() != null &&
                            AppManager.getAppManager().currentActivity() instanceof ChatRoomRank4RadioFansActivity) ? "粉丝榜" : "上麦",
                    new ApiCallback(getMvpView(), result -> onBuySuccess(level, (String) result), error -> onBuyError(error)));
        }
    }

    /**
     * Levels 1, 2 and 3 each get their own toast. Any other level shows no toast but still
     * downloads the image and reloads.
     */
    private void onBuySuccess(int level, String date) {
        if (!isAlived()) return;
        switch (level) {
            case 1: {
                ToastUtil.s(R.string.chat_room_radio_buy_fan_success_0);
                break;
            }
            case 2:
                ToastUtil.s(R.string.chat_room_radio_buy_fan_success_1);
                break;
            case 3:
                ToastUtil.s(R.string.chat_room_radio_buy_fan_success_2);
                break;
        }
        // The string returned by the purchase call is used as the URL of the image to cache.
        downloadImage(date);

        if (doneView != null) {
            // The renew label is shown at once; the reload below then lets showFansPrivilege set
            // the label again from the server's status.
            doneView.setText(R.string.chat_room_radio_pay_renew);
        }
        ((FansPrivilegeContract.Presenter) presenter).loadFansPrivilege(ChatRoomManager.getInstance().getRoomId());
    }

    /**
     * The message goes to the view's showError, which shows a toast. For error code 1110 the sheet
     * also closes, and the subscription screen opens with the error's data converted to a long.
     */
    private void onBuyError(ApiException error) {
        if (!isAlived()) return;
        ((FansPrivilegeContract.View2) getMvpView()).showError(error.getErrorMsg());
        if (error.getErrorCode() == 1110) {
            dismissParentDialog();
            ModuleRouter.getInstance().getSubscriptionActions().openSubscription(getContext(), 0L, ValueOf.toLong(error.getData()), 2, "电台粉丝");
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_bottom_dialog_radio_pay;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Starts the first privilege load; the presenter delivers the list to showFansPrivilege.
     */
    @Override
    public void onLazyLoad() {
        ((FansPrivilegeContract.Presenter) presenter).loadFansPrivilege(ChatRoomManager.getInstance().getRoomId());
    }

    @Override
    public void showError(String error) {
        ToastUtil.s(getContext(), error);
    }
}
