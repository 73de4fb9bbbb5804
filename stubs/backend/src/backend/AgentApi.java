/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the agent programme: income, bills, cash-out, agents, invites, deals, invoices.
 */
package backend;

public class AgentApi {
    private final BackendServer server;

    AgentApi(BackendServer server) {
        this.server = server;
    }
}
