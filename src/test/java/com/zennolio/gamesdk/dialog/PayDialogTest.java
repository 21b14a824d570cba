/*
 * Exercises PayDialog, opened by XxSdkHelper.showPayDialog for an order priced 6, through its one
 * pay button. A first click places the order, and the button's text then turns to "我已完成支付". A
 * second click checks payment: the game log gets onResult 10 when XxAccountServer.markPaid ran in
 * between, and 11 otherwise. The close button on a fresh order records 33.
 */
package com.zennolio.gamesdk.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.widget.Button;

import com.example.game.GameActivity;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.gamesdk.XxSdkHelper;
import com.zennolio.gamesdk.utils.XxUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.XxAccountServer;

/** The own pay dialog; the order stays unpaid unless the test pays it. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        StandIn.up();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Each call opens a new dialog for the given order id and returns the fragment tagged
     * "xxPayDialog", after idling the looper so a posted transaction has completed.
     */
    private Fragment showPayDialog(String orderId) {
        XXPayParams params = new XXPayParams();
        params.setOrderID(orderId);
        params.setProductName("60钻石");
        params.setPrice(6);
        XxSdkHelper.getInstance().showPayDialog(game, "支付宝", params);
        shadowOf(Looper.getMainLooper()).idle();
        return game.getFragmentManager().findFragmentByTag("xxPayDialog");
    }

    private Button button(Fragment dialog, String id) {
        return dialog.getView().findViewById(XxUtils.addRInfo("id", id));
    }

    /**
     * Clicks pay and waits for the button text "我已完成支付", which these tests treat as the order
     * being placed.
     */
    private void order(Fragment dialog) throws Exception {
        button(dialog, "xinxin_pay_btn").performClick();
        StandIn.await(() -> "我已完成支付".contentEquals(button(dialog, "xinxin_pay_btn").getText()));
    }

    @Test
    public void pay() throws Exception {
        Fragment dialog = showPayDialog("o1");
        assertTrue(dialog instanceof PayDialog);
        order(dialog);
        // Marking the order paid between the two clicks is what turns the second click's result
        // into 10.
        XxAccountServer.markPaid("o1");
        button(dialog, "xinxin_pay_btn").performClick();
        StandIn.await(() -> game.log.contains("onResult 10 支付成功"));
    }

    /** Unpaid after ordering: 11; closed: 33. */
    @Test
    public void unpaidOrCancelled() throws Exception {
        Fragment dialog = showPayDialog("o2");
        order(dialog);
        // Without markPaid, the same second click ends in 11.
        button(dialog, "xinxin_pay_btn").performClick();
        StandIn.await(() -> game.log.contains("onResult 11 支付未完成"));
        // A new dialog for o3 is closed without ordering; its 33 is checked at once, without
        // waiting.
        button(showPayDialog("o3"), "xinxin_pay_close").performClick();
        assertTrue(game.log.contains("onResult 33 支付取消"));
    }
}
