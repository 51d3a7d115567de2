/*
 * Checks the weekly star path: three unit checks of ImageRequestBuilder2 applied to a
 * SimpleDraweeView (border colour, a url given after circle, the caller's scale type), and an
 * end-to-end check that the room's weekly star cover starts ChatRoomWeeklyActivity listing the
 * star gift's givers with summed counts, largest first. Setup registers wallet, gift and weekly
 * star handlers on the stub server, seeds gifts 7 and 9 and names gift 9 as the star. The
 * end-to-end test seeds sends, enters the room, taps the cover, builds the started activity from
 * its intent and reads its adapter's rows.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.ProgramHost;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.activity.ChatRoomWeeklyActivity;
import com.evmebex.chatroom.entity.WeeklyRankUser;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.stubserver.GiftHandlers;
import com.evmebex.stubserver.WalletHandlers;
import com.evmebex.stubserver.WeeklyStarHandlers;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's weekly star entry opens the weekly star screen, which lists this week's
 * givers of the star gift in the room, the one who gave most first.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyStarTest {

    private RoomStandIns standIns;
    private GiftHandlers gifts;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        // GiftHandlers is registered with the WalletHandlers instance that register returns.
        gifts = GiftHandlers.register(standIns.host.http, WalletHandlers.register(standIns.host.http));
        gifts.seedGift(7, "玫瑰", 30);
        gifts.seedGift(9, "星星", 10);
        // Only sends of gift 9 count toward the weekly rank; gift 7 is seeded to show it is left
        // out.
        WeeklyStarHandlers.register(standIns.host.http, gifts, 9, "星星");
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void aRankAvatarsWhiteBorderIsDrawn() {
        SimpleDraweeView avatar = new SimpleDraweeView(RuntimeEnvironment.getApplication());
        ImageRequestBuilder2.create().url(SourceWapper.res(R.drawable.default_avatar))
                .circle().borderColor(Color.WHITE).into(avatar);
        // The rounding params of the hierarchy carry the border colour the builder set.
        assertEquals(Color.WHITE, avatar.getHierarchy().getRoundingParams().getBorderColor());
    }

    @Test
    public void anAvatarRoundedBeforeItsUrlIsGivenRequestsThatUrl() {
        String url = standIns.host.http.seedFile("star.png", new byte[]{1, 2, 3});
        SimpleDraweeView avatar = new SimpleDraweeView(RuntimeEnvironment.getApplication());
        // circle is called before url, the order under test.
        ImageRequestBuilder2.create().circle().url(url).into(avatar);
        // the controller's description names the uri of the image request it holds
        String controller = String.valueOf(avatar.getController());
        // The trailing comma keeps a longer uri that only starts with url from matching.
        assertTrue(controller, controller.contains("uri=" + url + ","));
    }

    @Test
    public void aUsersAvatarKeepsTheScaleTypeItsCallerSets() {
        SimpleDraweeView avatar = new SimpleDraweeView(RuntimeEnvironment.getApplication());
        // The first build hands back an object whose scale type is set, and its own build produces
        // the request applied to the view.
        ImageRequestBuilder2.create().setUrl(SourceWapper.res(R.drawable.default_avatar)).userId(6)
                .build().setScaleType(ScalingUtils.ScaleType.FIT_CENTER).build().into(avatar);
        // The user id set on the builder leaves FIT_CENTER in place as the actual image scale
        // type.
        assertEquals(ScalingUtils.ScaleType.FIT_CENTER, avatar.getHierarchy().getActualImageScaleType());
    }

    @Test
    public void theWeeklyScreenListsTheWeeksLeaders() throws Exception {
        standIns.seedRoomAndSignIn();
        // seedUser returns a token; userIdOf turns it into the user id the sends need.
        String bob = standIns.host.http.userIdOf(standIns.host.http.seedUser("Bob", "13800000002"));
        String carl = standIns.host.http.userIdOf(standIns.host.http.seedUser("Carl", "13800000003"));
        // Worked ranking: Bob's gift 9 rows add to 2 + 4 = 6 and Carl's to 3, while Bob's gift 7
        // row of 5 is left out, giving "Bob 6" then "Carl 3".
        gifts.seedSent(standIns.roomId, bob, carl, 9, 2);
        gifts.seedSent(standIns.roomId, carl, bob, 9, 3);
        gifts.seedSent(standIns.roomId, bob, carl, 7, 5);
        gifts.seedSent(standIns.roomId, bob, carl, 9, 4);
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        main.findViewById(R.id.layoutWeeklyStarCover).performClick();
        ProgramHost.idle(300);
        // The tap starts the screen by intent; Robolectric records it instead of running it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the weekly star screen was not opened", next);
        assertEquals(ChatRoomWeeklyActivity.class.getName(), next.getComponent().getClassName());
        // Built from the recorded intent, so the weekly screen gets the extras the room put in it.
        ChatRoomWeeklyActivity weekly = Robolectric.buildActivity(ChatRoomWeeklyActivity.class, next).setup().get();
        RoomStandIns.await(() -> weekly.findViewById(R.id.rv_weekly_rank) != null);
        RecyclerView list = weekly.findViewById(R.id.rv_weekly_rank);
        assertNotNull("no rank list shown", list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The rank rows arrive after the server answers, so the adapter is polled until it has
        // data.
        RoomStandIns.await(() -> !adapter.getData().isEmpty());

        List<String> shown = new ArrayList<>();
        for (Object u : adapter.getData()) {
            shown.add(((WeeklyRankUser) u).getUserInfo().getUsername() + " " + ((WeeklyRankUser) u).getGiftCount());
        }
        // List equality checks both the rows and their order, the largest count first.
        assertEquals(List.of("Bob 6", "Carl 3"), shown);
    }
}
