/*
 * Part of the backend stand-in (see BackendServer): the endpoints of VIP membership, activation codes and payments (nothing is ever paid).
 */
package backend;

public class PayApi {
    private final BackendServer server;

    PayApi(BackendServer server) {
        this.server = server;
    }
}
