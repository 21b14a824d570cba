/*
 * PayDialog with the title changed to 充值中心; the whole payment flow is inherited unchanged.
 */
package com.zennolio.gamesdk.dialog;

/**
 * 支付弹窗的另一种样式
 */
public class RechargeDialog extends PayDialog {
    @Override
    protected String getPayTitle() {
        return "充值中心";
    }
}
