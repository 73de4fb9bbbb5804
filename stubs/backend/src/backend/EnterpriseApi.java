/*
 * Part of the backend stand-in (see BackendServer): the endpoints of company information: search, filters, company details and their sub-screens.
 */
package backend;

public class EnterpriseApi {
    private final BackendServer server;

    EnterpriseApi(BackendServer server) {
        this.server = server;
    }
}
