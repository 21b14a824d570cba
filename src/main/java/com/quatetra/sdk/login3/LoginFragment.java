/*
 * Builds the phone-and-code login screen from views found by name and wires each view to a small
 * listener object. Two tab holders share the fragment. PhoneTabHolder owns the phone input and the
 * get-code button, and request listeners reach it through its CallbackHolder. CodeTabHolder owns
 * the code input. updateLoginButton enables login only for an 11-digit phone, a non-empty code and
 * a ticked agreement. Clicks are passed to the host's Callback, which is resolved in
 * onViewCreated.
 */
package com.quatetra.sdk.login3;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quatetra.common.util.CaptchaCountdownTimer;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.base.BaseFragment;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.self.data.UserInfo;

/**
 * 手机号 + 验证码登录界面。手机号页获取验证码，验证码页输入验证码，同意协议后登录。
 */
public class LoginFragment extends BaseFragment {

    /**
     * Implemented by the host; LoginFlow answers these calls with requests and policy pages.
     */
    public interface Callback {
        void onLoginClick();

        void onActionClick();

        void onPrimaryClick();

        void onAgreementClick();

        void onPrivacyPolicyClick();

        void onLoginSuccess(User user, UserInfo userInfo);
    }

    public static class CodeTabHolder {
        public LoginFragment fragment;
        public EditText input;
    }

    /**
     * QuickLoginListener and SaveUserCallback cast holder.callback back to this class, so their
     * CallbackHolder must be built from a PhoneTabHolder.
     */
    public static class PhoneTabHolder implements LoginCallback {
        public LoginFragment fragment;
        public EditText input;
        public Button codeButton;
        /**
         * Built from this holder, so request listeners reach it through holder.callback.
         */
        public final CallbackHolder callbackHolder = new CallbackHolder(this);

        public void showError(String message) {
            // Takes its context from the fragment's view, so both fragment and view must be set.
            Toast.makeText(fragment.getView().getContext(), message, Toast.LENGTH_SHORT).show();
        }

        /**
         * 验证码已发送：按钮倒计时，切到验证码页。
         */
        public void onCodeSent() {
            // Each sent code gets a new timer built with 60, which drives the button's countdown
            // text.
            CaptchaCountdownTimer timer = new CaptchaCountdownTimer(60);
            timer.setTextView(codeButton);
            timer.start();
            // Checking codeTab fires the rg_tab listener set in onViewCreated.
            fragment.codeTab.setChecked(true);
        }
    }

    public Callback callback;
    public RadioButton phoneTab;
    public RadioButton codeTab;
    public View phonePanel;
    public View codePanel;
    public View indicator;
    public CheckBox agreeBox;
    public Button loginButton;
    /**
     * Tracks which tab is shown; starts on the phone tab.
     */
    public boolean phoneTabSelected = true;
    /**
     * Both holders are final and are shared with every listener created in onViewCreated.
     */
    public final PhoneTabHolder phoneHolder = new PhoneTabHolder();
    public final CodeTabHolder codeHolder = new CodeTabHolder();

    @Override
    public String getLayoutName() {
        return "qy2_fragment_login";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resolves the host's Callback, which the buttons and spans call into.
        callback = getCallback(Callback.class);
        phoneTab = (RadioButton) find("rb_phone");
        codeTab = (RadioButton) find("rb_code");
        phonePanel = find("layout_phone");
        codePanel = find("layout_code");
        indicator = find("v_indicator");
        agreeBox = (CheckBox) find("cb_agree");
        loginButton = (Button) find("btn_login");

        ((RadioGroup) find("rg_tab")).setOnCheckedChangeListener(new TabCheckListener(this));
        // Posted to the view's queue so it runs after the current work, with phoneTab as the
        // starting tab.
        indicator.post(new IndicatorRunnable(this, phoneTab));
        loginButton.setOnClickListener(new FilteredClickListener(this));

        phoneHolder.fragment = this;
        phoneHolder.input = (EditText) find("et_phone");
        phoneHolder.codeButton = (Button) find("btn_get_code");
        // 布局有清除按钮时随输入显示它
        CheckBox clearPhone = (CheckBox) find("cb_clear_phone");
        // The clear buttons are optional; without one, only a text watcher is attached.
        if (clearPhone == null) {
            phoneHolder.input.addTextChangedListener(new InputTextWatcher(phoneHolder));
        } else {
            phoneHolder.input.addTextChangedListener(new InputCheckWatcher(phoneHolder, clearPhone));
            clearPhone.setOnClickListener(new ClearInputClickListener(phoneHolder));
        }
        agreeBox.setOnCheckedChangeListener(new CheckChangeListener(phoneHolder));
        phoneHolder.codeButton.setOnClickListener(new PhoneLoginClickListener(phoneHolder, 1000, view.getContext()));
        TextView agreement = (TextView) find("tv_agreement");
        String text = agreement.getText().toString();
        SpannableString spannable = new SpannableString(text);
        // Both words must appear in tv_agreement's text; each span covers the first match.
        link(spannable, text, "《用户协议》", new AgreementSpan(phoneHolder));
        link(spannable, text, "《隐私政策》", new PrivacyPolicySpan(phoneHolder));
        agreement.setText(spannable);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        codeHolder.fragment = this;
        codeHolder.input = (EditText) find("et_code");
        CheckBox clearCode = (CheckBox) find("cb_clear_code");
        if (clearCode == null) {
            codeHolder.input.addTextChangedListener(new RefreshTextWatcher(codeHolder));
        } else {
            codeHolder.input.addTextChangedListener(new ClearButtonWatcher(codeHolder, clearCode));
            clearCode.setOnClickListener(new ClearTextClickListener(codeHolder));
        }
        find("btn_action").setOnClickListener(new ActionClickListener(codeHolder));
        find("btn_primary").setOnClickListener(new PrimaryClickListener(codeHolder));
        // Runs once with the initial inputs, so the button starts disabled unless the views
        // already meet the rule.
        updateLoginButton(this);
    }

    public View find(String id) {
        // Ids are looked up by name at runtime, so a renamed layout id only surfaces through this
        // lookup.
        return getView().findViewById(ResourceUtils.getId(getView().getContext(), id));
    }

    private static void link(SpannableString spannable, String text, String word, ColoredLinkSpan span) {
        int start = text.indexOf(word);
        spannable.setSpan(span, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 手机号 11 位、已填验证码且已同意协议时才能登录。
     */
    public static void updateLoginButton(LoginFragment fragment) {
        // Example: a 10-digit phone, code "1234" and a ticked box still leave the button disabled.
        fragment.loginButton.setEnabled(fragment.phoneHolder.input.length() == 11
                && fragment.codeHolder.input.length() > 0
                && fragment.agreeBox.isChecked());
    }

    public static boolean setPhoneTabSelected(LoginFragment fragment, boolean selected) {
        fragment.phoneTabSelected = selected;
        return selected;
    }

    /**
     * Looks the string up by resource name and returns its text for the view's context.
     */
    public static String getHint(LoginFragment fragment, String stringResName) {
        return fragment.getView().getContext().getString(ResourceUtils.getString(fragment.getView().getContext(), stringResName));
    }
}
