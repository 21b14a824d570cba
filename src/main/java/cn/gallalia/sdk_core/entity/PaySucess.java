/*
 * Carries the pay URL and order number that Gson fills from the pay response's data object.
 */
package cn.gallalia.sdk_core.entity;

/** 下单接口返回 */
public class PaySucess {
    private String pay_url;
    private String pay_order_number;

    public String getPay_url() {
        return pay_url;
    }

    public String getPay_order_number() {
        return pay_order_number;
    }
}
