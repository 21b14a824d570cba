package com.zennolio.gamesdk.utils.permissions.xinint;

import com.zennolio.gamesdk.utils.permissions.bean.xindo_2;

/**
 * 检查并申请权限的结果：全部已授权，或被拒绝的权限（至少一个）
 */
public interface xinif {
    void xindo(xindo_2[] grantedPermissions);

    void xinif(xindo_2[] deniedPermissions);
}
