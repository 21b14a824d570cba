package com.example.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.activity.WebViewActivity;
import cn.gallalia.sdk_core.utils.TimeUtils;

import java.lang.reflect.Field;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;
import standin.YouApiServer;

/**
 * Starts the example game under Robolectric with the stand-in server and plays it as a player does;
 * the game prints every SDK callback ("[game] ..."). README: mvn -q test -Dtest=PlayGame
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

    /**
     * A channel build of the game: its manifest names a channel, so login goes to the channel plug-in
     * (the shipped manifest's 0 stands for the SDK's own channel 67, served by its own account screens).
     */
    public static void channelBuild() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt("XINXIN_CHANNELID", 100);
    }

    /** Lets the SDK's next pay through: its two-second double-click guard outlives a test in the JVM. */
    public static void freshPayClick() throws Exception {
        Field last = TimeUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    /** A view of the SDK's latest dialog. */
    public static View view(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
    }

    /** Builds the activity an SDK screen started last. */
    public static <T extends Activity> T started(Class<T> type) throws Exception {
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The player logs in on the channel's screens: account, small account, real-name certification. */
    public static void playLogin() throws Exception {
        started(TransparencyActivity.class);
        ((TextView) view("ed_account")).setText("player01");
        ((TextView) view("ed_pwd")).setText("secret1");
        view("login").performClick();
        StandIn.await(() -> view("small_list") != null && ((ListView) view("small_list")).getCount() > 0);
        shadowOf((ListView) view("small_list")).performItemClick(0);
        StandIn.await(() -> view("real_submit") != null);
        ((TextView) view("real_name")).setText("张三");
        ((TextView) view("real_idcard")).setText("110101199001011234");
        view("real_submit").performClick();
    }

    /** The player confirms the exit on the SDK's latest dialog; System.exit becomes an exception here. */
    public static void confirmExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            view("confirm").performClick();
            fail("no exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void play() throws Exception {
        StandIn.up();
        channelBuild();
        freshPayClick();
        YouApiServer.addAccount("player01", "secret1", "13800000001");
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // the player accepts the user agreement, then the privacy policy
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        view("btn_agree").performClick();
        view("btn_agree").performClick();
        StandIn.await(() -> game.log.contains("onResult 1 init success"));
        game.login();
        playLogin();
        StandIn.await(() -> game.user != null);
        game.submitRole(2);
        game.pay("G1", 6.0);
        // the player leaves the pay page unpaid
        started(WebViewActivity.class).GetPayResult(2, "");
        StandIn.await(() -> game.log.contains("onResult 33 pay cancel"));
        game.logout();
        game.exit();
    }
}
