/*
 * Drives the horn toggle beside the chat input and builds the JSON handed to the report action
 * when a user is sent to buy a higher nobility title. updateSpeakerButton compares the user's
 * title id from UserStore with the lowest title allowed to use the horn. Below that title, it
 * fetches the title and shows an upgrade dialog. Otherwise it flips the horn state and updates the
 * button, the hint, the panel and the remaining count. The buildSpeakerJson methods serialize room
 * and title ids with fastjson.
 */
package com.evmebex.vip.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.common.entity.RnVipSpikEntity;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.vip.NobilityTitleBean;
import com.evmebex.base.config.UserStore;
import com.evmebex.core.ModuleRouter;
import com.evmebex.dialog.UpgradeTipDialog;
import com.evmebex.vip.R;
import com.evmebex.widgets.PasteEditText;

public class SpeakerHelper {

    /**
     * Returns the new horn state for the caller to keep. It returns false when the upgrade dialog
     * path is taken, the flipped value when speaker_btn exists, and the passed value when
     * speaker_btn is null. For example, ifSpeaker false with a high enough title returns true and
     * shows icon_speaker_on with hint s_0115.
     */
    public static boolean updateSpeakerButton(ImageView speaker_btn, TextView speaker_hint, LinearLayout chat_speaker_container,
                                              PasteEditText mChatEditText, boolean ifSpeaker, String liveRoomId, String roomId, String source){

        final long lowestTitleId = UserStore.getLowestTitleId();
        final long myTitleId = UserStore.getNobilityId();
        // Title ids are compared as numbers: title 2 against a lowest horn title of 3 blocks the
        // toggle.
        if (myTitleId < lowestTitleId) {
            UserStore.fetchNobilityTitle(lowestTitleId, new Callback() {
                @Override
                public void call(Object param) {
                    showUpgradeDialog((NobilityTitleBean) param);
                }

                public void showUpgradeDialog(NobilityTitleBean nobilityTitleBean) {
                    // The chosen view only supplies a Context for the dialog; when all four are
                    // null, no dialog is shown.
                    View anchor = firstNonNull(chat_speaker_container, speaker_btn, speaker_hint, mChatEditText);
                    if (anchor == null) {
                        return;
                    }
                    UpgradeTipDialog dialog = new UpgradeTipDialog(anchor.getContext());
                    dialog.setContentText(ResUtil.getString(R.string.s_0108, nobilityTitleBean.getName()));
                    dialog.setSpeakerIcon(R.drawable.icon_speaker_update);
                    // The open text is s_0110 when the user holds a title above 0 but below the
                    // lowest horn title, and s_0109 otherwise.
                    dialog.setOpenText(ResUtil.getString(UserStore.getNobilityId() > 0 && UserStore.getNobilityId() < lowestTitleId? R.string.s_0110: R.string.s_0109));
                    dialog.setActionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The report carries the lowest horn title as the target title id, not
                            // the user's next title.
                            ModuleRouter.getInstance().getReportAction().reportUser(buildSpeakerJson(liveRoomId, roomId, String.valueOf(lowestTitleId), source), "SCENE_NOBILITY_PURCHASE");
                        }
                    });
                    dialog.show();
                }
            });
            return false;
        }

        if (speaker_btn != null) {
            ifSpeaker = !ifSpeaker;
            speaker_btn.setImageResource(ifSpeaker ? R.drawable.icon_speaker_on: R.drawable.icon_speaker_off);
            if (mChatEditText != null) {
                if (ifSpeaker) {
                    mChatEditText.setHint(R.string.s_0115);
                } else {
                    mChatEditText.setHint(null);
                }
            }
            if (chat_speaker_container != null) {
                chat_speaker_container.setVisibility(ifSpeaker? View.VISIBLE: View.GONE);
                showRemainingHorns(speaker_hint);
                // At the highest title there is nothing to upgrade to, so the upgrade row is
                // hidden with INVISIBLE, which keeps its space in the layout.
                if (UserStore.getNobilityInfo() != null && UserStore.getNobilityId() == UserStore.getNobilityInfo().getMaxId()){
                    View view = chat_speaker_container.findViewById(R.id.speaker_row_upgrade);
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        return ifSpeaker;
    }

    /**
     * Targets the next title from the stored nobility info, or the current id plus one without it;
     * title 3 with no info reports "4".
     */
    public static void launchPurchase(String liveRoomId, String roomId, String source) {
        long nobilityId = UserStore.getNobilityId();
        long nextNobilityId;
        if (UserStore.getNobilityInfo() != null) {
            nextNobilityId = UserStore.getNobilityInfo().getNextTitleId();
        } else {
            nextNobilityId = nobilityId + 1;
        }
        ModuleRouter.getInstance().getReportAction().reportUser(buildSpeakerJson(liveRoomId, roomId, String.valueOf(nextNobilityId), source), "SCENE_NOBILITY_PURCHASE");

    }

    private static View firstNonNull(View... views) {
        for (View v : views) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    public static void showRemainingHorns(TextView speaker_hint) {
        if (speaker_hint != null) {
            speaker_hint.setText(String.valueOf(UserStore.getTrumpetNum()));
        }
    }

    public static String buildSpeakerJson(String liveRoomId, String roomId, String nextNobilityId, String source) {
        RnVipSpikEntity rnVipSpikEntity = new RnVipSpikEntity();
        rnVipSpikEntity.setLiveRoomId(liveRoomId);
        rnVipSpikEntity.setRoomId(roomId);
        rnVipSpikEntity.setTitleId(nextNobilityId);
        rnVipSpikEntity.setSource(source);
        return JSON.toJSONString(rnVipSpikEntity);

    }

    /**
     * Same JSON as buildSpeakerJson, plus the room owner id.
     */
    public static String buildSpeakerJsonWithOwner(String liveRoomId, String roomId, String roomOwnerId, String nextNobilityId, String source) {
        RnVipSpikEntity rnVipSpikEntity = new RnVipSpikEntity();
        rnVipSpikEntity.setLiveRoomId(liveRoomId);
        rnVipSpikEntity.setRoomId(roomId);
        rnVipSpikEntity.setRoomOwnerId(roomOwnerId);
        rnVipSpikEntity.setTitleId(nextNobilityId);
        rnVipSpikEntity.setSource(source);
        return JSON.toJSONString(rnVipSpikEntity);

    }
}
