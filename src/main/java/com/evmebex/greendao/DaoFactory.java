package com.evmebex.greendao;

import com.evmebex.greendao.dao.BlankEntityManager;
import com.evmebex.greendao.dao.ChatDraftManager;
import com.evmebex.greendao.dao.DBGameNameDao;
import com.evmebex.greendao.dao.DBGroupDao;
import com.evmebex.greendao.dao.DBGroupInfoDao;
import com.evmebex.greendao.dao.DBGroupMemberDao;
import com.evmebex.greendao.dao.DBGroupMembersRelDao;
import com.evmebex.greendao.dao.DBGroupNoticeDao;
import com.evmebex.greendao.dao.FriendsManager;
import com.evmebex.greendao.dao.GameIconCheckUpdateManager;
import com.evmebex.greendao.dao.GameIconFriendListManager;
import com.evmebex.greendao.dao.GameIconManager;
import com.evmebex.greendao.dao.GameIconProfileBindListDao;
import com.evmebex.greendao.dao.GameIconProfileQueryDao;
import com.evmebex.greendao.dao.GiftDao;
import com.evmebex.greendao.dao.LoginUserInfoDao;
import com.evmebex.greendao.dao.MessageGagDao;
import com.evmebex.greendao.dao.MysteryBoxManager;
import com.evmebex.greendao.dao.PublicMemberDao2;
import com.evmebex.greendao.dao.PublicMessageDao2;
import com.evmebex.greendao.dao.ReBillingDetailDao;
import com.evmebex.greendao.dao.SplashConfigManager;
import com.evmebex.greendao.dao.StrangerDao;
import com.evmebex.greendao.dao.SystemMessageManager;
import com.evmebex.greendao.dao.TagWithStateManager;
import com.evmebex.greendao.dao.TagsManager;
import com.evmebex.greendao.dao.UnreadMessagerManager;
import com.evmebex.greendao.dao.UserInfoBeanManager;
import com.evmebex.greendao.dao.UserInfoModelManager;
import com.evmebex.greendao.dao.UserMarkInfoManager;

/**
 * Each getter lazily creates one shared manager and returns the same instance afterwards. The
 * getters are not synchronized, so concurrent first calls may create more than one instance, and
 * the last one assigned wins.
 */
public class DaoFactory {
    private static BlankEntityManager dao01 = null;
    private static UserInfoBeanManager dao02 = null;
    private static UserInfoModelManager dao03 = null;
    private static FriendsManager dao04 = null;
    private static UserMarkInfoManager dao05 = null;
    private static SplashConfigManager dao06 = null;
    private static GameIconCheckUpdateManager dao07 = null;
    private static GameIconManager dao08= null;
    private static GameIconFriendListManager dao09 = null;
    private static GameIconProfileBindListDao dao10 = null;
    private static GameIconProfileQueryDao dao11 = null;
    private static DBGameNameDao dao12 = null;
    private static GiftDao dao13 = null;
    private static DBGroupInfoDao dao14 = null;
    private static DBGroupDao dao15 = null;
    private static DBGroupMemberDao dao16 = null;
    private static DBGroupMembersRelDao dao17 = null;
    private static DBGroupNoticeDao dao18 = null;
    private static LoginUserInfoDao dao19 = null;
    private static MessageGagDao dao20 = null;
    private static PublicMemberDao2 dao21 = null;
    private static PublicMessageDao2 dao22 = null;
    private static ReBillingDetailDao dao23 = null;
    private static StrangerDao dao24 = null;
    private static SystemMessageManager dao25 = null;
    private static TagsManager dao26 = null;
    private static TagWithStateManager dao27 = null;
    private static UnreadMessagerManager dao28 = null;
    private static ChatDraftManager dao29 = null;
    public static ChatDraftManager getDao29() {
        if (null == dao29) {
            dao29 = new ChatDraftManager();
        }
        return dao29;
    }
    public static UnreadMessagerManager getDao28() {
        if (null == dao28) {
            dao28 = new UnreadMessagerManager();
        }
        return dao28;
    }
    public static TagWithStateManager getDao27() {
        if (null == dao27) {
            dao27 = new TagWithStateManager();
        }
        return dao27;
    }
    public static TagsManager getDao26() {
        if (null == dao26) {
            dao26 = new TagsManager();
        }
        return dao26;
    }
    public static SplashConfigManager getDao06() {
        if (null == dao06) {
            dao06 = new SplashConfigManager();
        }
        return dao06;
    }
    public static UserMarkInfoManager getDao05() {
        if (null == dao05) {
            dao05 = new UserMarkInfoManager();
        }
        return dao05;
    }
    public static FriendsManager getDao04() {
        if (null == dao04) {
            dao04 = new FriendsManager();
        }
        return dao04;
    }
    public static UserInfoModelManager getDao03() {
        if (null == dao03) {
            dao03 = new UserInfoModelManager();
        }
        return dao03;
    }
    public static UserInfoBeanManager getDao02() {
        if (null == dao02) {
            dao02 = new UserInfoBeanManager();
        }
        return dao02;
    }
    public static BlankEntityManager getDao01() {
        if (null == dao01) {
            dao01 = new BlankEntityManager();
        }
        return dao01;
    }
    public static GameIconCheckUpdateManager getDao07() {
        if (null == dao07) {
            dao07 = new GameIconCheckUpdateManager();
        }
        return dao07;
    }
    public static GameIconManager getDao08() {
        if (null == dao08) {
            dao08 = new GameIconManager();
        }
        return dao08;
    }
    public static GameIconFriendListManager getDao09() {
        if (null == dao09){
            dao09 = new GameIconFriendListManager();
        }
        return dao09;
    }
    public static GameIconProfileBindListDao getDao10() {
        if (null == dao10){
            dao10 = new GameIconProfileBindListDao();
        }
        return dao10;
    }
    public static GameIconProfileQueryDao getDao11() {
        if (null == dao11){
            dao11 = new GameIconProfileQueryDao();
        }
        return dao11;
    }
    public static DBGameNameDao getDao12() {
        if (null == dao12){
            dao12 = new DBGameNameDao();
        }
        return dao12;
    }
    public static GiftDao getDao13() {
        if (null == dao13){
            dao13 = new GiftDao();
        }
        return dao13;
    }
    public static DBGroupInfoDao getDao14() {
        if (null == dao14){
            dao14 = new DBGroupInfoDao();
        }
        return dao14;
    }
    public static DBGroupDao getDao15() {
        if (null == dao15){
            dao15 = new DBGroupDao();
        }
        return dao15;
    }
    public static DBGroupMemberDao getDao16() {
        if (null == dao16){
            dao16 = new DBGroupMemberDao();
        }
        return dao16;
    }
    public static DBGroupMembersRelDao getDao17() {
        if (null == dao17){
            dao17 = new DBGroupMembersRelDao();
        }
        return dao17;
    }
    public static DBGroupNoticeDao getDao18() {
        if (null == dao18){
            dao18 = new DBGroupNoticeDao();
        }
        return dao18;
    }
    public static LoginUserInfoDao getDao19() {
        if (null == dao19){
            dao19 = new LoginUserInfoDao();
        }
        return dao19;
    }
    public static MessageGagDao getDao20() {
        if (null == dao20){
            dao20 = new MessageGagDao();
        }
        return dao20;
    }
    public static PublicMemberDao2 getDao21() {
        if (null == dao21){
            dao21 = new PublicMemberDao2();
        }
        return dao21;
    }
    public static PublicMessageDao2 getDao22() {
        if (null == dao22){
            dao22 = new PublicMessageDao2();
        }
        return dao22;
    }
    public static ReBillingDetailDao getDao23() {
        if (null == dao23){
            dao23 = new ReBillingDetailDao();
        }
        return dao23;
    }
    public static StrangerDao getDao24() {
        if (null == dao24){
            dao24 = new StrangerDao();
        }
        return dao24;
    }
    public static SystemMessageManager getDao25() {
        if (null == dao25){
            dao25 = new SystemMessageManager();
        }
        return dao25;
    }

    /*
     * Names the callers use for the managers above; each returns the same shared instance.
     */
    public static MysteryBoxManager getMysteryBox() {
        return MysteryBoxManager.getInstance();
    }

    public static StrangerDao getStrangerDao() {
        return getDao24();
    }
    public static FriendsManager getFriendsDao() {
        return getDao04();
    }
    public static FriendsManager getFriendDao() {
        return getDao04();
    }
    public static FriendsManager getFriendHelper() {
        return getDao04();
    }
    public static SystemMessageManager getSystemMessageDao() {
        return getDao25();
    }
    public static GiftDao getGiftDao() {
        return getDao13();
    }
    public static UserInfoModelManager getUserInfoDao() {
        return getDao03();
    }
    public static PublicMessageDao2 getPublicMessageDao() {
        return getDao22();
    }
    public static PublicMessageDao2 getPublicMsgDao() {
        return getDao22();
    }
    public static PublicMemberDao2 getPublicMemberDao() {
        return getDao21();
    }
    public static ChatDraftManager getDraftDao() {
        return getDao29();
    }
    public static UnreadMessagerManager getUnreadDao() {
        return getDao28();
    }
    public static UnreadMessagerManager getConversationDao() {
        return getDao28();
    }
    public static BlankEntityManager getBlankDao() {
        return getDao01();
    }
    public static BlankEntityManager getBlackListDao() {
        return getDao01();
    }
    public static ReBillingDetailDao getBillDao() {
        return getDao23();
    }
    public static ReBillingDetailDao getReBillingDetailDao() {
        return getDao23();
    }
    public static MessageGagDao getMessageGagDao() {
        return getDao20();
    }
    public static TagWithStateManager getTagDao() {
        return getDao27();
    }
    public static TagWithStateManager getRecentTagDao() {
        return getDao27();
    }
    public static TagWithStateManager getRecentTagHelper() {
        return getDao27();
    }
    public static DBGroupDao getGroupHelper() {
        return getDao15();
    }
    public static DBGroupInfoDao getGroupInfoHelper() {
        return getDao14();
    }
    public static DBGroupMemberDao getGroupMemberHelper() {
        return getDao16();
    }
    public static DBGroupMembersRelDao getGroupMembersRelHelper() {
        return getDao17();
    }
    public static DBGroupNoticeDao getGroupNoticeHelper() {
        return getDao18();
    }
    public static DBGroupNoticeDao getGroupNoticeDao() {
        return getDao18();
    }
    public static DBGameNameDao getGameNameHelper() {
        return getDao12();
    }
}
