/*
 * EditText subclass with no added behaviour; it declares only the two-argument constructor that
 * layout inflation uses.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 登录页的输入框
 */
public class CustomEdittext extends EditText {
    public CustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
