/*
 * Walks the account screens of the login dialog that game.login opens: account and phone login,
 * quick register, the agreement and captcha gates, saved accounts, forgotten password and the
 * anti-addiction refusal. Each test begins from a reset server holding player01 with password
 * secret01. It fills fields found by resource name through view, clicks, and waits with
 * StandIn.await, which runs the main looper until its condition holds. Success is judged by
 * awaitUser: the game has a user with a non-empty token and the login dialog is closed. Codes and
 * new passwords are read back from XxAccountServer.sms.
 */
package com.zennolio.gamesdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.game.GameActivity;
import com.zennolio.gamesdk.XxSdkHelper;
import com.zennolio.gamesdk.net.model.LoginInfo;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.verify.manager.VerificationCodeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandIn;
import standin.XxAccountServer;

/** The own account screens that XXSDK's login shows on the SDK's own channel (67). */
@RunWith(RobolectricTestRunner.class)
public class OwnAccountTest {
    private GameActivity game;
    /**
     * Set by openLogin; view reads from it, so openLogin must run before any view lookup.
     */
    private Dialog login;

    @Before
    public void setUp() throws Exception {
        StandIn.up();
        XxAccountServer.addAccount("player01", "secret01", null);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // VerificationCodeManager's default instance outlives the test, so the captcha demand set
        // in agreementAndCaptchaGate is cleared here, or later logins would meet the captcha.
        VerificationCodeManager.getDefault().setNeedVerifyByLogin(false);
    }

    /**
     * The result type comes from the assignment, so a wrong type fails with a ClassCastException
     * at the caller.
     */
    private <T extends View> T view(String id) {
        return login.findViewById(XxUtils.addRInfo("id", id));
    }

    private void openLogin() {
        game.login();
        // Relies on game.login showing its dialog synchronously, so the latest dialog is the login
        // dialog.
        login = ShadowDialog.getLatestDialog();
    }

    /**
     * With agree false the click stops at the agreement check, as agreementAndCaptchaGate expects.
     */
    private void typeLogin(String uname, String pwd, boolean agree) {
        ((EditText) view("xinxin_account_login_account")).setText(uname);
        ((EditText) view("xinxin_account_login_password")).setText(pwd);
        ((CheckBox) view("xinxin_cb_register_agreement")).setChecked(agree);
        view("xinxin_btn_login_account").performClick();
    }

    private void awaitUser() throws Exception {
        // The login dialog's close and the token are checked only after the user arrives, because
        // both are set by the same login answer.
        StandIn.await(() -> game.user != null);
        assertFalse(login.isShowing());
        assertFalse(game.user.getToken().isEmpty());
    }

    /** Account and password -> login -> the account is saved (md5 password) and the game gets the user. */
    @Test
    public void accountLogin() throws Exception {
        openLogin();
        typeLogin("player01", "secret01", true);
        awaitUser();
        // The newest saved entry is at index 0.
        LoginInfo saved = LoginInfoUtils.getLoginInfoFormSDCard().get(0);
        assertEquals("player01", saved.getU());
        // 32 is the length of a hex MD5 digest, so the entry holds the hash rather than the
        // 8-character password as typed.
        assertEquals(32, saved.getP().length());
    }

    /** Phone number -> code by text message -> login with the code. */
    @Test
    public void phoneLogin() throws Exception {
        openLogin();
        // Switches the dialog to its phone form; the later fields belong to that form.
        view("xinxin_phone_login").performClick();
        ((EditText) view("xinxin_phone_number")).setText("13800000001");
        view("xinxin_phone_send_code").performClick();
        StandIn.await(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The send button stays disabled after a successful send.
        assertFalse(view("xinxin_phone_send_code").isEnabled());
        String sms = XxAccountServer.sms("13800000001");
        ((EditText) view("xinxin_phone_code")).setText(sms.substring(sms.length() - 6));
        ((CheckBox) view("xinxin_phone_cb_agreement")).setChecked(true);
        view("xinxin_phone_btn_login").performClick();
        awaitUser();
    }

    /** Suggested name and password -> register -> logged in. */
    @Test
    public void quickRegister() throws Exception {
        openLogin();
        view("xinxin_account_register").performClick();
        EditText name = view("xinxin_register_account");
        // Waits for the suggested name to be filled in before registering with it.
        StandIn.await(() -> name.length() > 0);
        ((CheckBox) view("xinxin_register_cb_agreement")).setChecked(true);
        view("xinxin_btn_register").performClick();
        awaitUser();
        assertEquals(name.getText().toString(), LoginInfoUtils.getLoginInfoFormSDCard().get(0).getU());
        // The registered name is both saved and reported by getUsername.
        assertEquals(name.getText().toString(), XxSdkHelper.getInstance().getUsername(game));
    }

    /** Register errors: a taken name brings a new suggestion; others show the server's message. */
    @Test
    public void registerErrors() throws Exception {
        openLogin();
        view("xinxin_account_register").performClick();
        EditText name = view("xinxin_register_account");
        StandIn.await(() -> name.length() > 0);
        ((CheckBox) view("xinxin_register_cb_agreement")).setChecked(true);
        // player01 exists already, so registering it is refused and a new name is suggested.
        name.setText("player01");
        view("xinxin_btn_register").performClick();
        StandIn.await(() -> "账号已被注册,请重新注册".equals(ShadowToast.getTextOfLatestToast()));
        // The suggestion must differ from the taken name.
        StandIn.await(() -> name.length() > 0 && !"player01".equals(name.getText().toString()));
        // "ab" is too short, so the server's message beginning "账号需6-20位" is shown.
        name.setText("ab");
        view("xinxin_btn_register").performClick();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast().startsWith("账号需6-20位"));
        assertNull(game.user);
    }

    /** Agreement unchecked: no request; the captcha gate: a wrong code stops the login, the right one lets it go. */
    @Test
    public void agreementAndCaptchaGate() throws Exception {
        openLogin();
        // With the agreement unchecked only a toast appears and no request is sent.
        typeLogin("player01", "secret01", false);
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        VerificationCodeManager.getDefault().setNeedVerifyByLogin(true);
        typeLogin("player01", "secret01", true);
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with the answer left empty fails with "验证码错误".
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No progress dialog shows, so the wrong code stopped the login before any request.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        view("xinxin_btn_login_account").performClick();
        captcha = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(captcha).getTitle().toString();
        ((EditText) shadowOf(captcha).getView()).setText(title.substring(title.length() - 4));
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitUser();
    }

    /**
     * Saved accounts: newest first, the newest fills the form and logs in by its md5 (type 2); delete removes one.
     * With auto login chosen, the next login sends the newest account at once.
     */
    @Test
    public void savedAccountHistory() throws Exception {
        XxAccountServer.addAccount("player02", "secret02", null);
        // player01 is saved before player02 logs in, so player02 becomes the newest entry.
        LoginInfoUtils.addLoginInfoToSDCard(game, "player01", "secret01", true);
        openLogin();
        ((CheckBox) view("xinxin_cb_auto_login")).setChecked(false);
        typeLogin("player02", "secret02", true);
        awaitUser();
        // Clearing the user makes the next awaitUser wait for a new login.
        game.user = null;
        openLogin();
        // On reopening, the newest saved account fills the form.
        assertEquals("player02", ((EditText) view("xinxin_account_login_account")).getText().toString());
        view("xinxin_account_login_more").performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Positions 1 and 2 of the drop-down hold the two accounts, newest first.
        ViewGroup first = (ViewGroup) list.getAdapter().getView(1, null, list);
        ViewGroup second = (ViewGroup) list.getAdapter().getView(2, null, list);
        assertEquals("player02", ((TextView) first.getChildAt(1)).getText().toString());
        // The row's fourth child deletes its account, leaving only player02 saved.
        second.getChildAt(3).performClick();
        List<LoginInfo> left = LoginInfoUtils.getLoginInfoFormSDCard();
        assertEquals(1, left.size());
        assertEquals("player02", left.get(0).getU());
        ((CheckBox) view("xinxin_cb_register_agreement")).setChecked(true);
        // No password is typed, so this login uses the saved entry.
        view("xinxin_btn_login_account").performClick();
        awaitUser();
        game.user = null;
        openLogin();
        // Reopening with no input must log in by itself with the newest account.
        awaitUser();
        assertEquals("player02", XxSdkHelper.getInstance().getUsername(game));
    }

    /** With the ecy logo the saved accounts open in the layout's list, also after a field's focus change has closed it. */
    @Test
    public void savedAccountsInTheEcyList() throws Exception {
        // gXinxinLogo is static, so the finally block restores "xinxin" for later tests.
        XxBaseInfo.gXinxinLogo = "ecy";
        try {
            LoginInfoUtils.addLoginInfoToSDCard(game, "player01", "secret01", true);
            openLogin();
            // Two passes: after the first, the focus change closes the list, and the second checks
            // that it opens again.
            for (int open = 0; open < 2; open++) {
                view("xinxin_account_login_more").performClick();
                ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
                assertEquals(1, list.getAdapter().getCount());
                EditText password = view("xinxin_account_login_password");
                // Calls the focus listener directly to simulate the password field gaining focus.
                password.getOnFocusChangeListener().onFocusChange(password, true);
            }
        } finally {
            XxBaseInfo.gXinxinLogo = "xinxin";
        }
    }

    /** Forgot password: the new password goes to the bound phone, and logs in; an account with no phone is told so. */
    @Test
    public void forgotPassword() throws Exception {
        XxAccountServer.addAccount("player03", "secret03", "13800000003");
        openLogin();
        // player01 was added without a phone, so it gets the "no bound phone" message.
        forgotPassword("player01");
        StandIn.await(() -> "账号未绑定手机，请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        forgotPassword("player03");
        StandIn.await(() -> "新密码已发送至绑定手机".equals(ShadowToast.getTextOfLatestToast()));
        String sms = XxAccountServer.sms("13800000003");
        // The new password is the text after "新密码是" in the message sent to player03's phone.
        typeLogin("player03", sms.substring(sms.indexOf("新密码是") + 4), true);
        awaitUser();
    }

    /**
     * Opens the forgotten-password dialog, types the name into its only view, and confirms.
     */
    private void forgotPassword(String uname) {
        view("xinxin_login_forget_password").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(uname);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The anti-addiction tip shows only when the refusal says is_sm_pop 1. */
    @Test
    public void antiAddictionTip() throws Exception {
        // With flag 0 the refusal shows only a toast, not the tip dialog.
        XxAccountServer.limitMinor("player01", 0);
        openLogin();
        typeLogin("player01", "secret01", true);
        StandIn.await(() -> "防沉迷限制登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals("防沉迷提示", tipTitle());
        // Flag 1 makes the same refusal also open the "防沉迷提示" dialog; either way no user is set.
        XxAccountServer.limitMinor("player01", 1);
        view("xinxin_btn_login_account").performClick();
        StandIn.await(() -> "防沉迷提示".equals(tipTitle()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(game.user);
    }

    private static String tipTitle() {
        // String.valueOf turns a missing title into "null" instead of throwing, so the comparison
        // simply fails.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
