// Stand-in for com.tbruyelle.rxpermissions.Permission (RxPermissions library, RxJava 1).
package com.tbruyelle.rxpermissions;

/** The answer for one permission. */
public class Permission {
    public final String name;
    public final boolean granted;
    /** Denied, and Android would show the user why it is asked. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
