/*
 * Two-step payment flow in one fragment. The first tap on the pay button posts the order to pay
 * and stores the returned order_no. The next tap queries payquery with that number and finishes
 * with success when status is 1, failure otherwise. orderNo is the state that switches the button
 * between these steps. Every ending, whether close, query result or HTTP error, goes through
 * finish, which dismisses the dialog and reports a code to XXSDK.onResult.
 */
package com.zennolio.gamesdk.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 支付弹窗（参数 payParams、payPlatform）：显示订单，下单后玩家在支付平台付款，再查询支付结果；
 * 结果以 onResult(10 成功 / 11 失败 / 33 取消) 交给游戏
 */
public class PayDialog extends DialogFragment implements View.OnClickListener {
    private XXPayParams payParams;
    private String payPlatform;
    /**
     * Null until the pay request succeeds. Once set, the next pay tap runs the status query
     * instead of creating another order.
     */
    private String orderNo;
    private TextView mInfo;
    private Button mPay, mClose;

    protected String getPayTitle() {
        return "支付中心";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must hold an XXPayParams under payParams; without it, building the info text
        // fails on null.
        payParams = (XXPayParams) getArguments().getSerializable("payParams");
        payPlatform = getArguments().getString("payPlatform");
        // Back presses and outside touches cannot close the dialog, so the close button, which
        // reports 33, is the only way to cancel.
        setCancelable(false);
        View view = inflater.inflate(XxUtils.addRInfo("layout", "xinxin_pay_dialog"), container, false);
        ((TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_pay_title"))).setText(getPayTitle());
        mInfo = view.findViewById(XxUtils.addRInfo("id", "xinxin_pay_info"));
        // The price is printed as given with a 元 suffix; for example, a price of 6 shows 金额：6元.
        mInfo.setText("商品：" + payParams.getProductName() + "\n金额：" + payParams.getPrice() + "元");
        mPay = view.findViewById(XxUtils.addRInfo("id", "xinxin_pay_btn"));
        mClose = view.findViewById(XxUtils.addRInfo("id", "xinxin_pay_close"));
        mPay.setOnClickListener(this);
        mClose.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mClose) {
            finish(33, "支付取消");
        } else if (orderNo == null) {
            // uid falls back to an empty string when there is no session, and the request is still
            // sent.
            XxHttpUtils.getInstance().postBASE_URL()
                    .addDo("pay")
                    .addParams("uid", XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getUid())
                    .addParams("order_id", payParams.getOrderID())
                    .addParams("server_id", payParams.getServerId())
                    .addParams("role_id", payParams.getRoleId())
                    .addParams("product_id", payParams.getProductId())
                    .addParams("money", "" + payParams.getPrice())
                    .addParams("pay_platform", payPlatform)
                    .build()
                    .execute(new PayCallback() {
                        @Override
                        protected void onNext(JsonObject result) {
                            // order_no must be in the response JSON. A missing member gives null,
                            // and getAsString then fails inside the callback.
                            orderNo = result.get("order_no").getAsString();
                            mInfo.append("\n订单号：" + orderNo + "\n请在" + payPlatform + "完成支付");
                            // The relabelled button runs the payquery branch on its next click.
                            mPay.setText("我已完成支付");
                        }
                    });
        } else {
            XxHttpUtils.getInstance().postBASE_URL()
                    .addDo("payquery")
                    .addParams("order_no", orderNo)
                    .build()
                    .execute(new PayCallback() {
                        @Override
                        protected void onNext(JsonObject result) {
                            // Only status 1 counts as paid. Any other value, for example 0, ends
                            // with code 11 and closes the dialog, so no second query is possible.
                            if (result.get("status").getAsInt() == 1) {
                                finish(10, "支付成功");
                            } else {
                                finish(11, "支付未完成");
                            }
                        }
                    });
        }
    }

    private void finish(int code, String msg) {
        // Allowing state loss lets finish run from an HTTP callback that arrives after the
        // activity saved its state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
        XXSDK.getInstance().onResult(code, msg);
    }

    /**
     * An inner class, not static, so onError can reach this dialog's getActivity and finish; each
     * use supplies only onNext.
     */
    private abstract class PayCallback extends CallBackAdapter<JsonObject> {
        PayCallback() {
            super(JsonObject.class);
        }

        @Override
        protected void onError(int ret, String msg) {
            // An error from either request toasts the message and ends the flow with code 11, so a
            // failed order creation also closes the dialog.
            ToastUtils.toastShow(getActivity(), msg);
            finish(11, msg);
        }
    }
}
