/*
 * Stand-in for the XXSDK own-account service (accounts, phone codes, register, events, pay orders): operations
 * ("do" values) on XxServer's base URL, with in-memory state. Not the vendor's code. Passwords are kept as md5;
 * a login sends the password (type 1) or its md5 (type 2). Text messages are not sent but kept for sms(phone).
 * Orders stay unpaid until a test's own call pays them.
 */
package standin;

import com.google.gson.Gson;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything lives in static maps inside this JVM, so no outside service is contacted and nothing
 * outlasts reset() or the process. Steps that a real player would take, such as reading a text
 * message or paying, happen here only through the public helper methods.
 */
public final class XxAccountServer {

    private static final class Account {
        String uid, uname, pwd, phone, sessionid;
        int smPop = -1;
    }

    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, String> SMS = new HashMap<>();
    /** order_no -> the game's order id; PAID holds the game's order ids a test has paid. */
    private static final Map<String, String> ORDERS = new HashMap<>();
    private static final List<String> PAID = new ArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static String[] event;

    private XxAccountServer() {
    }

    static void register() {
        XxServer.op("getuuid", XxAccountServer::getUuid);
        XxServer.op("login", XxAccountServer::login);
        XxServer.op("sendcode", XxAccountServer::sendCode);
        XxServer.op("phonelogin", XxAccountServer::phoneLogin);
        XxServer.op("fastreg", XxAccountServer::fastReg);
        XxServer.op("register", XxAccountServer::register);
        XxServer.op("forgetpwd", XxAccountServer::forgetPwd);
        XxServer.op("activity", XxAccountServer::activity);
        XxServer.op("pay", XxAccountServer::pay);
        XxServer.op("payquery", XxAccountServer::payQuery);
    }

    static synchronized void reset() {
        ACCOUNTS.clear();
        CODES.clear();
        SMS.clear();
        ORDERS.clear();
        PAID.clear();
        event = null;
    }

    /** An account that exists before the test (phone may be null). */
    public static synchronized void addAccount(String uname, String pwd, String phone) {
        create(uname, StandInServer.md5(pwd), phone);
    }

    /** The account's next logins are refused by the anti-addiction rule, with is_sm_pop = pop. */
    public static synchronized void limitMinor(String uname, int pop) {
        ACCOUNTS.get(uname).smPop = pop;
    }

    /** The last text message sent to the phone. */
    public static synchronized String sms(String phone) {
        return SMS.get(phone);
    }

    /** The running event: its image (served as stubs/standin/event.png where it names a stand-in host) and its page. */
    public static synchronized void event(String imageUrl, String url) {
        event = new String[]{imageUrl, url};
        URI image = URI.create(imageUrl);
        StandInServer.route(image.getHost(), image.getPath(), call -> Files.readAllBytes(Paths.get("stubs/standin/event.png")));
    }

    /** The player paid the game's order. */
    public static synchronized void markPaid(String gameOrderId) {
        PAID.add(gameOrderId);
    }

    /** Whether this is the account's latest login session (ext-login's check of an own-account login). */
    static synchronized boolean isSession(String uname, String sessionid) {
        Account a = ACCOUNTS.get(uname);
        return a != null && a.sessionid != null && a.sessionid.equals(sessionid);
    }

    private static Account create(String uname, String pwdMd5, String phone) {
        Account a = new Account();
        a.uid = String.valueOf(20001 + ACCOUNTS.size());
        a.uname = uname;
        a.pwd = pwdMd5;
        a.phone = phone;
        ACCOUNTS.put(uname, a);
        return a;
    }

    private static String random(int length, String chars) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) {
            b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return b.toString();
    }

    private static String json(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return new Gson().toJson(map);
    }

    private static String session(Account a) {
        if (a.smPop >= 0) {
            return json("ret", -5, "msg", "防沉迷限制登录", "is_sm_pop", a.smPop, "sm_buttons", "我知道了",
                    "sm_message", "根据防沉迷规定，未成年用户当前时段不能登录游戏");
        }
        a.sessionid = random(32, "0123456789abcdef");
        return json("ret", 1, "msg", "ok", "uid", a.uid, "uname", a.uname, "p", a.pwd, "sessionid", a.sessionid);
    }

    private static synchronized String getUuid(StandInServer.Call call) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Account a : ACCOUNTS.values()) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("u", a.uname);
            info.put("p", a.pwd);
            info.put("is_yyb", 0);
            data.add(info);
        }
        return json("ret", 1, "msg", "ok", "data", data);
    }

    private static synchronized String login(StandInServer.Call call) {
        Account a = ACCOUNTS.get(call.params.get("uname"));
        String pwd = call.params.get("pwd");
        if (a == null) {
            return XxServer.answer(-1, "账号不存在");
        }
        if (!a.pwd.equals("2".equals(call.params.get("type")) ? pwd : StandInServer.md5(pwd))) {
            return XxServer.answer(-2, "账号或密码错误");
        }
        return session(a);
    }

    private static synchronized String sendCode(StandInServer.Call call) {
        String phone = call.params.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return XxServer.answer(-1, "手机号格式错误");
        }
        String code = random(6, "0123456789");
        CODES.put(phone, code);
        SMS.put(phone, "您的验证码是" + code);
        return XxServer.answer(1, "ok");
    }

    private static synchronized String phoneLogin(StandInServer.Call call) {
        String phone = call.params.get("phone");
        String code = CODES.get(phone);
        if (code == null || !code.equals(call.params.get("code"))) {
            return XxServer.answer(-3, "验证码错误");
        }
        CODES.remove(phone);
        for (Account a : ACCOUNTS.values()) {
            if (phone.equals(a.phone)) {
                return session(a);
            }
        }
        return session(create(phone, StandInServer.md5(random(12, "abcdefghjkmnpqrstuvwxyz23456789")), phone));
    }

    private static synchronized String fastReg(StandInServer.Call call) {
        String uname;
        do {
            uname = "xx" + random(6, "0123456789");
        } while (ACCOUNTS.containsKey(uname));
        return json("ret", 1, "msg", "ok", "uname", uname, "pwd", random(8, "abcdefghjkmnpqrstuvwxyz23456789"));
    }

    private static synchronized String register(StandInServer.Call call) {
        String uname = call.params.get("uname");
        String pwd = call.params.get("pwd");
        if (ACCOUNTS.containsKey(uname)) {
            return XxServer.answer(-100, "账号已被注册");
        }
        if (uname == null || !uname.matches("[A-Za-z0-9_]{6,20}") || pwd == null || pwd.length() < 6) {
            return XxServer.answer(-101, "账号需6-20位字母或数字，密码至少6位");
        }
        return session(create(uname, StandInServer.md5(pwd), null));
    }

    private static synchronized String forgetPwd(StandInServer.Call call) {
        Account a = ACCOUNTS.get(call.params.get("uname"));
        if (a == null) {
            return XxServer.answer(-1, "账号不存在");
        }
        if (a.phone == null) {
            return XxServer.answer(-4, "账号未绑定手机，请联系客服");
        }
        String pwd = random(8, "abcdefghjkmnpqrstuvwxyz23456789");
        a.pwd = StandInServer.md5(pwd);
        SMS.put(a.phone, "账号" + a.uname + "的新密码是" + pwd);
        return XxServer.answer(1, "ok");
    }

    private static synchronized String activity(StandInServer.Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", event != null);
        if (event != null) {
            data.put("imageUrl", event[0]);
            data.put("url", event[1]);
        }
        return json("ret", 1, "msg", "ok", "data", data);
    }

    private static synchronized String pay(StandInServer.Call call) {
        String orderId = call.params.get("order_id");
        if (orderId == null || orderId.isEmpty()) {
            return XxServer.answer(-1, "订单号为空");
        }
        String orderNo = "XX" + (100001 + ORDERS.size());
        ORDERS.put(orderNo, orderId);
        return json("ret", 1, "msg", "ok", "order_no", orderNo, "status", 0);
    }

    private static synchronized String payQuery(StandInServer.Call call) {
        String orderId = ORDERS.get(call.params.get("order_no"));
        if (orderId == null) {
            return XxServer.answer(-1, "订单不存在");
        }
        return json("ret", 1, "msg", "ok", "status", PAID.contains(orderId) ? 1 : 0);
    }
}
