/*
 * Lists the main account's small accounts and logs into the one tapped. The constructor fetches
 * the list at once with SmallListProcess, and ListHandler fills the adapter. Tapping a row posts
 * SmallLoginProcess with that row's small id, and a success reply passes the UserSmallLoginSuccess
 * to UserLoginModel. The add and back actions come from the caller through setAddUser and
 * backLogin, which both return the dialog.
 */
package cn.gallalia.sdk_core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gallalia.sdk_core.adapter.SmallAccountAdapter;
import cn.gallalia.sdk_core.bean.UserLoginModel;
import cn.gallalia.sdk_core.entity.UserSmallAccount;
import cn.gallalia.sdk_core.entity.UserSmallLoginSuccess;
import cn.gallalia.sdk_core.http.process.SmallListProcess;
import cn.gallalia.sdk_core.http.process.SmallLoginProcess;
import cn.gallalia.sdk_core.utils.InflaterUtil;
import cn.gallalia.sdk_core.utils.ToastUtils;

import java.util.List;

/**
 * 小号列表：点一个小号登录，也可添加小号或返回登录
 */
public class SmallListDialog extends Dialog {
    private final Activity context;
    private final SmallAccountAdapter adapter;
    private final View add;
    private final View back;

    public SmallListDialog(@NonNull final Activity context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, InflaterUtil.getLayout(context, "yxy_dialog_small_list"), null);
        setContentView(view);
        this.setCancelable(false);
        getWindow().setDimAmount(0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView title = view.findViewById(InflaterUtil.getControl(context, "title"));
        title.setText("选择小号");
        add = view.findViewById(InflaterUtil.getControl(context, "add"));
        back = view.findViewById(InflaterUtil.getControl(context, "back"));
        ListView list = view.findViewById(InflaterUtil.getControl(context, "small_list"));
        adapter = new SmallAccountAdapter(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SmallLoginProcess process = new SmallLoginProcess(context);
                // Only the tapped row's small id is sent with the request.
                process.setSmallId(adapter.getItem(position).getSmall_id());
                process.post(SmallLoginHandler);
            }
        });
        // Posted last in the constructor, after the adapter exists; the handler fields are already
        // set because field initializers run before the constructor body.
        new SmallListProcess(context).post(ListHandler);
    }

    /**
     * A what value of 1 carries the list in obj, and the unchecked cast relies on the process
     * sending a List of UserSmallAccount.
     */
    private final Handler ListHandler = new Handler(new Handler.Callback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                adapter.setListData((List<UserSmallAccount>) msg.obj);
            } else {
                // On failure the current list stays, and msg.obj is shown as text.
                ToastUtils.showToast(context, String.valueOf(msg.obj));
            }
            return true;
        }
    });

    private final Handler SmallLoginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // On success the cast expects a UserSmallLoginSuccess, and this dialog does not
                // dismiss itself here.
                UserLoginModel.getInstance().smallLoginSuccess(context, (UserSmallLoginSuccess) msg.obj);
            } else {
                ToastUtils.showToast(context, String.valueOf(msg.obj));
            }
            return true;
        }
    });

    /**
     * Returns SmallListDialog rather than Dialog, so backLogin can be chained after it.
     */
    public SmallListDialog setAddUser(View.OnClickListener onClickListener) {
        add.setOnClickListener(onClickListener);
        return this;
    }

    public Dialog backLogin(View.OnClickListener onClickListener) {
        back.setOnClickListener(onClickListener);
        return this;
    }
}
