/*
 * Ties the whole greenDAO schema together. The static createTable builds every table by delegating
 * to each DAO's own createTable, and the constructor registers each DAO class with the base
 * master. newSession then hands the resulting configuration map to a GreenDaoSession over the same
 * database. The expected order is to create the tables for a new database, construct the master,
 * and then open sessions from it. A new entity needs a line in both lists, because a table created
 * here is reachable through a session only if its DAO class is also registered.
 */
package com.green.dao;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of schema version 8 (database table_evmebex.db, opened through LygOpenHelper): knows every
 * DAO of the schema, creates their tables and opens GreenDaoSessions on one database.
 */
public class TableCreatorDao extends AbstractDaoMaster {
    /**
     * Handed to AbstractDaoMaster together with the database in the constructor, so the master
     * records which schema layout its DAOs expect.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database tables using DAOs. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Tables are created one after another with no transaction here; with ifNotExists false,
        // the first table that already exists throws and the tables after it are not created.
        GameIconCheckUpdateEntityDao.createTable(db, ifNotExists);
        GameIconsStringDao.createTable(db, ifNotExists);
        GameIconEntityDao.createTable(db, ifNotExists);
        BlankEntityDao.createTable(db, ifNotExists);
        UserMarkInfoModelDao.createTable(db, ifNotExists);
        MessageGagEntityDao.createTable(db, ifNotExists);
        StrangerEntityDao.createTable(db, ifNotExists);
        ChatDraftEntityDao.createTable(db, ifNotExists);
        GameIconProfileQueryEntityDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        UserInfoModelDao.createTable(db, ifNotExists);
        UnreadMessagerEntityDao.createTable(db, ifNotExists);
        GameIconProfileBindListEntityDao.createTable(db, ifNotExists);
        GameIconFriendListEntityDao.createTable(db, ifNotExists);
        StringBlackUserGameIconDao.createTable(db, ifNotExists);
        StringStrangerGameIconDao.createTable(db, ifNotExists);
        JsonStrDao.createTable(db, ifNotExists);
        VipResourceDao.createTable(db, ifNotExists);
        NobilityTitleBeanDao.createTable(db, ifNotExists);
        NobilityPrivilegeBeanDao.createTable(db, ifNotExists);
        TagsDao.createTable(db, ifNotExists);
        TagWithStateDao.createTable(db, ifNotExists);
        BindRecordDao.createTable(db, ifNotExists);
        V2GameInfoEntityDao.createTable(db, ifNotExists);
        V2SplashConfigEntityDao.createTable(db, ifNotExists);
        FriendsEntityDao.createTable(db, ifNotExists);
        BannerEntityDao.createTable(db, ifNotExists);
        MenuEntityDao.createTable(db, ifNotExists);
        CourseHeaderInfoDao.createTable(db, ifNotExists);
        GameChatroomEntityDao.createTable(db, ifNotExists);
        RecUserEntityDao.createTable(db, ifNotExists);
        MixedFlowEntityDao.createTable(db, ifNotExists);
        GameAreaFlowReadDao.createTable(db, ifNotExists);
        DBGroupBeanDao.createTable(db, ifNotExists);
        DBGameNamesBeanDao.createTable(db, ifNotExists);
        DBGroupMembersRelBeanDao.createTable(db, ifNotExists);
        DBGameNameBeanDao.createTable(db, ifNotExists);
        DBGroupMemberBeanDao.createTable(db, ifNotExists);
        DBGroupInfoBeanDao.createTable(db, ifNotExists);
        DBGroupNoticeBeanDao.createTable(db, ifNotExists);
        ReBillingDetaiEntityDao.createTable(db, ifNotExists);
        GiftEntityDao.createTable(db, ifNotExists);
        HistoryDao.createTable(db, ifNotExists);
        SystemMessageDao.createTable(db, ifNotExists);
        PublicMessageDao.createTable(db, ifNotExists);
        PublicMemberDao.createTable(db, ifNotExists);
        DBRecommendDao.createTable(db, ifNotExists);
        MusicEntityDao.createTable(db, ifNotExists);
        LoginUserInfoModelDao.createTable(db, ifNotExists);
        RankGamesEntityDao.createTable(db, ifNotExists);
        GamDateTypeDao.createTable(db, ifNotExists);
        QuickMsgEntityDao.createTable(db, ifNotExists);
    }

    public TableCreatorDao(SQLiteDatabase db) {
        // Wraps the Android SQLiteDatabase in greenDAO's StandardDatabase and defers to the
        // Database constructor, so both entry points register the same DAOs.
        this(new StandardDatabase(db));
    }

    public TableCreatorDao(Database db) {
        // super must run first; each registerDaoClass call then builds a DaoConfig from the DAO
        // class, with its table name and Properties, into daoConfigMap, which newSession reuses.
        super(db, SCHEMA_VERSION);
        registerDaoClass(GameIconCheckUpdateEntityDao.class);
        registerDaoClass(GameIconsStringDao.class);
        registerDaoClass(GameIconEntityDao.class);
        registerDaoClass(BlankEntityDao.class);
        registerDaoClass(UserMarkInfoModelDao.class);
        registerDaoClass(MessageGagEntityDao.class);
        registerDaoClass(StrangerEntityDao.class);
        registerDaoClass(ChatDraftEntityDao.class);
        registerDaoClass(GameIconProfileQueryEntityDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(UserInfoModelDao.class);
        registerDaoClass(UnreadMessagerEntityDao.class);
        registerDaoClass(GameIconProfileBindListEntityDao.class);
        registerDaoClass(GameIconFriendListEntityDao.class);
        registerDaoClass(StringBlackUserGameIconDao.class);
        registerDaoClass(StringStrangerGameIconDao.class);
        registerDaoClass(JsonStrDao.class);
        registerDaoClass(VipResourceDao.class);
        registerDaoClass(NobilityTitleBeanDao.class);
        registerDaoClass(NobilityPrivilegeBeanDao.class);
        registerDaoClass(TagsDao.class);
        registerDaoClass(TagWithStateDao.class);
        registerDaoClass(BindRecordDao.class);
        registerDaoClass(V2GameInfoEntityDao.class);
        registerDaoClass(V2SplashConfigEntityDao.class);
        registerDaoClass(FriendsEntityDao.class);
        registerDaoClass(BannerEntityDao.class);
        registerDaoClass(MenuEntityDao.class);
        registerDaoClass(CourseHeaderInfoDao.class);
        registerDaoClass(GameChatroomEntityDao.class);
        registerDaoClass(RecUserEntityDao.class);
        registerDaoClass(MixedFlowEntityDao.class);
        registerDaoClass(GameAreaFlowReadDao.class);
        registerDaoClass(DBGroupBeanDao.class);
        registerDaoClass(DBGameNamesBeanDao.class);
        registerDaoClass(DBGroupMembersRelBeanDao.class);
        registerDaoClass(DBGameNameBeanDao.class);
        registerDaoClass(DBGroupMemberBeanDao.class);
        registerDaoClass(DBGroupInfoBeanDao.class);
        registerDaoClass(DBGroupNoticeBeanDao.class);
        registerDaoClass(ReBillingDetaiEntityDao.class);
        registerDaoClass(GiftEntityDao.class);
        registerDaoClass(HistoryDao.class);
        registerDaoClass(SystemMessageDao.class);
        registerDaoClass(PublicMessageDao.class);
        registerDaoClass(PublicMemberDao.class);
        registerDaoClass(DBRecommendDao.class);
        registerDaoClass(MusicEntityDao.class);
        registerDaoClass(LoginUserInfoModelDao.class);
        registerDaoClass(RankGamesEntityDao.class);
        registerDaoClass(GamDateTypeDao.class);
        registerDaoClass(QuickMsgEntityDao.class);
    }

    public GreenDaoSession newSession() {
        // Uses the Session identity scope: within one session, loading the same key again returns
        // the same cached entity object.
        return new GreenDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public GreenDaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to get a fresh object
        // on every load with no caching.
        return new GreenDaoSession(db, type, daoConfigMap);
    }
}
