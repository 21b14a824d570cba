/*
 * Re-runs LoginFragment.updateLoginButton on each check change of a compound button on the phone
 * tab; the new checked value is not used.
 */
package com.quatetra.sdk.login3;

import android.widget.CompoundButton;

public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	public final LoginFragment.PhoneTabHolder holder;

	public CheckChangeListener(LoginFragment.PhoneTabHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		LoginFragment.updateLoginButton(holder.fragment);
	}
}
