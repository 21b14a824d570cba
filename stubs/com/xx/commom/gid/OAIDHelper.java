/*
 * Stand-in for the device-id (OAID) service: a device without an OAID provider. Not its code.
 * It gives a random id kept in the app's preferences, so one install always gets the same id,
 * and answers on the main thread after the caller returns, as the service does.
 */
package com.xx.commom.gid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class OAIDHelper {

    private OAIDHelper() {
    }

    public static void getOAID(Context context, final IGetter getter) {
        SharedPreferences prefs = context.getSharedPreferences("xx_gid", Context.MODE_PRIVATE);
        String id = prefs.getString("oaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", id).apply();
        }
        final String oaid = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getter.onOAUIDGetSuccess(oaid);
            }
        });
    }
}
