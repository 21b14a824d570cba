/*
 * Checks and requests Android runtime permissions. Below API 23 (M) permissions are granted at
 * install time, so the checks return true and requestPermissions does nothing there.
 */
package cn.gallalia.sdk_core.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtil {
    /**
     * Any exception from the check is logged and reported as not granted.
     */
    public static boolean isPermissionValid(Activity mAppActivity, String permission) {
        boolean ret = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ret = ContextCompat.checkSelfPermission(mAppActivity, permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                ret = true;
            }
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
            LogUtil.e("isPermissionValid", e.getLocalizedMessage());
        }
        return ret;
    }

    /**
     * Returns true only if every permission is granted; the first denied one returns false. A call
     * with one string binds to the overload above, since Java prefers the non-varargs method. A
     * null array throws inside the try and yields false on API 23 and up.
     */
    public static boolean isPermissionValid(Activity mAppActivity, String... permissionArr) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }
            for (int i = 0; i < permissionArr.length; i++) {
                // An empty array returns true.
                if (ContextCompat.checkSelfPermission(mAppActivity, permissionArr[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("isPermissionValid", e.getLocalizedMessage());
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Activity mAppActivity, int requestCode, String... permissionArr) {
        // Only the permissions still denied are requested, and the user's answer comes back
        // through the activity's onRequestPermissionsResult with this requestCode.
        if (permissionArr != null && permissionArr.length != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissionList = findDeniedPermissions(mAppActivity, Arrays.asList(permissionArr));
            if (deniedPermissionList != null && deniedPermissionList.size() > 0) {
                mAppActivity.requestPermissions(deniedPermissionList.toArray(new String[deniedPermissionList.size()]), requestCode);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> findDeniedPermissions(Activity activity, List<String> permissions) {
        // Returns null, not an empty list, for null or empty input.
        if (permissions == null || permissions.size() == 0) return null;
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            try {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            } catch (Exception e) {
                // A permission whose check throws is logged and left out of the list, so it is not
                // requested.
                e.printStackTrace();
                LogUtil.e("findDeniedPermissions", e.getLocalizedMessage());
            }
        }
        return deniedPermissions;
    }
}
