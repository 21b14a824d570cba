/*
 * Cannot be cancelled; it shows the user service agreement for choice 1 and the privacy policy for
 * any other choice. PolicyPresenter loads the text, then onPolicyLoaded renders it and queues
 * ContentHeightRunnable. When forcedReading is set, agreed starts false and the agree button is
 * dimmed. The scroll listener, the progress listener and the agree click listener get this dialog
 * and work through its public fields. Disagree opens PrivacyDialog and leaves this dialog open.
 */
package com.quatetra.sdk.agreement;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quatetra.common.util.OnFilteredClickListener;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.base.BaseDialog;
import com.quatetra.sdk.policy.PolicyPresenter;
import com.quatetra.sdk.policy.PolicyTextCallback;
import com.quatetra.sdk.render.TextRenderer;
import com.quatetra.sdk.self.widget.SeekBar;

/**
 * 协议弹窗：choice 1 用户服务协议，2 隐私政策。强制阅读时读到末尾才能同意
 */
public class PolicyDialog extends BaseDialog implements PolicyTextCallback {

    public interface ActionCallback {
        void onAction();
    }

    public final int choice;
    public final boolean forcedReading;
    /**
     * Starts as !forcedReading in onCreate; the helper listeners holding this dialog change it.
     */
    public boolean agreed;
    public ActionCallback agreeListener;
    public TextView contentView;
    public View agreeButton;
    public ScrollView scrollView;
    public SeekBar progressBar;

    public PolicyDialog(Context context, int choice, boolean forcedReading, ActionCallback agreeListener) {
        super(context);
        this.choice = choice;
        this.forcedReading = forcedReading;
        this.agreeListener = agreeListener;
    }

    @Override
    public String getLayoutName() {
        return "qy2_dialog_policy";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With cancel turned off, Back and outside touches cannot close the dialog; the user must
        // press a button.
        setCancelable(false);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        TextView title = findViewById(ResourceUtils.getId(context, "tv_policy_title"));
        scrollView = findViewById(ResourceUtils.getId(context, "sv_policy"));
        contentView = findViewById(ResourceUtils.getId(context, "tv_policy"));
        progressBar = findViewById(ResourceUtils.getId(context, "seek_bar"));
        agreeButton = findViewById(ResourceUtils.getId(context, "btn_agree"));
        // Only choice 1 gets the service title; every other value, not just 2, falls to the
        // privacy title.
        title.setText(ResourceUtils.getString(context, choice == 1 ? "qy2_policy_user_title" : "qy2_policy_privacy_title"));

        agreed = !forcedReading;
        if (forcedReading) {
            // Half alpha only looks disabled; clicks still reach AgreementClickListener, which has
            // to check agreed.
            agreeButton.setAlpha(0.5f);
        }
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this));
        progressBar.setProgressListener(new ScrollProgressListener(this));
        agreeButton.setOnClickListener(new AgreementClickListener(this, 1000));
        findViewById(ResourceUtils.getId(context, "btn_disagree")).setOnClickListener(new OnFilteredClickListener() {
            @Override
            public void onFilteredClick(View v) {
                new PrivacyDialog(v.getContext()).show();
            }
        });
        // Uses the same choice test as the title, so the loaded text always matches the heading.
        new PolicyPresenter(this).loadPolicy(context, choice == 1 ? "service" : "privacy");
    }

    @Override
    public void onPolicyLoaded(String text) {
        TextRenderer.of(contentView.getContext()).render(contentView, text);
        // post runs the Runnable later on the UI thread, after this pass, so the newly rendered
        // text can be measured.
        contentView.post(new ContentHeightRunnable(this));
    }
}
