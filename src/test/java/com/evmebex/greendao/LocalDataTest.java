/*
 * Writes rows through the app's greenDAO helpers and reads them back: friends, system messages,
 * groups with members, and recommendations with their game names. Setup installs a proxy IApp that
 * reports user "7" and the Robolectric application, clears DatabaseManager's static master and
 * session by reflection, and gives it a new LygOpenHelper. Each test saves, then calls
 * forgetSession so the reads that follow hit the database instead of entities cached in the
 * session, then checks what comes back.
 */
package com.evmebex.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.greendao.LygOpenHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.IApp;
import com.evmebex.android.news.RecommendDbHelper;
import com.evmebex.android.news.bean.DBRecommend;
import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.dao.SystemMessageManager;
import com.evmebex.greendao.dao2.GroupDbHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rows written and read back through the app's greenDAO managers on table_evmebex.db. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Before
    public void openDatabaseAsUser7() throws Exception {
        // Only getAppContext and getUserId get real answers; boolean methods return false, long
        // methods 0L and every other method null.
        IApp app = (IApp) Proxy.newProxyInstance(IApp.class.getClassLoader(), new Class[]{IApp.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getAppContext")) return RuntimeEnvironment.getApplication();
                    if (method.getName().equals("getUserId")) return "7";
                    if (method.getReturnType() == boolean.class) return false;
                    if (method.getReturnType() == long.class) return 0L;
                    return null;
                });
        AppMaster.getInstance().setApp(app);
        // The stored user id matches the proxy's "7", the user whose rows the tests write.
        UserStore.setHxUserId("7");
        // Each test has a fresh database file: drop the master and session a previous test opened.
        reset("daoMaster");
        reset("daoSession");
        // A new helper on a fresh database; the cleared master and session are made again from it.
        DatabaseManager.getInstance().setHelper(new LygOpenHelper(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void friendIsSavedFoundAndDeletedForTheSignedInUser() {
        // No constructor argument is "Z", so the name_cn checked below is derived by the DAO.
        FriendsEntity friend = new FriendsEntity("42_7", "42", null, "Ace", 1, "a.png", "1042", null, null, "9", null, "7");
        friend.setUsername("张三");
        assertTrue(DaoFactory.getFriendsDao().save(friend));
        // Without this the read below could come back as the same cached object and prove nothing
        // about the database.
        forgetSession();

        FriendsEntity stored = DaoFactory.getFriendsDao().findByUserId("42");
        assertEquals("张三", stored.getUsername());
        // name_cn comes back as "Z" though it was never set.
        assertEquals("Z", stored.getName_cn());
        assertEquals("Ace", stored.getAlias());
        assertEquals(1, DaoFactory.getFriendsDao().loadAll().size());

        // After the delete both exists and findByUserId see no row for user 42.
        DaoFactory.getFriendsDao().deleteByUserId("42");
        assertFalse(DaoFactory.getFriendsDao().exists("42"));
        assertNull(DaoFactory.getFriendsDao().findByUserId("42"));
    }

    @Test
    public void systemMessageIsStoredThenUpdated() {
        SystemMessage message = new SystemMessage();
        message.setKey("1001");
        message.setUser_id("7");
        message.setType(2000);
        message.setReceiveTime(5L);
        message.setExtStr("{\"user_id\":\"42\"}");
        // MODE_SAVE writes the first row for key 1001 of user 7.
        assertTrue(DaoFactory.getSystemMessageDao().saveMessage(message, SystemMessageManager.MODE_SAVE));

        message.setType(2001);
        message.setIsReaded(true);
        // MODE_UPDATE with the same key changes that row: the load below finds one row, not two.
        assertTrue(DaoFactory.getSystemMessageDao().saveMessage(message, SystemMessageManager.MODE_UPDATE));
        forgetSession();

        List<SystemMessage> stored = DaoFactory.getSystemMessageDao().loadAll();
        assertEquals(1, stored.size());
        // The composite id joins user id and key: "7" and "1001" give "7_1001".
        assertEquals("7_1001", stored.get(0).getCompositeId());
        assertEquals(2001, stored.get(0).getType());
        assertTrue(stored.get(0).getIsReaded());
        // The JSON extra text round-trips unchanged through the update.
        assertEquals("{\"user_id\":\"42\"}", stored.get(0).getExtStr());
    }

    @Test
    public void groupIsStoredWithItsMembers() {
        DBGroupBean group = new DBGroupBean();
        group.setGroup_id("900");
        group.setUser_id("7");
        group.setGouhao("5001");
        group.setTitle("Night raid");
        group.setMember_num(2);
        assertTrue(GroupDbHelper.saveGroup(group));
        assertTrue(GroupDbHelper.saveMember(member("7", "Owner", 2)));
        assertTrue(GroupDbHelper.saveMember(member("8", "Bea", 0)));
        // A second save of user 8 in group 900 replaces the first, so the list has two members and
        // the later name "Bea B.".
        assertTrue(GroupDbHelper.saveMember(member("8", "Bea B.", 0)));
        forgetSession();

        assertEquals("Night raid", GroupDbHelper.getGroup("900").getTitle());
        List<DBGroupMemberBean> members = GroupDbHelper.listMembersByGroup("900");
        assertEquals(2, members.size());
        assertEquals("Owner", members.get(0).getUsername());
        assertEquals("Bea B.", members.get(1).getUsername());
        // The game id list round-trips through the member row.
        assertEquals(Collections.singletonList("t1"), members.get(1).getGame_ids());
        List<String> ids = GroupDbHelper.getMemberIds("900");
        // Sorted because the order getMemberIds returns is not what is checked.
        Collections.sort(ids);
        assertEquals(Arrays.asList("7", "8"), ids);
    }

    @Test
    public void recommendationIsStoredWithItsTimeAndGameName() {
        DBGameNameBean game = new DBGameNameBean();
        game.setGame_id("11");
        game.setGame_type(1L);
        game.setGame_name("王者荣耀");
        assertTrue(GroupDbHelper.saveGameName(game));
        DBRecommend group = new DBRecommend();
        group.setType(2);
        group.setGroup_id("900");
        group.setGame_id("11");
        // The recommendation carries only game id 11; its game name is read from the row saved
        // above.
        assertTrue(RecommendDbHelper.save(group));
        forgetSession();

        DBRecommend stored = RecommendDbHelper.findRecommend("900", 2);
        assertEquals("王者荣耀", stored.getGame_name());
        // The time was never set here, so a positive value was filled in on save.
        assertTrue(stored.getTime() > 0);
    }

    /** Reads below then come from the database, not from the identity scope of the session. */
    private static void forgetSession() {
        try {
            reset("daoSession");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets a static field of DatabaseManager to null by name; a renamed field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private static void reset(String staticField) throws Exception {
        Field field = DatabaseManager.class.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Every member is put in group 900 with the same one-item game id list, the list the group
     * test checks.
     */
    private static DBGroupMemberBean member(String userId, String name, int role) {
        DBGroupMemberBean member = new DBGroupMemberBean();
        member.setGroup_id("900");
        member.setUser_id(userId);
        member.setUsername(name);
        member.setRole(role);
        member.setGame_ids(Collections.singletonList("t1"));
        return member;
    }
}
