/*
 * Drives the group notice flow end to end under Robolectric against a fresh ProgramHost per test.
 * A signed-in owner seeds a group, goes from the friend centre through the group list into the
 * group chat, and opens the notice from the title bar. Robolectric only records activity starts,
 * so each screen is built by hand from the intent the one before it recorded. The empty notice
 * leads to the editor, either directly or through the notice view. The published text must then
 * appear in the popup that the same title button shows.
 */
package com.evmebex.android.regroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.friends.FansFollowTest;
import com.evmebex.android.friends.activity.FriendActivity;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.android.regroup.activity.GroupNoticeActivity;
import com.evmebex.android.regroup.activity.SetGroupNoticeActivity;
import com.evmebex.base.config.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Group notice: the owner opens the notice from the group chat's title bar; with none set
 * the editor opens (SetGroupNoticeActivity), the published notice is kept by the service, and the
 * next look at the notice shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeTest {

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void ownerPublishesNoticeAndSeesIt() throws Exception {
        // signIn returns the user id that the later calls use as the group owner.
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        host.http.social.seedGroup(ann, "Squad", null);
        // The token is read from UserStore, so this only works after signIn has stored it.
        FriendActivity friends = FansFollowTest.openFriendCentre(host, ann, UserStore.getHxUserToken(), "0");
        ((ViewPager) friends.findViewById(R.id.friend_main_view_pager)).setCurrentItem(0);
        // Page 0 holds the group entry tapped next; idling 500 ms lets its content load.
        ProgramHost.idle(500);
        ChatScreens.tap(friends.findViewById(R.id.mTv_group));
        // getNextStartedActivity pops the intent that the tap recorded. visible() attaches the
        // window, so the text lookups below can see the list's views.
        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class,
                shadowOf(friends).getNextStartedActivity()).setup().visible().get();
        ProgramHost.awaitText(list, "Squad", 10_000);
        ChatScreens.tap(ChatScreens.find(list.getWindow().getDecorView(), "Squad"));
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();

        // The same title button is tapped twice: now it should lead to the editor, and after
        // publishing it should show the notice text.
        chat.findViewById(R.id.iv_title_right2).performClick();
        ChatScreens.await("the notice popup", () -> popup() != null
                && popup().isShowing());
        PopupWindow popup = popup();
        // Tapping the popup's layout starts one of two screens; both paths are handled below.
        popup.getContentView().findViewById(R.id.dialog_layout).performClick();
        Intent edit = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the empty notice opened nothing", edit);
        // If the empty notice was stored, the notice view opens first, and for the owner its edit
        // button must be visible and lead on to the editor. Otherwise the intent already targets
        // the editor.
        if (GroupNoticeActivity.class.getName().equals(edit.getComponent().getClassName())) {
            // The fetched empty notice was stored: the owner's notice view offers the editor.
            GroupNoticeActivity view = Robolectric.buildActivity(GroupNoticeActivity.class, edit).setup().get();
            assertEquals("the owner may edit", View.VISIBLE, view.findViewById(R.id.group_notice_edit).getVisibility());
            view.findViewById(R.id.group_notice_edit).performClick();
            edit = shadowOf(view).getNextStartedActivity();
        }
        assertEquals(SetGroupNoticeActivity.class.getName(), edit.getComponent().getClassName());
        SetGroupNoticeActivity editor = Robolectric.buildActivity(SetGroupNoticeActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.group_notice_input)).setText("Training at 8");
        editor.findViewById(R.id.group_notice_publish).performClick();
        // The editor finishes only once publishing went through, so isFinishing is polled instead
        // of asserted at once.
        ChatScreens.await("the notice published", editor::isFinishing);

        chat.findViewById(R.id.iv_title_right2).performClick();
        // Each poll re-reads the latest popup and needs it to be showing with content exactly
        // equal to the published text.
        ChatScreens.await("the notice shown", () -> {
            PopupWindow p = popup();
            return p != null && p.isShowing() && "Training at 8".contentEquals(
                    ((TextView) p.getContentView().findViewById(R.id.dialog_content)).getText());
        });
    }

    /**
     * Returns the popup the application shadow recorded last, or null if none has been shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
