/*
 * Builds four AlertDialogs on request. The first is the agreement notice. The second is a
 * password-recovery form that posts the entered account to forgetpwd and toasts the outcome. The
 * third is a generic dialog whose optional cancel and confirm buttons call a ClickCallback, and
 * the fourth is a non-cancelable indulgence notice. showForgetPsdDialog and
 * showPreventIndulgenceTipsDialog take their activity from XXSDKContext.getCurrentActivity, so a
 * current activity must be available when they are called. The other two use the activity passed
 * in.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.CommenHttpResult;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 用户协议、找回密码、通用提示和防沉迷提示弹窗
 */
public class DialogManager {
    private static DialogManager instance;

    /**
     * Creates the shared instance on the first call. DialogManager has no instance fields, so
     * every caller gets the same stateless builder.
     */
    public static DialogManager getDefault() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * The message is a string resource looked up by name at run time. The button has a null
     * listener, so it only closes the dialog.
     */
    public void showNoticeDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议")
                .setMessage(activity.getString(XxUtils.addRInfo("string", "xinxin_own_agreement")))
                .setPositiveButton("我知道了", null)
                .show();
    }

    /**
     * 输入账号找回密码：新密码发送到账号绑定的手机
     */
    public void showForgetPsdDialog() {
        // Kept final so the HTTP callbacks can still toast on the same activity after the dialog
        // has closed.
        final Activity activity = XXSDKContext.getCurrentActivity();
        final EditText account = new EditText(activity);
        account.setHint("请输入账号");
        new AlertDialog.Builder(activity)
                .setTitle("找回密码")
                .setView(account)
                .setNegativeButton("取消", null)
                .setPositiveButton("找回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The account is trimmed before sending. An empty field is still posted,
                        // and the server's answer decides which toast appears.
                        XxHttpUtils.getInstance().postBASE_URL()
                                .addDo("forgetpwd")
                                .addParams("uname", account.getText().toString().trim())
                                .build()
                                .execute(new CallBackAdapter<CommenHttpResult>(CommenHttpResult.class) {
                                    @Override
                                    protected void onNext(CommenHttpResult result) {
                                        // Success shows a fixed message and ignores the result's
                                        // contents.
                                        ToastUtils.toastShow(activity, "新密码已发送至绑定手机");
                                    }

                                    @Override
                                    protected void onError(int ret, String msg) {
                                        // On failure the message handed to the callback is toasted
                                        // as it is.
                                        ToastUtils.toastShow(activity, msg);
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * With showLeft and showRight both false the dialog has no buttons, and if cancelable is also
     * false the user has no way to close it.
     */
    public void showCommonDialog(Activity activity, String title, String content, boolean cancelable,
                                 boolean showLeft, boolean showRight, final ClickCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable);
        // callback is touched only when a button is shown, so a null callback works only when both
        // flags are false.
        if (showLeft) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onLeftClick();
                }
            });
        }
        if (showRight) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onRightClick();
                }
            });
        }
        // Only the buttons that were enabled appear; a tap fires its callback, then the dialog
        // closes by default.
        builder.show();
    }

    /**
     * 防沉迷（实名）提示：按钮文字来自服务器
     */
    public void showPreventIndulgenceTipsDialog(String smButtons, String smMessage) {
        // A null or empty smButtons falls back to the default label. The button only closes the
        // dialog and reports nothing back to the caller.
        new AlertDialog.Builder(XXSDKContext.getCurrentActivity())
                .setTitle("防沉迷提示")
                .setMessage(smMessage)
                .setCancelable(false)
                .setPositiveButton(smButtons == null || smButtons.isEmpty() ? "我知道了" : smButtons, null)
                .show();
    }
}
