/*
 * Stand-in for the HJY platform's login verify and identity services: its endpoints on the StandInServer,
 * with in-memory state. Not the vendor's code. login_verify answers from the YouApi accounts (YouApiServer),
 * identify/user/set checks the sign, and the HJY verify takes the token that SdkManager builds.
 */
package standin;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class HjyServer {
    /** The sign key of the identity service (the plug-in's). */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /** When true, login_verify answers with a server error. */
    public static boolean down;

    /** Channel user ids that passed login_verify. */
    private static final Set<String> VERIFIED = ConcurrentHashMap.newKeySet();

    private HjyServer() {
    }

    static void register() {
        StandInServer.route(YouApiServer.HOST, "/login_notify/login_verify", call -> {
            String userId = call.params.getOrDefault("user_id", "");
            YouApiServer.Account account = YouApiServer.find(userId, call.params.get("token"));
            if (down) {
                return "{\"code\":500,\"msg\":\"服务器繁忙\"}";
            }
            if (account == null) {
                return "{\"code\":401,\"msg\":\"登录已失效\"}";
            }
            VERIFIED.add(userId);
            return new JSONObject().put("code", 200).put("msg", "验证成功").put("data", new JSONObject()
                    .put("user_id", Integer.parseInt(userId)).put("real_name", account.realName).put("id_card", account.idCard)).toString();
        });
        StandInServer.route("ucenter.game-platform.example", "/identify/user/set", call -> {
            Map<String, String> p = call.params;
            String sign = StandInServer.md5("uid=" + p.get("uid") + "&realName=" + p.get("realName") + "&identify="
                    + p.get("identify") + "&channelCode=" + p.get("channelCode") + "&key=" + SIGN_KEY);
            if (!sign.equals(p.get("sign"))) {
                return "{\"status\":0,\"msg\":\"签名错误\"}";
            }
            return "{\"status\":1,\"msg\":\"上报成功\"}";
        });
        StandInServer.route("sdk.user.a.hjygame.com", "/game/verify/login", call -> {
            JSONObject app;
            try (InputStream in = HjyServer.class.getResourceAsStream("/assets/qy2_hjy_params.json")) {
                app = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            String appId = call.params.get("appId");
            String token = call.params.get("token");
            if (!app.getString("app_id").equals(appId)
                    || !StandInServer.md5(appId + app.getString("server_key") + token).equals(call.params.get("sign"))) {
                return "{\"code\":1,\"msg\":\"签名错误\"}";
            }
            String uid = new JSONObject(new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8))
                    .optString("channel_user_id");
            if (!VERIFIED.contains(uid)) {
                return "{\"code\":2,\"msg\":\"token无效\"}";
            }
            return new JSONObject().put("code", 0).put("userId", uid).toString();
        });
    }

    static void reset() {
        VERIFIED.clear();
        down = false;
    }
}
