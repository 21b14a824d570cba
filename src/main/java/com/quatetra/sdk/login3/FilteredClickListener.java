/*
 * Passes a filtered click on to the login fragment callback's onLoginClick, with filtering set up
 * by OnFilteredClickListener's no-argument constructor.
 */
package com.quatetra.sdk.login3;

import android.view.View;

import com.quatetra.common.util.OnFilteredClickListener;

public class FilteredClickListener extends OnFilteredClickListener {
	public final LoginFragment fragment;

	public FilteredClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFilteredClick(View view) {
		fragment.callback.onLoginClick();
	}
}
