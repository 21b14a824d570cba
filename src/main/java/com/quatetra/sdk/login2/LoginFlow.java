/*
 * Runs the self-channel login as a non-cancelable full-screen dialog. It swaps child fragments in
 * layout_container and lays policy pages over them in layout_policy. onViewCreated picks the
 * start: the code-login screen when no token is saved, the auto-login fragment when a token is
 * saved and the privacy policy was not canceled, and otherwise a welcome view whose login button
 * runs nextStep. onLoginSuccess stores the user and drives continueFlow, which finishes only once
 * loggedIn and loginDone are both true: it saves prefs, dismisses the dialog and hands the user to
 * selfChannel.onLoginSuccess. onLoginFailed goes to fallback, whose target reopens the code-login
 * screen.
 */
package com.quatetra.sdk.login2;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quatetra.common.network.MyVolley;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.common.util.TextUtils;
import com.quatetra.sdk.init.CallbackForwarder;
import com.quatetra.sdk.init.SdkImpl;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.login.AutoLoginFragment;
import com.quatetra.sdk.login3.ContextProvider;
import com.quatetra.sdk.login3.LoginFragment;
import com.quatetra.sdk.login3.LoginRequestListener;
import com.quatetra.sdk.policy.PolicyFragment;
import com.quatetra.sdk.self.data.QiyuPrefs;
import com.quatetra.sdk.self.data.UserInfo;
import com.quatetra.sdk.support.RequestParams;

import java.util.HashMap;

/**
 * 自有渠道的登录流程：有保存的 token 时自动登录，否则手机号验证码登录。从悬浮窗"退出到协议"后，
 * 先重新同意隐私政策、点登录，再用保存的 token 登录。
 */
public class LoginFlow extends DialogFragment implements ContextProvider,
        AutoLoginFragment.Callback, LoginFragment.Callback, PolicyFragment.AgreeHandler {

    public interface ActionTarget {
        void onAutoLoginEnd();
    }

    public interface Step {
        void execute();
    }

    /**
     * Defaults to this dialog, which itself implements ContextProvider.
     */
    public ContextProvider host = this;
    /**
     * Set only on the welcome path; either opens the privacy policy or runs the token login.
     */
    public Step nextStep;
    /**
     * Set once continueFlow completes, so any later call does nothing.
     */
    public boolean finished;
    /**
     * True while nextStep is waiting on the privacy policy page.
     */
    public boolean waiting;
    public boolean ready;
    public boolean buttonClicked;
    /**
     * False when the privacy policy was canceled; on the welcome path it must become true before
     * the token login runs.
     */
    public boolean policyDone;
    /**
     * Second-phase flag that continueFlow checks before finishing.
     */
    public boolean loginDone;
    public boolean loggedIn;
    public User user;
    public UserInfo userInfo;
    public LoginFragment loginFragment;
    public PolicyFragment policyFragment;
    /**
     * Its target reopens the code-login screen, which onLoginFailed relies on.
     */
    public final CallbackForwarder fallback = new CallbackForwarder(new ActionTarget() {
        @Override
        public void onAutoLoginEnd() {
            showLogin();
        }
    });

    public static void start(Activity activity) {
        // Shown under the tag "qy2_login".
        new LoginFlow().show(activity.getFragmentManager(), "qy2_login");
    }

    /**
     * Returns the value it sets, so a caller can assign and test in one expression.
     */
    public static boolean setButtonClicked(LoginFlow flow, boolean buttonClicked) {
        flow.buttonClicked = buttonClicked;
        return buttonClicked;
    }

    public static boolean setLoginDone(LoginFlow flow, boolean loginDone) {
        flow.loginDone = loginDone;
        return loginDone;
    }

    public static boolean setPolicyDone(LoginFlow flow, boolean policyDone) {
        flow.policyDone = policyDone;
        return policyDone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Back presses and outside taps do not close the flow.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayout(inflater.getContext(), "qy2_dialog_login_flow"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String token = QiyuPrefs.getLoggedInToken(view.getContext());
        String username = QiyuPrefs.getLoggedInUsername(view.getContext());
        // Example: with a token saved and the policy canceled, policyDone is false and the third
        // branch shows the welcome view with the saved username.
        policyDone = !QiyuPrefs.isPrivacyPolicyCanceled(view.getContext());
        ready = true;
        if (TextUtils.isEmpty(token)) {
            showLogin();
        } else if (policyDone) {
            Bundle args = new Bundle();
            args.putString("username", username);
            args.putString("token", token);
            AutoLoginFragment fragment = new AutoLoginFragment();
            fragment.setArguments(args);
            showChild(fragment);
        } else {
            view.findViewById(ResourceUtils.getId(view.getContext(), "layout_welcome")).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(ResourceUtils.getId(view.getContext(), "tv_welcome"))).setText(username);
            nextStep = new Step() {
                @Override
                public void execute() {
                    // The first press opens the privacy policy; once policyDone is true, a later
                    // run logs in with the saved token.
                    if (!policyDone) {
                        waiting = true;
                        showPolicy(2);
                        return;
                    }
                    waiting = false;
                    // token is final and captured from the prefs read at the top of this method.
                    tokenLogin(token);
                }
            };
            view.findViewById(ResourceUtils.getId(view.getContext(), "btn_login")).setOnClickListener(new LoginClickListener(this));
        }
    }

    public void showChild(Fragment fragment) {
        // replace swaps the single child; commitAllowingStateLoss allows commits after the state
        // has been saved.
        getChildFragmentManager().beginTransaction()
                .replace(ResourceUtils.getId(getActivity(), "layout_container"), fragment)
                .commitAllowingStateLoss();
    }

    public void showLogin() {
        // Hides the welcome view that the third onViewCreated branch may have shown.
        getView().findViewById(ResourceUtils.getId(getActivity(), "layout_welcome")).setVisibility(View.GONE);
        // Kept in a field so onLoginClick and the other callbacks can reach its inputs.
        loginFragment = new LoginFragment();
        showChild(loginFragment);
    }

    /**
     * type 1: 用户协议，type 2: 隐私政策；盖在当前界面上，同意后移除。
     */
    public void showPolicy(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("forced_reading", false);
        policyFragment = new PolicyFragment();
        policyFragment.setArguments(args);
        // Added on top rather than replacing, so the screen below keeps its input; only the latest
        // page stays in policyFragment for onAgree to remove.
        getChildFragmentManager().beginTransaction()
                .add(ResourceUtils.getId(getActivity(), "layout_policy"), policyFragment)
                .commitAllowingStateLoss();
    }

    public void tokenLogin(String token) {
        // The loading dialog stays up until continueFlow or onLoginResult dismisses it.
        LoadingDialog.show(getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // Signing runs only after all params are in place.
        RequestParams.signParams(params);
        MyVolley.newGsonRequest(Result.class, User.class)
                .method(MyVolley.POST)
                .url("https://sdk-user-android.example/v1/user/user/sdkAutoLogin")
                .params(params)
                .setListener(new TokenLoginListener(new LoginFlowHolder(this)))
                .request();
    }

    /**
     * Runs after each login step: the first call posts LoginCompleteTask, the second finishes.
     */
    public void continueFlow() {
        // Early or repeated calls return here: before onLoginSuccess has run, or after the flow
        // has finished.
        if (finished || !loggedIn) {
            return;
        }
        if (!loginDone) {
            // Example: onLoginSuccess calls this with loginDone still false, so the loading dialog
            // is hidden and the next step is posted to the view's queue.
            LoadingDialog.dismissCurrent();
            getView().post(new LoginCompleteTask(this));
            return;
        }
        // Set before the prefs and the callback, so a re-entrant call stops at the guard.
        finished = true;
        // 能登录就已同意过协议（勾选或重新同意）
        QiyuPrefs.setPrivacyPolicyCanceled(getActivity(), false);
        // The saved username is what the welcome view shows on the next start.
        QiyuPrefs.setLoggedInUsername(getActivity(), userInfo.username);
        dismissAllowingStateLoss();
        SdkImpl.getInstance().selfChannel.onLoginSuccess(user, userInfo);
    }

    /**
     * The token login ended without a user: back to the login screen, with a toast when it failed.
     */
    public void onLoginResult(boolean success) {
        // Hides the dialog shown by tokenLogin.
        LoadingDialog.dismissCurrent();
        if (!success) {
            Toast.makeText(getActivity(), "登录失败，请重新登录", Toast.LENGTH_SHORT).show();
        }
        showLogin();
    }

    @Override
    public void onLoginSuccess(User user, UserInfo userInfo) {
        // Stores the result before continueFlow, which needs user and userInfo at its end.
        loggedIn = true;
        this.user = user;
        this.userInfo = userInfo;
        continueFlow();
    }

    @Override
    public void onLoginFailed() {
        fallback.onFallback();
    }

    @Override
    public void onAgree() {
        // Removes the page from showPolicy through its kept reference.
        getChildFragmentManager().beginTransaction().remove(policyFragment).commitAllowingStateLoss();
        if (loginFragment != null) {
            // Agreeing on a policy page also ticks the agreement box on the login screen.
            loginFragment.agreeBox.setChecked(true);
        }
        // Posted so the follow-up runs after the removal commit has been queued.
        getView().post(new PolicyAcceptedTask(this));
    }

    @Override
    public void onLoginClick() {
        HashMap<String, String> params = new HashMap<>();
        // Phone and code come straight from the two inputs; updateLoginButton enables the button
        // only when both are filled as it requires.
        params.put("phone", loginFragment.phoneHolder.input.getText().toString());
        params.put("code", loginFragment.codeHolder.input.getText().toString());
        RequestParams.signParams(params);
        // Results are routed through the phone tab's CallbackHolder.
        MyVolley.newGsonRequest(Result.class, User.class)
                .method(MyVolley.POST)
                .url("https://sdk-user-android.example/v1/user/user/codeLogin")
                .params(params)
                .setListener(new LoginRequestListener(loginFragment.phoneHolder.callbackHolder))
                .request();
    }

    /**
     * 重新获取验证码。
     */
    @Override
    public void onActionClick() {
        // Reuses the phone tab's get-code button, with its listener and countdown.
        loginFragment.phoneHolder.codeButton.performClick();
    }

    /**
     * 更换手机号。
     */
    @Override
    public void onPrimaryClick() {
        // Clears the phone number and returns to the phone tab.
        loginFragment.phoneHolder.input.setText("");
        loginFragment.phoneTab.setChecked(true);
    }

    @Override
    public void onAgreementClick() {
        showPolicy(1);
    }

    @Override
    public void onPrivacyPolicyClick() {
        showPolicy(2);
    }
}
