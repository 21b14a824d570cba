/*
 * Gates the agree action of a policy dialog: clicks first pass the delay filter of
 * OnFilteredClickListener, then a short toast is shown while the dialog's agreed flag is false,
 * and the dialog's agree listener runs only once that flag has been set.
 */
package com.quatetra.sdk.agreement;

import android.view.View;
import android.widget.Toast;

import com.quatetra.common.util.OnFilteredClickListener;

public class AgreementClickListener extends OnFilteredClickListener {
    public final PolicyDialog dialog;

    public AgreementClickListener(PolicyDialog d, long delay) {
        super(delay);
        this.dialog = d;
    }

    @Override
    public void onFilteredClick(View v) {
        // The agreed flag is set by ScrollChangedListener and ContentHeightRunnable, so agreeing
        // needs the text to have been scrolled to its end or to fit without scrolling.
        if (!dialog.agreed) {
            Toast.makeText(v.getContext(),
                    "请认真并仔细阅读用户服务协议与隐私政策全部内容",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.agreeListener.onAction();
    }
}
