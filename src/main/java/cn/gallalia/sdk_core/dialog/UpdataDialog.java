/*
 * Shows a dialog that either offers a new app version or says the server is not open yet. The
 * dialog has no back-key cancel, no dimming and a transparent window background. The constructor
 * inflates the layout, resolves ten views by resource name and wires the cancel button. Content
 * then picks which group of views is visible from server_time and forceFlag, fills in the texts
 * and wires the other three buttons, returning the same dialog so a caller can chain show(). The
 * cancel and update buttons both close the dialog and the host activity and report init result 1.
 * The open-server button ends the process, and the forced-update button only opens the browser.
 */
package cn.gallalia.sdk_core.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gallalia.open.YouApiFactory;
import cn.gallalia.sdk_core.utils.InflaterUtil;
import cn.gallalia.sdk_core.utils.LogUtil;
import cn.gallalia.sdk_core.utils.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdataDialog extends Dialog {
    private final TextView kaifu_time;
    private final TextView title;
    private final LinearLayout updata_content;
    private final TextView force_updata;
    private final TextView kaifu_btn;
    private final TextView updata_size;
    private final TextView updata_version;
    private final TextView concel;
    private final TextView updata;
    private final LinearLayout unforce;

    //构造方法
    public UpdataDialog(@NonNull final Activity context) {
        super(context);
        //获取dialog的view
        View view = View.inflate(context, InflaterUtil.getLayout(context, "yxy_dialog_updata"), null);

        //将自定义view设置给dialog
        this.setContentView(view);
        // The back key and outside touches cannot close the dialog, so its buttons are the only
        // way out.
        this.setCancelable(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the screen behind unshaded; with the transparent background set
        // below, only the layout's own drawing is visible.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // IDs are looked up by name through InflaterUtil rather than compiled constants, so each
        // name must exist in the yxy_dialog_updata layout for the later setText and setVisibility
        // calls to work.
        kaifu_time = view.findViewById(InflaterUtil.getControl(context, "kaifu_time"));
        title = view.findViewById(InflaterUtil.getControl(context, "title"));
        updata_content = view.findViewById(InflaterUtil.getControl(context, "updata_content"));
        force_updata = view.findViewById(InflaterUtil.getControl(context, "force_updata"));
        kaifu_btn = view.findViewById(InflaterUtil.getControl(context, "kaifu_btn"));
        updata_size = view.findViewById(InflaterUtil.getControl(context, "updata_size"));
        updata_version = view.findViewById(InflaterUtil.getControl(context, "updata_version"));
        concel = view.findViewById(InflaterUtil.getControl(context, "concel"));
        updata = view.findViewById(InflaterUtil.getControl(context, "updata"));
        unforce = view.findViewById(InflaterUtil.getControl(context, "unforce"));

        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling a non-forced update closes the dialog and the host activity but still
                // reports init result 1, so the game goes on without updating.
                dismiss();
                context.finish();
                YouApiFactory.getYouApi().getInitCallback().InitResult(1);
            }
        });
    }

    //拿到数据  给dialog设置数据
    @SuppressLint("SetTextI18n")
    public UpdataDialog Content(final Activity context, final int server_time, int forceFlag, String versionName, String md_size,final String url, final int versionCode) {
        //首先判断服务器是否未开放
        if (server_time == 0) {
            // A server_time of 0 selects the update view; any other value is taken as the opening
            // time in seconds and selects the not-open view.
            title.setText("发现新版本，请点击更新");
            updata_content.setVisibility(View.VISIBLE);
            kaifu_time.setVisibility(View.GONE);
            kaifu_btn.setVisibility(View.GONE);
            updata_size.setText("更新大小："+md_size);
            updata_version.setText("最新版本("+versionCode+")");
            // Only 1 means forced: it shows the single update button and hides the cancel/update
            // pair, while any other value, such as 0, shows the pair.
            if (forceFlag==1) {   //强更

                force_updata.setText("立即更新");
                unforce.setVisibility(View.GONE);
                force_updata.setVisibility(View.VISIBLE);
            }else{//非强更
                unforce.setVisibility(View.VISIBLE);
                force_updata.setVisibility(View.GONE);
            }
        } else {   //没开
            title.setText("服务器暂未开放");
            unforce.setVisibility(View.GONE);
            force_updata.setVisibility(View.GONE);
            updata_content.setVisibility(View.GONE);
            kaifu_time.setVisibility(View.VISIBLE);
            kaifu_btn.setVisibility(View.VISIBLE);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            // Seconds become milliseconds as a long, since 1,700,000,000 × 1000 exceeds the int
            // limit of 2,147,483,647; the pattern formats the time in the device's default time
            // zone.
            String date = df.format(new Date(server_time*1000L));
            kaifu_time.setText("开服时间：" + date);

        }

        // These listeners are attached here rather than in the constructor because they need url;
        // calling Content again replaces them.
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开外部浏览器  跳转链接
                SystemUtils.openBrowser(context,url);
                dismiss();
                context.finish();
                YouApiFactory.getYouApi().getInitCallback().InitResult(1);
            }
        });
        force_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the update button, this leaves the dialog and activity open and sends no
                // init result, so with the cancel pair hidden the user cannot go past a forced
                // update.
                SystemUtils.openBrowser(context,url);
                LogUtil.e("force1","" + server_time);
            }
        });

        kaifu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Ends the whole process after dismissing, without reporting any init result.
                System.exit(0);
            }
        });
        return this;
    }
}
