/*
 * Shows a web page, given by the "url" intent extra, in a WebView that is preloaded with the
 * current user's id and token as cookies and exposes this activity to page scripts under the name
 * and_gallalia. Page scripts read account, game and order data through the JavascriptInterface
 * getters and drive the SDK through calls such as GetPayResult, Derail and FinishWebview.
 * Navigation to network URLs stays in the WebView, while other schemes are turned into intents for
 * outside apps. File inputs are answered by a system chooser, whose result comes back through
 * onActivityResult to the stored callback.
 */
package cn.gallalia.sdk_core.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.gallalia.open.YouApiFactory;
import cn.gallalia.sdk_core.bean.UserModel;
import cn.gallalia.sdk_core.config.Constant;
import cn.gallalia.sdk_core.utils.ChannelAndGameUtil;
import cn.gallalia.sdk_core.utils.InflaterUtil;
import cn.gallalia.sdk_core.utils.LogUtil;
import cn.gallalia.sdk_core.utils.SharedPreferencesUtil;
import cn.gallalia.sdk_core.utils.ToastUtils;

import java.net.URISyntaxException;

/**
 * 内置webview
 */

public class WebViewActivity extends BaseActivity {
    public static final String TAG = "WebViewActivity";
    private WebView webView;
    /**
     * Request code that onActivityResult uses to tell file-chooser results apart from others.
     */
    public static final int REQUEST_SELECT_FILE=101;
    /**
     * Held from onShowFileChooser until onActivityResult delivers the chosen file or an empty
     * array.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        hideNav();
        // FLAG_SECURE keeps the page out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(InflaterUtil.getLayout(this, "yxy_activity_web_view"));
        webView = findViewById(InflaterUtil.getIdByName(this, "id", "webView"));
        webView.getSettings().setUseWideViewPort(true);
        //不使用缓存：
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //隐藏滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        //设置滚动栏显示方式，支持淡入淡出
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        WebView.setWebContentsDebuggingEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Registers this activity for the first load; the WebViewClient below adds or removes it
        // again on each later navigation.
        webView.addJavascriptInterface(this, "and_gallalia");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("webView url",url);
                // Network URLs return false so the WebView loads them itself; the host match
                // ignores scheme, port and path.
                if (URLUtil.isNetworkUrl(url)) {
                    // Only pages of the opened page's host keep the and_gallalia bridge.
                    if (Uri.parse(getIntent().getStringExtra("url")).getHost().equals(Uri.parse(url).getHost())) {
                        view.addJavascriptInterface(WebViewActivity.this, "and_gallalia");
                    } else {
                        view.removeJavascriptInterface("and_gallalia");
                    }
                    return false;
                }
                try {
                    // Other schemes become intents; adding CATEGORY_BROWSABLE and clearing the
                    // component stops the URL from naming a specific component, and returning true
                    // keeps the WebView from loading it. A malformed URI is only printed, and a
                    // missing handler app shows a toast.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    startActivity(intent);
                }catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e){
                    ToastUtils.showToast(WebViewActivity.this,"未安装指定应用");
                    LogUtil.e(TAG, "未安装指定应用");
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                LogUtil.e(TAG,fileChooserParams.getAcceptTypes()[0]);
                mUploadCallbackAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (fileChooserParams.getAcceptTypes().length>1 || TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])){
                    i.setType("*/*");
                }else{
                    i.setType(fileChooserParams.getAcceptTypes()[0]);
                }
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Chooser");

                // Returning true tells the WebView that the callback is now held here and will be
                // answered in onActivityResult.
                WebViewActivity.this.startActivityForResult(chooserIntent, REQUEST_SELECT_FILE);

                return true;
            }
        });

        // Cookies are written before loadUrl, so the first request already carries user_id and
        // token.
        InsertCookie(getIntent().getStringExtra("url"), webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
        LogUtil.e(TAG,getIntent().getStringExtra("url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Both cookies are scoped to path / of the given url, with user_id as the numeric id in text
     * form; flush writes them to storage before the page is requested.
     */
    public void InsertCookie(String url,WebView webView){
        //设置参数
        String userId = String.valueOf(UserModel.getInstance().getUserId());
        String token= UserModel.getInstance().getToken();

        CookieManager cookieManager = CookieManager.getInstance();
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        cookieManager.setAcceptCookie(true);

        cookieManager.setCookie(url, "user_id="+userId+";path=/");
        cookieManager.setCookie(url, "token="+token+";path=/");

        cookieManager.flush();

    }

    @JavascriptInterface
    public String getData(String key){
        switch (key){
            case "user_id":
                return String.valueOf(UserModel.getInstance().getUserId());
            case "small_id":
                return String.valueOf(UserModel.getInstance().getSmallId());
            case "game_id":
                return ChannelAndGameUtil.getInstance().getGameId();
            case "promote_id":
                return ChannelAndGameUtil.getInstance().getPromoteId();
            case "token":
                return UserModel.getInstance().getToken();
            case "is_auto_login":
                return String.valueOf(SharedPreferencesUtil.getBoolean(this,Constant.AUTH_LOGIN,true));
            case "pay_order_number":
                if(getIntent().hasExtra("order")){
                    return getIntent().getStringExtra("order");
                }else {
                    return "";
                }
            default:
                return "";
        }
    }

    @JavascriptInterface
    public Boolean getAutoLoginFlag(){
        return  SharedPreferencesUtil.getBoolean(this,Constant.AUTH_LOGIN,true);
    }

    @JavascriptInterface
    public String getPayOrderNum() {
        // Unlike getData, this returns null rather than an empty string when the intent has no
        // order extra.
        return getIntent().getStringExtra("order");
    }

    @JavascriptInterface
    public String getPromoteId() {return ChannelAndGameUtil.getInstance().getPromoteId();}
    @JavascriptInterface
    public String getUserid() {
        return String.valueOf(UserModel.getInstance().getUserId());
    }
    @JavascriptInterface
    public String getSmallId() {
        return String.valueOf(UserModel.getInstance().getSmallId());
    }
    @JavascriptInterface
    public String getToken() {
        return UserModel.getInstance().getToken();
    }
    @JavascriptInterface
    public String getGameId() {
        return ChannelAndGameUtil.getInstance().getGameId();
    }

    @JavascriptInterface
    public void GetPayResult(int code,String msg) {
        YouApiFactory.getYouApi().getPayCallBack().callback(code,msg);
        finish();
    }

    @JavascriptInterface
    public void Derail(int type, String value) {
        // type 1 stores value as the auto-login preference, and any other type sets the
        // floating-user flag for this process. Boolean.parseBoolean gives true only for the text
        // "true" in any letter case, so any other value, including null, gives false.
        if(type==1){
            SharedPreferencesUtil.putBoolean(this, Constant.AUTH_LOGIN,Boolean.parseBoolean(value));
        }else {
            Constant.SHOW_FLOAT_USER = Boolean.parseBoolean(value);
        }
    }

    @JavascriptInterface
    public void FinishWebview() {
        LogUtil.e("FinishWebview", "FinishWebview");
        finish();
    }

    @JavascriptInterface
    public void OpenWebviewToBrowser(String url) {
        LogUtil.e("OpenWebviewToBrowser", url);

        try {
            // Hands url to whichever app handles ACTION_VIEW; with no handler a toast is shown,
            // and any other exception is only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //指定action的URI资源位置
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            ToastUtils.showToast(this,"未安装指定应用");
            LogUtil.e(TAG, "未安装指定应用");
        }
        catch (Exception e) {
            LogUtil.e("WebViewActivityOpenWebviewToBrowser",e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView's cache and history are cleared, and then it is destroyed, after the
        // activity's own teardown.
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A URI is taken only when the result is OK and carries data. A cancelled pick for
        // REQUEST_SELECT_FILE still answers with an empty array, so the page's input gets a reply.
        // For other request codes, a pending callback gets null and is dropped.
        Uri result=null;
        if (intent != null && resultCode == RESULT_OK) {
            result=intent.getData();
        }
        if (requestCode==REQUEST_SELECT_FILE){
            if (mUploadCallbackAboveL == null){
                return;
            }
            if (result!=null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
            }
            else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
            }
        } else {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }
}
