/*
 * Stand-in for the XXSDK service (its base URL): its endpoints on the StandInServer,
 * with in-memory state. Not the vendor's code.
 */
package standin;

final class XxServer {

    private XxServer() {
    }

    static void register() {
    }

    static void reset() {
    }
}
