/*
 * Dialog base that inflates the layout named by getLayoutName through ResourceUtils, drops the
 * title bar, clears the window background and sets dimming from alpha.
 */
package com.quatetra.sdk.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.quatetra.common.util.ResourceUtils;

/**
 * 对话框基类：按名字加载布局，背景透明
 */
public abstract class BaseDialog extends Dialog {

    /**
     * 背景变暗的程度，子类在 super.onCreate 之前修改
     */
    public float alpha = 0.5f;

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract String getLayoutName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android refuses window features once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayout(getContext(), getLayoutName()));
        Window window = getWindow();
        // A transparent window background lets the layout's own shape and corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // alpha is read only here, so changing it after onCreate has no effect on this window.
        window.setDimAmount(alpha);
    }
}
