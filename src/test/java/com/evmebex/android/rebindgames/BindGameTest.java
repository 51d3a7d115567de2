/*
 * Two checks. The first sends the bind-game link through the main screen and checks the React
 * Native screen it starts: its route and the game id in its JSON extra. setUp seeds Ann and saves
 * her login beforehand, and tearDown stops the host. The second builds the stats chart widget
 * directly from five points and checks the rows it fills.
 */
package com.evmebex.android.rebindgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.ProgramHost;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.widgets.R;
import com.evmebex.widgets.chart.ChartData;
import com.evmebex.widgets.chart.PUBGChartExt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Bind a game: the program's own way in is the "singleBindeGame" link (UrlDispatcher case 48),
 * which opens the bind-game scene (React Native route SCENE_BIND_GAME) for the game the link names.
 */
@RunWith(RobolectricTestRunner.class)
public class BindGameTest {

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        String token = host.http.seedUser("Ann", "13800000001");
        String ann = host.http.userIdOf(token);
        MyApplication.getInstance().saveLoginInfo(ann, "Ann", token, token, null, ann, "0",
                "13800000001", "13800000001", null, null, 1, null, null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void bindGameLinkOpensTheBindSceneForItsGame() throws Exception {
        MainActivity main = host.openMain();
        ProgramHost.forgetStarted(main, 2500);
        // The link names the game as gameID; the scene's JSON extra carries it as gameId.
        String link = "evmebex://singleBindeGame?result={\"gameID\":\"1\"}";
        main.onNewIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("evmebex://main?params=" + URLEncoder.encode(link, "UTF-8"))));
        // The link may start the scene only after the looper runs, so this checks once and then
        // idles in 100 ms steps for up to 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        Intent scene = shadowOf(main).getNextStartedActivity();
        while (scene == null && System.currentTimeMillis() < end) {
            ProgramHost.idle(100);
            scene = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the bind-game link opened nothing", scene);
        // Compared by name, so the test needs no reference to the React Native activity's class.
        assertEquals("com.evmebex.reactnative.activity.LYGRNActivity", scene.getComponent().getClassName());
        assertEquals("SCENE_BIND_GAME", scene.getStringExtra("routeName"));
        assertEquals("1", JSON.parseObject(scene.getStringExtra("json")).getString("gameId"));
    }

    @Test
    public void statsChartShowsARowPerPoint() throws Exception {
        // Five points day0 to day4 with values 10 to 14, so the fifth value row shows 14.
        List<ChartData> points = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ChartData point = new ChartData();
            point.setDescription("day" + i);
            point.setValue(10 + i);
            points.add(point);
        }
        PUBGChartExt chart = new PUBGChartExt(RuntimeEnvironment.getApplication());
        chart.setPUBGData(points);
        // Row 0 is shown once data is set, and its date and value views take the point's
        // description and value.
        assertEquals(View.VISIBLE, chart.findViewById(R.id.layout0).getVisibility());
        assertEquals("day0", ((TextView) chart.findViewById(R.id.tvDate0)).getText().toString());
        assertEquals("14", ((TextView) chart.findViewById(R.id.tvValue4)).getText().toString());
    }
}
