/*
 * Shows a saved username with a spinning progress image while it posts the saved token to the
 * auto-login endpoint and then, through the response listeners, fetches the user's info. The
 * listeners write their results into this fragment's public fields and call finishIfReady or
 * onAutoLoginFailed. Those fields are also read by two delayed runnables. Success reaches the
 * Callback only after the 3-second timer has set infoReady and the info request has set
 * tokenSaved, in either order. A failure is not reported before the 1-second timer has run.
 * Pressing the switch-account button sets cancelled, which stops any later outcome from being
 * reported.
 */
package com.quatetra.sdk.login;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatetra.common.network.MyVolley;
import com.quatetra.common.util.AnimUtils;
import com.quatetra.common.util.OnFilteredClickListener;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.base.BaseFragment;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.support.RequestParams;
import com.quatetra.sdk.self.data.QiyuPrefs;
import com.quatetra.sdk.self.data.UserInfo;

import java.util.HashMap;

public class AutoLoginFragment extends BaseFragment implements AutoLoginHost {

    public static interface Callback {

        void onLoginSuccess(User user, UserInfo userInfo);

        void onLoginFailed();
    }

    public static interface FallbackListener {

        void onFallback();

        void onSwitchAccount();
    }

    public Callback callback;
    public AutoLoginController controller;
    public TextView usernameView;
    public ImageView progressView;
    public Button switchAccountButton;
    /**
     * Set by the 1-second runnable; any failure recorded before then is held until it runs.
     */
    public boolean timerElapsed;
    public boolean infoReady;
    /**
     * Set by the switch-account button; finishIfReady, onAutoLoginFailed and the 1-second runnable
     * all check it before reporting.
     */
    public boolean cancelled;
    public ValueAnimator progressAnimator;

    public User pendingUser;
    public UserInfo pendingUserInfo;
    /**
     * Set by UserInfoListener once the token is stored; this is the second gate checked by
     * finishIfReady.
     */
    public boolean tokenSaved;
    /**
     * Recorded so that the 1-second runnable can report a failure that arrived before it ran.
     */
    public boolean loginFailed;

    @Override
    public String getLayoutName() {
        return "qy2_fragment_auto_login";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        callback = getCallback(Callback.class);

        usernameView = getView().findViewById(
                ResourceUtils.getId(getView().getContext(), "tv_username"));
        progressView = getView().findViewById(
                ResourceUtils.getId(getView().getContext(), "iv_progress"));
        switchAccountButton = getView().findViewById(
                ResourceUtils.getId(getView().getContext(), "btn_switch_account"));

        String username = getArguments().getString("username");
        String token = getArguments().getString("token");

        controller = new AutoLoginController(this);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        RequestParams.signParams(params);
        // The listener chained here parses the response and drives the rest of the flow back into
        // this fragment.
        MyVolley.newGsonRequest(Result.class, User.class)
                // 1 = POST
                .method(1)
                .url("https://sdk-user-android.example/v1/user/user/sdkAutoLogin")
                .params(params)
                .setListener(new AutoLoginResponseListener(controller))
                .request();

        usernameView.setText(username);

        // For example, a failure at 0.4 s is held and reported here at 1 s, while a failure at 1.5
        // s is reported directly by onAutoLoginFailed.
        progressView.postDelayed(new Runnable() {
            @Override
            public void run() {
                timerElapsed = true;
                if (!cancelled && timerElapsed && loginFailed) {
                    //noinspection ConstantConditions
                    callback.onLoginFailed();
                }
            }
        }, 1000);

        // This sets the minimum display time for success: even if the info arrives at 0.5 s,
        // onLoginSuccess fires here at 3 s.
        progressView.postDelayed(new Runnable() {
            @Override
            public void run() {
                infoReady = true;
                finishIfReady();
            }
        }, 3000);

        switchAccountButton.setOnClickListener(new OnFilteredClickListener() {
            @Override
            public void onFilteredClick(View v) {
                cancelled = true;
                //noinspection ConstantConditions
                callback.onLoginFailed();
            }
        });
    }

    /**
     * Called by both the 3-second runnable and UserInfoListener; whichever of them runs second
     * passes the gate and reports success.
     */
    public final void finishIfReady() {
        if (cancelled || !infoReady || !tokenSaved) {
            return;
        }
        //noinspection ConstantConditions
        callback.onLoginSuccess(pendingUser, pendingUserInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new animator is created on each start, and onStop cancels it again.
        progressAnimator = AnimUtils.newRotateProgressAnim(progressView, 8, 1000);
        progressAnimator.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    /**
     * force is true only when the auto-login response carries no user data, and in that case the
     * stored logged-in token is cleared.
     */
    public void onAutoLoginFailed(boolean force) {
        if (force) {
            QiyuPrefs.setLoggedInToken(progressView.getContext(), null);
        }
        loginFailed = true;
        // If the 1-second timer has not fired yet, the failure is only recorded here and the
        // runnable reports it later.
        if (!cancelled && timerElapsed) {
            //noinspection ConstantConditions
            callback.onLoginFailed();
        }
    }

}
