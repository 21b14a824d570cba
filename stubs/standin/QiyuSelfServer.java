/*
 * Stand-in for the Qiyu SDK's self-channel services (login, user info, notices, strategies, single sign-on, gifts, roles): its endpoints on the StandInServer,
 * with in-memory state. Not the vendor's code. Users and their newest tokens live in QiyuServer.TOKENS; every login
 * mints a new token, so an older token of the same user is "logged in elsewhere" (code 401). SMS codes are kept
 * for the test to read (lastCode), as the user reads the message.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class QiyuSelfServer {

    /** Unreceived gifts of every user; notices' read flags; last month's strategy ids. */
    public static int unreceivedGifts;
    public static final List<Boolean> NOTICES_READ = new ArrayList<>();
    public static final List<Integer> STRATEGIES = new ArrayList<>();

    static final Map<String, Integer> PHONES = new HashMap<>();
    static final Map<String, String> CODES = new HashMap<>();
    static final Map<String, Long> SENT = new HashMap<>();

    private static final String USER = "sdk-user-android.example";
    private static final String GAME = "sdk-game-android.vendor.example";

    private QiyuSelfServer() {
    }

    interface UserHandler {
        String handle(StandInServer.Call call, int userId) throws Exception;
    }

    static void register() {
        StandInServer.route(USER, "/v1/user/user/sdkAutoLogin", c -> {
            String bad = QiyuServer.check(c);
            if (bad != null) {
                return bad;
            }
            Integer id = QiyuServer.userOf(c.params.get("token"));
            return id == null ? QiyuServer.fail(401, "登录已失效，请重新登录") : login(id);
        });
        StandInServer.route(USER, "/v1/user/user/sendSmsCode", c -> {
            String bad = QiyuServer.check(c);
            if (bad != null) {
                return bad;
            }
            String phone = c.params.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return QiyuServer.fail(400, "手机号格式错误");
            }
            synchronized (CODES) {
                Long last = SENT.get(phone);
                if (last != null && System.currentTimeMillis() - last < 60000) {
                    return new JSONObject().put("code", 429).put("msg", "操作频繁").put("data", 1).toString();
                }
                SENT.put(phone, System.currentTimeMillis());
                CODES.put(phone, String.format("%06d", new Random().nextInt(1000000)));
            }
            return QiyuServer.ok(JSONObject.NULL);
        });
        StandInServer.route(USER, "/v1/user/user/codeLogin", c -> {
            String bad = QiyuServer.check(c);
            if (bad != null) {
                return bad;
            }
            String phone = c.params.get("phone");
            synchronized (CODES) {
                String code = CODES.get(phone);
                if (code == null || !code.equals(c.params.get("code"))) {
                    return QiyuServer.fail(400, "验证码错误");
                }
                CODES.remove(phone);
            }
            return login(userOfPhone(phone));
        });
        userRoute(USER, "/v1/user/user/userInfo", (c, id) -> {
            String phone = "";
            synchronized (QiyuServer.TOKENS) {
                for (Map.Entry<String, Integer> e : PHONES.entrySet()) {
                    if (e.getValue() == id) {
                        phone = e.getKey().substring(0, 3) + "****" + e.getKey().substring(7);
                    }
                }
            }
            return QiyuServer.ok(new JSONObject().put("username", phone.isEmpty() ? "用户" + id : phone));
        });
        StandInServer.route("sdk-user-android.vendor.example", "/v1/user/user/singleSignOn", c -> {
            String bad = QiyuServer.check(c);
            if (bad != null) {
                return bad;
            }
            Integer id = QiyuServer.userOf(c.params.get("token"));
            return id != null && String.valueOf(id).equals(c.params.get("user_id_mini"))
                    ? QiyuServer.fail(200, "成功") : QiyuServer.fail(401, "当前账号已在其他设备登录");
        });
        userRoute(GAME, "/v1/game/notice/noticeList", (c, id) -> {
            JSONArray list = new JSONArray();
            synchronized (NOTICES_READ) {
                for (Boolean read : NOTICES_READ) {
                    list.put(new JSONObject().put("is_read", read));
                }
            }
            return QiyuServer.ok(list);
        });
        userRoute(GAME, "/v1/game/game_strategy/gameStrategyList", (c, id) -> {
            JSONArray list = new JSONArray();
            synchronized (STRATEGIES) {
                for (Integer strategy : STRATEGIES) {
                    list.put(new JSONObject().put("id", strategy));
                }
            }
            return QiyuServer.ok(new JSONObject().put("list", list));
        });
        userRoute(GAME, "/v1/game/gift/giftOverview", (c, id) ->
                QiyuServer.ok(new JSONObject().put("total_unreceived_count", unreceivedGifts)));
        userRoute(GAME, "/v1/game/role/uploadRole", (c, id) -> {
            String roleId = c.params.get("role_id");
            if (roleId == null || roleId.isEmpty() || "null".equals(roleId)) {
                return QiyuServer.fail(400, "角色信息不完整");
            }
            return QiyuServer.ok(JSONObject.NULL);
        });
        StandInServer.route("floating-view.example", "/", c -> "<html><body><h3>个人中心</h3>"
                + "<p id=\"user\"></p><button onclick=\"android.showNotice()\">公告</button>"
                + "<button onclick=\"android.logout()\">退出登录</button>"
                + "<button onclick=\"android.logoutToAgreement()\">退出到协议</button>"
                + "<script>document.getElementById('user').innerText = android.getUserId();"
                + "function unreadStrategylistener(n) {}</script></body></html>");
        StandInServer.route("float-cdn.game-sdk.example", "/", c -> "<html><body><h3>公告</h3>"
                + "<button onclick=\"android.onNoticeRead()\">已读</button></body></html>");
    }

    static void reset() {
        unreceivedGifts = 0;
        NOTICES_READ.clear();
        STRATEGIES.clear();
        synchronized (CODES) {
            PHONES.clear();
            CODES.clear();
            SENT.clear();
        }
    }

    /** The code last sent to the phone, as its owner reads it. */
    public static String lastCode(String phone) {
        synchronized (CODES) {
            return CODES.get(phone);
        }
    }

    /** A login of the phone's user on some device: the new token, which makes older ones stale. */
    public static String loginElsewhere(String phone) throws Exception {
        return new JSONObject(login(userOfPhone(phone))).getJSONObject("data").getString("token");
    }

    private static int userOfPhone(String phone) {
        synchronized (QiyuServer.TOKENS) {
            Integer id = PHONES.get(phone);
            if (id == null) {
                id = 10000 + QiyuServer.TOKENS.size() + 1;
                PHONES.put(phone, id);
                QiyuServer.TOKENS.put(id, "new-" + id);
            }
            return id;
        }
    }

    private static String login(int id) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (QiyuServer.TOKENS) {
            QiyuServer.TOKENS.put(id, token);
        }
        return QiyuServer.ok(new JSONObject().put("user_id_mini", id).put("token", token));
    }

    /** A signed call whose token is its user's newest. */
    private static void userRoute(String host, String path, UserHandler handler) {
        StandInServer.route(host, path, c -> {
            String bad = QiyuServer.check(c);
            if (bad != null) {
                return bad;
            }
            Integer id = QiyuServer.userOf(c.params.get("token"));
            if (id == null || !String.valueOf(id).equals(c.params.get("user_id_mini"))) {
                return QiyuServer.fail(401, "登录已失效");
            }
            return handler.handle(c, id);
        });
    }
}
