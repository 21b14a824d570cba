/*
 * Drives XxAPI's event pop-up and permission request in a GameActivity built by Robolectric, after
 * StandIn.up has started and reset the server for each test. The event test sends role data before
 * and after an account login, then follows the dialog's image to the page it opens. The permission
 * tests call requestPermissions and run the main looper so the permission fragment can be found.
 * They then hand that fragment a grant or refusal directly. Every callback outcome is appended to
 * the results list, so the assertions compare its string form in call order.
 */
package com.zennolio.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.game.GameActivity;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.utils.permissions.callback.PermissionCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;
import standin.XxAccountServer;

/** The event pop-up after role data, and the permission request. */
@RunWith(RobolectricTestRunner.class)
public class XxAPITest {
    /**
     * Used to grant permissions ahead of a request and to read the intent that the event image
     * started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new list per test, because JUnit builds a new test instance for each method; entries
     * appear in callback order.
     */
    private final List<String> results = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void hasPermission() {
            results.add("granted");
        }

        @Override
        public void onPermissionsDenied(int requestCode, String[] permissions) {
            // Arrays.toString brackets the names, so a refused RECORD_AUDIO request at code 1
            // reads "denied 1 [android.permission.RECORD_AUDIO]".
            results.add("denied " + requestCode + " " + Arrays.toString(permissions));
        }
    };
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built so that the server is up and reset before the
        // game's first request.
        StandIn.up();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Returns the fragment tagged "xinxin_permission", or null when none was added; idling the
     * looper first lets a posted fragment transaction complete before the lookup.
     */
    private Fragment requestPermission(String permission) {
        XxAPI.getInstance().requestPermissions(game, new String[]{permission}, callback);
        shadowOf(Looper.getMainLooper()).idle();
        return game.getFragmentManager().findFragmentByTag("xinxin_permission");
    }

    /** A player in the game (role data type 3) sees the running event; its image opens the event page. */
    @Test
    public void eventPopUp() throws Exception {
        XxAccountServer.addAccount("player01", "secret01", null);
        XxAccountServer.event("https://api.xxsdk.example/sdk/event.png", "https://api.xxsdk.example/sdk/event");
        // role data before login: the pop-up, due a second after the answer, finds no player and shows nothing
        game.submitRole(3);
        // Waits until the main looper holds a task due later than now, which is the delayed
        // pop-up, so the following one-second idle is sure to run it.
        StandIn.await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No player is logged in yet, so no event dialog may exist even after the delay has
        // passed.
        assertNull(game.getFragmentManager().findFragmentByTag("eventDialog"));
        game.login();
        // The login dialog is taken as the latest dialog shown by game.login.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(XxUtils.addRInfo("id", "xinxin_account_login_account"))).setText("player01");
        ((EditText) login.findViewById(XxUtils.addRInfo("id", "xinxin_account_login_password"))).setText("secret01");
        ((CheckBox) login.findViewById(XxUtils.addRInfo("id", "xinxin_cb_register_agreement"))).setChecked(true);
        login.findViewById(XxUtils.addRInfo("id", "xinxin_btn_login_account")).performClick();
        // Role data is sent again only after the game holds a user, so this time the pop-up finds
        // a player.
        StandIn.await(() -> game.user != null);
        game.submitRole(3);
        // the dialog shows with the event's image
        StandIn.await(() -> {
            // Each poll moves the clock 200 ms, so the one-second delay passes within a few polls;
            // the condition also needs a drawable on the image, not just the fragment.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            DialogFragment event = (DialogFragment) game.getFragmentManager().findFragmentByTag("eventDialog");
            return event != null && ((ImageView) event.getView().findViewById(XxUtils.addRInfo("id", "xinxin_event_image"))).getDrawable() != null;
        });
        DialogFragment event = (DialogFragment) game.getFragmentManager().findFragmentByTag("eventDialog");
        event.getView().findViewById(XxUtils.addRInfo("id", "xinxin_event_image")).performClick();
        // The opened page is the event link plus a query with the logged-in user's name and id and
        // the role fields; getNextStartedActivity returns the intent the image click started.
        assertEquals("https://api.xxsdk.example/sdk/event?user_name=" + game.user.getUsername() + "&user_id=" + game.user.getUserID()
                + "&role_id=r1&role_name=%E5%8B%87%E8%80%85&server_id=1", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** A missing permission is requested; the player grants it. */
    @Test
    public void permissionRequest() {
        // The result is fed straight into the fragment with request code 1 and a grant, which the
        // callback records as "granted".
        requestPermission(Manifest.permission.CAMERA)
                .onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[granted]", results.toString());
    }

    /** A permission held already is granted without asking; a refused one is reported with request code 1. */
    @Test
    public void permissionHeldOrDenied() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // CAMERA is granted already, so no fragment is added and the callback's "granted" is
        // recorded at once.
        assertNull(requestPermission(Manifest.permission.CAMERA));
        // RECORD_AUDIO is not granted, so a fragment appears, and the refusal is reported with the
        // code and names passed here.
        requestPermission(Manifest.permission.RECORD_AUDIO)
                .onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[granted, denied 1 [android.permission.RECORD_AUDIO]]", results.toString());
    }
}
