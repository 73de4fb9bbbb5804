/*
 * Walks the app from launch to the main screen in one Robolectric test and takes a picture at each
 * stop. open builds an activity from an intent through its lifecycle. next advances the clock and
 * takes the screen started next. click taps a view and runs a second of queued work, and waitFor
 * polls until the network data shows. screen draws the window into a PNG numbered through shots,
 * so the files sort in the order the screens were reached. The server stops in finally even when a
 * step fails.
 */
package com.galtalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The start of the program, with Robolectric as its host: the backend stand-in, then SplashActivity
 * as Android launches it, run on through the first run's guide and consent to MainActivity and its
 * two tabs. Each screen reached is saved as target/screens/NN-name.png and its name printed.
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * Incremented before use, so the first file is numbered 01.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer().start(0);
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, server.url());
        try {
            Activity splash = open(new Intent(Intent.ACTION_MAIN).setClassName("com.galtalio", SplashActivity.class.getName()), "splash");
            // 2000 ms of looper time lets the splash screen's delay run out, so the guide has been
            // started by then.
            Activity guide = open(next(splash, 2000), "guide page 1");
            click(guide, R.id.tv_next1);
            screen(guide, "guide page 2");
            click(guide, R.id.tv_next2);
            screen(guide, "guide page 3");
            click(guide, R.id.tv_next3);
            Activity consent = open(next(guide, 0), "consent");
            click(consent, R.id.tv_confirm);
            // No picture yet, because the main screen's content arrives from the server
            // afterwards.
            Activity main = open(next(consent, 0), null);
            RecyclerView news = ((RefreshRecyclerView) main.findViewById(R.id.recycler_view)).getRecyclerView();
            TextView risk = main.findViewById(R.id.tv_risk_num);
            // The home tab is ready once the news list has rows and the risk count no longer shows
            // "--".
            waitFor(() -> news.getChildCount() > 0 && !"--".contentEquals(risk.getText()));
            screen(main, "main: home tab");
            click(main, R.id.rl_bottom4);
            screen(main, "main: mine tab");
        } finally {
            server.stop();
        }
    }

    private Activity open(Intent intent, String name) throws Exception {
        // The class is loaded from the intent's component name, so any screen that was started can
        // be built without naming its class here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and makes the activity visible, so the layout exists
        // before any picture.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        if (name != null) {
            screen(activity, name);
        }
        return activity;
    }

    /** Runs the clock on for the screen's delays, then the screen it started. */
    private static Intent next(Activity activity, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper while the replies of the stand-in come in, then 2 s more for the screen's delays. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Real time bounds this loop because replies arrive on other threads. After ten seconds it
        // goes on even if done is still false, and the picture shows whatever has loaded.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at the display's pixel size, 720 by 1280 for
        // w360dp-h640dp at xhdpi, so the bitmap covers the whole screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Each run of non-word characters becomes one hyphen, so the third picture, "guide page
        // 2", is saved as 03-guide-page-2.png and "main: home tab" becomes main-home-tab.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name.replaceAll("\\W+", "-")));
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen " + shots + ": " + name + " (" + activity.getClass().getSimpleName() + ") -> " + file);
    }
}
