/*
 * Base Activity giving subclasses fullscreen and immersive-mode helpers plus one blocking progress
 * dialog. showProgress builds a new non-cancelable dialog on each call and keeps only the latest
 * one in progressDialog. hideProgress dismisses that dialog if it is showing. onDestroy calls
 * hideProgress before the superclass, so a dialog is not left attached to a destroyed window.
 */
package cn.gallalia.sdk_core.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.WindowManager;

public class BaseActivity extends Activity {
    private ProgressDialog progressDialog;

    /** 全屏，须在 setContentView 之前调用 */
    protected void fullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** 隐藏导航栏 */
    protected void hideNav() {
        // With sticky immersive mode, a swipe brings the bars back briefly and they hide again on
        // their own.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    protected void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
