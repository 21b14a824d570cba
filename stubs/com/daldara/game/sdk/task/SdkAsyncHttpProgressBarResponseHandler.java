/*
 * Stand-in for the HJY host SDK's HTTP response handler that shows a progress dialog on the activity
 * while the request runs (see CoreRestClient). Not the vendor's code.
 */
package com.daldara.game.sdk.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import java.util.Map;

public abstract class SdkAsyncHttpProgressBarResponseHandler {
    private final Activity mActivity;
    private ProgressDialog mDialog;

    public SdkAsyncHttpProgressBarResponseHandler(Activity activity) {
        mActivity = activity;
    }

    public void onStart() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mDialog = ProgressDialog.show(mActivity, null, "请稍候...");
        }
    }

    public void onFinish() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public abstract void onSuccess(int status, Map<String, String> headers, byte[] body);

    public void onFailure(int status, Map<String, String> headers, byte[] body, Throwable throwable) {
        Log.e("SdkHttp", "请求失败: " + status, throwable);
    }
}
