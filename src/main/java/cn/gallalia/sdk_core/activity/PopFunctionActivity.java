/*
 * Slide-in menu screen that shows the current user's avatar and name above a grid of entries
 * fetched from the server, plus an account-switch entry appended on the device. onCreate sets the
 * window style and entry animation, picks the portrait or landscape layout, and then initData
 * binds the views and posts the menu request. FunctionHandler fills the list and attaches the
 * adapter when the reply arrives. The avatar downloads on a worker thread into the static
 * Constant.TOUXIANG_BITMAP, and handler shows it on the main thread. Tapping an entry starts the
 * logout flow or a WebViewActivity and closes this screen.
 */
package cn.gallalia.sdk_core.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.gallalia.sdk_core.adapter.FunctionAdapter;
import cn.gallalia.sdk_core.bean.UserModel;
import cn.gallalia.sdk_core.config.Constant;
import cn.gallalia.sdk_core.entity.FuncationSucess;
import cn.gallalia.sdk_core.entity.MenuConfigData;
import cn.gallalia.sdk_core.http.process.FuncationProcess;
import cn.gallalia.sdk_core.utils.InflaterUtil;
import cn.gallalia.sdk_core.utils.LogUtil;
import cn.gallalia.sdk_core.utils.SharedPreferencesUtil;
import cn.gallalia.sdk_core.view.NiceImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PopFunctionActivity extends BaseActivity {

    private GridView recycler_view;
    private FunctionAdapter functionAdapter;
    /**
     * Starts empty and is replaced by the server's list in FunctionHandler. The click listener
     * indexes into it.
     */
    private List<MenuConfigData> list = new ArrayList<>();
    private String TAG = "PopFunctionActivity";
    private NiceImageView head_img;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.requestFeature must be called before setContentView, otherwise Android throws, so
        // ComeOutType runs first.
        ComeOutType();

        fullscreen();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(InflaterUtil.getLayout(this, "yxy_activity_pop_function"));
        } else {
            setContentView(InflaterUtil.getLayout(this, "yxy_activity_pop_function_land"));
        }

        initData();
    }


    private void ComeOutType() {

        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A dim amount of 0 leaves the game behind this window undimmed.
        window.setDimAmount(0f);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Sets only the enter animation: up from the bottom in portrait, in from the left in
            // landscape. finish() plays the matching exit.
            overridePendingTransition(InflaterUtil.getAnim(this, "yxy_push_bottom_in"), 0);
        } else {
            overridePendingTransition(InflaterUtil.getAnim(this, "yxy_push_left_in"), 0);
        }
    }


    private void initData() {
        TextView textView = findViewById(InflaterUtil.getControl(this,"name"));
        recycler_view = findViewById(InflaterUtil.getControl(this,"recycler_view"));
        View view_close = findViewById(InflaterUtil.getControl(this,"view_close"));
        head_img = findViewById(InflaterUtil.getControl(this,"head_img"));
        head_img.isCircle(true);

        // With no stored avatar URL the default mipmap is used. Otherwise the download runs on a
        // new thread, because Android forbids network access on the main thread.
        if (SharedPreferencesUtil.getString(this,  Constant.HEAD_IMG).isEmpty()) {
            if (SharedPreferencesUtil.getString(this, Constant.HEAD_IMG).equals("")) {
                head_img.setImageResource(InflaterUtil.getMipmap(this,"yxy_head_img"));
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setFloatingPic(PopFunctionActivity.this);
                }
            }).start();
        }


        textView.setText(UserModel.getInstance().getUsername());
        view_close.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        // Four columns in portrait and two in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recycler_view.setNumColumns(4);
        } else {
            recycler_view.setNumColumns(2);
        }

        // The adapter is created empty and attached to the grid only after the menu data arrives.
        functionAdapter = new FunctionAdapter(this);

        // The reply is delivered to FunctionHandler.
        new FuncationProcess(this).post(FunctionHandler);


        recycler_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                // Matched by title. This entry is appended locally in FunctionHandler and opens
                // the logout flow. Every other entry opens its url in WebViewActivity.
                if (list.get(position).getTitle().equals("切换账号")) {
                    intent.putExtra("type", TransparencyActivity.Logout);
                    intent.setClass(PopFunctionActivity.this, TransparencyActivity.class);
                } else {
                    intent.putExtra("url", list.get(position).getUrl());
                    intent.setClass(PopFunctionActivity.this, WebViewActivity.class);
                }
                startActivity(intent);
                // The menu closes after it starts the chosen screen, so it is not left under it.
                finish();
            }
        });


    }

    @Override
    public void finish() {
        // overridePendingTransition is called after super.finish() so the slide-out exit animation
        // replaces the default one.
        super.finish();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            overridePendingTransition(0, InflaterUtil.getAnim(this, "yxy_push_bottom_out"));
        } else {
            overridePendingTransition(0, InflaterUtil.getAnim(this, "yxy_push_left_out"));
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_BITMAP_SUCCESS:
                    if (Constant.TOUXIANG_BITMAP == null) {
                        LogUtil.e(TAG, "bitmap is null");
                    } else {
                        head_img.setImageBitmap(Constant.TOUXIANG_BITMAP);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private static final int GET_BITMAP_SUCCESS = 0x1001;

    /**
     * Kept in a field so the finally block can disconnect it.
     */
    private HttpURLConnection conn;


    /**
     * 下载头像图片并通知显示
     */
    private void setFloatingPic(Context mContext) {
        // Reads the URL again from preferences rather than receiving it from the caller.
        String logo = SharedPreferencesUtil.getString(this, Constant.HEAD_IMG);

        if (TextUtils.isEmpty(logo)) {
            LogUtil.e(TAG, "logo is null");
            return;
        }
        InputStream inputStream = null;
        try {
            URL url = new URL(logo);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            // Only an HTTP 200 response is decoded. Any other status leaves the shared bitmap as
            // it was and posts no message. If decoding yields null, the handler logs instead of
            // setting the image.
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                Constant.TOUXIANG_BITMAP = BitmapFactory.decodeStream(inputStream);
                handler.sendEmptyMessage(GET_BITMAP_SUCCESS);
            }
        } catch (MalformedURLException e) {
            // A malformed URL clears the shared bitmap, while an IOException leaves any earlier
            // bitmap in place.
            Constant.TOUXIANG_BITMAP = null;
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including early failure, to close the stream and disconnect.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    Handler FunctionHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {

                FuncationSucess funcationSucess = (FuncationSucess) msg.obj;
                // Replaces the list with the server's entries and then appends the account-switch
                // entry last. For example, three server entries give four cells, with the switch
                // entry in position 3.
                list = funcationSucess.getFuncationList();
                LogUtil.e(TAG, list.toString());
                MenuConfigData menuConfigData = new MenuConfigData();
                menuConfigData.setIcon("");
                menuConfigData.setTitle("切换账号");
                menuConfigData.setUrl("");
                list.add(menuConfigData);
                functionAdapter.setListData(list);
                // The adapter is attached only after it holds the full list, so the grid shows up
                // once it is complete.
                recycler_view.setAdapter(functionAdapter);
                for (int i = 0; i < list.size(); i++) {
                    LogUtil.e("FunctionDialog", list.get(i).getTitle());
                }
            } else {
                // On failure the grid stays without an adapter and shows nothing.
                LogUtil.e(TAG, "请求失败");
            }
            return true;
        }
    });


}
