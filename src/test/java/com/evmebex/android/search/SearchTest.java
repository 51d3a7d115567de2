/*
 * Covers search from four sides: a query typed from the chats tab, re-titling the search pager's
 * tabs, the per-kind limit of HistoryManager, and ImageLoader3 loading a picture at full or
 * reduced size. setUp seeds two users, two rooms and one group, so that only one user, one room
 * and the group match 开黑. openSearch taps the search bar and builds the activity that Robolectric
 * recorded.
 */
package com.evmebex.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.search.entity.History;
import com.evmebex.base.adapter.AbsTabPageAdapter;
import com.evmebex.greendao.dao.HistoryManager;
import com.evmebex.image.ImageLoader3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * From the program's start, the chats tab's search bar opens the search screen, which sends the
 * typed query to the stand-in, shows the rooms, users (with their fans count) and groups it holds under
 * that name (not the others), and keeps the query in the history that the next search screen offers.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private ProgramHost host;

    @Before
    public void startStandIns() throws IOException {
        host = ProgramHost.start();
        // The owner's token owns the first room and, through userIdOf, the group, so all three
        // matches belong to one user.
        String owner = host.http.seedUser("开黑小王", "13800000001");
        // This user's name lacks 开黑 and must stay out of the results.
        host.http.seedUser("路人甲", "13800000002");
        host.http.seedRoom("周末开黑", "热门", 1, owner);
        // This room's name lacks 开黑 and must not appear either.
        host.http.seedRoom("安静听歌", "热门", 1, null);
        host.http.social.seedGroup(host.http.userIdOf(owner), "开黑群", null);
    }

    @After
    public void stopStandIns() {
        host.stop();
    }

    @Test
    public void queryShowsMatchingRoomsUsersGroupsAndIsKeptInHistory() throws Exception {
        MainActivity main = host.openMain();
        main.findViewById(R.id.btn_tab4).performClick();
        ProgramHost.idle(500);
        SearchTabActivity search = openSearch(main);

        EditText query = search.findViewById(R.id.query_edit);
        query.setText("开黑");
        // Enter is sent as a down event and then an up event. The second test sends only the up
        // event and still gets results.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        // Waits for the group to show, then checks the other names against that same snapshot of
        // texts.
        List<String> texts = ProgramHost.awaitText(search, "开黑群", 10_000);
        assertTrue(texts.toString(), texts.contains("周末开黑"));
        assertTrue(texts.toString(), texts.contains("开黑小王"));
        // User rows show the fans count with a leading space. The seeded user has no fans, so the
        // count is 0.
        assertTrue(texts.toString(), texts.contains(" 粉丝 0"));
        assertTrue(texts.toString(), texts.contains("开黑群"));
        assertFalse(texts.toString(), texts.contains("安静听歌"));
        assertFalse(texts.toString(), texts.contains("路人甲"));

        // A new search screen must offer the earlier query from history without anything being
        // typed.
        SearchTabActivity again = openSearch(main);
        ProgramHost.idle(500);
        assertTrue(ProgramHost.visibleTexts(again).toString(), ProgramHost.visibleTexts(again).contains("开黑"));
    }

    @Test
    public void tabsGivenAgainInAnotherOrderEachGetTheirOwnPage() throws Exception {
        MainActivity main = host.openMain();
        main.findViewById(R.id.btn_tab4).performClick();
        ProgramHost.idle(500);
        SearchTabActivity search = openSearch(main);
        EditText query = search.findViewById(R.id.query_edit);
        query.setText("开黑");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ProgramHost.awaitText(search, "开黑群", 10_000);
        ViewPager pager = search.findViewById(R.id.viewPager);
        AbsTabPageAdapter tabs = (AbsTabPageAdapter) pager.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getCount(); i++) titles.add(tabs.getTitle(i));
        // The titles are reversed, so each title is given again at a different position.
        Collections.reverse(titles);

        tabs.setTabTitles(titles);
        // Moving to the last page without animation makes the pager create that page's fragment in
        // the new order.
        pager.setCurrentItem(titles.size() - 1, false);
        ProgramHost.idle(500);

        // Fragments are looked up by pager id and position. The last page must differ from page 0,
        // and the second-to-last from page 1.
        Fragment third = tabs.getFragment(pager.getId(), titles.size() - 2);
        Fragment last = tabs.getFragment(pager.getId(), titles.size() - 1);
        assertNotNull(third);
        assertNotNull(last);
        assertNotSame(tabs.getFragment(pager.getId(), 0), last);
        assertNotSame(tabs.getFragment(pager.getId(), 1), third);
    }

    @Test
    public void sixthQueryOfOneKindDropsOnlyItsOwnOldest() {
        // Built with null; the test uses only saveHistory and getAllValues.
        HistoryManager history = new HistoryManager(null);
        history.saveHistory(new History("开黑", "history_rooms"));
        // Six user queries against one room query: the user kind keeps five, newest first, and
        // drops 路人1, while the single room query stays.
        for (int i = 1; i <= 6; i++) history.saveHistory(new History("路人" + i, "history_users"));
        assertEquals(Arrays.asList("开黑"), history.getAllValues("history_rooms"));
        assertEquals(Arrays.asList("路人6", "路人5", "路人4", "路人3", "路人2"), history.getAllValues("history_users"));
    }

    @Test
    public void aResultPictureLoadsSmallAndAnOriginalOneAtItsOwnSize() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 200 by 200 PNG is served, so both loads fetch the same picture.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        String url = host.http.seedFile("room.png", png.toByteArray());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(screen);
        ImageView original = new ImageView(screen);
        ImageView sized = new ImageView(screen);
        // Each view is laid out at 200 by 200 pixels.
        row.addView(original, 200, 200);
        row.addView(sized, 200, 200);
        screen.setContentView(row);

        // The last argument is true here and false on the next line. Both calls pass 0 for the two
        // size arguments.
        ImageLoader3.getInstance().loadImageOrSized(url, original, 0, 0, true);
        ImageLoader3.getInstance().loadImageOrSized(url, sized, 0, 0, false);
        ChatScreens.await("pictures not loaded", () -> original.getDrawable() != null && sized.getDrawable() != null);
        assertEquals(200, original.getDrawable().getIntrinsicWidth());
        // The false load comes back 50 pixels wide, a quarter of the 200-pixel source, while the
        // true load keeps the full 200.
        assertEquals(50, sized.getDrawable().getIntrinsicWidth());
    }

    /** Taps the chats tab's search bar and builds the screen it starts. */
    private static SearchTabActivity openSearch(MainActivity main) {
        main.findViewById(R.id.txt_search_tip).performClick();
        // Each call takes the intent for its own tap, so calling openSearch twice builds two
        // separate screens.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("search bar started nothing", next);
        assertEquals(SearchTabActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchTabActivity.class, next).setup().get();
    }
}
