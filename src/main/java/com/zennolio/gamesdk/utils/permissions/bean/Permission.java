/*
 * Immutable result for one permission: its name and whether a rationale should follow a denial;
 * granted results built by SoulPermission carry false.
 */
package com.zennolio.gamesdk.utils.permissions.bean;

/**
 * 一个权限的结果
 */
public class Permission {
    public final String permissionName;
    private final boolean shouldRationale;

    public Permission(String permissionName, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.shouldRationale = shouldRationale;
    }

    /**
     * 被拒绝后是否应向用户说明理由（未勾选“不再询问”）
     */
    public boolean shouldRationale() {
        return shouldRationale;
    }
}
