/*
 * Handles the get-code result for the phone tab reached through holder.callback. A 200 code starts
 * the countdown and switches to the code panel. Any other code shows the server's msg, first
 * storing data as the wait in minutes when data is present.
 */
package com.quatetra.sdk.login3;

import com.android.volley.VolleyError;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.channel.ChannelCache;
import com.quatetra.sdk.internal.data.Result;

/**
 * 发送登录验证码的结果。操作频繁时服务端在 data 中给出需等待的分钟数。
 */
public class QuickLoginListener extends RequestListener<Object> {
	public final CallbackHolder holder;

	public QuickLoginListener(CallbackHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onFailed(VolleyError e) {
		((LoginFragment.PhoneTabHolder) holder.callback).showError("验证码发送失败：" + e.getMessage());
	}

	@Override
	public void onSuccess(Object response) {
		Result result = (Result) response;
		LoginFragment.PhoneTabHolder phoneHolder = (LoginFragment.PhoneTabHolder) holder.callback;
		// Comparing from the constant side keeps a null code on the error path.
		if (Integer.valueOf(200).equals(result.getCode())) {
			phoneHolder.onCodeSent();
			return;
		}
		if (result.getData() != null) {
			// The cast expects data to be an Integer here.
			ChannelCache.setWaitMinutes(phoneHolder.input.getContext(), (Integer) result.getData());
		}
		phoneHolder.showError(result.getMsg());
	}
}
