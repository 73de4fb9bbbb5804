/*
 * Shared helpers for the agent screen tests. They start an activity through Robolectric with an
 * optional intent, click a view by id, reach the RecyclerView inside a RefreshRecyclerView, count
 * the adapter's rows, and check which activity was started next. DEMO is the user id the
 * subclasses sign in with. TODAY is the local date in ISO form (yyyy-MM-dd), which the tests
 * compare with the dates the screens show.
 */
package com.galtalio.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.base.RefreshRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The agent screens' tests: what they share. User 1000000018 has the records of data/agent.json. */
abstract class AgentTest extends BackendTest {
    static final String DEMO = "1000000018";
    /**
     * Computed once when the class loads, so every test compares against the same date string.
     */
    static final String TODAY = LocalDate.now().toString();

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible before returning it, so its views and first requests already exist.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }




    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The list of a screen or fragment whose RefreshRecyclerView is recycler_view. */
    static RecyclerView list(View root) {
        return ((RefreshRecyclerView) root.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    /** How many rows the list holds (its footer aside). */
    static int rows(RecyclerView list) {
        return ((RecyclerAdapter<?>) list.getAdapter()).getData().size();
    }

    /** The screen that the activity started last, as the class it names. */
    static Intent next(Activity activity, Class<?> expected) {
        // Waits with peek, which leaves the intent queued, and only then takes it with
        // getNextStartedActivity, which removes it. Each call therefore consumes one started
        // screen, in the order they were started.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Compares the full class name that the intent's component carries with the expected
        // class.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }
}
