/*
 * Shows a room's pendants as an auto-turning banner of 64dp square pages and turns a tapped
 * pendant's jump URL into an action. bindData builds the pages and a click handler that passes the
 * item's URL to getWebViewAction. getWebViewAction decodes the URL with getRnJson into a
 * ComJsonEntity. It then either dispatches the raw URL or sends a user report built from the room
 * id and noble count that setRoomInfo stored.
 */
package com.evmebex.chatroom.widgets.pendant;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evmebex.android.common.entity.ComJsonEntity;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.PlayChatPendant;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.PendantBannerHolder;
import com.evmebex.core.ModuleRouter;
import com.evmebex.android.net.UrlRouter;
import com.evmebex.vip.util.SpeakerHelper;
import com.evmebex.widgets.banner.ConvenientBanner;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class ChatRoomPendantView extends ConvenientBanner {

    /**
     * Room id and noble count are used only in reports; both stay 0 until setRoomInfo runs, so
     * call it before a pendant can be tapped.
     */
    private long roomId;
    private long nobleNum;
    /**
     * A null or empty list hides the whole banner; otherwise the pages are rebuilt and turning
     * restarts on every call.
     */
    public void bindData(final List<PlayChatPendant> list) {
        if (list != null && list.size() > 0) {
            setVisibility(VISIBLE);
            setPages(() -> new PendantBannerHolder(), list)
                    .setViewPagerSize(ResUtil.getDimens(getContext(),R.dimen.dp_64),ResUtil.getDimens(getContext(),R.dimen.dp_64))
                    .setPageIndicator(new int[]{R.drawable.ic_pendant_page_indicator,
                            R.drawable.ic_pendant_page_indicator_focused}, 8)
                    .setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicatorBottom(1)
                    .setOnItemClickListener(position -> {
                        // The lambda captures this call's list, so a tap looks up the item in that
                        // list; an item with an empty jump URL does nothing.
                        if (list != null && list.size() > 0) {
                            String jump_url = list.get(position).getJump_url();
                            if (!TextUtils.isEmpty(jump_url)) {
                                getWebViewAction(jump_url);
                            }
                        }
                    });
            // Looping, swiping and page dots are all on only for two or more pendants, so a single
            // pendant stays fixed.
            boolean linit = list.size() > 1;
            setCanLoop(linit);
            setManualPageable(linit);
            setPointViewVisible(linit);
            startTurning(3000);
        } else setVisibility(GONE);

    }

    public ChatRoomPendantView(Context context) {
        super(context);
    }

    public ChatRoomPendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomPendantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoomInfo(long roomId, long nobleNum) {
        this.roomId = roomId;
        this.nobleNum = nobleNum;
    }

    public void getWebViewAction(String url) {
        ComJsonEntity entity = getRnJson(url);
        if (entity == null)
            return;
        String routeName = entity.getRouteName();
        // With no route name the URL is a plain link: UrlRouter tries it first, and a generic
        // activity is started only when dispatch returns false.
        if (TextUtils.isEmpty(routeName)) {
            if (!UrlRouter.dispatch(getContext(),url,null)) {
                IntentManager.get().target(getContext(), "").put("", url).startActivity(getContext());
            }

            return;
        }
        // Both scene names share this path, and the scene is recomputed: SCENE_NOBLE_JOIN only
        // when the room's noble count and the user's nobility id are both 0. For example, nobleNum
        // 2 reports SCENE_NOBILITY_SEAT even for a join link.
        if (routeName.equals("SCENE_NOBLE_JOIN") ||
                routeName.equals("SCENE_NOBILITY_SEAT")) {
            ModuleRouter.getInstance().getReportAction().reportUser(
                    SpeakerHelper.buildSpeakerJsonWithOwner("", roomId + "", ChatRoomManager.getInstance().getOwnerId(), "", ""),
                    nobleNum == 0 && UserStore.getNobilityId() == 0 ? "SCENE_NOBLE_JOIN" : "SCENE_NOBILITY_SEAT"
            );
            return;
        }
        // Purchase links report under their own route name; any other route name does nothing.
        if (routeName.equals("SCENE_NOBILITY_PURCHASE")) {
            ModuleRouter.getInstance().getReportAction().reportUser(SpeakerHelper.buildSpeakerJsonWithOwner("", roomId + "",
                    ChatRoomManager.getInstance().getOwnerId(), "", ""), routeName);
            return;
        }
    }

    /**
     * 同步方法 会等待结果返回
     */
    public synchronized ComJsonEntity getRnJson(String param) {
        String resultStr = null;
        try {
            // Empty input or a decoding exception leaves resultStr null, which gives a default
            // entity.
            if (StringUtils.isEmptyOrNullStr(param)) {
                resultStr = null;
            } else {
                resultStr = URLDecoder.decode(param, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (resultStr == null || !resultStr.startsWith("")) {
            return new ComJsonEntity();
        }
        try {
            // The JSON starts right after the last "result=" (7 is that marker's length) and is
            // parsed synchronously; a parse failure also yields a default entity.
            String json = resultStr.substring(resultStr.lastIndexOf("result=") + 7);
            return GSON.create().data(json).callbackInUI().getSync(ComJsonEntity.class);
        } catch (Exception ignored) {
        }
        return new ComJsonEntity();
    }

}
