package com.zennolio.game.sdk.xincase;

import com.zennolio.game.sdk.XXPay;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.PluginLoader;
import com.zennolio.game.sdk.impl.DefaultPay;

public class PayManager {

    private static PayManager instance;
    private XXPay payer;

    private PayManager() {

    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }

        return instance;
    }

    /**
     * 支付
     *
     * @param data 付费信息
     */
    public void pay(XXPayParams data) {
        // Until initPayer has run, payments are silently dropped.
        if (payer == null) return;

        payer.pay(data);
    }

    /**
     * 初始化渠道支付代理
     */
    public void initPayer() {
        payer = (XXPay) PluginLoader.getInstance().createPlugin(2);
        // After this method payer is never null; DefaultPay is the fallback when lookup key 2 yields
        // nothing.
        if (payer == null) {
            payer = new DefaultPay();
        }
    }


}
