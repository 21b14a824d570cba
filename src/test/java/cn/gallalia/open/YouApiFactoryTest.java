package cn.gallalia.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.config.Constant;
import cn.gallalia.sdk_core.utils.ToastUtils;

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
    private final List<Integer> codes = new ArrayList<>();
    private UserResult user;

    @Before
    public void setUp() throws Exception {
        StandIn.up();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        Constant.IS_LOGIN = false;
        ToastUtils.cancel();
    }

    private void init() throws Exception {
        api.init(game, code -> codes.add(code));
        StandIn.await(() -> !codes.isEmpty());
    }

    /** Builds the activity the game (or an SDK screen) started last. */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static View view(Dialog dialog, String id) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
    }

    static void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    static void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
    }

    private ListView smallList() throws Exception {
        StandIn.await(() -> view(dialog(), "small_list") != null && ((ListView) view(dialog(), "small_list")).getCount() > 0);
        return (ListView) view(dialog(), "small_list");
    }

    /** G1 -> G4 -> G7: init, log in with account and password, choose the first small account. */
    private void login() throws Exception {
        YouApiServer.addAccount("player01", "secret1", "13800000001");
        YouApiServer.setRealName("0", 0);
        init();
        api.startLogin(game, result -> user = result);
        started(game, TransparencyActivity.class);
        type(dialog(), "ed_account", "player01");
        type(dialog(), "ed_pwd", "secret1");
        click(dialog(), "login");
        ListView list = smallList();
        shadowOf(list).performItemClick(0);
        StandIn.await(() -> user != null);
    }

    @Test
    public void initReportsSuccessAndSetsFlags() throws Exception {
        init();
        assertEquals(List.of(1), codes);
        assertEquals("用户协议", Constant.AGREEMENT_TITLE);
        assertTrue(Constant.AGREEMENT_SELECT);
    }

    @Test
    public void manualLoginHandsSmallAccountToGame() throws Exception {
        login();
        assertEquals(1, user.getResultCode());
        assertTrue(Constant.IS_LOGIN);
        assertNotNull(user.getToken());
        StandIn.await(() -> YouApiServer.online(Integer.parseInt(user.getUserId())));
    }
}
