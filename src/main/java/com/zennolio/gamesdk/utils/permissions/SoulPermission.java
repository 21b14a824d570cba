/*
 * Checks each requested permission on the SDK's current activity and answers at once when none is
 * missing. Otherwise it adds a view-less fragment that asks only for the missing ones, removes
 * itself when the system replies, and passes the outcome on. Per call the listener hears once,
 * either onAllPermissionOk or onPermissionDenied.
 */
package com.zennolio.gamesdk.utils.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.utils.permissions.bean.Permission;
import com.zennolio.gamesdk.utils.permissions.bean.Permissions;
import com.zennolio.gamesdk.utils.permissions.xinint.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查权限，在当前activity上用一个无界面的fragment申请缺少的权限
 */
public class SoulPermission {
    static final String TAG = "xinxin_permission";
    private static SoulPermission instance;

    public static SoulPermission getInstance() {
        if (instance == null) {
            instance = new SoulPermission();
        }
        return instance;
    }

    public void checkAndRequestPermissions(Permissions permissions,
                                           CheckRequestPermissionsListener listener) {
        Activity activity = XXSDKContext.getCurrentActivity();
        List<Permission> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions.getPermissions()) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                // Granted results carry shouldRationale false, since a rationale only matters
                // after a denial.
                granted.add(new Permission(permission, false));
            } else {
                missing.add(permission);
            }
        }
        // An empty permission list also ends here, handing onAllPermissionOk an empty array.
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(granted.toArray(new Permission[0]));
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        // Set before the commit because onCreate reads both fields to make the request.
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 1;
        String[] permissions;
        CheckRequestPermissionsListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<Permission> granted = new ArrayList<>();
            List<Permission> denied = new ArrayList<>();
            // grantResults is indexed in step with permissions, one result per name.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(new Permission(permissions[i], false));
                } else {
                    // shouldShowRequestPermissionRationale returns false once the user has chosen
                    // not to be asked again.
                    denied.add(new Permission(permissions[i], shouldShowRequestPermissionRationale(permissions[i])));
                }
            }
            // Removed before the listener runs, so a later check adds a fresh fragment.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                // Only the names asked in this round are passed, not those already granted before
                // the fragment was added.
                listener.onAllPermissionOk(granted.toArray(new Permission[0]));
            } else {
                listener.onPermissionDenied(denied.toArray(new Permission[0]));
            }
        }
    }
}
