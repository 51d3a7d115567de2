/*
 * Builds a fixed lookup table for the greenrobot EventBus so it can find each subscriber's handler
 * methods without scanning classes by reflection. A static initializer fills one map, keyed by
 * subscriber class, with a SimpleSubscriberInfo per class naming each handler method, its event
 * type and, where given, its thread mode. getSubscriberInfo then only reads that map. EventBus
 * asks the index about each class in a subscriber's hierarchy as it registers, and for a class the
 * index does not list, the null answer makes EventBus fall back to reflection for that class.
 */
package com.evmebex.android.event;

import com.evmebex.android.events.EventChatCmdSysMessage;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.events.EventNewContactNumber;
import com.evmebex.android.events.EventProfileMyMsg;
import com.evmebex.android.events.EventRefreshUnreadCount;
import com.evmebex.android.events.EventSearchWord;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.events.EventSyncBlackList;
import com.evmebex.android.events.EventWalletCoupons;
import com.evmebex.android.events.chat.EventChatCollectionDone;
import com.evmebex.android.events.chat.EventChatCollectionStart;
import com.evmebex.android.events.chat.EventChatConnect;
import com.evmebex.android.events.chat.EventChatConnectClosed;
import com.evmebex.android.events.chat.EventChatConnectDone;
import com.evmebex.android.events.chat.EventChatMessage;
import com.evmebex.android.events.chat.EventChattingStranger;
import com.evmebex.android.events.chat.EventConnectStateChanged;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.friends.FanMsg;
import com.evmebex.android.events.group.EventApplyPassed;
import com.evmebex.android.events.group.EventGroupInactionMembersClick;
import com.evmebex.android.events.group.EventGroupInfoModify;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventGroupPublishNotice;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.events.group.EventPersonalGroupMemberChange;
import com.evmebex.android.events.group.EventRefGroupCard;
import com.evmebex.android.events.group.EventRefGroupInfo;
import com.evmebex.android.events.group.EventRefGroupList;
import com.evmebex.android.events.group.EventRefGroupMember;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.events.replay.EventInComeRefresh;
import com.evmebex.android.events.replay.EventMessageSwitchPage;
import com.evmebex.android.events.replay.EventPlayPushCmd;
import com.evmebex.android.events.replay.EventPlaySwitchPage;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.pay.events.EventPlayPushPopup;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** EventBus subscriber index mapping each subscriber class to its event handler methods. */
public class LYGEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keys are exact Class objects, so a lookup matches only the listed class itself, never a
     * subclass of it. Walking up the hierarchy is left to EventBus, through the true flag each
     * entry passes. The map is written only during class initialization and is only read
     * afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must stay ahead of every putIndex call in this block, because putIndex writes into this
        // field and would throw a NullPointerException on a null map.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SubscriberMethodInfo names a method that EventBus looks up with getDeclaredMethod
        // on this exact class and event type, so the method must be declared in GroupCardActivity
        // itself. Renaming it or changing its parameter type makes registration fail with an
        // EventBusException. Several handlers can share the name onEvent because the parameter
        // type tells the overloads apart. Entries that give no ThreadMode default to POSTING and
        // run on whatever thread posted the event.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.regroup.activity.GroupCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventPersonalGroupMemberChange.class),
            new SubscriberMethodInfo("onEvent", EventGroupInfoModify.class),
            new SubscriberMethodInfo("onEvent", EventGroupKicked.class),
            new SubscriberMethodInfo("onEvent", EventPersonalGroupDeleted.class),
            new SubscriberMethodInfo("onEvent", EventApplyPassed.class),
            new SubscriberMethodInfo("onEvent", EventRefGroupCard.class),
        }));

        // BaseActivity and BaseRnFragmentActivity list the same two play-push events. A change to one
        // handler set likely needs the same change in the other entry.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.mvpbase.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventPlayPushPopup.class),
            new SubscriberMethodInfo("onEvent", EventPlayPushCmd.class),
        }));

        // A one-entry list works like the longer ones: posting EventChattingStranger calls a
        // registered SingleChatActivity's onEvent on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.im.activity.SingleChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventChattingStranger.class),
        }));

        // The true flag passed with every entry tells EventBus to keep walking to superclasses. A
        // subclass whose superclass is also listed here therefore receives both handler sets.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.main.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventProfileMyMsg.class),
            new SubscriberMethodInfo("onEvent", EventPlaySwitchPage.class),
            new SubscriberMethodInfo("onEvent", EventMessageSwitchPage.class),
        }));

        // Under EventBus's default event inheritance, every event class has Object as a supertype.
        // A registered BaseFragment's onEvent(Object) is therefore called for every posted event,
        // on top of any handler for the event's own class.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.mvpbase.BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Object.class),
        }));

        // Coupon updates reach MyMainFragment on the posting thread, so whatever its handler
        // touches depends on which thread posts EventWalletCoupons.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.me.fragment.MyMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventWalletCoupons.class),
        }));

        // GroupNoticeActivity takes EventGroupPublishNotice on the posting thread, while
        // MainChatFragment takes the same event with ThreadMode.MAIN. One post reaches both, and
        // each is called under its own thread mode.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.regroup.activity.GroupNoticeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupPublishNotice.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.evmebex.android.regroup.activity.GroupInactionMembersActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupInactionMembersClick.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.evmebex.android.friends.BlackListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventSyncBlackList.class),
        }));

        // Only EventNewContactNumber is marked ThreadMode.MAIN here; the other five run on the
        // posting thread. For example, if EventNewCmdSysMessage is posted from a background
        // thread, this fragment's handler runs on that background thread, while MainChatFragment's
        // handler for it runs on the main thread.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.main.fragment.BottomNavigateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRefreshUnreadCount.class),
            new SubscriberMethodInfo("onEvent", EventNewContactNumber.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventNewCmdSysMessage.class),
            new SubscriberMethodInfo("onEvent", FanMsg.class),
            new SubscriberMethodInfo("onEvent", EventSyncBindRoleList.class),
            new SubscriberMethodInfo("onEvent", EventRefreshTagList.class),
        }));

        // Every entry here uses ThreadMode.MAIN, so EventBus calls the handler directly when the
        // post comes from the main thread and otherwise queues the call onto it. EventSearchWord
        // is the one handler named onEventMainThread, and the entry must keep that exact name or
        // the method lookup fails.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.main.fragment.MainChatFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupPublishNotice.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventRefreshTagList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventConnectStateChanged.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventRefreshFriendList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EventSearchWord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventNewCmdSysMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatCmdSysMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatConnect.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatConnectDone.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatCollectionStart.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatCollectionDone.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatConnectClosed.class, ThreadMode.MAIN),
        }));

        // GroupInvitationActivity lists the same three events, and SearchGroupMemberActivity lists
        // the first two. Each entry is looked up separately, so editing one list leaves the others
        // unchanged.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.regroup.activity.GroupMemberListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupKicked.class),
            new SubscriberMethodInfo("onEvent", EventPersonalGroupDeleted.class),
            new SubscriberMethodInfo("onEvent", EventRefGroupMember.class),
        }));

        // The method is named onEventMainThread but no ThreadMode is given, so the index delivers
        // on the posting thread. The name by itself does not move the call to the main thread.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.friends.InviteAddFriendActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", EventInvitePassed.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.evmebex.android.remessages.activity.SysMessagesActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventNewCmdSysMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.evmebex.android.regroup.activity.SearchGroupMemberActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupKicked.class),
            new SubscriberMethodInfo("onEvent", EventPersonalGroupDeleted.class),
        }));

        // GroupChatActivity shares EventGroupInfoModify, EventGroupKicked and
        // EventPersonalGroupMemberChange with GroupCardActivity. A single post of any of them
        // reaches both when both are registered.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.im.activity.GroupChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupPublishNotice.class),
            new SubscriberMethodInfo("onEvent", EventGroupInfoModify.class),
            new SubscriberMethodInfo("onEvent", EventGroupKicked.class),
            new SubscriberMethodInfo("onEvent", EventPersonalGroupMemberChange.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.evmebex.android.regroup.activity.GroupInvitationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupKicked.class),
            new SubscriberMethodInfo("onEvent", EventPersonalGroupDeleted.class),
            new SubscriberMethodInfo("onEvent", EventRefGroupMember.class),
        }));

        // EventConnectStateChanged arrives here on the posting thread, but in MainChatFragment on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.im.activity.IMChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventConnectStateChanged.class),
            new SubscriberMethodInfo("onEvent", EventExternalSendSuccess.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.evmebex.android.friends.fragment.FriendFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRefreshFriendList.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.evmebex.android.friends.activity.FriendActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FanMsg.class),
        }));

        // EventSyncGroup is also indexed for ShareGroupSelectActivity, so one sync post reaches
        // both screens if both are registered.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.regroup.activity.GroupListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventSyncGroup.class),
            new SubscriberMethodInfo("onEvent", EventRefGroupList.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.evmebex.android.mvpbase.BaseRnFragmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventPlayPushPopup.class),
            new SubscriberMethodInfo("onEvent", EventPlayPushCmd.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.evmebex.android.pay.fragment.WalletContactFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventInComeRefresh.class),
        }));

        // EventRefGroupMember is handled here and by the two member-list screens above, all on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(com.evmebex.android.regroup.activity.GroupInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRefGroupMember.class),
            new SubscriberMethodInfo("onEvent", EventRefGroupInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.evmebex.android.regroup.activity.JoinGroupActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventApplyPassed.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.evmebex.android.main.activity.ShareGroupSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventSyncGroup.class),
        }));

    }

    /**
     * Keys the entry by its own getSubscriberClass(). A second put for the same class would
     * replace the earlier handler list rather than merge with it.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this for the registering class and, following the true flag, for each
     * superclass it reaches. A null result means this index holds nothing for that class.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A plain exact-class map read. No reflection or allocation happens here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Classes absent from the map, including subclasses of listed classes, get null here.
            return null;
        }
    }
}
