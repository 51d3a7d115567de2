/*
 * Stores the constructor's Context in a package-visible field and defines no other behaviour.
 */
package com.evmebex.android.common;

import android.content.Context;
import com.evmebex.core.ActionBase;

public class AppLogoutManager extends ActionBase {

    Context context;

    public AppLogoutManager(Context context) {
        this.context = context;
    }


}
