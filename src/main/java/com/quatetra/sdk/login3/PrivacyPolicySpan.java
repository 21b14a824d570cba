/*
 * Clickable link span on the phone tab that reports a tap to the fragment callback's
 * onPrivacyPolicyClick, drawn in ColoredLinkSpan's color.
 */
package com.quatetra.sdk.login3;

import android.view.View;

public class PrivacyPolicySpan extends ColoredLinkSpan {
	public final LoginFragment.PhoneTabHolder holder;

	public PrivacyPolicySpan(LoginFragment.PhoneTabHolder holder) {
		super(holder);
		this.holder = holder;
	}

	@Override
	public void onClick(View widget) {
		holder.fragment.callback.onPrivacyPolicyClick();
	}
}
