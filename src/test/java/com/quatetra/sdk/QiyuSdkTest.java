package com.quatetra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.agreement.PermissionFragment;
import com.quatetra.sdk.init.Initializer;
import com.quatetra.sdk.init.SdkImpl;
import com.quatetra.sdk.self.data.QiyuPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.QiyuServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class QiyuSdkTest {

    final List<String> events = new ArrayList<>();
    final SdkImpl impl = SdkImpl.getInstance();
    Activity activity;

    final SdkCallback callback = new SdkCallback() {
        @Override
        public void onInitResult(boolean isSuccess) {
            events.add("init " + isSuccess);
        }

        @Override
        public void onLogin(Integer userId, String token) {
            events.add("login " + userId);
        }

        @Override
        public void onLogout() {
            events.add("logout");
        }

        @Override
        public void onPayResult(PayResult result) {
            events.add("pay " + result.getType() + " " + result.getMessage());
        }

        @Override
        public void onExit() {
            events.add("exit");
        }
    };

    @Before
    public void setUp() throws Exception {
        StandIn.up();
        impl.config = null;
        impl.thirdChannel = null;
        impl.initInfo = null;
        impl.user = null;
        impl.splashFinished = impl.sdkReady = impl.initDone = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtils.getId(dialog.getContext(), id)).performClick();
    }

    @Test
    public void initSelfChannelAfterPolicyAccepted() throws Exception {
        QiyuServer.loginMode = "1";
        QiyuPrefs.setPolicyAccepted(activity, true);
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Initializer.PERMISSIONS);
        QiyuSdk.instance().init(activity, callback);
        StandIn.await(() -> !events.isEmpty());
        assertEquals("[init true]", events.toString());
        assertEquals(impl.selfChannel, impl.getActiveChannel());
    }

    @Test
    public void selfInitAsksPolicyPromptAndPermissions() throws Exception {
        QiyuServer.loginMode = "1";
        QiyuSdk.instance().init(activity, callback);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog service = ShadowDialog.getLatestDialog();
        StandIn.await(() -> ((TextView) service.findViewById(ResourceUtils.getId(activity, "tv_policy"))).length() > 0);
        click(service, "btn_agree");
        Dialog privacy = ShadowDialog.getLatestDialog();
        click(privacy, "btn_agree");
        Dialog prompt = ShadowDialog.getLatestDialog();
        click(prompt, "btn_ok");
        assertEquals(true, QiyuPrefs.isPolicyAccepted(activity));
        for (String permission : Initializer.PERMISSIONS) {
            assertEquals("[]", events.toString());
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("qy2_init");
            PermissionFragment page = (PermissionFragment) dialog.getChildFragmentManager().getFragments().get(0);
            assertEquals(permission, page.permission);
            assertTrue(page.requested);
            page.onRequestPermissionsResult(1, new String[]{permission}, new int[]{0});
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[init true]", events.toString());
    }
}
