/*
 * Helpers shared by the company, search, news and person tests, built on BackendTest's signIn,
 * server, waitUntil, text and toast. Screens are built with buildActivity(...).setup(). The
 * Intents they request are read through their shadows. Dialogs are found after idling the main
 * looper. Lists are forced to lay out at a fixed large size so that every row has a bound view
 * holder. find, tap and click locate views by the exact text they show and then click the nearest
 * ancestor that has a listener.
 */
package com.galtalio.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.BackendTest;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.util.InfoConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the tests of company search and company details share: starting screens and reading them. */
abstract class EnterpriseTest extends BackendTest {
    /**
     * Id of the backend user that signInAs signs in. Tests also use it to look that user up in
     * server.store.
     */
    static final String MEMBER = "1000000101";

    /** Signs the stand-in's test user in, a VIP for the stand-in too when vipType is "1" (as only a test may set it). */
    void signInAs(String vipType) {
        // Any value other than "1", including the "" used in PersonsTest, sets the backend flag to
        // 0. The app-side vipType below keeps the raw string.
        signIn(MEMBER).vip = "1".equals(vipType) ? 1 : 0;
        // The app reads this stored vipType to decide whether a tap is gated. It is kept in step
        // with the backend flag set above.
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "vipType", vipType);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so the screen is visible when
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The screen that the given one started, checked to be of that type. */
    static Intent next(Activity from, Class<?> type) {
        // getNextStartedActivity removes the Intent it returns. A second call on the same screen
        // sees the following request, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // Only the target class name is compared. The caller checks the extras on the returned
        // Intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }


    static Dialog dialog() {
        // Idles first so that dialogs shown by posted work are registered. The latest dialog may
        // already be dismissed, and is null if none was ever shown, which is why callers check
        // isShowing.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Types the text into the field and presses the keyboard's search key. */
    static void search(Activity activity, String text) {
        EditText editText = activity.findViewById(com.galtalio.R.id.et_content);
        editText.setText(text);
        // Simulates the keyboard action, which runs the field's editor-action listener just as
        // pressing search would.
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }



    /** Waits until the list shows exactly that many items (header and footer rows included). */
    static RecyclerView list(View list, int items) {
        // A RefreshRecyclerView is unwrapped to its inner RecyclerView. Any other view is cast
        // directly.
        RecyclerView recycler = list instanceof RefreshRecyclerView ? ((RefreshRecyclerView) list).getRecyclerView() : (RecyclerView) list;
        // The count must match exactly, so a list still holding an earlier result of a different
        // size keeps the wait going.
        waitUntil(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == items);
        return recycler;
    }

    /** The view of the list's item at that position, once laid out. */
    static View row(RecyclerView recycler, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not bound, so the
        // list is laid out first.
        layOut(recycler);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static void layOut(View view) {
        // 1080 by 20000 pixels, set exactly, is tall enough to bind every row at once. This layout
        // ignores the configured screen size, unlike section's scroll.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The view under root that shows exactly that text, or null. */
    static View find(View root, String text) {
        // A depth-first search that returns the first exact match in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the nearest clickable view around the one under root that shows that text. */
    static void tap(View root, String text) {
        layOut(root);
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        click(view);
    }

    /** Clicks the nearest clickable view around that one. */
    static void click(View view) {
        // Climbs parents until it reaches a view with a click listener, because row labels are
        // usually inside the clickable item.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
