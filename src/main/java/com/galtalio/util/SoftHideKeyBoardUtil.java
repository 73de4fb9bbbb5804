/*
 * Watches every layout pass of the activity's content and sizes its first child to the visible
 * part of the window. assistActivity keeps no reference to the instance. It lives on through the
 * global-layout listener it registers, which is never removed, so it lasts as long as that view
 * tree.
 */
package com.galtalio.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shrinks the screen's content to the part the soft keyboard leaves visible, so that fields stay
 * in view also where the window does not resize by itself (full-screen and see-through bars).
 */
public class SoftHideKeyBoardUtil {
    private final FrameLayout frame;
    private final View content;
    private int visibleBottomBefore;

    /** Call after setContentView. */
    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // visibleBottomBefore starts at 0, so the first pass always measures. Later passes stop
        // here unless the visible bottom moved, which also keeps requestLayout below from looping.
        if (visible.bottom == visibleBottomBefore) {
            return;
        }
        visibleBottomBefore = visible.bottom;
        int screenHeight = content.getRootView().getHeight();
        int[] frameOnScreen = new int[2];
        frame.getLocationOnScreen(frameOnScreen);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The keyboard counts as shown when it hides more than a quarter of the screen. On a
        // 1920-pixel screen whose visible area ends at 1100, 820 > 480, so the content gets 1100
        // minus the frame's top (say 72), which is 1028. A bottom at 1920 gives 0 and restores
        // MATCH_PARENT.
        boolean keyboardShown = screenHeight - visible.bottom > screenHeight / 4;
        params.height = keyboardShown ? visible.bottom - frameOnScreen[1] : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
    }
}
