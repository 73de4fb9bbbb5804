// Stand-in for com.hjq.permissions.XXPermissions (XXPermissions library).
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class XXPermissions {
    private XXPermissions() {
    }

    /** Opens the system's settings page of this app, where the user grants permissions. */
    public static void gotoPermissionSettings(Context context) {
        // This stub always opens the generic app-details page; the library opens vendor-specific
        // permission pages on some phones.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
