/*
 * Checks that LoadingDialog keeps at most one dialog on screen: show dismisses the one sCurrent
 * holds before replacing it, and dismissCurrent hides the held dialog while sCurrent still refers
 * to it.
 */
package com.quatetra.sdk.login2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void oneLoadingDialogAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog.show(activity);
        LoadingDialog first = LoadingDialog.sCurrent;
        assertTrue(first.isShowing());
        // The second show replaces sCurrent, so the first dialog must have been dismissed.
        LoadingDialog.show(activity);
        assertFalse(first.isShowing());
        assertTrue(LoadingDialog.sCurrent.isShowing());
        LoadingDialog.dismissCurrent();
        assertFalse(LoadingDialog.sCurrent.isShowing());
    }
}
