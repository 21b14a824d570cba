/*
 * Runs the self channel end to end against the StandIn servers. setUp initialises QiyuSdk with the
 * policy accepted and permissions granted, waits for "init true", then pauses the Choreographer so
 * screens move only as the test advances the clock. Tests reach screens through fragment tags and
 * the layout_container child, fill in and click real views, and record SdkCallback events as
 * strings. The helpers run in a set order, loginWithSavedToken then joinServer then openPanel,
 * because the ball appears only after a role joins a server and the panel opens only from the
 * ball.
 */
package com.quatetra.sdk.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quatetra.common.QiyuRole;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.PayResult;
import com.quatetra.sdk.QiyuSdk;
import com.quatetra.sdk.SdkCallback;
import com.quatetra.sdk.h5.H5Host;
import com.quatetra.sdk.init.Initializer;
import com.quatetra.sdk.init.NoticeCheckTask;
import com.quatetra.sdk.QiyuSdkTest;
import com.quatetra.sdk.init.SdkImpl;
import com.quatetra.sdk.init.SingleSignOnTask;
import com.quatetra.sdk.login.AutoLoginFragment;
import com.quatetra.sdk.login2.LoginFlow;
import com.quatetra.sdk.login3.FloatingViewFragment;
import com.quatetra.sdk.login3.LoginFragment;
import com.quatetra.sdk.notice.NoticeFragment;
import com.quatetra.sdk.self.data.QiyuPrefs;
import com.quatetra.sdk.singlesign.ConfirmDialog;
import com.quatetra.sdk.singlesign.SingleSignDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.QiyuServer;
import standin.QiyuSelfServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SelfChannelTest {

    /**
     * Phone used by every login here; QiyuSelfServer issues its tokens and codes, and logins with
     * it report user 10001.
     */
    static final String PHONE = "13800000001";

    /**
     * Callback events in arrival order, each a string such as "login 10001"; cleared after init so
     * tests compare only what they cause.
     */
    final List<String> events = new ArrayList<>();
    final SdkImpl impl = SdkImpl.getInstance();
    Activity activity;

    /**
     * onPayResult and onExit record nothing, so events holds only init, login and logout entries.
     */
    final SdkCallback callback = new SdkCallback() {
        public void onInitResult(boolean isSuccess) {
            events.add("init " + isSuccess);
        }

        public void onLogin(Integer userId, String token) {
            events.add("login " + userId);
        }

        public void onLogout() {
            events.add("logout");
        }

        public void onPayResult(PayResult result) {
        }

        public void onExit() {
        }
    };

    @Before
    public void setUp() throws Exception {
        StandIn.up();
        QiyuServer.loginMode = "1";
        // SdkImpl is shared across tests, so it is reset before init starts.
        QiyuSdkTest.resetImpl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Marking the policy accepted keeps the agreement step out of most flows;
        // logoutToAgreementThenLoginFlow shows the path taken once it is cancelled.
        QiyuPrefs.setPolicyAccepted(activity, true);
        // Grants Initializer.PERMISSIONS up front so init finds them already held.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Initializer.PERMISSIONS);
        QiyuSdk.instance().init(activity, callback);
        // Init reports through the callback on another thread's answer, so the test waits for the
        // event rather than asserting at once.
        StandIn.await(() -> events.contains("init true"));
        events.clear();
        // frames (and the timers of the screens) run only as the test moves the clock
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Stops the channel's services so nothing started in one test keeps running into the next.
        impl.selfChannel.stopServices();
    }

    /** Waits for the stand-in's answers, moving the clock a millisecond at a time. */
    static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 1);
    }

    /**
     * Polls done until it holds or ten seconds of wall time pass, failing with "timed out". Each
     * round advances the main looper by stepMs, then sleeps 5 ms so StandIn's threads can answer.
     * A larger step, such as 50 in joinServer, reaches delay-driven changes in fewer rounds.
     */
    static void await(BooleanSupplier done, long stepMs) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Only the looper's clock moves here, so screen delays elapse only as this loop
            // advances them.
            idle(stepMs);
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The login flow is a fragment tagged qy2_login; it is null once the flow has been dismissed.
     */
    LoginFlow flow() {
        return (LoginFlow) activity.getFragmentManager().findFragmentByTag("qy2_login");
    }

    /**
     * Screens inside the flow or panel sit in that host's child fragment manager under
     * layout_container. Null comes back while the host or its view is missing, so await predicates
     * can call this before the host exists.
     */
    Fragment child(Fragment host) {
        return host == null || host.getView() == null ? null
                : host.getChildFragmentManager().findFragmentById(ResourceUtils.getId(activity, "layout_container"));
    }

    H5Host panel() {
        return (H5Host) activity.getFragmentManager().findFragmentByTag("qy2_h5");
    }

    View view(View root, String id) {
        return root.findViewById(ResourceUtils.getId(activity, id));
    }

    /**
     * The floating ball is the channel's overlayView; logoutToAgreement sets it to null.
     */
    View ball() {
        return (View) impl.selfChannel.overlayView;
    }

    /** Logs in with a token saved by an earlier login on this device. */
    void loginWithSavedToken() throws Exception {
        // loginElsewhere returns a valid token for PHONE, saved as if by an earlier login so that
        // login goes to AutoLoginFragment.
        QiyuPrefs.setLoggedInToken(activity, QiyuSelfServer.loginElsewhere(PHONE));
        QiyuSdk.instance().login(activity);
        // tokenSaved marks that the auto-login screen stored the new token; success is held back
        // for 3 s, hence the idle before waiting for the callback.
        await(() -> child(flow()) instanceof AutoLoginFragment && ((AutoLoginFragment) child(flow())).tokenSaved);
        idle(3000);
        await(() -> events.contains("login 10001"));
    }

    /**
     * Builds a role on server "1" with a fixed name; roleId and upload type vary by test, and a
     * null roleId yields a refused upload.
     */
    QiyuRole role(String roleId, int type) {
        QiyuRole role = new QiyuRole();
        role.setRoleId(roleId);
        role.setRoleName("剑客");
        role.setServerId("1");
        role.setUploadType(type);
        return role;
    }

    /** Uploads a role entering the server, then waits for the ball it shows. */
    void joinServer() throws Exception {
        QiyuSdk.instance().uploadRole(activity, role("r1", QiyuRole.UploadType.JOIN_SERVER));
        // The ball turns visible only after the join-server upload is answered; 50 ms steps get
        // through its delays in fewer rounds.
        await(() -> ball().getVisibility() == View.VISIBLE, 50);
    }

    FloatingViewFragment openPanel() throws Exception {
        // Clicking the ball opens the H5 panel, whose child is FloatingViewFragment.
        ball().performClick();
        await(() -> child(panel()) instanceof FloatingViewFragment);
        return (FloatingViewFragment) child(panel());
    }

    @Test
    public void autoLoginWithSavedToken() throws Exception {
        QiyuPrefs.setLoggedInUsername(activity, "138****0001");
        QiyuPrefs.setLoggedInToken(activity, QiyuSelfServer.loginElsewhere(PHONE));
        QiyuSdk.instance().login(activity);
        await(() -> child(flow()) instanceof AutoLoginFragment && ((AutoLoginFragment) child(flow())).tokenSaved);
        // The saved username is shown on the auto-login screen exactly as stored.
        assertEquals("138****0001", ((AutoLoginFragment) child(flow())).usernameView.getText().toString());
        // success shows no sooner than 3 s
        assertEquals("[]", events.toString());
        // Moves past the 3-second minimum so the held-back success can be delivered.
        idle(3000);
        await(() -> events.contains("login 10001"));
        // The token from this login replaces the saved one, the flow closes, and the ball stays
        // hidden until a role joins a server.
        assertEquals(impl.user.getToken(), QiyuPrefs.getLoggedInToken(activity));
        assertNull(flow());
        assertEquals(View.GONE, ball().getVisibility());

        // a second login ends the first session's ball and timers
        QiyuSdk.instance().login(activity);
        await(() -> child(flow()) instanceof AutoLoginFragment && ((AutoLoginFragment) child(flow())).tokenSaved);
        idle(3000);
        await(() -> events.size() == 2);
        // After the second login, events holds two login entries and no logout, and the content
        // view holds a single child rather than one per session.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void autoLoginFailsNotBeforeOneSecondAndSwitchAccount() throws Exception {
        // An unknown token makes auto-login fail, and the saved token is then cleared.
        QiyuPrefs.setLoggedInToken(activity, "stale");
        QiyuSdk.instance().login(activity);
        await(() -> child(flow()) instanceof AutoLoginFragment && ((AutoLoginFragment) child(flow())).loginFailed);
        assertTrue(child(flow()) instanceof AutoLoginFragment);
        assertNull(QiyuPrefs.getLoggedInToken(activity));
        // The failure stays on screen at least one second before the flow switches to
        // LoginFragment.
        idle(1000);
        await(() -> child(flow()) instanceof LoginFragment);

        // Starts over with a valid token to check that the switch-account button abandons
        // auto-login.
        flow().dismiss();
        QiyuPrefs.setLoggedInToken(activity, QiyuSelfServer.loginElsewhere(PHONE));
        QiyuSdk.instance().login(activity);
        await(() -> child(flow()) instanceof AutoLoginFragment);
        view(child(flow()).getView(), "btn_switch_account").performClick();
        await(() -> child(flow()) instanceof LoginFragment);
        // Even past the 3-second delay no login is reported, because switching account dropped the
        // pending auto-login.
        idle(3000);
        assertEquals("[]", events.toString());
    }

    LoginFragment loginScreen() throws Exception {
        QiyuSdk.instance().login(activity);
        await(() -> child(flow()) instanceof LoginFragment);
        return (LoginFragment) child(flow());
    }

    @Test
    public void phoneCodeLogin() throws Exception {
        LoginFragment screen = loginScreen();
        screen.phoneHolder.input.setText(PHONE);
        screen.phoneHolder.codeButton.performClick();
        // A successful request switches to the code tab and disables the send button for its
        // cooldown.
        await(() -> screen.codeTab.isChecked() && !screen.phoneHolder.codeButton.isEnabled());
        assertEquals(View.VISIBLE, screen.codePanel.getVisibility());
        // lastCode reads the code the server sent; login stays disabled until the agreement box is
        // ticked as well.
        screen.codeHolder.input.setText(QiyuSelfServer.lastCode(PHONE));
        assertFalse(screen.loginButton.isEnabled());
        screen.agreeBox.setChecked(true);
        assertTrue(screen.loginButton.isEnabled());
        screen.loginButton.performClick();
        await(() -> events.contains("login 10001"));
        assertEquals(impl.user.getToken(), QiyuPrefs.getLoggedInToken(activity));
        assertEquals("138****0001", QiyuPrefs.getLoggedInUsername(activity));
    }

    @Test
    public void phoneChecksAndCooldown() throws Exception {
        LoginFragment screen = loginScreen();
        // Empty input, then ten digits, are rejected before any request, each with its own toast.
        screen.phoneHolder.codeButton.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        screen.phoneHolder.input.setText("1380000000");
        idle(1000);
        screen.phoneHolder.codeButton.performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        screen.phoneHolder.input.setText(PHONE);
        idle(1000);
        screen.phoneHolder.codeButton.performClick();
        await(() -> QiyuSelfServer.lastCode(PHONE) != null);
        String code = QiyuSelfServer.lastCode(PHONE);
        idle(1000);
        // A second request within the cooldown is refused asynchronously, hence the await. The
        // click after it is refused at once with the one-minute toast, and the code stays the same
        // throughout.
        screen.phoneHolder.codeButton.performClick();
        await(() -> "操作频繁".equals(ShadowToast.getTextOfLatestToast()));
        idle(1000);
        screen.phoneHolder.codeButton.performClick();
        assertEquals("操作频繁1分钟后再试试", ShadowToast.getTextOfLatestToast());
        assertEquals(code, QiyuSelfServer.lastCode(PHONE));
    }

    @Test
    public void logoutToAgreementThenLoginFlow() throws Exception {
        loginWithSavedToken();
        joinServer();
        // logoutToAgreement reports logout, marks the privacy policy cancelled and removes the
        // ball; the panel is opened first because the bridge lives in it.
        openPanel().new JsBridge().logoutToAgreement();
        await(() -> events.contains("logout"), 16);
        assertEquals("[login 10001, logout]", events.toString());
        assertTrue(QiyuPrefs.isPrivacyPolicyCanceled(activity));
        assertNull(impl.selfChannel.overlayView);

        QiyuSdk.instance().login(activity);
        // With the policy cancelled, login starts on the welcome layout. Its login button leads to
        // policyFragment, and agreeing there completes a login as 10001 and clears the cancelled
        // flag.
        await(() -> flow() != null && flow().getView() != null);
        assertEquals(View.VISIBLE, view(flow().getView(), "layout_welcome").getVisibility());
        view(flow().getView(), "btn_login").performClick();
        await(() -> flow().policyFragment.getView() != null && flow().policyFragment.policyText.length() > 0);
        flow().policyFragment.agreeButton.performClick();
        await(() -> events.size() == 3);
        assertEquals("[login 10001, logout, login 10001]", events.toString());
        assertFalse(QiyuPrefs.isPrivacyPolicyCanceled(activity));
    }

    @Test
    public void roleUploadShowsBall() throws Exception {
        loginWithSavedToken();
        joinServer();
        View decor = activity.getWindow().getDecorView();
        // The ball starts at half the decor view's height.
        assertEquals(decor.getHeight() / 2, (int) ball().getY());

        // a refused upload clears pendingUpload
        QiyuSdk.instance().uploadRole(activity, role(null, QiyuRole.UploadType.LEVEL_UP));
        // uploadRole sets pendingUpload synchronously, and the refused answer clears it later.
        assertTrue(impl.selfChannel.pendingUpload != null);
        await(() -> impl.selfChannel.pendingUpload == null);
    }

    @Test
    public void panelBridgeAndLogout() throws Exception {
        loginWithSavedToken();
        joinServer();
        FloatingViewFragment panel = openPanel();
        assertEquals("https://floating-view.example", shadowOf(panel.webView).getLastLoadedUrl());
        FloatingViewFragment.JsBridge bridge = panel.new JsBridge();
        assertEquals("10001", bridge.getUserId());
        assertEquals(impl.user.getToken(), bridge.getUserToken());
        assertTrue(bridge.getRoleInfo().contains("\"rolename\":\"剑客\""));
        // getReadingStrategy stores the strategy id per user in QiyuPrefs.
        bridge.getReadingStrategy(7);
        assertEquals("7", QiyuPrefs.getReadStrategyIds(activity, "10001"));
        // onPhoneBound sets accountState.phoneBound; logout then reports the event, clears
        // impl.user and closes the panel.
        bridge.onPhoneBound();
        assertTrue(impl.selfChannel.accountState.phoneBound);
        bridge.logout();
        await(() -> events.contains("logout"), 16);
        assertEquals("[login 10001, logout]", events.toString());
        assertNull(impl.user);
        await(() -> panel() == null);
    }

    @Test
    public void noticesFromPanel() throws Exception {
        loginWithSavedToken();
        openPanel().new JsBridge().showNotice();
        await(() -> child(panel()) instanceof NoticeFragment, 16);
        NoticeFragment notice = (NoticeFragment) child(panel());
        assertEquals("10001", notice.new JsBridge().getUserId());
        // Reporting the notice read sets allNoticesRead on the shared indicator.
        notice.new JsBridge().onNoticeRead();
        assertTrue(impl.selfChannel.noticeIndicator.allNoticesRead);
        view(notice.getView(), "iv_close").performClick();
        await(() -> panel() == null);
    }

    @Test
    public void redDotFlagsAndReadStrategies() throws Exception {
        // NOTICES_READ holds each notice's read state and STRATEGIES the strategy ids. With only
        // 12 read locally, one notice and one strategy are unread, so the red dot shows.
        QiyuSelfServer.NOTICES_READ.add(true);
        QiyuSelfServer.NOTICES_READ.add(false);
        QiyuSelfServer.STRATEGIES.add(12);
        QiyuSelfServer.STRATEGIES.add(34);
        QiyuPrefs.setReadStrategyIds(activity, "10001", "12");
        loginWithSavedToken();
        View dot = view(ball(), "iv_red_dot");
        // Runs NoticeCheckTask directly instead of waiting for a scheduled check.
        new NoticeCheckTask(impl.selfChannel.noticeIndicator, impl.user).run();
        await(() -> !impl.selfChannel.noticeIndicator.allNoticesRead && !impl.selfChannel.noticeIndicator.allStrategiesRead
                && dot.getVisibility() == View.VISIBLE);

        // Marking the second notice read and storing "12_34", ids joined by an underscore, clears
        // both unread flags and hides the dot.
        QiyuSelfServer.NOTICES_READ.set(1, true);
        QiyuPrefs.setReadStrategyIds(activity, "10001", "12_34");
        new NoticeCheckTask(impl.selfChannel.noticeIndicator, impl.user).run();
        await(() -> dot.getVisibility() == View.GONE);
        assertTrue(impl.selfChannel.accountState.unreadReady);
    }

    @Test
    public void giftToastOnlyWhenCountRises() throws Exception {
        // The count reported at login sets unreceivedGiftCount with no toast. Only the later rise
        // from 2 to 3 shows the toast, and the fall back to 2 leaves the toast count at 1.
        QiyuSelfServer.unreceivedGifts = 2;
        loginWithSavedToken();
        await(() -> impl.selfChannel.unreceivedGiftCount == 2);
        assertEquals(0, ShadowToast.shownToastCount());

        QiyuSelfServer.unreceivedGifts = 3;
        joinServer();
        await(() -> impl.selfChannel.unreceivedGiftCount == 3, 50);
        assertEquals(activity.getString(ResourceUtils.getString(activity, "qy2_toast_gift_not_received")), ShadowToast.getTextOfLatestToast());

        QiyuSelfServer.unreceivedGifts = 2;
        QiyuSdk.instance().uploadRole(activity, role("r1", QiyuRole.UploadType.LEVEL_UP));
        await(() -> impl.selfChannel.unreceivedGiftCount == 2, 50);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void signedInElsewhereLogsOut() throws Exception {
        loginWithSavedToken();
        QiyuSelfServer.loginElsewhere(PHONE);
        // SingleSignOnTask finds the session replaced by the login elsewhere and shows
        // ConfirmDialog; cancelling it logs out at once and opens SingleSignDialog.
        new SingleSignOnTask(impl.selfChannel.signOnCallback, impl.user).run();
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        view(confirm.getWindow().getDecorView(), "btn_cancel").performClick();
        assertEquals("[login 10001, logout]", events.toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SingleSignDialog);
    }
}
