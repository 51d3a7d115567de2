package com.evmebex.chatroom;

import static com.evmebex.android.ProgramHost.find;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.service.VoiceService;
import com.evmebex.chatroom.widgets.SeatView;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.stubserver.RoomHandlers;
import com.evmebex.stubserver.VipHandlers;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * The room tests' start: the program's stand-ins (ProgramHost) with the room endpoints added, the
 * voice service's own binder given to the app's bind (Robolectric binds no service by itself), a
 * signed-in user, and one live room in the main screen's list, tapped to enter it.
 */
final class RoomStandIns {

    /**
     * Tag and title of the seeded room; ROOM is also the text that openMain and enter look for on
     * the main screen.
     */
    static final String TAG = "热门";
    static final String ROOM = "周末开黑";

    final ProgramHost host;
    /**
     * The room endpoints on host.http, relayed over host.im; tests read members and seats from it.
     */
    final RoomHandlers rooms;
    /**
     * The signed-in user's id, set by seedRoomAndSignIn; it is compared with room members and
     * parsed as a long for the IM check.
     */
    String me;
    long roomId;
    /** The room's owner (a user's token) when the room is seeded; none when null; the signed-in user if ownRoom. */
    String ownerToken;
    /**
     * Read only when the room is seeded; when true it overrides ownerToken.
     */
    boolean ownRoom;

    RoomStandIns() throws Exception {
        host = ProgramHost.start();
        rooms = RoomHandlers.register(host.http).relayOver(host.im);
        // the VIP stand-in, which the main and room screens ask on the way in
        VipHandlers.register(host.http);
        Intent bind = new Intent(MyApplication.getAppContext(), VoiceService.class);
        // A VoiceService that Robolectric builds and creates supplies the binder, and the shadow
        // below hands it to the app's bind for this intent.
        IBinder binder = Robolectric.buildService(VoiceService.class, bind).create().get().onBind(bind);
        shadowOf((Application) MyApplication.getAppContext()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(MyApplication.getAppContext(), VoiceService.class), binder);
    }

    /** Signs in a new user (owner of no room), seeds a live room and opens the main screen. */
    MainActivity openMainWithRoom() throws Exception {
        seedRoomAndSignIn();
        return openMain();
    }

    /** Signs in a new user (owner of no room) and seeds a live room under the tag. */
    void seedRoomAndSignIn() {
        String token = host.http.seedUser("Ann", "13800000001");
        me = host.http.userIdOf(token);
        // The IM user id is the seeded user's id, and the IM token is the seeded token.
        UserStore.setHxUserId(me);
        UserStore.setHxUserToken(token);
        // the IM connection signs in with the access token (MainActivity.initImSdk)
        UserStore.setAccessToken(token);
        // what the login keeps of the signed-in user's profile
        UserStore.setUserInfo(new Gson().fromJson(host.http.userOf(me), UserInfoBean.class));
        host.http.seedTag(TAG, "");
        // Owner token: the new user's when ownRoom is set, otherwise ownerToken, which may be null
        // for no owner.
        roomId = host.http.seedRoom(ROOM, TAG, 1, ownRoom ? token : ownerToken);
        rooms.open(roomId);
    }

    /** Runs the launcher to the main screen and waits for the seeded room in its list. */
    MainActivity openMain() throws Exception {
        MainActivity main = host.openMain();
        ProgramHost.awaitText(main, ROOM, 10_000);
        return main;
    }

    /** Taps the room's row in the list and waits until the stand-in has the user in the room and online on IM. */
    void enter(MainActivity main) throws Exception {
        // the title may show elsewhere first (a room screen kept from an earlier test) before the list has the row
        await(() -> listItem(main.getWindow().getDecorView(), ROOM) != null);
        View item = listItem(main.getWindow().getDecorView(), ROOM);
        // await gives up silently, so a missing row is reported here together with everything the
        // screen shows.
        if (item == null) throw new AssertionError("the room is not in the list: " + ProgramHost.visibleTexts(main));
        item.performClick();
        await(() -> rooms.membersOf(roomId).contains(me));
        // the room's pushes come over IM: the client reconnects to this test's IM stand-in on its own time
        long end = System.currentTimeMillis() + 30_000;
        // Polls every 50 ms plus 100 ms of idling for up to 30 seconds, longer than await's 10,
        // and then fails below.
        while (!host.im.isOnline(Long.parseLong(me)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        if (!host.im.isOnline(Long.parseLong(me))) throw new AssertionError("the user is not online on IM");
        // the stand-in lists the user before it answers the /join: the client has the room (its info, seats and
        // role) once it takes that answer, and drops or leaves on room commands and texts that come before
        await(() -> ChatRoomManager.getInstance().getRoomId() == roomId);
        // Idles one more second after the room id matches before handing control back to the test.
        ProgramHost.idle(1000);
    }

    /** A second user (another device) enters the room, through the room endpoints. */
    String otherUserEnters(String name, String phone) throws Exception {
        // seedUser returns a token, and userIdOf turns it into the id that the helpers and tests
        // use.
        String other = host.http.userIdOf(host.http.seedUser(name, phone));
        // The Client-Info header other-device-<id> marks each of these requests as sent from that
        // user's own device.
        post("/join", "{\"room_id\":" + roomId + ",\"user_id\":" + other + "}", "other-device-" + other);
        return other;
    }

    /** A second user (another device) enters the room and takes the seat, through the room endpoints. */
    String otherUserTakesSeat(String name, String phone, String seatId) throws Exception {
        String other = otherUserEnters(name, phone);
        post("/upseat", "{\"room_id\":" + roomId + ",\"seat_id\":\"" + seatId + "\"}", "other-device-" + other);
        return other;
    }

    /** The other user (entered with otherUserEnters) sends a room text, mentioning the users in at. */
    void otherUserSays(String other, String name, String text, String... at) throws Exception {
        JsonObject ext = new JsonObject();
        ext.addProperty("username", name);
        ext.addProperty("user_id", other);
        JsonObject body = new JsonObject();
        // The thread names the room by its id; content_type and the trailing parts are sent as
        // given.
        body.addProperty("thread", "5:" + roomId + ":0");
        body.addProperty("content_type", 1);
        body.addProperty("message", text);
        // ext is sent as a JSON string, not as a nested object.
        body.addProperty("ext", ext.toString());
        JsonArray ids = new JsonArray();
        // Each mentioned id goes as a number, so an id that is not numeric throws
        // NumberFormatException here.
        for (String id : at) ids.add(Long.parseLong(id));
        body.add("at", ids);
        post("/sendmsg", body.toString(), "other-device-" + other);
    }

    void post(String path, String json, String device) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host.http.getBaseUrl() + "/services/v1/chatroom" + path)
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Client-Info", device);
        // Written as UTF-8 so that non-ASCII names and texts arrive intact.
        c.getOutputStream().write(json.getBytes("UTF-8"));
        String answer = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // Success means the answer contains "errcode":0 exactly as written; any other answer
        // throws an AssertionError naming the path and the answer, which SeatAdminTest catches to
        // check a refusal.
        if (!answer.contains("\"errcode\":0")) throw new AssertionError(path + ": " + answer);
    }

    /** The seat views of the room screen, in seat order. */
    static SeatView[] seatViews(MainActivity main) {
        // Eight seat views in seat order, so index 4 is the fifth seat.
        int[] ids = {R.id.seat0, R.id.seat1, R.id.seat2, R.id.seat3, R.id.seat4, R.id.seat5, R.id.seat6, R.id.seat7};
        View layout = main.findViewById(R.id.seatsLayout);
        SeatView[] views = new SeatView[ids.length];
        // Looked up within seatsLayout, not across the whole screen.
        for (int i = 0; i < ids.length; i++) views[i] = layout.findViewById(ids[i]);
        return views;
    }

    /** Leaves the room as the user does: the close button's menu, "退出房间". */
    void leave(MainActivity main) throws Exception {
        Thread.sleep(400); // DoubleClickCheck refuses a click within 400 ms of the last accepted one
        main.findViewById(R.id.ibClose).performClick();
        ProgramHost.idle(100);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A missing popup and a missing exit item both fail with the same message.
        View exit = menu == null ? null : find(menu.getContentView(), "退出房间");
        if (exit == null) throw new AssertionError("no exit item in the room's menu");
        exit.performClick();
        await(() -> !rooms.membersOf(roomId).contains(me));
    }

    void stop() {
        // the room state is process-wide: the next test starts outside any room
        ChatRoomUtils.leaveRoomInternal(true);
        // Stops the host only after the room has been left.
        host.stop();
    }

    /** Lets the room's downloads run: storage granted, and FileDownloader's bind gets its download service's binder. */
    static void allowDownloads() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric binds no service by itself
        Intent bind = new Intent(MyApplication.getAppContext(), FileDownloadService.SeparateProcessService.class);
        // The same binder handover as the constructor's VoiceService, here for FileDownloader's
        // download service.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind)
                .create().get().onBind(bind);
        shadowOf((Application) MyApplication.getAppContext()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(MyApplication.getAppContext(), FileDownloadService.SeparateProcessService.class), binder);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up to 10 seconds, each round sleeping 50 ms and idling the app 100 ms; on timeout
        // it returns without failing, so callers assert after it.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
    }

    /** The row of a list (RecyclerView) that shows the text. */
    static View listItem(View view, String text) {
        // A hidden view and everything under it are skipped.
        if (view.getVisibility() != View.VISIBLE) return null;
        // A RecyclerView's direct children are its rows; the first row whose subtree shows the
        // text is returned.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
            }
        }
        // When no row matched, or the view is not a list, the search goes on into the children, so
        // a list inside a row is searched too; a text outside any list is never returned.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = listItem(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // The match is on the whole text (contentEquals), and this check does not look at
        // visibility.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
