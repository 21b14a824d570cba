/*
 * Refreshes the login button state after every text change in a code tab field; the changed text
 * itself is not examined.
 */
package com.quatetra.sdk.login3;

import com.quatetra.common.util.TextWatcherAdapter;

public class RefreshTextWatcher extends TextWatcherAdapter {
	public final LoginFragment.CodeTabHolder holder;

	public RefreshTextWatcher(LoginFragment.CodeTabHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		LoginFragment.updateLoginButton(holder.fragment);
	}
}
