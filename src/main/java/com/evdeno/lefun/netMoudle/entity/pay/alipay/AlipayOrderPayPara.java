/*
 * Wraps the one value that starting an Alipay payment needs, read through its getter.
 */
package com.evdeno.lefun.netMoudle.entity.pay.alipay;

public class AlipayOrderPayPara {
    //支付宝下单签名串
    private String sign;

    public String getSign() {
        return sign;
    }
}
