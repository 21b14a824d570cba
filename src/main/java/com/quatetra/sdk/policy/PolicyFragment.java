/*
 * Shows either the user service agreement or the privacy policy, chosen by the "type" argument,
 * and keeps the agree button locked until the text has been read. onViewCreated wires up the views
 * and asks PolicyPresenter for the text, and the presenter calls onPolicyLoaded to render it. With
 * "forced_reading" set, readComplete starts false, and it turns true when the user scrolls to
 * within 1% of the bottom or when the text fits without scrolling. AgreeClickListener checks
 * readComplete before calling agreeHandler.
 */
package com.quatetra.sdk.policy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quatetra.common.util.AnimUtils;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.base.BaseFragment;
import com.quatetra.sdk.render.TextRenderer;
import com.quatetra.sdk.self.widget.SeekBar;

public class PolicyFragment extends BaseFragment implements PolicyTextCallback {

    public interface AgreeHandler {
        void onAgree();
    }

    public SeekBar progressBar;
    public ScrollView scrollView;
    public TextView policyText;
    public Button disagreeButton;
    public Button agreeButton;
    public ImageView loadingView;

    public boolean readComplete;
    public boolean disagreed;
    public PolicyListeners presenter;
    public AgreeHandler agreeHandler;

    @Override
    public String getLayoutName() {
        return "qy2_fragment_policy";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host's agree callback, taken from BaseFragment's getCallback.
        agreeHandler = getCallback(AgreeHandler.class);

        int type = getArguments().getInt("type");
        boolean forcedReading = getArguments().getBoolean("forced_reading");

        // The spinner keeps turning until onPolicyLoaded hides it.
        loadingView = getView().findViewById(ResourceUtils.getId(getView().getContext(), "iv_loading"));
        AnimUtils.newRotateProgressAnim(loadingView, 8, 1000).start();

        progressBar = getView().findViewById(ResourceUtils.getId(getView().getContext(), "seek_bar"));
        TextView policyTitle = getView().findViewById(ResourceUtils.getId(getView().getContext(), "tv_policy_title"));
        scrollView = getView().findViewById(ResourceUtils.getId(getView().getContext(), "sv_policy"));
        policyText = getView().findViewById(ResourceUtils.getId(getView().getContext(), "tv_policy"));
        disagreeButton = getView().findViewById(ResourceUtils.getId(getView().getContext(), "btn_disagree"));
        agreeButton = getView().findViewById(ResourceUtils.getId(getView().getContext(), "btn_agree"));

        // loadPolicy may call onPolicyLoaded before it returns, when the text is read from assets,
        // so every view used there must be found first, as it is above. A type other than 1 or 2
        // loads nothing and leaves the spinner running.
        presenter = new PolicyPresenter(this);
        readComplete = !forcedReading;
        // type 2: privacy policy, type 1: user service agreement
        if (type == 2) {
            policyTitle.setText(getView().getContext().getString(ResourceUtils.getString(getView().getContext(), "qy2_policy_privacy_title")));
            ((PolicyPresenter) presenter).loadPolicy(policyTitle.getContext(), "privacy");
        } else if (type == 1) {
            policyTitle.setText(getView().getContext().getString(ResourceUtils.getString(getView().getContext(), "qy2_policy_user_title")));
            ((PolicyPresenter) presenter).loadPolicy(policyTitle.getContext(), "service");
        }
        if (forcedReading) {
            // Half opacity marks the button as locked until reading is complete.
            agreeButton.setAlpha(0.5f);
            readComplete = false;
        }

        // Registered on the root view's tree observer, so it runs on any scroll in the tree and
        // reads the scroll view's position each time.
        view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollView == null) return;
                float scrollY = scrollView.getScrollY();
                int height = scrollView.getChildAt(0).getHeight();
                float screenHeight = scrollView.getHeight();
                // The fraction of the scrollable distance covered. With content 3000 px tall, a
                // 1000 px viewport and scrollY 1990, progress is 1990/2000 = 0.995, which passes
                // the 0.99 test below.
                float progress = scrollY / (height - screenHeight);
                progressBar.setProgress(progress);
                // Nothing here sets readComplete back, so scrolling up again keeps the button
                // unlocked.
                if (!readComplete && progress > 0.99) {
                    agreeButton.setAlpha(1f);
                    readComplete = true;
                }
            }
        });
        agreeButton.setOnClickListener(new AgreeClickListener(this, 2000));
        disagreeButton.setOnClickListener(new DisagreeClickListener(this));
        progressBar.setProgressListener(new PolicySeekListener(this));
    }


    @Override
    public void onPolicyLoaded(String text) {
        // Called either from the asset read or from the network callbacks; a failure message is
        // rendered the same way as real text.
        loadingView.setVisibility(View.GONE);
        TextRenderer.of(policyText.getContext()).render(policyText, text);
        progressBar.setVisibility(View.VISIBLE);
        // Posted so that the heights are compared later, after the view has handled the new text,
        // not right away.
        policyText.post(new Runnable() {
            @Override
            public void run() {
                // Text fits without scrolling: nothing left to read
                if (scrollView != null && policyText.getHeight() < scrollView.getHeight()) {
                    agreeButton.setAlpha(1f);
                    readComplete = true;
                }
            }
        });
    }
}
