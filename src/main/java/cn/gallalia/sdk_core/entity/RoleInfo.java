/*
 * Holds a game role as strings and checks that the fields the role report needs are set.
 * checkParam loops over name/value pairs and fails on the first empty one. UploadRoleProcess reads
 * the getters to build its request, and userId is checked here but not sent by it.
 */
package cn.gallalia.sdk_core.entity;

import android.text.TextUtils;

import cn.gallalia.sdk_core.utils.LogUtil;

/** 游戏角色信息 */
public class RoleInfo {
    private String userId;
    private String serverId;
    private String serverName;
    private String roleName;
    private String roleId;
    private String roleLevel;
    private String roleCombat;

    /** 用户、区服、角色 id 和角色名不能为空 */
    public boolean checkParam() {
        // Server name, role level and combat power are optional. When they are null they reach the
        // request as empty strings, because BaseProcess.put replaces null with "".
        String[][] required = {{"userId", userId}, {"serverId", serverId}, {"roleId", roleId}, {"roleName", roleName}};
        for (String[] field : required) {
            if (TextUtils.isEmpty(field[1])) {
                // Only the first empty field is logged: with both serverId and roleId empty, only
                // serverId appears in the log.
                LogUtil.e("RoleInfo", "角色参数" + field[0] + "为空");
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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleCombat() {
        return roleCombat;
    }

    public void setRoleCombat(String roleCombat) {
        this.roleCombat = roleCombat;
    }
}
