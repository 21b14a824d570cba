/*
 * Shows an explanation screen for one runtime permission and asks for it once. The permission name
 * comes from the "permission" argument and the callback from getCallback. The request is made on
 * the first resume with request code 1, and onPermissionGranted is called whenever a result
 * arrives.
 */
package com.quatetra.sdk.agreement;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.base.BaseFragment;

@TargetApi(23)
public class PermissionFragment extends BaseFragment {
    public String permission;
    public PermissionCallback callback;
    public boolean requested;

    @Override
    public String getLayoutName() {
        return "qy2_fragment_permission_single";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must hold a "permission" string, because a switch on a null String throws
        // NullPointerException.
        permission = getArguments().getString("permission");
        callback = getCallback(PermissionCallback.class);

        Context context = getView().getContext();
        TextView title = getView().findViewById(ResourceUtils.getId(getView().getContext(), "tv_title"));
        TextView tv_detail = getView().findViewById(ResourceUtils.getId(getView().getContext(), "tv_detail"));
        title.setText(ResourceUtils.getString(context, "qy2_request_permission_tips1"));
        // Only the phone-state and storage permissions get a detail text; for any other name
        // tv_detail keeps whatever the layout gave it.
        switch (permission) {
            case "android.permission.READ_PHONE_STATE":
                tv_detail.setText(ResourceUtils.getString(context, "qy2_device_permission_tips1"));
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                tv_detail.setText(ResourceUtils.getString(context, "qy2_storage_permission_tips1"));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not read here, so the callback runs whether the user allowed or
        // denied the permission.
        callback.onPermissionGranted();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set after the first resume, so the resume that follows the system permission
        // dialog does not ask a second time.
        if (!requested)
            requestPermissions(new String[]{permission}, 1);
        requested = true;
    }

    public interface PermissionCallback {
        void onPermissionGranted();
    }
}
