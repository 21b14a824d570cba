/*
 * Stand-in for the YouApi SDK's server (sdk_url in assets/youxiyougameinfo.txt): its endpoints on the StandInServer,
 * with in-memory state. Not the vendor's code. Every request is a form POST to https://sdk-api.gallalia.cn/sdk/<name>
 * signed with md5(sorted params + access_key); answers are {"code":1|0,"msg":...,"data":...}.
 * Pay orders stay unpaid; only a test's own call (pay) pays one.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * No remote service is contacted: each endpoint is answered from static maps inside this JVM,
 * after the form's signature and game id are checked against the game info file bundled in the
 * resources.
 */
public final class YouApiServer {

    static final String HOST = "sdk-api.gallalia.cn";
    static final String BASE = "https://" + HOST + "/sdk/";

    /** A main account with its small accounts (the game sees the small ones). */
    static final class Account {
        int userId;
        String account;
        String pwd;
        String phone;
        String token = UUID.randomUUID().toString();
        String realName = "";
        String idCard = "";
        final List<Small> smalls = new ArrayList<>();
    }

    static final class Small {
        int smallId;
        String nickname;
        String token = "";
        boolean last;
        boolean online;
        Account owner;
        final Map<String, String> role = new ConcurrentHashMap<>();
    }

    static final Map<Integer, Account> ACCOUNTS = new ConcurrentHashMap<>();
    static final Map<Integer, Small> SMALLS = new ConcurrentHashMap<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();
    private static int nextId;
    private static JSONObject gameInfo;
    // settings a test may change
    private static int sourceVersion;
    private static int forceUpdate;
    private static int serverTime;
    private static String notice;
    private static String realNameCheck;
    private static int forceReal;

    private YouApiServer() {
    }

    /** The account of a main user id and token, or of a small id and its token; null when none matches. */
    static Account find(String userId, String token) {
        try {
            Account account = ACCOUNTS.get(Integer.parseInt(userId));
            if (account != null && account.token.equals(token)) {
                return account;
            }
            Small small = SMALLS.get(Integer.parseInt(userId));
            return small != null && small.token.equals(token) ? small.owner : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static void register() throws Exception {
        try (InputStream in = YouApiServer.class.getResourceAsStream("/assets/youxiyougameinfo.txt")) {
            gameInfo = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (String name : new String[]{"init", "update", "login", "sms", "phone_login", "token_login", "reset_pwd", "set_pwd",
                "small_list", "small_add", "small_login", "certification_check", "id_card", "notice", "pay", "role",
                "online", "offline", "menu"}) {
            StandInServer.route(HOST, "/sdk/" + name, call -> answer(name, call.params));
        }
        for (String page : new String[]{"agreement", "user_center", "pay_page", "download"}) {
            StandInServer.route(HOST, "/sdk/" + page, call -> page(page, call.params));
        }
    }

    static void reset() {
        ACCOUNTS.clear();
        SMALLS.clear();
        CODES.clear();
        ORDERS.clear();
        nextId = 1000;
        sourceVersion = gameInfo.optInt("source_version");
        forceUpdate = 0;
        serverTime = 0;
        notice = null;
        realNameCheck = "1";
        forceReal = 0;
    }

    /** A main account with one small account named like it; returns the user id. */
    public static synchronized int addAccount(String name, String pwd, String phone) {
        Account account = new Account();
        account.userId = ++nextId;
        account.account = name;
        account.pwd = pwd;
        account.phone = phone;
        ACCOUNTS.put(account.userId, account);
        addSmall(account, name);
        return account.userId;
    }

    private static synchronized void addSmall(Account account, String nickname) {
        Small small = new Small();
        small.smallId = ++nextId;
        small.nickname = nickname;
        small.owner = account;
        account.smalls.add(small);
        SMALLS.put(small.smallId, small);
    }

    /** The last SMS code sent to the phone (what the player reads on the phone). */
    public static String code(String phone) {
        return CODES.get(phone);
    }

    public static void setUpdate(int version, int force, int openTime) {
        sourceVersion = version;
        forceUpdate = force;
        serverTime = openTime;
    }

    /** A text notice shown after login; null for none. */
    public static void setNotice(String tips) {
        notice = tips;
    }

    public static void setRealName(String check, int force) {
        realNameCheck = check;
        forceReal = force;
    }

    /** The order's fields and its status (unpaid / paid); null when unknown. */
    public static Map<String, String> order(String number) {
        return ORDERS.get(number);
    }

    /** Marks an order paid: the test plays the player who pays. */
    public static void pay(String number) {
        ORDERS.get(number).put("status", "paid");
    }

    public static Map<String, String> role(int smallId) {
        return SMALLS.get(smallId).role;
    }

    public static boolean online(int smallId) {
        return SMALLS.get(smallId).online;
    }

    private static String answer(String name, Map<String, String> p) throws Exception {
        String sign = StandInServer.md5(StandInServer.sortedQuery(p) + gameInfo.getString("access_key"));
        if (!sign.equals(p.get("sign"))) {
            return fail("签名错误");
        }
        if (!gameInfo.getString("game_id").equals(p.get("game_id"))) {
            return fail("游戏不存在");
        }
        Account account = find(p.getOrDefault("user_id", ""), p.get("token"));
        Small small = SMALLS.get(parse(p.get("small_id")));
        boolean smallOk = small != null && small.token.equals(p.get("token"));
        String pwd = p.getOrDefault("pwd", "");
        switch (name) {
            case "init":
                return ok(new JSONObject().put("agreement_default", "1").put("icon_url", "").put("show_icon", "1")
                        .put("agreement_title", "用户协议").put("agreement_url", BASE + "agreement"));
            case "update":
                return ok(new JSONObject().put("source_version", sourceVersion).put("update_tips", "新版本")
                        .put("file_size", "100M").put("file_url", BASE + "download?version=" + sourceVersion)
                        .put("is_force_update", forceUpdate).put("server_time", serverTime));
            case "login":
                for (Account a : ACCOUNTS.values()) {
                    if ((p.get("account").equals(a.account) || p.get("account").equals(a.phone)) && !a.pwd.isEmpty() && a.pwd.equals(pwd)) {
                        return ok(user(a));
                    }
                }
                return fail("账号或密码错误");
            case "sms":
                if (!p.get("phone").matches("1\\d{10}")) {
                    return fail("手机号格式错误");
                }
                // Unlike a real SMS gateway, no message is sent: the zero-padded six-digit code is
                // only stored for the phone, replacing any earlier one, and code(phone) returns
                // it.
                CODES.put(p.get("phone"), String.format("%06d", new Random().nextInt(1000000)));
                return ok(null);
            case "phone_login":
                if (!checkCode(p)) {
                    return fail("验证码错误");
                }
                Account byPhone = byPhone(p.get("phone"));
                if (byPhone == null) {
                    byPhone = ACCOUNTS.get(addAccount(p.get("phone"), "", p.get("phone")));
                }
                return ok(user(byPhone));
            case "notice":
                return ok(new JSONObject().put("show_notice", notice == null ? 0 : 1).put("tips", notice == null ? "" : notice)
                        .put("type", "1").put("url", "").put("close", 1));
            case "token_login":
                return account == null ? fail("登录已失效，请重新登录") : ok(user(account));
            case "reset_pwd":
                if (!checkCode(p)) {
                    return fail("验证码错误");
                }
                Account reset = byPhone(p.get("phone"));
                if (reset == null) {
                    return fail("该手机号未注册");
                }
                return setPwd(reset, pwd);
            case "set_pwd":
                if (account == null) {
                    return fail("登录已失效，请重新登录");
                }
                return pwd.equals(p.get("confirm_pwd")) ? setPwd(account, pwd) : fail("两次密码不一致");
            case "small_list":
            case "small_add":
            case "small_login":
            case "id_card":
            case "menu":
                return account == null ? fail("登录已失效，请重新登录") : userCall(name, account, p);
            default:
                return smallOk ? smallCall(name, small, p) : fail("登录已失效，请重新登录");
        }
    }

    private static String userCall(String name, Account account, Map<String, String> p) throws Exception {
        switch (name) {
            case "small_list":
                JSONArray list = new JSONArray();
                for (Small s : account.smalls) {
                    list.put(new JSONObject().put("small_id", s.smallId).put("nickname", s.nickname).put("is_last", s.last ? 1 : 0));
                }
                return ok(list);
            case "small_add":
                String nickname = p.getOrDefault("nickname", "");
                if (nickname.isEmpty() || nickname.length() > 12) {
                    return fail("小号昵称须为1-12个字符");
                }
                addSmall(account, nickname);
                return ok(null);
            case "small_login":
                Small small = SMALLS.get(parse(p.get("small_id")));
                if (small == null || small.owner != account) {
                    return fail("小号不存在");
                }
                for (Small s : account.smalls) {
                    s.last = s == small;
                }
                small.token = UUID.randomUUID().toString();
                return ok(new JSONObject().put("smallId", small.smallId).put("token", small.token));
            case "id_card":
                String idCard = p.getOrDefault("id_card", "");
                if (p.getOrDefault("real_name", "").isEmpty() || !idCard.matches("\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])\\d{5}[0-9Xx]")) {
                    return fail("身份信息有误");
                }
                account.realName = p.get("real_name");
                account.idCard = idCard;
                return ok(null);
            default:
                return ok(new JSONObject().put("funcationList", new JSONArray()
                        .put(new JSONObject().put("icon", "").put("title", "用户中心").put("url", BASE + "user_center"))));
        }
    }

    private static String smallCall(String name, Small small, Map<String, String> p) throws Exception {
        switch (name) {
            case "certification_check":
                return ok(new JSONObject().put("status", realNameCheck).put("user_age_status", small.owner.idCard.isEmpty() ? 0 : 1)
                        .put("is_force_real", forceReal));
            case "pay":
                double amount;
                try {
                    amount = Double.parseDouble(p.get("amount"));
                } catch (Exception e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    return fail("金额有误");
                }
                String number = "YX" + small.smallId + "-" + (ORDERS.size() + 1);
                Map<String, String> order = new ConcurrentHashMap<>(p);
                order.put("status", "unpaid");
                ORDERS.put(number, order);
                return ok(new JSONObject().put("pay_url", BASE + "pay_page?order=" + number).put("pay_order_number", number));
            case "role":
                small.role.putAll(p);
                return ok(null);
            default:
                small.online = name.equals("online");
                return ok(null);
        }
    }

    private static String page(String name, Map<String, String> p) {
        String body;
        if (name.equals("pay_page")) {
            Map<String, String> order = ORDERS.get(p.getOrDefault("order", ""));
            body = order == null ? "订单不存在" : order.get("props_name") + " ￥" + order.get("amount") + " " + ("paid".equals(order.get("status")) ? "已支付" : "未支付");
        } else {
            body = name.equals("agreement") ? "用户协议" : name.equals("download") ? "下载新版本 " + p.get("version") : "用户中心";
        }
        return "<html><body>" + body + "</body></html>";
    }

    private static boolean checkCode(Map<String, String> p) {
        String code = CODES.get(p.getOrDefault("phone", ""));
        return code != null && code.equals(p.get("code")) && CODES.remove(p.get("phone")) != null;
    }

    private static Account byPhone(String phone) {
        for (Account a : ACCOUNTS.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private static String setPwd(Account account, String pwd) throws Exception {
        if (pwd.length() < 6 || pwd.length() > 16) {
            return fail("密码须为6-16位字符");
        }
        account.pwd = pwd;
        return ok(null);
    }

    private static JSONObject user(Account a) throws Exception {
        return new JSONObject().put("userId", a.userId).put("token", a.token).put("account", a.account)
                .put("ageStatus", a.idCard.isEmpty() ? 0 : 1).put("idCard", a.idCard).put("realName", a.realName)
                .put("headImg", "").put("has_pwd", a.pwd.isEmpty() ? 0 : 1);
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (Exception e) {
            return -1;
        }
    }

    private static String ok(Object data) throws Exception {
        return new JSONObject().put("code", 1).put("msg", "成功").put("data", data == null ? new JSONObject() : data).toString();
    }

    private static String fail(String msg) {
        return "{\"code\":0,\"msg\":\"" + msg + "\"}";
    }
}
