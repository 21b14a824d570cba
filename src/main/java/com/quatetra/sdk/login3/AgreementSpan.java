/*
 * Clickable link span on the phone tab that reports a tap to the fragment callback's
 * onAgreementClick, drawn in ColoredLinkSpan's color.
 */
package com.quatetra.sdk.login3;

import android.view.View;

public class AgreementSpan extends ColoredLinkSpan {
	public final LoginFragment.PhoneTabHolder holder;

	public AgreementSpan(LoginFragment.PhoneTabHolder holder) {
		super(holder);
		this.holder = holder;
	}

	@Override
	public void onClick(View widget) {
		holder.fragment.callback.onAgreementClick();
	}
}
