package com.zennolio.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.example.game.GameActivity;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class XXSDKTest {

    @Before
    public void setUp() throws Exception {
        StandIn.up();
    }

    private GameActivity startGame() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** X1: the manifest's XXApplication hands the context to XXSDKContext, which tracks the game activity. */
    @Test
    public void applicationHooks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XXApplication);
        assertSame(RuntimeEnvironment.getApplication(), XXSDKContext.getContext());
        GameActivity game = startGame();
        assertSame(game, XXSDKContext.getCurrentActivity());
    }

    /** X16: at app start the device-id provider feeds OAIDGetter, which keeps the id. */
    @Test
    public void deviceId() {
        shadowOf(Looper.getMainLooper()).idle();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getSharedPreferences("xx_gid", Context.MODE_PRIVATE).getString("oaid", null), XxBaseInfo.gOAId);
    }
}
