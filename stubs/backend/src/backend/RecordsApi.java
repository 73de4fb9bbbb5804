/*
 * Part of the backend stand-in (see BackendServer): the endpoints of court records, patents, trademarks, copyrights, investments and boss search.
 */
package backend;

public class RecordsApi {
    private final BackendServer server;

    RecordsApi(BackendServer server) {
        this.server = server;
    }
}
