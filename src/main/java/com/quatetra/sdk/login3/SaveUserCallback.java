/*
 * Finishes a code login by reading the response's data as UserInfo. When that data is present, the
 * token of the earlier User is saved before the fragment's callback is told of the login. When it
 * is absent, or the request fails, a toast shows the message instead.
 */
package com.quatetra.sdk.login3;

import com.android.volley.VolleyError;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.self.data.QiyuPrefs;
import com.quatetra.sdk.self.data.UserInfo;

/**
 * 验证码登录后获取用户信息：保存 token，把登录结果交给登录界面的宿主。
 */
public class SaveUserCallback extends RequestListener<Object> {
	public final CallbackHolder holder;
	/**
	 * User from the earlier login step; only its token is used here.
	 */
	public final User user;

	public SaveUserCallback(CallbackHolder holder, User user) {
		this.holder = holder;
		this.user = user;
	}

	@Override
	public void onFailed(VolleyError e) {
		((LoginFragment.PhoneTabHolder) holder.callback).showError(e.getMessage());
	}

	@Override
	public void onSuccess(Object response) {
		Result result = (Result) response;
		UserInfo userInfo = (UserInfo) result.getData();
		LoginFragment.PhoneTabHolder phoneHolder = (LoginFragment.PhoneTabHolder) holder.callback;
		if (userInfo == null) {
			phoneHolder.showError(result.getMsg());
		} else {
			// Saved first, so a later LoginFlow finds it for auto login.
			QiyuPrefs.setLoggedInToken(phoneHolder.input.getContext(), user.getToken());
			phoneHolder.fragment.callback.onLoginSuccess(user, userInfo);
		}
	}
}
