/*
 * A holder for role data the game submits through XXSDK.submitExtraData. That method forwards all
 * of it to LoginManager and, when dataType is 3, also shows an activity dialog.
 */
package com.zennolio.game.sdk;

/**
 * Role data the game submits; dataType 2 to 5 are uploaded to the channel.
 */
public class XXUserExtraData {
    /**
     * Says what happened to the role; the value 3 triggers the extra dialog in
     * XXSDK.submitExtraData.
     */
    private int dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * The level is a String here, unlike the int in XXPayParams.
     */
    private String roleLevel;
    private int vip;
    /**
     * A long, so power values beyond the int range still fit.
     */
    private long power;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }
}
