package com.zennolio.gamesdk.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * @Package com.zennolio.gamesdk.login
 * @Description:密码显示状态
 */
class RegisterQuickView$xinnew implements CompoundButton.OnCheckedChangeListener{
    final RegisterQuickView registerView;
    RegisterQuickView$xinnew(RegisterQuickView registerQuickView) {
        registerView = registerQuickView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        // Checked shows the password as plain text, and unchecked masks it again.
        if (isChecked) {
            registerView.xinif(registerView)
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
        } else {
            registerView.xinif(registerView)
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
        }
        // Only the password field is affected; the name field keeps its display mode.
        registerView.xinif(registerView).setSelection(
                registerView.xinif(registerView).length()); // 设置光标定位到最后
    }
}
