/*
 * Links a password field with a visibility toggle: the toggle is shown only while the field has
 * text, and checking it reveals the password.
 */
package com.quatetra.common.util;

import android.text.Editable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

public class EditTextPwdVisibilityMediator {

    private static final int InputType_PSW_Hide = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int InputType_PSW_Visible = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    public static void mediate(final EditText editText, final CompoundButton checkBox) {
        editText.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Hiding the toggle does not uncheck it, so a revealed password stays revealed
                // after the field is cleared and refilled.
                if (editable == null || editable.length() <= 0) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                }
            }

        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                if (editText.getText() == null) {
                    return;
                }
                int inputType = editText.getInputType();
                // When the field uses exactly one of the two password input types, switching the
                // input type reveals or masks the text. Any other input type, including one with
                // extra flags, is toggled through the transformation method instead.
                if (inputType == InputType_PSW_Hide || inputType == InputType_PSW_Visible) {
                    editText.setInputType(isChecked ? InputType_PSW_Visible : InputType_PSW_Hide);
                    return;
                }
                editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }

        });
        if (editText.getText() != null) {
            // Sets the starting visibility, since the text watcher only reacts to later edits.
            checkBox.setVisibility(editText.getText().length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

}
