/*
 * Abstract hook that shows a fragment by name through a given FragmentManager, passing a caller
 * tag.
 */
package com.evmebex.core;

import android.support.v4.app.FragmentManager;

public abstract class FragmentLauncher {

    /**
     * 启动Fragment
     * @param fragmentName
     */
    public abstract void showFragment(String fromTag, String fragmentName, FragmentManager fragmentManager);

}
