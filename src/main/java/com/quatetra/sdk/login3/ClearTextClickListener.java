/*
 * Empties the code tab's input on a click that passes OnFilteredClickListener's filter; setText
 * also fires any text watchers attached to that field.
 */
package com.quatetra.sdk.login3;

import android.view.View;

import com.quatetra.common.util.OnFilteredClickListener;

public class ClearTextClickListener extends OnFilteredClickListener {
	public final LoginFragment.CodeTabHolder holder;

	public ClearTextClickListener(LoginFragment.CodeTabHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onFilteredClick(View view) {
		holder.input.setText("");
	}
}
