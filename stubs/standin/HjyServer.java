/*
 * Stand-in for the HJY platform's login verify and identity services: its endpoints on the StandInServer,
 * with in-memory state. Not the vendor's code.
 */
package standin;

final class HjyServer {

    private HjyServer() {
    }

    static void register() {
    }

    static void reset() {
    }
}
