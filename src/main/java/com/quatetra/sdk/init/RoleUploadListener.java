/*
 * Handles a role-upload response for a SelfChannel. A network failure or a non-200 code clears the
 * channel's pendingUpload. On success the overlay is shown three seconds later through the current
 * activity's decor view, with the last flag true when the role's upload type is 2.
 */
package com.quatetra.sdk.init;

import android.app.Activity;
import android.util.Log;

import com.android.volley.VolleyError;
import com.quatetra.common.QiyuRole;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.self.SelfChannel;

/**
 * 上传角色的回调
 */
public class RoleUploadListener extends RequestListener<Object> {
    public final SelfChannel controller;
    public final QiyuRole role;

    public RoleUploadListener(SelfChannel controller, QiyuRole role) {
        this.controller = controller;
        this.role = role;
    }

    @Override
    public void onFailed(VolleyError error) {
        super.onFailed(error);
        Log.e("SelfImpl", "上传角色失败：" + error.getMessage());
        // Cleared on both failure paths; the success path leaves it set.
        controller.pendingUpload = null;
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        Result result = (Result) o;
        if (Integer.valueOf(200).equals(result.getCode())) {
            Log.d("SelfImpl", "上传角色成功");
            final Activity activity = SelfChannel.currentActivity(controller);
            // With no current activity nothing is scheduled and the overlay stays as it was.
            if (activity != null) {
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelfChannel.showOverlay(controller, true, role.getUploadType() == 2);
                    }
                }, 3000);
            }
        } else {
            Log.e("SelfImpl", "上传角色失败：" + result.getMsg());
            controller.pendingUpload = null;
        }
    }
}
