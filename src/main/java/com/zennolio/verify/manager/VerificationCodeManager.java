/*
 * Keeps one shared flag for whether login needs a check, and shows a modal dialog whose title
 * carries a random four-digit code. Only the confirm button with matching input reports success; a
 * wrong code or cancel reports failure.
 */
package com.zennolio.verify.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.verify.listener.VerifyAfterListern;

import java.util.Random;

/**
 * 登录前的图形验证：默认关闭，游戏可打开；验证框里输入显示的4位验证码
 */
public class VerificationCodeManager {
    private static VerificationCodeManager instance;
    /**
     * Starts false, as boolean fields do, until setNeedVerifyByLogin changes it.
     */
    private boolean needVerify;

    public static VerificationCodeManager getDefault() {
        if (instance == null) {
            instance = new VerificationCodeManager();
        }
        return instance;
    }

    public boolean needVerifyByLogin() {
        return needVerify;
    }

    public void setNeedVerifyByLogin(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public void initVerification(final Activity activity, final VerifyAfterListern listern) {
        // nextInt(9000) yields 0 to 8999, so the code spans 1000 to 9999 and always has four
        // digits; 537 becomes "1537".
        final String code = String.valueOf(1000 + new Random().nextInt(9000));
        final EditText input = new EditText(activity);
        input.setHint("请输入验证码");
        // Not cancelable, so only a button can close it and the listener always hears a result.
        new AlertDialog.Builder(activity)
                .setTitle("验证码：" + code)
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming lets spaces pass: "1537 " matches "1537".
                        if (code.equals(input.getText().toString().trim())) {
                            listern.verifySuccessfully();
                        } else {
                            ToastUtils.toastShow(activity, "验证码错误");
                            // The dialog closes after a wrong code; another try needs a new
                            // initVerification call and a new code.
                            listern.verificationFailed();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listern.verificationFailed();
                    }
                })
                .show();
    }
}
