package com.zennolio.gamesdk.utils.permissions.callback;

/**
 * 权限申请结果
 */
public interface xindo_2 {
    void hasPermission();

    void onPermissionsDenied(int requestCode, String[] permissions);
}
