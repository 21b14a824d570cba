/*
 * Exercises SdkImpl.showSplash against a fake third channel whose splash layout, drawable and
 * splash activity are set by the test's fields. Before each test, setUp resets splashFinished and
 * installs a fresh SelfChannel plus the fake channel. The listener counts completions in finished,
 * and channelFinish keeps the callback the SDK hands the channel so the test can fire it itself. A
 * drawable or layout leads to a SplashDialog, and neither leads to a started activity. When the
 * splash has already finished, or there is no third channel, the listener is called at once.
 */
package com.quatetra.sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.quatetra.common.internal.Channel;
import com.quatetra.sdk.SdkConfig;
import com.quatetra.sdk.self.SelfChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * SdkImpl is a singleton, so its state carries from one test into the next unless setUp
     * reassigns splashFinished and both channels.
     */
    final SdkImpl impl = SdkImpl.getInstance();
    Activity activity;
    /**
     * Counts listener calls; the assertions check that each showSplash ends in exactly one call.
     */
    int finished;
    String layout, drawable;
    /**
     * Set by getSplashActivity to the callback the SDK passes in; calling its onFinish is how the
     * test ends an activity-based splash.
     */
    Channel.OnSplashFinishListener channelFinish;
    final Channel.OnSplashFinishListener listener = () -> finished++;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reset so showSplash does not report completion straight away, as it does once a splash
        // has finished.
        impl.splashFinished = false;
        impl.selfChannel = new SelfChannel(new SdkConfig());
        impl.thirdChannel = new Channel() {
            @Override
            public String getSymbol() {
                return "third";
            }

            @Override
            public String getSplashLayout() {
                return layout;
            }

            @Override
            public String getSplashDrawable() {
                return drawable;
            }

            @Override
            public Class<? extends Activity> getSplashActivity(OnSplashFinishListener finish) {
                channelFinish = finish;
                // The channel offers an activity only when both layout and drawable are null;
                // otherwise it returns null and the SDK takes the dialog path.
                return drawable == null && layout == null ? Activity.class : null;
            }
        };
    }

    @Test
    public void splashDialogFadesOutThenInitGoesOn() {
        drawable = "qy2_ic_loading";
        impl.showSplash(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SplashDialog && dialog.isShowing());
        assertEquals(0, finished);
        // Four seconds of main-looper time let the dialog's display and fade-out delays run, so it
        // is dismissed and the listener is called once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(dialog.isShowing());
        assertEquals(1, finished);
        // The splash is now finished, so a second call reports completion immediately and raises
        // finished to 2.
        impl.showSplash(activity, listener);
        assertEquals(2, finished);
    }

    @Test
    public void splashBranches() {
        layout = "qy2_dialog_prompt";
        impl.showSplash(activity, listener);
        // A layout name takes the dialog path, and the dialog records the layout name it was
        // given.
        assertEquals("qy2_dialog_prompt", ((SplashDialog) ShadowDialog.getLatestDialog()).getLayoutName());

        impl.splashFinished = false;
        layout = null;
        impl.showSplash(activity, listener);
        // With layout and drawable both null the fake returns Activity.class, so showSplash starts
        // that activity instead of a dialog; finished stays 0 until the channel reports back.
        assertEquals(Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, finished);
        // Acts as the channel's splash activity ending; the SDK then sets splashFinished and calls
        // the listener.
        channelFinish.onFinish();
        assertTrue(impl.splashFinished);
        assertEquals(1, finished);

        impl.splashFinished = false;
        // With no third channel there is nothing to show, so the listener runs at once.
        impl.thirdChannel = null;
        impl.showSplash(activity, listener);
        assertEquals(2, finished);
    }
}
