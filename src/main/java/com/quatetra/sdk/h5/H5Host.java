/*
 * Shows the floating-ball H5 panel as a frameless full-screen dialog that holds one child fragment
 * at a time in layout_container. open creates and shows the dialog. onViewCreated puts in the
 * floating view and, when the self channel has a notice indicator, registers a red-dot callback
 * that points at that view. The callback is cleared when the notice page replaces the floating
 * view and when the dialog's view is destroyed, so the indicator stops pointing at a fragment that
 * is gone. Close, logout and notice-close requests from the children all end in
 * dismissAllowingStateLoss.
 */
package com.quatetra.sdk.h5;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.init.RedDotManager;
import com.quatetra.sdk.init.SdkImpl;
import com.quatetra.sdk.login3.FloatingViewFragment;
import com.quatetra.sdk.notice.NoticeFragment;

/**
 * 悬浮球点开的 H5 面板：先显示 FloatingViewFragment，公告时换成 NoticeFragment。
 */
public class H5Host extends DialogFragment implements FloatingViewFragment.FloatingCallback, NoticeFragment.CloseListener {

    /**
     * Lets RedDotManager tell the shown panel about unread strategies.
     */
    public static class H5RedDotCallback implements RedDotManager.RedDotListener {
        /**
         * Fragment the red-dot notices are meant for; set once by the constructor.
         */
        public final FloatingViewFragment redDotTarget;

        public H5RedDotCallback(FloatingViewFragment redDotTarget) {
            this.redDotTarget = redDotTarget;
        }
    }

    public static void open(Activity activity) {
        // Each call shows a new panel under the tag "qy2_h5"; nothing here checks whether one is
        // already shown.
        new H5Host().show(activity.getFragmentManager(), "qy2_h5");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless, translucent and full-screen, so the child layout decides everything that is
        // drawn.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the layout_container view that showChild replaces into.
        return inflater.inflate(ResourceUtils.getLayout(inflater.getContext(), "qy2_fragment_container"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FloatingViewFragment fragment = new FloatingViewFragment();
        showChild(fragment);
        RedDotManager indicator = SdkImpl.getInstance().selfChannel.noticeIndicator;
        if (indicator != null) {
            // Without a notice indicator no red-dot callback is set, and the floating view gets no
            // unread updates from this class.
            indicator.listener = new H5RedDotCallback(fragment);
        }
    }

    public void showChild(Fragment fragment) {
        // replace keeps a single child; commitAllowingStateLoss lets the swap happen even after
        // the activity has saved its state, though the swap may then be lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(ResourceUtils.getId(getActivity(), "layout_container"), fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the callback so the indicator no longer holds this panel's fragment once the view
        // is gone.
        RedDotManager indicator = SdkImpl.getInstance().selfChannel.noticeIndicator;
        if (indicator != null) {
            indicator.listener = null;
        }
    }

    @Override
    public void onClose() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onLogout() {
        // The panel is dismissed before the self channel signs out.
        dismissAllowingStateLoss();
        SdkImpl.getInstance().selfChannel.signOut();
    }

    @Override
    public void onNoticeShown() {
        // The floating view is about to be replaced, so its red-dot callback is dropped first.
        RedDotManager indicator = SdkImpl.getInstance().selfChannel.noticeIndicator;
        if (indicator != null) {
            indicator.listener = null;
        }
        Bundle args = new Bundle();
        // NoticeFragment receives the current user as the "user" parcelable argument.
        args.putParcelable("user", SdkImpl.getInstance().getUser());
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        showChild(fragment);
    }

    @Override
    public void onCloseClicked() {
        dismissAllowingStateLoss();
    }
}
