/*
 * Validates the phone number and starts a quick-login request when the login button is clicked. It
 * first honors a cooldown read from ChannelCache, then runs the empty and 11-character checks on
 * the input and shows a failed check as a toast. Only when both pass does it send the number with
 * a QuickLoginListener.
 */
package com.quatetra.sdk.login3;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.quatetra.common.util.OnFilteredClickListener;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.common.util.TextUtils;
import com.quatetra.sdk.channel.ChannelCache;

import java.util.Locale;

public class PhoneLoginClickListener extends OnFilteredClickListener {
	public final LoginFragment.PhoneTabHolder holder;
	public final Context context;

	/**
	 * interval is passed to OnFilteredClickListener for its click filtering.
	 */
	public PhoneLoginClickListener(LoginFragment.PhoneTabHolder holder, long interval, Context context) {
		super(interval);
		this.holder = holder;
		this.context = context;
	}

	@Override
	public void onFilteredClick(View view) {
		int waitMinutes = ChannelCache.getWaitMinutes(context);
		// Any positive wait blocks the click, e.g. 3 shows a toast saying the action is too
		// frequent and to retry in 3 minutes.
		if (waitMinutes > 0) {
			String msg = String.format(Locale.CHINA, "操作频繁%d分钟后再试试", waitMinutes);
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			return;
		}
		TextUtils.Checker checker = TextUtils.check(holder.input)
				.isEmpty(LoginFragment.getHint(holder.fragment, "qy2_et_hint_input_phone"));
		String error = checker.isNotLength(11, holder.fragment.getView().getContext()
				.getString(ResourceUtils.getString(holder.fragment.getView().getContext(),
						"qy2_edit_text_phone_illegal_length")))
				.getFirstError();
		// A non-null error from the chained empty and length checks is shown as a toast and stops
		// the login.
		if (error != null) {
			Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
			return;
		}
		String phone = holder.input.getText().toString();
		// The raw input text is sent as is, with the holder's callback holder passed on to the
		// listener.
		ChannelCache.sendQuickLogin(phone, "sdk_quickLogin", new QuickLoginListener(holder.callbackHolder));
	}
}
