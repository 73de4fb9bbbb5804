/*
 * Restarts the test backend with one path's answer replaced, so a test can feed the app an unusual
 * response for that path alone.
 */
package com.galtalio.shell;

import com.galtalio.http.CsbaoHttpClient;

import java.io.IOException;

import backend.BackendServer;

/** The backend stand-in behind a gateway that answers one path itself, in place of the stand-in's own answer. */
final class Gateway {
    private Gateway() {
    }

    /** Stops the test's stand-in and points the app at a fresh one behind the gateway. */
    static BackendServer answering(BackendServer old, String path, BackendServer.Handler answer) throws IOException {
        old.stop();
        BackendServer server = new BackendServer() {
            @Override
            public void route(String served, Handler handler) {
                // Every route registration passes through this override: a path equal to path gets
                // answer, and all other paths keep their own handler.
                super.route(served, served.equals(path) ? answer : handler);
            }
        }.start(0);
        // The app's HTTP client reads this property, so from now on it talks to the new server;
        // callers keep the returned server in their server field.
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, server.url());
        return server;
    }
}
