/*
 * Forwards a click on a code-tab view to the fragment callback's onPrimaryClick, reached through
 * the tab holder.
 */
package com.quatetra.sdk.login3;

import android.view.View;

public class PrimaryClickListener implements View.OnClickListener {
	public final LoginFragment.CodeTabHolder holder;

	public PrimaryClickListener(LoginFragment.CodeTabHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.fragment.callback.onPrimaryClick();
	}
}
