/*
 * Walks a member from the friend centre through the group list, group chat, group info, member
 * list and member search, then quits the group and checks both the server and the list. A second
 * test opens the group edit screen directly by group id. Each step taps a view and passes the
 * recorded intent to opened, which checks its target class, then builds that activity with setup
 * and visible. The group and its members are seeded through host.http.social before any screen
 * opens.
 */
package com.evmebex.android.regroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.friends.FansFollowTest;
import com.evmebex.android.friends.activity.FriendActivity;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.regroup.activity.GroupInfoActivity;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.android.regroup.activity.GroupMemberListActivity;
import com.evmebex.android.regroup.activity.ModifyGroupInfoActivity;
import com.evmebex.android.regroup.activity.SearchGroupMemberActivity;
import com.evmebex.base.config.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Members and quit: a member opens the group's info from its chat, sees the members (and
 * finds one by name), quits the group, and the group leaves the user's group list. The group's info
 * screen shows the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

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
    public void memberSeesMembersAndQuits() throws Exception {
        // Bob owns the group and Ann is added as a member, so Ann can quit while Bob stays in it.
        String bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        String group = host.http.social.seedGroup(bob, "Squad", null);
        host.http.social.seedMember(group, ann);
        // The pager is then moved to its first page, where the mTv_group entry is tapped.
        FriendActivity friends = FansFollowTest.openFriendCentre(host, ann, UserStore.getHxUserToken(), "0");
        ((ViewPager) friends.findViewById(R.id.friend_main_view_pager)).setCurrentItem(0);
        ProgramHost.idle(500);
        ChatScreens.tap(friends.findViewById(R.id.mTv_group));
        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class,
                opened(friends, GroupListActivity.class)).setup().visible().get();
        // Waits for the group name to appear before searching the window for it, because the list
        // fills in after the server answers.
        ProgramHost.awaitText(list, "Squad", 10_000);
        ChatScreens.tap(ChatScreens.find(list.getWindow().getDecorView(), "Squad"));
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class,
                opened(list, GroupChatActivity.class)).setup().visible().get();

        // The chat's right-hand title button opens the group info screen.
        chat.findViewById(R.id.iv_title_right).performClick();
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                opened(chat, GroupInfoActivity.class)).setup().visible().get();
        ProgramHost.awaitText(info, "Squad", 10_000);
        // Entries are found by their text, read from resources, instead of by view id.
        ChatScreens.tap(ChatScreens.find(info.getWindow().getDecorView(), info.getString(R.string.a_1271)));
        GroupMemberListActivity members = Robolectric.buildActivity(GroupMemberListActivity.class,
                opened(info, GroupMemberListActivity.class)).setup().visible().get();
        // Waits until Bob shows, then requires Ann in the same snapshot, so both the owner and the
        // member are listed.
        assertTrue(ProgramHost.awaitText(members, "Bob", 10_000).contains("Ann"));

        ChatScreens.tap(ChatScreens.find(members.getWindow().getDecorView(), members.getString(R.string.w3_social_search_member)));
        SearchGroupMemberActivity search = Robolectric.buildActivity(SearchGroupMemberActivity.class,
                opened(members, SearchGroupMemberActivity.class)).setup().visible().get();
        ((EditText) search.findViewById(R.id.query_edit)).setText("Bo");
        // The query Bo matches Bob, so Bob must show and Ann must not.
        search.findViewById(R.id.query_btn).performClick();
        ProgramHost.idle(300);
        assertTrue(ProgramHost.visibleTexts(search).contains("Bob"));
        assertFalse(ProgramHost.visibleTexts(search).contains("Ann"));

        // The quit button is on the info screen, which is still alive under the search screen. The
        // quit counts as done once that screen is finishing.
        info.findViewById(R.id.group_card_join).performClick();
        ChatScreens.await("the quit went through", info::isFinishing);
        // The server state is checked as well: only Ann has left, and the owner is still a member.
        assertFalse(host.http.social.isMember(group, ann));
        assertTrue(host.http.social.isMember(group, bob));
        // The list activity, which is never rebuilt, must drop the group on its own.
        ChatScreens.await("the group left the list", () -> !ProgramHost.visibleTexts(list).contains("Squad"));
    }

    @Test
    public void infoScreenShowsTheGroup() throws Exception {
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        String group = host.http.social.seedGroup(ann, "Squad", null);
        // The main screen is opened first. The edit screen is then built straight from an intent
        // that carries group_id.
        host.openMain();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ModifyGroupInfoActivity.class)
                .putExtra("group_id", group);
        ModifyGroupInfoActivity info = Robolectric.buildActivity(ModifyGroupInfoActivity.class, open).setup().visible().get();
        TextView title = info.findViewById(R.id.group_name);
        // contentEquals compares against whatever CharSequence the TextView holds, whatever its
        // class.
        ChatScreens.await("the group's title shown", () -> "Squad".contentEquals(title.getText()));
    }

    /** The screen the tap started, checked to be the expected one. */
    private static Intent opened(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("the tap opened no screen", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
