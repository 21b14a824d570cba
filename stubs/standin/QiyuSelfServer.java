/*
 * Stand-in for the Qiyu SDK's self-channel services (login, user info, notices, strategies, single sign-on, gifts, roles): its endpoints on the StandInServer,
 * with in-memory state. Not the vendor's code.
 */
package standin;

final class QiyuSelfServer {

    private QiyuSelfServer() {
    }

    static void register() {
    }

    static void reset() {
    }
}
