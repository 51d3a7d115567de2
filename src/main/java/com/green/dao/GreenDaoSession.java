/*
 * Builds one database session that owns a data-access object for each persisted entity type and
 * hands those objects out to the rest of the app. The constructor runs in three fixed passes.
 * First it copies each DAO's configuration from the supplied map and gives the copy an identity
 * scope. Then it creates each DAO from that copy and this session. Last it registers each DAO
 * under its entity class, so the inherited generic calls can find it by type. The getters return
 * the instances made in the constructor for as long as the session lives.
 */
package com.green.dao;

import com.evmebex.android.chatroom.MusicEntity;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.commondb.JsonStr;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.core.parse.entity.base.BindRecord;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.core.parse.entity.base.Tags;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.gamearea.entity.BannerEntity;
import com.evmebex.android.gamearea.entity.CourseHeaderInfo;
import com.evmebex.android.gamearea.entity.GameAreaFlowRead;
import com.evmebex.android.gamearea.entity.GameChatroomEntity;
import com.evmebex.android.gamearea.entity.MenuEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.entity.RecUserEntity;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.me.bean.LoginUserInfoModel;
import com.evmebex.android.news.bean.DBRecommend;
import com.evmebex.android.news.entity.PublicMember;
import com.evmebex.android.news.entity.PublicMessage;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;
import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;
import com.evmebex.android.regroup.bean.dbbean.DBGameNamesBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMembersRelBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.replay.entity.GamDateType;
import com.evmebex.android.replay.entity.QuickMsgEntity;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.search.entity.History;
import com.evmebex.android.vip.NobilityPrivilegeBean;
import com.evmebex.android.vip.NobilityTitleBean;
import com.evmebex.android.vip.VipResource;
import com.evmebex.greendao.model.BlankEntity;
import com.evmebex.greendao.model.ChatDraftEntity;
import com.evmebex.greendao.model.GameIconCheckUpdateEntity;
import com.evmebex.greendao.model.GameIconEntity;
import com.evmebex.greendao.model.GameIconFriendListEntity;
import com.evmebex.greendao.model.GameIconProfileBindListEntity;
import com.evmebex.greendao.model.GameIconProfileQueryEntity;
import com.evmebex.greendao.model.GameIconsString;
import com.evmebex.greendao.model.MessageGagEntity;
import com.evmebex.greendao.model.StrangerEntity;
import com.evmebex.greendao.model.UnreadMessagerEntity;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.greendao.model.UserInfoModel;
import com.evmebex.greendao.model.UserMarkInfoModel;
import com.evmebex.greendao.model.val.StringBlackUserGameIcon;
import com.evmebex.greendao.model.val.StringStrangerGameIcon;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends greenDAO's AbstractDaoSession, which routes entity-typed calls such as insert, update,
 * delete and load to a DAO by looking up the map that registerDao fills. Each new instance clones
 * every config again, so it starts with empty identity scopes and shares no cached entity objects
 * with any other session built from the same map.
 */
public class GreenDaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the template configurations held in the constructor's map. Each
     * carries the table metadata and the identity scope that the matching DAO below reads when it
     * is built. They are assigned once in the constructor and read only there.
     */
    private final DaoConfig gameIconCheckUpdateEntityConfig;
    private final DaoConfig gameIconsStringConfig;
    private final DaoConfig gameIconEntityConfig;
    private final DaoConfig blankEntityConfig;
    private final DaoConfig userMarkInfoModelConfig;
    private final DaoConfig messageGagEntityConfig;
    private final DaoConfig strangerEntityConfig;
    private final DaoConfig chatDraftEntityConfig;
    private final DaoConfig gameIconProfileQueryEntityConfig;
    private final DaoConfig userInfoBeanConfig;
    private final DaoConfig userInfoModelConfig;
    private final DaoConfig unreadMessagerEntityConfig;
    private final DaoConfig gameIconProfileBindListEntityConfig;
    private final DaoConfig gameIconFriendListEntityConfig;
    private final DaoConfig stringBlackUserGameIconConfig;
    private final DaoConfig stringStrangerGameIconConfig;
    private final DaoConfig jsonStrConfig;
    private final DaoConfig vipResourceConfig;
    private final DaoConfig nobilityTitleBeanConfig;
    private final DaoConfig nobilityPrivilegeBeanConfig;
    private final DaoConfig tagsConfig;
    private final DaoConfig tagWithStateConfig;
    private final DaoConfig bindRecordConfig;
    private final DaoConfig v2GameInfoEntityConfig;
    private final DaoConfig v2SplashConfigEntityConfig;
    private final DaoConfig friendsEntityConfig;
    private final DaoConfig bannerEntityConfig;
    private final DaoConfig menuEntityConfig;
    private final DaoConfig courseHeaderInfoConfig;
    private final DaoConfig gameChatroomEntityConfig;
    private final DaoConfig recUserEntityConfig;
    private final DaoConfig mixedFlowEntityConfig;
    private final DaoConfig gameAreaFlowReadConfig;
    /**
     * The group-related configs are cloned and scoped one by one like the rest. Each has its own
     * identity scope, so clearing or filling the cache of one group entity leaves the others
     * untouched.
     */
    private final DaoConfig dbGroupBeanConfig;
    private final DaoConfig dbGameNamesBeanConfig;
    private final DaoConfig dbGroupMembersRelBeanConfig;
    private final DaoConfig dbGameNameBeanConfig;
    private final DaoConfig dbGroupMemberBeanConfig;
    private final DaoConfig dbGroupInfoBeanConfig;
    private final DaoConfig dbGroupNoticeBeanConfig;
    private final DaoConfig reBillingDetaiEntityConfig;
    private final DaoConfig giftEntityConfig;
    private final DaoConfig historyConfig;
    private final DaoConfig systemMessageConfig;
    private final DaoConfig publicMessageConfig;
    private final DaoConfig publicMemberConfig;
    private final DaoConfig dbRecommendConfig;
    private final DaoConfig musicEntityConfig;
    private final DaoConfig loginUserInfoModelConfig;
    private final DaoConfig rankGamesEntityConfig;
    private final DaoConfig gamDateTypeConfig;
    private final DaoConfig quickMsgEntityConfig;

    /**
     * One DAO per entity class, each paired with the config of the same prefix and with this
     * session. They are final, so the object a getter returns is always the one that was
     * registered for its entity class.
     */
    private final GameIconCheckUpdateEntityDao gameIconCheckUpdateEntityDao;
    private final GameIconsStringDao gameIconsStringDao;
    private final GameIconEntityDao gameIconEntityDao;
    private final BlankEntityDao blankEntityDao;
    private final UserMarkInfoModelDao userMarkInfoModelDao;
    private final MessageGagEntityDao messageGagEntityDao;
    private final StrangerEntityDao strangerEntityDao;
    private final ChatDraftEntityDao chatDraftEntityDao;
    private final GameIconProfileQueryEntityDao gameIconProfileQueryEntityDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final UserInfoModelDao userInfoModelDao;
    private final UnreadMessagerEntityDao unreadMessagerEntityDao;
    private final GameIconProfileBindListEntityDao gameIconProfileBindListEntityDao;
    private final GameIconFriendListEntityDao gameIconFriendListEntityDao;
    private final StringBlackUserGameIconDao stringBlackUserGameIconDao;
    private final StringStrangerGameIconDao stringStrangerGameIconDao;
    private final JsonStrDao jsonStrDao;
    private final VipResourceDao vipResourceDao;
    private final NobilityTitleBeanDao nobilityTitleBeanDao;
    private final NobilityPrivilegeBeanDao nobilityPrivilegeBeanDao;
    private final TagsDao tagsDao;
    private final TagWithStateDao tagWithStateDao;
    private final BindRecordDao bindRecordDao;
    private final V2GameInfoEntityDao v2GameInfoEntityDao;
    private final V2SplashConfigEntityDao v2SplashConfigEntityDao;
    private final FriendsEntityDao friendsEntityDao;
    private final BannerEntityDao bannerEntityDao;
    private final MenuEntityDao menuEntityDao;
    private final CourseHeaderInfoDao courseHeaderInfoDao;
    private final GameChatroomEntityDao gameChatroomEntityDao;
    private final RecUserEntityDao recUserEntityDao;
    private final MixedFlowEntityDao mixedFlowEntityDao;
    private final GameAreaFlowReadDao gameAreaFlowReadDao;
    private final DBGroupBeanDao dbGroupBeanDao;
    private final DBGameNamesBeanDao dbGameNamesBeanDao;
    private final DBGroupMembersRelBeanDao dbGroupMembersRelBeanDao;
    private final DBGameNameBeanDao dbGameNameBeanDao;
    private final DBGroupMemberBeanDao dbGroupMemberBeanDao;
    private final DBGroupInfoBeanDao dbGroupInfoBeanDao;
    private final DBGroupNoticeBeanDao dbGroupNoticeBeanDao;
    private final ReBillingDetaiEntityDao reBillingDetaiEntityDao;
    private final GiftEntityDao giftEntityDao;
    private final HistoryDao historyDao;
    private final SystemMessageDao systemMessageDao;
    private final PublicMessageDao publicMessageDao;
    private final PublicMemberDao publicMemberDao;
    private final DBRecommendDao dbRecommendDao;
    private final MusicEntityDao musicEntityDao;
    private final LoginUserInfoModelDao loginUserInfoModelDao;
    private final RankGamesEntityDao rankGamesEntityDao;
    private final GamDateTypeDao gamDateTypeDao;
    private final QuickMsgEntityDao quickMsgEntityDao;

    /**
     * daoConfigMap must hold an entry for every DAO class named below. A missing entry makes get
     * return null, and the following clone call throws NullPointerException, so no session is
     * built. The configs in the map serve only as templates; they are cloned here and not changed.
     */
    public GreenDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps this database for session-level work, such as running a block
        // inside one transaction. The DAOs themselves reach the database through their own
        // configs.
        super(db);

        // Cloning comes first so that the identity scope set up on the next line belongs to this
        // session alone. If the shared map entry were scoped directly, every session made from the
        // same map would share, and overwrite, one cache.
        gameIconCheckUpdateEntityConfig = daoConfigMap.get(GameIconCheckUpdateEntityDao.class).clone();
        // The scope type decides whether loaded entities are cached. With
        // IdentityScopeType.Session, loading key 5 twice through the same DAO returns the same
        // object both times. With IdentityScopeType.None, no cache is created, so each load builds
        // a fresh object.
        gameIconCheckUpdateEntityConfig.initIdentityScope(type);

        gameIconsStringConfig = daoConfigMap.get(GameIconsStringDao.class).clone();
        gameIconsStringConfig.initIdentityScope(type);

        gameIconEntityConfig = daoConfigMap.get(GameIconEntityDao.class).clone();
        gameIconEntityConfig.initIdentityScope(type);

        blankEntityConfig = daoConfigMap.get(BlankEntityDao.class).clone();
        blankEntityConfig.initIdentityScope(type);

        userMarkInfoModelConfig = daoConfigMap.get(UserMarkInfoModelDao.class).clone();
        userMarkInfoModelConfig.initIdentityScope(type);

        messageGagEntityConfig = daoConfigMap.get(MessageGagEntityDao.class).clone();
        messageGagEntityConfig.initIdentityScope(type);

        strangerEntityConfig = daoConfigMap.get(StrangerEntityDao.class).clone();
        strangerEntityConfig.initIdentityScope(type);

        chatDraftEntityConfig = daoConfigMap.get(ChatDraftEntityDao.class).clone();
        chatDraftEntityConfig.initIdentityScope(type);

        gameIconProfileQueryEntityConfig = daoConfigMap.get(GameIconProfileQueryEntityDao.class).clone();
        gameIconProfileQueryEntityConfig.initIdentityScope(type);

        // UserInfoBean and UserInfoModel are distinct entity classes with separately cloned
        // configs. An object loaded through one DAO is never held in the other DAO's identity
        // scope.
        userInfoBeanConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanConfig.initIdentityScope(type);

        userInfoModelConfig = daoConfigMap.get(UserInfoModelDao.class).clone();
        userInfoModelConfig.initIdentityScope(type);

        unreadMessagerEntityConfig = daoConfigMap.get(UnreadMessagerEntityDao.class).clone();
        unreadMessagerEntityConfig.initIdentityScope(type);

        gameIconProfileBindListEntityConfig = daoConfigMap.get(GameIconProfileBindListEntityDao.class).clone();
        gameIconProfileBindListEntityConfig.initIdentityScope(type);

        gameIconFriendListEntityConfig = daoConfigMap.get(GameIconFriendListEntityDao.class).clone();
        gameIconFriendListEntityConfig.initIdentityScope(type);

        stringBlackUserGameIconConfig = daoConfigMap.get(StringBlackUserGameIconDao.class).clone();
        stringBlackUserGameIconConfig.initIdentityScope(type);

        stringStrangerGameIconConfig = daoConfigMap.get(StringStrangerGameIconDao.class).clone();
        stringStrangerGameIconConfig.initIdentityScope(type);

        jsonStrConfig = daoConfigMap.get(JsonStrDao.class).clone();
        jsonStrConfig.initIdentityScope(type);

        vipResourceConfig = daoConfigMap.get(VipResourceDao.class).clone();
        vipResourceConfig.initIdentityScope(type);

        nobilityTitleBeanConfig = daoConfigMap.get(NobilityTitleBeanDao.class).clone();
        nobilityTitleBeanConfig.initIdentityScope(type);

        nobilityPrivilegeBeanConfig = daoConfigMap.get(NobilityPrivilegeBeanDao.class).clone();
        nobilityPrivilegeBeanConfig.initIdentityScope(type);

        tagsConfig = daoConfigMap.get(TagsDao.class).clone();
        tagsConfig.initIdentityScope(type);

        tagWithStateConfig = daoConfigMap.get(TagWithStateDao.class).clone();
        tagWithStateConfig.initIdentityScope(type);

        bindRecordConfig = daoConfigMap.get(BindRecordDao.class).clone();
        bindRecordConfig.initIdentityScope(type);

        v2GameInfoEntityConfig = daoConfigMap.get(V2GameInfoEntityDao.class).clone();
        v2GameInfoEntityConfig.initIdentityScope(type);

        v2SplashConfigEntityConfig = daoConfigMap.get(V2SplashConfigEntityDao.class).clone();
        v2SplashConfigEntityConfig.initIdentityScope(type);

        friendsEntityConfig = daoConfigMap.get(FriendsEntityDao.class).clone();
        friendsEntityConfig.initIdentityScope(type);

        bannerEntityConfig = daoConfigMap.get(BannerEntityDao.class).clone();
        bannerEntityConfig.initIdentityScope(type);

        menuEntityConfig = daoConfigMap.get(MenuEntityDao.class).clone();
        menuEntityConfig.initIdentityScope(type);

        courseHeaderInfoConfig = daoConfigMap.get(CourseHeaderInfoDao.class).clone();
        courseHeaderInfoConfig.initIdentityScope(type);

        gameChatroomEntityConfig = daoConfigMap.get(GameChatroomEntityDao.class).clone();
        gameChatroomEntityConfig.initIdentityScope(type);

        recUserEntityConfig = daoConfigMap.get(RecUserEntityDao.class).clone();
        recUserEntityConfig.initIdentityScope(type);

        mixedFlowEntityConfig = daoConfigMap.get(MixedFlowEntityDao.class).clone();
        mixedFlowEntityConfig.initIdentityScope(type);

        gameAreaFlowReadConfig = daoConfigMap.get(GameAreaFlowReadDao.class).clone();
        gameAreaFlowReadConfig.initIdentityScope(type);

        // The group entities here, running from DBGroupBean to DBGroupNoticeBean, are configured
        // back to back but independently. Neither their order nor their nearness links them in any
        // way.
        dbGroupBeanConfig = daoConfigMap.get(DBGroupBeanDao.class).clone();
        dbGroupBeanConfig.initIdentityScope(type);

        dbGameNamesBeanConfig = daoConfigMap.get(DBGameNamesBeanDao.class).clone();
        dbGameNamesBeanConfig.initIdentityScope(type);

        dbGroupMembersRelBeanConfig = daoConfigMap.get(DBGroupMembersRelBeanDao.class).clone();
        dbGroupMembersRelBeanConfig.initIdentityScope(type);

        dbGameNameBeanConfig = daoConfigMap.get(DBGameNameBeanDao.class).clone();
        dbGameNameBeanConfig.initIdentityScope(type);

        dbGroupMemberBeanConfig = daoConfigMap.get(DBGroupMemberBeanDao.class).clone();
        dbGroupMemberBeanConfig.initIdentityScope(type);

        dbGroupInfoBeanConfig = daoConfigMap.get(DBGroupInfoBeanDao.class).clone();
        dbGroupInfoBeanConfig.initIdentityScope(type);

        dbGroupNoticeBeanConfig = daoConfigMap.get(DBGroupNoticeBeanDao.class).clone();
        dbGroupNoticeBeanConfig.initIdentityScope(type);

        reBillingDetaiEntityConfig = daoConfigMap.get(ReBillingDetaiEntityDao.class).clone();
        reBillingDetaiEntityConfig.initIdentityScope(type);

        giftEntityConfig = daoConfigMap.get(GiftEntityDao.class).clone();
        giftEntityConfig.initIdentityScope(type);

        historyConfig = daoConfigMap.get(HistoryDao.class).clone();
        historyConfig.initIdentityScope(type);

        systemMessageConfig = daoConfigMap.get(SystemMessageDao.class).clone();
        systemMessageConfig.initIdentityScope(type);

        publicMessageConfig = daoConfigMap.get(PublicMessageDao.class).clone();
        publicMessageConfig.initIdentityScope(type);

        publicMemberConfig = daoConfigMap.get(PublicMemberDao.class).clone();
        publicMemberConfig.initIdentityScope(type);

        dbRecommendConfig = daoConfigMap.get(DBRecommendDao.class).clone();
        dbRecommendConfig.initIdentityScope(type);

        musicEntityConfig = daoConfigMap.get(MusicEntityDao.class).clone();
        musicEntityConfig.initIdentityScope(type);

        loginUserInfoModelConfig = daoConfigMap.get(LoginUserInfoModelDao.class).clone();
        loginUserInfoModelConfig.initIdentityScope(type);

        rankGamesEntityConfig = daoConfigMap.get(RankGamesEntityDao.class).clone();
        rankGamesEntityConfig.initIdentityScope(type);

        gamDateTypeConfig = daoConfigMap.get(GamDateTypeDao.class).clone();
        gamDateTypeConfig.initIdentityScope(type);

        // This last config must be fully scoped before the DAO pass below starts. Each DAO
        // constructor reads its config's identity scope at the moment it is built, so a scope set
        // up afterwards would not be seen by that DAO.
        quickMsgEntityConfig = daoConfigMap.get(QuickMsgEntityDao.class).clone();
        quickMsgEntityConfig.initIdentityScope(type);

        // Second pass, which builds each DAO from its scoped clone and this session. It runs after
        // every config is ready and before any registration, because registerDao stores these
        // exact instances.
        gameIconCheckUpdateEntityDao = new GameIconCheckUpdateEntityDao(gameIconCheckUpdateEntityConfig, this);
        gameIconsStringDao = new GameIconsStringDao(gameIconsStringConfig, this);
        gameIconEntityDao = new GameIconEntityDao(gameIconEntityConfig, this);
        blankEntityDao = new BlankEntityDao(blankEntityConfig, this);
        userMarkInfoModelDao = new UserMarkInfoModelDao(userMarkInfoModelConfig, this);
        messageGagEntityDao = new MessageGagEntityDao(messageGagEntityConfig, this);
        strangerEntityDao = new StrangerEntityDao(strangerEntityConfig, this);
        chatDraftEntityDao = new ChatDraftEntityDao(chatDraftEntityConfig, this);
        gameIconProfileQueryEntityDao = new GameIconProfileQueryEntityDao(gameIconProfileQueryEntityConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanConfig, this);
        userInfoModelDao = new UserInfoModelDao(userInfoModelConfig, this);
        unreadMessagerEntityDao = new UnreadMessagerEntityDao(unreadMessagerEntityConfig, this);
        gameIconProfileBindListEntityDao = new GameIconProfileBindListEntityDao(gameIconProfileBindListEntityConfig, this);
        gameIconFriendListEntityDao = new GameIconFriendListEntityDao(gameIconFriendListEntityConfig, this);
        stringBlackUserGameIconDao = new StringBlackUserGameIconDao(stringBlackUserGameIconConfig, this);
        stringStrangerGameIconDao = new StringStrangerGameIconDao(stringStrangerGameIconConfig, this);
        jsonStrDao = new JsonStrDao(jsonStrConfig, this);
        vipResourceDao = new VipResourceDao(vipResourceConfig, this);
        nobilityTitleBeanDao = new NobilityTitleBeanDao(nobilityTitleBeanConfig, this);
        nobilityPrivilegeBeanDao = new NobilityPrivilegeBeanDao(nobilityPrivilegeBeanConfig, this);
        tagsDao = new TagsDao(tagsConfig, this);
        tagWithStateDao = new TagWithStateDao(tagWithStateConfig, this);
        bindRecordDao = new BindRecordDao(bindRecordConfig, this);
        v2GameInfoEntityDao = new V2GameInfoEntityDao(v2GameInfoEntityConfig, this);
        v2SplashConfigEntityDao = new V2SplashConfigEntityDao(v2SplashConfigEntityConfig, this);
        friendsEntityDao = new FriendsEntityDao(friendsEntityConfig, this);
        bannerEntityDao = new BannerEntityDao(bannerEntityConfig, this);
        menuEntityDao = new MenuEntityDao(menuEntityConfig, this);
        courseHeaderInfoDao = new CourseHeaderInfoDao(courseHeaderInfoConfig, this);
        gameChatroomEntityDao = new GameChatroomEntityDao(gameChatroomEntityConfig, this);
        recUserEntityDao = new RecUserEntityDao(recUserEntityConfig, this);
        mixedFlowEntityDao = new MixedFlowEntityDao(mixedFlowEntityConfig, this);
        gameAreaFlowReadDao = new GameAreaFlowReadDao(gameAreaFlowReadConfig, this);
        dbGroupBeanDao = new DBGroupBeanDao(dbGroupBeanConfig, this);
        dbGameNamesBeanDao = new DBGameNamesBeanDao(dbGameNamesBeanConfig, this);
        dbGroupMembersRelBeanDao = new DBGroupMembersRelBeanDao(dbGroupMembersRelBeanConfig, this);
        dbGameNameBeanDao = new DBGameNameBeanDao(dbGameNameBeanConfig, this);
        dbGroupMemberBeanDao = new DBGroupMemberBeanDao(dbGroupMemberBeanConfig, this);
        dbGroupInfoBeanDao = new DBGroupInfoBeanDao(dbGroupInfoBeanConfig, this);
        dbGroupNoticeBeanDao = new DBGroupNoticeBeanDao(dbGroupNoticeBeanConfig, this);
        reBillingDetaiEntityDao = new ReBillingDetaiEntityDao(reBillingDetaiEntityConfig, this);
        giftEntityDao = new GiftEntityDao(giftEntityConfig, this);
        historyDao = new HistoryDao(historyConfig, this);
        systemMessageDao = new SystemMessageDao(systemMessageConfig, this);
        publicMessageDao = new PublicMessageDao(publicMessageConfig, this);
        publicMemberDao = new PublicMemberDao(publicMemberConfig, this);
        dbRecommendDao = new DBRecommendDao(dbRecommendConfig, this);
        musicEntityDao = new MusicEntityDao(musicEntityConfig, this);
        loginUserInfoModelDao = new LoginUserInfoModelDao(loginUserInfoModelConfig, this);
        rankGamesEntityDao = new RankGamesEntityDao(rankGamesEntityConfig, this);
        gamDateTypeDao = new GamDateTypeDao(gamDateTypeConfig, this);
        // Each DAO receives this session while the constructor is still running. A DAO constructor
        // that read this session's later fields at this point would find them unassigned.
        quickMsgEntityDao = new QuickMsgEntityDao(quickMsgEntityConfig, this);

        // Third pass. The keys are entity classes, not DAO classes, so afterwards a call such as
        // insert(someGiftEntity) or getDao(GiftEntity.class) on this session is routed to
        // giftEntityDao. Each entity class is registered once here; registering a class a second
        // time would replace its earlier mapping.
        registerDao(GameIconCheckUpdateEntity.class, gameIconCheckUpdateEntityDao);
        registerDao(GameIconsString.class, gameIconsStringDao);
        registerDao(GameIconEntity.class, gameIconEntityDao);
        registerDao(BlankEntity.class, blankEntityDao);
        // UserMarkInfoModel, MessageGagEntity and ChatDraftEntity have no typed getter in this
        // class. Outside the constructor, their DAOs are reachable through this registration,
        // using the inherited generic session calls.
        registerDao(UserMarkInfoModel.class, userMarkInfoModelDao);
        registerDao(MessageGagEntity.class, messageGagEntityDao);
        registerDao(StrangerEntity.class, strangerEntityDao);
        registerDao(ChatDraftEntity.class, chatDraftEntityDao);
        registerDao(GameIconProfileQueryEntity.class, gameIconProfileQueryEntityDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(UserInfoModel.class, userInfoModelDao);
        registerDao(UnreadMessagerEntity.class, unreadMessagerEntityDao);
        registerDao(GameIconProfileBindListEntity.class, gameIconProfileBindListEntityDao);
        registerDao(GameIconFriendListEntity.class, gameIconFriendListEntityDao);
        registerDao(StringBlackUserGameIcon.class, stringBlackUserGameIconDao);
        registerDao(StringStrangerGameIcon.class, stringStrangerGameIconDao);
        // JsonStr comes from a different package than the greenDAO model classes, but it is set up
        // and registered the same way. Only the class object counts as the key, not its package.
        registerDao(JsonStr.class, jsonStrDao);
        registerDao(VipResource.class, vipResourceDao);
        registerDao(NobilityTitleBean.class, nobilityTitleBeanDao);
        registerDao(NobilityPrivilegeBean.class, nobilityPrivilegeBeanDao);
        registerDao(Tags.class, tagsDao);
        registerDao(TagWithState.class, tagWithStateDao);
        registerDao(BindRecord.class, bindRecordDao);
        registerDao(V2GameInfoEntity.class, v2GameInfoEntityDao);
        registerDao(V2SplashConfigEntity.class, v2SplashConfigEntityDao);
        registerDao(FriendsEntity.class, friendsEntityDao);
        registerDao(BannerEntity.class, bannerEntityDao);
        registerDao(MenuEntity.class, menuEntityDao);
        registerDao(CourseHeaderInfo.class, courseHeaderInfoDao);
        registerDao(GameChatroomEntity.class, gameChatroomEntityDao);
        registerDao(RecUserEntity.class, recUserEntityDao);
        registerDao(MixedFlowEntity.class, mixedFlowEntityDao);
        registerDao(GameAreaFlowRead.class, gameAreaFlowReadDao);
        registerDao(DBGroupBean.class, dbGroupBeanDao);
        registerDao(DBGameNamesBean.class, dbGameNamesBeanDao);
        registerDao(DBGroupMembersRelBean.class, dbGroupMembersRelBeanDao);
        registerDao(DBGameNameBean.class, dbGameNameBeanDao);
        registerDao(DBGroupMemberBean.class, dbGroupMemberBeanDao);
        registerDao(DBGroupInfoBean.class, dbGroupInfoBeanDao);
        registerDao(DBGroupNoticeBean.class, dbGroupNoticeBeanDao);
        // The DAOs for ReBillingDetaiEntity and V2SplashConfigEntity also lack a typed getter
        // here. Code that needs them goes through the entity-class lookup registered in this pass.
        registerDao(ReBillingDetaiEntity.class, reBillingDetaiEntityDao);
        registerDao(GiftEntity.class, giftEntityDao);
        registerDao(History.class, historyDao);
        // SystemMessage, PublicMessage, LoginUserInfoModel and QuickMsgEntity are likewise reached
        // only through the inherited entity-class lookups. No accessor below exposes their DAO
        // fields.
        registerDao(SystemMessage.class, systemMessageDao);
        registerDao(PublicMessage.class, publicMessageDao);
        registerDao(PublicMember.class, publicMemberDao);
        registerDao(DBRecommend.class, dbRecommendDao);
        registerDao(MusicEntity.class, musicEntityDao);
        registerDao(LoginUserInfoModel.class, loginUserInfoModelDao);
        registerDao(RankGamesEntity.class, rankGamesEntityDao);
        registerDao(GamDateType.class, gamDateTypeDao);
        registerDao(QuickMsgEntity.class, quickMsgEntityDao);
    }

    /**
     * Typed accessors hand out the DAO objects built in the constructor. Every call returns the
     * same instance for this session, so callers share its identity scope and do not create new
     * DAOs.
     */
    public GameIconCheckUpdateEntityDao getGameIconCheckUpdateEntityDao() {
        return gameIconCheckUpdateEntityDao;
    }

    public GameIconsStringDao getGameIconsStringDao() {
        return gameIconsStringDao;
    }

    /**
     * When this session uses a Session scope, two loads of the same key through this DAO return
     * one GameIconEntity object. A field changed on it in memory is therefore visible to both
     * callers before anything is written back.
     */
    public GameIconEntityDao getGameIconEntityDao() {
        return gameIconEntityDao;
    }

    public BlankEntityDao getBlankEntityDao() {
        return blankEntityDao;
    }

    /**
     * StrangerEntity and StringStrangerGameIcon are registered as separate classes. This getter
     * returns only the StrangerEntity DAO; the other class has its own accessor further down.
     */
    public StrangerEntityDao getStrangerEntityDao() {
        return strangerEntityDao;
    }

    public GameIconProfileQueryEntityDao getGameIconProfileQueryEntityDao() {
        return gameIconProfileQueryEntityDao;
    }

    /**
     * Returns the UserInfoBean DAO, not the UserInfoModel one. The two entity types have separate
     * caches, so an update made through one DAO is not reflected in objects held by the other.
     */
    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public UserInfoModelDao getUserInfoModelDao() {
        return userInfoModelDao;
    }

    public UnreadMessagerEntityDao getUnreadMessagerEntityDao() {
        return unreadMessagerEntityDao;
    }

    public GameIconProfileBindListEntityDao getGameIconProfileBindListEntityDao() {
        return gameIconProfileBindListEntityDao;
    }

    public GameIconFriendListEntityDao getGameIconFriendListEntityDao() {
        return gameIconFriendListEntityDao;
    }

    /**
     * This is the same instance registered for StringBlackUserGameIcon. Calls made through this
     * getter and the session's generic calls for that class therefore act on one DAO and one
     * cache.
     */
    public StringBlackUserGameIconDao getStringBlackUserGameIconDao() {
        return stringBlackUserGameIconDao;
    }

    public StringStrangerGameIconDao getStringStrangerGameIconDao() {
        return stringStrangerGameIconDao;
    }

    /**
     * Each of the three vip-package DAOs was built from its own cloned config. Clearing one
     * config's identity scope leaves the objects cached by the other two in place.
     */
    public VipResourceDao getVipResourceDao() {
        return vipResourceDao;
    }

    public NobilityTitleBeanDao getNobilityTitleBeanDao() {
        return nobilityTitleBeanDao;
    }

    public NobilityPrivilegeBeanDao getNobilityPrivilegeBeanDao() {
        return nobilityPrivilegeBeanDao;
    }

    public TagsDao getTagsDao() {
        return tagsDao;
    }

    public TagWithStateDao getTagWithStateDao() {
        return tagWithStateDao;
    }

    public BindRecordDao getBindRecordDao() {
        return bindRecordDao;
    }

    /**
     * Returns the DAO registered for V2GameInfoEntity. It is not the V2SplashConfigEntity DAO,
     * even though both entity classes come from the same package.
     */
    public V2GameInfoEntityDao getV2GameInfoEntityDao() {
        return v2GameInfoEntityDao;
    }

    public FriendsEntityDao getFriendsEntityDao() {
        return friendsEntityDao;
    }

    public BannerEntityDao getBannerEntityDao() {
        return bannerEntityDao;
    }

    public MenuEntityDao getMenuEntityDao() {
        return menuEntityDao;
    }

    public CourseHeaderInfoDao getCourseHeaderInfoDao() {
        return courseHeaderInfoDao;
    }

    public GameChatroomEntityDao getGameChatroomEntityDao() {
        return gameChatroomEntityDao;
    }

    public RecUserEntityDao getRecUserEntityDao() {
        return recUserEntityDao;
    }

    public MixedFlowEntityDao getMixedFlowEntityDao() {
        return mixedFlowEntityDao;
    }

    /**
     * Group data is split across several entity classes, each with its own DAO here. Writes that
     * must succeed or fail together across them can be wrapped in one transaction on this session.
     */
    public DBGroupBeanDao getDBGroupBeanDao() {
        return dbGroupBeanDao;
    }

    /**
     * DBGameNamesBean and DBGameNameBean differ by one letter but are separate entity classes.
     * Each DAO is typed to its own entity, so passing the wrong bean to a DAO fails to compile.
     */
    public DBGameNamesBeanDao getDBGameNamesBeanDao() {
        return dbGameNamesBeanDao;
    }

    public DBGroupMembersRelBeanDao getDBGroupMembersRelBeanDao() {
        return dbGroupMembersRelBeanDao;
    }

    /**
     * Returns the DAO for the singular DBGameNameBean. The plural form has its own getter above
     * and its own identity scope.
     */
    public DBGameNameBeanDao getDBGameNameBeanDao() {
        return dbGameNameBeanDao;
    }

    public DBGroupMemberBeanDao getDBGroupMemberBeanDao() {
        return dbGroupMemberBeanDao;
    }

    public DBGroupInfoBeanDao getDBGroupInfoBeanDao() {
        return dbGroupInfoBeanDao;
    }

    public DBGroupNoticeBeanDao getDBGroupNoticeBeanDao() {
        return dbGroupNoticeBeanDao;
    }

    /**
     * Returns the GiftEntity DAO. It is the same object that the session's generic insert or load
     * uses when given a GiftEntity or GiftEntity.class.
     */
    public GiftEntityDao getGiftEntityDao() {
        return giftEntityDao;
    }

    /**
     * Returns the History DAO. Its cached objects last only as long as this session; a new session
     * starts with an empty cache even for rows already loaded here.
     */
    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    /**
     * Returns the PublicMember DAO only. PublicMessage has a separate DAO that is reachable only
     * through the entity-class lookup.
     */
    public PublicMemberDao getPublicMemberDao() {
        return publicMemberDao;
    }

    /**
     * Returns the DBRecommend DAO, built from dbRecommendConfig after that config was cloned and
     * scoped with the constructor's type.
     */
    public DBRecommendDao getDBRecommendDao() {
        return dbRecommendDao;
    }

    /**
     * Returns the DAO registered for MusicEntity. Because the field is final, code that keeps this
     * reference never drifts from the registered DAO.
     */
    public MusicEntityDao getMusicEntityDao() {
        return musicEntityDao;
    }

    /**
     * Returns the RankGamesEntity DAO. Its identity scope follows the IdentityScopeType given to
     * the constructor, like every other DAO in this session.
     */
    public RankGamesEntityDao getRankGamesEntityDao() {
        return rankGamesEntityDao;
    }

    /**
     * Like every getter here, this one does no lazy creation and no null check. The field is final
     * and assigned in the constructor, so it is non-null once construction has returned.
     */
    public GamDateTypeDao getGamDateTypeDao() {
        return gamDateTypeDao;
    }
}
