/*
 * Switches the login screen between its phone and code tabs when the radio selection changes: it
 * swaps the two tab labels' text sizes, shows the matching panel, moves the indicator under the
 * chosen tab, records the choice and refreshes the login button.
 */
package com.quatetra.sdk.login3;

import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;

public class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	public final LoginFragment fragment;

	public TabCheckListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Sizes are swapped in pixels, matching getTextSize's unit, e.g. phone 18 and code 14
		// become 14 and 18.
		float phoneTabSize = fragment.phoneTab.getTextSize();
		fragment.phoneTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.codeTab.getTextSize());
		fragment.codeTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, phoneTabSize);
		if (checkedId == fragment.phoneTab.getId()) {
			fragment.phonePanel.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden panel's space, so the layout does not
			// shift between tabs.
			fragment.codePanel.setVisibility(View.INVISIBLE);
			// Posted so the indicator is placed after the tab has been laid out again with its new
			// text size.
			fragment.indicator.post(new IndicatorRunnable(fragment, fragment.phoneTab));
			LoginFragment.setPhoneTabSelected(fragment, true);
		} else {
			fragment.phonePanel.setVisibility(View.INVISIBLE);
			fragment.codePanel.setVisibility(View.VISIBLE);
			fragment.indicator.post(new IndicatorRunnable(fragment, fragment.codeTab));
			LoginFragment.setPhoneTabSelected(fragment, false);
		}
		LoginFragment.updateLoginButton(fragment);
	}
}
