/*
 * Base for clickable spans that draw link text in one fixed opaque color and, by not calling
 * super, without the default underline.
 */
package com.quatetra.sdk.login3;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColoredLinkSpan extends ClickableSpan {

	public ColoredLinkSpan(LoginFragment.PhoneTabHolder holder) {}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setColor(0xff4aa3f1);
	}
}
