/*
 * Part of the backend stand-in (see BackendServer): the endpoints of tax risk: reports, indicators, the boss's bill, report upload, binding the company.
 */
package backend;

public class RiskApi {
    private final BackendServer server;

    RiskApi(BackendServer server) {
        this.server = server;
    }
}
