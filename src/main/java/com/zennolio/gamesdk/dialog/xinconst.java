package com.zennolio.gamesdk.dialog;

import android.app.DialogFragment;

/**
 * Own pay dialog (args "payParams", "payPlatform"), shown by XxSdkHelper.showPayDialog.
 */
public class xinconst extends DialogFragment {
}
