/*
 * Part of the backend stand-in (see BackendServer): the endpoints of sign-in and the account: SMS codes, sign-in, passwords, log out, feedback.
 */
package backend;

public class LoginApi {
    private final BackendServer server;

    LoginApi(BackendServer server) {
        this.server = server;
    }
}
