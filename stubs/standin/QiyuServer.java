/*
 * Stand-in for the Qiyu SDK's user, game and pay services: its endpoints on the StandInServer,
 * with in-memory state. Not the vendor's code. The app it knows is the one in src/main/assets/qy2_config.json;
 * every request is signed: sign = md5(sorted k=v&k=v + app_key), with ext_info holding the app_id.
 * Orders stay unpaid until a test pays one with pay(orderNum).
 */
package standin;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class QiyuServer {

    /** sdk_init settings: "2" = the third channel serves login / pay, anything else the self channel. */
    public static String loginMode;
    public static String payMode;
    /** When true, sdk_init and the agreement fail with a server error. */
    public static boolean down;

    /** Users: id -> token; third-channel open id -> user id. */
    static final Map<Integer, String> TOKENS = new HashMap<>();
    static final Map<String, Integer> OPEN_IDS = new HashMap<>();
    /** Orders: order number -> paid. */
    static final Map<String, Boolean> ORDERS = new HashMap<>();

    private static final String GAME = "sdk-game-android.vendor.example";

    private QiyuServer() {
    }

    static void register() {
        StandInServer.route(GAME, "/v1/game/game/sdkInit", c -> {
            if (down) {
                throw new IllegalStateException("down");
            }
            String bad = check(c);
            if (bad != null) {
                return bad;
            }
            JSONObject data = new JSONObject().put("id", app().getString("app_id")).put("name", "游戏")
                    .put("login_mode", loginMode).put("pay_mode", payMode).put("wait_seconds", "0");
            return ok(data);
        });
        StandInServer.route("sdk-user-android.example", "/v1/user/user/agreement", c -> {
            if (down) {
                throw new IllegalStateException("down");
            }
            String bad = check(c);
            if (bad != null) {
                return bad;
            }
            String title = "service".equals(c.params.get("type")) ? "用户服务协议" : "隐私政策";
            return ok(new JSONObject().put("datevalue", title + "\n\n请您**仔细阅读**以下条款。\n\n---\n\n1. 我们收集的信息\n2. 信息的使用\n"));
        });
        StandInServer.route("sdk-user.example", "/v1/user/user/sdkChannelLogin", c -> {
            String bad = check(c);
            if (bad != null) {
                return bad;
            }
            String openId = c.params.get("platform_open_id");
            synchronized (TOKENS) {
                Integer id = OPEN_IDS.computeIfAbsent(openId, k -> 10000 + TOKENS.size() + 1);
                String token = UUID.randomUUID().toString().replace("-", "");
                TOKENS.put(id, token);
                return ok(new JSONObject().put("user_id_mini", id).put("token", token));
            }
        });
        StandInServer.route(GAME, "/v1/game/order/create", c -> {
            String bad = check(c);
            if (bad != null) {
                return bad;
            }
            synchronized (ORDERS) {
                String num = "QY" + System.currentTimeMillis() + ORDERS.size();
                ORDERS.put(num, false);
                return ok(new JSONObject().put("order_num", num));
            }
        });
        StandInServer.route(GAME, "/v1/game/order/pay", c -> {
            String bad = check(c);
            if (bad != null) {
                return bad;
            }
            Boolean paid = ORDERS.get(c.params.get("order_num"));
            if (paid == null) {
                return fail(404, "订单不存在");
            }
            return new JSONObject().put("code", 200).put("msg", paid ? "支付成功" : "订单未支付")
                    .put("data", new JSONObject().put("paid", paid)).toString();
        });
    }

    static void reset() {
        loginMode = "2";
        payMode = "2";
        down = false;
        synchronized (TOKENS) {
            TOKENS.clear();
            OPEN_IDS.clear();
        }
        ORDERS.clear();
    }

    /** The test's own payment of an order. */
    public static void pay(String orderNum) {
        ORDERS.replace(orderNum, true);
    }

    /** The user id a token belongs to, or null. */
    static Integer userOf(String token) {
        synchronized (TOKENS) {
            for (Map.Entry<Integer, String> e : TOKENS.entrySet()) {
                if (e.getValue().equals(token)) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    /** Null when the request is signed by the known app, else the failure answer. */
    static String check(StandInServer.Call c) throws Exception {
        JSONObject app = app();
        String ext = c.params.get("ext_info");
        String appId = ext == null ? null : new JSONObject(ext).optString("app_id");
        if (!app.getString("app_id").equals(appId)
                || !StandInServer.md5(StandInServer.sortedQuery(c.params) + app.getString("app_key")).equals(c.params.get("sign"))) {
            return fail(400, "操作失败");
        }
        return null;
    }

    static String ok(Object data) throws Exception {
        return new JSONObject().put("code", 200).put("msg", "成功").put("data", data).toString();
    }

    static String fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }

    private static JSONObject app() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/qy2_config.json")), "UTF-8"));
    }
}
