/*
 * Stand-in for the Qiyu SDK's user, game, pay and notice services: its endpoints on the StandInServer,
 * with in-memory state. Not the vendor's code.
 */
package standin;

final class QiyuServer {

    private QiyuServer() {
    }

    static void register() {
    }

    static void reset() {
    }
}
