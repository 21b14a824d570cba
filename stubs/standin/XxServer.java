/*
 * Stand-in for the XXSDK service (its base URL https://api.xxsdk.example/sdk/api, one POST form whose
 * operation is named by "do"): ext-login, which turns a verified channel (Qiyu) user or own-account
 * session into an XXSDK user, and the error and statistics reports. Not the vendor's code; in-memory state. Every request
 * is signed: sign = md5(the sorted k=v pairs but sign, joined by '&', + the game's app key).
 * XxAccountServer adds the own-account operations with op().
 */
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class XxServer {

    static final String HOST = "api.xxsdk.example";
    /** The games this service knows: appid -> app key (the manifest's XINXIN_GAME_ID / XINXIN_APP_KEY). */
    private static final Map<String, String> GAMES = Map.of("1001", "xxgamekey1001");
    private static final Map<String, StandInServer.Handler> OPS = new ConcurrentHashMap<>();
    /** Channel user name (qiyu + Qiyu user id, or the own account name) -> XXSDK user id. */
    private static final Map<String, Integer> USERS = new HashMap<>();
    private static final Set<String> LOCKED = new HashSet<>();

    private XxServer() {
    }

    static void register() {
        StandInServer.route(HOST, "/sdk/api", XxServer::serve);
        op("extlogin", XxServer::extLogin);
        // statistics and error reports: accepted and dropped
        op("report", call -> answer(1, "ok"));
        op("uperror", call -> answer(1, "ok"));
    }

    static synchronized void reset() {
        USERS.clear();
        LOCKED.clear();
    }

    /** Adds an operation (a "do" value) to the service. */
    static void op(String name, StandInServer.Handler handler) {
        OPS.put(name, handler);
    }

    /** The account of this channel user is locked: ext-login answers it without a token or user id. */
    public static synchronized void lock(String thirdUserId) {
        LOCKED.add(thirdUserId);
    }

    static String answer(int ret, String msg) {
        return "{\"ret\":" + ret + ",\"msg\":\"" + msg + "\"}";
    }

    private static Object serve(StandInServer.Call call) throws Exception {
        String key = GAMES.get(call.params.get("appid"));
        if (key == null) {
            return answer(-1, "游戏不存在");
        }
        if (!StandInServer.md5(StandInServer.sortedQuery(call.params) + key).equals(call.params.get("sign"))) {
            return answer(-2, "签名错误");
        }
        StandInServer.Handler op = OPS.get(call.params.get("do"));
        return op == null ? answer(-404, "未知操作") : op.handle(call);
    }

    /** An own-account session (type "xinxin"), else the Qiyu service's user of this token (the channel's login). */
    private static boolean verify(String type, String thirdId, String token) {
        if ("xinxin".equals(type)) {
            return XxAccountServer.isSession(thirdId, token);
        }
        return token != null && String.valueOf(QiyuServer.userOf(token)).equals(thirdId);
    }

    private static synchronized String extLogin(StandInServer.Call call) {
        String type = call.params.get("type");
        String thirdId = call.params.get("userId");
        if (!verify(type, thirdId, call.params.get("accessToken"))) {
            return answer(-3, "渠道token验证失败");
        }
        String thirdName = ("xinxin".equals(type) ? "" : "qiyu") + thirdId;
        Integer id = USERS.get(thirdName);
        if (id == null) {
            id = 10001 + USERS.size();
            USERS.put(thirdName, id);
        }
        String token = LOCKED.contains(thirdId) ? "" : StandInServer.md5(id + ":" + call.params.get("accessToken"));
        return "{\"ret\":1,\"msg\":\"ok\",\"userID\":\"" + (token.isEmpty() ? "" : id) + "\",\"thirdUserID\":\"" + thirdId + "\",\"username\":\"xx" + id
                + "\",\"thirdUsername\":\"" + thirdName + "\",\"token\":\"" + token + "\",\"extension\":\"\",\"bindPhone\":0,\"adult\":1}";
    }
}
