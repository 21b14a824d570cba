/*
 * SoulPermission.checkAndRequestPermissions calls exactly one of these methods on each path it
 * takes.
 */
package com.zennolio.gamesdk.utils.permissions.xinint;

import com.zennolio.gamesdk.utils.permissions.bean.Permission;

/**
 * 检查并申请权限的结果：全部已授权，或被拒绝的权限（至少一个）
 */
public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] grantedPermissions);

    void onPermissionDenied(Permission[] deniedPermissions);
}
