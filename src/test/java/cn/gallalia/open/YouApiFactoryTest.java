/*
 * Drives the public YouApiFactory API end to end under Robolectric, with YouApiServer holding the
 * accounts, SMS codes, orders, roles and update, notice and real-name settings that tests set and
 * then inspect. Each test uses a freshly built plain Activity as the game, and setUp resets static
 * login flags and the floating ball first. SDK screens arrive as started activities that the
 * started helper builds; their dialogs are then driven by resource-id names through view, type and
 * click. Results from network calls come later, so tests wait with StandIn.await before asserting.
 */
package cn.gallalia.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gallalia.sdk_core.activity.PopFunctionActivity;
import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.activity.WebViewActivity;
import cn.gallalia.sdk_core.bean.UserModel;
import cn.gallalia.sdk_core.config.Constant;
import cn.gallalia.sdk_core.entity.OrderInfo;
import cn.gallalia.sdk_core.entity.RoleInfo;
import cn.gallalia.sdk_core.utils.SharedPreferencesUtil;
import cn.gallalia.sdk_core.utils.ToastUtils;

import com.example.game.PlayGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;
import standin.YouApiServer;

@RunWith(RobolectricTestRunner.class)
public class YouApiFactoryTest {
    private final YouApiFactory api = YouApiFactory.getYouApi();
    private Activity game;
    /**
     * Init result codes in arrival order; tests compare the whole list.
     */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Set by the login callback; null until the SDK hands a small account to the game.
     */
    private UserResult user;

    @Before
    public void setUp() throws Exception {
        // Runs before any SDK call so the server side is ready for init.
        StandIn.up();
        // setup drives the bare Activity through create, start and resume so it can start SDK
        // screens.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // These static flags outlive a test, so each test begins logged out with the floating user
        // entry enabled.
        Constant.IS_LOGIN = false;
        Constant.SHOW_FLOAT_USER = true;
        api.stopFloating(game);
        ToastUtils.cancel();
        PlayGame.freshPayClick();
    }

    private void init() throws Exception {
        // Every init result is recorded; the first one arriving ends init.
        api.init(game, code -> codes.add(code));
        // Returns once any code arrives, success or not; callers assert the value.
        StandIn.await(() -> !codes.isEmpty());
    }

    /** Builds the activity the game (or an SDK screen) started last. */
    private <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
        // SDK screens can start after a network reply rather than during the call, hence the wait.
        StandIn.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a later started call waits for the next
        // launch.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the SDK opened a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Replaying the intent into a real activity runs its onCreate, which shows the dialog that
        // dialog() then finds.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Dialog dialog() {
        // The latest dialog shown anywhere, so helpers act on whichever screen opened last.
        return ShadowDialog.getLatestDialog();
    }

    static View view(Dialog dialog, String id) {
        // Ids are resolved by name at run time; conditions that check view(...) != null use this
        // to tell which screen the dialog shows.
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
    }

    static void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    /**
     * performClick runs the view's click listener right away, on the test thread.
     */
    static void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
    }

    private ListView smallList() throws Exception {
        // Waits for both the list and at least one row, because rows fill in only after the
        // accounts load.
        StandIn.await(() -> view(dialog(), "small_list") != null && ((ListView) view(dialog(), "small_list")).getCount() > 0);
        return (ListView) view(dialog(), "small_list");
    }

    static String toast() {
        // String.valueOf lets equals checks run even when the latest toast text is null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private void awaitView(String id) throws Exception {
        // isShowing is also required, so a dismissed dialog that still holds the view does not
        // count.
        StandIn.await(() -> dialog() != null && view(dialog(), id) != null && dialog().isShowing());
    }

    private int smallId() {
        // Small-account ids are numeric text, "42" giving 42 for server lookups; other text throws
        // NumberFormatException.
        return Integer.parseInt(user.getUserId());
    }

    /** Init, open login and log in with account and password; returns the small-account list. */
    private ListView loginToList() throws Exception {
        // Registers player01 with password secret1 so the typed login below succeeds.
        YouApiServer.addAccount("player01", "secret1", "13800000001");
        // "0" keeps the real-name screen away; certification tests switch it to "1" after the list
        // has loaded.
        YouApiServer.setRealName("0", 0);
        init();
        // startLogin returns before login finishes; the callback stores the result later.
        api.startLogin(game, result -> user = result);
        // Login happens in TransparencyActivity, whose dialog the next lines fill.
        started(game, TransparencyActivity.class);
        type(dialog(), "ed_account", "player01");
        type(dialog(), "ed_pwd", "secret1");
        click(dialog(), "login");
        return smallList();
    }

    /** Log in, then choose the first small account; done when the notice shows or the SDK screen closes. */
    private void login() throws Exception {
        // Choosing row 0 hands the first small account to the game callback.
        shadowOf(loginToList()).performItemClick(0);
        StandIn.await(() -> user != null);
        noticeDone();
    }

    private void noticeDone() throws Exception {
        // The login flow settles in one of these two states: the activity finishing, or the notice
        // dialog up.
        StandIn.await(() -> TransparencyActivity.instance.isFinishing() || view(dialog(), "notice_text") != null);
    }

    @Test
    public void initReportsSuccessAndSetsFlags() throws Exception {
        init();
        // Code 1 marks a successful init.
        assertEquals(List.of(1), codes);
        assertEquals("用户协议", Constant.AGREEMENT_TITLE);
        assertTrue(Constant.AGREEMENT_SELECT);
        // Null shows init opened no screen, as no update is configured.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void updateBranches() throws Exception {
        // Version 2 offered without forcing: the optional block and the version label show.
        YouApiServer.setUpdate(2, 0, 0);
        api.init(game, codes::add);
        started(game, TransparencyActivity.class);
        assertEquals(View.VISIBLE, view(dialog(), "unforce").getVisibility());
        assertEquals("最新版本(2)", ((TextView) view(dialog(), "updata_version")).getText().toString());
        // Declining an optional update still completes init with code 1.
        click(dialog(), "concel");
        assertEquals(List.of(1), codes);

        api.init(game, codes::add);
        TransparencyActivity later = started(game, TransparencyActivity.class);
        // Taking the update also reports 1, then closes dialog and activity and opens the download
        // page.
        click(dialog(), "updata");
        assertEquals(List.of(1, 1), codes);
        assertFalse(dialog().isShowing());
        assertTrue(later.isFinishing());
        // The download address carries the offered version number.
        assertEquals("https://sdk-api.gallalia.cn/sdk/download?version=2", shadowOf(later).getNextStartedActivity().getDataString());

        // Second value 1 forces the update: the optional block hides.
        YouApiServer.setUpdate(3, 1, 0);
        api.init(game, codes::add);
        TransparencyActivity update = started(game, TransparencyActivity.class);
        assertEquals(View.GONE, view(dialog(), "unforce").getVisibility());
        click(dialog(), "force_updata");
        assertEquals("https://sdk-api.gallalia.cn/sdk/download?version=3", shadowOf(update).getNextStartedActivity().getDataString());
        // Still two codes: the forced path adds none.
        assertEquals(2, codes.size());

        // A nonzero third value turns the dialog into the server-not-open notice with its
        // kaifu_btn.
        YouApiServer.setUpdate(3, 0, 1700000000);
        api.init(game, codes::add);
        started(game, TransparencyActivity.class);
        assertEquals("服务器暂未开放", ((TextView) view(dialog(), "title")).getText().toString());
        assertEquals(View.VISIBLE, view(dialog(), "kaifu_btn").getVisibility());
    }

    @Test
    public void manualLoginHandsSmallAccountToGame() throws Exception {
        login();
        // Result code 1 marks a successful login.
        assertEquals(1, user.getResultCode());
        assertTrue(Constant.IS_LOGIN);
        // The game gets the small account's token, not the main account token.
        assertEquals(UserModel.getInstance().getSmallToken(), user.getToken());
        // The typed account name is saved for the next login.
        assertEquals("player01", SharedPreferencesUtil.getString(game, Constant.USER_NAME));
        // Choosing an account also reports it online, which arrives later.
        StandIn.await(() -> YouApiServer.online(smallId()));
    }

    @Test
    public void loginInputRules() throws Exception {
        YouApiServer.addAccount("player01", "secret1", "13800000001");
        init();
        api.startLogin(game, result -> user = result);
        started(game, TransparencyActivity.class);
        type(dialog(), "ed_account", "player01");
        ((android.widget.CheckBox) view(dialog(), "agreement_check")).setChecked(false);
        click(dialog(), "login");
        assertEquals("请先阅读并同意用户协议", toast());
        // Clicking toggles the box back on.
        click(dialog(), "agreement_check");
        // 5 and 17 characters fall just outside the 6 to 16 range, so each is refused without a
        // server call.
        for (String pwd : new String[]{"12345", "12345678901234567"}) {
            type(dialog(), "ed_pwd", pwd);
            click(dialog(), "login");
            assertEquals("请输入6-16位字符的密码", toast());
        }
        // A password of valid length reaches the server, so its error toast is awaited.
        type(dialog(), "ed_pwd", "wrong12");
        click(dialog(), "login");
        StandIn.await(() -> "账号或密码错误".equals(toast()));
    }

    @Test
    public void autoLoginWithSavedToken() throws Exception {
        login();
        // The third argument true asks for auto login; the saved token skips the form and shows
        // the one small account.
        api.startLogin(game, null, true);
        started(game, TransparencyActivity.class);
        assertEquals(1, smallList().getCount());

        // A token the server does not know fails auto login, falling back to the account form.
        SharedPreferencesUtil.putString(game, Constant.TOKEN, "expired");
        api.startLogin(game, null, true);
        started(game, TransparencyActivity.class);
        awaitView("ed_account");
    }

    @Test
    public void phoneLoginOfNewAccountSetsPassword() throws Exception {
        YouApiServer.setRealName("0", 0);
        init();
        api.startLogin(game, result -> user = result);
        started(game, TransparencyActivity.class);
        // switch_login moves the dialog to phone and SMS code login.
        click(dialog(), "switch_login");
        type(dialog(), "ed_phone", "13900000002");
        click(dialog(), "get_code");
        // Waits until the server has issued a code for that phone, then types it.
        StandIn.await(() -> YouApiServer.code("13900000002") != null);
        type(dialog(), "ed_code", YouApiServer.code("13900000002"));
        click(dialog(), "login");
        // A phone with no account lands on the set-password screen.
        awaitView("new_pwd");
        // Five characters break the 6 to 16 rule.
        type(dialog(), "new_pwd", "abc12");
        click(dialog(), "confirm");
        assertEquals("请输入6-16位字符的密码", toast());
        type(dialog(), "new_pwd", "abc123");
        // Same length but different text fails the match check.
        type(dialog(), "new_pwd_confirm", "abc124");
        click(dialog(), "confirm");
        assertEquals("两次密码不一致", toast());
        type(dialog(), "new_pwd_confirm", "abc123");
        click(dialog(), "confirm");
        smallList();
        // Setting the password saves the main account token, which auto login reads next time.
        assertEquals(UserModel.getInstance().getToken(), SharedPreferencesUtil.getString(game, Constant.TOKEN));
    }

    @Test
    public void forgotPasswordResetsAndReturnsToLogin() throws Exception {
        YouApiServer.addAccount("player02", "oldpass", "13900000003");
        init();
        api.startLogin(game, null);
        started(game, TransparencyActivity.class);
        // forget_pwd opens the reset form: phone, code and new password.
        click(dialog(), "forget_pwd");
        type(dialog(), "ed_phone", "13900000003");
        click(dialog(), "get_code");
        StandIn.await(() -> YouApiServer.code("13900000003") != null);
        type(dialog(), "ed_code", YouApiServer.code("13900000003"));
        type(dialog(), "ed_pwd", "newpass1");
        // Confirming resets the password on the server and returns to the account form, where the
        // new password logs in.
        click(dialog(), "confirm");
        awaitView("ed_account");
        type(dialog(), "ed_account", "player02");
        type(dialog(), "ed_pwd", "newpass1");
        click(dialog(), "login");
        smallList();
    }

    @Test
    public void smallAccountsAddWithNameLimitsAndChoose() throws Exception {
        loginToList();
        // add opens the new small-account form; the empty name is refused first.
        click(dialog(), "add");
        click(dialog(), "confirm");
        assertEquals("请输入小号昵称", toast());
        // Thirteen characters are refused and twelve accepted, so the name limit here is twelve.
        type(dialog(), "ed_small_username", "一二三四五六七八九十一二三");
        click(dialog(), "confirm");
        assertEquals("小号昵称超出最大字符限制", toast());
        type(dialog(), "ed_small_username", "一二三四五六七八九十一二");
        click(dialog(), "confirm");
        // The list grows from one row to two after the add.
        StandIn.await(() -> view(dialog(), "small_list") != null && ((ListView) view(dialog(), "small_list")).getCount() == 2);
        // Choosing row 1 makes that account the current small id handed to the game.
        shadowOf((ListView) view(dialog(), "small_list")).performItemClick(1);
        StandIn.await(() -> user != null);
        assertEquals(String.valueOf(UserModel.getInstance().getSmallId()), user.getUserId());
        assertTrue(Constant.IS_LOGIN);
    }

    @Test
    public void certificationSubmitsIdCard() throws Exception {
        List<Integer> results = new ArrayList<>();
        // Registered before login so every certification result is collected.
        api.initCertificationCallback(results::add);
        ListView list = loginToList();
        // Switched after the list loads, so real-name applies when the small account is chosen.
        YouApiServer.setRealName("1", 0);
        shadowOf(list).performItemClick(0);
        awaitView("real_submit");
        type(dialog(), "real_name", "张三");
        // Ten digits fail the format check; the toast is read at once, without waiting.
        type(dialog(), "real_idcard", "1234567890");
        click(dialog(), "real_submit");
        assertEquals("身份证号码格式不正确", toast());
        // Eighteen digits pass the format check, but the server rejects this one, reported as
        // FAIL.
        type(dialog(), "real_idcard", "123456789012345678");
        click(dialog(), "real_submit");
        StandIn.await(() -> results.contains(Constant.FAIL));
        // A number the server accepts reports SUCCESS, and login then completes.
        type(dialog(), "real_idcard", "110101199001011234");
        click(dialog(), "real_submit");
        StandIn.await(() -> user != null);
        assertEquals(List.of(Constant.FAIL, Constant.SUCCESS), results);
        // The age status from certification is saved in preferences.
        assertEquals("1", SharedPreferencesUtil.getString(game, Constant.AGE_STATUS));
    }

    @Test
    public void certificationCancelAndForced() throws Exception {
        List<Integer> results = new ArrayList<>();
        api.initCertificationCallback(results::add);
        ListView list = loginToList();
        YouApiServer.setRealName("1", 0);
        shadowOf(list).performItemClick(0);
        awaitView("real_close");
        // Closing reports CANCEL, yet login still succeeds.
        click(dialog(), "real_close");
        assertEquals(List.of(Constant.CANCEL), results);
        assertEquals(1, user.getResultCode());
        noticeDone();

        // Second value 1 makes certification mandatory, hiding the close button.
        YouApiServer.setRealName("1", 1);
        // Auto login reuses the token saved by the first login.
        api.startLogin(game, null, true);
        started(game, TransparencyActivity.class);
        shadowOf(smallList()).performItemClick(0);
        awaitView("real_close");
        assertEquals(View.GONE, view(dialog(), "real_close").getVisibility());
    }

    @Test
    public void noticeShownAfterLoginThenClosed() throws Exception {
        YouApiServer.setNotice("今晚维护");
        login();
        awaitView("notice_text");
        assertEquals("今晚维护", ((TextView) view(dialog(), "notice_text")).getText().toString());
        // Closing the notice finishes the SDK activity.
        click(dialog(), "close");
        assertTrue(TransparencyActivity.instance.isFinishing());
    }

    /**
     * Pay order with fixed game fields; only userId and amount vary per test.
     */
    private OrderInfo order(String userId, String amount) {
        OrderInfo order = new OrderInfo();
        order.setUserId(userId);
        order.setExtend("G-1");
        order.setAmount(amount);
        order.setGame_player_id("r1");
        order.setServer_id("s1");
        order.setProps_name("钻石");
        return order;
    }

    @Test
    public void payThroughWebPage() throws Exception {
        List<Integer> pays = new ArrayList<>();
        api.initPayCallback((code, msg) -> pays.add(code));
        login();
        // Pay opens a WebViewActivity, and the server holds the order unpaid with the game's
        // extend value.
        api.Pay(game, order(user.getUserId(), "6.0"));
        WebViewActivity page = started(game, WebViewActivity.class);
        String number = page.getPayOrderNum();
        assertEquals("unpaid", YouApiServer.order(number).get("status"));
        assertEquals("G-1", YouApiServer.order(number).get("extend"));
        YouApiServer.pay(number);
        // Code 1 through GetPayResult reaches the pay callback and closes the page.
        page.GetPayResult(1, "支付成功");
        assertEquals(List.of(1), pays);
        assertTrue(page.isFinishing());
    }

    @Test
    public void orderAndRoleChecks() throws Exception {
        List<Integer> uploads = new ArrayList<>();
        login();
        // A null user id, an empty amount and an empty role open no screen and show no asserted
        // toast.
        api.Pay(game, order(null, "6"));
        api.Pay(game, order(user.getUserId(), ""));
        api.Upload(game, new RoleInfo(), uploads::add);
        assertNull(shadowOf(game).getNextStartedActivity());
        // A user id other than the logged-in one is refused with a restart hint.
        api.Pay(game, order("999", "6"));
        assertEquals("参数有误，请重启游戏", toast());
        // Cleared so the role check's toast is read on its own.
        ToastUtils.cancel();
        RoleInfo role = role("999");
        api.Upload(game, role, uploads::add);
        assertEquals("参数有误，请重启游戏", toast());
        // The refused uploads never call their callback.
        assertTrue(uploads.isEmpty());
    }

    private RoleInfo role(String userId) {
        RoleInfo role = new RoleInfo();
        role.setUserId(userId);
        role.setServerId("s1");
        role.setRoleId("r1");
        role.setRoleName("勇者");
        return role;
    }

    @Test
    public void roleUpload() throws Exception {
        List<Integer> uploads = new ArrayList<>();
        login();
        // Upload reports 1 and the server stores the role under the small account id.
        api.Upload(game, role(user.getUserId()), uploads::add);
        StandIn.await(() -> !uploads.isEmpty());
        assertEquals(List.of(1), uploads);
        assertEquals("勇者", YouApiServer.role(smallId()).get("role_name"));
    }

    @Test
    public void logoutFromGame() throws Exception {
        List<Integer> logouts = new ArrayList<>();
        api.initLogoutCallback(logouts::add);
        login();
        // Logout asks for confirmation; confirming reports SUCCESS and clears IS_LOGIN.
        api.Logout(game);
        started(game, TransparencyActivity.class);
        click(dialog(), "confirm");
        assertEquals(List.of(Constant.SUCCESS), logouts);
        assertFalse(Constant.IS_LOGIN);
    }

    @Test
    public void exitGameConfirmed() throws Exception {
        List<Integer> exits = new ArrayList<>();
        // A null activity is answered at once with -1.
        api.ExitGame(null, result -> exits.add(result.mResultCode));
        api.ExitGame(game, result -> exits.add(result.mResultCode));
        started(game, TransparencyActivity.class);
        // With an activity, confirming exit ends with -2.
        PlayGame.confirmExit();
        assertEquals(List.of(-1, -2), exits);
    }

    @Test
    public void floatingBallOpensMenu() throws Exception {
        login();
        api.startFloating(game);
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The ball is taken as the decor view's last child, where startFloating places it.
        View ball = decor.getChildAt(decor.getChildCount() - 1);
        ball.performClick();
        PopFunctionActivity menu = started(game, PopFunctionActivity.class);
        GridView grid = menu.findViewById(menu.getResources().getIdentifier("recycler_view", "id", menu.getPackageName()));
        // The menu grid shows two entries once loaded; entry 1 opens the switch-account dialog.
        StandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        shadowOf(grid).performItemClick(1);
        started(menu, TransparencyActivity.class);
        assertEquals("切换账号", ((TextView) view(dialog(), "title")).getText().toString());
        api.stopFloating(game);
        // stopFloating detaches the ball from its parent.
        assertNull(ball.getParent());
    }

    @Test
    public void onlineAndOfflineReports() throws Exception {
        login();
        StandIn.await(() -> YouApiServer.online(smallId()));
        // onPause reports offline and onResume online again, each arriving later.
        api.onPause(game);
        StandIn.await(() -> !YouApiServer.online(smallId()));
        api.onResume(game);
        StandIn.await(() -> YouApiServer.online(smallId()));
    }

    @Test
    public void webBridge() throws Exception {
        login();
        String url = "https://sdk-api.gallalia.cn/sdk/user_center";
        // Built directly with a url extra rather than through Pay.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent(game, WebViewActivity.class).putExtra("url", url)).setup().get();
        // The page reads small_id, the game id and a token cookie for the bridge.
        assertEquals(user.getUserId(), page.getData("small_id"));
        assertEquals("1001", page.getGameId());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=" + UserModel.getInstance().getToken()));
        // Derail 1 with "false" turns auto login off; Derail 2 with "false" hides the floating
        // user entry.
        page.Derail(1, "false");
        assertFalse(page.getAutoLoginFlag());
        page.Derail(2, "false");
        assertFalse(Constant.SHOW_FLOAT_USER);

        WebView web = page.findViewById(page.getResources().getIdentifier("webView", "id", page.getPackageName()));
        // a link to another site leaves the bridge behind; a page of the same host has it again
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/");
        assertNull(shadowOf(web).getJavascriptInterface("and_gallalia"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://sdk-api.gallalia.cn/sdk/agreement");
        assertEquals(page, shadowOf(web).getJavascriptInterface("and_gallalia"));
        // Collects the uri the chooser hands back through the callback.
        List<Uri> picked = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked.add(uris[0]), new WebChromeClient.FileChooserParams() {
            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return new String[]{""};
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }

            public Intent createIntent() {
                return null;
            }
        });
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("*/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // RESULT_OK with a data uri delivers that uri to the onShowFileChooser callback.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pick/1")));
        assertEquals(List.of(Uri.parse("content://pick/1")), picked);
    }
}
