/*
 * Holds the order fields a game passes in for a purchase, all as strings, and checks that the
 * required ones are set before the order goes out. checkParam walks a fixed list of name/value
 * pairs and stops at the first empty value, logging its name. The getters expose the values so
 * they can be copied into the pay request.
 */
package cn.gallalia.sdk_core.entity;

import android.text.TextUtils;

import cn.gallalia.sdk_core.utils.LogUtil;

/** 游戏下单参数 */
public class OrderInfo {
    private String userId;
    private String extend;
    private String amount;
    private String game_player_id;
    private String game_player_name;
    private String role_level;
    private String server_id;
    private String server_name;
    private String props_name;

    /** 用户、订单号、金额、角色、区服和道具名不能为空 */
    public boolean checkParam() {
        // Only six fields are required, so game_player_name, role_level and server_name may be
        // null or empty and still pass. Each row pairs the name used in the log with the field's
        // current value.
        String[][] required = {{"userId", userId}, {"extend", extend}, {"amount", amount},
                {"game_player_id", game_player_id}, {"server_id", server_id}, {"props_name", props_name}};
        for (String[] field : required) {
            // TextUtils.isEmpty is true for both null and "". For example, with userId set and
            // extend null, the log names extend and the method returns false without looking at
            // amount or any later field.
            if (TextUtils.isEmpty(field[1])) {
                LogUtil.e("OrderInfo", "支付参数" + field[0] + "为空");
                return false;
            }
        }
        return true;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGame_player_id() {
        return game_player_id;
    }

    public void setGame_player_id(String game_player_id) {
        this.game_player_id = game_player_id;
    }

    public String getGame_player_name() {
        return game_player_name;
    }

    public void setGame_player_name(String game_player_name) {
        this.game_player_name = game_player_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getProps_name() {
        return props_name;
    }

    public void setProps_name(String props_name) {
        this.props_name = props_name;
    }
}
