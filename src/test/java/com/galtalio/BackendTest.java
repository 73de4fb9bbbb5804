package com.galtalio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.InfoConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Tests of the app against a fresh backend stand-in of their own, started on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopBackend() throws Exception {
        server.stop();
        // Calls still in flight fail once the stand-in stops, and their callbacks post to the main
        // looper: they are run here, in their own test, rather than in the next one.
        awaitCallsInFlight();
    }

    /** Waits for the calls in flight to end and runs what their callbacks posted to the main looper. */
    protected static void awaitCallsInFlight() throws Exception {
        Field client = CsbaoHttpClient.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        waitUntil(() -> dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: replies come back on OkHttp's threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The latest toast, once the main looper has shown it. */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Stores the stand-in user's id and token as a sign-in does. */
    protected Store.User signIn(String userId) {
        Store.User user = server.store.byId(userId);
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "userId", user.userId);
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "userToken", user.userToken);
        return user;
    }
}
