package com.quatetra.sdk.self;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.quatetra.common.QiyuOrder;
import com.quatetra.common.internal.Channel;
import com.quatetra.common.internal.ChannelCallback;
import com.quatetra.common.network.MyVolley;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.SdkConfig;
import com.quatetra.sdk.init.Initializer;
import com.quatetra.sdk.init.SdkImpl;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.support.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 自有渠道
 */
public class SelfChannel extends Channel {

    public final SdkConfig config;

    public SelfChannel(SdkConfig config) {
        this.config = config;
    }

    @Override
    public String getSymbol() {
        return "qiyu";
    }

    @Override
    public void init(Activity activity, ChannelCallback callback) {
        super.init(activity, callback);
        new Initializer(activity, config, callback).start();
    }

    /**
     * 自有支付：向支付服务提交订单，已支付为成功，否则为失败。结果交给 SdkImpl（登录可能走第三方渠道，自有渠道未初始化）
     */
    @Override
    public void pay(Activity activity, QiyuOrder order) {
        super.pay(activity, order);
        HashMap<String, String> params = new HashMap<>();
        params.put("order_num", order.getOrderNum());
        RequestParams.signParams(params);
        MyVolley.newGsonRequest(Result.class, Map.class)
                .method(MyVolley.POST)
                .url("https://sdk-game-android.vendor.example/v1/game/order/pay")
                .params(params)
                .setListener(new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ChannelCallback callback = SdkImpl.getInstance().channelCallback;
                        Result result = (Result) o;
                        Map data = (Map) result.getData();
                        if (data != null && Boolean.TRUE.equals(data.get("paid"))) {
                            callback.paySuccess();
                        } else {
                            callback.payFailed(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(VolleyError e) {
                        SdkImpl.getInstance().channelCallback.payFailed("支付失败：" + e.getMessage());
                    }
                })
                .request();
    }
}
