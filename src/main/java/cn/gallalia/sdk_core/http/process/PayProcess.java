/*
 * Builds the order request from the small account's credentials plus the order fields, one setter
 * per form key. The response data becomes PaySucess.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

import cn.gallalia.sdk_core.entity.PaySucess;

/** 下单，返回支付页面和订单号 */
public class PayProcess extends BaseProcess {
    public PayProcess(Context context) {
        super(context, "pay", PaySucess.class);
        putSmall();
    }

    /**
     * putSmall in the constructor already filled small_id, and calling this replaces it, because
     * the map keeps only the last value for each key.
     */
    public void setSmall_id(String small_id) {
        put("small_id", small_id);
    }

    public void setExtend(String extend) {
        put("extend", extend);
    }

    public void setAmount(String amount) {
        put("amount", amount);
    }

    public void setGame_player_id(String game_player_id) {
        put("game_player_id", game_player_id);
    }

    public void setGame_player_name(String game_player_name) {
        put("game_player_name", game_player_name);
    }

    public void setRole_level(String role_level) {
        put("role_level", role_level);
    }

    public void setServer_id(String server_id) {
        put("server_id", server_id);
    }

    public void setServer_name(String server_name) {
        put("server_name", server_name);
    }

    public void setProps_name(String props_name) {
        put("props_name", props_name);
    }
}
