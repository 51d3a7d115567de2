// Stand-in for RxPermissions' Permission: one permission's answer (not served by any reachable registry).
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        // Leaves out the rationale flag, which the toString of RxPermissions' own Permission also
        // prints.
        return "Permission{name='" + name + "', granted=" + granted + '}';
    }
}
