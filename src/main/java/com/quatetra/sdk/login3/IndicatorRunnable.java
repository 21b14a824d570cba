/*
 * Moves and resizes the tab indicator to match a given tab view: its width becomes the view's
 * width and its x the view's left edge.
 */
package com.quatetra.sdk.login3;

import android.view.View;
import android.view.ViewGroup;

public class IndicatorRunnable implements Runnable {
	public final LoginFragment fragment;

	public final View view;

	public IndicatorRunnable(LoginFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void run() {
		ViewGroup.LayoutParams params = fragment.indicator.getLayoutParams();
		params.width = view.getWidth();
		fragment.indicator.setLayoutParams(params);
		fragment.indicator.setX(view.getLeft());
	}
}
