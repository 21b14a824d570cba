/*
 * An example game screen that drives XXSDK the way a game would and records every callback it
 * gets, so the tests can wait on them. onCreate registers a result listener and a user listener
 * before it calls init. The game then uses login, pay, submitRole, logout and exit. Each
 * lifecycle, intent, result, permission and back event is passed on to the same XXSDK singleton
 * after the framework's own handling.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennolio.game.sdk.UserListener;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.verify.XxUser;

import java.util.ArrayList;
import java.util.List;

/** The example game: calls XXSDK as a game does and prints every callback it gets. */
public class GameActivity extends Activity {
    /**
     * Each callback line is added here in order, and tests poll it with contains, so the text
     * built in the listeners must match what they wait for exactly.
     */
    public final List<String> log = new ArrayList<>();
    /**
     * Stays null until the user listener reports a successful login; tests wait on it becoming
     * non-null.
     */
    public XxUser user;

    private void print(String line) {
        log.add(line);
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK results arrive as a code and message, printed as "onResult code msg", for example
        // "onResult 33 pay cancel".
        XXSDK.getInstance().setSDKListener((code, msg) -> print("onResult " + code + " " + msg));
        XXSDK.getInstance().addUserListener(new UserListener() {
            @Override
            public void onSuccess(XxUser u) {
                user = u;
                print("onSuccess " + u);
            }

            @Override
            public void onError(int code, String msg) {
                print("onError " + code + " " + msg);
            }
        });
        // Both listeners are registered before init, so a result that init reports can reach
        // print.
        XXSDK.getInstance().init(this);
    }

    public void login() {
        XXSDK.getInstance().login();
    }

    /**
     * Only the order id and price vary; server, role and product are fixed, and yuan goes
     * unchanged into setPrice.
     */
    public void pay(String orderId, double yuan) {
        XXPayParams p = new XXPayParams();
        p.setOrderID(orderId);
        p.setServerId("1");
        p.setServerName("一区");
        p.setRoleId("r1");
        p.setRoleName("勇者");
        p.setRoleLevel(10);
        p.setProductId("gem60");
        p.setProductName("60钻石");
        p.setProductDesc("60钻石");
        p.setPrice(yuan);
        XXSDK.getInstance().pay(p);
    }

    /** Role data: 2 create role, 3 enter game, 4 level up, 5 exit (others are not uploaded). */
    public void submitRole(int dataType) {
        // Uses the same server and role as pay; the level is passed here as the string "10", while
        // pay uses the int 10.
        XXUserExtraData d = new XXUserExtraData();
        d.setDataType(dataType);
        d.setServerID("1");
        d.setServerName("一区");
        d.setRoleID("r1");
        d.setRoleName("勇者");
        d.setRoleLevel("10");
        d.setVip(2);
        d.setPower(12345);
        XXSDK.getInstance().submitExtraData(d);
    }

    public void logout() {
        XXSDK.getInstance().logout();
    }

    public void exit() {
        XXSDK.getInstance().exit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        XXSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XXSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XXSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XXSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        XXSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XXSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XXSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /** Back goes to the SDK: the channel shows its exit dialog. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity does not finish on its own; whether
        // the game closes is left to the SDK.
        XXSDK.getInstance().onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XXSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
