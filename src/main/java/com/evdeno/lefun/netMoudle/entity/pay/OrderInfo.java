/*
 * Bundles an order's dial record with payment parameters for WeChat, Alipay and PayPal, each held
 * in its own nullable field with a plain getter and setter.
 */
package com.evdeno.lefun.netMoudle.entity.pay;

import com.evdeno.lefun.netMoudle.entity.order.DialOrderEntity;
import com.evdeno.lefun.netMoudle.entity.pay.alipay.AlipayOrderPayPara;
import com.evdeno.lefun.netMoudle.entity.pay.paypal.PayPalPayPara;
import com.evdeno.lefun.netMoudle.entity.pay.wechat.WXOrderPayPara;

public class OrderInfo {

    /**
     * Nothing here links the three pay-sign fields or requires one of them to be filled, so
     * callers must check which are non-null before using them.
     */
    private WXOrderPayPara wxPaySign;

    private DialOrderEntity dialOrder;

    private AlipayOrderPayPara aliPaySign;

    private PayPalPayPara paypalPaySign;

    public WXOrderPayPara getWxPaySign() {
        return wxPaySign;
    }

    public void setWxPaySign(WXOrderPayPara wxPaySign) {
        this.wxPaySign = wxPaySign;
    }

    public DialOrderEntity getDialOrder() {
        return dialOrder;
    }

    public void setDialOrder(DialOrderEntity dialOrder) {
        this.dialOrder = dialOrder;
    }

    public AlipayOrderPayPara getAliPaySign() {
        return aliPaySign;
    }

    public void setAliPaySign(AlipayOrderPayPara aliPaySign) {
        this.aliPaySign = aliPaySign;
    }

    public PayPalPayPara getPaypalPaySign() {
        return paypalPaySign;
    }

    public void setPaypalPaySign(PayPalPayPara paypalPaySign) {
        this.paypalPaySign = paypalPaySign;
    }

    @Override
    public String toString() {
        // String concatenation calls each field's toString and prints "null" for unset fields;
        // dialOrder comes last here, although it is declared second.
        return "OrderInfo{" +
                "wxPaySign=" + wxPaySign +
                ", aliPaySign=" + aliPaySign +
                ", paypalPaySign=" + paypalPaySign +
                ", dialOrder=" + dialOrder +
                '}';
    }
}
