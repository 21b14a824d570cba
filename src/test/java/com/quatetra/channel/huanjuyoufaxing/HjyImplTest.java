/*
 * Tests HjyImpl as a channel in two ways: directly through its init, login, pay, uploadRole,
 * lifecycle and back calls with a recording ChannelCallback, and through QiyuSdk when the server's
 * login mode makes it the active channel. The player's screens are driven with PlayGame's helpers,
 * and results are awaited from StandIn, the YouApiServer and HjyServer records, and log tags. Both
 * callbacks write into one events list, so assertions depend on the order and count of entries.
 */
package com.quatetra.channel.huanjuyoufaxing;

import static com.example.game.PlayGame.confirmExit;
import static com.example.game.PlayGame.playLogin;
import static com.example.game.PlayGame.started;
import static com.example.game.PlayGame.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import cn.gallalia.open.YouApiFactory;
import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.activity.WebViewActivity;
import cn.gallalia.sdk_core.bean.UserModel;
import cn.gallalia.sdk_core.config.Constant;

import com.quatetra.common.QiyuOrder;
import com.quatetra.common.QiyuRole;
import com.quatetra.common.internal.ChannelCallback;
import com.quatetra.common.network.MyVolley;
import com.quatetra.sdk.PayResult;
import com.quatetra.sdk.QiyuSdk;
import com.quatetra.sdk.SdkCallback;
import com.quatetra.sdk.QiyuSdkTest;
import com.quatetra.sdk.init.SdkImpl;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.self.data.QiyuPrefs;

import com.example.game.PlayGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import standin.HjyServer;
import standin.StandIn;
import standin.YouApiServer;

@RunWith(RobolectricTestRunner.class)
public class HjyImplTest {
    /**
     * Shared by both callbacks; index 0 is always the init result, which is why later checks read
     * from index 1 or 2.
     */
    final List<String> events = new ArrayList<>();
    final ChannelCallback callback = new ChannelCallback() {
        public void initSuccess() { events.add("initSuccess"); }
        public void initFailed() { events.add("initFailed"); }
        public void loginSuccess(Object data) { events.add("login " + data); }
        public void payFailed(String message) { events.add("payFailed " + message); }
        public void paySuccess() { events.add("paySuccess"); }
        public void payCancel() { events.add("payCancel"); }
        public void logout() { events.add("logout"); }
        public void exit() { events.add("exit"); }
    };
    final SdkCallback sdkCallback = new SdkCallback() {
        public void onInitResult(boolean isSuccess) { events.add("init " + isSuccess); }
        public void onLogin(Integer userId, String token) { events.add("onLogin " + userId); }
        public void onLogout() { events.add("onLogout"); }
        public void onPayResult(PayResult result) { events.add("pay " + result.getType()); }
        public void onExit() { events.add("onExit"); }
    };
    /**
     * A fresh instance per test; QiyuSdk tests instead reach the one SdkImpl picks.
     */
    final HjyImpl hjy = new HjyImpl();
    Activity game;

    @Before
    public void setUp() throws Exception {
        StandIn.up();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        MyVolley.init(game);
        // Login state is kept in a static that lasts across tests in the JVM, so it is cleared
        // before each one.
        Constant.IS_LOGIN = false;
        PlayGame.freshPayClick();
    }

    void init() throws Exception {
        hjy.init(game, callback);
        // Init reports asynchronously; the first event is either initSuccess or initFailed.
        StandIn.await(() -> !events.isEmpty());
    }

    void login() throws Exception {
        YouApiServer.addAccount("player01", "secret1", "13800000001");
        init();
        hjy.login(game);
        playLogin();
        // Waits for the login event and for the login screen to be closing, so the next step does
        // not act on a stale dialog.
        StandIn.await(() -> events.size() > 1 && TransparencyActivity.instance.isFinishing());
    }

    /** The game's QiyuSdk; the server's login_mode 2 makes HjyImpl (from qy2_channel.json) the active channel. */
    void qiyuInit() throws Exception {
        // Clears SdkImpl state that an earlier test left behind; without this, a previous third
        // channel or init flag would be reused.
        QiyuSdkTest.resetImpl();
        SdkImpl impl = SdkImpl.getInstance();
        // Marks the policy as accepted, so init does not stop at the agreement dialogs.
        QiyuPrefs.setPolicyAccepted(game, true);
        QiyuSdk.instance().init(game, sdkCallback);
        StandIn.await(() -> !events.isEmpty());
        assertEquals("[init true]", events.toString());
        assertTrue(impl.thirdChannel instanceof HjyImpl);
    }

    @Test
    public void qiyuLoginThroughTheHjyChannel() throws Exception {
        YouApiServer.addAccount("player01", "secret1", "13800000001");
        qiyuInit();
        QiyuSdk.instance().login(game);
        playLogin();
        StandIn.await(() -> events.size() > 1 && TransparencyActivity.instance.isFinishing());
        User user = SdkImpl.getInstance().user;
        // Index 0 is "init true", so the login report is at index 1 and must carry the mini id
        // SdkImpl stored.
        assertEquals("onLogin " + user.getUserMiniId(), events.get(1));
        assertEquals(user.getToken(), SdkImpl.getInstance().thirdChannel.getQy2UserToken());

        // after the game's own logout, login opens the channel's saved account again
        QiyuSdk.instance().logout(game);
        // After logout, the second login shows only the saved small account list, with no account,
        // password or certification screens, and picking the first entry logs in again as event 2.
        QiyuSdk.instance().login(game);
        started(TransparencyActivity.class);
        StandIn.await(() -> view("small_list") != null && ((ListView) view("small_list")).getCount() > 0);
        shadowOf((ListView) view("small_list")).performItemClick(0);
        StandIn.await(() -> events.size() > 2);
        assertEquals("onLogin " + SdkImpl.getInstance().user.getUserMiniId(), events.get(2));
    }

    @Test
    public void qiyuBackExitsThroughTheHjyChannel() throws Exception {
        qiyuInit();
        QiyuSdk.instance().onBackPressed(game);
        started(TransparencyActivity.class);
        // Confirming calls System.exit, which confirmExit turns into an exception; onExit must
        // already be recorded by then.
        confirmExit();
        assertEquals("[init true, onExit]", events.toString());
    }

    @Test
    public void initReachesThePlugin() throws Exception {
        init();
        assertEquals("[initSuccess]", events.toString());
    }

    @Test
    public void loginEndsInTheSmallAccountReportedOnce() throws Exception {
        login();
        assertEquals("[initSuccess, login " + UserModel.getInstance().getSmallId() + "]", events.toString());
        // two verifies (login, certification), each followed by the identity report: four 3s, one 210
        StandIn.await(() -> ShadowLog.getLogsForTag("hjy2yxyou").stream().filter(l -> l.msg.equals("再次回调登录成功")).count() == 2);
        // The short sleep and main-looper idle let any late callback land before the count is
        // checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("欢聚游Impl").stream().filter(l -> l.msg.startsWith("login: isSuc=true")).count());
    }

    /** A login verify that the server refuses ends the plug-in's login as failed (211). */
    @Test
    public void loginVerifyRefused() throws Exception {
        // Makes HjyServer refuse, so the verify after login fails and no login event reaches the
        // callback.
        HjyServer.down = true;
        YouApiServer.addAccount("player01", "secret1", "13800000001");
        init();
        hjy.login(game);
        playLogin();
        StandIn.await(() -> ShadowLog.getLogsForTag("欢聚游Impl").stream().anyMatch(l -> l.msg.startsWith("login: isSuc=false")));
        assertEquals("[initSuccess]", events.toString());
    }

    @Test
    public void payResultsReachTheChannel() throws Exception {
        login();
        QiyuOrder order = new QiyuOrder();
        order.setOrderNum("QY1");
        // The amount 600 is passed as is; the created order on the server carries "QY1" in its
        // extend field, which links it to this order.
        order.setOrderMoney(600);
        order.setProductName("元宝");
        order.setServerId("s1");
        order.setRoleId("r1");
        hjy.pay(game, order);
        WebViewActivity page = started(WebViewActivity.class);
        assertEquals("QY1", YouApiServer.order(page.getPayOrderNum()).get("extend"));
        // Result codes map to outcomes: 1 gives paySuccess, 0 gives payFailed with a message, 2
        // gives payCancel; the waits for five events count init and login first, hence subList(2,
        // 5).
        page.GetPayResult(1, "");
        page.GetPayResult(0, "");
        page.GetPayResult(2, "");
        StandIn.await(() -> events.size() == 5);
        assertEquals("[paySuccess, payFailed 支付失败, payCancel]", events.subList(2, 5).toString());
    }

    @Test
    public void roleReachesTheYouApiServer() throws Exception {
        login();
        QiyuRole role = new QiyuRole();
        role.setServerId("s1");
        role.setRoleId("r1");
        role.setRoleName("勇者");
        hjy.uploadRole(game, role);
        // Polls the server until the role stored under the small account id has the uploaded name.
        StandIn.await(() -> "勇者".equals(YouApiServer.role(UserModel.getInstance().getSmallId()).get("role_name")));
    }

    @Test
    public void logoutAndExitFromThePlugin() throws Exception {
        login();
        // Logout starts from the plug-in's own API and asks for confirmation on a new screen; only
        // confirming reports logout.
        YouApiFactory.getYouApi().Logout(game);
        started(TransparencyActivity.class);
        view("confirm").performClick();
        StandIn.await(() -> events.contains("logout"));

        hjy.onBackPressed(game);
        started(TransparencyActivity.class);
        confirmExit();
        assertEquals("exit", events.get(events.size() - 1));
    }

    @Test
    public void lifecycleReportsOnlineAndOffline() throws Exception {
        login();
        int small = UserModel.getInstance().getSmallId();
        // Pause marks the small account offline on the server and resume marks it online again;
        // both are awaited because the reports are asynchronous.
        hjy.onPause(game);
        StandIn.await(() -> !YouApiServer.online(small));
        hjy.onResume(game);
        StandIn.await(() -> YouApiServer.online(small));
    }

    @Test
    public void withoutPluginInitFailsAndTheGameAsksExit() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // A loader whose parent is null only reaches bootstrap classes, so the plug-in classes
        // looked up through the context loader are not found and init reports initFailed.
        Thread.currentThread().setContextClassLoader(new ClassLoader(null) {
        });
        try {
            init();
        } finally {
            // Restored in finally, so a failing init does not leave later tests without the real
            // loader.
            Thread.currentThread().setContextClassLoader(loader);
        }
        assertEquals("[initFailed]", events.toString());
        // With init failed, back falls back to a plain confirm dialog.
        hjy.onBackPressed(game);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("您确定要退出游戏吗？", shadowOf(confirm).getMessage().toString());
        // with the plug-in back, init is tried again
        hjy.init(game, callback);
        StandIn.await(() -> events.contains("initSuccess"));
    }
}
