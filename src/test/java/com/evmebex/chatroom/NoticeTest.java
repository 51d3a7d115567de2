/*
 * Walks the owner's notice edit round trip. The notice dialog is opened from the room and its edit
 * button starts the editor activity. Robolectric records that start without running it, so the
 * test builds the editor itself from the recorded intent, fills in the title and content, and
 * saves. It then checks the stub server's room record and reopens the notice to see the new text.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.activity.ChatRoomEditNoticeActivity;
import com.evmebex.stubserver.RoomSocialHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The room's owner opens the notice, edits it and saves; the server keeps the new notice
 * and the notice shown in the room is the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private RoomStandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        RoomSocialHandlers.register(standIns.host.http, standIns.rooms, null);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void theOwnerChangesTheNotice() throws Exception {
        // ownRoom is set before the room opens, and being the owner is what makes tvEdit VISIBLE
        // in the notice dialog.
        standIns.ownRoom = true;
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);

        main.findViewById(R.id.tvNotice).performClick();
        ProgramHost.idle(500);
        Dialog notice = ShadowDialog.getLatestDialog();
        View edit = notice.findViewById(R.id.tvEdit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        // The intent is taken from Robolectric's record of started activities. Building the editor
        // with it passes on whatever the room put in its extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the notice editor was not opened", next);
        ChatRoomEditNoticeActivity editor = Robolectric.buildActivity(ChatRoomEditNoticeActivity.class, next).setup().get();
        ((EditText) editor.findViewById(R.id.roomcore_et_notice_title)).setText("开黑须知");
        ((EditText) editor.findViewById(R.id.roomcore_et_notice_content)).setText("周末八点集合");
        ProgramHost.find(editor.getWindow().getDecorView(), "保存").performClick();
        // The editor finishing is taken as the sign that the save went through.
        RoomStandIns.await(editor::isFinishing);

        // The content is checked on the server side first, before the room's own display is looked
        // at.
        assertEquals("周末八点集合", standIns.host.http.roomOf(standIns.roomId).get("notice_content").getAsString());
        Thread.sleep(400); // DoubleClickCheck refuses a click within 400 ms of the last accepted one
        main.findViewById(R.id.tvNotice).performClick();
        // the first notice dialog (dismissed) has a tvTitle too: wait for the new one to show
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null);
        // The title and the content must both show the new text.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("开黑须知", ((TextView) shown.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("周末八点集合", ((TextView) shown.findViewById(R.id.tvContent)).getText().toString());
    }
}
