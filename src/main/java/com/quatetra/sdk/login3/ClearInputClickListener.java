/*
 * Empties the phone tab's input on a click that passes OnFilteredClickListener's filter; setText
 * also fires any text watchers attached to that field.
 */
package com.quatetra.sdk.login3;

import android.view.View;

import com.quatetra.common.util.OnFilteredClickListener;

public class ClearInputClickListener extends OnFilteredClickListener {
	public final LoginFragment.PhoneTabHolder holder;

	public ClearInputClickListener(LoginFragment.PhoneTabHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onFilteredClick(View view) {
		holder.input.setText("");
	}
}
