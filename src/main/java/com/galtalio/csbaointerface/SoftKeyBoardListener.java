/*
 * Watches every layout pass of the activity's decor view and compares the visible frame height, in
 * pixels, with the last recorded one. A drop of more than 200 reports the keyboard shown, a rise
 * of more than 200 reports it hidden, and each report becomes the new baseline. setListener is the
 * only entry point, and the instance stays reachable through the registered layout callback.
 */
package com.galtalio.csbaointerface;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Tells when the soft keyboard opens or closes, from the change in the window's visible height. */
public class SoftKeyBoardListener {
    /**
     * A change of 200 or less is ignored and does not move the baseline.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;
    private int visibleHeight;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            // The first layout only records the baseline, so a keyboard that is already open at
            // that point is never reported.
            if (visibleHeight == 0) {
                visibleHeight = height;
            } else if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardShow(visibleHeight - height);
                visibleHeight = height;
            } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardHide(height - visibleHeight);
                visibleHeight = height;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }
}
