/*
 * Drives PolicyFragment and PolicyDialog against the StandIn servers. The fragment is added to a
 * Host activity that counts onAgree calls, and setUp rebuilds the SDK config from that host before
 * each test. showPrivacy opens type 2 with forced reading on, so a click on agree is refused with
 * a toast until the text has loaded and the main looper has run long enough to set readComplete. A
 * failed agreement request and a dialog whose text fits are covered separately.
 */
package com.quatetra.sdk.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.quatetra.sdk.agreement.PolicyDialog;
import com.quatetra.sdk.init.SdkImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.QiyuServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PolicyFragmentTest {

    public static class Host extends Activity implements PolicyFragment.AgreeHandler {
        /**
         * Times the fragment reported agreement through AgreeHandler; must stay 0 while reading is
         * incomplete.
         */
        int agreed;

        @Override
        public void onAgree() {
            agreed++;
        }
    }

    Host host;

    @Before
    public void setUp() throws Exception {
        StandIn.up();
        host = Robolectric.buildActivity(Host.class).setup().get();
        // Cleared so initSdkConfig runs with no config left over from an earlier test.
        SdkImpl.getInstance().config = null;
        SdkImpl.getInstance().initSdkConfig(host);
    }

    private PolicyFragment showPrivacy() {
        PolicyFragment fragment = new PolicyFragment();
        Bundle args = new Bundle();
        args.putInt("type", 2);
        args.putBoolean("forced_reading", true);
        fragment.setArguments(args);
        // commitNow makes the fragment's views exist on return, so its buttons can be clicked
        // straight away.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void forcedReadingAgreementFromServer() throws Exception {
        PolicyFragment fragment = showPrivacy();

        // Clicked before the text arrives, so forced reading rejects it with a toast and agreed
        // stays 0.
        fragment.agreeButton.performClick();
        assertEquals("请认真并仔细阅读用户服务协议与隐私政策全部内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.agreed);

        StandIn.await(() -> fragment.policyText.length() > 0);
        assertTrue(fragment.policyText.getText().toString().contains("请您仔细阅读"));
        // Two seconds of looper time after the text loads lets the fragment set readComplete; only
        // after that does a click reach onAgree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(fragment.readComplete);
        fragment.agreeButton.performClick();
        assertEquals(1, host.agreed);

        // Disagreeing after agreeing still sets disagreed and opens a DisagreeDialog.
        fragment.disagreeButton.performClick();
        assertTrue(fragment.disagreed);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DisagreeDialog);
    }

    /** A failed agreement request shows the failure in place of the text and stops the spinner. */
    @Test
    public void agreementRequestFails() throws Exception {
        // Set before the fragment is created, so its very first request fails.
        QiyuServer.down = true;
        PolicyFragment fragment = showPrivacy();
        StandIn.await(() -> fragment.policyText.length() > 0);
        assertEquals("协议加载失败", fragment.policyText.getText().toString().trim());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
    }

    @Test
    public void forcedReadingDialogUnlocksTextThatFits() throws Exception {
        // Type 1 with forced reading on: agreed starts false and turns true only after the text
        // has loaded and one looper pass has run.
        PolicyDialog dialog = new PolicyDialog(host, 1, true, () -> { });
        dialog.show();
        assertFalse(dialog.agreed);
        StandIn.await(() -> dialog.contentView.length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.agreed);
    }
}
