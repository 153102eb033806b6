/*
 * Holds one dial order: its code, name, amount, payment method and dial details. Being
 * Serializable, it can be carried in an Intent, but that needs OrderDialInfo to be Serializable as
 * well.
 */
package com.evdeno.lefun.netMoudle.entity.order;

import java.io.Serializable;

public class DialOrderEntity implements Serializable {
    private String dialOrderCode;
    private String dialOrderName;
    /**
     * Stored as float, so decimal amounts are inexact; round them before display.
     */
    private float payAmount;
    //支付方式: 0-免费, 1-微信, 2-支付宝, 3-PayPal
    private String payType;
    private OrderDialInfo dialManage;

    public String getDialOrderCode() {
        return dialOrderCode;
    }

    public String getDialOrderName() {
        return dialOrderName;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public String getPayType() {
        return payType;
    }

    public OrderDialInfo getDialManage() {
        return dialManage;
    }
}
