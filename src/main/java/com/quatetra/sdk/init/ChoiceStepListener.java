/*
 * Callback that steps through a sequence of prompts: when the prompt's action fires, it asks the
 * policy checker to show the entry after the one it was built for.
 */
package com.quatetra.sdk.init;

import com.quatetra.sdk.prompt.Prompt;

/**
 * 逐项显示时，进入下一项
 */
public class ChoiceStepListener implements Prompt.ActionCallback {

    public final Initializer.PolicyChecker outer;
    public final String[] steps;
    public final int index;

    public ChoiceStepListener(Initializer.PolicyChecker outer, String[] steps, int index) {
        this.outer = outer;
        this.steps = steps;
        this.index = index;
    }

    @Override
    public void onAction() {
        // It passes index + 1, so a listener built for step 0 shows steps[1]; no bounds check
        // happens here.
        outer.showStep(steps, index + 1);
    }
}
