/*
 * Drives the single-chat screen end to end under Robolectric. setUp starts the host, registers the
 * object-store handlers, seeds Bob, signs Ann in and waits until host.im reports her online;
 * tearDown stops the store before the host. Each test opens the chat through openChat and acts on
 * the emoticon keyboard. It then reads the first message queued for Bob through relayedToBob,
 * whose P string is parsed as JSON and checked on its CTT and M keys.
 */
package com.evmebex.android.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.ReportPictureTest;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.oss.OssFileUtil;
import com.evmebex.stubserver.OssHandlers;
import com.evmebex.widgets.keyboard.BaseEmoticonsKeyBoard;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * The other contents of one-to-one chat: a text with an emoji picked from the emoji panel,
 * left unsent, comes back as a draft when the chat reopens and then goes to Bob; a picture picked in
 * the gallery is uploaded to the object store and reaches Bob with the stored picture's address.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatContentTest {

    private ProgramHost host;
    private OssHandlers oss;
    /**
     * Bob's numeric id, used both to open the chat and to read his pending queue.
     */
    private long bob;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        oss = OssHandlers.register(host.http);
        bob = Long.parseLong(host.http.userIdOf(host.http.seedUser("Bob", "13800000002")));
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        main = host.openMain();
        // Both tests send messages, so the IM login has to be done before any chat opens.
        ChatScreens.await("IM login", () -> host.im.isOnline(Long.parseLong(ann)));
    }

    @After
    public void tearDown() {
        oss.stop();
        host.stop();
    }

    private ActivityController<SingleChatActivity> openChat() {
        // startChat only starts an intent from main. The shadow records that intent, and the chat
        // activity is built from it by hand, because Robolectric does not launch started
        // activities itself.
        IMChatActivity.startChat(main, String.valueOf(bob), ChatConsts.ChatType.Friend);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull(open);
        return Robolectric.buildActivity(SingleChatActivity.class, open).setup();
    }

    @Test
    public void emojiTypedAndUnsentComesBackAsDraftAndGoesOut() throws Exception {
        // The first chat is made visible so its keyboard panels are attached to a window before
        // they are clicked.
        ActivityController<SingleChatActivity> first = openChat().visible();
        BaseEmoticonsKeyBoard keyboard = first.get().findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText("see you ");
        // The test expects this button to open the emoji panel; the idle lets the panel build
        // before the grid is searched.
        keyboard.findViewById(R.id.btn_keyboard_right0).performClick();
        ProgramHost.idle(300);
        AdapterView<?> emojis = firstGrid(keyboard.getEmoticonsViewPage());
        assertNotNull("no emoji panel", emojis);
        // Clicks the first emoji; the assert below requires it to add at least one character after
        // the typed text.
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        String typed = keyboard.getEtChat().getText().toString();
        assertTrue(typed, typed.contains("see you ") && typed.length() > "see you ".length());
        // The first screen is torn down with unsent text still in the box, which is what the
        // second opening must read back as a draft.
        first.pause().stop().destroy();

        SingleChatActivity chat = openChat().get();
        keyboard = chat.findViewById(R.id.ek_bar);
        assertEquals(typed, keyboard.getEtChat().getText().toString());
        keyboard.getBtnSend().performClick();
        // Index 0, since this is the only message Bob receives in this test.
        JsonObject p = relayedToBob(0);
        // The emoji text is expected to go out with CTT 1 and the box's exact text as M.
        assertEquals(1, p.get("CTT").getAsInt());
        assertEquals(typed, p.get("M").getAsString());
    }

    @Test
    public void pictureFromTheGalleryIsUploadedAndSent() throws Exception {
        // Routes picture uploads to the local object store's evmebex-im-img bucket.
        ReportPictureTest.pointUploadsAt(oss, "evmebex-im-img");
        // The static IM_IMG_HOST is overwritten by reflection, so the address in the sent message
        // starts with the store's endpoint; the indexOf below depends on that.
        Field imHost = OssFileUtil.class.getDeclaredField("IM_IMG_HOST");
        imHost.setAccessible(true);
        imHost.set(null, oss.getEndpoint() + "/evmebex-im-img");
        SingleChatActivity chat = openChat().visible().get();
        BaseEmoticonsKeyBoard keyboard = chat.findViewById(R.id.ek_bar);
        keyboard.findViewById(R.id.btn_keyboard_right1).performClick();
        ProgramHost.idle(300);
        // findAny rather than ChatScreens.find, because the more panel may not count as visible
        // yet.
        View gallery = findAny(keyboard.getFuncView(), chat.getString(R.string.a_0154));
        assertNotNull("no gallery entry in the more panel", gallery);
        ChatScreens.tap(gallery);
        // The gallery entry starts an activity for a result; that intent is answered below with a
        // picked picture.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("the gallery entry opened no gallery", pick);
        // An 8 by 6 PNG in a temp file gives the upload real image bytes to store.
        File picture = File.createTempFile("shot", ".png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getPath(), 0, "image/png"));
        // Returns RESULT_OK with the LocalMedia list under extra_result_media, which starts the
        // upload and then the send.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));

        JsonObject p = relayedToBob(0);
        // The picture message is expected with CTT 3.
        assertEquals(3, p.get("CTT").getAsInt());
        String sent = p.get("M").getAsString();
        String prefix = oss.getEndpoint() + "/";
        int at = sent.indexOf(prefix + "evmebex-im-img/chat/");
        assertTrue(sent, at >= 0);
        // The key is the text after the endpoint and slash, cut at the first quote or question
        // mark. For example, a message containing E/evmebex-im-img/chat/a.png?x, where E is the
        // endpoint, gives evmebex-im-img/chat/a.png, which must exist in the store.
        String key = sent.substring(at + prefix.length()).split("[\"?]")[0];
        assertNotNull("nothing stored at " + key, oss.objectAt(key));
    }

    private JsonObject relayedToBob(int index) throws InterruptedException {
        // Waits until Bob's queue holds more than index entries, then parses the P string of that
        // entry.
        ChatScreens.await("message relayed to Bob", () -> host.im.pendingFor(bob).size() > index);
        return new JsonParser().parse(host.im.pendingFor(bob).get(index).get("P").getAsString()).getAsJsonObject();
    }

    /**
     * Depth-first search for the first AdapterView, taken as the emoji grid; visibility is not
     * checked.
     */
    private static AdapterView<?> firstGrid(View view) {
        if (view instanceof AdapterView) return (AdapterView<?>) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = firstGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view showing the text, whether or not its panel counts as shown yet. */
    private static View findAny(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAny(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
