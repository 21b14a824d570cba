/*
 * Mutable holder for a game role's server, identity and progress fields plus an upload-stage code.
 * Eight of the string getters replace a null or empty value with a default ("0", "1" or "无"),
 * while equals, hashCode and toString use the raw fields. As a result, two roles whose getters
 * agree can still compare unequal. set copies one role into another through those getters, and
 * UploadType holds the int codes that uploadType takes and getUploadTypeString names.
 */
package com.quatetra.common;

import android.text.TextUtils;

import java.util.Objects;

public class QiyuRole {
  private String serverId; //区服id
  private String serverName; //区服名称
  private String roleId; //角色id
  private String roleName; //角色名称
  private String roleLevel; //角色等级
  private String roleBalance; //角色余额
  private String roleVip; //角色Vip等级
  private String roleParty; //角色帮派/公会名称
  private String reincarnation; //角色转生等级
  private String fightingCapacity; //角色战力值
  private String profession; //角色职业
  private String sex; //角色性別 "1" 未设置, true 为 "2", false 为 "3"
  /**
   * Holds an UploadType code; it defaults to 0 (UNDEFINED) and is not copied by set.
   */
  private int uploadType; //角色数据上传节点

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

  public String getRoleId() {
    return roleId;
  }

  public void setRoleId(String roleId) {
    this.roleId = roleId;
  }

  public String getRoleName() {
    return roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public String getRoleLevel() {
    // A null or empty level reads as "1", so callers never receive an empty level.
    return TextUtils.isEmpty(roleLevel) ? "1" : roleLevel;
  }

  public void setRoleLevel(String roleLevel) {
    this.roleLevel = roleLevel;
  }

  public String getRoleBalance() {
    return TextUtils.isEmpty(roleBalance) ? "0" : roleBalance;
  }

  public void setRoleBalance(String roleBalance) {
    this.roleBalance = roleBalance;
  }

  public String getRoleVip() {
    return TextUtils.isEmpty(roleVip) ? "0" : roleVip;
  }

  public void setRoleVip(String roleVip) {
    this.roleVip = roleVip;
  }

  public String getRoleParty() {
    return TextUtils.isEmpty(roleParty) ? "无" : roleParty;
  }

  public void setRoleParty(String roleParty) {
    this.roleParty = roleParty;
  }

  public String getReincarnation() {
    return TextUtils.isEmpty(reincarnation) ? "无" : reincarnation;
  }

  public void setReincarnation(String reincarnation) {
    this.reincarnation = reincarnation;
  }

  public String getFightingCapacity() {
    return TextUtils.isEmpty(fightingCapacity) ? "0" : fightingCapacity;
  }

  public void setFightingCapacity(String fightingCapacity) {
    this.fightingCapacity = fightingCapacity;
  }

  public String getProfession() {
    return TextUtils.isEmpty(profession) ? "无" : profession;
  }

  public void setProfession(String profession) {
    this.profession = profession;
  }

  public String getSex() {
    // Returns the stored code as set by setSex, or "1" when nothing was set.
    return TextUtils.isEmpty(sex) ? "1" : sex;
  }

  public void setSex(Boolean male) {
    // A null argument stores "1", the same code getSex returns for an unset field.
    if (male == null) this.sex = "1";
    else this.sex = male ? "2" : "3";
  }

  public int getUploadType() {
    return uploadType;
  }

  /**
   * Any value outside 1 to 4, including UNDEFINED (0), yields "undefined".
   */
  public String getUploadTypeString() {
    switch (uploadType) {
      case UploadType.CREATE_ROLE:
        return "create_role";
      case UploadType.JOIN_SERVER:
        return "join_server";
      case UploadType.LEVEL_UP:
        return "level_up";
      case UploadType.EXIT_GAME:
        return "exit_game";
      default:
        return "undefined";
    }
  }

  public void setUploadType(int uploadType) {
    this.uploadType = uploadType;
  }

  /**
   * Copies every field except uploadType through the source's getters, so defaults become stored
   * values. For example, a source with roleVip null leaves this role holding "0", and the two then
   * differ under equals. sex is assigned directly because setSex takes a Boolean rather than the
   * stored code. The source must be non-null.
   */
  public void set(QiyuRole role) {
    setServerId(role.getServerId());
    setServerName(role.getServerName());
    setRoleId(role.getRoleId());
    setRoleName(role.getRoleName());
    setRoleLevel(role.getRoleLevel());
    setRoleBalance(role.getRoleBalance());
    setRoleVip(role.getRoleVip());
    setRoleParty(role.getRoleParty());
    setReincarnation(role.getReincarnation());
    setFightingCapacity(role.getFightingCapacity());
    setProfession(role.getProfession());
    sex = role.getSex();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof QiyuRole)) return false;
    QiyuRole role = (QiyuRole)o;
    // Compares raw fields, not getter results, so a roleVip of null and one of "0" count as
    // different even though getRoleVip returns "0" for both. uploadType also takes part.
    return uploadType == role.uploadType &&
      Objects.equals(serverId, role.serverId) &&
      Objects.equals(serverName, role.serverName) &&
      Objects.equals(roleId, role.roleId) &&
      Objects.equals(roleName, role.roleName) &&
      Objects.equals(roleLevel, role.roleLevel) &&
      Objects.equals(roleBalance, role.roleBalance) &&
      Objects.equals(roleVip, role.roleVip) &&
      Objects.equals(roleParty, role.roleParty) &&
      Objects.equals(reincarnation, role.reincarnation) &&
      Objects.equals(fightingCapacity, role.fightingCapacity) &&
      Objects.equals(profession, role.profession) &&
      Objects.equals(sex, role.sex);
  }

  @Override
  public int hashCode() {
    // Hashes the same thirteen fields that equals compares, which keeps the two consistent.
    return Objects
      .hash(serverId, serverName, roleId, roleName, roleLevel, roleBalance, roleVip, roleParty, reincarnation, fightingCapacity, profession, sex,
        uploadType);
  }

  @Override
  public String toString() {
    // Prints raw fields, so unset values appear as null rather than as the getter defaults.
    return "QiyuRole{" +
      "serverId='" + serverId + '\'' +
      ", serverName='" + serverName + '\'' +
      ", roleId='" + roleId + '\'' +
      ", roleName='" + roleName + '\'' +
      ", roleLevel='" + roleLevel + '\'' +
      ", roleBalance='" + roleBalance + '\'' +
      ", roleVip='" + roleVip + '\'' +
      ", roleParty='" + roleParty + '\'' +
      ", reincarnation='" + reincarnation + '\'' +
      ", fightingCapacity='" + fightingCapacity + '\'' +
      ", profession='" + profession + '\'' +
      ", sex='" + sex + '\'' +
      ", uploadType=" + uploadType +
      '}';
  }

  /**
   * Plain int constants rather than an enum, so setUploadType accepts any int. Values outside 0 to
   * 4 read as "undefined" in getUploadTypeString and map to node 4 in HjyImpl.uploadRole.
   */
  public static class UploadType {
    public static final int UNDEFINED = 0;
    public static final int CREATE_ROLE = 1;
    public static final int JOIN_SERVER = 2;
    public static final int LEVEL_UP = 3;
    public static final int EXIT_GAME = 4;
  }
}
