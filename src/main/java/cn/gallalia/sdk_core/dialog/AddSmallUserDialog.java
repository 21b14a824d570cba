/*
 * Dialog for creating a sub-account by nickname. The confirm button checks the trimmed nickname
 * and posts an AddSmallUserProcess. On success the handler calls
 * UserLoginModel.AddSmallUserSuccess, which refreshes the sub-account list on
 * TransparencyActivity. The caller supplies the back button's action through setBackList, and the
 * dialog's size follows the screen orientation.
 */
package cn.gallalia.sdk_core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gallalia.sdk_core.bean.UserLoginModel;
import cn.gallalia.sdk_core.http.process.AddSmallUserProcess;
import cn.gallalia.sdk_core.utils.InflaterUtil;
import cn.gallalia.sdk_core.utils.LogUtil;
import cn.gallalia.sdk_core.utils.ToastUtils;

public class AddSmallUserDialog extends Dialog {
    private String TAG = "AddSmallUserDialog";

    public AddSmallUserDialog(@NonNull Context context) {
        super(context);
        View view = View.inflate(context, InflaterUtil.getLayout(context, "yxy_dialog_addsmalluser"), null);
        setContentView(view);
        // Not cancelable, so the back key and outside touches do not close it; only the back
        // button's listener or the owner can.
        this.setCancelable(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        lp.dimAmount = 0f;
        d.getSize(size);
        // The size is taken from the display: 90% by 40% in portrait and 50% by 85% in landscape.
        // For example, a 1080x1920 portrait screen gives 972x768.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = (int) (size.x * 0.9);
            lp.height = (int) (size.y * 0.4);
            LogUtil.e("NewLoginDialog", "竖屏");
        } else {
            lp.width = (int) (size.x * 0.5);
            lp.height = (int) (size.y * 0.85);
            LogUtil.e("NewLoginDialog", "横屏");
        }
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        final EditText ed_small_username = view.findViewById(InflaterUtil.getIdByName(context, "id", "ed_small_username"));
        // back is assigned here in the constructor, so setBackList can be called any time after
        // construction.
        back = view.findViewById(InflaterUtil.getIdByName(context, "id", "back"));
        TextView title = view.findViewById(InflaterUtil.getIdByName(context, "id", "title"));
        title.setText("添加小号");
        TextView confirm = view.findViewById(InflaterUtil.getIdByName(context, "id", "confirm"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty nickname after trimming shows a prompt, and one over 12 characters
                // shows the limit message. Only 1 to 12 characters are sent; for example, "  abc
                // " is sent as "abc".
                if (!ed_small_username.getText().toString().trim().isEmpty()) {
                    if (ed_small_username.getText().toString().trim().length() > 12) {
                        ToastUtils.showToast(context,"小号昵称超出最大字符限制");
                        return;
                    }
                    AddSmallUserProcess process = new AddSmallUserProcess(context);
                    process.setNickName(ed_small_username.getText().toString().trim());
                    process.post(addSmallUserhandle);
                } else {
                    Toast.makeText(context, "请输入小号昵称", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    ImageView back;

    /**
     * Returns the dialog so calls can be chained, for example with show().
     */
    public Dialog setBackList(View.OnClickListener onClicklistener) {
        back.setOnClickListener(onClicklistener);
        return this;
    }

    /**
     * Field initialisers run before the rest of the constructor body, so this handler already
     * exists when the click listener first uses it. On success the dialog does not dismiss itself.
     */
    Handler addSmallUserhandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                UserLoginModel.getInstance().AddSmallUserSuccess();
                return true;
            } else {
                LogUtil.e(TAG, "添加小号失败失败");
                return true;
            }
        }
    });
}
