/*
 * Handles the login request's answer: a failure or a result without user data shows an error
 * through the holder's callback, while a returned user triggers a user-info request whose answer
 * goes to SaveUserCallback.
 */
package com.quatetra.sdk.login3;

import com.android.volley.VolleyError;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.api.UserApi;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;

public class LoginRequestListener extends RequestListener<Object> {
	public final CallbackHolder holder;

	public LoginRequestListener(CallbackHolder holder) {
		this.holder = holder;
	}

	/**
	 * Casts the stored callback to PhoneTabHolder, so the holder must have been built with one or
	 * this throws ClassCastException.
	 */
	@Override
	public void onFailed(VolleyError e) {
		((LoginFragment.PhoneTabHolder) holder.callback).showError(e.getMessage());
	}

	/**
	 * The response must be a Result whose data is a User or null; a null user shows the result's
	 * message.
	 */
	@Override
	public void onSuccess(Object response) {
		Result result = (Result) response;
		User user = (User) result.getData();
		if (user == null) {
			((LoginFragment.PhoneTabHolder) holder.callback).showError(result.getMsg());
		} else {
			UserApi.requestUserInfo(user, new SaveUserCallback(holder, user));
		}
	}
}
