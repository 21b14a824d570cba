/*
 * Stand-in for the XXSDK own-account service (accounts, phone codes, register, events, pay orders): its endpoints on the StandInServer,
 * with in-memory state. Not the vendor's code.
 */
package standin;

final class XxAccountServer {

    private XxAccountServer() {
    }

    static void register() {
    }

    static void reset() {
    }
}
