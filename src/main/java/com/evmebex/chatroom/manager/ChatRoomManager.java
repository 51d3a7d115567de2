/*
 * Holds the state of the chat room the app is in as one process-wide instance: room info from the
 * server, the seat tables, the current user's role and queue place, and UI flags such as mic,
 * gifts, animation and the float window. updateSeats turns a server seat list into four lookups
 * that most queries read: seatMap (seat id to seat), seatOrder (seat ids in list order),
 * guestSeats (occupant user id to seat) and indexedSeats (list position to host seat). setRoomInfo
 * must run before updateSeats, which does nothing while room info is null. reset clears this state
 * and, except for one app id, drops the instance so the next getInstance starts empty.
 */
package com.evmebex.chatroom.manager;

import android.os.RemoteException;

import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.chatroom.SeatExt4Match;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.channel.AppChannel;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.ChatRoomActivityInfo;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.MeInQueueNumber;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.service.IVoiceService;
import com.evmebex.chatroom.zeus.ChatRoomHost;
import com.evmebex.animation.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatRoomManager {


    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    private boolean connected;

    private boolean active;

    /**
     * Returns the host's fragment as the player only when a session is set and it has a fragment,
     * otherwise null.
     */
    public PlayerHelper.Player getPlayer() {
        if (zeusSession == null) return null;
        if (zeusSession instanceof ChatRoomHost && zeusSession.getFragment() != null) {
            return zeusSession.getFragment();
        }
        return null;

    }

    private ChatRoomHost zeusSession;

    public ChatRoomHost getZeusSession() {
        if(zeusSession==null){
           return null;
        }
        return  zeusSession;
    }

    public void setZeusSession(ChatRoomHost zeusSession) {
        this.zeusSession = zeusSession;
    }


    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    private boolean micEnabled;

    public void setMicEnabled(boolean enabled) {
        micEnabled = enabled;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    /**
     * True only when the room's activity has type 1 and status 1, the same activity type that
     * makes getRoomTemplate report the PK template.
     */
    public boolean isActivityRunning() {
        ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
        if (roomInfo != null && roomInfo.getActivityInfo() != null) {
            ChatRoomActivityInfo activityInfo = roomInfo.getActivityInfo();
            if (activityInfo == null) return false;
            return activityInfo.getActivityType() == 1 && activityInfo.getActivityStatus() == 1;
        }
        return false;
    }

    public int getVoiceVolume() {
        // Reads the stored voice volume from preferences, giving 100 when nothing has been saved
        // yet.
        return PreferenceStore.getInt(AppMaster.getInstance().getAppContext(), "chatroomVoiceVolume", 100);
    }

    // An activity of type 1 switches the room to the PK template (10001)
    public int getRoomTemplate() {
        ChatRoomInfo roomInfo = getRoomInfo();
        int type = 0;
        if (roomInfo != null && roomInfo.getActivityInfo() != null) {
            type = roomInfo.getActivityInfo().getActivityType();
        }
        if (type == 1) {
            return 10001;
        } else {
            return roomInfo != null && roomInfo.getRoom() != null ? roomInfo.getRoom().getTemplate() : 0;
        }
    }


    /**
     * Unlike getRoomTemplate, ignores any running activity and returns the room's own template, or
     * 0 without room data.
     */
    public int getBaseTemplate() {
        ChatRoomInfo roomInfo = getRoomInfo();
        return roomInfo != null && roomInfo.getRoom() != null ? roomInfo.getRoom().getTemplate() : 0;
    }

    public String getRoomTitle() {
        ChatRoomInfo roomInfo = getRoomInfo();
        return roomInfo != null && roomInfo.getRoom() != null ? roomInfo.getRoom().getTitle() : "";
    }

    /**
     * Any value not listed, including 0 and 1, falls through to the default label, so a room with
     * no data is shown as the standard template.
     */
    public static String getTemplateName(int template) {
        switch (template) {
            case 2:
                return "交友";
            case 3:
                return "派单";
            case 4:
                return "电台";
            case 5:
                return "新标准";
            case 10001:
                return "PK";
            case 6:
                return "语音直播";
            case 7:
                return "约会";
            case 8:
                return "神秘房间";
            case 9:
                return "婚礼房间";
            default:
                return "标准";
        }
    }

    public String getTemplateLabel() {
        return getTemplateName(getRoomTemplate());
    }

    /**
     * Looks at the seat whose id comes first in seatOrder and returns its occupant's id, or null
     * when the order is empty, that seat is unknown or it has no user.
     */
    public String getFirstSpeakerId() {
        if (this.getSeatOrder()==null||this.getSeatOrder().isEmpty()){
            return null;
        }
         String keySp = this.getSeatOrder().get(0);
         if (keySp==null||this.getSeatMap()==null)return null;
         Seat sp = this.getSeatMap().get(keySp);
        if (sp!=null&&!sp.isNoUser()){
            return  sp.getUser().getId();


        }
        return null;


    }


    public ChatRoomUserEntity getFirstSpeaker(){
        if (this.getSeatOrder()==null||this.getSeatOrder().isEmpty()){
            return null;
        }
        String keySp = this.getSeatOrder().get(0);
        if (keySp==null||this.getSeatMap()==null)return null;
        Seat sp = this.getSeatMap().get(keySp);
        if (sp!=null&&!sp.isNoUser()){
            return  sp.getUser();


        }
        return null;
    }

    private Set<String> blockedUsers = new HashSet<>();

    public boolean isInQueue() {
        return inQueue;
    }

    /**
     * Both values are set together, so leaving the queue should pass false with a null number to
     * avoid keeping a stale queue position.
     */
    public void setInQueue(boolean inQueue, MeInQueueNumber inQueueNumber) {
        this.inQueue = inQueue;
        this.myQueueNumber = inQueueNumber;
    }

    public MeInQueueNumber getMyQueueNumber() {
        return myQueueNumber;
    }

    private MeInQueueNumber myQueueNumber;

    private boolean inQueue;

    /**
     * Compares the owner id from room info with the current user's id; a missing owner or an empty
     * owner id counts as not owner.
     */
    public boolean isOwner() {
        if (roomInfo == null || roomInfo.getRoom() == null || roomInfo.getRoom().getOwner() == null)
            return false;
        if (StringUtils.isEmptyOrNullStr(roomInfo.getRoom().getOwner().getId()))
            return false;
        return roomInfo.getRoom().getOwner().getId().equals(UserStore.getHxUserId());
    }

    /**
     * Falls back to 3 when there are no seats or no seat is found for the id; getSeat looks the id
     * up in guestSeats, whose keys are occupant user ids.
     */
    public int getSeatType(String seatId) {
        if (seatMap == null || seatMap.size() <= 0) {
            return 3;
        }
        Seat seat = getSeat(seatId);
        if (seat == null) {
            return 3;
        }
        return seat.getType();
    }

    /**
     * Host seats are type 2; the same value makes updateSeats count a seat as a host seat and
     * store it in indexedSeats.
     */
    public boolean isHostSeat(String seatId) {
        if (seatMap == null || seatMap.size() <= 0) {
            return false;
        }
        Seat seat = getSeat(seatId);
        if (seat == null) {
            return false;
        }
        return seat.getType() == 2;
    }

    public boolean isGuestSeat(String seatId) {
        if (seatMap == null || seatMap.size() <= 0) {
            return false;
        }
        Seat seat = getSeat(seatId);
        if (seat == null) {
            return false;
        }
        return seat.getType() == 3;
    }


    /**
     * Finds the current user's seat by their user id; in template 9 only a seat of type 15 counts,
     * in every other template only type 1.
     */
    public boolean isSelfOnSeat() {
        if (this.seatMap == null || this.seatMap.size() <= 0) return false;
        Seat seat = this.getSeat(UserStore.getHxUserId());
        if (seat == null) return false;
        if (getRoomTemplate()== 9){
            return  seat.getType() == 15;
        }
        return seat.getType() == 1;
    }

    public String getOwnerId() {
        if (roomInfo == null || roomInfo.getRoom() == null || roomInfo.getRoom().getOwner() == null)
            return null;
        return roomInfo.getRoom().getOwner().getId();
    }

    /**
     * An id that does not parse as a long is looked up as 0 in the managers list, because the
     * parse failure is ignored.
     */
    public boolean isManager(String userId) {
        long id = 0L;
        try {
            id = Long.parseLong(userId);
        } catch (Exception e) {

        }
        if (roomInfo == null || roomInfo.getRoom() == null || roomInfo.getRoom().getManagers() == null)
            return false;
        return roomInfo.getRoom().getManagers().contains(id);
    }

    /**
     * Checks occupancy by user id, so it is true only for users updateSeats put into guestSeats.
     */
    public boolean hasSeat(String userId) {
        return guestSeats != null && guestSeats.containsKey(userId);
    }

    public boolean isSelfSeated() {
        return guestSeats != null && guestSeats.containsKey(UserStore.getHxUserId());
    }

    private boolean speakingAllowed;

    public boolean isSpeakingAllowed() {
        return speakingAllowed;
    }

    /**
     * 1 allows speaking and 2 forbids it; any other value leaves the current state as it was.
     */
    public void setSpeakingState(int state) {
        if (state == 1) {
            speakingAllowed = true;
        } else if (state == 2) {
            this.speakingAllowed = false;
        }
    }


    private boolean hasHostSeat;

    public boolean isAllowedMic() {
        return hasHostSeat;
    }

    public void setHasHostSeat(boolean has) {
        hasHostSeat = has;
    }

    private boolean hasGuestSeat;

    public boolean hasGuestSeatFlag() {
        return hasGuestSeat;
    }

    public void setHasGuestSeat(boolean has) {
        hasGuestSeat = has;
    }

    private int hostSeatCount = 0;

    public int getHostSeatCount() {
        return hostSeatCount;
    }

    private int guestSeatCount = 0;

    public int getGuestSeatCount() {
        return guestSeatCount;
    }


    private int queueSize;

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int size) {
        queueSize = size;
    }


    /**
     * Gives 0 when there is no room data, which isCachedRoomCurrent treats as no room.
     */
    public long getRoomId() {
        return roomInfo != null && roomInfo.getRoom() != null ? roomInfo.getRoom().getId() : 0L;
    }

    /**
     * An empty token is returned as null too, so callers only need to check for null.
     */
    public String getRoomToken() {
        String roomToken = (roomInfo != null && roomInfo.getLiveConfig() != null && roomInfo.getLiveConfig().getPublish() != null) ? roomInfo.getLiveConfig().getPublish().getRoomToken() : null;
        if (roomToken == null)
            return null;
        if (StringUtils.isEmptyOrNullStr(roomToken))
            return null;
        return roomToken;

    }

    private long cachedRoomId;

    public void setCachedRoomId(long roomId) {
        this.cachedRoomId = roomId;
    }

    /**
     * Only the DDT channel compares the cached id with the current room id, and it requires a
     * non-zero id; every other channel always reports the cached room as current.
     */
    public boolean isCachedRoomCurrent() {
        switch (AppChannel.getChannelName()) {
            case "DDT":
                return cachedRoomId == getRoomId() && cachedRoomId != 0;
            default:
                return true;
        }


    }

    private String notice = "";

    /**
     * Starts as an empty string but reset sets it to null, so callers may see either.
     */
    public String getNotice() {
        return notice;

    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    private static ChatRoomManager instance;

    private boolean allowAnimation = true;

    private ChatRoomManager() {

    }

    public boolean isAllowAnimation() {
        return allowAnimation;
    }

    public void setAllowAnimation(boolean allow) {
        allowAnimation = allow;
    }

    private ChatRoomInfo roomInfo;

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * The info is pushed to the voice service first; a RemoteException is swallowed so the local
     * state below is still updated.
     */
    public void setRoomInfo(ChatRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        try {
            IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
            if (service != null) service.setRoomInfo(roomInfo);
        } catch (RemoteException e) {

        }

        // The room's muted value drives setSpeakingState, so a value other than 1 or 2 leaves
        // speaking permission unchanged.
        if (roomInfo != null) {
            setSpeakingState(roomInfo.getMuted());
        }

        // A role of 0 from the server is skipped, keeping the role already set; role starts at 1.
        if (roomInfo != null && roomInfo.getRoom() != null && roomInfo.getRoom().getRole() != 0) {
            setRole(roomInfo.getRoom().getRole());
        }
    }


    private int role = 1;

    public int getRole() {
        return role;
    }

    /**
     * A role of 0 is ignored; otherwise it is stored and also copied to the user on the current
     * user's own seat, so seat views show the new role without waiting for updateSeats.
     */
    public void setRole(int role) {
        if (role == 0) return;
        this.role = role;
        Seat seat = this.getSeat(UserStore.getHxUserId());
        if (UserStore.getHxUserId() != null && seat != null && seat.getUser() != null && UserStore.getHxUserId().equals(seat.getUser().getId())) {
            seat.getUser().setRole(role);
        }
    }


    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public boolean isSeatLocked() {
        return seatLocked;
    }

    public void setSeatLocked(boolean locked) {
        this.seatLocked = locked;
    }


    private boolean seatLocked;

    private ConcurrentHashMap<String, Seat> seatMap; // 房间座位信息

    private Map<String, Seat> guestSeats;

    private CopyOnWriteArrayList<String> seatOrder;

    private ConcurrentHashMap<Integer, Seat> indexedSeats;

    private long syncTime = 0;


    /**
     * Keys of guestSeats are occupant user ids, so this finds a seat by who sits on it; an empty
     * id or "0" returns null without a lookup.
     */
    public Seat getSeat(String id) {//直接获取
        if (StringUtils.isEmptyOrNullStr(id) || "0".equals(id))
            return null;
        return guestSeats != null ? guestSeats.get(id) : null;
    }


    /**
     * Walks seatOrder counting non-null ids and compares seat ids; e.g. order [a, b, c] with seat
     * b gives 1. When nothing matches it returns the number of ids walked, one past the last
     * position.
     */
    public int indexOfSeat(Seat seat) {
        if (seat == null) return -1;
        int i = 0;
        Iterator<String> iterator = getSeatOrderIterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            if (id == null) continue;
            Seat s = seatMap.get(id);
            if (s != null && s.getId() != null && s.getId().equals(seat.getId())) {
                return i;
            }
            i++;
        }
        return i;
    }


    /**
     * Returns an empty iterator when there is no order list, so callers can loop without a null
     * check.
     */
    public Iterator<String> getSeatOrderIterator() {
        if (ChatRoomManager.getInstance().getSeatOrder() != null) {
            return ChatRoomManager.getInstance().getSeatOrder().iterator();
        }
        return new Iterator<String>() {
            @Override
            public boolean hasNext() {
                return false;
            }

            @Override
            public String next() {
                return null;
            }
        };

    }

    public synchronized Map<String, Seat> getGuestSeats() {
        return guestSeats;
    }

    public ConcurrentHashMap<String, Seat> getSeatMap() {
        return seatMap;
    }

    /**
     * Created on demand, so this never returns null even before the first updateSeats or after
     * reset.
     */
    public CopyOnWriteArrayList<String> getSeatOrder() {
        if (seatOrder == null)
            seatOrder = new CopyOnWriteArrayList<>();
        return seatOrder;
    }

    /**
     * 更新座位信息,需要合并成完整信息
     */
    public synchronized void updateSeats(List<Seat> seats, boolean seatsChanged) {
        // Without room info nothing is rebuilt, so callers must set room info before sending
        // seats.
        if (roomInfo == null) return;
        // The old map is kept so that, when seats did not change, each new seat can take over
        // state from its previous version in mergeOld.
        Map<String, Seat> preSeats = seatMap;
        // All four lookups are replaced with new objects rather than cleared, so anyone still
        // holding the previous maps keeps a consistent old view; a null list leaves them empty.
        seatMap = new ConcurrentHashMap<>(seats != null && !seats.isEmpty() ? seats.size() : 8);
        guestSeats = new HashMap<>(seats != null && !seats.isEmpty() ? seats.size() : 8);
        seatOrder = new CopyOnWriteArrayList<>();
        indexedSeats = new ConcurrentHashMap<>(10);

        if (seats == null) return;

        Map<String, Seat> seatExtStringMap = null;
        Map<String, SeatExt4Match> seatExt4MatchMap = null;
        // Extension data for seats and for match seats is indexed by seat id only when the seat
        // layout changed; otherwise previous seat state is reused.
        if (seatsChanged) {
            seatExtStringMap = buildSeatExtMap(roomInfo.getSeatsExt());
            seatExt4MatchMap = buildMatchExtMap(roomInfo.getSeatExt4Match());
        }


        // Seat counts restart at zero, but hasHostSeat and hasGuestSeat are only ever set to true
        // here; reset is what clears them.
        hostSeatCount = 0;
        guestSeatCount = 0;


        // seatIndex is the position in the given list, null entries included; e.g. [hostA, null,
        // seatB] stores hostA under 0 and reaches 2 for seatB.
        int seatIndex = 0;
        for (Seat seat : seats) {
            if (seat == null) {
                seatIndex++;
                continue;
            }

            if (seat.getId() != null) {
                Seat old = !seatsChanged && preSeats != null ? preSeats.get(seat.getId()) : null;
                // A non-zero guest means the seat is occupied, so a user entity is built from the
                // seat's own fields; a zero guest leaves the seat with no user.
                if (seat.getGuest() != 0) {
                    ChatRoomUserEntity user = new ChatRoomUserEntity();
                    user.setId(seat.getGuest() + "");
                    user.setAvatar(seat.getAvatar());
                    user.setT(seat.getTime());
                    user.setNickname(seat.getGuestNickName());
                    user.setAge(seat.getAge());
                    user.setGender(seat.getGender());
                    user.setSoundOff(seat.getStatus() == 2);
                    user.setMute(seat.getMute());
                    user.setPlays(seat.getGodOrderDatas());
                    if (getInstance().getRoomId() != 0) {
                        seat.setRoomId(getInstance().getRoomId());
                    }

                    seat.setUser(user);


                    // A seat whose user id is empty or "0" is left out of seatMap, seatOrder and
                    // guestSeats, though the position still advances.
                    if (StringUtils.isEmptyOrNullStr(user.getId()) || "0".equals(user.getId().trim())) {
                        seatIndex++;
                        continue;
                    }


                    // The current user gets the role this manager holds, the owner gets 2, and a
                    // listed manager gets 3; anyone else keeps the entity's default role.
                    if (user.getId().equals(UserStore.getHxUserId())) {
                        user.setRole(role);
                    } else if (roomInfo != null && roomInfo.getRoom() != null && roomInfo.getRoom().getOwner() != null && user.getId().equals(roomInfo.getRoom().getOwner().getId())) {
                        user.setRole(2);
                    } else if (roomInfo != null && roomInfo.getRoom() != null && roomInfo.getRoom().getOwner() != null && roomInfo.getRoom().getManagers() != null) {
                        long id;
                        try {
                            id = Long.parseLong(user.getId());
                        } catch (Exception e) {
                            id = 0;
                        }
                        if (roomInfo != null && roomInfo.getRoom() != null && roomInfo.getRoom().getManagers() != null && roomInfo.getRoom().getManagers().contains(id)) {
                            user.setRole(3);
                        }
                    }
                    seat.setUser(user);
                } else {
                    seat.setUser(null);
                }
                // Type 2 seats are host seats and are also indexed by list position for
                // getFirstIndexedSeat; type 3 seats are only counted.
                if (2 == seat.getType()) {
                    hasHostSeat = true;
                    hostSeatCount += 1;
                    indexedSeats.put(seatIndex, seat);

                } else if (3 == seat.getType()) {
                    hasGuestSeat = true;
                    guestSeatCount += 1;
                }
                // Either the ext entry with the same seat id is merged in (it may be null when the
                // id has none), or the previous seat with this id is merged.
                if (seatsChanged) {
                    if (seatExtStringMap != null) seat.merge(seatExtStringMap.get(seat.getId()));
                    if (seatExt4MatchMap != null) seat.merge(seatExt4MatchMap.get(seat.getId()));
                } else {
                    seat.mergeOld(old);
                }
                seatMap.put(seat.getId(), seat);
                seatOrder.add(seat.getId());
            }


            // Only seats with a real user id go into guestSeats, keyed by the guest number as a
            // string, which matches the user id built above.
            if (seat.getUser() == null || StringUtils.isEmptyOrNullStr(seat.getUser().getId()) || "0".equals(seat.getUser().getId().trim()))

            {
                seatIndex++;
            } else {
                guestSeats.put(seat.getGuest() + "", seat);
                seatIndex++;
            }

        }
        // The list is stored back into room info as given, null entries included.
        if (roomInfo != null) roomInfo.setSeats(seats);
    }


    /**
     * Entries with no id are skipped; a later entry with the same id replaces an earlier one.
     * Returns null for an empty list so updateSeats skips merging.
     */
    private Map<String, Seat> buildSeatExtMap(List<Seat> extList) {
        if (extList == null || extList.isEmpty()) return null;
        Map<String, Seat> map = new HashMap<>(10);
        for (Seat s : extList) {
            if (s == null || StringUtils.isEmptyOrNullStr(s.getId())) continue;
            map.put(s.getId(), s);
        }
        return map;
    }

    private Map<String, SeatExt4Match> buildMatchExtMap(List<SeatExt4Match> matchExtList) {
        if (matchExtList == null || matchExtList.isEmpty()) return null;
        Map<String, SeatExt4Match> map = new HashMap<>(10);
        // Each element is checked with instanceof before the cast, so a list holding other types
        // does not throw here.
        for (Object object : matchExtList) {
            if (object == null || !(object instanceof SeatExt4Match)) continue;
            SeatExt4Match match = (SeatExt4Match) object;
            if (StringUtils.isEmptyOrNullStr(match.getId())) continue;
            map.put(match.getId(), match);
        }
        return map;
    }


    /**
     * In template 2 everyone is shown, the current user included; in other templates the current
     * user is left out.
     */
    private boolean shouldShowUser(String id) {
        ChatRoomManager room = getInstance();
        if (room.getRoomTemplate() == 2) {
            return true;
        }
        return !UserStore.isCurrentUser(id);
    }

    /**
     * Returns null without an owner. With seats, the list starts with a placeholder user of id
     * "-1", then seated users in seat order, then the owner when not seated, not the current user,
     * not already listed and the template is not 9. If only the placeholder is left, the result is
     * null. Without seats it is just the owner, or null in template 9 or when the current user
     * owns the room.
     */
    public List<ChatRoomUserEntity> getUserList() {

        ChatRoomUserEntity owner = getOwnerUser();
        if (owner==null)return null;
        owner.setRole(2);
        List<ChatRoomUserEntity> list = new ArrayList<>();
        if (seatMap != null && !seatMap.isEmpty()) {

            list.add(buildAnonymousUser());

            for (String s : seatOrder) {
                Seat seat = seatMap.get(s);
                if (seat == null) {
                    continue;
                }
                ChatRoomUserEntity user = seat.getUser();
                if (user == null) {
                    continue;
                }
                String id = user.getId();
                if (StringUtils.isEmpty(id) || !shouldShowUser(id)) {
                    continue;
                }
                list.add(user);

            }


            if (getRoomTemplate() != 9) {
                if (!hasSeat(owner.getId()) && !UserStore.isCurrentUser(owner.getId()) && !list.contains(owner)) {
                    list.add(owner);
                }
            }
            if (list.size() == 1) {
                return null;
            }
            return list;

        } else {
            if (getInstance().getRoomTemplate() == 9 || UserStore.isCurrentUser(owner.getId())) {
                return null;
            }

            list.add(owner);
            return list;


        }
    }

    /**
     * Returns null when there are no seats; otherwise maps user id to user in seat order, skipping
     * the given ids. A user found on two seats keeps the first position in the map but the later
     * seat's entity.
     */
    public LinkedHashMap<String, ChatRoomUserEntity> getUsersExcluding(String... ids) {
        if (seatMap == null || seatMap.isEmpty()) {
            return null;
        }

        LinkedHashMap<String, ChatRoomUserEntity> list = new LinkedHashMap<>();

        // A single null argument arrives as a one-element array holding null, which matches no
        // user id, so nobody is excluded.
        int length = ids == null ? 0 : ids.length;
        for (String s : seatOrder) {
            Seat seat = seatMap.get(s);
            if (seat == null) {
                continue;
            }
            ChatRoomUserEntity user = seat.getUser();
            if (user == null) {
                continue;
            }
            String id = user.getId();
            if (StringUtils.isEmpty(id)) {
                continue;
            }


            boolean shouldSkip = false;
            if (length > 0)
                for (String idd : ids) {
                    if (id.equals(idd)) {
                        shouldSkip = true;
                        break;
                    }
                }





            if (shouldSkip) {
                continue;
            } else if (null == list.put(id, user)) {
                continue;
            }

        }
        return list;
    }

    /**
     * A given user not marked as all-gift is the target as is. Otherwise, when anyone else is
     * seated the "-1" placeholder is returned as the target; with nobody seated the owner is the
     * target, unless the current user is the owner, which gives null.
     */
    public ChatRoomUserEntity resolveGiftTarget(ChatRoomUserEntity uidEntity) {
        if (uidEntity != null && !uidEntity.isAllGift()) {
            return uidEntity;
        }
        ChatRoomUserEntity owner = getOwnerUser();
        if (owner == null) return null;
        String oUid = owner.getId();
        String uid = UserStore.getHxUserId();


        LinkedHashMap<String, ChatRoomUserEntity> map = getUsersExcluding(shouldShowUser(uid) ? null : uid);

        if (map != null && !map.isEmpty()) {
            return buildAnonymousUser();
        }


        if (uid.equals(oUid)) {
            return null;
        } else {
            return owner;
        }
    }


    public ChatRoomUserEntity getOwnerUser() {
        ChatRoomInfo info = getInstance().getRoomInfo();
        if (info == null) return null;
        ChatRoomEntity roomEntity = info.getRoom();
        return roomEntity != null ? roomEntity.getOwner() : null;
    }

    // Returns {index, seat} of the first host seat, or null
    public Object[] getFirstIndexedSeat() {
        if (indexedSeats == null || indexedSeats.size() < 1) {
            return null;
        }
        Object[] param = null;
        Iterator<Map.Entry<Integer, Seat>> iterator = indexedSeats.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Seat> entry = iterator.next();
            if (entry == null) continue;
            param = new Object[]{entry.getKey(), entry.getValue()};
            break;
        }
        return param;
    }

    private ChatRoomUserEntity buildAnonymousUser() {
        return new ChatRoomUserEntity("-1", ResUtil.getString(R.string.a_1000112), true);
    }


    /**
     * Counts seated users (the current user only in template 2) plus the owner when not seated and
     * not the current user; e.g. 3 seated users without the owner give 4. With no seats and
     * another user as owner the count is 1.
     */
    public int getOnlineCount() {
        String s = UserStore.getHxUserId();
        LinkedHashMap<String, ChatRoomUserEntity> onlineUsers = getUsersExcluding(shouldShowUser(s) ? null : s);
        ChatRoomUserEntity owner = getOwnerUser();
        if (owner == null) {
            return onlineUsers == null ? 0 : onlineUsers.size();
        }
        String ownerId = owner == null ? "" : owner.getId();
        if (StringUtils.isEmpty(ownerId) || ownerId.equals(s)) {

            return onlineUsers == null ? 0 : onlineUsers.size();
        }
        return onlineUsers == null ? 1 : (onlineUsers.containsKey(ownerId) ? onlineUsers.size() : onlineUsers.size() + 1);

    }


    public List<BatchGift> getBatchGifts() {
        return roomInfo == null ? null : roomInfo.getBatchGift();
    }

    public BatchGift getFirstBatchGift() {
        List<BatchGift> gifts = getBatchGifts();
        return gifts != null && !gifts.isEmpty() ? gifts.get(0) : null;
    }


    public boolean isGiftEnabled() {
        return giftEnabled;
    }

    public void setGiftEnabled(boolean enable) {
        giftEnabled = enable;
    }

    private boolean giftEnabled = true; // 默认启用礼物功能

    /**
     * Passing false does nothing. Fields not cleared here, such as role, queue state, mic and
     * session, go away only with the dropped instance.
     */
    public void reset(boolean shouldReset) {
        if (!shouldReset) {
            return;
        }

        queueSize = 0;
        hasHostSeat = false;
        hasGuestSeat = false;
        seatLocked = false;


        allowAnimation = true;


        hostSeatCount = 0;
        guestSeatCount = 0;
        cachedRoomId = 0L;
        notice = null;

        connected = false;

        roomInfo = null;
        giftEnabled = true;

        // The voice service is told there is no room; a RemoteException is swallowed so the rest
        // of the reset still runs.
        try {
            IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
            if (service != null)
                ChatRoomVoiceManager.getInstance().getService().setRoomInfo(null);
        } catch (RemoteException e) {

        }


        seatMap = null;
        guestSeats = null;

        seatOrder = null;

        blockedUsers = null;
        lastActive = null;

        // The singleton is kept for app id 3002
        if (!"3002".equals(AppMaster.getInstance().getAppIdInLyg())) {
            // After this, getInstance builds a new manager, so anything still holding the old
            // instance no longer sees the shared state.
            instance = null;
        }


    }

    /**
     * The room screen counts as minimised when it is gone or not showing (e.g. shrunk to the float
     * window).
     */
    public boolean isMinimized() {
        return zeusSession == null || !zeusSession.isShowing();
    }

    private boolean floatWindowEnabled = true;

    public boolean isFloatWindowAllowed() {
        return floatWindowEnabled;
    }

    public void setFloatWindowEnabled(boolean enabled) {
        floatWindowEnabled = enabled;
    }

    public void setCurrentRoom(String roomId) {
        // The id string goes through ValueOf.toLong before caching, and isCachedRoomCurrent
        // compares the result with getRoomId.
        setCachedRoomId(ValueOf.toLong(roomId));
    }

    /**
     * The user who called the seat admin while a call is going on; null when there is no call.
     */
    private ChatRoomUserEntity callFrom;

    public boolean isCalling() {
        return callFrom != null;
    }

    public ChatRoomUserEntity getCallFrom() {
        return callFrom;
    }

    /**
     * A user can be managed when he is neither the owner nor a manager of the room.
     */
    public boolean canManageUser(String userId) {
        if (StringUtils.isEmptyOrNullStr(userId)) return false;
        return !userId.equals(getOwnerId()) && !isManager(userId);
    }

    private long lastSeatChangeTime;

    public long getLastSeatChangeTime() {
        return lastSeatChangeTime;
    }

    public void setLastSeatChangeTime(long time) {
        lastSeatChangeTime = time;
    }

    private long lastSeatTipTime;

    /**
     * The "change seat later" tip is shown at most once per 3000 ms.
     */
    public boolean shouldShowSeatTip() {
        long now = System.currentTimeMillis();
        if (now - lastSeatTipTime < 3000) return false;
        lastSeatTipTime = now;
        return true;
    }

    private int pendingSeatType;

    public void setPendingSeatType(int seatType) {
        pendingSeatType = seatType;
    }

    private ConcurrentHashMap<String, Long> lastActive;


    /**
     * Built lazily on first use and again after reset has dropped the previous instance.
     */
    public static ChatRoomManager getInstance() {
        if (instance == null) {
            instance = new ChatRoomManager();
        }
        return instance;
    }

}
