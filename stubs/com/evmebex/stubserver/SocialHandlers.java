// Stand-in for the social endpoints of the app's main service and of Pluto (follows and fans through /unLogin/otherApi,
// friends and the blacklist under /api/friends, /api/block, groups under /api/group..., profiles under /profile/...,
// reports and feedback under /setting/...), which can't be had: relations, groups, members, notices and the reports
// received are held in memory on top of HttpStubServer's users. Group paths carry the group id, so each group's
// endpoints are added to the server when the group is made. Answers in the shapes the client's beans parse
// (FocusonItem/FocusonState, DBGroupInfoBean, GroupMembersBean, DBGroupNoticeBean, UserEditResult). With tellOver(im)
// friend requests and agreements reach the users concerned as IM commands.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SocialHandlers {

    /** req_url_type of /unLogin/otherApi: the list, unfollow, follow (as FocusApi's unfollow and follow send them). */
    static final String LIST = "1";
    static final String UNFOLLOW = "2";
    static final String FOLLOW = "3";
    /**
     * state (relation, follow_type) of a user seen from the asking user, as FocusonAdapter and the profile read it:
     * not followed, followed, followed both ways, not followed but following the asking user.
     */
    static final String NONE = "1";
    static final String FOLLOWED = "2";
    static final String MUTUAL = "3";
    static final String FAN = "4";
    /** role of a group member. */
    static final int MEMBER = 0;
    static final int ADMIN = 1;
    static final int OWNER = 2;
    /** The IM message type of a command (the client's MessageType.Command). */
    static final int COMMAND = 10;

    private final HttpStubServer server;
    private final AtomicLong nextGroupId = new AtomicLong(500000);
    private final Map<String, Set<String>> following = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> blocked = new ConcurrentHashMap<>();
    /** The users who asked each user to be friends, not yet agreed. */
    private final Map<String, Set<String>> requests = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> groups = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> members = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> notices = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** What users sent through /setting/report and /setting/newFeedBack, oldest first. */
    public final List<JsonObject> reports = new ArrayList<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** Where friend requests and agreements are pushed as IM commands (ChatHandlers.register sets it). */
    private volatile ImStubServer im;

    private SocialHandlers(HttpStubServer server) {
        this.server = server;
    }

    /** Adds the social endpoints to the server. */
    public static SocialHandlers register(HttpStubServer server) {
        SocialHandlers h = new SocialHandlers(server);
        server.route("/unLogin/otherApi", h::otherApi);
        server.route("/api/friends", h::friendList);
        server.route("/api/friends/add", h::addFriend);
        server.route("/api/friends/agree", h::agreeFriend);
        server.route("/api/block", r -> h.block(r, true));
        server.route("/api/unblock", r -> h.block(r, false));
        server.route("/api/blacklist", h::blacklist);
        server.route("/api/groups", h::userGroups);
        server.route("/api/group", h::createGroup);
        server.route("/profile/queryUserGroups", r -> h.groupsOf(r.param("query_user_id")));
        server.route("/unLogin/newUserInfo", h::userInfo);
        server.route("/profile/userEdit", h::editUser);
        server.route("/profile/modify", h::editUser);
        server.route("/setting/report", r -> h.receive(r, h.reports));
        server.route("/setting/newFeedBack", r -> h.receive(r, h.feedbacks));
        return h;
    }

    /** Friend requests go to the invitee ("invitefriend") and agreements to the requester ("acceptfriend") over IM. */
    public SocialHandlers tellOver(ImStubServer im) {
        this.im = im;
        return this;
    }

    // ---- seeds and reads for tests ----

    /** Makes a group owned by the user and returns its id. */
    public synchronized String seedGroup(String ownerId, String title, String gameId) {
        String id = String.valueOf(nextGroupId.incrementAndGet());
        JsonObject g = new JsonObject();
        g.addProperty("group_id", id);
        g.addProperty("gouhao", id);
        g.addProperty("title", title);
        g.addProperty("game_id", gameId == null ? "" : gameId);
        g.addProperty("desc", "");
        g.addProperty("verify", 0);
        g.addProperty("update_time", String.valueOf(System.currentTimeMillis() / 1000));
        groups.put(id, g);
        members.put(id, new LinkedHashMap<String, JsonObject>());
        addMember(id, ownerId, OWNER);
        registerGroup(id);
        return id;
    }

    /** Copies of the groups whose title or number holds the key (any case), for the search. */
    synchronized List<JsonObject> groupsNamed(String key) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : groups.values()) {
            String k = key.toLowerCase();
            if (g.get("title").getAsString().toLowerCase().contains(k) || g.get("group_id").getAsString().contains(k)) {
                found.add(g.deepCopy());
            }
        }
        return found;
    }

    public boolean isFollowing(String userId, String targetId) {
        return setOf(following, userId).contains(targetId);
    }

    /** The user in the group as a plain member, as an application the owner passed earlier. */
    public synchronized void seedMember(String groupId, String userId) {
        addMember(groupId, userId, MEMBER);
    }

    public synchronized boolean isMember(String groupId, String userId) {
        Map<String, JsonObject> m = members.get(groupId);
        return m != null && m.containsKey(userId);
    }

    /** The user following the target, as a follow the user sent earlier. */
    public synchronized void seedFollow(String userId, String targetId) {
        setOf(following, userId).add(targetId);
        updateCounts(userId);
        updateCounts(targetId);
    }

    /** The user blocking the other, as a block the user sent earlier. */
    public synchronized void seedBlock(String userId, String otherId) {
        setOf(blocked, userId).add(otherId);
        setOf(friends, userId).remove(otherId);
        setOf(friends, otherId).remove(userId);
    }

    public boolean isBlocked(String userId, String otherId) {
        return setOf(blocked, userId).contains(otherId);
    }

    public synchronized boolean isFriend(String userId, String otherId) {
        return setOf(friends, userId).contains(otherId);
    }

    /** The other user accepting a friend request: both are friends from then on. */
    public synchronized void makeFriends(String userId, String otherId) {
        setOf(friends, userId).add(otherId);
        setOf(friends, otherId).add(userId);
    }

    // ---- follows and fans ----

    private Object otherApi(Request r) throws ApiError {
        String type = r.param("req_url_type");
        if (LIST.equals(type)) {
            return followList(r);
        }
        if (!FOLLOW.equals(type) && !UNFOLLOW.equals(type)) {
            throw new ApiError(400, "unknown req_url_type " + type);
        }
        String me = actor(r, r.param("mid"));
        String target = r.param("follow_id");
        if (target == null || server.userOf(target) == null) {
            throw new ApiError(404, "no such user");
        }
        if (target.equals(me)) {
            throw new ApiError(400, "cannot follow yourself");
        }
        synchronized (this) {
            if (FOLLOW.equals(type)) {
                if (setOf(blocked, target).contains(me)) {
                    throw new ApiError(403, "blocked");
                }
                setOf(following, me).add(target);
            } else {
                setOf(following, me).remove(target);
            }
            updateCounts(me);
            updateCounts(target);
            JsonObject state = new JsonObject();
            state.addProperty("followers", String.valueOf(fansOf(target).size()));
            state.addProperty("following", String.valueOf(setOf(following, me).size()));
            state.addProperty("state", stateOf(me, target));
            state.addProperty("relation", stateOf(me, target));
            state.add("user", server.userOf(target).deepCopy());
            return state;
        }
    }

    /** relation 1: whom the user follows; 0: the user's fans. follow_id names the user (empty: mid itself). */
    private synchronized Object followList(Request r) {
        String me = r.param("mid");
        String whose = r.param("follow_id");
        if (whose == null || whose.isEmpty()) {
            whose = me;
        }
        List<String> ids = new ArrayList<>("0".equals(r.param("relation")) ? fansOf(whose) : setOf(following, whose));
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("pagesize", 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < ids.size() && i < page * size; i++) {
            JsonObject u = server.userOf(ids.get(i));
            JsonObject b = new JsonObject();
            b.addProperty("mid", ids.get(i));
            b.addProperty("name", str(u, "username"));
            b.addProperty("photo", str(u, "avatar"));
            b.addProperty("introduce", str(u, "signature"));
            b.addProperty("state", me == null ? NONE : stateOf(me, ids.get(i)));
            b.addProperty("update_time", str(u, "update_time"));
            list.add(b);
        }
        JsonObject item = new JsonObject();
        item.addProperty("count", String.valueOf(ids.size()));
        item.add("list", list);
        return item;
    }

    private String stateOf(String me, String other) {
        boolean fan = setOf(following, other).contains(me);
        if (!setOf(following, me).contains(other)) {
            return fan ? FAN : NONE;
        }
        return fan ? MUTUAL : FOLLOWED;
    }

    private List<String> fansOf(String userId) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : following.entrySet()) {
            if (e.getValue().contains(userId)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    private void updateCounts(String userId) {
        JsonObject u = server.userOf(userId);
        if (u != null) {
            u.addProperty("follow_count", String.valueOf(setOf(following, userId).size()));
            u.addProperty("fans_num", String.valueOf(fansOf(userId).size()));
            u.addProperty("vermicelli_count", String.valueOf(fansOf(userId).size()));
        }
    }

    // ---- friends and the blacklist ----

    private synchronized Object friendList(Request r) throws ApiError {
        String me = actor(r, r.param("user_id"));
        return usersOf(setOf(friends, me));
    }

    /** A friend request, told to the other user with its message as the reason; accepted through agreeFriend. */
    private synchronized Object addFriend(Request r) throws ApiError {
        String me = actor(r, r.param("user_id"));
        String other = r.param("friend_id");
        if (other == null || server.userOf(other) == null) {
            throw new ApiError(404, "no such user");
        }
        if (setOf(blocked, other).contains(me)) {
            throw new ApiError(403, "blocked");
        }
        setOf(requests, other).add(me);
        JsonObject invite = new JsonObject();
        invite.addProperty("user_id", me);
        invite.add("nickname", server.userOf(me).get("username"));
        invite.addProperty("reason", r.param("reason"));
        invite.addProperty("createtime", System.currentTimeMillis());
        tell(other, me, "invitefriend", invite);
        return new JsonObject();
    }

    /**
     * Agreeing to a request the friend sent: both are friends from then on, and the friend is told with the agreeing
     * user's profile; answers the friend's profile.
     */
    private synchronized Object agreeFriend(Request r) throws ApiError {
        String me = actor(r, r.param("user_id"));
        String other = r.param("friend_id");
        if (other == null || !setOf(requests, me).remove(other)) {
            throw new ApiError(404, "no such request");
        }
        makeFriends(me, other);
        JsonObject passed = new JsonObject();
        passed.addProperty("user_id", me);
        passed.add("data", server.userOf(me).deepCopy());
        tell(other, me, "acceptfriend", passed);
        return server.userOf(other).deepCopy();
    }

    /** Pushes the user an IM command as the client's ImMessageRouter reads it (a command message, {action, body} as its text). */
    public void tell(String to, String from, String action, JsonObject body) {
        if (im == null) return;
        JsonObject command = new JsonObject();
        command.addProperty("action", action);
        command.add("body", body);
        JsonObject payload = new JsonObject();
        payload.addProperty("CTT", 1);
        payload.addProperty("M", command.toString());
        im.deliver(Long.parseLong(to), Long.parseLong(from), COMMAND + ":" + to + ":0", UUID.randomUUID().toString(), payload);
    }

    private synchronized Object block(Request r, boolean block) throws ApiError {
        String me = actor(r, r.param("user_id"));
        String other = r.param("friend_id");
        if (other == null || server.userOf(other) == null) {
            throw new ApiError(404, "no such user");
        }
        if (block) {
            setOf(blocked, me).add(other);
            setOf(friends, me).remove(other);
            setOf(friends, other).remove(me);
        } else {
            setOf(blocked, me).remove(other);
        }
        return new JsonObject();
    }

    private synchronized Object blacklist(Request r) throws ApiError {
        return usersOf(setOf(blocked, actor(r, r.param("user_id"))));
    }

    private JsonArray usersOf(Set<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            JsonObject u = server.userOf(id);
            if (u != null) {
                a.add(u.deepCopy());
            }
        }
        return a;
    }

    // ---- profiles, reports and feedback ----

    private Object userInfo(Request r) throws ApiError {
        String viewer = viewer(r);
        String whom = r.param("query_user_id");
        if (whom == null || whom.isEmpty()) {
            whom = r.param("user_id");
        }
        JsonObject u = whom == null ? null : server.userOf(whom);
        if (u == null) {
            throw new ApiError(404, "no such user");
        }
        synchronized (this) {
            updateCounts(whom);
            JsonObject data = new JsonObject();
            data.add("userinfo", u.deepCopy());
            if (viewer != null && !viewer.equals(whom)) {
                data.getAsJsonObject("userinfo").addProperty("follow_type", stateOf(viewer, whom));
            }
            return data;
        }
    }

    /** Edits the fields sent with a value; empty fields keep what the user had. */
    private synchronized Object editUser(Request r) throws ApiError {
        String me = actor(r, r.param("user_id"));
        JsonObject u = server.userOf(me);
        String[] fields = {"username", "signature", "position", "birthday"};
        for (String f : fields) {
            String v = r.param(f);
            if (v != null && !v.isEmpty()) {
                u.addProperty(f, v);
            }
        }
        if (r.param("avatars") != null && r.param("avatars").startsWith("[")) {
            // the photo list (UserInfoBean.avatars), sent as a JSON array
            u.add("avatars", new com.google.gson.JsonParser().parse(r.param("avatars")));
        }
        if (r.param("avatar") != null && !r.param("avatar").isEmpty()) {
            u.addProperty("avatar", r.param("avatar"));
        }
        String sex = r.param("sex") != null ? r.param("sex") : r.param("gender");
        if (sex != null && !sex.isEmpty() && !"0".equals(sex)) {
            u.addProperty("gender", Integer.parseInt(sex));
        }
        u.addProperty("update_time", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject result = new JsonObject();
        result.addProperty("edit_type", r.param("edit_type") == null ? "" : r.param("edit_type"));
        result.add("userinfo", u.deepCopy());
        return result;
    }

    private Object receive(Request r, List<JsonObject> into) throws ApiError {
        String me = actor(r, r.param("user_id"));
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(400, "content empty");
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", me);
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!"token".equals(e.getKey())) {
                o.addProperty(e.getKey(), e.getValue());
            }
        }
        synchronized (this) {
            into.add(o);
        }
        return new JsonObject();
    }

    // ---- groups ----

    private Object createGroup(Request r) throws ApiError {
        String me = actor(r, r.param("user_id"));
        String title = r.param("title");
        if (title == null || title.trim().isEmpty()) {
            throw new ApiError(400, "title empty");
        }
        return infoOf(seedGroup(me, title, r.param("game_id")), me);
    }

    /** The user's groups by role: owner_list, admin_list, join_list (as OtherGroupsBean reads them). */
    private synchronized JsonObject groupsOf(String userId) {
        JsonArray owned = new JsonArray();
        JsonArray admin = new JsonArray();
        JsonArray joined = new JsonArray();
        for (Map.Entry<String, Map<String, JsonObject>> e : members.entrySet()) {
            JsonObject m = e.getValue().get(userId);
            if (m != null) {
                int role = m.get("role").getAsInt();
                (role == OWNER ? owned : role == ADMIN ? admin : joined).add(infoOf(e.getKey(), userId));
            }
        }
        JsonObject data = new JsonObject();
        data.add("owner_list", owned);
        data.add("admin_list", admin);
        data.add("join_list", joined);
        return data;
    }

    private Object userGroups(Request r) throws ApiError {
        String me = actor(r, r.param("user_id"));
        JsonObject byRole = groupsOf(me);
        JsonArray all = new JsonArray();
        for (String list : new String[]{"owner_list", "admin_list", "join_list"}) {
            all.addAll(byRole.getAsJsonArray(list));
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_modified", true);
        data.add("items", all);
        return data;
    }

    private void registerGroup(final String id) {
        String base = "/api/group/" + id;
        server.route(base, r -> r.method.equals("POST") ? updateGroup(r, id) : infoOf(id, viewer(r)));
        server.route("/api-v2/group/" + id, r -> infoOf(id, null));
        server.route(base + "/members", r -> memberList(id));
        server.route(base + "/announcement", r -> r.method.equals("POST") ? setNotice(r, id) : noticeOf(id));
        server.route(base + "/join", r -> join(r, id));
        server.route(base + "/quit", r -> quit(r, id));
        server.route(base + "/invite", r -> invite(r, id));
        server.route(base + "/agree", r -> join(r, id));
        server.route(base + "/pass", r -> pass(r, id));
        server.route(base + "/setadmin", r -> role(r, id, ADMIN));
        server.route(base + "/removeadmin", r -> role(r, id, MEMBER));
        server.route(base + "/banuser", r -> ban(r, id));
        server.route(base + "/alias", r -> alias(r, id));
    }

    private synchronized JsonObject infoOf(String id, String viewer) {
        JsonObject g = groups.get(id).deepCopy();
        Map<String, JsonObject> m = members.get(id);
        g.addProperty("member_num", m.size());
        JsonArray admins = new JsonArray();
        JsonArray few = new JsonArray();
        for (JsonObject member : m.values()) {
            if (member.get("role").getAsInt() == ADMIN) {
                admins.add(member.get("user_id"));
            }
            if (few.size() < 5) {
                few.add(member.get("user_id"));
            }
        }
        g.add("admins", admins);
        g.add("few_members", few);
        JsonObject mine = viewer == null ? null : m.get(viewer);
        g.addProperty("user_id", viewer == null ? "" : viewer);
        g.addProperty("role", mine == null ? -1 : mine.get("role").getAsInt());
        g.addProperty("alias", mine == null ? "" : str(mine, "alias"));
        g.addProperty("mute", mine == null ? 0 : mine.get("mute").getAsInt());
        JsonObject n = notices.get(id);
        g.addProperty("notice", n == null ? "" : str(n, "content"));
        return g;
    }

    private synchronized Object updateGroup(Request r, String id) throws ApiError {
        requireRole(r, id, ADMIN);
        JsonObject g = groups.get(id);
        String[] fields = {"title", "game_id", "desc", "avatar"};
        for (String f : fields) {
            String v = r.param(f);
            if (v != null && !v.isEmpty()) {
                g.addProperty(f, v);
            }
        }
        if (r.param("verify") != null && !r.param("verify").isEmpty()) {
            g.addProperty("verify", r.intParam("verify", 0));
        }
        g.addProperty("update_time", String.valueOf(System.currentTimeMillis() / 1000));
        return infoOf(id, viewer(r));
    }

    private synchronized Object memberList(String id) {
        JsonArray items = new JsonArray();
        for (JsonObject m : members.get(id).values()) {
            items.add(m.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("v", groups.get(id).get("update_time").getAsString() + "-" + items.size());
        data.add("items", items);
        return data;
    }

    private synchronized Object noticeOf(String id) {
        JsonObject n = notices.get(id);
        return n == null ? new JsonObject() : n.deepCopy();
    }

    private synchronized Object setNotice(Request r, String id) throws ApiError {
        String me = requireRole(r, id, ADMIN);
        JsonObject n = new JsonObject();
        n.addProperty("content", r.param("content") == null ? "" : r.param("content"));
        n.addProperty("date", String.valueOf(System.currentTimeMillis() / 1000));
        n.addProperty("user_id", me);
        n.addProperty("username", str(server.userOf(me), "username"));
        n.addProperty("status", 1);
        notices.put(id, n);
        return new JsonObject();
    }

    private synchronized Object join(Request r, String id) throws ApiError {
        String me = actor(r, r.param("user_id"));
        if (members.get(id).containsKey(me)) {
            throw new ApiError(409, "already a member");
        }
        addMember(id, me, MEMBER);
        return new JsonObject();
    }

    private synchronized Object quit(Request r, String id) throws ApiError {
        String me = actor(r, r.param("user_id"));
        JsonObject m = members.get(id).remove(me);
        if (m == null) {
            throw new ApiError(404, "not a member");
        }
        if (m.get("role").getAsInt() == OWNER) {
            // the owner leaving dismisses the group
            members.get(id).clear();
            groups.remove(id);
            members.remove(id);
        }
        return new JsonObject();
    }

    private synchronized Object invite(Request r, String id) throws ApiError {
        requireRole(r, id, MEMBER);
        String ids = r.param("friend_ids");
        if (ids != null) {
            for (String f : ids.split(",")) {
                if (server.userOf(f.trim()) != null && !members.get(id).containsKey(f.trim())) {
                    addMember(id, f.trim(), MEMBER);
                }
            }
        }
        return new JsonObject();
    }

    private synchronized Object pass(Request r, String id) throws ApiError {
        requireRole(r, id, ADMIN);
        String other = r.param("m_id");
        if (other == null || server.userOf(other) == null) {
            throw new ApiError(404, "no such user");
        }
        if (!members.get(id).containsKey(other)) {
            addMember(id, other, MEMBER);
        }
        return new JsonObject();
    }

    private synchronized Object role(Request r, String id, int role) throws ApiError {
        requireRole(r, id, OWNER);
        JsonObject m = members.get(id).get(r.param("m_id"));
        if (m == null) {
            throw new ApiError(404, "not a member");
        }
        m.addProperty("role", role);
        return new JsonObject();
    }

    /** Removes a member from the group. */
    private synchronized Object ban(Request r, String id) throws ApiError {
        requireRole(r, id, ADMIN);
        JsonObject m = members.get(id).get(r.param("m_id"));
        if (m == null) {
            throw new ApiError(404, "not a member");
        }
        if (m.get("role").getAsInt() == OWNER) {
            throw new ApiError(403, "cannot remove the owner");
        }
        members.get(id).remove(r.param("m_id"));
        return new JsonObject();
    }

    private synchronized Object alias(Request r, String id) throws ApiError {
        String me = requireRole(r, id, MEMBER);
        members.get(id).get(me).addProperty("alias", r.param("alias") == null ? "" : r.param("alias"));
        return new JsonObject();
    }

    private void addMember(String id, String userId, int role) {
        JsonObject u = server.userOf(userId);
        JsonObject m = new JsonObject();
        m.addProperty("user_id", userId);
        m.addProperty("group_id", id);
        m.addProperty("username", str(u, "username"));
        m.addProperty("gouhao", str(u, "gouhao"));
        m.addProperty("gender", u == null || !u.has("gender") ? 0 : u.get("gender").getAsInt());
        m.addProperty("role", role);
        m.addProperty("mute", 0);
        m.addProperty("alias", "");
        m.addProperty("join_date", String.valueOf(System.currentTimeMillis() / 1000));
        members.get(id).put(userId, m);
    }

    /** The signed-in user, who must hold at least the given role in the group. */
    private String requireRole(Request r, String id, int role) throws ApiError {
        String me = actor(r, r.param("user_id"));
        JsonObject m = members.get(id) == null ? null : members.get(id).get(me);
        if (m == null || m.get("role").getAsInt() < role) {
            throw new ApiError(403, "not allowed");
        }
        return me;
    }

    // ---- helpers ----

    /**
     * The user a request acts for: the token's user, else the id it names when that user exists, else the user
     * last signed in on the same client (Client-Info header), as the group calls carry no user of their own.
     */
    private String actor(Request r, String named) throws ApiError {
        String client = r.header("Client-Info");
        String me = server.currentUser(r);
        if (me != null && client != null) {
            sessions.put(client, me);
        }
        if (me == null && named != null && server.userOf(named) != null) {
            me = named;
        }
        if (me == null && client != null) {
            me = sessions.get(client);
        }
        if (me == null) {
            throw new ApiError(401, "not signed in");
        }
        return me;
    }

    private String viewer(Request r) {
        try {
            return actor(r, r.param("user_id"));
        } catch (ApiError e) {
            return null;
        }
    }

    private static Set<String> setOf(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<String>()));
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }
}
