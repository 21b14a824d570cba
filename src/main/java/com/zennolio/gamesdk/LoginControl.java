package com.zennolio.gamesdk;

import android.content.Context;

import com.zennolio.gamesdk.widget.XxLoadingDialog;

/**
 * Finishes an own-account login.
 */
public class LoginControl {
    private static LoginControl instance;

    public static LoginControl getInstance() {
        if (instance == null) {
            instance = new LoginControl();
        }
        return instance;
    }

    public void startFloatViewService(Context context, String uname, String psd, boolean remember) {
        startFloatViewService(context, uname, psd, null, remember);
    }

    public void startFloatViewService(Context context, String uname, String psd, String sessionId, boolean remember) {
        XxLoadingDialog.cancelDialogForLoading();
    }
}
