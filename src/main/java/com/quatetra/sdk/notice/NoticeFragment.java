package com.quatetra.sdk.notice;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quatetra.common.util.OnFilteredClickListener;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.support.NoticeWebViewClient;
import com.quatetra.sdk.support.RequestParams;
import com.quatetra.sdk.channel.ChannelCache;
import com.quatetra.sdk.init.SdkImpl;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.base.BaseFragment;
import com.quatetra.sdk.init.RedDotManager;

/**
 * Shows the notice page in a transparent WebView and exposes user data to its script. The "user"
 * parcelable comes from the arguments and the close listener from getCallback. The page, loaded
 * from a fixed URL, reads ext info, the user id and the token through the JsBridge registered as
 * "android". It reports when notices are read so the red dot is cleared. The close button forwards
 * to the close listener.
 */
public class NoticeFragment extends BaseFragment {
    public CloseListener closeListener;
    public User user;

    @Override
    public String getLayoutName() {
        return "qy2_fragment_notice";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeListener = getCallback(CloseListener.class);
        user = getArguments().getParcelable("user");
        WebView webview =  getView().findViewById(ResourceUtils.getId(getView().getContext(), "webview"));
        ChannelCache.initWebView(webview);
        // A transparent color and a zero-alpha background drawable let the fragment layout show
        // through behind the page.
        webview.setBackgroundColor(0);
        Drawable webBg = webview.getBackground();
        if (webBg != null) {
            webBg.setAlpha(0);
        }
        webview.setWebViewClient(new NoticeWebViewClient());
        // The bridge is added before loadUrl, so the page's scripts can reach it as soon as they
        // run.
        webview.addJavascriptInterface(new JsBridge(),"android");
        webview.loadUrl("https://float-cdn.game-sdk.example/#/notice");
        getView().findViewById(ResourceUtils.getId(getView().getContext(), "iv_close")).setOnClickListener(new OnFilteredClickListener() {
            @Override
            public void onFilteredClick(View v) {
                closeListener.onCloseClicked();
            }
        });
    }

    public interface CloseListener {
        void onCloseClicked();
    }

    /**
     * WebView calls these methods on its own background thread, not on the UI thread. They read
     * the user field that onViewCreated stored.
     */
    public class JsBridge {
        @JavascriptInterface
        public String getExtInfo() {
            return RequestParams.extInfo;
        }
        @JavascriptInterface
        public String getUserId() {
            // The user must have been set from the "user" argument, or this call fails on null.
            return user.getUserMiniId().toString();
        }
        @JavascriptInterface
        public String getUserToken() {
            return user.getToken();
        }
        @JavascriptInterface
        public void onNoticeRead() {
            // When no indicator exists nothing happens. Otherwise all notices are marked read and
            // the dot is redrawn to match.
            RedDotManager noticeIndicator = SdkImpl.getInstance().selfChannel.noticeIndicator;
            if(noticeIndicator != null) {
                RedDotManager.setAllNoticesRead(noticeIndicator, true);
                noticeIndicator.refreshRedDot();
            }
        }
    }
}
