/*
 * Holds the helpers the record and search tests share on top of BackendTest: starting screens,
 * following the screen one started, submitting a search field, and reading list rows. next and
 * nextIntent consume the started intent from the shadow's queue, so waits that only detect a
 * started screen use peekNextStartedActivity to leave it in place. list and row are meant to be
 * used in that order: list waits for enough items, then row lays out the recycler and returns one
 * bound item view.
 */
package com.galtalio.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.BackendTest;
import com.galtalio.base.RefreshRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the tests of court records, IP, investments and bosses share: starting screens and reading them. */
abstract class RecordsTest extends BackendTest {

    /**
     * setup() runs the activity through create, start, resume and visible, so views and first
     * requests exist on return.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen that the given one started, checked to be of that type, started as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * Like next, but returns the checked intent without starting the screen, for tests that only
     * read its extras.
     */
    static Intent nextIntent(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }


    /** Types the text into the field and presses the keyboard's search key. */
    static void search(Activity activity, int field, String text) {
        EditText editText = activity.findViewById(field);
        editText.setText(text);
        // Fires the search action on the field, as the keyboard's search key would, instead of
        // clicking a button.
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }



    /** Waits until the list shows at least that many items (header and footer rows included). */
    static RecyclerView list(View list, int items) {
        // RefreshRecyclerView is unwrapped to its inner RecyclerView. Any other view must already
        // be a RecyclerView, or the cast fails.
        RecyclerView recycler = list instanceof RefreshRecyclerView ? ((RefreshRecyclerView) list).getRecyclerView() : (RecyclerView) list;
        waitUntil(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() >= items);
        return recycler;
    }

    /** The view of the list's item at that position, once laid out. */
    static View row(RecyclerView recycler, int position) {
        // Robolectric does not lay out the list on its own, so it is measured and laid out at 1080
        // by 20000 pixels. Only rows placed within that height get a view holder; a row beyond it
        // fails the assertion below.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        // The 100 ms idle lets posted binding work finish before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
