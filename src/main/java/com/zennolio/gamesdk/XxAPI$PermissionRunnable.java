package com.zennolio.gamesdk;

import com.zennolio.gamesdk.utils.permissions.SoulPermission;

class XxAPI$PermissionRunnable
  implements Runnable
{
  final String[] permissions;
  final com.zennolio.gamesdk.utils.permissions.callback.xindo_2 callback;
  
  /**
   * Pass a non-null callback. Only the granted path checks it for null.
   */
  XxAPI$PermissionRunnable(XxAPI api, String[] permissions, com.zennolio.gamesdk.utils.permissions.callback.xindo_2 callback)
  {
    this.permissions = permissions;
    this.callback = callback;
  }
  
  public void run()
  {
    SoulPermission.getInstance().checkAndRequestPermissions(com.zennolio.gamesdk.utils.permissions.bean.xinif.xindo(this.permissions), new com.zennolio.gamesdk.utils.permissions.xinint.xinif()
    {
      public void xindo(com.zennolio.gamesdk.utils.permissions.bean.xindo_2[] grantedPermissions)
      {
        if (XxAPI$PermissionRunnable.this.callback != null) {
          XxAPI$PermissionRunnable.this.callback.hasPermission();
        }
      }
      
      public void xinif(final com.zennolio.gamesdk.utils.permissions.bean.xindo_2[] deniedPermissions)
      {
        // Both branches report request code 1 with the full requested array, not just the denied
        // entries. deniedPermissions must hold at least one element.
        if (deniedPermissions[0].xinif())
        {
          XxAPI$PermissionRunnable.this.callback.onPermissionsDenied(1, XxAPI$PermissionRunnable.this.permissions);
          return;
        }
        XxAPI$PermissionRunnable.this.callback.onPermissionsDenied(1, XxAPI$PermissionRunnable.this.permissions);
      }
    });
  }
}
