/*
 * Reports success, or the request code and denied permission names.
 */
package com.zennolio.gamesdk.utils.permissions.callback;

/**
 * 权限申请结果
 */
public interface PermissionCallback {
    void hasPermission();

    void onPermissionsDenied(int requestCode, String[] permissions);
}
