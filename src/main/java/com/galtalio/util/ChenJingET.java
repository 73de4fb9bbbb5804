/*
 * Forwards to SoftHideKeyBoardUtil.assistActivity, which does the keyboard handling for the given
 * screen.
 */
package com.galtalio.util;

import android.app.Activity;

/** Keeps the input fields of a screen with a see-through status bar above the soft keyboard. */
public class ChenJingET {
    public static void assistActivity(Activity activity) {
        SoftHideKeyBoardUtil.assistActivity(activity);
    }
}
