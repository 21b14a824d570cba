/*
 * Real-name verification dialog. Submit checks the name and ID number, then posts an
 * UploadIdCardProcess. On success the handler saves the values to SharedPreferences and UserModel,
 * sets age status 1, reports the login and certification SUCCESS to the game, and requests
 * notices. Closing the dialog still reports the login, followed by CANCEL; a failed upload reports
 * FAIL and leaves the dialog open. strIdcard and strName carry the submitted values from the click
 * to the handler.
 */
package cn.gallalia.sdk_core.dialog;

import android.app.Activity;
import android.app.Dialog;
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

import cn.gallalia.open.YouApiFactory;
import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.bean.UserLoginModel;
import cn.gallalia.sdk_core.bean.UserModel;
import cn.gallalia.sdk_core.config.Constant;
import cn.gallalia.sdk_core.http.process.NoticeProcess;
import cn.gallalia.sdk_core.http.process.UploadIdCardProcess;
import cn.gallalia.sdk_core.utils.InflaterUtil;
import cn.gallalia.sdk_core.utils.LogUtil;
import cn.gallalia.sdk_core.utils.SharedPreferencesUtil;
import cn.gallalia.sdk_core.utils.ToastUtils;

public class CertificationDialog extends Dialog {
    private final Activity context;

    public CertificationDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, InflaterUtil.getLayout(context, "yxy_dialog_certification"), null);
        setContentView(view);
        // Not cancelable, so only the close button or the success path dismisses it.
        this.setCancelable(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        lp.dimAmount = 0f;
        d.getSize(size);
        // Only the width is computed, as 90% of the display in portrait or 50% in landscape (960
        // for a 1920-wide screen). The height is left to the layout.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = (int) (size.x * 0.9);
            LogUtil.e("NewLoginDialog", "竖屏");
        } else {
            lp.width = (int) (size.x * 0.5);
            LogUtil.e("NewLoginDialog", "横屏");
        }
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        close = view.findViewById(InflaterUtil.getIdByName(context, "id", "real_close"));
        desc_msg = view.findViewById(InflaterUtil.getIdByName(context, "id", "desc_msg"));
        final EditText name = view.findViewById(InflaterUtil.getIdByName(context, "id", "real_name"));
        final EditText idcard = view.findViewById(InflaterUtil.getIdByName(context, "id", "real_idcard"));
        TextView submit = view.findViewById(InflaterUtil.getIdByName(context, "id", "real_submit"));

        // Closing still completes the login: the game gets the login result first, then CANCEL,
        // and then notices are fetched. The certification callback is called without a null check,
        // so it must be registered.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificationDialog.this.dismiss();
                UserLoginModel.getInstance().loginCallBackData();
                YouApiFactory.getYouApi().getCertificationCallback().CertificationResult(Constant.CANCEL);
                new NoticeProcess(context).post(TransparencyActivity.instance.getNoticeHandler());
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked after trimming, as it is sent.
                if (name.getText().toString().trim().isEmpty()) {
                    ToastUtils.showToast(context, "请输入姓名");
                    return;
                }

                // Only the length is checked, on the trimmed text, so any input of 18 or more chars
                // passes.
                if (idcard.getText().toString().isEmpty() || idcard.getText().toString().trim().length() < 18) {
                    ToastUtils.showToast(context, "身份证号码格式不正确");
                    return;
                }
                // Kept in fields so the handler saves exactly the trimmed values that were sent.
                strIdcard = idcard.getText().toString().trim();
                strName = name.getText().toString().trim();
                UploadIdCardProcess process = new UploadIdCardProcess(context);
                process.setIdCard(strIdcard);
                process.setRealName(strName);
                process.post(UploadIdCard);
            }
        });
    }

    private String strIdcard;
    private String strName;

    /**
     * Only SUCCESS (1) takes the success path; every other what reports FAIL and leaves the dialog
     * open for another try.
     */
    Handler UploadIdCard = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.SUCCESS:
                    CertificationDialog.this.dismiss();
                    // The age status is stored in preferences as the string "1", while UserModel
                    // receives the int 1.
                    SharedPreferencesUtil.putString(context, Constant.AGE_STATUS, String.valueOf(1));
                    SharedPreferencesUtil.putString(context, Constant.ID_CARD, strIdcard);
                    SharedPreferencesUtil.putString(context, Constant.REAL_NAME, strName);
                    UserModel.getInstance().setAgeStatus(1);
                    UserModel.getInstance().setRealName(strName);
                    UserModel.getInstance().setIdCard(strIdcard);
                    // UserModel is updated before loginCallBackData because that method reads it,
                    // so the game sees the new age status, name and ID number.
                    UserLoginModel.getInstance().loginCallBackData();
                    YouApiFactory.getYouApi().getCertificationCallback().CertificationResult(Constant.SUCCESS);
                    new NoticeProcess(context).post(TransparencyActivity.instance.getNoticeHandler());
                    return true;

            }
            YouApiFactory.getYouApi().getCertificationCallback().CertificationResult(Constant.FAIL);
            return true;
        }
    });

    ImageView close;
    TextView desc_msg;


    /**
     * true shows the close button and false hides it. A null Boolean throws on unboxing. Returns
     * the dialog for chaining.
     */
    public Dialog showClose(Boolean isShow) {
        if (isShow) {
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
        }
        return this;
    }

}
