/*
 * Checks that PermissionFragment, given a permission in its arguments, shows the matching tip
 * text, asks for the permission on start and reports to a host that implements PermissionCallback.
 */
package com.quatetra.sdk.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quatetra.common.util.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionFragmentTest {

    /**
     * Hosts the fragment; the fragment reports to it through the callback, and granted counts the
     * reports.
     */
    public static class Host extends Activity implements PermissionFragment.PermissionCallback {
        int granted;

        @Override
        public void onPermissionGranted() {
            granted++;
        }
    }

    @Test
    public void explainsRequestsAndReports() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putString("permission", "android.permission.WRITE_EXTERNAL_STORAGE");
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its view and request exist before the
        // checks.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView detail = host.findViewById(ResourceUtils.getId(host, "tv_detail"));
        // The storage permission gets the qy2_storage_permission_tips1 string.
        assertEquals(host.getString(ResourceUtils.getString(host, "qy2_storage_permission_tips1")), detail.getText().toString());
        assertTrue(fragment.requested);
        // The test expects the host to be told exactly once after this single result, whose value
        // here is -1.
        fragment.onRequestPermissionsResult(1, new String[]{fragment.permission}, new int[]{-1});
        assertEquals(1, host.granted);
    }
}
