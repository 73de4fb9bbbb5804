/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the start and the two tabs: sign-in counts, the signing key, the VIP check, indicators, the profile, hot news, the avatar and uploads.
 */
package backend;

public class ShellApi {
    private final BackendServer server;

    ShellApi(BackendServer server) {
        this.server = server;
    }
}
