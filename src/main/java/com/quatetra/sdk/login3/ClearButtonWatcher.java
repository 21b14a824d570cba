/*
 * Watches the code tab's input, showing the given check box only while the text is non-empty and
 * refreshing the login button on every change.
 */
package com.quatetra.sdk.login3;

import android.view.View;
import android.widget.CheckBox;

import com.quatetra.common.util.TextWatcherAdapter;

public class ClearButtonWatcher extends TextWatcherAdapter {
	public final LoginFragment.CodeTabHolder holder;
	public final CheckBox checkBox;

	public ClearButtonWatcher(LoginFragment.CodeTabHolder holder, CheckBox checkBox) {
		this.holder = holder;
		this.checkBox = checkBox;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field hides the box with GONE, so it also gives up its layout space; any text
		// at all makes it visible again.
		checkBox.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
		LoginFragment.updateLoginButton(holder.fragment);
	}
}
