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
 * Hands out one shared instance of each database manager class, creating it on first request and
 * keeping it in a static field for the rest of the process. The getters in the first group own the
 * fields. The getters after them are aliases that call a first-group getter, so every name for a
 * manager yields the same object. getMysteryBox differs, since MysteryBoxManager supplies its
 * instance through its own getInstance rather than through a field here.
 */
public class DaoFactory {
    /**
     * Every field starts null and is assigned only by its getter below. Nothing here resets a
     * field, so the first instance built stays for the whole process.
     */
    private static BlankEntityManager blankEntityManager = null;
    private static UserInfoBeanManager userInfoBeanManager = null;
    private static UserInfoModelManager userInfoModelManager = null;
    private static FriendsManager friendsManager = null;
    private static UserMarkInfoManager userMarkInfoManager = null;
    private static SplashConfigManager splashConfigManager = null;
    private static GameIconCheckUpdateManager gameIconCheckUpdateManager = null;
    private static GameIconManager gameIconManager= null;
    private static GameIconFriendListManager gameIconFriendListManager = null;
    private static GameIconProfileBindListDao gameIconProfileBindListDao = null;
    private static GameIconProfileQueryDao gameIconProfileQueryDao = null;
    private static DBGameNameDao dbGameNameDao = null;
    private static GiftDao giftDao = null;
    private static DBGroupInfoDao dbGroupInfoDao = null;
    private static DBGroupDao dbGroupDao = null;
    private static DBGroupMemberDao dbGroupMemberDao = null;
    private static DBGroupMembersRelDao dbGroupMembersRelDao = null;
    private static DBGroupNoticeDao dbGroupNoticeDao = null;
    private static LoginUserInfoDao loginUserInfoDao = null;
    private static MessageGagDao messageGagDao = null;
    /**
     * Holds a PublicMemberDao2 and is reached through getPublicMemberDao.
     */
    private static PublicMemberDao2 publicMemberDao = null;
    private static PublicMessageDao2 publicMessageDao = null;
    private static ReBillingDetailDao reBillingDetailDao = null;
    private static StrangerDao strangerDao = null;
    private static SystemMessageManager systemMessageManager = null;
    private static TagsManager tagsManager = null;
    private static TagWithStateManager tagWithStateManager = null;
    private static UnreadMessagerManager unreadMessagerManager = null;
    private static ChatDraftManager chatDraftManager = null;
    /**
     * Created on the first call and returned on every later one; getDraftDao returns this same
     * object.
     */
    public static ChatDraftManager getChatDraftManager() {
        if (null == chatDraftManager) {
            chatDraftManager = new ChatDraftManager();
        }
        return chatDraftManager;
    }
    /**
     * getUnreadDao and getConversationDao both return this same object.
     */
    public static UnreadMessagerManager getUnreadMessagerManager() {
        if (null == unreadMessagerManager) {
            unreadMessagerManager = new UnreadMessagerManager();
        }
        return unreadMessagerManager;
    }
    /**
     * getTagDao, getRecentTagDao and getRecentTagHelper all return this same object.
     */
    public static TagWithStateManager getTagWithStateManager() {
        if (null == tagWithStateManager) {
            tagWithStateManager = new TagWithStateManager();
        }
        return tagWithStateManager;
    }
    /**
     * A separate manager from TagWithStateManager; none of the tag aliases below returns it.
     */
    public static TagsManager getTagsManager() {
        if (null == tagsManager) {
            tagsManager = new TagsManager();
        }
        return tagsManager;
    }
    /**
     * No alias below, so callers reach it only by this name.
     */
    public static SplashConfigManager getSplashConfigManager() {
        if (null == splashConfigManager) {
            splashConfigManager = new SplashConfigManager();
        }
        return splashConfigManager;
    }
    /**
     * No alias below; only this name returns it.
     */
    public static UserMarkInfoManager getUserMarkInfoManager() {
        if (null == userMarkInfoManager) {
            userMarkInfoManager = new UserMarkInfoManager();
        }
        return userMarkInfoManager;
    }
    /**
     * getFriendsDao, getFriendDao and getFriendHelper all return this same object.
     */
    public static FriendsManager getFriendsManager() {
        if (null == friendsManager) {
            friendsManager = new FriendsManager();
        }
        return friendsManager;
    }
    /**
     * Also returned by getUserInfoDao.
     */
    public static UserInfoModelManager getUserInfoModelManager() {
        if (null == userInfoModelManager) {
            userInfoModelManager = new UserInfoModelManager();
        }
        return userInfoModelManager;
    }
    /**
     * A separate manager from UserInfoModelManager; getUserInfoDao does not return this one.
     */
    public static UserInfoBeanManager getUserInfoBeanManager() {
        if (null == userInfoBeanManager) {
            userInfoBeanManager = new UserInfoBeanManager();
        }
        return userInfoBeanManager;
    }
    /**
     * getBlankDao and getBlackListDao both return this same object.
     */
    public static BlankEntityManager getBlankEntityManager() {
        if (null == blankEntityManager) {
            blankEntityManager = new BlankEntityManager();
        }
        return blankEntityManager;
    }
    /**
     * This getter and the game icon getters that follow have no alias, so each name returns its
     * own object.
     */
    public static GameIconCheckUpdateManager getGameIconCheckUpdateManager() {
        if (null == gameIconCheckUpdateManager) {
            gameIconCheckUpdateManager = new GameIconCheckUpdateManager();
        }
        return gameIconCheckUpdateManager;
    }
    public static GameIconManager getGameIconManager() {
        if (null == gameIconManager) {
            gameIconManager = new GameIconManager();
        }
        return gameIconManager;
    }
    public static GameIconFriendListManager getGameIconFriendListManager() {
        if (null == gameIconFriendListManager){
            gameIconFriendListManager = new GameIconFriendListManager();
        }
        return gameIconFriendListManager;
    }
    public static GameIconProfileBindListDao getGameIconProfileBindListDao() {
        if (null == gameIconProfileBindListDao){
            gameIconProfileBindListDao = new GameIconProfileBindListDao();
        }
        return gameIconProfileBindListDao;
    }
    public static GameIconProfileQueryDao getGameIconProfileQueryDao() {
        if (null == gameIconProfileQueryDao){
            gameIconProfileQueryDao = new GameIconProfileQueryDao();
        }
        return gameIconProfileQueryDao;
    }
    /**
     * getGameNameHelper returns this same object.
     */
    public static DBGameNameDao getDBGameNameDao() {
        if (null == dbGameNameDao){
            dbGameNameDao = new DBGameNameDao();
        }
        return dbGameNameDao;
    }
    /**
     * No alias below.
     */
    public static GiftDao getGiftDao() {
        if (null == giftDao){
            giftDao = new GiftDao();
        }
        return giftDao;
    }
    /**
     * getGroupInfoHelper returns this same object.
     */
    public static DBGroupInfoDao getDBGroupInfoDao() {
        if (null == dbGroupInfoDao){
            dbGroupInfoDao = new DBGroupInfoDao();
        }
        return dbGroupInfoDao;
    }
    /**
     * getGroupHelper returns this same object; DBGroupInfoDao is a different manager with its own
     * field.
     */
    public static DBGroupDao getDBGroupDao() {
        if (null == dbGroupDao){
            dbGroupDao = new DBGroupDao();
        }
        return dbGroupDao;
    }
    /**
     * getGroupMemberHelper returns this same object.
     */
    public static DBGroupMemberDao getDBGroupMemberDao() {
        if (null == dbGroupMemberDao){
            dbGroupMemberDao = new DBGroupMemberDao();
        }
        return dbGroupMemberDao;
    }
    /**
     * getGroupMembersRelHelper returns this same object.
     */
    public static DBGroupMembersRelDao getDBGroupMembersRelDao() {
        if (null == dbGroupMembersRelDao){
            dbGroupMembersRelDao = new DBGroupMembersRelDao();
        }
        return dbGroupMembersRelDao;
    }
    /**
     * getGroupNoticeHelper and getGroupNoticeDao both return this same object.
     */
    public static DBGroupNoticeDao getDBGroupNoticeDao() {
        if (null == dbGroupNoticeDao){
            dbGroupNoticeDao = new DBGroupNoticeDao();
        }
        return dbGroupNoticeDao;
    }
    /**
     * No alias below.
     */
    public static LoginUserInfoDao getLoginUserInfoDao() {
        if (null == loginUserInfoDao){
            loginUserInfoDao = new LoginUserInfoDao();
        }
        return loginUserInfoDao;
    }
    public static MessageGagDao getMessageGagDao() {
        if (null == messageGagDao){
            messageGagDao = new MessageGagDao();
        }
        return messageGagDao;
    }
    /**
     * No alias below; getPublicMsgDao returns the message manager, not this one.
     */
    public static PublicMemberDao2 getPublicMemberDao() {
        if (null == publicMemberDao){
            publicMemberDao = new PublicMemberDao2();
        }
        return publicMemberDao;
    }
    /**
     * getPublicMsgDao returns this same object.
     */
    public static PublicMessageDao2 getPublicMessageDao() {
        if (null == publicMessageDao){
            publicMessageDao = new PublicMessageDao2();
        }
        return publicMessageDao;
    }
    /**
     * getBillDao returns this same object.
     */
    public static ReBillingDetailDao getReBillingDetailDao() {
        if (null == reBillingDetailDao){
            reBillingDetailDao = new ReBillingDetailDao();
        }
        return reBillingDetailDao;
    }
    /**
     * No alias below.
     */
    public static StrangerDao getStrangerDao() {
        if (null == strangerDao){
            strangerDao = new StrangerDao();
        }
        return strangerDao;
    }
    /**
     * getSystemMessageDao returns this same object.
     */
    public static SystemMessageManager getSystemMessageManager() {
        if (null == systemMessageManager){
            systemMessageManager = new SystemMessageManager();
        }
        return systemMessageManager;
    }

    /*
     * Names the callers use for the managers above; each returns the same shared instance.
     */
    public static MysteryBoxManager getMysteryBox() {
        // No field here holds this manager; which instance comes back is decided by
        // MysteryBoxManager.getInstance.
        return MysteryBoxManager.getInstance();
    }

    /**
     * This getter, getFriendDao and getFriendHelper all defer to getFriendsManager and so share
     * one object.
     */
    public static FriendsManager getFriendsDao() {
        return getFriendsManager();
    }
    public static FriendsManager getFriendDao() {
        return getFriendsManager();
    }
    public static FriendsManager getFriendHelper() {
        return getFriendsManager();
    }
    public static SystemMessageManager getSystemMessageDao() {
        return getSystemMessageManager();
    }
    /**
     * Returns UserInfoModelManager, not UserInfoBeanManager.
     */
    public static UserInfoModelManager getUserInfoDao() {
        return getUserInfoModelManager();
    }
    /**
     * Returns the shared PublicMessageDao2 instance.
     */
    public static PublicMessageDao2 getPublicMsgDao() {
        return getPublicMessageDao();
    }
    public static ChatDraftManager getDraftDao() {
        return getChatDraftManager();
    }
    public static UnreadMessagerManager getUnreadDao() {
        return getUnreadMessagerManager();
    }
    /**
     * Returns the same UnreadMessagerManager instance as getUnreadDao, under a different name.
     */
    public static UnreadMessagerManager getConversationDao() {
        return getUnreadMessagerManager();
    }
    public static BlankEntityManager getBlankDao() {
        return getBlankEntityManager();
    }
    /**
     * Returns the same BlankEntityManager instance as getBlankDao.
     */
    public static BlankEntityManager getBlackListDao() {
        return getBlankEntityManager();
    }
    public static ReBillingDetailDao getBillDao() {
        return getReBillingDetailDao();
    }
    /**
     * Returns TagWithStateManager; no alias in this group reaches TagsManager.
     */
    public static TagWithStateManager getTagDao() {
        return getTagWithStateManager();
    }
    public static TagWithStateManager getRecentTagDao() {
        return getTagWithStateManager();
    }
    public static TagWithStateManager getRecentTagHelper() {
        return getTagWithStateManager();
    }
    /**
     * Returns DBGroupDao, not DBGroupInfoDao, which getGroupInfoHelper returns.
     */
    public static DBGroupDao getGroupHelper() {
        return getDBGroupDao();
    }
    public static DBGroupInfoDao getGroupInfoHelper() {
        return getDBGroupInfoDao();
    }
    public static DBGroupMemberDao getGroupMemberHelper() {
        return getDBGroupMemberDao();
    }
    public static DBGroupMembersRelDao getGroupMembersRelHelper() {
        return getDBGroupMembersRelDao();
    }
    public static DBGroupNoticeDao getGroupNoticeHelper() {
        return getDBGroupNoticeDao();
    }
    /**
     * Returns the same instance as getGroupNoticeHelper.
     */
    public static DBGroupNoticeDao getGroupNoticeDao() {
        return getDBGroupNoticeDao();
    }
    /**
     * Returns the DBGameNameDao instance shared with getDBGameNameDao.
     */
    public static DBGameNameDao getGameNameHelper() {
        return getDBGameNameDao();
    }
}
