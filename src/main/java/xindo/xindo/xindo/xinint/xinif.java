package xindo.xindo.xindo.xinint;

import android.app.DialogFragment;

/**
 * Red-packet pay dialog (args "payParams", "payPlatform"), shown by XxSdkHelper.showPayDialog.
 */
public class xinif extends DialogFragment {
}
