package com.zennolio.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.activity.WebViewActivity;
import cn.gallalia.sdk_core.bean.UserModel;
import cn.gallalia.sdk_core.config.Constant;

import com.example.game.GameActivity;
import com.example.game.PlayGame;
import com.quatetra.common.QiyuRole;
import com.quatetra.common.internal.Channel;
import com.quatetra.sdk.QiyuSdkTest;
import com.quatetra.sdk.init.SdkImpl;
import com.quatetra.sdk.self.data.QiyuPrefs;
import com.sdk.channel.Tsdk;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.XxSdkHelper;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.StandIn;
import standin.XxServer;
import standin.YouApiServer;

/** The XXSDK jobs as the example game starts them, down the channel chain to the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class XXSDKTest {
    ActivityController<GameActivity> controller;
    GameActivity game;

    @Before
    public void setUp() throws Exception {
        StandIn.up();
        // the singletons of a game process that earlier tests used
        Field tsdk = Tsdk.class.getDeclaredField("mInstance");
        tsdk.setAccessible(true);
        tsdk.set(null, null);
        QiyuSdkTest.resetImpl();
        Constant.IS_LOGIN = false;
        QiyuPrefs.setPolicyAccepted(RuntimeEnvironment.getApplication(), true);
        YouApiServer.addAccount("player01", "secret1", "13800000001");
        PlayGame.channelBuild();
        PlayGame.freshPayClick();
    }

    void startGame() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    void initGame() throws Exception {
        startGame();
        StandIn.await(() -> game.log.contains("onResult 1 init success"));
    }

    void loginGame() throws Exception {
        initGame();
        game.login();
        PlayGame.playLogin();
        StandIn.await(() -> game.user != null);
    }

    /** The manifest's XXApplication hands the context to XXSDKContext, which tracks the game activity. */
    @Test
    public void applicationHooks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XXApplication);
        assertSame(RuntimeEnvironment.getApplication(), XXSDKContext.getContext());
        startGame();
        assertSame(game, XXSDKContext.getCurrentActivity());
    }

    /** Init loads the channel plug-ins, which start Tsdk and QiyuSdk; the game hears onResult(1). */
    @Test
    public void init() throws Exception {
        initGame();
        assertEquals("[onResult 1 init success]", game.log.toString());
        assertSame(game, XXSDK.getInstance().getContext());
        assertTrue(SdkImpl.getInstance().initDone);
    }

    /** Login through Tsdk, QiyuSdk, the HJY channel and the YouApi screens, then ext-login, ends in the UserListener. */
    @Test
    public void login() throws Exception {
        loginGame();
        XxUser user = game.user;
        assertTrue(user.isSuc());
        assertEquals("xx" + user.getUserID(), user.getUsername());
        assertFalse(user.getToken().isEmpty());
        assertEquals(String.valueOf(SdkImpl.getInstance().user.getUserMiniId()), XXSDK.getInstance().sdkUserID);
        assertSame(user, XXSDK.getInstance().getUser());
    }

    @Test
    public void logout() throws Exception {
        loginGame();
        game.logout();
        assertTrue(game.log.contains("onResult 8 logout success"));
        assertNull(SdkImpl.getInstance().user);
        assertNull(XxBaseInfo.gSessionObj);
        assertFalse(XxSdkHelper.getInstance().hasSession(game));
        assertNull(XxSdkHelper.getInstance().getUid());
        assertNull(XxSdkHelper.getInstance().getUsername(game));
    }

    /** The channel's pay page (played by the test) reports success, failure or cancel: onResult 10, 11, 33. */
    @Test
    public void pay() throws Exception {
        loginGame();
        game.pay("G1", 4.35);
        WebViewActivity page = PlayGame.started(WebViewActivity.class);
        assertEquals(4.35, Double.parseDouble(YouApiServer.order(page.getPayOrderNum()).get("amount")), 0);
        YouApiServer.pay(page.getPayOrderNum());
        page.GetPayResult(1, "");
        page.GetPayResult(0, "");
        page.GetPayResult(2, "");
        StandIn.await(() -> game.log.contains("onResult 33 pay cancel"));
        int n = game.log.size();
        assertEquals("[onResult 10 pay success, onResult 11 pay fail, onResult 33 pay cancel]", game.log.subList(n - 3, n).toString());
    }

    /** Role data reaches the channel's server. */
    @Test
    public void submitRole() throws Exception {
        loginGame();
        game.submitRole(2);
        StandIn.await(() -> "勇者".equals(YouApiServer.role(UserModel.getInstance().getSmallId()).get("role_name")));
    }

    @Test
    public void exit() throws Exception {
        initGame();
        game.exit();
        assertTrue(game.log.contains("onResult 34 exit success"));
    }

    /** The game's pause and resume reach the channel, which reports the player offline and online. */
    @Test
    public void lifecycle() throws Exception {
        loginGame();
        int small = UserModel.getInstance().getSmallId();
        controller.pause();
        StandIn.await(() -> !YouApiServer.online(small));
        controller.resume();
        StandIn.await(() -> YouApiServer.online(small));
    }

    /** After login the helper answers from the session. */
    @Test
    public void sessionHelper() throws Exception {
        loginGame();
        XxSdkHelper helper = XxSdkHelper.getInstance();
        assertTrue(helper.hasSession(game));
        assertEquals(game.user.getToken(), helper.getToken(game));
        assertEquals(game.user.getUserID() + "", helper.getUid());
        assertEquals(game.user.getUsername(), helper.getUsername(game));
    }

    /** At app start the device-id provider feeds OAIDGetter, which keeps the id. */
    @Test
    public void deviceId() {
        shadowOf(Looper.getMainLooper()).idle();
        Context app = RuntimeEnvironment.getApplication();
        String oaid = app.getSharedPreferences("xx_gid", Context.MODE_PRIVATE).getString("oaid", null);
        assertNotNull(oaid);
        assertEquals(oaid, XxBaseInfo.gOAId);
    }

    /** The channel plug-in answers the support query; bind phone and real-name are not offered. */
    @Test
    public void supportQuery() throws Exception {
        initGame();
        assertTrue(XXSDK.getInstance().isSupport("login"));
        assertFalse(XXSDK.getInstance().isSupport("bindPhone"));
        XXSDK.getInstance().bindPhone();
        XXSDK.getInstance().verifyRealName();
        assertEquals(1, game.log.size());
    }

    /** Login waits for init and for a network: asked before init it runs once init succeeds; offline it does nothing. */
    @Test
    public void loginPreconditions() throws Exception {
        startGame();
        game.login();
        PlayGame.started(TransparencyActivity.class);
        assertTrue(Tsdk.getInstance().isInvokeLogin());

        setUp();
        initGame();
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        game.login();
        assertFalse(Tsdk.getInstance().isInvokeLogin());
    }

    /** Role data types 2-5 go to the channel as upload types 1-4; other types are not uploaded. */
    @Test
    public void roleDataTypes() throws Exception {
        initGame();
        List<Integer> types = new ArrayList<>();
        SdkImpl.getInstance().thirdChannel = new Channel() {
            @Override
            public String getSymbol() {
                return "third";
            }

            @Override
            public void uploadRole(Activity activity, QiyuRole role) {
                types.add(role.getUploadType());
            }
        };
        for (int type = 1; type <= 6; type++) {
            game.submitRole(type);
        }
        assertEquals("[1, 2, 3, 4]", types.toString());
    }

    /** initAppInfo: the game id, key and channel from meta-data; channel id 0 stands for the default channel 67. */
    @Test
    public void channelIdDefault() {
        startGame();
        assertEquals("1001", XxBaseInfo.gAppId);
        assertEquals("xxgamekey1001", XxBaseInfo.gAppKey);
        assertEquals("100", XxBaseInfo.gChannelId);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt("XINXIN_CHANNELID", 0);
        startGame();
        assertEquals("67", XxBaseInfo.gChannelId);
    }

    /** Ext-login answering a locked account without a token or user id: the user is still handed on, marked failed, with a toast. */
    @Test
    public void extLoginWithEmptyToken() throws Exception {
        XxServer.lock("10001");
        loginGame();
        assertFalse(game.user.isSuc());
        assertEquals("账号异常！请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
