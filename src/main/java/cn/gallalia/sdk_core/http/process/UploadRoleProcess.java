/*
 * Reports a role for the current small account; setRoleInfo copies six role fields into the form.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

import cn.gallalia.sdk_core.entity.RoleInfo;

/** 角色上报 */
public class UploadRoleProcess extends BaseProcess {
    public UploadRoleProcess(Context context) {
        super(context, "role", null);
        putSmall();
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        // userId from RoleInfo is not sent, and null optional values go out as empty strings.
        put("server_id", roleInfo.getServerId());
        put("server_name", roleInfo.getServerName());
        put("role_id", roleInfo.getRoleId());
        put("role_name", roleInfo.getRoleName());
        put("role_level", roleInfo.getRoleLevel());
        put("role_combat", roleInfo.getRoleCombat());
    }
}
