/*
 * Reads the bind-game list from a raw resource. The test first puts a proxy IApp into AppMaster,
 * because the loader's code reaches the app through it. It then loads the tags from
 * "choosegroupthemegamelist" and checks that the first section's first game has id "1".
 */
package com.evmebex.android.rebindgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.IApp;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.tags.TagLoader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list of games one can bind (the sections ChooseGameFragment shows through
 * BindGamePresenter) is read from the app's raw game list.
 */
@RunWith(RobolectricTestRunner.class)
public class BindGameTagsTest {

    @Test
    public void gameListIsRead() {
        // Only getAppContext and getApplicationId get real answers, from the Robolectric
        // application; other calls get a default for their return type.
        AppMaster.getInstance().setApp((IApp) Proxy.newProxyInstance(IApp.class.getClassLoader(), new Class[]{IApp.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getAppContext")) return RuntimeEnvironment.getApplication();
                    if (method.getName().equals("getApplicationId")) return RuntimeEnvironment.getApplication().getPackageName();
                    // Primitive return types need a non-null default, because returning null from
                    // a proxy method declared as boolean, long or int throws NullPointerException
                    // when unboxed.
                    if (method.getReturnType() == boolean.class) return false;
                    if (method.getReturnType() == long.class) return 0L;
                    if (method.getReturnType() == int.class) return 0;
                    return null;
                }));
        // Loads with the Robolectric application as context and the raw list's name.
        ArrayList<BindGameTag> tags = TagLoader.loadBindGameTags(RuntimeEnvironment.getApplication(), "choosegroupthemegamelist");
        assertTrue(tags.size() > 0);
        assertEquals("1", tags.get(0).getTagInfoList().get(0).getGameId());
    }
}
