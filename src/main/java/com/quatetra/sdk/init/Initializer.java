/*
 * Runs the self channel's startup in a fixed order. PolicyChecker first takes the user through the
 * two policy dialogs and then through each prompt in the qy2_init_prompts array, and skips both
 * when the policy is already accepted; it then calls OnFinish on this class. OnFinish queues the
 * listed permissions that are not yet granted, and nextPermission shows one InitDialog for each,
 * taking them from the front of the queue. When a dialog reports its permission granted, it posts
 * its own dismissal and then the next nextPermission call to the main-thread handler. An empty
 * queue ends the chain with callback.initSuccess().
 */
package com.quatetra.sdk.init;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatetra.common.internal.ChannelCallback;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.SdkConfig;
import com.quatetra.sdk.agreement.PermissionFragment;
import com.quatetra.sdk.agreement.PolicyDialog;
import com.quatetra.sdk.prompt.Prompt;
import com.quatetra.sdk.self.data.QiyuPrefs;
import com.quatetra.sdk.ui.flow.callback.OnFinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 自有渠道初始化：协议确认与提示（首次），权限说明与申请，然后 initSuccess
 */
public class Initializer implements OnFinishListener {

    /**
     * Checked in this order; each permission that is not granted gets its own explanation dialog.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    public final Activity activity;
    public final SdkConfig config;
    public final ChannelCallback callback;
    /**
     * Bound to the main looper, so posted steps run on the UI thread in the order they were
     * posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Queue of permissions still to ask for, filled by OnFinish and emptied from the front by
     * nextPermission.
     */
    public final List<String> permissions = new ArrayList<>();

    public Initializer(Activity activity, SdkConfig config, ChannelCallback callback) {
        this.activity = activity;
        this.config = config;
        this.callback = callback;
    }

    public void start() {
        // The prompt array is looked up by name at runtime, so it must exist in the app's
        // resources.
        String[] steps = activity.getResources().getStringArray(
                activity.getResources().getIdentifier("qy2_init_prompts", "array", activity.getPackageName()));
        // Policy mode 2 turns on forced reading in the policy dialogs.
        new PolicyChecker(activity, config.getPolicyMode() == 2, steps, this).start();
    }

    /**
     * 协议与提示结束后，逐个申请未授予的权限（延迟申请时及 Android 6.0 以下跳过）
     */
    @Override
    public void OnFinish() {
        // With delayed permission requests, or below API 23 where runtime checks do not exist, the
        // queue stays empty and init succeeds at once.
        if (!config.isDelayRequestPermissions() && Build.VERSION.SDK_INT >= 23) {
            for (String permission : PERMISSIONS) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                }
            }
        }
        nextPermission();
    }

    public void nextPermission() {
        // Also the end of the chain after the last dialog, reached through onPermissionGranted.
        if (permissions.isEmpty()) {
            callback.initSuccess();
            return;
        }
        InitDialog dialog = new InitDialog();
        Bundle args = new Bundle();
        // remove(0) takes the first queued permission; e.g. with both missing, READ_PHONE_STATE is
        // shown first.
        args.putString("permission", permissions.remove(0));
        dialog.setArguments(args);
        // InitDialog.onPermissionGranted casts this callback to DialogListener to find its owner,
        // so the callback must stay of that type.
        dialog.callback = new DialogListener(this);
        dialog.show(activity.getFragmentManager(), "qy2_init");
    }

    /**
     * 协议确认：先用户服务协议（choice 1），再隐私政策（choice 2），同意后逐项显示提示
     */
    public static class PolicyChecker {
        public final Context context;
        public final boolean forcedReading;
        public final String[] steps;
        public final OnFinishListener listener;
        public PolicyDialog dialog;

        public PolicyChecker(Context context, boolean forcedReading, String[] steps, OnFinishListener listener) {
            this.context = context;
            this.forcedReading = forcedReading;
            this.steps = steps;
            this.listener = listener;
        }

        public void start() {
            // An accepted policy skips both the policy dialogs and the prompts.
            if (QiyuPrefs.isPolicyAccepted(context)) {
                listener.OnFinish();
            } else {
                showChoice(1);
            }
        }

        public void showChoice(int choice) {
            // Any previous policy dialog is closed first, so only one is open at a time.
            dismiss();
            dialog = new PolicyDialog(context, choice, forcedReading, new PolicyChoiceListener(this, choice));
            dialog.show();
        }

        public void complete() {
            // After the last policy choice, the prompt steps start at index 0.
            dismiss();
            showStep(steps, 0);
        }

        public void showStep(String[] steps, int index) {
            // Past the last prompt, or with an empty array, control passes to the listener;
            // ChoiceStepListener is given the current index so it can go on from there.
            if (index >= steps.length) {
                listener.OnFinish();
                return;
            }
            new Prompt(context, steps[index], new ChoiceStepListener(this, steps, index)).show();
        }

        private void dismiss() {
            // Nulling the field lets dismiss be called again without touching a closed dialog.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * 承载权限说明页的弹窗
     */
    public static class InitDialog extends DialogFragment implements PermissionFragment.PermissionCallback {

        public interface DialogCallback {
        }

        public DialogCallback callback;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Not cancelable, so the dialog closes only through the permission callback.
            setCancelable(false);
            return inflater.inflate(ResourceUtils.getLayout(inflater.getContext(), "qy2_dialog_init"), container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            PermissionFragment fragment = new PermissionFragment();
            // Passes on the "permission" argument set by nextPermission.
            fragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction()
                    .add(ResourceUtils.getId(view.getContext(), "fl_container"), fragment)
                    .commit();
        }

        @Override
        public void onPermissionGranted() {
            Initializer owner = ((DialogListener) callback).owner;
            // Both tasks go to the same main-thread queue, so this dialog is dismissed before
            // nextPermission shows the next one, and neither runs until this callback has
            // returned.
            owner.handler.post(new DismissDialogTask(owner, this));
            owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    owner.nextPermission();
                }
            });
        }
    }
}
