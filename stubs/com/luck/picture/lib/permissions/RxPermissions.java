// Stand-in for PictureSelector 2.x's own RxPermissions copy: the same permission requests as com.tbruyelle.rxpermissions2 (not
// served by any reachable registry).
package com.luck.picture.lib.permissions;

import android.app.Activity;

public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {
    public RxPermissions(Activity activity) {
        super(activity);
    }
}
