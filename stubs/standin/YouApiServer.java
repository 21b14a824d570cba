/*
 * Stand-in for the YouApi SDK's server (sdk_url in assets/youxiyougameinfo.txt): its endpoints on the StandInServer,
 * with in-memory state. Not the vendor's code.
 */
package standin;

final class YouApiServer {

    private YouApiServer() {
    }

    static void register() {
    }

    static void reset() {
    }
}
