/*
 * Tests how QiyuSdk routes through the SdkImpl singleton to its self channel or a loaded third
 * channel. The route depends on policy acceptance, permission prompts, the server's login and pay
 * modes, and whether a third channel is present. The stub ThirdChannel records the calls it gets
 * and answers at once through the ChannelCallback. Server behaviour is set per test through
 * QiyuServer's static fields, and resetImpl clears the singleton first.
 */
package com.quatetra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import com.quatetra.common.QiyuOrder;
import com.quatetra.common.internal.Channel;
import com.quatetra.common.internal.ChannelCallback;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.agreement.PermissionFragment;
import com.quatetra.sdk.init.Initializer;
import com.quatetra.sdk.init.SdkImpl;
import com.quatetra.sdk.internal.data.InitInfo;
import com.quatetra.sdk.self.SelfChannel;
import com.quatetra.sdk.self.data.QiyuPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.QiyuServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class QiyuSdkTest {

    final List<String> events = new ArrayList<>();
    /**
     * One shared instance; the tests set its fields directly, which is why resetImpl runs before
     * each test.
     */
    final SdkImpl impl = SdkImpl.getInstance();
    Activity activity;

    /** A third channel as the game's build would load it; it records the calls it gets. */
    class ThirdChannel extends Channel {
        /**
         * Appended in call order, so tests compare the whole list, such as "[init, login,
         * logout]".
         */
        final List<String> calls = new ArrayList<>();
        ChannelCallback callback;

        @Override
        public String getSymbol() {
            return "third";
        }

        @Override
        public void init(Activity activity, ChannelCallback callback) {
            this.callback = callback;
            calls.add("init");
            // Reports success synchronously, so QiyuSdk gets the init result during the init call.
            callback.initSuccess();
        }

        @Override
        public void login(Activity activity) {
            calls.add("login");
            callback.loginSuccess("open-1");
        }

        @Override
        public void logout() {
            calls.add("logout");
        }

        @Override
        public void pay(Activity activity, QiyuOrder order) {
            // Records only whether the order number starts with "QY", that is whether the SDK
            // assigned its own number before handing the order to the channel.
            calls.add("pay " + order.getOrderNum().startsWith("QY"));
            callback.paySuccess();
        }

        @Override
        public void onResume(Activity activity) {
            calls.add("resume");
        }

        @Override
        public void onBackPressed(Activity activity) {
            calls.add("back");
        }
    }

    final SdkCallback callback = new SdkCallback() {
        @Override
        public void onInitResult(boolean isSuccess) {
            events.add("init " + isSuccess);
        }

        @Override
        public void onLogin(Integer userId, String token) {
            events.add("login " + userId);
        }

        @Override
        public void onLogout() {
            events.add("logout");
        }

        @Override
        public void onPayResult(PayResult result) {
            events.add("pay " + result.getType() + " " + result.getMessage());
        }

        @Override
        public void onExit() {
            events.add("exit");
        }
    };

    /** Forgets what an earlier test's game left in the SdkImpl singleton, which outlives a test in the JVM. */
    public static void resetImpl() {
        SdkImpl impl = SdkImpl.getInstance();
        impl.config = null;
        impl.thirdChannel = null;
        impl.initInfo = null;
        impl.user = null;
        // Chained assignment clears all three flags; a left-over sdkReady or initDone would let
        // the next init skip its steps.
        impl.splashFinished = impl.sdkReady = impl.initDone = false;
    }

    @Before
    public void setUp() throws Exception {
        StandIn.up();
        resetImpl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtils.getId(dialog.getContext(), id)).performClick();
    }

    /** Init with the policy accepted and the permissions granted earlier; third may stand in for the loaded channel. */
    void init(ThirdChannel third) throws Exception {
        // With the policy accepted and all Initializer permissions granted beforehand, init shows
        // no dialogs.
        QiyuPrefs.setPolicyAccepted(activity, true);
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Initializer.PERMISSIONS);
        QiyuSdk.instance().init(activity, callback);
        // Set after init is called and before its result is awaited; a null argument leaves no
        // third channel.
        impl.thirdChannel = third;
        StandIn.await(() -> !events.isEmpty());
        // Removed, so each test's later assertions start from an empty events list.
        assertEquals("init true", events.remove(0));
    }

    @Test
    public void initSelfChannel() throws Exception {
        // Login mode "1" selects the self channel.
        QiyuServer.loginMode = "1";
        init(null);
        assertSame(impl.selfChannel, impl.getActiveChannel());
        assertNotNull(impl.initInfo);
    }

    @Test
    public void selfInitAsksPolicyPromptAndPermissions() throws Exception {
        QiyuServer.loginMode = "1";
        QiyuSdk.instance().init(activity, callback);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog service = ShadowDialog.getLatestDialog();
        StandIn.await(() -> ((TextView) service.findViewById(ResourceUtils.getId(activity, "tv_policy"))).length() > 0);
        click(service, "btn_agree");
        Dialog privacy = ShadowDialog.getLatestDialog();
        click(privacy, "btn_agree");
        click(ShadowDialog.getLatestDialog(), "btn_ok");
        assertTrue(QiyuPrefs.isPolicyAccepted(activity));
        // Permissions are asked one at a time in the "qy2_init" dialog fragment, in the order of
        // Initializer.PERMISSIONS, and no result is reported until the last is answered.
        for (String permission : Initializer.PERMISSIONS) {
            assertEquals("[]", events.toString());
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("qy2_init");
            PermissionFragment page = (PermissionFragment) dialog.getChildFragmentManager().getFragments().get(0);
            assertEquals(permission, page.permission);
            // The grant result 0 is PackageManager.PERMISSION_GRANTED.
            page.onRequestPermissionsResult(1, new String[]{permission}, new int[]{0});
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[init true]", events.toString());
    }

    @Test
    public void thirdChannelInitAfterPolicyAccepted() throws Exception {
        ThirdChannel third = new ThirdChannel();
        QiyuSdk.instance().init(activity, callback);
        impl.thirdChannel = third;
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog service = ShadowDialog.getLatestDialog();
        click(service, "btn_disagree");
        // Disagreeing opens a second dialog; closing it returns to the service dialog, and
        // agreeing there still waits for the privacy dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog(), "btn_close");
        click(service, "btn_agree");
        // The third channel is not initialised until both agreements are given.
        assertEquals("[]", third.calls.toString());
        click(ShadowDialog.getLatestDialog(), "btn_agree");
        assertEquals("[init]", third.calls.toString());
        assertEquals("[init true]", events.toString());
        assertTrue(QiyuPrefs.isPolicyAccepted(activity));
    }

    @Test
    public void initFailsWithoutDataOrNetwork() throws Exception {
        impl.initSdkConfig(activity);
        // A wrong app key makes the server refuse, so init reports false and shows the error
        // message in a toast.
        impl.config.setAppKey("wrong");
        QiyuSdk.instance().init(activity, callback);
        StandIn.await(() -> !events.isEmpty());
        assertEquals("[init false]", events.toString());
        assertEquals("初始化失败：操作失败", ShadowToast.getTextOfLatestToast());

        // Runs setUp again for a clean singleton and activity; then the down server gives a
        // "ServerError" toast.
        setUp();
        events.clear();
        QiyuServer.down = true;
        QiyuSdk.instance().init(activity, callback);
        StandIn.await(() -> !events.isEmpty());
        assertEquals("[init false]", events.toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化失败：ServerError"));
    }

    @Test
    public void activeChannelFollowsLoginMode() {
        // The self channel is used unless initInfo has login mode "2" and a third channel is
        // present; either missing falls back to self.
        impl.selfChannel = new SelfChannel(new SdkConfig());
        impl.thirdChannel = new ThirdChannel();
        assertSame(impl.selfChannel, impl.getActiveChannel());
        impl.initInfo = new InitInfo();
        impl.initInfo.setLoginMode("2");
        assertSame(impl.thirdChannel, impl.getActiveChannel());
        impl.initInfo.setLoginMode("1");
        assertSame(impl.selfChannel, impl.getActiveChannel());
        impl.thirdChannel = null;
        impl.initInfo.setLoginMode("2");
        assertSame(impl.selfChannel, impl.getActiveChannel());
    }

    @Test
    public void thirdChannelLoginThenLogout() throws Exception {
        ThirdChannel third = new ThirdChannel();
        init(third);
        QiyuSdk.instance().login(activity);
        StandIn.await(() -> !events.isEmpty());
        // The id reported to the game must begin with 100, and the third channel must get the same
        // mini id.
        assertTrue(events.get(0).startsWith("login 100"));
        assertEquals(impl.user.getUserMiniId() + "", third.getQy2UserId());

        QiyuSdk.instance().logout(activity);
        assertEquals("[init, login, logout]", third.calls.toString());
        // After logout the user's mini id reads 0.
        assertEquals(0, (int) impl.getUser().getUserMiniId());
    }

    @Test
    public void selfPayStaysUnpaidUntilPaid() throws Exception {
        // Pay mode "1" sends pay to the self channel even though a third channel is loaded.
        QiyuServer.payMode = "1";
        init(new ThirdChannel());
        QiyuOrder order = new QiyuOrder();
        order.setProductId("p1");
        order.setOrderMoney(600);
        QiyuSdk.instance().pay(activity, order);
        StandIn.await(() -> !events.isEmpty());
        // An order that the server has not marked as paid comes back FAILED.
        assertEquals("[pay FAILED 订单未支付]", events.toString());

        QiyuServer.pay(order.getOrderNum());
        events.clear();
        // The same order is paid again through the self channel, now that QiyuServer has marked it
        // paid, and this time it reports SUCCESS with a null message.
        impl.selfChannel.pay(activity, order);
        StandIn.await(() -> !events.isEmpty());
        assertEquals("[pay SUCCESS null]", events.toString());
    }

    @Test
    public void channelPayModeGoesToThirdChannel() throws Exception {
        ThirdChannel third = new ThirdChannel();
        init(third);
        // Without a pay mode set, pay goes to the third channel, which gets an order number
        // beginning with "QY".
        QiyuSdk.instance().pay(activity, new QiyuOrder());
        StandIn.await(() -> !events.isEmpty());
        assertEquals("[init, pay true]", third.calls.toString());
        assertEquals("[pay SUCCESS null]", events.toString());
    }

    @Test
    public void lifecycleReachesBothChannelsBackOnlyThird() {
        List<String> self = new ArrayList<>();
        impl.selfChannel = new SelfChannel(new SdkConfig()) {
            @Override
            public void onResume(Activity activity) {
                self.add("resume");
            }

            @Override
            public void onBackPressed(Activity activity) {
                self.add("back");
            }
        };
        ThirdChannel third = new ThirdChannel();
        impl.thirdChannel = third;
        QiyuSdk.instance().onResume(activity);
        QiyuSdk.instance().onBackPressed(activity);
        // Resume reaches both channels, while back reaches only the third one while it is present.
        assertEquals("[resume]", self.toString());
        assertEquals("[resume, back]", third.calls.toString());

        impl.thirdChannel = null;
        // With no third channel, back goes to the self channel instead.
        QiyuSdk.instance().onBackPressed(activity);
        assertEquals("[resume, back]", self.toString());
    }
}
