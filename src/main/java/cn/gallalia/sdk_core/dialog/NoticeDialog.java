/*
 * Notice popup whose layout holds both a text view and a WebView. Content picks which one shows,
 * decides whether the close button appears and returns the dialog for chaining. The constructor
 * only inflates the layout and styles the window, so the content and the close handler come from
 * Content.
 */
package cn.gallalia.sdk_core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.utils.InflaterUtil;

/**
 * 公告：type "2" 显示网页 url，其他显示文字 tips；close 为 "1" 时可关闭
 */
public class NoticeDialog extends Dialog {
    private final View view;

    public NoticeDialog(@NonNull Activity context) {
        super(context);
        view = View.inflate(context, InflaterUtil.getLayout(context, "yxy_dialog_notice"), null);
        setContentView(view);
        this.setCancelable(false);
        getWindow().setDimAmount(0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public Dialog Content(Activity context, String tips, String type, String url, String close) {
        TextView text = view.findViewById(InflaterUtil.getControl(context, "notice_text"));
        WebView web = view.findViewById(InflaterUtil.getControl(context, "notice_web"));
        View closeView = view.findViewById(InflaterUtil.getControl(context, "close"));
        // Only the exact string "2" picks the web view; null, "1" or any other value shows the
        // tips text instead.
        if ("2".equals(type)) {
            text.setVisibility(View.GONE);
            web.loadUrl(url);
        } else {
            web.setVisibility(View.GONE);
            text.setText(tips);
        }
        // Close appears only for "1"; for any other value the dialog, being non-cancelable, offers
        // no way to dismiss itself.
        closeView.setVisibility("1".equals(close) ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                TransparencyActivity.instance.closeActivity();
            }
        });
        return this;
    }
}
