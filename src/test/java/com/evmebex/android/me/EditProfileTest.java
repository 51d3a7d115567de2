/*
 * Walks a signed-in user through editing their profile across several screens. Each screen is
 * built by hand from the intent the previous one recorded, and results are handed back with
 * receiveResult because Robolectric does not deliver them itself. Checks cover both the UI and the
 * user record held by host.http. The OSS handlers registered on the same server receive the avatar
 * upload, so pointUploadsAt and saveHeadHost must run before the avatar is picked. Every wait is a
 * poll that alternates a short sleep for background threads with idling the main looper.
 */
package com.evmebex.android.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.common.SetSexActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.activity.ProfileModifySingleTextActivity;
import com.evmebex.android.me.activity.ReProfileModifyActivity;
import com.evmebex.android.me.information.ReUserInfoActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.stubserver.OssHandlers;
import com.evmebex.upload.OssUrlHelper;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * From the me tab the user opens their profile, its edit button, and the name row; an empty
 * name is refused on the name screen, a new one is saved to the service and shown on the me tab. The
 * gender screen starts at the user's gender and the one chosen is saved and shown in words. A
 * picture picked for the avatar is uploaded through com.evmebex.oss and its address saved in the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private ProgramHost host;
    /**
     * Object store handlers registered on host.http; stopStandIns stops them before the host.
     */
    private OssHandlers oss;

    @Before
    public void startStandIns() throws Exception {
        host = ProgramHost.start();
        oss = OssHandlers.register(host.http);
    }

    @After
    public void stopStandIns() {
        oss.stop();
        host.stop();
    }

    @Test
    public void editedNameIsShownAndAvatarSaved() throws Exception {
        String token = host.http.seedUser("Ann", "13800000001");
        String ann = host.http.userIdOf(token);
        UserStore.setHxUserId(ann);
        UserStore.setHxUserToken(token);
        ActivityController<MainActivity> mainScreen = host.openMainScreen();
        MainActivity main = mainScreen.get();
        // Waits until the main screen has stored the fetched profile before the me tab is read.
        MeTabTest.awaitSavedUser(ann);
        main.findViewById(R.id.btn_tab5).performClick();
        ProgramHost.awaitText(main, "Ann", 10_000);
        String bucket = OssUrlHelper.OssPathKeys.avatarBucket;
        // Redirects the shared OSS client to the handlers, with the avatar bucket named in the
        // Host header. The head host saved next gives the prefix that the saved avatar address is
        // later expected to start with.
        ReportPictureTest.pointUploadsAt(oss, bucket);
        OssUrlHelper.saveHeadHost(main, oss.getEndpoint() + "/" + bucket);

        main.findViewById(R.id.head_view).performClick();
        // Main is paused and stopped here so that the restart at the end brings it back through
        // restart, start and resume, when the new name must appear.
        mainScreen.pause().stop();
        ReUserInfoActivity profile = Robolectric.buildActivity(ReUserInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ProgramHost.awaitText(profile, "Ann", 10_000);
        profile.findViewById(R.id.mTv_TheEditor).performClick();
        ShadowActivity.IntentForResult toModify = shadowOf(profile).getNextStartedActivityForResult();
        assertNotNull("the edit button opened no screen", toModify);
        ReProfileModifyActivity modify = Robolectric.buildActivity(ReProfileModifyActivity.class, toModify.intent).setup().get();

        modify.findViewById(R.id.profile_modify_name).performClick();
        ShadowActivity.IntentForResult toName = shadowOf(modify).getNextStartedActivityForResult();
        assertEquals(ProfileModifySingleTextActivity.class.getName(), toName.intent.getComponent().getClassName());
        ProfileModifySingleTextActivity name = Robolectric.buildActivity(ProfileModifySingleTextActivity.class, toName.intent).setup().get();
        EditText input = name.findViewById(R.id.setinfo_editor);
        // A name of only spaces counts as empty: the name screen must stay open and show the
        // a_0960 toast.
        input.setText("  ");
        tapText(name, name.getString(R.string.a_0173));
        ProgramHost.idle(200);
        assertFalse("an empty name was taken", name.isFinishing());
        // a failed background request of the screens behind may toast after it
        assertTrue(ShadowToast.showedToast(name.getString(R.string.a_0960)));

        input.setText("Annie");
        tapText(name, name.getString(R.string.a_0173));
        assertTrue(name.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        // Once modify has the result, the server record is polled for up to 10 s, since the save
        // finishes off the main thread.
        shadowOf(modify).receiveResult(toName.intent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        long end = System.currentTimeMillis() + 10_000;
        while (!"Annie".equals(host.http.userOf(ann).get("username").getAsString()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        assertEquals("Annie", host.http.userOf(ann).get("username").getAsString());

        TextView genderRow = modify.findViewById(R.id.profile_modify_gender);
        // For the freshly seeded user, the gender row starts on a_0061 and the signature row holds
        // its format with an empty value.
        assertEquals(modify.getString(R.string.social_profile_gender, modify.getString(R.string.a_0061)), genderRow.getText().toString());
        assertEquals(modify.getString(R.string.social_profile_signature, ""),
                ((TextView) modify.findViewById(R.id.profile_modify_signature)).getText().toString());
        genderRow.performClick();
        ShadowActivity.IntentForResult toGender = shadowOf(modify).getNextStartedActivityForResult();
        assertEquals(SetSexActivity.class.getName(), toGender.intent.getComponent().getClassName());
        SetSexActivity sex = Robolectric.buildActivity(SetSexActivity.class, toGender.intent).setup().get();
        assertFalse("the gender screen closed at once", sex.isFinishing());
        // A visible male mark with a drawable shows that the screen opened on the user's current
        // gender.
        assertEquals(View.VISIBLE, sex.findViewById(R.id.male_choose_imageview).getVisibility());
        assertNotNull("the chosen gender's mark has no image", ((ImageView) sex.findViewById(R.id.male_choose_imageview)).getDrawable());
        assertTrue(ProgramHost.visibleTexts(sex).containsAll(Arrays.asList(sex.getString(R.string.a_0061), sex.getString(R.string.a_0062))));
        sex.findViewById(R.id.sex_female_layout).performClick();
        // txt_title_right confirms the choice and sets the result that modify receives next.
        sex.findViewById(R.id.txt_title_right).performClick();
        shadowOf(modify).receiveResult(toGender.intent, Activity.RESULT_OK, shadowOf(sex).getResultIntent());
        String female = modify.getString(R.string.social_profile_gender, modify.getString(R.string.a_0062));
        end = System.currentTimeMillis() + 10_000;
        while (!female.equals(genderRow.getText().toString()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        assertEquals(female, genderRow.getText().toString());
        // The server record stores the female choice as 2.
        assertEquals(2, host.http.userOf(ann).get("gender").getAsInt());

        modify.findViewById(R.id.iv_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(modify).getNextStartedActivityForResult();
        assertNotNull("the avatar row opened no gallery", pick);
        File picture = File.createTempFile("face", ".png");
        // Content of the picked file; the last check compares the stored object with it byte for
        // byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 5, 6, 7, 8};
        Files.write(picture.toPath(), bytes);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getPath(), 0, "image/png"));
        // The picker returns its picks as a LocalMedia list in extra_result_media, so building
        // that intent by hand skips the gallery.
        shadowOf(modify).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
        // A 15 s wait covers both the upload and the profile save that follows it.
        end = System.currentTimeMillis() + 15_000;
        while (!host.http.userOf(ann).has("avatar") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        assertTrue("no avatar saved", host.http.userOf(ann).has("avatar"));
        String avatar = host.http.userOf(ann).get("avatar").getAsString();
        // With endpoint E and bucket B, the address must read E/B/<key>/0. The check below cuts
        // off "E/" and the trailing "/0", which leaves "B/<key>" as the object's path in the
        // handlers.
        assertTrue(avatar, avatar.startsWith(oss.getEndpoint() + "/" + bucket + "/") && avatar.endsWith("/0"));
        assertArrayEquals(bytes, oss.objectAt(avatar.substring(oss.getEndpoint().length() + 1, avatar.length() - 2)));

        modify.finish();
        shadowOf(profile).receiveResult(toModify.intent, Activity.RESULT_OK, null);
        profile.finish();
        // Bringing main back to the front must show the saved name on the me tab.
        mainScreen.restart().start().resume();
        List<String> texts = ProgramHost.awaitText(main, "Annie", 10_000);
        assertTrue(texts.toString(), texts.contains("Annie"));
    }

    /**
     * Fails with the text in the message when no shown view carries it, instead of a
     * NullPointerException.
     */
    private static void tapText(Activity screen, String text) {
        View v = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
    }

    /**
     * Depth-first search from v for the first shown TextView, subclasses included, whose text
     * equals text exactly; it returns null when nothing matches. Children of a hidden group are
     * still visited but never match, since isShown checks every ancestor.
     */
    private static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
