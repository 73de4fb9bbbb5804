/*
 * Holds helpers the risk tests use to read and drive screens under Robolectric. Lookups walk the
 * activity window's whole view tree from the decor view down with collect, and only views that are
 * shown count.
 */
package com.galtalio.risk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.WheelView;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the risk tests read from and do on the screens. */
final class Screens {
    /**
     * Sign-in id of the sample account whose company and reports the risk tests compare against.
     */
    static final String SAMPLE = "1000000018";




    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The row at a position, laid out as the screen would. */
    static View row(RecyclerView list, int position) {
        // The width is fixed at 1080 and the height left unspecified, so the list measures to the
        // full height of its rows and lays out every position. findViewHolderForAdapterPosition
        // then finds rows beyond a screen's height too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Turns the wheels of the picker on screen to the indexes, then confirms with its button. */
    static void pick(Activity activity, String confirm, int... indexes) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        int wheel = 0;
        for (View view : views) {
            // Wheels are set in tree order, one index each. Shown wheels beyond the given indexes
            // keep their item, and with no indexes only the confirm button is tapped.
            if (view instanceof WheelView && view.isShown() && wheel < indexes.length) {
                ((WheelView) view).setCurrentItem(indexes[wheel++]);
            }
        }
        for (View view : views) {
            // Any shown TextView counts, buttons included, and the first whose text equals confirm
            // is tapped.
            if (view instanceof TextView && view.isShown() && confirm.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no picker with " + confirm);
    }

    /** The first shown view of the type on the screen. */
    static <T extends View> T shown(Activity activity, Class<T> type) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (type.isInstance(view) && view.isShown()) {
                return type.cast(view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static void collect(View view, List<View> views) {
        // Pre-order: a parent is added before its children, and pick and shown rely on that order.
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
