/*
 * Single shared holder, created when the class loads, for the price and order code of the current
 * payment; the price starts at 0 and the order code at null until set.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

/**
 * @Description 保存当前表盘支付的价格和订单号
 */
public class PayTag {
    private static PayTag payTag = new PayTag();
    private double price = 0;
    private String dialOrderCode;

    private PayTag() {

    }

    public static PayTag getInstance() {
        return payTag;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDialOrderCode() {
        return dialOrderCode;
    }

    public void setDialOrderCode(String dialOrderCode) {
        this.dialOrderCode = dialOrderCode;
    }
}
