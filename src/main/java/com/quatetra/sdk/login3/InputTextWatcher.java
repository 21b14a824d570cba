/*
 * Refreshes the login button state after every text change in a phone tab field; the changed text
 * itself is not examined.
 */
package com.quatetra.sdk.login3;

import com.quatetra.common.util.TextWatcherAdapter;

public class InputTextWatcher extends TextWatcherAdapter {
	public final LoginFragment.PhoneTabHolder holder;

	public InputTextWatcher(LoginFragment.PhoneTabHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		LoginFragment.updateLoginButton(holder.fragment);
	}
}
