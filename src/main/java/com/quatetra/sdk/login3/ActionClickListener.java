/*
 * Forwards a click on a code-tab view to the fragment callback's onActionClick, reached through
 * the tab holder.
 */
package com.quatetra.sdk.login3;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
	public final LoginFragment.CodeTabHolder holder;

	public ActionClickListener(LoginFragment.CodeTabHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.fragment.callback.onActionClick();
	}
}
